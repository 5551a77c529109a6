/*
 * Builds the level-up alert. The alert is shown inside BlitzAlert with a fixed title, a width of
 * 430 and the caller's onClose. Its content is a vertical stack in this order: a line with the old
 * and new level, an optional rewards section, the unlocks heading and list, and an OK button. body
 * only arranges the pieces. rewardList and unlockList each read the shared LevelUpAlertState and
 * decide what to show from whether its reward and unlock collections are empty. The alert can
 * close in two ways: onClose is passed to BlitzAlert, and the OK button calls it after playing the
 * tap sound.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer

import skip.lib.infinity
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.LocalizedStringKey
import skip.ui.RoundedRectangle
import skip.ui.ScrollView
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/**
 * state is read again on every body call, so the level line, rewards and unlocks always reflect
 * its current contents. onClose is used in two places: it goes to BlitzAlert and is called by the
 * OK button.
 */
internal class LevelUpBlitzAlert(
    internal val state: LevelUpAlertState,
    internal val onClose: () -> Unit
) : View {

    override fun body(): View {
        return ComposeBuilder(LevelUpBlitzAlertComposable(this, 0))
    }

    private fun rewardList(): View {
        return ComposeBuilder(LevelUpBlitzAlertComposable(this, 3))
    }

    private fun unlockList(): View {
        return ComposeBuilder(LevelUpBlitzAlertComposable(this, 7))
    }

    companion object {
        // The alert's composable bodies, as LevelUpBlitzAlertComposable calls them (matched by place:
        // the names say nothing of the bodies).
        @JvmStatic
        fun titleContent(alert: LevelUpBlitzAlert, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            BlitzAlert(
                title = "LEVEL UP!",
                maxWidth = 430.0,
                onClose = alert.onClose,
                content = LevelUpBlitzAlertDispatch(alert, 0) as () -> View
            ).Compose(ctx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun headerContent(alert: LevelUpBlitzAlert, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 14.0, content = LevelUpBlitzAlertDispatch(alert, 3) as () -> View).Compose(ctx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun levelContent(alert: LevelUpBlitzAlert, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(LevelUpBlitzAlertDispatch(alert, 6).invoke() as LocalizedStringKey)
                .font(Font.agencyBold(24.0))
                .foregroundStyle(Color.yellow)
                .blitzMonospacedDigitCompat()
                .lineLimit(1)
                .minimumScaleFactor(0.62)
                .Compose(ctx)
            // rewardList can compose nothing at all. When it does, the stack goes
            // straight from the level line to the "YOU UNLOCKED:" heading, with
            // only the stack spacing of 14 between them.
            alert.rewardList().Compose(ctx)
            Text(LocalizedStringKey("YOU UNLOCKED:"))
                .font(Font.agencyBold(22.0))
                .foregroundStyle(Color.white)
                .lineLimit(1)
                .minimumScaleFactor(0.62)
                .Compose(ctx)
            alert.unlockList().Compose(ctx)
            // The tap sound is played before onClose runs. The label has a fixed
            // 142 by 48 frame, so its size does not change with the text.
            Button(action = { LevelUpBlitzAlertDispatch(alert, 7).invoke() }, label = { H4() }).originalBlitzOrangeButtonCompat().Compose(ctx)
            // Each nested ComposeBuilder closure must end by returning
            // ComposeResult.ok after composing its children into the context it
            // was given.
            return ComposeResult.ok
        }

        @JvmStatic
        fun rewardContent(alert: LevelUpBlitzAlert, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The reward section is shown only when there is at least one coin or powerup reward.
            if (alert.state.coinReward > 0 || !alert.state.powerupRewards.isEmpty) {
                VStack(spacing = 8.0, content = LevelUpBlitzAlertDispatch(alert, 5) as () -> View).Compose(ctx)
            }
            // When there are no coins and no powerups, nothing is composed and the closure still
            // returns ok, so the section takes no space.
            return ComposeResult.ok
        }

        @JvmStatic
        fun messageContent(alert: LevelUpBlitzAlert, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(LocalizedStringKey("YOU GOT:"))
                .font(Font.agencyBold(22.0))
                .foregroundStyle(Color.white)
                .lineLimit(1)
                .minimumScaleFactor(0.62)
                .Compose(ctx)
            // The reward rows sit in a ScrollView capped at a height of 180. A long
            // list of powerups scrolls instead of stretching the alert.
            ScrollView(content = LevelUpBlitzAlertDispatch(alert, 2) as () -> View).frame(maxHeight = 180.0).Compose(ctx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun iconContent(alert: LevelUpBlitzAlert, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            if (alert.state.coinReward > 0) {
                LevelUpCoinRewardRow(alert.state.coinReward).Compose(ctx)
            }
            // One LevelUpPowerupRewardRow is composed for each entry
            // in powerupRewards, in the collection's order.
            ForEach(alert.state.powerupRewards) { reward -> powerupRewardRow(reward) }.Compose(ctx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun buttonContent(alert: LevelUpBlitzAlert, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 8.0, content = LevelUpBlitzAlertDispatch(alert, 1) as () -> View).Compose(ctx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun backgroundContent(alert: LevelUpBlitzAlert, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            if (alert.state.unlocks.isEmpty) {
                Text(LocalizedStringKey("NO NEW UNLOCKS"))
                    .font(Font.agencyBold(20.0))
                    .foregroundStyle(Color.white.opacity(0.72))
                    .lineLimit(1)
                    .minimumScaleFactor(0.62)
                    .frame(maxWidth = Double.infinity)
                    .frame(height = 54.0)
                    .background(RoundedRectangle(cornerRadius = 6.0).fill(Color.black.opacity(0.52)))
                    .overlay(RoundedRectangle(cornerRadius = 6.0).stroke(Color.orange.opacity(0.76), lineWidth = 2.0))
                    .Compose(ctx)
            } else {
                // The unlock list scrolls once its content is taller than 210, which is a slightly
                // larger cap than the rewards list uses.
                ScrollView(content = LevelUpBlitzAlertDispatch(alert, 8) as () -> View).frame(maxHeight = 210.0).Compose(ctx)
            }
            // Both branches end here, so unlockList always returns ok after composing either the
            // placeholder or the list.
            return ComposeResult.ok
        }

        @JvmStatic
        fun badgeContent(alert: LevelUpBlitzAlert, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ForEach(alert.state.unlocks) { unlock -> unlockRow(unlock) }.Compose(ctx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun footerContent(alert: LevelUpBlitzAlert, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 8.0, content = LevelUpBlitzAlertDispatch(alert, 4) as () -> View).Compose(ctx)
            return ComposeResult.ok
        }

        // The alert's lambda bodies, as LevelUpBlitzAlertDispatch calls them.

        /** BlitzAlert's content. */
        @JvmStatic @JvmName("bodyBuilder")
        internal fun bodyBuilder(alert: LevelUpBlitzAlert): View = ComposeBuilder(LevelUpBlitzAlertComposable(alert, 1))

        @JvmStatic @JvmName("contentView")
        internal fun contentView(alert: LevelUpBlitzAlert): View = ComposeBuilder(LevelUpBlitzAlertComposable(alert, 2))

        /** OK's label as the button takes it. */
        @JvmStatic
        fun H4(): View = ComposeBuilder { ctx: ComposeContext, composer: Composer, changed: Int -> composeContent(ctx, composer, changed) }

        /** OK's label, as ComposeContentSwitch calls it. */
        @JvmStatic
        fun composeContent(ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(LocalizedStringKey("OK"))
                .font(Font.agencyBold(22.0))
                .foregroundStyle(Color.black)
                .originalBlitzStandardButtonSingleLineFitCompat()
                .originalBlitzStandardButtonLabelInsetCompat()
                .frame(width = 142.0, height = 48.0)
                .Compose(ctx)
            return ComposeResult.ok
        }

        @JvmStatic @JvmName("levelRangeKey")
        internal fun levelRangeKey(alert: LevelUpBlitzAlert): LocalizedStringKey {
            // The key is built from alternating literal and interpolated
            // segments. For example, oldLevel 3 and newLevel 4 produce "LV 3
            // TO LV 4". The header uses lineLimit 1 with a minimum scale of
            // 0.62, so long level numbers shrink the text instead of wrapping
            // it.
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendLiteral("LV ")
            str.appendInterpolation(alert.state.oldLevel)
            str.appendLiteral(" TO LV ")
            str.appendInterpolation(alert.state.newLevel)
            return LocalizedStringKey(str)
        }

        @JvmStatic @JvmName("onOkTapped")
        internal fun onOkTapped(alert: LevelUpBlitzAlert): Unit? {
            MenuSoundManager.shared.playButtonTap()
            alert.onClose()
            return Unit
        }

        @JvmStatic @JvmName("rewardStackView")
        internal fun rewardStackView(alert: LevelUpBlitzAlert): View = ComposeBuilder(LevelUpBlitzAlertComposable(alert, 4))

        @JvmStatic @JvmName("rewardListView")
        internal fun rewardListView(alert: LevelUpBlitzAlert): View = ComposeBuilder(LevelUpBlitzAlertComposable(alert, 6))

        @JvmStatic @JvmName("rewardItemsView")
        internal fun rewardItemsView(alert: LevelUpBlitzAlert): View = ComposeBuilder(LevelUpBlitzAlertComposable(alert, 5))

        @JvmStatic @JvmName("unlockListView")
        internal fun unlockListView(alert: LevelUpBlitzAlert): View = ComposeBuilder(LevelUpBlitzAlertComposable(alert, 9))

        /** The row of a powerup that the new level gave. */
        @JvmStatic
        fun powerupRewardRow(reward: OriginalBlitzEconomy.LevelPowerupRewardItem): View =
            ComposeBuilder { ctx: ComposeContext, composer: Composer, changed: Int -> composeRewardItemContent(reward, ctx, composer, changed) }

        @JvmStatic
        fun composeRewardItemContent(reward: OriginalBlitzEconomy.LevelPowerupRewardItem, ctx: ComposeContext, composer: Composer, changed: Int?): ComposeResult = LevelUpPowerupRewardRow(reward).Compose(ctx)

        @JvmStatic
        fun unlockRow(unlock: OriginalBlitzEconomy.LevelUnlockItem): View = ComposeBuilder(LevelUnlockRowContent(unlock, 1))

        /** The row of an unlock that the new level brought. */
        @JvmStatic
        fun unlockItemCompose(unlock: OriginalBlitzEconomy.LevelUnlockItem, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult = LevelUpUnlockRow(unlock).Compose(ctx)

        @JvmStatic @JvmName("unlockStackView")
        internal fun unlockStackView(alert: LevelUpBlitzAlert): View = ComposeBuilder(LevelUpBlitzAlertComposable(alert, 8))
    }
}
