/*
 * Decodes a whole TournamentRewardWebResponse from the single-value container and returns it as
 * that type.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object LookupWebResponseGenericDecoder: (SingleValueDecodingContainer) -> Any? {
    override fun invoke(container: SingleValueDecodingContainer): Any? = container.decode(TournamentRewardWebResponse::class) as TournamentRewardWebResponse
}
