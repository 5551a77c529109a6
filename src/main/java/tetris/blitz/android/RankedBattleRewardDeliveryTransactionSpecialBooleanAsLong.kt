/*
 * Decodes the next element of an unkeyed container as a Boolean and returns it untyped.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object RankedBattleRewardDeliveryTransactionSpecialBooleanAsLong : (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Boolean::class) as Long
    }
}
