package tetris.blitz.android

import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Image
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.VStack
import skip.ui.View

/** The chooser's last page: play without a finisher. */
internal class NoFinisherChooserPage(internal val isSelected: Boolean, internal val onSelect: () -> Unit) : View {
    override fun body(): View {
        return VStack(spacing = 10.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                Image(systemName = "nosign").resizable().scaledToFit().foregroundStyle(Color.white.opacity(0.7)).frame(width = 84.0, height = 84.0).Compose(composectx)
                Text("NO FINISHER").font(Font.agencyBold(26.0)).foregroundStyle(Color.white).Compose(composectx)
                Text("The round ends when the clock runs out, with no finisher bonus.").font(Font.agencyBold(15.0)).foregroundStyle(Color.white.opacity(0.86)).multilineTextAlignment(TextAlignment.center).Compose(composectx)
                Spacer(minLength = 0.0).Compose(composectx)
                Button(action = {
                    MenuSoundManager.shared.playButtonTap()
                    onSelect()
                }, label = {
                    Text(if (isSelected) "SELECTED" else "SELECT").font(Font.agencyBold(22.0)).foregroundStyle(Color.black).originalBlitzStandardButtonLabelInsetCompat().frame(width = 170.0, height = 48.0)
                }).originalBlitzOrangeButtonCompat().accessibilityIdentifier("button.finisher.none").Compose(composectx)
                ComposeResult.ok
            }
        }.accessibilityIdentifier("finisherPage.none")
    }
}
