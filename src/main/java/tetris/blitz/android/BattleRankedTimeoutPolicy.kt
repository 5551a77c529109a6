package tetris.blitz.android

/** How long a claimed ranked battle waits for the claimant's response before it times out. */
internal object BattleRankedTimeoutPolicy {
    internal const val responseTimeoutMilliseconds: Long = 24L * 60L * 60L * 1000L

    internal fun expiresAtMilliseconds(claimedAtMilliseconds: Long): Long = claimedAtMilliseconds + responseTimeoutMilliseconds
}
