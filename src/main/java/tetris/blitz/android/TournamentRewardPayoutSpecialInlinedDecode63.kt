/*
 * Reads the next unkeyed element by decoding it as UInt, then returns that value cast to
 * TournamentFinisher.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardPayoutSpecialInlinedDecode63 : Function1<UnkeyedDecodingContainer, Any?> {
  override fun invoke(container: UnkeyedDecodingContainer): Any? {
    return (container.decode(UInt::class) as TournamentFinisher)
  }
}
