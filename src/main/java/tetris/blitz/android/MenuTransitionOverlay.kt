package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.ProcessInfo
import skip.lib.CGSize
import skip.ui.Alignment
import skip.ui.Capsule
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Rectangle
import skip.ui.View
import skip.ui.ZStack

/**
 * The cover of a menu transition, laid over everything while one runs: two panels close from the
 * top and bottom, the loader fills while the next screen prepares, and the panels open again.
 */
internal class MenuTransitionOverlay: View {
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            val coordinator = MenuTransitionCoordinator.shared
            if (coordinator.isActive) {
                BlitzSizeReader { proxy -> cover(proxy.size, coordinator) }
                    .ignoresSafeArea()
                    .accessibilityIdentifier("menuTransition")
                    .Compose(composectx)
            }
            ComposeResult.ok
        }
    }

    private fun cover(size: CGSize, coordinator: MenuTransitionCoordinator): View {
        val half = size.height / 2.0
        val showsLoader = coordinator.phase == MenuTransitionCoordinator.Phase.loading
        return ZStack { -> ComposeBuilder(BlitzSizeProxyContent(this, showsLoader, size, 5)) }
    }

    /** The loader bar; the retro presentation draws it square and green, with a head at the fill's end. */
    private fun loader(progress: Double, retro: Boolean): View {
        val width = 220.0
        val fraction = MenuTransitionThunk2(progress, this, 0.0, 1.0).invoke() as Double
        return ZStack(alignment = Alignment.leading) { ->
            ComposeBuilder { composectx: ComposeContext ->
                if (retro) {
                    ComposeBuilder(MenuTransitionOverlayDispatchFunction(fraction, this, width, 12.0)).Compose(composectx)
                    ComposeBuilder(MenuTransitionOverlayDispatchFunction(this, fraction, width, 12.0)).Compose(composectx)
                } else {
                    (PointViewRouter(fraction, width, this).invoke() as View).Compose(composectx)
                }
                ComposeResult.ok
            }
        }.accessibilityLabel("LOADING")
    }

    companion object {
        // The overlay's lambda bodies, as its dispatchers call them.

        /** The cover's panels over [size], with the loader between them while [showsLoader], as BlitzSizeProxyContent calls it. */
        @JvmStatic
        fun transitionContent(overlay: MenuTransitionOverlay, showsLoader: Boolean, size: CGSize, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val half = size.height / 2.0
            val coordinator = MenuTransitionCoordinator.shared
            // Touches stop here while the cover is up.
            Rectangle().fill(Color.clear).contentShape(Rectangle()).onTapGesture { }.Compose(composectx)
            // Each panel slides in from half a screen beyond its own half.
            ComposeBuilder(AnimationRendererThunk(0.0, overlay, size, size.width, 0.0, half, -half, 0.0)).Compose(composectx)
            ComposeBuilder(AnimationRendererThunk(0.0, overlay, size, size.width, half, size.height, half, 0.0)).Compose(composectx)
            if (showsLoader) {
                overlay.loader(coordinator.loadProgress, coordinator.usesRetroPresentation).position(x = size.width / 2.0, y = half).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /**
         * A cover panel over [leading]...[trailing] and [top]...[bottom] of [size], moved from [startValue] (open) to
         * [endValue] (closed) by the cover's progress, as AnimationRendererThunk calls it.
         */
        @JvmStatic
        fun transitionSceneCompose(leading: Double, overlay: MenuTransitionOverlay, size: CGSize, trailing: Double, top: Double, bottom: Double, startValue: Double, endValue: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val shift = MenuTransitionThunk2(overlay, MenuTransitionCoordinator.shared.coverProgress, startValue, endValue).invoke() as Double
            val name = if (top < size.height / 2.0) "menuTransition_top" else "menuTransition_bottom"
            transitionPanelView(name).frame(width = trailing - leading, height = bottom - top)
                .position(x = (leading + trailing) / 2.0, y = (top + bottom) / 2.0 + shift).Compose(composectx)
            return ComposeResult.ok
        }

        /** A cover panel's art, or a plain panel where the art is missing (StringActionThunk). */
        @JvmStatic
        fun transitionPanelView(name: String): View {
            return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> MenuTransitionTextFunction(name, composectx, 1).invoke(composer, changed) }
        }

        /** The panel's art or its fallback, as StringComposableDispatcher calls it. */
        @JvmStatic
        fun transitionPanelCompose(name: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = transitionImageOrFallback(name, composectx, composer, changed)

        /** The panel's art, as StringComposableDispatcher calls it. */
        @JvmStatic
        fun transitionImageContent(name: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = transitionPanelImage(name, composectx, composer, changed)

        /** The rounded loader: its track with the fill over it, [width] wide and [fraction] full. */
        @JvmStatic
        fun progressBarContent(fraction: Double, width: Double, overlay: MenuTransitionOverlay): View {
            return ZStack(alignment = Alignment.leading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(MenuTransitionOverlayRenderer(fraction, width, overlay, 1)).Compose(composectx)
                    ComposeBuilder(MenuTransitionOverlayRenderer(fraction, width, overlay, 0)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        /** How far [progress] has come from [start] to [end], from 0 to 1. */
        @JvmStatic
        @JvmName("progressFraction\$lambda\$6")
        fun progressFraction(progress: Double, overlay: MenuTransitionOverlay, start: Double, end: Double): Double {
            if (end == start) return 1.0
            return ((progress - start) / (end - start)).coerceIn(0.0, 1.0)
        }

        /** The value [progress] of the way from [start] to [end]. */
        @JvmStatic
        @JvmName("progressValue\$lambda\$32")
        fun progressValue(progress: Double, overlay: MenuTransitionOverlay, start: Double, end: Double): Double {
            return start + (end - start) * progress.coerceIn(0.0, 1.0)
        }

        @JvmStatic
        fun transitionPanelImage(name: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            originalBlitzMenuImage(name).resizable().Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun transitionImageOrFallback(name: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            if (TetrisBlitzMenuBitmapCache.painter(ProcessInfo.processInfo.androidContext, name) != null) {
                ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> MenuTransitionTextFunction(name, composectx, 0).invoke(composer, changed) }.Compose(composectx)
            } else {
                Rectangle().fill(Color.black).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** The rounded bar's track, [width] wide. */
        @JvmStatic
        fun progressBarCompose(fraction: Double, width: Double, overlay: MenuTransitionOverlay, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Capsule().fill(Color.black.opacity(0.7)).frame(width = width, height = 12.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun progressBarFillCompose(fraction: Double, width: Double, overlay: MenuTransitionOverlay, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Capsule().fill(Color.orange).frame(width = width * fraction, height = 12.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** The retro bar's track, [width] by [height]. */
        @JvmStatic
        fun retroProgressBarCompose(fraction: Double, overlay: MenuTransitionOverlay, width: Double, height: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Rectangle().fill(Color.black).frame(width = width, height = height).Compose(composectx)
            return ComposeResult.ok
        }

        /** The retro bar's fill, with a white square head at its end. */
        @JvmStatic
        fun retroProgressBarFillAndHead(fraction: Double, overlay: MenuTransitionOverlay, width: Double, height: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val filled = width * fraction
            Rectangle().fill(Color.green).frame(width = filled, height = height).Compose(composectx)
            if (fraction > 0.0) {
                Rectangle().fill(Color.white).frame(width = height, height = height).offset(x = maxOf(0.0, filled - height), y = 0.0).Compose(composectx)
            }
            return ComposeResult.ok
        }
    }
}
