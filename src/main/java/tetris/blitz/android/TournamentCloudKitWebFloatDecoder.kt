/*
 * Adapts a single-value container's Float decode into a Function1 that hands the decoded value
 * back as Any?.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.SingleValueDecodingContainer

internal object TournamentCloudKitWebFloatDecoder : Function1<SingleValueDecodingContainer, Any?> {
    override operator fun invoke(container: SingleValueDecodingContainer): Any? = container.decode(Float::class)
}
