package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * An unsigned box is not a Long, so it is cast to its own class here.
 */
object TournamentRewardPayoutSpecialDecode23: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = container.decode(UShort::class, key) as UShort
}
