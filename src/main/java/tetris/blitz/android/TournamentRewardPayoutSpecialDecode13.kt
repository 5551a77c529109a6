/*
 * Keyed decode callback that asks the container for a Long under the key and returns it cast to
 * Long.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardPayoutSpecialDecode13: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = container.decode(Long::class, key) as Long
}
