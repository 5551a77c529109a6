/*
 * Describes one board cell in a line-clear animation: its id, its grid row and column, and the
 * name of the visual asset to draw.
 */
package tetris.blitz.android

import skip.foundation.UUID
import skip.lib.Identifiable

class LineClearAnimationCell(override val id: UUID, internal val row: Int, internal val col: Int, internal val visualAssetName: String) : Identifiable<UUID> {
    /**
     * Compares all four fields, so a different id makes two cells unequal even when their row,
     * column and asset match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is LineClearAnimationCell) return false
        val lhs = this
        return lhs.id == other.id && lhs.row == other.row && lhs.col == other.col && lhs.visualAssetName == other.visualAssetName
    }
}
