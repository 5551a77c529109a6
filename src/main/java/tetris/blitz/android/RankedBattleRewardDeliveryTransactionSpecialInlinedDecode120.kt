/*
 * Passes a fresh ReflectionFactory, Byte's Java class, the container and the key to
 * n0.decodeByteKeyed, then casts that result to Int.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode120 = fun (container: KeyedDecodingContainer, key: CodingKey): kotlin.Int = n0.decodeByteKeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Byte::class.java, container, key) as kotlin.Int
