/*
 * Shows a help alert for one power-up. The title is the power-up's name in capitals, and the alert
 * uses the power-up's border colour as its accent. The body stacks three parts 14 points apart: an
 * icon row, a description, and an OK button. The extra level line, both under the icon and in the
 * message, appears only when PowerupLevelRules treats the power-up as levelable. The close control
 * calls dismiss silently, while OK plays the menu tap sound first.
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
import skip.ui.HorizontalAlignment
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** Explains a power-up at the level it is shown at; OK or the close button dismisses it. */
internal class PowerupHelpAlert(internal val powerup: PowerupType, internal val level: Int, internal val usesRetroAssets: Boolean, internal val dismiss: () -> Unit): View {
    override fun body(): View {
        // The alert is capped at 420 points wide; its close control goes through
        // PowerupHelpAlertInvoker rather than calling dismiss directly.
        return BlitzAlert(powerup.displayName.uppercase(), accent = powerup.borderColor, maxWidth = 420.0, onClose = { PowerupHelpAlertInvoker(this, 0).invoke() }) { ->
            VStack(spacing = 14.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(PowerupHelpAlertComposeLambda(this, 0)).Compose(composectx)
                    ComposeBuilder(PowerupHelpAlertComposeLambda(this, 1)).Compose(composectx)
                    ComposeBuilder(PowerupHelpAlertComposeLambda(this, 2)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun composeTitle(alert: PowerupHelpAlert, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A 64-point icon at the given level, followed by "LEVEL n" in the power-up's colour.
            // That text shows the level as passed in, while the icon's own badge clamps the level
            // to the 1 to 5 range.
            HStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    PowerupIconView(powerup = alert.powerup, level = alert.level, usesRetroAsset = alert.usesRetroAssets).frame(width = 64.0, height = 64.0).Compose(composectx)
                    if (PowerupLevelRules.isLevelable(alert.powerup)) {
                        Text("LEVEL ${alert.level}").font(Font.agencyBold(22.0)).foregroundStyle(alert.powerup.borderColor).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeMessage(alert: PowerupHelpAlert, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Text is aligned to the leading edge with 8 points between lines of text. fixedSize
            // with vertical true lets long descriptions grow to their full height instead of being
            // cut off.
            VStack(alignment = HorizontalAlignment.leading, spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(alert.powerup.description).font(Font.agencyReg(20.0)).foregroundStyle(Color.white).fixedSize(horizontal = false, vertical = true).Compose(composectx)
                    // Nostalgic and non-selectable power-ups get no level line, because
                    // isLevelable is false for them.
                    if (PowerupLevelRules.isLevelable(alert.powerup)) {
                        Text(PowerupLevelRules.levelDescription(alert.powerup)).font(Font.agencyReg(17.0)).foregroundStyle(Color.white.opacity(0.72)).fixedSize(horizontal = false, vertical = true).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeActions(alert: PowerupHelpAlert, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The OK button has a fixed 140 by 48 frame with the orange button style, so its size
            // does not depend on the label.
            Button(action = { PowerupHelpAlertInvoker(alert, 1).invoke() }, label = {
                Text("OK").font(Font.agencyBold(22.0)).originalBlitzStandardButtonLabelInsetCompat().frame(width = 140.0, height = 48.0)
            }).originalBlitzOrangeButtonCompat().Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Closes the alert without a sound.
         */
        @JvmStatic
        fun onDismiss(alert: PowerupHelpAlert): Unit? {
            alert.dismiss()
            return Unit
        }

        /**
         * Plays the tap sound before closing the alert, so OK sounds different from the close
         * control.
         */
        @JvmStatic
        fun onConfirm(alert: PowerupHelpAlert): Unit? {
            MenuSoundManager.shared.playButtonTap()
            alert.dismiss()
            return Unit
        }
    }
}
