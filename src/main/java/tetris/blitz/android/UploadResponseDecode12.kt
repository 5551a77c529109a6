/*
 * Decodes one ULong from a single-value container and returns it cast to
 * MatchReplayUploadResponse, typed as Any?.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object UploadResponseDecode12 : (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(ULong::class) as MatchReplayUploadResponse
    }
}
