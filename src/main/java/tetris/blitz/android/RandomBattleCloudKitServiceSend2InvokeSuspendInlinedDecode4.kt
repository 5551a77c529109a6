/*
 * Function1 object that takes a single-value decoding container, decodes a Short from it and hands
 * the value back as Any?.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.SingleValueDecodingContainer

object RandomBattleCloudKitServiceSend2InvokeSuspendInlinedDecode4 : Function1<SingleValueDecodingContainer, Any?> {
   override fun invoke(it: SingleValueDecodingContainer): Any? = it.decode(Short::class) as RandomBattleRelayErrorResponse
}
