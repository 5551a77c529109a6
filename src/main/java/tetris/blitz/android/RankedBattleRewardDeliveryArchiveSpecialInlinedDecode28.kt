/*
 * Singleton Function1 that decodes a String from the unkeyed container and returns it as Any.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object RankedBattleRewardDeliveryArchiveSpecialInlinedDecode28: Function1<UnkeyedDecodingContainer, Any> {
    override fun invoke(container: UnkeyedDecodingContainer): Any {
        return container.decode(String::class) as String
    }
}
