/*
 * Decodes one String from a single-value container and returns it cast to
 * MatchReplayUploadResponse, typed as Any?.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object UploadResponseDecode2 : (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(String::class) as MatchReplayUploadResponse
    }
}
