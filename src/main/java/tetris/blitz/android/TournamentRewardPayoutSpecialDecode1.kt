/*
 * Keyed decode callback that hands the container and key to a Boolean helper and returns the
 * result cast to Boolean.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardPayoutSpecialDecode1: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = skip.ui.n0.decodeBooleanKeyed(kotlin.jvm.internal.ReflectionFactory(), Boolean::class.java, container, key) as Boolean
}
