/*
 * Singleton function object that decodes an Int from the unkeyed container and returns it.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object RankedBattleRewardDeliveryTransactionSpecialDecode208 : (UnkeyedDecodingContainer) -> Any? {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        // The cast throws ClassCastException when the decoded value is not an Int, and
        // NullPointerException when it is null.
        val value = container.decode(Int::class) as Int
        return value
    }
}
