/*
 * Enumerates eleven named states of a spin presentation, declared from idle through meterDropping.
 */
package tetris.blitz.android

enum class BlitzSpinPresentationPhase {
    idle,
    spinning,
    stopping,
    prizeWon,
    claimVisible,
    claiming,
    meterRising,
    meterFull,
    upgrading,
    postUpgrade,
    meterDropping
}
