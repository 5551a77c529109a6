/*
 * Reports whether delivery applied the reward now or found it already applied.
 */
package tetris.blitz.android

internal enum class RankedBattleRewardDeliveryResult {
    applied,
    alreadyApplied
}
