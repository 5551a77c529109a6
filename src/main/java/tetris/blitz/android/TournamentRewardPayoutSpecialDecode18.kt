package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * The trailing cast expects an Integer box, matching the requested Int type.
 */
object TournamentRewardPayoutSpecialDecode18: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = skip.ui.n0.decodeIntegerKeyed(kotlin.jvm.internal.ReflectionFactory(), Int::class.java, container, key) as Int
}
