/*
 * Reads one Short from a single-value container and returns it cast to LibraryMusicTrack, exposed
 * as a callable object.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object LoadLibraryMusicTrackDecode4 : (SingleValueDecodingContainer) -> LibraryMusicTrack {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(container: SingleValueDecodingContainer): LibraryMusicTrack {
        return container.decode(Short::class) as LibraryMusicTrack
    }
}
