/*
 * Decodes one UShort from a single-value container and returns it cast to
 * MatchReplayUploadResponse, typed as Any?.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object UploadResponseDecode10 : (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(UShort::class) as MatchReplayUploadResponse
    }
}
