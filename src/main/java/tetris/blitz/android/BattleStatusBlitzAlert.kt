/*
 * Presents a status message inside a BlitzAlert titled BATTLES that is at most 400 points wide.
 * body stacks three parts built by BattleStatusBlitzAlertFunction with kinds 0, 1 and 2. The
 * companion methods build a gold heading, the centred message and an orange OK button. The OK
 * button and the close button go through BattleStatusAlertSupplier with indices 0 and 1.
 * alertPrimaryAction and alertSecondaryAction each just call onDismiss.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.LocalizedStringKey
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.VStack
import skip.ui.View

/** Shows the battle service's current status line, with OK and the close button both dismissing it. */
internal class BattleStatusBlitzAlert(internal val message: String, internal val onDismiss: () -> Unit): View {
    override fun body(): View = BlitzAlert(title = "BATTLES", maxWidth = 400.0, onClose = { BattleStatusAlertSupplier(this, 1).invoke() }) {
        VStack(spacing = 12.0) {
            ComposeBuilder { composectx: ComposeContext ->
                for (kind in 0..2) ComposeBuilder(BattleStatusBlitzAlertFunction(this, kind)).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        @JvmStatic
        fun titleContent(alert: BattleStatusBlitzAlert, composectx: ComposeContext, composer: Composer?, flags: Int): ComposeResult =
            Text(verbatim = "BATTLE STATUS").font(Font.agencyBold(22.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.16)).Compose(composectx)

        /**
         * Centre alignment only shows when the message wraps onto several lines.
         */
        @JvmStatic
        fun messageContent(alert: BattleStatusBlitzAlert, composectx: ComposeContext, composer: Composer?, flags: Int): ComposeResult =
            Text(verbatim = alert.message).font(Font.agencyBold(18.0)).foregroundStyle(Color.white).multilineTextAlignment(TextAlignment.center).Compose(composectx)

        @JvmStatic
        fun buttonsContent(alert: BattleStatusBlitzAlert, composectx: ComposeContext, composer: Composer?, flags: Int): ComposeResult =
            Button(action = { BattleStatusAlertSupplier(alert, 0).invoke() }) {
                // The label is a LocalizedStringKey, so OK is looked up for localization, unlike
                // the verbatim texts above.
                Text(LocalizedStringKey("OK")).font(Font.agencyBold(22.0)).foregroundStyle(Color.black).frame(width = 150.0, height = 44.0)
                    .background(OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.orange))
            }.Compose(composectx)

        @JvmStatic
        fun alertPrimaryAction(alert: BattleStatusBlitzAlert): Unit? = alert.onDismiss()

        @JvmStatic
        fun alertSecondaryAction(alert: BattleStatusBlitzAlert): Unit? = alert.onDismiss()
    }
}
