/*
 * Decodes the next element of an unkeyed container as a Byte, returning it untyped.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object RankedBattleRewardDeliveryTransactionSpecialByteAsLong : (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(Byte::class) as Long
    }
}
