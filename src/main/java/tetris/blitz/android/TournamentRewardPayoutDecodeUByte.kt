package tetris.blitz.android

// Decodes a single UByte value and casts it to TournamentRewardPayout.
internal object TournamentRewardPayoutDecodeUByte: (skip.lib.SingleValueDecodingContainer) -> TournamentRewardPayout {
    override fun invoke(container: skip.lib.SingleValueDecodingContainer): TournamentRewardPayout {
        val value = container.decode(UByte::class)
        // The Any step boxes the unsigned value class before the cast; a non-payout value throws
        // ClassCastException.
        return value as Any as TournamentRewardPayout
    }
}
