/*
 * Decodes a single String from the container and returns it cast to TournamentRewardWebResponse.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object LookupWebResponseStringDecoder: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? = container.decode(String::class) as TournamentRewardWebResponse
}
