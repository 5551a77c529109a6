package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

/**
 * Reads the next unkeyed element as String; request type and cast target match.
 */
internal object TournamentRewardPayoutSpecialInlinedDecode78 : Function1<UnkeyedDecodingContainer, Any?> {
  override fun invoke(container: UnkeyedDecodingContainer): Any? {
    // Explicit type argument selects the generic decode rather than the String overload
    return (container.decode<String>(String::class) as String)
  }
}
