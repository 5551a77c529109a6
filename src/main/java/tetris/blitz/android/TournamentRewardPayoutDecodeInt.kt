package tetris.blitz.android

// Decodes a single Int value and casts it to TournamentRewardPayout.
internal object TournamentRewardPayoutDecodeInt: (skip.lib.SingleValueDecodingContainer) -> TournamentRewardPayout {
    override fun invoke(container: skip.lib.SingleValueDecodingContainer): TournamentRewardPayout {
        // Casting through Any lets the decoded Int reach the payout type; any other value throws
        // ClassCastException.
        return container.decode(Int::class) as Any as TournamentRewardPayout
    }
}
