/*
 * Decodes the value stored under key as UByte, then casts it to Int, so another runtime type
 * throws ClassCastException.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode126 = fun (container: KeyedDecodingContainer, key: CodingKey): Int = container.decode(UByte::class, key) as kotlin.Int
