/*
 * Function object that decodes one Double from the container and casts it to
 * TournamentCheckpointWebResponse.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object RelayCreateWasCreatedDecodeDouble: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(Double::class) as TournamentCheckpointWebResponse
    }
}
