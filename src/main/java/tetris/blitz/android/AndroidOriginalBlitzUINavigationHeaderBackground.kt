/*
 * Draws a menu header plate in a native view over a plain black ground, inside a ZStack that
 * ignores touches. The plate view is made once by its factory. On each update, the variant's image
 * name is handed to it.
 */
package tetris.blitz.android

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.viewinterop.AndroidView
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ZStack

/** A menu screen's header plate drawn by a native TetrisBlitzNavigationHeaderView, over a dark ground. */
internal class AndroidOriginalBlitzUINavigationHeaderBackground(internal val variant: OriginalBlitzUINavigationHeaderVariant) : View {
    override fun body(): View {
        // In a ZStack, later children draw over earlier ones; allowsHitTesting(false) lets touches
        // pass through to controls placed over the header.
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(AndroidOriginalBlitzUINavigationHeaderBackgroundCallback(this, 1)).Compose(composectx)
                ComposeBuilder(AndroidOriginalBlitzUINavigationHeaderBackgroundCallback(this, 0)).Compose(composectx)
                ComposeResult.ok
            }
        }.allowsHitTesting(false)
    }

    companion object {
        /** The plate, in the native view. */
        @JvmStatic
        fun DrawPhase(background: AndroidOriginalBlitzUINavigationHeaderBackground, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The update step reruns on recomposition, so a change of variant reaches the existing
            // native view.
            AndroidView(factory = { createView(it) }, update = ViewActionDispatcher(background, 6) as (TetrisBlitzNavigationHeaderView) -> Unit)
            return ComposeResult.ok
        }

        /** The dark ground that the plate stands on. */
        @JvmStatic
        fun GroundedAuraBackdrop(background: AndroidOriginalBlitzUINavigationHeaderBackground, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Fills the whole space the header is given with black, so no content shows around the
            // plate.
            Color.black.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun createView(context: Context): TetrisBlitzNavigationHeaderView = TetrisBlitzNavigationHeaderView(context)

        @JvmStatic
        fun updateNavigationHeaderView(background: AndroidOriginalBlitzUINavigationHeaderBackground, view: TetrisBlitzNavigationHeaderView): Unit? {
            // A variant whose imageName is null falls back to the "UINavigationHeaderSmall" asset.
            view.update(background.variant.imageName ?: "UINavigationHeaderSmall")
            return Unit
        }
    }
}
