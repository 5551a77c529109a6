/*
 * Decodes a single Byte from the container and returns it cast to TournamentRewardWebResponse.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object LookupWebResponseByteDecoder: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? = container.decode(Byte::class) as TournamentRewardWebResponse
}
