/*
 * Shows an upgrade alert for one power-up. It spends shards from the store and then plays a short
 * reveal sequence. Three State values drive that sequence: a frozen level that overrides the
 * store's level, the opacity of the level line, and whether the cost line shows. Evaluate binds
 * these three values to saved Compose state. body builds the alert from numbered parts through
 * PowerupLevelUpgradeAlertComposable. Actions and timed steps run through
 * DeferredUpgradeAlertCall. UPGRADE updates the store first and then animates. CLOSE ends the
 * presentation and then calls onClose.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.DispatchQueue
import skip.foundation.now
import skip.lib.Double
import skip.ui.Circle
import skip.ui.Renderable
import skip.ui.State
import skip.ui.ZStack
import skip.ui.withAnimation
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

    /** While an upgrade shows: the level the badge still shows (null: the store's), the badge's opacity, and whether the cost shows. */
    private var _shownLevel: State<Int?> = State(null)
    private var _levelOpacity: State<Double> = State(1.0)
    private var _costShown: State<Boolean> = State(true)

    /**
     * Rebinds each State to a rememberSaveable copy before the body is built, so the frozen level,
     * opacity and cost flag survive recomposition and saved-state restore. super.Evaluate must
     * come last so the body reads the restored values.
     */
    @Composable
    @Suppress("UNCHECKED_CAST")
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        val rememberedShownLevel by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int?>, Any>) { mutableStateOf(_shownLevel) }
        _shownLevel = rememberedShownLevel
        val rememberedLevelOpacity by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Double>, Any>) { mutableStateOf(_levelOpacity) }
        _levelOpacity = rememberedLevelOpacity
        val rememberedCostShown by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_costShown) }
        _costShown = rememberedCostShown
        // Calls super.Evaluate only after all three fields point at their remembered State
        // objects.
        return super.Evaluate(context, options)
    }

    override fun body(): View {
        // The alert is capped at 390 points wide and uses the theme's accent, and its close
        // control runs through the deferred call rather than onClose directly.
        return BlitzAlert(title = "UPGRADE", accent = theme.accent, maxWidth = 390.0, onClose = DeferredUpgradeAlertCall(this, 2) as () -> Unit) { ->
            ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeAlertContent(this, composectx, composer, changed) }
        }
    }

    /**
     * While an upgrade plays, this is the level before the upgrade; otherwise it is whatever the
     * store reports now.
     */
    private val level: Int
        get() = _shownLevel.wrappedValue ?: store.level(powerup)

    /**
     * Compares the shown level, so halfway through an upgrade from 4 to 5 the alert still counts
     * as not maxed.
     */
    private val isMaxed: Boolean
        get() = level >= PowerupLevelRules.maxLevel

    /**
     * Wraps one numbered part in a ComposeBuilder so it can be composed like any other view.
     */
    private fun part(index: Int): View = ComposeBuilder(PowerupLevelUpgradeAlertComposable(this, index))

    companion object {
        /** The header (name, icon, level now and next), what a level adds, then the cost and the buttons. */
        @JvmStatic
        fun composeAlertContent(alert: PowerupLevelUpgradeAlert, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The three parts are stacked 12 points apart.
            VStack(spacing = 12.0) { ->
                ComposeBuilder { ctx: ComposeContext ->
                    alert.part(3).Compose(ctx)
                    alert.part(4).Compose(ctx)
                    alert.part(8).Compose(ctx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun headerContent(alert: PowerupLevelUpgradeAlert, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Composes three parts directly without its own stack, so their layout comes from the
            // container that composes this header.
            alert.part(0).Compose(composectx)
            alert.part(1).Compose(composectx)
            alert.part(2).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun titleContent(alert: PowerupLevelUpgradeAlert, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // lineLimit 1 with minimumScaleFactor 0.6 shrinks a long name to as little as 60% size
            // instead of wrapping it.
            Text(alert.powerup.displayName.uppercase()).font(Font.agencyBold(24.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.6).Compose(composectx)
            return ComposeResult.ok
        }

        /** The icon at the shown level over its glow. */
        @JvmStatic
        fun iconContent(alert: PowerupLevelUpgradeAlert, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The part composed first sits behind, so it forms a backdrop for the icon.
            ZStack { ->
                ComposeBuilder { ctx: ComposeContext ->
                    alert.part(7).Compose(ctx)
                    // The theme accent replaces the power-up's ring colour, and alert.level makes
                    // the icon's badge follow the frozen level during an upgrade.
                    PowerupIconView(alert.powerup, alert.theme.accent, alert.level).frame(width = 64.0, height = 64.0).Compose(ctx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun backgroundContent(alert: PowerupLevelUpgradeAlert, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // An 80-point disc at 25% accent behind the 64-point icon leaves an 8-point glow on
            // each side.
            Circle().fill(alert.theme.accent.opacity(0.25)).frame(width = 80.0, height = 80.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun levelContent(alert: PowerupLevelUpgradeAlert, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // A null changed value becomes 0 before the row is built.
            return levelRowContent(alert, alert.level, composectx, composer, changed ?: 0)
        }

        /** The line of the shown [level]: its change to the next one, or MAX. */
        @JvmStatic
        fun levelRowContent(alert: PowerupLevelUpgradeAlert, level: Int, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Opacity comes from the shared State, so fading it out and back in animates this line
            // during an upgrade.
            levelRow(level).foregroundStyle(alert.theme.secondaryAccent).opacity(alert._levelOpacity.wrappedValue).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun descriptionContent(alert: PowerupLevelUpgradeAlert, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Centres the multi-line description under the header.
            Text(PowerupLevelRules.levelDescription(alert.powerup)).font(Font.agencyBold(16.0)).foregroundStyle(Color.white.opacity(0.8)).multilineTextAlignment(TextAlignment.center).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun footerContent(alert: PowerupLevelUpgradeAlert, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            alert.part(6).Compose(composectx)
            // The buttons sit side by side 12 points apart.
            HStack(spacing = 12.0) { -> alert.part(5) }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun costContent(alert: PowerupLevelUpgradeAlert, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The cost line is hidden at the maximum level and while an upgrade plays.
            if (!alert.isMaxed && alert._costShown.wrappedValue) {
                // Prices the next level from the shown level; at level 3 the line reads "COST: 7
                // SHARDS · YOU HAVE n".
                Text("COST: ${PowerupLevelRules.upgradeCost(alert.level + 1)} SHARDS  \u00b7  YOU HAVE ${alert.store.availablePoints}").font(Font.agencyBold(16.0)).foregroundStyle(alert.theme.accent).lineLimit(1).minimumScaleFactor(0.6).Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun buttonContent(alert: PowerupLevelUpgradeAlert, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            if (!alert.isMaxed) {
                // UPGRADE is disabled while a frozen level is set, which blocks a second tap
                // during the sequence, and also when the store refuses the upgrade.
                alert.button("UPGRADE", DeferredUpgradeAlertCall(alert, 0) as () -> Unit).disabled(alert._shownLevel.wrappedValue != null || !alert.store.canUpgrade(alert.powerup)).Compose(composectx)
            }
            // CLOSE is always shown, even at the maximum level.
            alert.button("CLOSE", DeferredUpgradeAlertCall(alert, 1) as () -> Unit).Compose(composectx)
            return ComposeResult.ok
        }

        /** The line of a level: its change to the next one, or MAX. */
        @JvmStatic
        fun levelRow(level: Int): View = if (level >= PowerupLevelRules.maxLevel) Text("${levelLabel(level)}  \u00b7  MAX").font(Font.agencyBold(22.0)) else levelChangeContent(level, level + 1)

        /** For example "LV 3". */
        @JvmStatic
        fun levelLabel(level: Int): String = "LV $level"

        /** For example "LV 3 TO LV 4". */
        @JvmStatic
        fun levelChangeContent(from: Int, to: Int): View =
            ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> levelUpgradeContent(from, to, composectx, composer, changed) }

        @JvmStatic
        fun levelUpgradeContent(from: Int, to: Int, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult =
            Text("${levelLabel(from)} TO ${levelLabel(to)}").font(Font.agencyBold(22.0)).Compose(composectx)

        /** UPGRADE: the shards are spent, then the old level fades out, the sound plays, and the new level fades in. */
        @JvmStatic
        fun confirmUpgrade(alert: PowerupLevelUpgradeAlert): Unit? {
            // The level is read before the store changes, so the frozen value is the old one.
            val from = alert.store.level(alert.powerup)
            // When the store refuses the upgrade, the method returns null and leaves all three
            // State values untouched.
            if (!alert.store.upgrade(alert.powerup)) {
                return null
            }
            // Freezes the old level so the view keeps showing it while the store already holds the
            // new one.
            handleLevelValue(alert, from)
            // Hides the cost line at once, without animation.
            alert._costShown.wrappedValue = false
            // The first step runs immediately; three more run after 0.25 s, and the last runs
            // after 0.5 s.
            DeferredUpgradeAlertCall(alert, 4).invoke()
            // The delay is measured from the current time plus upgradeStepDuration seconds on the
            // main queue.
            DispatchQueue.main.asyncAfter(Double.now() + upgradeStepDuration) {
                DeferredUpgradeAlertCall(alert, 6).invoke()
                DeferredUpgradeAlertCall(alert, 7).invoke()
                DeferredUpgradeAlertCall(alert, 3).invoke()
                // This nested delay starts only after the outer steps have run, so the last step
                // runs 0.5 s after the tap.
                DispatchQueue.main.asyncAfter(Double.now() + upgradeStepDuration) { DeferredUpgradeAlertCall(alert, 8).invoke() }
            }
            return Unit
        }

        /** The badge holds [level] while the upgrade plays, whatever the store says. */
        @JvmStatic
        fun handleLevelValue(alert: PowerupLevelUpgradeAlert, level: Int): Unit? {
            alert._shownLevel.wrappedValue = level
            return Unit
        }

        @JvmStatic
        fun animateLevelOut(alert: PowerupLevelUpgradeAlert): Unit? {
            // Runs inside withAnimation so the level line fades out rather than vanishing.
            withAnimation { alert._levelOpacity.wrappedValue = 0.0 }
            return Unit
        }

        @JvmStatic
        fun playUpgradeSound(alert: PowerupLevelUpgradeAlert): Unit? {
            MenuSoundManager.shared.playLevelUp()
            return Unit
        }

        @JvmStatic
        fun revealNewLevel(alert: PowerupLevelUpgradeAlert): Unit? {
            // Clearing the override makes level read from the store again, which now holds the
            // raised level after a successful upgrade.
            alert._shownLevel.wrappedValue = null
            return Unit
        }

        @JvmStatic
        fun animateLevelIn(alert: PowerupLevelUpgradeAlert): Unit? {
            // Fades the level line back in, now showing the store's level.
            withAnimation { alert._levelOpacity.wrappedValue = 1.0 }
            return Unit
        }

        @JvmStatic
        fun finishUpgradeAnimation(alert: PowerupLevelUpgradeAlert): Unit? {
            DeferredUpgradeAlertCall(alert, 5).invoke()
            return Unit
        }

        @JvmStatic
        fun showCostLabel(alert: PowerupLevelUpgradeAlert): Unit? {
            // Brings the cost line back with animation; it now prices the level after the new one.
            withAnimation { alert._costShown.wrappedValue = true }
            return Unit
        }

        /** CLOSE: a running upgrade's presentation ends, then the alert closes. */
        @JvmStatic
        fun cancelUpgrade(alert: PowerupLevelUpgradeAlert): Unit? {
            // The presentation is ended before the close call, so the alert closes with its state
            // reset.
            DeferredUpgradeAlertCall(alert, 9).invoke()
            DeferredUpgradeAlertCall(alert, 2).invoke()
            return Unit
        }

        @JvmStatic
        fun dismissAlert(alert: PowerupLevelUpgradeAlert): Unit? {
            // Plays the tap sound, then hands closing to onClose.
            MenuSoundManager.shared.playButtonTap()
            alert.onClose()
            return Unit
        }

        @JvmStatic
        fun resetAlertState(alert: PowerupLevelUpgradeAlert): Unit? {
            // Puts all three values back to their starting values: no override, full opacity and
            // the cost line shown.
            alert._shownLevel.wrappedValue = null
            alert._levelOpacity.wrappedValue = 1.0
            alert._costShown.wrappedValue = true
            return Unit
        }

        // Seconds between the timed steps of the upgrade sequence.
        private const val upgradeStepDuration = 0.25
    }

    private fun button(title: String, action: () -> Unit): View {
        return Button(action = action) {
            // The title goes through LocalizedStringKey, so "UPGRADE" and "CLOSE" can be looked up
            // as localization keys; the label is a fixed 130 by 44 frame.
            Text(LocalizedStringKey(title)).font(Font.agencyBold(20.0)).foregroundStyle(Color.black).frame(width = 130.0, height = 44.0)
        }.originalBlitzOrangeButtonCompat()
    }
}
