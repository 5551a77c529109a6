package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * The boxed Float is returned as is; there is no numeric rounding here.
 */
object TournamentRewardPayoutSpecialDecode20: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = skip.ui.n0.decodeFloatKeyed(kotlin.jvm.internal.ReflectionFactory(), Float::class.java, container, key) as Float
}
