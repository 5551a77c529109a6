/*
 * Decodes the next element of an unkeyed container as a String and returns it untyped.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal object RankedBattleRewardDeliveryTransactionSpecialStringAsLong : (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(String::class) as Long
    }
}
