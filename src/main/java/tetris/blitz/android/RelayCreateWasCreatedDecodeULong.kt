/*
 * Function object that decodes one ULong from the container and casts it to
 * TournamentCheckpointWebResponse.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object RelayCreateWasCreatedDecodeULong: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(ULong::class) as TournamentCheckpointWebResponse
    }
}
