package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * The cast only succeeds when the boxed result is a Short.
 */
object TournamentRewardPayoutSpecialDecode17: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = skip.ui.n0.decodeShortKeyed(kotlin.jvm.internal.ReflectionFactory(), Short::class.java, container, key) as Short
}
