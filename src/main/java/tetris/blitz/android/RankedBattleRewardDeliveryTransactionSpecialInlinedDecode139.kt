/*
 * Decodes the unkeyed container's next element as UByte, then casts that value to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode139 = fun (container: UnkeyedDecodingContainer): String = container.decode(UByte::class) as kotlin.String
