/*
 * Decodes the unkeyed container's next element as UShort, then casts that value to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode140 = fun (container: UnkeyedDecodingContainer): String = container.decode(UShort::class) as kotlin.String
