/*
 * Draws a red disc with a 1.5-point white outline and a bold white exclamation mark over it. The
 * disc is composed first, so the mark sits on top in the ZStack. The accessibility label comes
 * from OriginalBlitzTournamentNotificationBadgeIconVersion, which returns the same mark the text
 * shows.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Circle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

/** The red badge that marks something waiting for the player, such as a tournament reward. */
internal class OriginalBlitzTournamentNotificationBadgeIcon: View {
    override fun body(): View {
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                disc(composectx)
                // Composed after the disc so the mark is drawn on top of it.
                mark(composectx)
                ComposeResult.ok
            }
        }.accessibilityLabel(OriginalBlitzTournamentNotificationBadgeIconVersion())
    }

    companion object {
        /** The badge's spoken label. */
        @JvmStatic
        fun OriginalBlitzTournamentNotificationBadgeIconVersion(): String = "!"

        private fun disc(composectx: ComposeContext): ComposeResult {
            // The ZStack sets no frame, so the disc fills whatever size the caller gives the
            // badge.
            Circle().fill(Color.red).overlay(Circle().stroke(Color.white, lineWidth = 1.5)).Compose(composectx)
            return ComposeResult.ok
        }

        private fun mark(composectx: ComposeContext): ComposeResult {
            // The 12-point font is fixed, so on a large badge the mark does not grow with the
            // disc.
            Text("!").font(Font.agencyBold(12.0)).foregroundStyle(Color.white).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFirstContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = disc(composectx)

        @JvmStatic
        fun composeSecondContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = mark(composectx)
    }
}
