/*
 * The two outcomes a delivery reports: applied now, or already applied.
 */
package tetris.blitz.android

enum class TournamentRewardDeliveryResult {
    applied,
    alreadyApplied
}
