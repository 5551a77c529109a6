/*
 * Draws one 54-point-high, full-width bar for an unlocked powerup or finisher, on the same 52%
 * black plate as the other level-up rows plus a 2-point orange outline. Composition runs in layers
 * through LevelUpUnlockRowDispatchFunction: the body builds index 0. composeContent wraps index 1
 * in padding, frame, plate and outline, and composeBody lays out a 40-point BlitzLevelUnlockIcon,
 * index 2 and a Spacer. composeBodyContent stacks the name over its kind.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.infinity
import skip.lib.uppercased
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.RoundedRectangle
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** The level-up alert's row for one powerup or finisher that the new level unlocked. */
internal class LevelUpUnlockRow(internal val unlock: OriginalBlitzEconomy.LevelUnlockItem): View {
    override fun body(): View = ComposeBuilder(LevelUpUnlockRowDispatchFunction(this, 0))

    companion object {
        @JvmStatic
        fun composeContent(row: LevelUpUnlockRow, context: ComposeContext, composer: Composer, flags: Int): ComposeResult {
            // The overlay comes after the background, so the orange stroke is drawn over the
            // plate, and both use a 6-point corner radius so their edges line up.
            return ComposeBuilder(LevelUpUnlockRowDispatchFunction(row, 1))
                .padding(Edge.Set.horizontal, 10.0)
                .frame(maxWidth = Double.infinity)
                .frame(height = 54.0)
                .background(RoundedRectangle(cornerRadius = 6.0).fill(Color.black.opacity(0.52)))
                .overlay(RoundedRectangle(cornerRadius = 6.0).stroke(Color.orange.opacity(0.76), lineWidth = 2.0))
                .Compose(context)
        }

        @JvmStatic
        fun composeBody(row: LevelUpUnlockRow, context: ComposeContext, composer: Composer, flags: Int): ComposeResult {
            return HStack(spacing = 10.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    BlitzLevelUnlockIcon(row.unlock).frame(width = 40.0, height = 40.0).Compose(composectx)
                    ComposeBuilder(LevelUpUnlockRowDispatchFunction(row, 2)).Compose(composectx)
                    // The zero-minimum Spacer takes the rest of the width, so icon and text stay
                    // at the leading edge.
                    Spacer(0.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
        }

        /** The name, and beneath it whether it is a powerup or a finisher. */
        @JvmStatic
        fun composeBodyContent(row: LevelUpUnlockRow, context: ComposeContext, composer: Composer, flags: Int): ComposeResult {
            // Leading alignment keeps the name and the kind line flush left, and spacing 1 keeps
            // both lines close inside the 54-point bar.
            return VStack(alignment = HorizontalAlignment.leading, spacing = 1.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(row.unlock.name.uppercased()).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.62).Compose(composectx)
                    // The kind depends only on whether unlock.powerup is non-null: any unlock
                    // without a powerup is labelled NEW FINISHER.
                    Text(if (row.unlock.powerup != null) "NEW POWERUP" else "NEW FINISHER").font(Font.agencyBold(13.0)).foregroundStyle(Color.orange).lineLimit(1).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
        }
    }
}
