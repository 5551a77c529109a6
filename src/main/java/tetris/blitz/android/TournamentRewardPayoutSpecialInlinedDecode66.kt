/*
 * Reads the next unkeyed element by decoding it as Boolean, then returns that value cast to
 * String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardPayoutSpecialInlinedDecode66 : Function1<UnkeyedDecodingContainer, Any?> {
  override fun invoke(container: UnkeyedDecodingContainer): Any? {
    return (container.decode(Boolean::class) as String)
  }
}
