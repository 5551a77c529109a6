/*
 * Passes a fresh ReflectionFactory, Boolean's Java class, the container and the key to
 * n0.decodeBooleanKeyed, then casts that result to Long.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode14 = fun (container: KeyedDecodingContainer, key: CodingKey): Long = n0.decodeBooleanKeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Boolean::class.java, container, key) as kotlin.Long
