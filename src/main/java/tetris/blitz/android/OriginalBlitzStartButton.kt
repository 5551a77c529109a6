/*
 * Builds a plain-styled button whose label is the word START. The label is black, in a 220 by 62
 * frame, over the green standard button background. The tap sound is started before the caller's
 * action runs.
 */
package tetris.blitz.android

import skip.ui.Button
import skip.ui.ButtonStyle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.View

/** The green START button of a setup screen's footer; it plays the tap sound, then runs the action. */
internal class OriginalBlitzStartButton(internal val action: () -> Unit): View {
    override fun body(): View {
        // The plain style keeps the platform's own button chrome off, so only the supplied
        // background and label show.
        return Button(action = {
            MenuSoundManager.shared.playButtonTap()
            action()
        }, label = {
            ComposeBuilder { composectx: ComposeContext ->
                Text("START").font(Font.agencyBold(30.0))
                    .originalBlitzStandardButtonSingleLineFitCompat()
                    .originalBlitzStandardButtonLabelInsetCompat()
                    .frame(width = 220.0, height = 62.0).Compose(composectx)
                ComposeResult.ok
            }
        })
            .buttonStyle(ButtonStyle.plain)
            .foregroundStyle(Color.black)
            .background(OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.green))
    }
}
