package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.DragGesture
import skip.ui.TapGesture
import skip.ui.View
import skip.ui.ViewModifier

/// Plays the menu tap sound on taps and the scroll sound on drags over the modified content,
/// while `enabled` is true.
internal class MenuInteractionSoundsModifier: ViewModifier {
    internal val enabled: Boolean

    constructor(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Simultaneous gestures let the content's own taps and drags still fire alongside the sounds.
     */
    override fun body(content: View): View {
        return ComposeBuilder(TripleArgRouter(10, content, this))
    }

    companion object {
        /** The content with the two sound gestures, as TripleArgRouter calls it. */
        @JvmStatic
        fun composeModifierContent(content: View, modifier: MenuInteractionSoundsModifier, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            return content
                .simultaneousGesture(
                    TapGesture()
                        .onEnded(MenuInteractionSoundsModifierCallback(modifier, 0) as (Unit) -> Unit)
                )
                .simultaneousGesture(
                    // Fires on drag changes once the drag has moved at least 6 points.
                    DragGesture(minimumDistance = 6.0)
                        .onChanged(MenuInteractionSoundsModifierCallback(modifier, 1) as (DragGesture.Value) -> Unit)
                ).Compose(composectx)
        }

        /** The tap gesture's end: the menu tap sound, unless disabled. */
        @JvmStatic @JvmName("onTapEnded")
        internal fun onTapEnded(modifier: MenuInteractionSoundsModifier, value: Unit): Unit? {
            if (!modifier.enabled) {
                // The gestures stay attached while disabled; only the sound is skipped.
                return Unit
            }
            MenuSoundManager.shared.playButtonTap()
            return Unit
        }

        /** A drag's change: the scroll sound, unless disabled. */
        @JvmStatic @JvmName("onDragChanged")
        internal fun onDragChanged(modifier: MenuInteractionSoundsModifier, value: DragGesture.Value): Unit? {
            if (!modifier.enabled) {
                return Unit
            }
            // onChanged fires on every drag update, so one drag can play the scroll sound many
            // times.
            MenuSoundManager.shared.playScroll()
            return Unit
        }
    }
}
