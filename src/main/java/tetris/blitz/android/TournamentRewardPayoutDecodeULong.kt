package tetris.blitz.android

// Decodes a single ULong value and casts it to TournamentRewardPayout.
internal object TournamentRewardPayoutDecodeULong: (skip.lib.SingleValueDecodingContainer) -> TournamentRewardPayout {
    override fun invoke(container: skip.lib.SingleValueDecodingContainer): TournamentRewardPayout {
        val value = container.decode(ULong::class)
        // The Any step boxes the unsigned value class before the cast; a non-payout value throws
        // ClassCastException.
        return value as Any as TournamentRewardPayout
    }
}
