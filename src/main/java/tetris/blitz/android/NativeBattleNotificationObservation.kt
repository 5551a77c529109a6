/*
 * Holds one observed battle: its ID, its phase, and the opponent name when known.
 */
package tetris.blitz.android

data class NativeBattleNotificationObservation(
    val battleID: String,
    val phase: BattleObservedPhase,
    val opponentName: String?,
)
