/*
 * Function object that decodes one UShort from a single-value container and returns it untyped.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object FetchRecordDecodeUShort: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(UShort::class)
    }
}
