/*
 * Function object that decodes one TournamentCheckpointWebResponse from the container and returns
 * it typed as that response.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object RelayCreateWasCreatedDecodeObject: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(TournamentCheckpointWebResponse::class) as TournamentCheckpointWebResponse
    }
}
