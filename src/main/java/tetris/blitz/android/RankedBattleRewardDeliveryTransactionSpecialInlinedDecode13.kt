/*
 * Decodes the value stored under key as Long and returns it through a Long cast, which throws on
 * any other type.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode13 = fun (container: KeyedDecodingContainer, key: CodingKey): Long = container.decode(Long::class, key) as kotlin.Long
