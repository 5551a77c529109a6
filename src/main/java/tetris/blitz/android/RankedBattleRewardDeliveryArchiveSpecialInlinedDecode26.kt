package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

/**
 * Same as the plain String decoder apart from the explicit type argument.
 */
object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode26: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        // Explicit type argument selects the generic decode rather than the String overload
        return container.decode<String>(String::class) as String
    }
}
