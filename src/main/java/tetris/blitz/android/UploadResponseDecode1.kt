/*
 * Decodes one Boolean from a single-value container and returns it cast to
 * MatchReplayUploadResponse, typed as Any?.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object UploadResponseDecode1 : (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(Boolean::class) as MatchReplayUploadResponse
    }
}
