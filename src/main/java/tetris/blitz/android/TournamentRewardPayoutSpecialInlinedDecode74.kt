/*
 * Reads the next unkeyed element by decoding it as UByte, then returns that value cast to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardPayoutSpecialInlinedDecode74 : Function1<UnkeyedDecodingContainer, Any?> {
  override fun invoke(container: UnkeyedDecodingContainer): Any? {
    return (container.decode(UByte::class) as String)
  }
}
