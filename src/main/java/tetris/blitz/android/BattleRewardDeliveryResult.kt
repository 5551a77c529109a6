/*
 * The two outcomes of delivery: newly applied, or applied earlier.
 */
package tetris.blitz.android

enum class BattleRewardDeliveryResult {
    applied,
    alreadyApplied;
}
