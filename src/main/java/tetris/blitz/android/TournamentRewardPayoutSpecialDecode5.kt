/*
 * Keyed decode callback that asks the container for a String under the given key and applies no
 * cast afterwards.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * The decoded text is returned as is.
 */
object TournamentRewardPayoutSpecialDecode5: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = container.decode(String::class, key)
}
