/*
 * Shows every entry of BundledMusicCredit.all in a BlitzAlert titled MUSIC CREDITS, at most 560
 * points wide, laid out as a column of two dispatch parts 14 points apart. The credit list scrolls
 * inside a box at most 420 points tall, and each credit row is followed by a further view. An OK
 * button plays the menu tap sound and then calls onClose, the same callback the alert itself
 * receives for closing. Shared views come from NoArgRouter values rather than direct calls.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.ScrollView
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** The credits of the bundled music, one row each, in a scrolling alert; OK or close dismisses it. */
internal class BundledMusicCreditsAlert(internal val onClose: () -> Unit): View {
    override fun body(): View = musicCreditsContent(this)

    companion object {
        @JvmStatic
        fun musicCreditsContent(alert: BundledMusicCreditsAlert): View {
            // alert.onClose goes to BlitzAlert as well as to the OK button, so both ways of
            // closing end in the same callback.
            return BlitzAlert("MUSIC CREDITS", maxWidth = 560.0, onClose = alert.onClose) { ->
                VStack(spacing = 14.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        ComposeBuilder(BundledMusicCreditsAlertLambda(alert, 0)).Compose(composectx)
                        ComposeBuilder(BundledMusicCreditsAlertLambda(alert, 1)).Compose(composectx)
                        ComposeResult.ok
                    }
                }
            }
        }

        @JvmStatic
        fun composeAlertBody(alert: BundledMusicCreditsAlert, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The list takes only its own height up to 420 points; anything longer scrolls.
            // Credits are keyed by their id.
            ScrollView { ->
                VStack(spacing = 12.0) { ->
                    ForEach(BundledMusicCredit.all, id = { it.id }) { credit -> mapCredit(credit) }
                }
            }.frame(maxHeight = 420.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun mapCredit(credit: BundledMusicCredit): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeCreditContent(credit, composectx, composer, changed) }

        @JvmStatic
        fun composeCreditContent(credit: BundledMusicCredit, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Each credit's row is followed by composeFirstContent's view. That view comes after
            // every credit, the last one included.
            BundledCreditsRow(credit).Compose(composectx)
            ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeFirstContent(composectx, composer, changed) }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeAlertActions(alert: BundledMusicCreditsAlert, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The tap sound plays first, then onClose. The label is built by composeSecondContent.
            Button(action = {
                MenuSoundManager.shared.playButtonTap()
                alert.onClose()
            }, label = { ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeSecondContent(composectx, composer, changed) } }).originalBlitzOrangeButtonCompat().Compose(composectx)
            return ComposeResult.ok
        }

        /** The rule under each credit. */
        @JvmStatic
        fun creditsAlertContent(): View = NoArgRouter(27).invoke() as View

        /** The OK button's label. */
        @JvmStatic
        fun creditsAlertSecondaryContent(): View = Text("OK").font(Font.agencyBold(22.0)).foregroundStyle(Color.black).originalBlitzStandardButtonLabelInsetCompat().frame(width = 140.0, height = 48.0)

        // Composes NoArgRouter(28)'s result. A result that is not a View throws at the cast.
        @JvmStatic
        fun composeFirstContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (NoArgRouter(28).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        // Composes NoArgRouter(29)'s result as the OK button's label. A non-View result throws at
        // the cast.
        @JvmStatic
        fun composeSecondContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (NoArgRouter(29).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
