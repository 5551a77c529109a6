/*
 * Decodes a single UInt from the container and returns it cast to TournamentRewardWebResponse.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object LookupWebResponseUIntDecoder: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? = container.decode(UInt::class) as TournamentRewardWebResponse
}
