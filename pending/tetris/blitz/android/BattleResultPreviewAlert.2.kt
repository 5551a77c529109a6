package tetris.blitz.android

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import skip.lib.Int
import skip.lib.Task
import skip.lib.infinity
import skip.lib.rounded
import skip.lib.sref
import skip.ui.Alignment
import skip.ui.Axis
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Divider
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.Rectangle
import skip.ui.ScrollView
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

// Members used here but declared in other sections:
//   private fun matchupHeaderView(alert: BattleResultPreviewAlert): View
//   private fun resultActionsViewContent(alert: BattleResultPreviewAlert): View
//   private fun rewardClaimSection(): View
//   private fun setDidPlayRankedRevealSounds(value: Boolean)
internal class BattleResultPreviewAlert(
    private val opponent: BattlePlaceholderOpponent,
    private val result: GameCenterBattleResultSummary,
    private val rewardCoins: Int,
    private val isRewardClaimed: Boolean,
    private val isClaimingReward: Boolean,
    private val canWatchOpponentReplay: Boolean,
    private val isDownloadingReplay: Boolean,
    private val onWatchOpponentReplay: () -> Unit,
) : View {
    // Assigned when the alert is constructed.
    private lateinit var _didPlayRankedRevealSounds: State<Boolean>

    private fun getDidPlayRankedRevealSounds(): Boolean {
        return _didPlayRankedRevealSounds.wrappedValue
    }

    // Scrolling content of the alert: header, ranked panel, comparison rows and actions.
    private val bodyContent: ComposeBuilder
        get() = ComposeBuilder { composectx: ComposeContext ->
            ScrollView(Axis.Set.vertical, true) {
                ComposeBuilder { composectx: ComposeContext ->
                    VStack(spacing = 0.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            matchupHeader.Compose(composectx)
                            // The ranked panel only appears for ranked battles. Even then it may
                            // render empty; see rankedResultPanel.
                            if (opponent.isRankedBattle) {
                                rankedResultPanel().Compose(composectx)
                            }
                            BattleResultPowerupRow(result.localPowerups, result.opponentPowerups).Compose(composectx)
                            BattleResultFinisherRow(result.localFinisher, result.opponentFinisher).Compose(composectx)
                            // Multipliers are rounded to whole numbers for display, so 2.4 shows
                            // as 2.
                            BattleResultMultiplierRow(
                                Int(result.localFinalMultiplier.rounded()),
                                Int(result.opponentFinalMultiplier.rounded())
                            ).Compose(composectx)
                            BattleResultScoreRow(result.localScore, result.opponentScore).Compose(composectx)
                            opponentReplayAction().Compose(composectx)
                            rewardClaimSection().Compose(composectx)
                            resultActions.Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
            .frame(maxHeight = 650.0)
            .Compose(composectx)
            ComposeResult.ok
        }

    private val matchupHeader: View
        get() {
            return ZStack { matchupHeaderView(this) }
                .frame(height = 180.0)
                .overlay(Rectangle().stroke(Color(red = 0.87, green = 0.18, blue = 1.0).opacity(0.62), lineWidth = 2.0))
        }

    private val resultHeadline: String
        get() {
            // Draw must be checked first, because didLocalPlayerWin is false for a draw and would
            // otherwise show "LOSS".
            if (isBattleDraw) {
                return "DRAW"
            }
            return if (didLocalPlayerWin) "WIN" else "LOSS"
        }

    /**
     * A ranked settlement decides the result whenever one exists. result.isTie is used only when
     * there is no ranked outcome.
     */
    private val isBattleDraw: Boolean
        get() = rankedLocalOutcome == BattleRankedOutcome.draw || (rankedLocalOutcome == null && result.isTie)

    private val didLocalPlayerWin: Boolean
        get() {
            // The ranked outcome overrides result.didLocalPlayerWin. An opponent timeout counts as
            // a win, and our own timeout or a draw counts as not winning.
            rankedLocalOutcome?.let { let_outcome ->
                return when (let_outcome) {
                    BattleRankedOutcome.win, BattleRankedOutcome.opponentTimeout -> true

                    BattleRankedOutcome.loss, BattleRankedOutcome.timeout, BattleRankedOutcome.draw -> false
                }
            }
            return result.didLocalPlayerWin
        }

    private val resultActions: View
        get() {
            val r = HStack(spacing = 12.0) { resultActionsViewContent(this) }

            return r.padding(Edge.Set.horizontal, 14.0).padding(Edge.Set.top, 18.0).padding(Edge.Set.bottom, 12.0)
        }

    /**
     * Null when there are no ranked details or no settlement for this device's role. Callers then
     * fall back to the plain battle result.
     */
    private val rankedLocalOutcome: BattleRankedOutcome?
        get() {
            return opponent.rankedDetails?.localSettlement(opponent.randomCloudRole)?.outcome
        }

    private val rankedOutcomeColor: Color
        get() {
            when (rankedLocalOutcome) {
                BattleRankedOutcome.win, BattleRankedOutcome.opponentTimeout -> return Color(red = 0.49, green = 1.0, blue = 0.31)

                BattleRankedOutcome.loss, BattleRankedOutcome.timeout -> return Color(red = 1.0, green = 0.38, blue = 0.31)

                // A draw, or a battle with no ranked settlement, falls through to the amber colour
                // below.
                BattleRankedOutcome.draw, null -> {}
            }
            return Color(red = 1.0, green = 0.7, blue = 0.14)
        }

    private val rewardClaimButtonTitle: String
        get() {
            // Claimed takes precedence over claiming. A zero or negative reward drops the amount
            // from the title: 120 coins while claiming reads "CLAIMING 120", 0 coins reads
            // "CLAIMING REWARD".
            if (isRewardClaimed) {
                return "CLAIMED"
            }
            if (isClaimingReward) {
                return rewardCoins.takeIf { it > 0 }?.let { "CLAIMING ${it}" } ?: "CLAIMING REWARD"
            }
            return rewardCoins.takeIf { it > 0 }?.let { "CLAIM ${it}" } ?: "CLAIM REWARD"
        }

    /**
     * Emits nothing when the replay cannot be watched. While downloading, the button stays visible
     * but disabled, and its label switches to "DOWNLOADING".
     */
    private fun opponentReplayAction(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            if (canWatchOpponentReplay) {
                Button(action = onWatchOpponentReplay, label = {
                    ComposeBuilder { composectx: ComposeContext ->
                        HStack(spacing = 7.0) {
                            ComposeBuilder { composectx: ComposeContext ->
                                OriginalBlitzReplayPlayIcon().frame(width = 28.0, height = 28.0).Compose(composectx)
                                Text(if (isDownloadingReplay) "DOWNLOADING" else "WATCH OPPONENT")
                                    .font(Font.agencyBold(23.0))
                                    .foregroundStyle(Color.black)
                                    .lineLimit(1)
                                    .minimumScaleFactor(0.64)
                                    .Compose(composectx)
                                ComposeResult.ok
                            }
                        }
                        .frame(maxWidth = Double.infinity)
                        .frame(height = 50.0)
                        .background(OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.orange))
                        .Compose(composectx)
                        ComposeResult.ok
                    }
                })
                .disabled(isDownloadingReplay)
                .padding(Edge.Set.horizontal, 14.0)
                .padding(Edge.Set.top, 12.0)
                .accessibilityLabel(LocalizedStringKey("Watch opponent replay"))
                .Compose(composectx)
            }
            ComposeResult.ok
        }
    }

    internal fun playRankedRevealSounds() {
        // Plays once per alert, and only for ranked battles. The flag is set before any sound
        // starts, so a second call during the delayed sequence returns here.
        if (!opponent.isRankedBattle || getDidPlayRankedRevealSounds()) {
            return
        }
        setDidPlayRankedRevealSounds(true)
        val cue = if (isBattleDraw) {
            "SFX_UI_BattlesBattleDrawReveal"
        } else {
            if (didLocalPlayerWin) "SFX_UI_BattlesBattleWinnerReveal" else "SFX_UI_BattlesBattleLoserReveal"
        }
        MenuSoundManager.shared.play(cue)
        val ranked = opponent.rankedDetails.sref()
        // Friendly rematches still get the reveal cue above but skip the rank score and ladder
        // sounds. A missing match or settlement also stops here.
        if (ranked == null || ranked.friendlyRematch) {
            return
        }
        val match = ranked.localMatch(opponent.randomCloudRole) ?: return
        val settlement = ranked.localSettlement(opponent.randomCloudRole) ?: return
        val transition = ranked.localRankTransition(match, settlement)
        // Timing after the reveal cue: score count at 1.4 s, then the rank ladder at 2.5 s. The
        // ladder plays only when the rank actually changed. With no transition, the task waits 1.4
        // s and plays nothing.
        Task(true) {
            delay(1.4.seconds)
            if (transition != null) {
                MenuSoundManager.shared.playRankedScoreCount()
                delay(1.1.seconds)
                if (transition.didRankChange) {
                    MenuSoundManager.shared.playRankedRankLadder()
                }
            }
        }
    }

    private fun rankedOutcomeTitle(outcome: BattleRankedOutcome): String {
        return when (outcome) {
            // An opponent timeout shares the "VICTORY" title with a normal win.
            BattleRankedOutcome.win, BattleRankedOutcome.opponentTimeout -> "VICTORY"
            BattleRankedOutcome.loss -> "DEFEAT"
            BattleRankedOutcome.timeout -> "TIME EXPIRED"
            BattleRankedOutcome.draw -> "DRAW"
        }
    }

    /**
     * Draws nothing unless ranked details, the local match and the local settlement are all
     * present.
     */
    private fun rankedResultPanel(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            val ranked = opponent.rankedDetails.sref()
            if (ranked != null) {
                val match = ranked.localMatch(opponent.randomCloudRole)
                if (match != null) {
                    val settlement = ranked.localSettlement(opponent.randomCloudRole)
                    if (settlement != null) {
                        val transition = ranked.localRankTransition(match, settlement)
                        VStack(spacing = 5.0) {
                            ComposeBuilder { composectx: ComposeContext ->
                                Text(rankedOutcomeTitle(settlement.outcome))
                                    .foregroundStyle(rankedOutcomeColor)
                                    .Compose(composectx)
                                ComposeResult.ok
                            }
                        }
                        .padding(Edge.Set.vertical, 6.0)
                        .background(Color(red = 0.04, green = 0.02, blue = 0.2))
                        .overlay(Alignment.bottom) {
                            ComposeBuilder { composectx: ComposeContext ->
                                Divider().Compose(composectx)
                                ComposeResult.ok
                            }
                        }
                        .Compose(composectx)
                    }
                }
            }
            ComposeResult.ok
        }
    }
}
