/*
 * Lays out a replay action's icon and title in a 4-point HStack on the standard button background,
 * through two deferred calls. The companion functions compose the two parts: an 18-point icon
 * picked by the label's icon case, and a one-line black title.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Text
import skip.ui.View

/** The label of a replay library button: its icon, then its title. */
internal class ReplayLibraryActionLabel(internal val title: String, internal val icon: ReplayLibraryActionIcon): View {
    override fun body(): View {
        return HStack(spacing = 4.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(DeferredActionLabelCall(this, 0)).Compose(composectx)
                ComposeBuilder(DeferredActionLabelCall(this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }
        .padding(6.0)
        .background(OriginalBlitzStandardButtonBackground())
    }

    companion object {
        @JvmStatic
        fun actionLabelContent(label: ReplayLibraryActionLabel): View = label.body()

        @JvmStatic
        fun composeActionIcon(label: ReplayLibraryActionLabel, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The when has no else, so each ReplayLibraryActionIcon case needs an icon here.
            val icon: View = when (label.icon) {
                ReplayLibraryActionIcon.play -> OriginalBlitzReplayPlayIcon()
                ReplayLibraryActionIcon.forward -> OriginalBlitzReplayForwardIcon()
            }
            icon.frame(width = 18.0, height = 18.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeActionTitle(label: ReplayLibraryActionLabel, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Black 14-point text kept to one line; verbatim shows the title exactly as given.
            Text(verbatim = label.title).font(Font.agencyBold(14.0)).foregroundStyle(Color.black).lineLimit(1).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
