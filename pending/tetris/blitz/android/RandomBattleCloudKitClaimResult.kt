package tetris.blitz.android

/** What matchmaking hands back: the claimed battle, its opening result, and how many queued battles were eligible. */
internal class RandomBattleCloudKitClaimResult(
    internal val summary: RandomBattleCloudKitSummary,
    internal val result: OdysseyRoundResult,
    internal val eligibleBattleCount: Int,
    internal val rewardReceipt: RandomBattleRewardReceipt? = null
)
