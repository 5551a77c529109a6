/*
 * Decodes the value stored under key as UShort, then casts it to Int, so another runtime type
 * throws ClassCastException.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode127 = fun (container: KeyedDecodingContainer, key: CodingKey): Int = container.decode(UShort::class, key) as kotlin.Int
