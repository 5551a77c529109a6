/*
 * Function1 object that takes a single-value decoding container, decodes a whole
 * RandomBattleRelayErrorResponse from it and returns that response as Any?.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.SingleValueDecodingContainer

object RandomBattleCloudKitServiceSend2InvokeSuspendInlinedDecode13 : Function1<SingleValueDecodingContainer, Any?> {
   override fun invoke(it: SingleValueDecodingContainer): Any? = it.decode(RandomBattleRelayErrorResponse::class) as RandomBattleRelayErrorResponse
}
