/*
 * Reads the next unkeyed element by decoding it as Long, then returns that value cast to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardPayoutSpecialInlinedDecode71 : Function1<UnkeyedDecodingContainer, Any?> {
  override fun invoke(container: UnkeyedDecodingContainer): Any? {
    return (container.decode(Long::class) as String)
  }
}
