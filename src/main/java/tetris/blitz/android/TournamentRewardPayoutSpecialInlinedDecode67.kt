/*
 * Reads the next unkeyed element by decoding it as String, then returns it cast to String again.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardPayoutSpecialInlinedDecode67 : Function1<UnkeyedDecodingContainer, Any?> {
  override fun invoke(container: UnkeyedDecodingContainer): Any? {
    return (container.decode(String::class) as String)
  }
}
