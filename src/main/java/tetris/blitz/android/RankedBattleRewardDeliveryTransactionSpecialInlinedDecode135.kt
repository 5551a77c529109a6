/*
 * Passes a fresh ReflectionFactory, Int's Java class and the unkeyed container to
 * n0.decodeIntegerUnkeyed, then casts that result to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode135 = fun (container: UnkeyedDecodingContainer): kotlin.String = n0.decodeIntegerUnkeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Int::class.java, container) as kotlin.String
