/*
 * Maps a horizontal touch position on the board to one of a set of candidate placements. On
 * construction the candidates are grouped by a PlacementFootprint built from each one, and the
 * highest score per footprint is kept. They are then ordered by leftmost occupied column, then
 * center column, with score, landing row and rotation breaking ties. A query splits the board
 * width into equal bands, one per placement, and picks the band that holds the clamped x. The
 * instance forwards to the static selectionIndex with its own count.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Double
import skip.lib.Int
import skip.lib.Tuple2
import skip.lib.dictionaryOf
import skip.lib.floor
import skip.lib.max
import skip.lib.min
import skip.lib.sref

// Swipe indexing reads the on-screen glance order left-to-right, not engine score.
internal class QuickTapSwipePicker(placements: Array<GameState.SmartPlacement>) {
    internal val placements: Array<GameState.SmartPlacement>

    init {
        this.placements = Companion.sortedPlacements(placements)
    }

    internal fun placement(forX: Double, boardWidth: Double): GameState.SmartPlacement? {
        // With no placements, selectionIndex would still return 0, which is not a valid index, so
        // the method returns null first.
        if (placements.isEmpty) {
            return null
        }
        return placements.get(selectionIndex(forX = forX, boardWidth = boardWidth))
    }

    internal fun selectionIndex(forX: Double, boardWidth: Double): Int {
        return QuickTapSwipePicker.selectionIndex(forX, boardWidth = boardWidth, placementCount = placements.count)
    }

    companion object {
        fun cellColumn(cell: GameState.PlacementCell): Int = cell.col


        /**
         * Example: with 4 placements on a board 200 wide, x = 130 gives progress 0.65 and
         * floor(2.6) = 2, so index 2. x = 200 gives floor(4.0) = 4, which is clamped to 3.
         * Negative x clamps to 0. A zero count or a non-positive width returns 0.
         */
        internal fun selectionIndex(forX: Double, boardWidth: Double, placementCount: Int): Int {
            if (placementCount <= 0) {
                return 0
            }
            if (boardWidth <= 0.0) {
                return 0
            }
            val clampedX = min(max(forX, 0.0), boardWidth)
            val progress = clampedX / boardWidth
            return min(max(Int(floor(Double(placementCount) * progress)), 0), placementCount - 1)
        }

        internal fun uniquePlacementsByOccupiedCells(placements: Array<GameState.SmartPlacement>): Array<GameState.SmartPlacement> {
            var bestByFootprint = dictionaryOf<PlacementFootprint, GameState.SmartPlacement>()

            for (placement in placements.sref()) {
                val footprint = PlacementFootprint(placement)
                val existing = bestByFootprint[footprint]
                // On equal scores the first placement seen stays, because only a strictly higher
                // score replaces it.
                if (existing != null && existing.score >= placement.score) {
                    continue
                }
                bestByFootprint[footprint] = placement
            }

            // The order of the values is left to the dictionary, and sortedPlacements sorts them
            // afterwards.
            return Array(bestByFootprint.values)
        }

        internal fun sortedPlacements(placements: Array<GameState.SmartPlacement>): Array<GameState.SmartPlacement> {
            val unique = uniquePlacementsByOccupiedCells(placements = placements)
            return unique.sorted(by = { first: GameState.SmartPlacement, second: GameState.SmartPlacement -> comparePlacements(first, second) })
        }

        @JvmStatic
        fun comparePlacements(first: GameState.SmartPlacement, second: GameState.SmartPlacement): Boolean {
                val firstMetrics = Companion.metrics(for_ = first)
                val secondMetrics = Companion.metrics(for_ = second)

                if (firstMetrics.element0 != secondMetrics.element0) {
                    return firstMetrics.element0 < secondMetrics.element0
                }
                if (firstMetrics.element1 == secondMetrics.element1) {
                    if (first.score == second.score) {
                        if (first.landingY != second.landingY) {
                            return first.landingY < second.landingY
                        }
                        return first.rotation < second.rotation
                    }
                    return first.score > second.score
                }
                return firstMetrics.element1 < secondMetrics.element1
        }

        @JvmStatic
        fun addInts(a: Int, b: Int): Int = a + b

        /**
         * Returns the leftmost occupied column and the mean occupied column. For cells in columns
         * 3, 4, 4 and 5 that gives (3, 4.0). With no occupied cells, both values fall back to the
         * placement's column.
         */
        private fun metrics(for_: GameState.SmartPlacement): Tuple2<Int, Double> {
            if (for_.occupiedCells.isEmpty) {
                return Tuple2(for_.column, Double(for_.column))
            }

            val occupiedColumns = for_.occupiedCells.map { it -> cellColumn(it) }
            val minimumColumn = occupiedColumns.min() ?: for_.column
            val centerColumn = Double(occupiedColumns.reduce(0, { a: Int, b: Int -> addInts(a, b) })) / Double(occupiedColumns.count)
            return Tuple2(minimumColumn, centerColumn)
        }
    }
}
