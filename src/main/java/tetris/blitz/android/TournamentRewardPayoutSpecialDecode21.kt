package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * Casting never converts a Double to Long, so the decoded value is kept as a Double.
 */
object TournamentRewardPayoutSpecialDecode21: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = skip.ui.n0.decodeDoubleKeyed(kotlin.jvm.internal.ReflectionFactory(), Double::class.java, container, key) as Double
}
