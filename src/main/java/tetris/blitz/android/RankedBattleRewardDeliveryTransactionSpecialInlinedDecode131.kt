/*
 * Passes a fresh ReflectionFactory, Boolean's Java class and the unkeyed container to
 * n0.decodeBooleanUnkeyed, then casts that result to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode131 = fun (container: UnkeyedDecodingContainer): String = n0.decodeBooleanUnkeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Boolean::class.java, container) as kotlin.String
