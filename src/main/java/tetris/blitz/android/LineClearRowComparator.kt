/*
 * Orders NativeLineClearCell values by ascending row; any other element type makes the cast throw.
 */
package tetris.blitz.android

import tetris.blitz.android.TetrisBlitzNativeBoardView.NativeLineClearCell

class LineClearRowComparator<T : Any> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as NativeLineClearCell).row, (b as NativeLineClearCell).row)
}
