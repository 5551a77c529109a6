/*
 * Singleton function object whose invoke calls decode_3 with String::class on the unkeyed
 * container.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object RankedBattleRewardDeliveryTransactionSpecialDecode197 : (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        val value = container.decode_3(String::class)
        return value as Int
    }
}
