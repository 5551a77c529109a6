/*
 * Reads the next unkeyed element by decoding it as TournamentFinisher, then returns it cast to
 * that same type.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardPayoutSpecialInlinedDecode65 : Function1<UnkeyedDecodingContainer, Any?> {
  override fun invoke(container: UnkeyedDecodingContainer): Any? {
    return (container.decode(TournamentFinisher::class) as TournamentFinisher)
  }
}
