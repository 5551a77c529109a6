/*
 * Hosts the platform TetrisBlitzBackgroundView inside Compose through AndroidView, so the round's
 * background is drawn by an Android view. body wraps a ViewComposeFunction built from this view
 * and 0. composeUnderlay creates the background view and passes it this view's three values.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.ui.viewinterop.AndroidView
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** The round's background image, with the rotating underlay beneath it while showsRotatingUnderlay holds (a TetrisBlitzBackgroundView draws both). */
internal class RotatingBackgroundUnderlay(internal val backgroundAssetName: String, internal val frenzyIntensity: Double, internal val showsRotatingUnderlay: Boolean) : View {
    override fun body(): View = ComposeBuilder(ViewComposeFunction(this, 0))

    companion object {
        @JvmStatic
        fun composeUnderlay(view: RotatingBackgroundUnderlay, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The factory builds the background view once, and update applies the asset name,
            // frenzy intensity and underlay flag to that same view each time it runs, so new
            // values reach the existing view instead of a fresh one.
            AndroidView(factory = { TetrisBlitzBackgroundView(it) }, update = { it.update(view.backgroundAssetName, view.frenzyIntensity, view.showsRotatingUnderlay) })
            return ComposeResult.ok
        }
    }
}
