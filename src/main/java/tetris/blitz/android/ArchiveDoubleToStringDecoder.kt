/*
 * Reads the next element of an unkeyed decoding container as a Double and returns it cast to
 * String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object ArchiveDoubleToStringDecoder : Function1<UnkeyedDecodingContainer, Any?> {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Double::class) as String
    }
}
