package tetris.blitz.android

import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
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
        return ComposeBuilder { composectx: ComposeContext ->
            content
                .simultaneousGesture(
                    TapGesture()
                        .onEnded { _ ->
                            if (!enabled) {
                                // The gestures stay attached while disabled; only the sound is
                                // skipped.
                                return@onEnded
                            }
                            MenuSoundManager.shared.playButtonTap()
                        }
                )
                .simultaneousGesture(
                    // Fires on drag changes once the drag has moved at least 6 points.
                    DragGesture(minimumDistance = 6.0)
                        .onChanged { _ ->
                            if (!enabled) {
                                return@onChanged
                            }
                            // onChanged fires on every drag update, so one drag can play the
                            // scroll sound many times.
                            MenuSoundManager.shared.playScroll()
                        }
                ).Compose(composectx)
        }
    }
}
