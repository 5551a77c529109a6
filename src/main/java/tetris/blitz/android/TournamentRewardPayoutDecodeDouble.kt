package tetris.blitz.android

// Decodes a single Double value and casts it to TournamentRewardPayout.
internal object TournamentRewardPayoutDecodeDouble: (skip.lib.SingleValueDecodingContainer) -> TournamentRewardPayout {
    override fun invoke(container: skip.lib.SingleValueDecodingContainer): TournamentRewardPayout {
        // Casting through Any lets the decoded Double reach the payout type; any other value
        // throws ClassCastException.
        return container.decode(Double::class) as Any as TournamentRewardPayout
    }
}
