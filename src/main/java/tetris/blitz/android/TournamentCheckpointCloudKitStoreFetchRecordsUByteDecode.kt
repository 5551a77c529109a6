/*
 * Reads one unsigned byte from a single-value decoding container and returns it typed as Any.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

object TournamentCheckpointCloudKitStoreFetchRecordsUByteDecode: (SingleValueDecodingContainer) -> Any {
    override fun invoke(container: SingleValueDecodingContainer): Any {
        return container.decode(UByte::class)
    }
}
