/*
 * Reads the next unkeyed element by decoding it as Double, then returns that value cast to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardPayoutSpecialInlinedDecode73 : Function1<UnkeyedDecodingContainer, Any?> {
  override fun invoke(container: UnkeyedDecodingContainer): Any? {
    return (container.decode(Double::class) as String)
  }
}
