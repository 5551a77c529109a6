package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

/**
 * Reads the next unkeyed element as ULong and returns it.
 */
internal object TournamentRewardDeliveryTransactionDecode155 : kotlin.Function1<skip.lib.UnkeyedDecodingContainer, Any?> {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(ULong::class)
    }
}
