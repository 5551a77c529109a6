/*
 * Decodes the next element of an unkeyed container as a Double and returns it unchanged.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object RankedBattleRewardDeliveryTransactionSpecialDoubleAsLong : (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Double::class)
    }
}
