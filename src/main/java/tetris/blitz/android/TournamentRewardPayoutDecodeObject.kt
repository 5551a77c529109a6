/*
 * Acts as a decoding function that asks the container for the payout type itself, not for a
 * primitive.
 */
package tetris.blitz.android

// Decodes a TournamentRewardPayout directly from the container.
internal object TournamentRewardPayoutDecodeObject: (skip.lib.SingleValueDecodingContainer) -> TournamentRewardPayout {
    override fun invoke(container: skip.lib.SingleValueDecodingContainer): TournamentRewardPayout {
        val o: Any? = container.decode(tetris.blitz.android.TournamentRewardPayout::class)
        // The cast throws if the decoded value is null or of another type.
        return o as tetris.blitz.android.TournamentRewardPayout
    }
}
