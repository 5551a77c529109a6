/*
 * Decodes one Double from a single-value container and casts it to Double, so another result type
 * throws ClassCastException.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.SingleValueDecodingContainer

internal object TournamentCloudKitWebDoubleDecoder : Function1<SingleValueDecodingContainer, Any?> {
    override operator fun invoke(container: SingleValueDecodingContainer): Any? = container.decode(Double::class) as Double
}
