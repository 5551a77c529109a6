/*
 * Singleton function object whose invoke asks the unkeyed container to decode a value of type
 * ULong.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object RankedBattleRewardDeliveryTransactionSpecialDecode207 : (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val value = container.decode(ULong::class)
        return value as Int
    }
}
