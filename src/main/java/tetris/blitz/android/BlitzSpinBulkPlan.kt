/*
 * Gathers, for one save slot, the spin board's cells, its creation and reset times and its
 * progress counts, along with ticket and spin counts. The dates and the board pass through sref()
 * when stored, and no field can change after construction. Two plans are equal only when all eight
 * fields match.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.sref

internal class BlitzSpinBulkPlan {
    internal constructor(saveSlot: Int, boardCreatedAt: Date, boardResetAt: Date, spinsCompleted: Int, unclaimedCellCount: Int, board: Array<BlitzSpinCell>, ticketCount: Int, spinCount: Int) {
        this.saveSlot = saveSlot
        this.boardCreatedAt = boardCreatedAt.sref()
        this.boardResetAt = boardResetAt.sref()
        this.spinsCompleted = spinsCompleted
        this.unclaimedCellCount = unclaimedCellCount
        this.board = board.sref()
        this.ticketCount = ticketCount
        this.spinCount = spinCount
    }

    internal val saveSlot: Int
    internal val boardCreatedAt: Date
    internal val boardResetAt: Date
    internal val spinsCompleted: Int
    internal val unclaimedCellCount: Int
    internal val board: Array<BlitzSpinCell>
    internal val ticketCount: Int
    internal val spinCount: Int

    /**
     * The board is compared with Array's own equality, and the other seven fields are compared
     * directly.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BlitzSpinBulkPlan) return false
        return saveSlot == other.saveSlot && boardCreatedAt == other.boardCreatedAt && boardResetAt == other.boardResetAt && spinsCompleted == other.spinsCompleted && unclaimedCellCount == other.unclaimedCellCount && board == other.board && ticketCount == other.ticketCount && spinCount == other.spinCount
    }
}
