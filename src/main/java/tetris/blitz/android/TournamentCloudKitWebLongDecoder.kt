/*
 * Adapts a single-value container's Long decode into a Function1 that hands the decoded value back
 * as Any?.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.SingleValueDecodingContainer

internal object TournamentCloudKitWebLongDecoder : Function1<SingleValueDecodingContainer, Any?> {
    override operator fun invoke(container: SingleValueDecodingContainer): Any? = container.decode(Long::class)
}
