/*
 * Draws a screen backdrop from two native Android views hosted through AndroidView, stacked in a
 * ZStack that passes touches through. The static picture is always composed, and the animated
 * overlay is composed above it only while there is motion to show. Each host creates its native
 * view once in a factory. Its update step then pushes this view's fields into the existing native
 * view, so a changed asset name, intensity or underlay flag reaches the view already on screen.
 */
package tetris.blitz.android

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.viewinterop.AndroidView
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ZStack

/**
 * A backdrop drawn by native views: the named picture in a TetrisBlitzStaticBackgroundView, and over it, while there is
 * something to animate (the rotating underlay or a frenzy), a TetrisBlitzBackgroundView.
 */
internal class AndroidOriginalBlitzBackgroundView(internal val backgroundAssetName: String, internal val frenzyIntensity: Double = 0.0, internal val showsRotatingUnderlay: Boolean = false) : View {
    override fun body(): View {
        // The allowsHitTesting(false) applied to this stack lets touches reach controls composed
        // over the backdrop.
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(AndroidOriginalBlitzBackgroundViewLambda(this, 0)).Compose(composectx)
                // With no underlay and an intensity of 0.0, only the static picture is composed;
                // any positive intensity, such as 0.3, or the underlay flag adds the overlay
                // layer.
                if (showsRotatingUnderlay || frenzyIntensity > 0.0) {
                    ComposeBuilder(AndroidOriginalBlitzBackgroundViewLambda(this, 1)).Compose(composectx)
                }
                ComposeResult.ok
            }
        }.allowsHitTesting(false)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun composeBackground(view: AndroidOriginalBlitzBackgroundView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The factory runs when the host first needs a native view, and update runs after it
            // and again on recomposition; the update object is cast unchecked to the native view's
            // function type.
            AndroidView(factory = { createBackgroundView(it) }, update = AndroidBackgroundViewFunction(view, 0) as (TetrisBlitzStaticBackgroundView) -> Unit)
            return ComposeResult.ok
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun composeBackgroundOverlay(view: AndroidOriginalBlitzBackgroundView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            AndroidView(factory = { createBackgroundOverlayView(it) }, update = AndroidBackgroundViewFunction(view, 1) as (TetrisBlitzBackgroundView) -> Unit)
            return ComposeResult.ok
        }

        @JvmStatic
        fun createBackgroundView(context: Context): TetrisBlitzStaticBackgroundView = TetrisBlitzStaticBackgroundView(context)

        @JvmStatic
        fun createBackgroundOverlayView(context: Context): TetrisBlitzBackgroundView = TetrisBlitzBackgroundView(context)

        @JvmStatic
        fun configureStaticBackground(view: AndroidOriginalBlitzBackgroundView, background: TetrisBlitzStaticBackgroundView): Unit? {
            // Only the asset name matters to the static picture, so it is the only field passed.
            background.update(view.backgroundAssetName)
            return Unit
        }

        @JvmStatic
        fun configureAnimatedBackground(view: AndroidOriginalBlitzBackgroundView, background: TetrisBlitzBackgroundView): Unit? {
            // All three fields go to the overlay on every update, so a frenzy intensity change is
            // applied to the running view rather than by recreating it.
            background.update(view.backgroundAssetName, view.frenzyIntensity, view.showsRotatingUnderlay)
            return Unit
        }
    }
}
