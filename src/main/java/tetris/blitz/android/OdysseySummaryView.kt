package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.formatted
import skip.lib.joined
import skip.lib.uppercased
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.ScrollView
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * The end of an Odyssey run, won or lost: the round it reached, the last round's score against its target, the
 * run's coins and what it held, the Odyssey record (runs, best round, wins), and a new run or the menu.
 */
internal class OdysseySummaryView(internal val run: OdysseyRunState, internal val result: OdysseyRoundResult?, internal val onNewRun: () -> Unit, internal val onReturnToMainMenu: () -> Unit) : View {
    override fun body(): View {
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(OdysseySummaryContentRenderer(this, 6)).Compose(composectx)
                ScrollView { ->
                    VStack(spacing = 14.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            for (part in 0 until 6) ComposeBuilder(OdysseySummaryContentRenderer(this, part)).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.padding(20.0)
                }.Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        @JvmStatic
        fun summaryHeaderContent(view: OdysseySummaryView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val won = view.run.hasReachedWinCondition
            Text(if (won) "ODYSSEY COMPLETE" else "RUN OVER").font(Font.agencyBold(34.0)).foregroundStyle(if (won) Color.gold else Color.red).Compose(context)
            Text("REACHED ROUND ${view.run.round}").font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun summaryScoreContent(view: OdysseySummaryView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val result = view.result ?: return ComposeResult.ok
            statLine("FINAL SCORE", result.score.formatted()).Compose(context)
            statLine("TARGET", (result.effectiveTargetScore ?: view.run.currentTargetScore).formatted()).Compose(context)
            return ComposeResult.ok
        }

        /** The Odyssey record, with this run counted. */
        @JvmStatic
        fun summaryStatsContent(view: OdysseySummaryView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val stats = OdysseyStatsStore.shared
            statLine("RUNS", "${stats.runsStarted}").Compose(context)
            statLine("BEST", "${kotlin.math.max(1, stats.bestRound)}").Compose(context)
            statLine("WINS", "${stats.runsWon}").Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun summaryRewardsContent(view: OdysseySummaryView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            statLine("ODYSSEY COINS", view.run.rCoins.formatted()).Compose(context)
            statLine("ODYSSEY LV", "${OdysseyLevelStore.shared.level}").Compose(context)
            return ComposeResult.ok
        }

        /** What the run held: its Power-Ups and its perks. */
        @JvmStatic
        fun summaryPerksContent(view: OdysseySummaryView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val powerups = view.run.ownedPowerupTypes.sorted { l, r -> l.displayName < r.displayName }
            if (!powerups.isEmpty) statLine("POWER-UPS", powerups.map { "${it.displayName.uppercased()} x${view.run.ownedPowerupCount(it)}" }.joined(separator = ", ")).Compose(context)
            for (perk in view.run.ownedPerks.sorted { l, r -> l.rarity.sortOrder > r.rarity.sortOrder }) {
                Text(perk.description).font(Font.caption).foregroundStyle(perk.rarity.color).Compose(context)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun summaryActionsContent(view: OdysseySummaryView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Button("NEW RUN", action = view.onNewRun).accessibilityIdentifier("odysseySummary.newRun").Compose(composectx)
                    Button("MENU", action = view.onReturnToMainMenu).accessibilityIdentifier("odysseySummary.menu").Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun summaryBackgroundContent(view: OdysseySummaryView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OriginalBlitzUINavigationBackground().ignoresSafeArea().Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun statLineBuilder(label: String, value: String): View = statLine(label, value)

        private fun statLine(label: String, value: String): View {
            return HStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(label).font(Font.agencyBold(16.0)).foregroundStyle(Color.white.opacity(0.7)).Compose(composectx)
                    Spacer().Compose(composectx)
                    Text(value).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }
    }
}
