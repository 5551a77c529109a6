package tetris.blitz.android

// Decodes a single Long value and casts it to TournamentRewardPayout.
internal object TournamentRewardPayoutDecodeLong: (skip.lib.SingleValueDecodingContainer) -> TournamentRewardPayout {
    override fun invoke(container: skip.lib.SingleValueDecodingContainer): TournamentRewardPayout {
        // Casting through Any lets the decoded Long reach the payout type; any other value throws
        // ClassCastException.
        return container.decode(Long::class) as Any as TournamentRewardPayout
    }
}
