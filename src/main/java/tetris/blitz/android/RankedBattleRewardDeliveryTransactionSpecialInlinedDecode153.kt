/*
 * Reads the next element of an unkeyed container through its UShort decode and returns the result
 * as an untyped value.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode153: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(UShort::class) as Int
    }
}
