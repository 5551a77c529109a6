/*
 * Decodes the value stored under the given key with the UByte type from a keyed container and
 * returns it cast to Int.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function2
import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal object TournamentRewardRuleSpecialInlinedDecode9: Function2<KeyedDecodingContainer, CodingKey, Any> {
	override fun invoke(`$0`: KeyedDecodingContainer, `$1`: CodingKey): Any {
		return (`$0`.decode(UByte::class, `$1`) as Int)
	}
}
