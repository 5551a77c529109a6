/*
 * Function object that decodes one Boolean from a single-value container and returns it untyped.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object FetchRecordDecodeBoolean: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(Boolean::class)
    }
}
