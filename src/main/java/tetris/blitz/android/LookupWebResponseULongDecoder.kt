/*
 * Decodes a single ULong from the container and returns it cast to TournamentRewardWebResponse.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object LookupWebResponseULongDecoder: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? = container.decode(ULong::class) as TournamentRewardWebResponse
}
