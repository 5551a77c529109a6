/*
 * Decodes the next unkeyed element with the UShort type and returns it cast to String as Any.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardRuleSpecialInlinedDecode75: Function1<UnkeyedDecodingContainer, Any> {
	override fun invoke(`$0`: UnkeyedDecodingContainer): Any {
		return (`$0`.decode(UShort::class) as String)
	}
}
