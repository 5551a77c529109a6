/*
 * Represents the music choice: off, a bundled track named by a string, or a track from the music
 * library. Bundled and library cases compare and hash by their value. OffCase keeps default
 * identity equality, and the companion's off is one shared instance.
 */
package tetris.blitz.android

sealed class GameMusicSource {
    class OffCase: GameMusicSource() {
    }

    class BundledCase(val associated0: String): GameMusicSource() {
        override fun equals(other: Any?): Boolean {
            if (other !is BundledCase) return false
            return associated0 == other.associated0
        }

        override fun hashCode(): Int = associated0.hashCode()
    }

    class LibraryCase(val associated0: LibraryMusicTrack): GameMusicSource() {
        override fun equals(other: Any?): Boolean {
            if (other !is LibraryCase) return false
            return associated0 == other.associated0
        }

        override fun hashCode(): Int = associated0.hashCode()
    }

    companion object {
        val off: GameMusicSource = OffCase()

        fun bundled(associated0: String): GameMusicSource = BundledCase(associated0)

        fun library(associated0: LibraryMusicTrack): GameMusicSource = LibraryCase(associated0)
    }
}
