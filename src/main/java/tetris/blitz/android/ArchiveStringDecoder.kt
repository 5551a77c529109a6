/*
 * Reads the next element of an unkeyed decoding container as a String and returns it, typed as
 * Any?, for callers that expect a Function1.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object ArchiveStringDecoder : Function1<UnkeyedDecodingContainer, Any?> {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(String::class) as String
    }
}
