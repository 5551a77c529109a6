/*
 * Decodes a MatchReplayUploadResponse directly from a single-value container and returns it
 * through the Any? return type.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object UploadResponseDecode13 : (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(MatchReplayUploadResponse::class) as MatchReplayUploadResponse
    }
}
