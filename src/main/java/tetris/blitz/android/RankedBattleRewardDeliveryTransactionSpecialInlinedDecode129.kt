/*
 * Decodes the value stored under key as ULong, then casts it to Int, so another runtime type
 * throws ClassCastException.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode129 = fun (container: KeyedDecodingContainer, key: CodingKey): Int = container.decode(ULong::class, key) as kotlin.Int
