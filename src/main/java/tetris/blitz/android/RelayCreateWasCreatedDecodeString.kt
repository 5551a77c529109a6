/*
 * Function object that decodes one String from the container and casts it to
 * TournamentCheckpointWebResponse.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object RelayCreateWasCreatedDecodeString: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(String::class) as TournamentCheckpointWebResponse
    }
}
