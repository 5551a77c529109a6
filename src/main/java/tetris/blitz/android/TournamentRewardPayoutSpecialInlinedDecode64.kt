/*
 * Reads the next unkeyed element by decoding it as ULong, then returns that value cast to
 * TournamentFinisher.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardPayoutSpecialInlinedDecode64 : Function1<UnkeyedDecodingContainer, Any?> {
  override fun invoke(container: UnkeyedDecodingContainer): Any? {
    return (container.decode(ULong::class) as TournamentFinisher)
  }
}
