/*
 * Decodes one Byte from a single-value container and returns it cast to MatchReplayUploadResponse,
 * typed as Any?.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object UploadResponseDecode3 : (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(Byte::class) as MatchReplayUploadResponse
    }
}
