/*
 * Decodes the value stored under key as Int and returns it through an Int cast, which throws on
 * any other type.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode130 = fun (container: KeyedDecodingContainer, key: CodingKey): Int = container.decode(Int::class, key) as kotlin.Int
