/*
 * Keyed decode callback, shaped as a two-argument function, that asks the container for a String
 * stored under the given key.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardPayoutSpecialDecode15: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = container.decode(String::class, key) as Long
}
