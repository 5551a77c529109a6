/*
 * Draws the blocks that drop after a clear as an overlay the size of the board, redrawn frame by
 * frame by a timeline. `positions` holds a snapshot of the falls: their block ids, and when the
 * latest one began. An `onChange` with `initial = true` writes that snapshot, so it is filled on
 * the first composition as well as on later changes. While the snapshot's id list is empty, a
 * frame draws nothing. Otherwise each frame draws two things: the blocks still in flight at their
 * eased rows, and a fading white square on each block that has landed within
 * `landingFlashDuration`.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import skip.ui.Renderable
import androidx.compose.ui.Modifier
import androidx.compose.ui.element
import skip.foundation.Date
import skip.lib.Array
import skip.lib.Tuple2
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ForEach
import skip.ui.Rectangle
import skip.ui.View
import skip.ui.ZStack

/**
 * Blocks dropping after a clear: each of gameState.fallingAnimationBlocks is drawn between its
 * fromRow and its block's row by the share of its duration gone, speeding up as it falls; once
 * down it flashes white for landingFlashDuration. With isClipped nothing shows outside the board.
 */
internal class FallingAnimationBlocksView(internal val gameState: GameState, internal val blockSize: Double, internal val isClipped: Boolean) : View {
    /** The falls on screen, as (block ids, when the latest began); set when the state's falls change, kept across compositions. */
    internal class Positions(internal var value: Tuple2<kotlin.collections.List<Any?>, Date?> = Tuple2(emptyList(), null))

    /**
     * Starts empty and is replaced by the remembered instance in `Evaluate`, so every composition
     * of this view shares one snapshot.
     */
    internal var positions = Positions()

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        /**
         * `remember` returns the same `Positions` on each recomposition. A newly built view would
         * otherwise start with an empty snapshot and draw nothing until the next change of the
         * falls.
         */
        positions = remember { Positions() }
        return super.Evaluate(context, options)
    }

    @Suppress("UNCHECKED_CAST")
    override fun body(): View {
        // The list is read once, so that both halves of the `onChange` key come from the same
        // list.
        val falling = gameState.fallingAnimationBlocks
        // The key changes when the set of ids changes or when the latest start moves. For example,
        // the same ids falling again with a later `startedAt` still fire the handler.
        // `maxByOrNull` yields null when nothing falls.
        return BlitzAnimationTimelineView(content = FallingAnimationBlocksViewHandler(this, 1) as (Date) -> View)
            .frame(width = gameState.boardWidth * blockSize, height = gameState.boardHeight * blockSize, alignment = Alignment.topLeading)
            .allowsHitTesting(false)
            .composeModifier(FallingAnimationBlocksViewHandler(this, 2) as (Modifier) -> Modifier)
            .onChange(of = Tuple2(falling.map { it.block.id }, falling.map { it.startedAt }.maxByOrNull { it.timeIntervalSinceReferenceDate }), initial = true) { _, new -> FallingAnimationBlocksViewHandler(this, 0).invoke(new) }
    }

    companion object {
        /**
         * Seconds that a landed block's white square takes to fade to nothing.
         */
        internal val landingFlashDuration = 0.15
        /**
         * Opacity of the flash at the instant of landing. It falls linearly, so 0.075 s after
         * landing it is 0.5 × (1 − 0.5) = 0.25.
         */
        internal val landingFlashOpacity = 0.5

        /** The frame at date: nothing once no block falls, else the falling blocks and the landing flashes. */
        @JvmStatic
        fun onFrame(view: FallingAnimationBlocksView, date: Date): View {
            // Checks the remembered snapshot, not the live list, so an empty snapshot blanks the
            // timeline between falls.
            if (view.positions.value.element0.isEmpty()) return skip.ui.EmptyView()
            return IndexedThunk(5, view, date).invoke() as View
        }

        /** The falling blocks and the landing flashes at date. */
        @JvmStatic
        fun frameContent(view: FallingAnimationBlocksView, date: Date): View {
            return ZStack(alignment = Alignment.topLeading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(FallingAnimationComposeDispatcher(view, date, 0)).Compose(composectx)
                    ComposeBuilder(FallingAnimationComposeDispatcher(view, date, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun onPositionsChanged(view: FallingAnimationBlocksView, positions: Tuple2<*, *>): Unit? {
            // Unchecked cast; the value comes from the tuple that `body` builds for `onChange`.
            view.positions.value = positions as Tuple2<kotlin.collections.List<Any?>, Date?>
            return Unit
        }

        /** With isClipped the blocks are cut at the board's edges. */
        @JvmStatic
        fun configure(view: FallingAnimationBlocksView, modifier: Modifier): Modifier = if (view.isClipped) modifier.element("clipToBounds") else modifier

        @JvmStatic
        fun fallingBlocksContent(view: FallingAnimationBlocksView, date: Date, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A block reaches progress 1 once its duration has passed, and from then on only its
            // landing flash is drawn here.
            val falling = view.gameState.fallingAnimationBlocks.filter { progress(it, date) < 1.0 }
            // Each item is an (index, fall) pair.
            ForEach(Array(falling).enumerated(), id = BlitzStaticDispatchFunction(22) as (Tuple2<Int, GameState.FallingAnimationBlock>) -> Any?) { item ->
                ComposeBuilder { inner: ComposeContext, innerComposer: Composer, innerChanged: Int -> composeFallingBlock(item.element1, view, inner, innerComposer, innerChanged) }
            }.Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun landedBlocksContent(view: FallingAnimationBlocksView, date: Date, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val size = view.blockSize
            for (falling in view.gameState.fallingAnimationBlocks) {
                // Time elapsed since the fall ended. With a duration of 0.3 s, a frame 0.35 s
                // after `startedAt` gives 0.05, which lies inside the flash.
                val sinceLanding = date.timeIntervalSince(falling.startedAt) - falling.duration
                // Before landing the value is negative; after 0.15 s the flash is over. Either way
                // nothing is drawn.
                if (sinceLanding < 0.0 || sinceLanding > landingFlashDuration) continue
                val block = falling.block
                // The square sits at the block's destination cell.
                Rectangle().fill(Color.white.opacity(landingFlashOpacity * (1.0 - sinceLanding / landingFlashDuration))).frame(width = size, height = size).offset(x = block.col * size, y = block.row * size).Compose(context)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFallingBlock(falling: GameState.FallingAnimationBlock, view: FallingAnimationBlocksView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = view.gameState
            val size = view.blockSize
            val block = falling.block
            // Progress is measured against the current time rather than the timeline's `date`.
            val t = progress(falling, Date())
            // Quadratic ease-in. With `fromRow` 2, `row` 6 and t = 0.5, the block is drawn at 2 +
            // 4 × 0.25 = 3, a quarter of the way down at half time.
            val row = falling.fromRow + (block.row - falling.fromRow) * t * t
            // A block with no cache entry is drawn with no connected sides.
            val neighbors = state.neighborCache[block.id]
            val type = block.powerupType
            // A block without a powerup, or whose powerup has no entry in `visualPowerupLevels`,
            // is drawn at `PowerupLevelRules.baseLevel`.
            val level = if (type == null) PowerupLevelRules.baseLevel else state.visualPowerupLevels[type] ?: PowerupLevelRules.baseLevel
            ConnectedBlockView(role = block.color, assetName = OriginalBlitzVisualAssets.presentationMinoTextureName(block.visualAssetName, block.color, state.usesRetroModeForPresentation), hasTop = neighbors?.hasTop ?: false, hasBottom = neighbors?.hasBottom ?: false, hasLeft = neighbors?.hasLeft ?: false, hasRight = neighbors?.hasRight ?: false, overlayColor = type?.borderColor, overlaySymbol = type?.symbolName, powerupOverlayAssetName = OriginalBlitzVisualAssets.powerupMinoTextureName(type, state.usesRetroModeForPresentation), level = level, odysseyFeature = block.odysseyMinoFeature, blockSize = size)
                .offset(x = block.col * size, y = row * size)
                .Compose(context)
            return ComposeResult.ok
        }

        /** A falling block's id keys its place, wherever it sits in the list. */
        @JvmStatic
        fun blockKey(item: Tuple2<*, *>): Any? = (item.element1 as GameState.FallingAnimationBlock).block.id

        /**
         * Clamped to 0...1, so a frame before `startedAt` gives 0. The duration is floored at
         * 0.001 s, so a zero duration does not divide by zero and gives 1 at once.
         */
        private fun progress(falling: GameState.FallingAnimationBlock, date: Date): Double = minOf(1.0, maxOf(0.0, date.timeIntervalSince(falling.startedAt) / maxOf(0.001, falling.duration)))
    }
}
