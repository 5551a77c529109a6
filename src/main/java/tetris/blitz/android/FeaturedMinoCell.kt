/*
 * Tags one board cell, given by row and column, with a feature. Because id is built as "row,col",
 * two cells at the same position share an id even when their features differ, though equals also
 * compares the feature.
 */
package tetris.blitz.android

import skip.lib.Identifiable
import skip.lib.sref

internal class FeaturedMinoCell : Identifiable<String> {
    internal val row: Int
    internal val col: Int
    internal val feature: OdysseyMinoFeature

    override val id: String
        get() {
            return "${row},${col}"
        }

    constructor(row: Int, col: Int, feature: OdysseyMinoFeature) {
        this.row = row
        this.col = col
        this.feature = feature.sref()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is FeaturedMinoCell) return false
        return this.row == other.row && this.col == other.col && this.feature == other.feature
    }
}
