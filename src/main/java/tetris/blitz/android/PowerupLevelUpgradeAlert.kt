package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.VStack
import skip.ui.View

/** Spends level shards from store to raise powerup one level, themed for the standard game or Odyssey. */
internal class PowerupLevelUpgradeAlert(internal val powerup: PowerupType, internal val store: PowerupLevelStore, internal val theme: PowerupLevelUpgradeTheme, internal val onClose: () -> Unit) : View {

    override fun body(): View {
        return BlitzAlert(title = "UPGRADE", accent = theme.accent, maxWidth = 390.0, onClose = onClose) { ->
            ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeAlertContent(this, composectx, composer, changed) }
        }
    }

    companion object {
        /** The powerup, its level now and next, what a level adds, the shard cost and the buttons. */
        @JvmStatic
        fun composeAlertContent(alert: PowerupLevelUpgradeAlert, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult = with(alert) {
            val level = store.level(powerup)
            val isMaxed = level >= PowerupLevelRules.maxLevel
            VStack(spacing = 12.0) { ->
                ComposeBuilder { ctx: ComposeContext ->
                    Text(powerup.displayName.uppercase()).font(Font.agencyBold(24.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.6).Compose(ctx)
                    PowerupIconView(powerup, theme.accent, level).frame(width = 64.0, height = 64.0).Compose(ctx)
                    Text(if (isMaxed) "LV $level  \u00b7  MAX" else "LV $level TO LV ${level + 1}").font(Font.agencyBold(22.0)).foregroundStyle(theme.secondaryAccent).Compose(ctx)
                    Text(PowerupLevelRules.levelDescription(powerup)).font(Font.agencyBold(16.0)).foregroundStyle(Color.white.opacity(0.8)).multilineTextAlignment(TextAlignment.center).Compose(ctx)
                    if (!isMaxed) {
                        Text("COST: ${PowerupLevelRules.upgradeCost(level + 1)} SHARDS  \u00b7  YOU HAVE ${store.availablePoints}").font(Font.agencyBold(16.0)).foregroundStyle(theme.accent).lineLimit(1).minimumScaleFactor(0.6).Compose(ctx)
                    }
                    HStack(spacing = 12.0) { ->
                        ComposeBuilder { row: ComposeContext ->
                            if (!isMaxed) {
                                button("UPGRADE", this::confirmUpgrade).disabled(!store.canUpgrade(powerup)).Compose(row)
                            }
                            button("CLOSE", this::dismiss).Compose(row)
                            ComposeResult.ok
                        }
                    }.Compose(ctx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            ComposeResult.ok
        }
    }

    private fun button(title: String, action: () -> Unit): View {
        return Button(action = action) {
            Text(LocalizedStringKey(title)).font(Font.agencyBold(20.0)).foregroundStyle(Color.black).frame(width = 130.0, height = 44.0)
        }.originalBlitzOrangeButtonCompat()
    }

    private fun confirmUpgrade() {
        if (store.upgrade(powerup)) {
            MenuSoundManager.shared.playLevelUp()
        }
    }

    private fun dismiss() {
        MenuSoundManager.shared.playButtonTap()
        onClose()
    }
}
