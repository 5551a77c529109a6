/*
 * Reads the next element of an unkeyed decoding container as a UByte and returns it cast to
 * String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object ArchiveUByteToStringDecoder : Function1<UnkeyedDecodingContainer, Any?> {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(UByte::class) as String
    }
}
