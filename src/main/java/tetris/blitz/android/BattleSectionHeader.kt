/*
 * Draws a section title at the leading edge and an accessory at the trailing edge of one row with
 * 8 points of padding. composeTitle reads its text through BattleSectionHeaderThunk index 0.
 * composeAccessory either composes the accessory as it is or wraps it in a Button whose action
 * goes through thunk index 1. headerAction runs the stored action when there is one.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.View

/** A battle list's title, with its accessory at the trailing edge; with an action the accessory is its button. */
@Suppress("UNCHECKED_CAST")
internal class BattleSectionHeader(internal val title: String, internal val accessory: View, internal val action: (() -> Unit)? = null): View {
    override fun body(): View = HStack(spacing = 8.0) {
        ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(BattleSectionHeaderAdapter(this, 0)).Compose(composectx)
            // The Spacer takes all free width, which pushes the second adapter's content to the
            // trailing edge.
            Spacer().Compose(composectx)
            ComposeBuilder(BattleSectionHeaderAdapter(this, 1)).Compose(composectx)
            ComposeResult.ok
        }
    }.padding(8.0)

    companion object {
        @JvmStatic
        fun composeTitle(header: BattleSectionHeader, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Text(verbatim = BattleSectionHeaderThunk(header, 0).invoke() as String).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(composectx)

        @JvmStatic
        fun composeAccessory(header: BattleSectionHeader, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // Without an action, the accessory is shown on its own and tapping it does nothing.
            if (header.action == null) {
                return header.accessory.Compose(composectx)
            }
            return Button(action = BattleSectionHeaderThunk(header, 1) as () -> Unit) { header.accessory }.Compose(composectx)
        }

        @JvmStatic
        fun headerTitle(header: BattleSectionHeader): String = header.title

        @JvmStatic
        fun headerAction(header: BattleSectionHeader): Unit? {
            // Returns Unit even when action is null, so the caller gets a non-null result either
            // way.
            header.action?.invoke()
            return Unit
        }
    }
}
