/*
 * Function object that decodes one UByte from the container and casts it to
 * TournamentCheckpointWebResponse.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object RelayCreateWasCreatedDecodeUByte: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(UByte::class) as TournamentCheckpointWebResponse
    }
}
