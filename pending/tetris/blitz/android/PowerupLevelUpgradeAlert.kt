package tetris.blitz.android

import skip.lib.uppercased
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** Raises one powerup a level with the store's points; the powerup selection and Odyssey screens show it over their content. */
internal class PowerupLevelUpgradeAlert(internal val powerup: PowerupType, internal val store: PowerupLevelStore, internal val theme: PowerupLevelUpgradeTheme, internal val onClose: () -> Unit): View {
    override fun body(): View {
        return BlitzAlert(powerup.displayName.uppercased(), theme.accent, 390.0, onClose) { ->
            ComposeBuilder { composectx: ComposeContext ->
                val level = store.level(powerup)
                VStack(spacing = 10.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        PowerupIconView(powerup, level, false).frame(width = 64.0, height = 64.0).Compose(composectx)
                        Text("LEVEL $level / ${PowerupLevelRules.maxLevel}").font(Font.agencyBold(22.0)).foregroundStyle(theme.secondaryAccent).Compose(composectx)
                        Text(PowerupLevelRules.levelDescription(powerup)).font(Font.agencyBold(15.0)).foregroundStyle(Color.white).Compose(composectx)
                        if (level < PowerupLevelRules.maxLevel) {
                            Text("COST ${PowerupLevelRules.upgradeCost(level + 1)} - POINTS ${store.availablePoints}").font(Font.agencyBold(15.0)).foregroundStyle(Color.white).Compose(composectx)
                            Button("UPGRADE") { confirmUpgrade() }.disabled(!store.canUpgrade(powerup)).accessibilityIdentifier("button.powerupUpgrade.upgrade").Compose(composectx)
                        }
                        ComposeResult.ok
                    }
                }.Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    private fun confirmUpgrade() {
        if (store.upgrade(powerup)) MenuSoundManager.shared.playLevelUp()
    }
}
