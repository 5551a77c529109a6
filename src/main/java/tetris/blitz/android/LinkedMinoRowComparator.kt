/*
 * Orders NativeBlock values by ascending row; any other element type makes the cast throw.
 */
package tetris.blitz.android

import tetris.blitz.android.TetrisBlitzNativeBoardView.NativeBlock

class LinkedMinoRowComparator<T : Any> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as NativeBlock).row, (b as NativeBlock).row)
}
