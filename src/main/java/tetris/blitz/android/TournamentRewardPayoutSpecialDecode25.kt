package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * A Long cast does not convert the unsigned box; it throws instead.
 */
object TournamentRewardPayoutSpecialDecode25: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = container.decode(ULong::class, key) as Long
}
