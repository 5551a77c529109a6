/*
 * Passes a fresh ReflectionFactory, Short's Java class and the unkeyed container to
 * n0.decodeShortUnkeyed, then casts that result to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode134 = fun (container: UnkeyedDecodingContainer): kotlin.String = n0.decodeShortUnkeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Short::class.java, container) as kotlin.String
