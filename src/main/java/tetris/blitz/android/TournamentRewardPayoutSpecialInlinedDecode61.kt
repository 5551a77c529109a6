package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

/**
 * Reads the next unkeyed element as a UByte.
 */
internal object TournamentRewardPayoutSpecialInlinedDecode61 : Function1<UnkeyedDecodingContainer, Any?> {
  override fun invoke(container: UnkeyedDecodingContainer): Any? {
    return container.decode(UByte::class)
  }
}
