package tetris.blitz.android

// Decodes a single String value and casts it to TournamentRewardPayout.
internal object TournamentRewardPayoutDecodeString: (skip.lib.SingleValueDecodingContainer) -> TournamentRewardPayout {
    override fun invoke(container: skip.lib.SingleValueDecodingContainer): TournamentRewardPayout {
        val value = container.decode(String::class)
        // Throws ClassCastException when the decoded String is not a TournamentRewardPayout.
        return value as TournamentRewardPayout
    }
}
