/*
 * Reads one String from an unkeyed container, passing String::class to select the decoded type.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object RankedBattleRewardDeliveryTransactionSpecialDecode39: (UnkeyedDecodingContainer) -> Any {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any {
        return container.decode<String>(String::class) as String
    }
}
