/*
 * Wraps a single-value container's decode(ULong::class) call in a Function1 whose invoke returns
 * Any? to its caller.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.SingleValueDecodingContainer

internal object TournamentCloudKitWebULongDecoder : Function1<SingleValueDecodingContainer, Any?> {
    override operator fun invoke(container: SingleValueDecodingContainer): Any? = container.decode(ULong::class) as TournamentCloudKitWebQueryResponse
}
