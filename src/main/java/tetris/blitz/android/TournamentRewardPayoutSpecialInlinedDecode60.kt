package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

/**
 * Reads the next unkeyed element as a Double.
 */
internal object TournamentRewardPayoutSpecialInlinedDecode60 : Function1<UnkeyedDecodingContainer, Any?> {
  override fun invoke(container: UnkeyedDecodingContainer): Any? {
    return container.decode(Double::class)
  }
}
