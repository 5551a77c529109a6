package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * Keyed decode callback; the result must be a non-null Boolean to return.
 */
object TournamentRewardPayoutSpecialDecode14: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = skip.ui.n0.decodeBooleanKeyed(kotlin.jvm.internal.ReflectionFactory(), Boolean::class.java, container, key) as Boolean
}
