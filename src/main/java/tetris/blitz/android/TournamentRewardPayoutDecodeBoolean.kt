package tetris.blitz.android

// Decodes a single Boolean value and casts it to TournamentRewardPayout.
internal object TournamentRewardPayoutDecodeBoolean: (skip.lib.SingleValueDecodingContainer) -> TournamentRewardPayout {
    override fun invoke(container: skip.lib.SingleValueDecodingContainer): TournamentRewardPayout {
        // Casting through Any lets the decoded Boolean reach the payout type; any other value
        // throws ClassCastException.
        return container.decode(Boolean::class) as Any as TournamentRewardPayout
    }
}
