/*
 * Reads one String from a single-value container and returns it cast to LibraryMusicTrack, exposed
 * as a callable singleton object.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

internal object LoadLibraryMusicTrackDecode2 : (SingleValueDecodingContainer) -> LibraryMusicTrack {
    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    override fun invoke(container: SingleValueDecodingContainer): LibraryMusicTrack {
        return container.decode(String::class) as LibraryMusicTrack
    }
}
