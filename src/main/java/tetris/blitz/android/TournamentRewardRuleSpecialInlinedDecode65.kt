/*
 * Decodes the next unkeyed element directly as TournamentFinisher and returns it as Any, with a
 * matching cast.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.UnkeyedDecodingContainer

internal object TournamentRewardRuleSpecialInlinedDecode65: Function1<UnkeyedDecodingContainer, Any> {
	override fun invoke(`$0`: UnkeyedDecodingContainer): Any {
		return (`$0`.decode(TournamentFinisher::class) as TournamentFinisher)
	}
}
