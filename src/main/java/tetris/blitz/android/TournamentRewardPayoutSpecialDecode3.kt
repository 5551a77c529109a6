package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * The trailing cast throws unless the helper result is a non-null Byte.
 */
object TournamentRewardPayoutSpecialDecode3: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = skip.ui.n0.decodeByteKeyed(kotlin.jvm.internal.ReflectionFactory(), Byte::class.java, container, key) as Byte
}
