package tetris.blitz.android

/** The line between matrix cells: the dark board's grid and the skyline strip above it draw it alike. */
internal object GuidelineMatrixStroke {
    internal val width: Double = 1.0
}
