package tetris.blitz.android

// Decodes a single Byte value and casts it to TournamentRewardPayout.
internal object TournamentRewardPayoutDecodeByte: (skip.lib.SingleValueDecodingContainer) -> TournamentRewardPayout {
    override fun invoke(container: skip.lib.SingleValueDecodingContainer): TournamentRewardPayout {
        // Casting through Any lets the decoded Byte reach the payout type; any other value throws
        // ClassCastException.
        return container.decode(Byte::class) as Any as TournamentRewardPayout
    }
}
