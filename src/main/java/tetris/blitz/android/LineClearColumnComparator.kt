/*
 * Orders line-clear cells by the base comparator and breaks ties by ascending column; any element
 * that is not a NativeLineClearCell makes the cast throw.
 */
package tetris.blitz.android

import tetris.blitz.android.TetrisBlitzNativeBoardView.NativeLineClearCell

class LineClearColumnComparator<T : Any>(private val baseComparator: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = baseComparator.compare(a, b)
        if (result != 0) return result
        return compareValues((a as NativeLineClearCell).col, (b as NativeLineClearCell).col)
    }
}
