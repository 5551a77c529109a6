package tetris.blitz.android

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.viewinterop.AndroidView
import skip.foundation.Date
import skip.ui.Circle
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ZStack

/**
 * The powerups going off over the matrix: the one the queue is running now, Nuke's flash and Bolt's
 * cells. A glow marks each cell; the sparks are drawn natively.
 */
internal class AndroidNativePowerupEffectsOverlay(internal val gameState: GameState, internal val blockSize: Double) : View {
    override fun body(): View {
        return ZStack(alignment = skip.ui.Alignment.topLeading) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(PowerupEffectsOverlayRenderer(this, 0)).Compose(composectx)
                ComposeBuilder(PowerupEffectsOverlayRenderer(this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }.allowsHitTesting(false)
    }

    /** Each effect: its cell, its powerup and when it began (null while the queue runs it). */
    private fun effectCells(): List<Triple<Pair<Int, Int>, PowerupType, Date?>> {
        val state = gameState
        val cells = mutableListOf<Triple<Pair<Int, Int>, PowerupType, Date?>>()
        state.activePowerupEntry?.let { cells.add(Triple(Pair(it.activationRow, it.activationCol), it.type, null)) }
        for (flash in state.nukeFlashes) cells.add(Triple(Pair(flash.row, flash.col), PowerupType.nuke, flash.startedAt))
        for (effect in state.boltPlacementEffects) for (cell in effect.cells) cells.add(Triple(Pair(cell.row, cell.col), PowerupType.bolt, effect.startedAt))
        return cells
    }

    companion object {
        /** A glow in the powerup's colour over each effect's cell. */
        @JvmStatic
        fun glowLayer(overlay: AndroidNativePowerupEffectsOverlay, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val size = overlay.blockSize
            for ((cell, type, _) in overlay.effectCells()) {
                Circle().fill(type.borderColor.opacity(0.45)).frame(width = size * 1.6, height = size * 1.6).offset(x = (cell.second - 0.3) * size, y = (cell.first - 0.3) * size).accessibilityIdentifier("powerupGlow.${type.rawValue}").Compose(context)
            }
            return ComposeResult.ok
        }

        /** The native view that draws the sparks. */
        @JvmStatic
        fun particleLayer(overlay: AndroidNativePowerupEffectsOverlay, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            AndroidView(factory = { createView(it) }, update = { updateEffectsOverlayView(overlay, it) })
            return ComposeResult.ok
        }

        @JvmStatic
        fun createView(context: Context): TetrisBlitzPowerupEffectsOverlayView = TetrisBlitzPowerupEffectsOverlayView(context)

        /** Each effect plays for one powerup activation interval from its start (the running one from now). */
        @JvmStatic
        fun updateEffectsOverlayView(overlay: AndroidNativePowerupEffectsOverlay, view: TetrisBlitzPowerupEffectsOverlayView): Unit? {
            val size = overlay.blockSize
            val duration = (GameState.powerupActivationInterval * 1000.0).toLong()
            val effects = overlay.effectCells().map { (cell, type, startedAt) ->
                TetrisBlitzPowerupEffectsOverlayView.NativeEffect(((cell.second + 0.5) * size).toFloat(), ((cell.first + 0.5) * size).toFloat(), TetrisBlitzNativeBoardView.argb(type.borderColor), TetrisBlitzAndroidPresentationClock.milliseconds(startedAt ?: Date()), duration)
            }
            view.update(effects, size)
            return Unit
        }
    }
}
