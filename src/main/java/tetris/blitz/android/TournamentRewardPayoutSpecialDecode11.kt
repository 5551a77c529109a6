package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

/**
 * Any runtime type other than UInt fails at the cast below.
 */
object TournamentRewardPayoutSpecialDecode11: Function2<KeyedDecodingContainer, CodingKey, Any?> {
    override operator fun invoke(container: KeyedDecodingContainer, key: CodingKey): Any? = container.decode(UInt::class, key) as UInt
}
