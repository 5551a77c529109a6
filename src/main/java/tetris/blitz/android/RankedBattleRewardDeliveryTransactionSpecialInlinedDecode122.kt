/*
 * Passes a fresh ReflectionFactory, Int's Java class, the container and the key to
 * n0.decodeIntegerKeyed, and a null result throws NullPointerException.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

internal val RankedBattleRewardDeliveryTransactionSpecialInlinedDecode122 = fun (container: KeyedDecodingContainer, key: CodingKey): kotlin.Int = n0.decodeIntegerKeyed(kotlin.jvm.internal.ReflectionFactory(), kotlin.Int::class.java, container, key)!!
