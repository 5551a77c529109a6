/*
 * Orders blocks by the base comparator and breaks ties by ascending column; any element that is
 * not a NativeBlock makes the cast throw.
 */
package tetris.blitz.android

import tetris.blitz.android.TetrisBlitzNativeBoardView.NativeBlock

class LinkedMinoColumnComparator<T : Any>(private val baseComparator: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = baseComparator.compare(a, b)
        if (result != 0) return result
        return compareValues((a as NativeBlock).col, (b as NativeBlock).col)
    }
}
