package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

/**
 * Reads the next unkeyed element; the cast to TournamentFinisher throws ClassCastException on any
 * other runtime type.
 */
internal object TournamentRewardPayoutSpecialInlinedDecode60 : Function1<UnkeyedDecodingContainer, Any?> {
  override fun invoke(container: UnkeyedDecodingContainer): Any? {
    var container = container
    return (container.decode(Double::class) as TournamentFinisher)
  }
}
