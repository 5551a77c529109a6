/*
 * Function object that decodes one Byte from the container and casts it to
 * TournamentCheckpointWebResponse.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object RelayCreateWasCreatedDecodeByte: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? {
        return container.decode(Byte::class) as TournamentCheckpointWebResponse
    }
}
