/*
 * Decodes a single Boolean from the container and returns it cast to TournamentRewardWebResponse.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object LookupWebResponseBooleanDecoder: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? = container.decode(Boolean::class) as TournamentRewardWebResponse
}
