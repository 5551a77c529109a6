/*
 * Keyed decode callback that asks the container for a ULong under the key and returns it cast to
 * ULong.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardPayoutSpecialDecode12: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = container.decode(ULong::class, key) as ULong
}
