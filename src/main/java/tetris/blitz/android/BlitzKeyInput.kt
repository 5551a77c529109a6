package tetris.blitz.android

/** Names of the non-character keys, as TetrisBlitzKeyboardRouter reports them. */
internal class BlitzKeyInput {
    internal companion object {
        internal val inputLeftArrow = "left"
        internal val inputRightArrow = "right"
        internal val inputUpArrow = "up"
        internal val inputDownArrow = "down"
    }
}
