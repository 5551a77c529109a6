/*
 * Renders the outcome of one daily challenge run from a DailyChallengeAttemptResolution, which
 * alone decides which parts appear. didComplete picks the header's text and colour. A non-null
 * reward adds the reward block and plays GOLD_COLLECT on appear. A failed run with no reward adds
 * the tries-left line. body and every section are built through small dispatch objects, each made
 * with this view or a reward part plus an index. The view keeps no state of its own, and CONTINUE
 * only forwards to onContinue.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.foundation.formatted
import skip.lib.uppercased
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/**
 * The end of a daily challenge attempt: COMPLETE with what it paid, or FAILED with the tries that
 * are left, and a button back.
 */
internal class DailyChallengeResultView(internal val run: DailyChallengeRun, internal val resolution: DailyChallengeAttemptResolution, internal val onContinue: () -> Unit): View {
    /**
     * Built through DailyChallengeResultViewLambda index 1, with the result cast to View.
     */
    override fun body(): View = DailyChallengeResultViewLambda(this, 1).invoke() as View

    companion object {
        // The screen's parts, as DailyChallengeResultViewLambda, DailyChallengeResultContent,
        // DailyChallengeResultContent2 and DailyChallengeRewardDispatch call them.

        @JvmStatic
        fun continueAction(view: DailyChallengeResultView): Unit? {
            // Calls the owner's callback and returns Unit; where the screen goes next is up to the
            // owner.
            view.onContinue()
            return Unit
        }

        /** The result, with the reward's sound as it appears. */
        @JvmStatic
        fun screenBuilder(view: DailyChallengeResultView): View =
            (DailyChallengeResultViewLambda(view, 4).invoke() as View).accessibilityIdentifier("daily-challenge-result").onAppear { DailyChallengeResultViewLambda(view, 2).invoke() }

        @JvmStatic
        fun startResultMusic(view: DailyChallengeResultView): Unit? {
            // The sound depends only on whether a reward came with the resolution, not on
            // didComplete.
            if (view.resolution.reward != null) MenuSoundManager.shared.play("GOLD_COLLECT")
            return Unit
        }

        @JvmStatic
        fun headerBuilder(view: DailyChallengeResultView): View =
            Text(if (view.resolution.didComplete) "CHALLENGE COMPLETE" else "CHALLENGE FAILED").font(Font.agencyBold(28.0)).foregroundStyle(if (view.resolution.didComplete) Color.yellow else Color.white)

        @JvmStatic
        fun paddedStackBuilder(view: DailyChallengeResultView): View {
            // Composes content parts 0 through 3 in loop order, which is their order on screen, 12
            // points apart inside 16 points of padding.
            return VStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (part in 0..3) {
                        ComposeBuilder(DailyChallengeResultContent(view, part)).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.padding(16.0)
        }

        /** A missed goal's tries that are left. */
        @JvmStatic
        fun scoreLabel(view: DailyChallengeResultView): View =
            Text(if (view.resolution.attemptsRemaining == 1) "1 TRY LEFT" else "${view.resolution.attemptsRemaining} TRIES LEFT").font(Font.agencyBold(18.0)).foregroundStyle(Color.white.opacity(0.8))

        @JvmStatic
        fun resultHeaderContent(view: DailyChallengeResultView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (DailyChallengeResultViewLambda(view, 3).invoke() as View).Compose(composectx)
            // The run's definition is nullable; without one, no prompt line is drawn under the
            // header.
            view.run.definition?.let { Text(it.prompt.uppercased()).font(Font.agencyBold(16.0)).foregroundStyle(Color.white).lineLimit(2).minimumScaleFactor(0.6).Compose(composectx) }
            return ComposeResult.ok
        }

        @JvmStatic
        fun resultScoreContent(view: DailyChallengeResultView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Shown only when there is neither a reward nor a completion. A completed run without
            // a reward therefore shows no tries line either.
            if (view.resolution.reward == null && !view.resolution.didComplete) {
                (DailyChallengeResultViewLambda(view, 5).invoke() as View).Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun resultRewardsContent(view: DailyChallengeResultView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Without a reward this section returns early and composes nothing.
            val reward = view.resolution.reward ?: return ComposeResult.ok
            VStack(spacing = 8.0) { ComposeBuilder(DailyChallengeRewardComposeThunk(reward, 1)) }.Compose(composectx)
            return ComposeResult.ok
        }

        // The reward's parts, as DailyChallengeRewardComposeThunk and DailyChallengeRewardSupplier call them.

        /** The reward's title, its coins, then its powerups and finisher. */
        @JvmStatic
        fun rewardCompose(reward: DailyChallengeReward, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (DailyChallengeRewardSupplier(reward, 0).invoke() as View).Compose(composectx)
            HStack(spacing = 6.0) { ComposeBuilder(DailyChallengeRewardComposeThunk(reward, 0)) }.Compose(composectx)
            ComposeBuilder(DailyChallengeRewardComposeThunk(reward, 2)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun coinsContent(reward: DailyChallengeReward, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (DailyChallengeRewardSupplier(reward, 2).invoke() as View).Compose(composectx)
            (DailyChallengeRewardSupplier(reward, 1).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun powerupListContent(reward: DailyChallengeReward, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Each powerup's row comes from BlitzStaticDispatchFunction(20), cast to ForEach's
            // content type; an empty powerups array gives no rows.
            ForEach(reward.powerups, content = BlitzStaticDispatchFunction(20) as (DailyChallengePowerupReward) -> View).Compose(composectx)
            // The finisher row, if present, comes after every powerup row.
            reward.finisher?.let { finisherBuilder(it).Compose(composectx) }
            return ComposeResult.ok
        }

        /** A won powerup's row in the reward's list, as BlitzStaticDispatchFunction calls it. */
        @JvmStatic
        fun powerupIconBuilder(powerup: DailyChallengePowerupReward): View = DailyChallengeRewardDispatch(powerup, 1).invoke() as View

        @JvmStatic
        fun rewardTitle(reward: DailyChallengeReward): View = Text(LocalizedStringKey("REWARD")).font(Font.agencyBold(18.0)).foregroundStyle(Color.white.opacity(0.8))

        /**
         * Coins are shown with a leading "+" and the platform's number formatting, e.g. 1500
         * becomes "+1,500" in an English locale.
         */
        @JvmStatic
        fun rewardAmount(reward: DailyChallengeReward): View = Text("+" + reward.coins.formatted()).font(Font.agencyBold(22.0)).foregroundStyle(Color.yellow)

        @JvmStatic
        fun rewardIcon(reward: DailyChallengeReward): View = OriginalBlitzStandardCoinIcon().frame(width = 24.0, height = 24.0)

        /** The button's CONTINUE. */
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The fixed 160 by 48 frame sets the button's size; the text is black over the orange
            // button style.
            Text(LocalizedStringKey("CONTINUE")).font(Font.agencyBold(22.0)).foregroundStyle(Color.black).frame(width = 160.0, height = 48.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun resultButtonsContent(view: DailyChallengeResultView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A tap runs DailyChallengeResultViewLambda index 0. The label is composed with the
            // current composer and a changed value of 0.
            Button(action = { DailyChallengeResultViewLambda(view, 0).invoke() }) { ->
                ComposeBuilder { composectx: ComposeContext -> composeContent(composectx, currentComposer, 0) }
            }.originalBlitzOrangeButtonCompat().accessibilityIdentifier("daily-challenge-continue").Compose(composectx)
            return ComposeResult.ok
        }

        /** A won powerup's row: icon, then name and quantity. */
        @JvmStatic
        fun row(reward: DailyChallengePowerupReward): View = HStack(spacing = 6.0) { ComposeBuilder(DailyChallengeResultContent2(reward, 1)) }

        @JvmStatic
        fun quantityLabel(reward: DailyChallengePowerupReward): View =
            Text("${reward.powerup.displayName.uppercased()} x${reward.quantity}").font(Font.agencyBold(18.0)).foregroundStyle(Color.white)

        @JvmStatic
        fun powerupRewardContent(reward: DailyChallengePowerupReward, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            PowerupIconView(reward.powerup).frame(width = 30.0, height = 30.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun powerupRowContent(reward: DailyChallengePowerupReward, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The icon comes first, through DailyChallengeResultContent2 index 0, then the label
            // through DailyChallengeRewardDispatch index 0.
            ComposeBuilder(DailyChallengeResultContent2(reward, 0)).Compose(composectx)
            (DailyChallengeRewardDispatch(reward, 0).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        /** A won finisher's row: icon and name. */
        @JvmStatic
        fun finisherBuilder(finisher: FinisherType): View {
            return HStack(spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext -> finisherRewardContent(finisher, composectx, currentComposer, 0) }
            }
        }

        @JvmStatic
        fun finisherRewardContent(finisher: FinisherType, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            FinisherIconView(finisher).frame(width = 30.0, height = 30.0).Compose(composectx)
            // The count is always x1, because a reward holds at most one finisher.
            Text("${finisher.displayName.uppercased()} x1").font(Font.agencyBold(18.0)).foregroundStyle(Color.white).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
