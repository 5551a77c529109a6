/*
 * Passes a fresh ReflectionFactory, Float's Java class and the unkeyed container to
 * n0.decodeFloatUnkeyed, then casts that result to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode137 = fun (container: UnkeyedDecodingContainer): kotlin.String = n0.decodeFloatUnkeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Float::class.java, container) as kotlin.String
