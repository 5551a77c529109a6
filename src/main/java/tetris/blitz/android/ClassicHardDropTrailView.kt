/*
 * Draws a hard-drop trail. Each cell in the presentation gets one copy of the presentation's
 * image, sized and offset from the authored cell constants scaled by blockSize, all inside a
 * board-sized frame that ignores touches. A BlitzAnimationTimelineView redraws the group from
 * startedAt until duration later. Each redraw applies the presentation's alpha for that date to
 * the whole group.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.foundation.Date
import skip.ui.Alignment
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.Image
import skip.ui.View
import skip.ui.ZStack

/** The streak a hard drop leaves above each column of the piece, fading with the trail's alpha on the animation clock. */
internal class ClassicHardDropTrailView(internal val presentation: ClassicHardDropTrailPresentation, internal val boardWidth: Int, internal val boardHeight: Int, internal val blockSize: Double) : View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> composeTrail(this, composectx, currentComposer, 0) }
    }

    companion object {
        @JvmStatic
        fun composeTrail(view: ClassicHardDropTrailView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The timeline stops at startedAt plus the presentation's duration.
            val end = view.presentation.startedAt.addingTimeInterval(ClassicHardDropTrailPresentation.duration)
            // The frame is boardWidth by boardHeight cells with a top-left origin, so cell offsets
            // measure from the board's corner. allowsHitTesting(false) lets touches pass through
            // to the board.
            BlitzAnimationTimelineView(endDate = end) { date -> timelineContent(view, date) }
                .frame(width = view.boardWidth * view.blockSize, height = view.boardHeight * view.blockSize, alignment = Alignment.topLeading)
                .allowsHitTesting(false)
                .Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun timelineContent(view: ClassicHardDropTrailView, date: Date): View {
            return ComposeBuilder { composectx: ComposeContext -> trailTimelineContent(view, date, composectx, currentComposer, 0) }
        }

        /** The streaks at date's alpha, each streak the authored size in cells. */
        @JvmStatic
        fun trailTimelineContent(view: ClassicHardDropTrailView, date: Date, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Every streak shares one size, scaled by blockSize. An authored width of 2 cells at
            // blockSize 30 gives 60 points.
            val width = ClassicHardDropTrailPresentation.authoredWidthInCells * view.blockSize
            val height = ClassicHardDropTrailPresentation.authoredHeightInCells * view.blockSize
            // Opacity is applied once to the whole group, so all streaks fade together.
            trailContent(view, width, height).opacity(view.presentation.alpha(at = date)).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun trailContent(view: ClassicHardDropTrailView, width: Double, height: Double): View {
            return ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder(OverlayViewLambda(view, width, height, 4))
            }
        }

        /** A streak for each of the trail's cells. */
        @JvmStatic
        fun composeHardDropTrail(view: ClassicHardDropTrailView, width: Double, height: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The streaks are keyed by position in cells, from 0 to count - 1, with ids taken from
            // the dispatch function.
            ForEach(view.presentation.cells.indices.toList(), id = BlitzStaticDispatchFunction(5) as (Int) -> Any?) { index -> trailSegmentView(view, width, height, index) }.Compose(context)
            return ComposeResult.ok
        }

        /**
         * Returns the index unchanged, null included.
         */
        @JvmStatic
        fun trailItem(index: Int?): Any? = index

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun trailSegmentView(view: ClassicHardDropTrailView, width: Double, height: Double, index: Int?): View {
            // A null index falls back to cell 0.
            val cell = view.presentation.cells[index ?: 0]
            // The streak's corner is the cell plus the authored offset, times blockSize. Column 4
            // with an offset of 0.5 at blockSize 20 puts x at 90.
            val x = (cell.col + ClassicHardDropTrailPresentation.authoredLeftOffsetInCells) * view.blockSize
            val y = (cell.row + ClassicHardDropTrailPresentation.authoredTopOffsetInCells) * view.blockSize
            return ComposeBuilder { composectx: ComposeContext -> composeTrailSegment(view, index ?: 0, x, y, composectx, currentComposer, 0) }
        }

        /** The index-th streak, its top-left corner at (x, y). */
        @JvmStatic
        fun composeTrailSegment(view: ClassicHardDropTrailView, index: Int, x: Double, y: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Every streak draws the same asset, stretched to the authored size.
            Image(view.presentation.assetName).resizable()
                .frame(width = ClassicHardDropTrailPresentation.authoredWidthInCells * view.blockSize, height = ClassicHardDropTrailPresentation.authoredHeightInCells * view.blockSize)
                .offset(x = x, y = y)
                .Compose(context)
            return ComposeResult.ok
        }
    }
}
