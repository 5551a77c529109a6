/*
 * Keyed decode callback that passes a new ReflectionFactory, the Long class, the container and the
 * key to a Long helper.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardPayoutSpecialDecode9: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = skip.ui.n0.decodeLongKeyed(kotlin.jvm.internal.ReflectionFactory(), Long::class.java, container, key) as Boolean
}
