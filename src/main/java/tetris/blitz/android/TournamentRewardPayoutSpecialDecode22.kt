package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * An unsigned value boxes as its own class, so it is cast to that class.
 */
object TournamentRewardPayoutSpecialDecode22: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = container.decode(UByte::class, key) as UByte
}
