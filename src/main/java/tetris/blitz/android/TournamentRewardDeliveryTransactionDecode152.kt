package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

/**
 * Reads the next unkeyed element as UByte and returns it typed Int.
 */
internal object TournamentRewardDeliveryTransactionDecode152 : kotlin.Function1<skip.lib.UnkeyedDecodingContainer, Any?> {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        // The decoded value is cast straight to the requested Int type, not converted
        return container.decode(UByte::class) as Int
    }
}
