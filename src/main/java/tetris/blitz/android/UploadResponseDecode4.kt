/*
 * Decodes one Short from a single-value container and returns it cast to
 * MatchReplayUploadResponse, typed as Any?.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object UploadResponseDecode4 : (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(Short::class) as MatchReplayUploadResponse
    }
}
