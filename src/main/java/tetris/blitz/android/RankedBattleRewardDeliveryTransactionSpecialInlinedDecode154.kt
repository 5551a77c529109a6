/*
 * Reads the next element of an unkeyed container through its UInt decode and returns the result as
 * an untyped value.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

object RankedBattleRewardDeliveryTransactionSpecialInlinedDecode154: (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(UInt::class) as Int
    }
}
