/*
 * Decodes a whole TournamentCloudKitWebQueryResponse from a single-value container; the cast
 * throws ClassCastException if decode yields another type.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.SingleValueDecodingContainer

internal object TournamentCloudKitWebObjectDecoder : Function1<SingleValueDecodingContainer, Any?> {
    override operator fun invoke(container: SingleValueDecodingContainer): Any? = container.decode(TournamentCloudKitWebQueryResponse::class) as TournamentCloudKitWebQueryResponse
}
