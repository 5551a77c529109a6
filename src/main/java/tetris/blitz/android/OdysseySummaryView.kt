/*
 * Renders the end-of-run summary. body stacks a background under a BlitzSizeReader, whose size
 * proxy goes through responsiveLayoutBuilder to responsiveLayoutCompose; that function decides
 * landscape from the proxy's size and hands the flag down to the layout parts. Most companion
 * functions come in pairs. A builder wraps a renderer, thunk or dispatcher object, made from the
 * view and an index, in a ComposeBuilder, and a compose function draws one part into the given
 * context. The content functions read the run, the optional round result and the shared Odyssey
 * stores each time they compose. The two closures passed in are attached to the buttons unchanged,
 * and the view keeps no mutable state.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.formatted
import skip.lib.infinity
import skip.lib.joined
import skip.lib.uppercased
import skip.ui.Button
import skip.ui.Color
import skip.ui.Edge
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.ScrollView
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.View
import skip.ui.ZStack

/**
 * The end of an Odyssey run, won or lost: the round it reached, the last round's score against its target, the
 * run's coins and what it held, the Odyssey record (runs, best round, wins), and a new run or the menu.
 */
internal class OdysseySummaryView(internal val run: OdysseyRunState, internal val result: OdysseyRoundResult?, internal val onNewRun: () -> Unit, internal val onReturnToMainMenu: () -> Unit) : View {
    /**
     * The first child is composed beneath the size-driven layout, since a ZStack draws later
     * children on top of earlier ones.
     */
    override fun body(): View {
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                (OdysseySummaryViewThunk(this, 4).invoke() as View).Compose(composectx)
                // BlitzSizeReader supplies the available size as a proxy, and the layout is chosen
                // from that proxy each time one is handed over.
                BlitzSizeReader { proxy -> responsiveLayoutBuilder(this, proxy) }.Compose(composectx)

                ComposeResult.ok
            }
        }
    }

    companion object {
        // The screen's parts, under the names its dispatchers give them; the flag is a landscape size.

        @JvmStatic
        fun `screenBackgroundBuilder$lambda$2`(view: OdysseySummaryView): View = ComposeBuilder(OdysseySummaryContentRenderer(view, 6))

        @JvmStatic
        fun `summaryHeaderBuilder$lambda$4`(view: OdysseySummaryView): View = ComposeBuilder(OdysseySummaryContentRenderer(view, 0))

        /** Landscape's left column: the last round's score and the Odyssey record. */
        @JvmStatic
        fun `landscapePrimaryStatsBuilder$lambda$5`(view: OdysseySummaryView): View = sections(view, 1, 2)

        /** Landscape's right column: the run's coins and level, and what it held. */
        @JvmStatic
        fun `landscapeSecondaryStatsBuilder$lambda$6`(view: OdysseySummaryView): View = sections(view, 3, 4)

        /**
         * One column of parts 1, 2 and 3 in that order; part 4 is not in this list.
         */
        @JvmStatic
        fun `allSummaryStatsBuilder$lambda$8`(view: OdysseySummaryView): View = sections(view, 1, 2, 3)

        /** Portrait's body: the numbers, then what the run held. */
        @JvmStatic
        fun `bodySectionBuilder$lambda$9`(view: OdysseySummaryView): View {
            // A thunk part first, then renderer part 4, with 14 points between them.
            return VStack(spacing = 14.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (OdysseySummaryViewThunk(view, 0).invoke() as View).Compose(composectx)
                    ComposeBuilder(OdysseySummaryContentRenderer(view, 4)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        /**
         * Composes one renderer per index, in the order given, with 14 points between parts.
         * sections(view, 3, 4) puts part 3 above part 4, and passing no indices leaves the stack
         * empty.
         */
        private fun sections(view: OdysseySummaryView, vararg parts: Int): View {
            return VStack(spacing = 14.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    for (part in parts) ComposeBuilder(OdysseySummaryContentRenderer(view, part)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        /**
         * Both this builder and the next wrap an OdysseySummaryContent made from the view, the
         * flag and the proxy. The two constructors take the first two arguments in opposite order.
         */
        @JvmStatic
        fun responsiveStackBuilder(view: OdysseySummaryView, isLandscape: Boolean, proxy: BlitzSizeProxy): View = ComposeBuilder(OdysseySummaryContent(isLandscape, view, proxy))

        @JvmStatic
        fun landscapeSplitBuilder(view: OdysseySummaryView, isLandscape: Boolean, proxy: BlitzSizeProxy): View = ComposeBuilder(OdysseySummaryContent(view, isLandscape, proxy))

        /** The header, the body (split in two columns on a landscape screen) and the actions, scrolling. */
        @JvmStatic
        fun composeFirstContent(view: OdysseySummaryView, isLandscape: Boolean, proxy: BlitzSizeProxy, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Scrolling keeps the header and actions reachable when the content is taller than the
            // screen, and the 20 points of padding sit inside the scroll area. Only the landscape
            // branch hands the size proxy on; portrait uses a thunk built from the view alone.
            ScrollView { ->
                VStack(spacing = 14.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        (OdysseySummaryViewThunk(view, 1).invoke() as View).Compose(composectx)
                        (if (isLandscape) SummaryViewAction(view, isLandscape, proxy).invoke() else OdysseySummaryViewThunk(view, 3).invoke()).let { (it as View).Compose(composectx) }
                        (OdysseySummaryFunction(view, isLandscape, 2).invoke() as View).Compose(composectx)
                        ComposeResult.ok
                    }
                }.padding(20.0)
            }.Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSecondContent(view: OdysseySummaryView, isLandscape: Boolean, proxy: BlitzSizeProxy, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Top alignment makes two columns of unequal height start level at their first rows.
            // Each column has an infinite maxWidth, so both stretch to share the row.
            HStack(alignment = VerticalAlignment.top, spacing = 24.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (OdysseySummaryViewThunk(view, 2).invoke() as View).frame(maxWidth = Double.infinity).Compose(composectx)
                    (OdysseySummaryViewThunk(view, 5).invoke() as View).frame(maxWidth = Double.infinity).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        /**
         * The three action builders wrap the same dispatcher type, with the landscape flag and
         * indices 0, 1 and 2.
         */
        @JvmStatic
        fun actionsSectionBuilder(view: OdysseySummaryView, isLandscape: Boolean): View = ComposeBuilder(OdysseySummaryViewComposeDispatcher(view, isLandscape, 0))

        @JvmStatic
        fun actionRowBuilder(view: OdysseySummaryView, isLandscape: Boolean): View = ComposeBuilder(OdysseySummaryViewComposeDispatcher(view, isLandscape, 1))

        @JvmStatic
        fun summaryActionsBuilder(view: OdysseySummaryView, isLandscape: Boolean): View = ComposeBuilder(OdysseySummaryViewComposeDispatcher(view, isLandscape, 2))

        @JvmStatic
        fun actionsSectionCompose(view: OdysseySummaryView, isLandscape: Boolean, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Adds 8 points above the actions to set them apart from the body.
            VStack { -> ComposeBuilder { composectx: ComposeContext -> (OdysseySummaryFunction(view, isLandscape, 1).invoke() as View).Compose(composectx) } }.padding(Edge.Set.top, 8.0).Compose(context)
            return ComposeResult.ok
        }

        /** The two actions side by side on a landscape screen, one over the other otherwise. */
        @JvmStatic
        fun actionsRowCompose(view: OdysseySummaryView, isLandscape: Boolean, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The same builder goes into either stack, so both layouts compose the same buttons.
            // Only the axis differs, with 12 points between the buttons.
            val actions = ComposeBuilder { composectx: ComposeContext -> (OdysseySummaryFunction(view, isLandscape, 0).invoke() as View).Compose(composectx) }
            (if (isLandscape) HStack(spacing = 12.0) { -> actions } else VStack(spacing = 12.0) { -> actions }).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun summaryActionsCompose(view: OdysseySummaryView, isLandscape: Boolean, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = ComposeBuilder(OdysseySummaryContentRenderer(view, 5)).Compose(context)

        // State starters that BooleanDispatchThunk names; the summary holds no such state yet (no site).
        @JvmStatic
        fun summaryAppearState(initial: Boolean): Any = androidx.compose.runtime.mutableStateOf(skip.ui.State(initial))

        @JvmStatic
        fun summaryHighlightState(initial: Boolean): Any = androidx.compose.runtime.mutableStateOf(skip.ui.State(initial))

        @JvmStatic
        fun summaryRewardState(initial: Boolean): Any = androidx.compose.runtime.mutableStateOf(skip.ui.State(initial))

        @JvmStatic
        fun summaryHeaderContent(view: OdysseySummaryView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // hasReachedWinCondition picks both the title and its colour: a won run reads "ODYSSEY
            // COMPLETE" in gold, and any other end reads "RUN OVER" in red.
            val won = view.run.hasReachedWinCondition
            Text(if (won) "ODYSSEY COMPLETE" else "RUN OVER").font(Font.agencyBold(34.0)).foregroundStyle(if (won) Color.gold else Color.red).Compose(context)
            // Shows the run's round as it stands when this part composes; a run whose round is 7
            // reads "REACHED ROUND 7".
            Text("REACHED ROUND ${view.run.round}").font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun summaryScoreContent(view: OdysseySummaryView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Without a round result the score part composes nothing, so no empty rows appear.
            val result = view.result ?: return ComposeResult.ok
            statLine("FINAL SCORE", result.score.formatted()).Compose(context)
            // effectiveTargetScore is shown when present; when it is null, the run's
            // currentTargetScore is shown instead.
            statLine("TARGET", (result.effectiveTargetScore ?: view.run.currentTargetScore).formatted()).Compose(context)
            return ComposeResult.ok
        }

        /** The Odyssey record, with this run counted. */
        @JvmStatic
        fun summaryStatsContent(view: OdysseySummaryView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Reads the shared store's values as they stand when this part composes.
            val stats = OdysseyStatsStore.shared
            statLine("RUNS", "${stats.runsStarted}").Compose(context)
            // BEST never shows below 1: a stored bestRound of 0 reads "1", and 5 reads "5".
            statLine("BEST", "${kotlin.math.max(1, stats.bestRound)}").Compose(context)
            statLine("WINS", "${stats.runsWon}").Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun summaryRewardsContent(view: OdysseySummaryView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The coins come from the run, while the level comes from the shared
            // OdysseyLevelStore.
            statLine("ODYSSEY COINS", view.run.rCoins.formatted()).Compose(context)
            statLine("ODYSSEY LV", "${OdysseyLevelStore.shared.level}").Compose(context)
            return ComposeResult.ok
        }

        /** What the run held: its Power-Ups and its perks. */
        @JvmStatic
        fun summaryPerksContent(view: OdysseySummaryView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Power-Ups are sorted by display name in ascending order. Each entry is the
            // upper-cased name followed by its owned count (a type owned twice shows "NAME x2"),
            // and the entries are joined with commas.
            val powerups = view.run.ownedPowerupTypes.sorted { l, r -> l.displayName < r.displayName }
            // The whole line is left out when the run owns no Power-Ups.
            if (!powerups.isEmpty) statLine("POWER-UPS", powerups.map { "${it.displayName.uppercased()} x${view.run.ownedPowerupCount(it)}" }.joined(separator = ", ")).Compose(context)
            // Perks run from the highest rarity sortOrder to the lowest, each tinted with its
            // rarity's colour. A run with no perks shows no perk lines.
            for (perk in view.run.ownedPerks.sorted { l, r -> l.rarity.sortOrder > r.rarity.sortOrder }) {
                Text(perk.description).font(Font.caption).foregroundStyle(perk.rarity.color).Compose(context)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun summaryActionsContent(view: OdysseySummaryView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The buttons call the closures passed to the view as they are. The accessibility
            // identifiers give each button a fixed name.
            Button("NEW RUN", action = view.onNewRun).accessibilityIdentifier("odysseySummary.newRun").Compose(context)
            Button("MENU", action = view.onReturnToMainMenu).accessibilityIdentifier("odysseySummary.menu").Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun summaryBackgroundContent(view: OdysseySummaryView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // ignoresSafeArea lets the background extend under the system bars.
            OriginalBlitzUINavigationBackground().ignoresSafeArea().Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun statLineBuilder(label: String, value: String): View = ComposeBuilder(OdysseyScreenRenderer(2, label, value))

        @JvmStatic
        fun `sectionEmpty$lambda$81`(label: String, value: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The label is 16-point text at 70% white, and a Spacer pushes the 20-point value to
            // the far edge.
            Text(label).font(Font.agencyBold(16.0)).foregroundStyle(Color.white.opacity(0.7)).Compose(composectx)
            Spacer().Compose(composectx)
            Text(value).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * The row's content closure comes from OdysseySwitchSupplier with the label and value. The
         * cast lets HStack take it as its view builder.
         */
        @Suppress("UNCHECKED_CAST")
        private fun statLine(label: String, value: String): View = HStack(content = OdysseySwitchSupplier(2, label, value) as () -> View)

        /** The screen's size decides its layout: one column, or two on a landscape screen. */
        @JvmStatic
        fun responsiveLayoutBuilder(view: OdysseySummaryView, proxy: BlitzSizeProxy): View = ComposeBuilder(TripleArgRouter(15, proxy, view))

        @JvmStatic
        fun responsiveLayoutCompose(proxy: BlitzSizeProxy, view: OdysseySummaryView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The landscape flag comes only from the proxy's size, through
            // OriginalBlitzResponsiveLayout.isLandscape. It is passed, together with the view and
            // the proxy, to the action that builds the layout.
            return (SummaryViewAction(OriginalBlitzResponsiveLayout.isLandscape(proxy.size), view, proxy).invoke() as View).Compose(context)
        }
    }
}
