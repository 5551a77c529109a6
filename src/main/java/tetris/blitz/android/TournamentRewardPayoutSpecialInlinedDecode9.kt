/*
 * Looks up the caller's key in the keyed container, decodes that entry as UByte, and returns the
 * result cast to Long.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object TournamentRewardPayoutSpecialInlinedDecode9 : Function2<KeyedDecodingContainer, CodingKey, Any?> {
  override fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? {
    return container.decode(UByte::class, key) as Long
  }
}
