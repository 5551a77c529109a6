package tetris.blitz.android

import androidx.compose.runtime.Composer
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
    override fun body(): View {
        val content = BlitzAnimationTimelineView { date -> frameContent(this, date) }
            .frame(width = gameState.boardWidth * blockSize, height = gameState.boardHeight * blockSize, alignment = Alignment.topLeading)
            .allowsHitTesting(false)
        return if (isClipped) content.clipped() else content
    }

    companion object {
        internal val landingFlashDuration = 0.15
        internal val landingFlashOpacity = 0.5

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

        @JvmStatic
        fun fallingBlocksContent(view: FallingAnimationBlocksView, date: Date, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val falling = view.gameState.fallingAnimationBlocks.filter { progress(it, date) < 1.0 }
            ForEach(Array(falling).enumerated(), id = { blockKey(it) }) { item ->
                ComposeBuilder { inner: ComposeContext, innerComposer: Composer, innerChanged: Int -> composeFallingBlock(item.element1, view, inner, innerComposer, innerChanged) }
            }.Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun landedBlocksContent(view: FallingAnimationBlocksView, date: Date, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val size = view.blockSize
            for (falling in view.gameState.fallingAnimationBlocks) {
                val sinceLanding = date.timeIntervalSince(falling.startedAt) - falling.duration
                if (sinceLanding < 0.0 || sinceLanding > landingFlashDuration) continue
                val block = falling.block
                Rectangle().fill(Color.white.opacity(landingFlashOpacity * (1.0 - sinceLanding / landingFlashDuration))).frame(width = size, height = size).offset(x = block.col * size, y = block.row * size).Compose(context)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFallingBlock(falling: GameState.FallingAnimationBlock, view: FallingAnimationBlocksView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val state = view.gameState
            val size = view.blockSize
            val block = falling.block
            val t = progress(falling, Date())
            val row = falling.fromRow + (block.row - falling.fromRow) * t * t
            val neighbors = state.neighborCache[block.id]
            val type = block.powerupType
            val level = if (type == null) PowerupLevelRules.baseLevel else state.visualPowerupLevels[type] ?: PowerupLevelRules.baseLevel
            ConnectedBlockView(role = block.color, assetName = OriginalBlitzVisualAssets.presentationMinoTextureName(block.visualAssetName, block.color, state.usesRetroModeForPresentation), hasTop = neighbors?.hasTop ?: false, hasBottom = neighbors?.hasBottom ?: false, hasLeft = neighbors?.hasLeft ?: false, hasRight = neighbors?.hasRight ?: false, overlayColor = type?.borderColor, overlaySymbol = type?.symbolName, powerupOverlayAssetName = OriginalBlitzVisualAssets.powerupMinoTextureName(type, state.usesRetroModeForPresentation), level = level, odysseyFeature = block.odysseyMinoFeature, blockSize = size)
                .offset(x = block.col * size, y = row * size)
                .Compose(context)
            return ComposeResult.ok
        }

        /** A falling block's id keys its place, wherever it sits in the list. */
        @JvmStatic
        fun blockKey(item: Tuple2<*, *>): Any? = (item.element1 as GameState.FallingAnimationBlock).block.id

        private fun progress(falling: GameState.FallingAnimationBlock, date: Date): Double = minOf(1.0, maxOf(0.0, date.timeIntervalSince(falling.startedAt) / maxOf(0.001, falling.duration)))
    }
}
