package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * The cast throws unless the decoded object is a Long at runtime.
 */
object TournamentRewardPayoutSpecialDecode10: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = container.decode(UShort::class, key) as Long
}
