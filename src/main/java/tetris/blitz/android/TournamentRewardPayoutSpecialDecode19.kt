/*
 * Keyed decode callback that passes the Long class, container and key to a Long helper and returns
 * its result uncast.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

object TournamentRewardPayoutSpecialDecode19: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = skip.ui.n0.decodeLongKeyed(kotlin.jvm.internal.ReflectionFactory(), Long::class.java, container, key)
}
