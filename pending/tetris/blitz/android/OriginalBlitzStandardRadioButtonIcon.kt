package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ZStack

/** A radio button: the ring, with the dot inside when selected. */
internal class OriginalBlitzStandardRadioButtonIcon(internal val isSelected: Boolean): View {
    override fun body(): View {
        return iconContent(this)
    }

    companion object {
        @JvmStatic
        fun iconContent(icon: OriginalBlitzStandardRadioButtonIcon): View {
            return ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(RadioButtonIconContent(icon, 0)).Compose(composectx)
                    if (icon.isSelected) {
                        ComposeBuilder(RadioButtonIconContent(icon, 1)).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.frame(width = 26.0, height = 26.0).accessibilityLabel(if (icon.isSelected) "selected" else "not selected")
        }

        @JvmStatic
        fun composeOuterRing(icon: OriginalBlitzStandardRadioButtonIcon, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Circle().fill(Color.black.opacity(0.5)).overlay(Circle().stroke(Color.white.opacity(0.8), lineWidth = 2.0)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeInnerDot(icon: OriginalBlitzStandardRadioButtonIcon, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Circle().fill(Color.orange).padding(6.0).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
