/*
 * Reads one Double from a single-value decoding container and casts it to
 * MatchReplayRemoteErrorResponse as the result of invoke.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

private object RemoteErrorDecodeDouble: (SingleValueDecodingContainer) -> MatchReplayRemoteErrorResponse {
    override fun invoke(container: SingleValueDecodingContainer): MatchReplayRemoteErrorResponse {
        return container.decode(Double::class) as MatchReplayRemoteErrorResponse
    }
}
