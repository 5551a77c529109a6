package tetris.blitz.android

import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.VStack
import skip.ui.View

/**
 * One finisher's page of the chooser: its icon, name and description, then where it stands (the
 * unlock level while locked, always available, or the count owned and the price, green when the
 * gold covers it) and the button that picks it. A locked finisher cannot be picked.
 */
internal class FinisherChooserPage(internal val finisher: FinisherType, internal val usesRetroAssets: Boolean, internal val isSelected: Boolean, internal val isUnlocked: Boolean, internal val unlockLevel: Int?, internal val isAlwaysAvailable: Boolean, internal val quantity: Int, internal val price: Int, internal val canAfford: Boolean, internal val onSelect: () -> Unit) : View {

    override fun body(): View {
        return VStack(spacing = 10.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                FinisherIconView(finisher).frame(width = 84.0, height = 84.0).Compose(composectx)
                Text(finisher.displayName.uppercase()).font(Font.agencyBold(26.0)).foregroundStyle(finisher.color).Compose(composectx)
                Text(finisher.description).font(Font.agencyBold(15.0)).foregroundStyle(Color.white.opacity(0.86)).multilineTextAlignment(TextAlignment.center).Compose(composectx)
                Spacer(minLength = 0.0).Compose(composectx)
                statusLine().Compose(composectx)
                Button(action = {
                    MenuSoundManager.shared.playButtonTap()
                    onSelect()
                }, label = {
                    Text(if (isSelected) "SELECTED" else if (isUnlocked) "SELECT" else "LOCKED").font(Font.agencyBold(22.0)).foregroundStyle(Color.black).originalBlitzStandardButtonLabelInsetCompat().frame(width = 170.0, height = 48.0)
                }).originalBlitzOrangeButtonCompat().disabled(!isUnlocked).accessibilityIdentifier("button.finisher.select").Compose(composectx)
                ComposeResult.ok
            }
        }.accessibilityIdentifier("finisherPage.${finisher.rawValue}")
    }

    private fun statusLine(): View {
        val level = unlockLevel
        return when {
            !isUnlocked -> Text(if (level != null) "UNLOCKS AT LEVEL $level" else "LOCKED").font(Font.agencyBold(18.0)).foregroundStyle(Color.red)
            isAlwaysAvailable -> Text("ALWAYS AVAILABLE").font(Font.agencyBold(18.0)).foregroundStyle(Color.green)
            quantity > 0 -> Text("OWNED: $quantity").font(Font.agencyBold(18.0)).foregroundStyle(Color.white)
            else -> Text("PRICE: $price").font(Font.agencyBold(18.0)).foregroundStyle(if (canAfford) Color.green else Color.red)
        }
    }
}
