package tetris.blitz.android

/** The sounds a run's sound player is asked for by kind. */
internal enum class SoundKind {
    toggle
}
