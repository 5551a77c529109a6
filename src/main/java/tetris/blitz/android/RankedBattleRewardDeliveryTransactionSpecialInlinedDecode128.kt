/*
 * Decodes the value stored under key as UInt, then casts it to Int, so another runtime type throws
 * ClassCastException.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode128 = fun (container: KeyedDecodingContainer, key: CodingKey): Int = container.decode(UInt::class, key) as kotlin.Int
