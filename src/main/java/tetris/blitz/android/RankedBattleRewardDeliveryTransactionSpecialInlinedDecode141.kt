/*
 * Decodes the unkeyed container's next element as UInt, then casts that value to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode141 = fun (container: UnkeyedDecodingContainer): String = container.decode(UInt::class) as kotlin.String
