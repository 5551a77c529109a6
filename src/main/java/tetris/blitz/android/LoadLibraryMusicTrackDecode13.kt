/*
 * Decodes a LibraryMusicTrack straight from a single-value container, with no intermediate
 * primitive type or cast.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object LoadLibraryMusicTrackDecode13 : (SingleValueDecodingContainer) -> LibraryMusicTrack {

    override fun invoke(container: SingleValueDecodingContainer): LibraryMusicTrack
        = container.decode(LibraryMusicTrack::class)
}
