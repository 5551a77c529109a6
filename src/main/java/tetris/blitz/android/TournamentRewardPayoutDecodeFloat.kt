package tetris.blitz.android

// Decodes a single Float value and casts it to TournamentRewardPayout.
internal object TournamentRewardPayoutDecodeFloat: (skip.lib.SingleValueDecodingContainer) -> TournamentRewardPayout {
    override fun invoke(container: skip.lib.SingleValueDecodingContainer): TournamentRewardPayout {
        // Casting through Any lets the decoded Float reach the payout type; any other value throws
        // ClassCastException.
        return container.decode(Float::class) as Any as TournamentRewardPayout
    }
}
