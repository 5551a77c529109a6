package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

/**
 * Consumes one unkeyed element; the result must already be a TournamentFinisher, or the cast
 * throws.
 */
internal object TournamentRewardPayoutSpecialInlinedDecode61 : Function1<UnkeyedDecodingContainer, Any?> {
  override fun invoke(container: UnkeyedDecodingContainer): Any? {
    return (container.decode(UByte::class) as TournamentFinisher)
  }
}
