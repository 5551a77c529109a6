package tetris.blitz.android

/** The relay's answer to a reward or mystery box claim: coins paid, when, and for ranked claims the box and profile. */
internal class RandomBattleWalletClaimResult(
    internal val coins: Long,
    internal val claimedAtMilliseconds: Long,
    internal val battleCoins: Long? = null,
    internal val mysteryBox: BattleRankedMysteryBoxReceipt? = null,
    internal val rankedProfile: BattleRankedProfile? = null
)
