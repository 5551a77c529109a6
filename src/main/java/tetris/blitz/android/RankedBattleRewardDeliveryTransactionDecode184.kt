/*
 * Unkeyed decoder: reads from the container through decode_3 with String::class, and the result
 * must be a non-null String.
 */
package tetris.blitz.android

internal object RankedBattleRewardDeliveryTransactionDecode184: kotlin.jvm.functions.Function1<skip.lib.UnkeyedDecodingContainer, Any?> {
    override fun invoke(container: skip.lib.UnkeyedDecodingContainer): Any? = container.decode_3(String::class) as String
}
