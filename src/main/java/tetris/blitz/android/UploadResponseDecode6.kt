/*
 * Decodes one Long from a single-value container and returns it cast to MatchReplayUploadResponse,
 * typed as Any?.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object UploadResponseDecode6 : (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(Long::class) as MatchReplayUploadResponse
    }
}
