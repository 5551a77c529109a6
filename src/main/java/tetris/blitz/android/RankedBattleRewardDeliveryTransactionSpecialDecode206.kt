/*
 * Singleton function object whose invoke asks the unkeyed container to decode a value of type
 * UInt.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object RankedBattleRewardDeliveryTransactionSpecialDecode206 : (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val value = container.decode(UInt::class)
        return value as Int
    }
}
