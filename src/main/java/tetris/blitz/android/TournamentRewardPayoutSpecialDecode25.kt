package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * An unsigned long boxes as its own class, so it is cast to that class.
 */
object TournamentRewardPayoutSpecialDecode25: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = container.decode(ULong::class, key) as ULong
}
