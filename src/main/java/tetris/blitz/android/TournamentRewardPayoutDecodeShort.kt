package tetris.blitz.android

// Decodes a single Short value and casts it to TournamentRewardPayout.
internal object TournamentRewardPayoutDecodeShort: (skip.lib.SingleValueDecodingContainer) -> TournamentRewardPayout {
    override fun invoke(container: skip.lib.SingleValueDecodingContainer): TournamentRewardPayout {
        // Casting through Any lets the decoded Short reach the payout type; any other value throws
        // ClassCastException.
        return container.decode(Short::class) as Any as TournamentRewardPayout
    }
}
