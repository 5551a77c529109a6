package tetris.blitz.android

// Decodes a single UInt value and casts it to TournamentRewardPayout.
internal object TournamentRewardPayoutDecodeUInt: (skip.lib.SingleValueDecodingContainer) -> TournamentRewardPayout {
    override fun invoke(container: skip.lib.SingleValueDecodingContainer): TournamentRewardPayout {
        val value = container.decode(UInt::class)
        // The Any step boxes the unsigned value class before the cast; a non-payout value throws.
        return value as Any as TournamentRewardPayout
    }
}
