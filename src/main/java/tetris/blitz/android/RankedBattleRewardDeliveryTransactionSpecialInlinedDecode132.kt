/*
 * Decodes the unkeyed container's next element as String and returns it through a String cast.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode132 = fun (container: UnkeyedDecodingContainer): String = container.decode(String::class) as kotlin.String
