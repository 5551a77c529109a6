/*
 * Decodes the unkeyed container's next element as ULong, then casts that value to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode142 = fun (container: UnkeyedDecodingContainer): String = container.decode(ULong::class) as kotlin.String
