/*
 * Builds one tournament's leaderboard screen and holds its transient UI state. The constructor
 * arguments are read-only inputs and callbacks. Six State-backed properties (replay selection,
 * replay loading, download in progress, replay error, help, and claim confirmation) are changed by
 * actions and by the replay download task. Evaluate rebinds each of them to remembered, saveable
 * state before the body composes. The body layers the background, a size-driven portrait or
 * landscape layout, and indexed content. Overlays are stacked by zIndex, and
 * downloadAndWatchReplay allows one replay download at a time on a main-actor task.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Date
import skip.lib.Array
import skip.lib.Task
import skip.lib.uppercased
import skip.ui.*

/**
 * One tournament: its name, time left and details, the standings (with replay buttons), and a footer
 * to join, play or claim. A help sheet shows the rules and rewards; claiming asks first, showing the
 * payout. Replays download here and play over the screen.
 */
@Suppress("UNCHECKED_CAST")
internal class TournamentLeaderboardView(internal val tournament: HostedTournament, internal val currentDate: Date, internal val entries: Array<TournamentLeaderboardEntry>, internal val localPlayerEntry: TournamentLeaderboardEntry?, internal val isLoading: Boolean, internal val errorMessage: String?, internal val rewardAvailability: TournamentRewardAvailability, internal val isClaimingReward: Boolean, internal val rewardClaimErrorMessage: String?, internal val isAccepted: Boolean, internal val canPlay: Boolean, internal val attemptsRemaining: Int?, internal val maximumAttempts: Int, internal val requiresUpdate: Boolean, internal val soundtrack: GameplaySoundtrack, internal val onJoin: () -> Unit, internal val onPlay: () -> Unit, internal val onBack: () -> Unit, internal val onClaimReward: () -> Unit): View {
    // When this is non-null, the playback overlay is composed over everything else. The playback
    // binding sets it back to null when it reports that it is no longer presented.
    internal var selectedReplay: MatchReplay?
        get() = _selectedReplay.wrappedValue
        set(newValue) { _selectedReplay.wrappedValue = newValue }
    private var _selectedReplay: State<MatchReplay?> = State(null)
    // Set to true by replayProvider once the menu transition covers the screen. While it or
    // downloadingReplay is true, the full-screen spinner R4 is shown.
    internal var replayIsLoading: Boolean
        get() = _replayIsLoading.wrappedValue
        set(newValue) { _replayIsLoading.wrappedValue = newValue }
    private var _replayIsLoading: State<Boolean> = State(false)
    // This is the single-download guard: downloadAndWatchReplay returns early while it is true,
    // and the download task sets it back to false on every path.
    internal var downloadingReplay: Boolean
        get() = _downloadingReplay.wrappedValue
        set(newValue) { _downloadingReplay.wrappedValue = newValue }
    private var _downloadingReplay: State<Boolean> = State(false)
    // When non-null, the REPLAY UNAVAILABLE alert is shown. It is cleared when a new download
    // starts and by clearReplayError.
    internal var replayDownloadErrorMessage: String?
        get() = _replayDownloadErrorMessage.wrappedValue
        set(newValue) { _replayDownloadErrorMessage.wrappedValue = newValue }
    private var _replayDownloadErrorMessage: State<String?> = State(null)
    internal var showingHelp: Boolean
        get() = _showingHelp.wrappedValue
        set(newValue) { _showingHelp.wrappedValue = newValue }
    private var _showingHelp: State<Boolean> = State(false)
    // The claim alert appears only while this is true and the reward is also available.
    internal var showingClaimConfirmation: Boolean
        get() = _showingClaimConfirmation.wrappedValue
        set(newValue) { _showingClaimConfirmation.wrappedValue = newValue }
    private var _showingClaimConfirmation: State<Boolean> = State(false)

    /** Downloads an entry's replay, saves it to REPLAYS and plays it; one download at a time. */
    internal fun downloadAndWatchReplay(entry: TournamentLeaderboardEntry) {
        // Entries without a replay id do nothing.
        val replayID = entry.replayID ?: return
        // The flag is checked and set here, before the task is launched. A second tap while a
        // download is running therefore returns before it can start another.
        if (downloadingReplay) return
        downloadingReplay = true
        // Clears any earlier error so an old alert does not stay up over the new attempt.
        replayDownloadErrorMessage = null
        Task(isMainActor = true, operation = `TournamentLeaderboardView$downloadAndWatchReplay$1`(replayID, this))
    }

    override fun body(): View = ZStack { ->
        ComposeBuilder { composectx: ComposeContext ->
            OriginalBlitzUINavigationBackground().ignoresSafeArea().Compose(composectx)
            // The size reader rebuilds the layout from the measured size, so rotating the screen
            // or resizing the window switches between the portrait and landscape builders.
            BlitzSizeReader(TournamentLeaderboardAdapter(this, 0) as (BlitzSizeProxy) -> View).Compose(composectx)
            ComposeBuilder(TournamentLeaderboardContent(this, 4)).Compose(composectx)
            ComposeResult.ok
        }
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // Each State is replaced by the one remembered for this position. The State created at
        // construction is used only the first time, and later values survive recomposition and
        // restored saved state. This must happen before super.Evaluate, because the body reads
        // these properties.
        val rememberedSelectedReplay by rememberSaveable(stateSaver = context.stateSaver as Saver<State<MatchReplay?>, Any>) { mutableStateOf(_selectedReplay) }
        _selectedReplay = rememberedSelectedReplay
        val rememberedReplayIsLoading by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_replayIsLoading) }
        _replayIsLoading = rememberedReplayIsLoading
        val rememberedDownloadingReplay by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_downloadingReplay) }
        _downloadingReplay = rememberedDownloadingReplay
        val rememberedReplayDownloadErrorMessage by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_replayDownloadErrorMessage) }
        _replayDownloadErrorMessage = rememberedReplayDownloadErrorMessage
        val rememberedShowingHelp by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingHelp) }
        _showingHelp = rememberedShowingHelp
        val rememberedShowingClaimConfirmation by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingClaimConfirmation) }
        _showingClaimConfirmation = rememberedShowingClaimConfirmation
        return super.Evaluate(context, options)
    }

    companion object {
        @JvmStatic
        fun responsiveLayoutBuilder(proxy: BlitzSizeProxy, view: TournamentLeaderboardView): View =
            ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeLeaderboardContent(OriginalBlitzResponsiveLayout.usesCompactLandscapeChrome(proxy.size), OriginalBlitzResponsiveLayout.isLandscape(proxy.size), view, proxy, composectx, composer, changed) }

        @JvmStatic
        fun composeLeaderboardContent(compactLandscape: Boolean, isLandscape: Boolean, view: TournamentLeaderboardView, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 0.0, content = { buildChromeLayout(compactLandscape, isLandscape, view, proxy) }).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun buildChromeLayout(compactLandscape: Boolean, isLandscape: Boolean, view: TournamentLeaderboardView, proxy: BlitzSizeProxy): View = ComposeBuilder { composectx: ComposeContext ->
            if (compactLandscape) {
                // Compact landscape uses the shorter title chrome with the shared compact header
                // height, which leaves more vertical room for the body.
                OriginalBlitzUINavigationCompactLandscapeTitleChrome("LEADERBOARD", OriginalBlitzResponsiveLayout.compactLandscapeHeaderHeight).Compose(composectx)
            } else {
                OriginalBlitzUINavigationTitleChrome("LEADERBOARD", OriginalBlitzUINavigationHeaderVariant.large).Compose(composectx)
            }
            // The thunk is built according to isLandscape, with view and proxy passed in opposite
            // order in the two cases. Its result takes all the height left between the title
            // chrome and the builder below it.
            ComposeBuilder(if (isLandscape) LeaderboardComposeThunk(view, proxy) else LeaderboardComposeThunk(proxy, view)).frame(maxHeight = Double.POSITIVE_INFINITY).Compose(composectx)
            ComposeBuilder(TournamentLeaderboardContent(view, 1)).Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun composeLandscapeLayout(proxy: BlitzSizeProxy, view: TournamentLeaderboardView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Top alignment keeps the details column and the standings starting at the same height
            // even when they differ in length.
            HStack(alignment = VerticalAlignment.top, spacing = 0.0, content = { horizontalBodyBuilder(proxy, view) }).Compose(composectx)
            return ComposeResult.ok
        }

        /** Landscape: details on the left, standings on the right. */
        @JvmStatic
        fun horizontalBodyBuilder(proxy: BlitzSizeProxy, view: TournamentLeaderboardView): View = ComposeBuilder { composectx: ComposeContext ->
            ScrollView { -> ComposeBuilder(TournamentLeaderboardContent(view, 3)) }.frame(width = minOf(390.0, maxOf(proxy.size.width * 0.36, 320.0))).Compose(composectx)
            OriginalBlitzLandscapeSplitDivider().Compose(composectx)
            // The standings take all of the remaining width.
            ComposeBuilder(TournamentLeaderboardContent(view, 5)).frame(maxWidth = Double.POSITIVE_INFINITY).Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun composeResponsiveLayout(proxy: BlitzSizeProxy, view: TournamentLeaderboardView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Pins the content to the measured width so it does not grow past the screen.
            ComposeBuilder(TournamentLeaderboardContent(view, 2)).frame(width = proxy.size.width).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeBody(view: TournamentLeaderboardView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            bodyBuilder(view).Compose(composectx)
            return ComposeResult.ok
        }

        /** Portrait: details over the standings. */
        @JvmStatic
        fun bodyBuilder(view: TournamentLeaderboardView): View = VStack(spacing = 0.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TournamentLeaderboardContent(view, 3)).Compose(composectx)
                // Here the standings fill the height left under the details.
                ComposeBuilder(TournamentLeaderboardContent(view, 5)).frame(maxHeight = Double.POSITIVE_INFINITY).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun composeDetailHeader(view: TournamentLeaderboardView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            detailHeaderBuilder(view).Compose(composectx)
            return ComposeResult.ok
        }

        /** The hero: the name with the time left or the settlement state, the scoring, attempts, the prize bar, and the help button. */
        @JvmStatic
        fun detailHeaderBuilder(view: TournamentLeaderboardView): View {
            val tournament = view.tournament
            val timing = when {
                // Order matters. A date before the start always reads STARTS IN. ENDS IN needs the
                // date to be before the end and the status to be live, so a tournament within its
                // dates but not live falls through to the settlement check or FINAL RESULTS.
                view.currentDate < tournament.startDate -> "STARTS IN " + tournamentRemainingTimeText(tournament.startDate, view.currentDate)
                view.currentDate < tournament.endDate && tournament.status == TournamentStatus.live -> "ENDS IN " + tournamentRemainingTimeText(tournament.endDate, view.currentDate)
                view.rewardAvailability is TournamentRewardAvailability.SettlementInProgressCase -> "RESULTS PENDING"
                else -> "FINAL RESULTS"
            }
            // With a known count this reads, for example, "2 OF 3 LEFT". When attemptsRemaining is
            // null, only the maximum, such as "3", is shown.
            val attempts = view.attemptsRemaining?.let { "$it OF ${view.maximumAttempts} LEFT" } ?: "${view.maximumAttempts}"
            return TournamentLeaderboardHeroView(tournament, timing, attempts, view.localPlayerEntry, ComposeBuilder(TournamentLeaderboardContent(view, 0)))
        }

        @JvmStatic
        fun composeStandingsMenu(view: TournamentLeaderboardView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Button(action = TournamentLeaderboardViewAction(view, 14) as () -> Unit) { ->
                Text("RULES & REWARDS").font(Font.agencyBold(18.0)).foregroundStyle(Color.black).frame(width = 180.0, height = 40.0)
            }.originalBlitzOrangeButtonCompat().accessibilityIdentifier("tournament-help").Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeLeaderboardList(view: TournamentLeaderboardView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            standingsBuilder(view).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun standingsBuilder(view: TournamentLeaderboardView): View = VStack(spacing = 0.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                leaderboardHeaderBuilder(view).Compose(composectx)
                leaderboardStandingsBuilder(view).frame(maxHeight = Double.POSITIVE_INFINITY).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun leaderboardHeaderBuilder(view: TournamentLeaderboardView): View = titleBuilder("Standings")

        /** The standings, or why there are none yet. */
        @JvmStatic
        fun leaderboardStandingsBuilder(view: TournamentLeaderboardView): View {
            // Copied to a local so the null check in the second case smart-casts it for the status
            // row.
            val errorMessage = view.errorMessage
            return when {
                // Each status applies only while the list is empty. Once there are any entries,
                // the list is shown even if isLoading or an error is also set. Loading takes
                // precedence over an error.
                view.entries.isEmpty && view.isLoading -> TournamentLeaderboardStatusRow("LOADING STANDINGS...", true)
                view.entries.isEmpty && errorMessage != null -> TournamentLeaderboardStatusRow(errorMessage, false)
                view.entries.isEmpty -> TournamentLeaderboardStatusRow("NO SCORES YET. BE THE FIRST!", false)
                else -> TournamentLeaderboardListContent(view.entries, view.localPlayerEntry, view.tournament.modifiers.scoringMethod, LeaderboardStandingsEntryCallback(view))
            }
        }

        @JvmStatic
        fun titleBuilder(text: String): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeUppercaseTitle(text, composectx, composer, changed) }

        @JvmStatic
        fun composeUppercaseTitle(value: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The text is uppercased here, so callers can pass mixed case: "Standings" renders as
            // STANDINGS.
            Text(value.uppercased()).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).padding(Edge.Set.vertical, 6.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFooter(view: TournamentLeaderboardView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Only the available case allows claiming; any other state hides or disables the claim
            // in the footer.
            val canClaim = view.rewardAvailability is TournamentRewardAvailability.AvailableCase
            TournamentLeaderboardFooter(view.isAccepted, view.canPlay, view.requiresUpdate, view.attemptsRemaining, view.maximumAttempts, canClaim, view.isClaimingReward, view.rewardClaimErrorMessage, view.onBack, view.onJoin, view.onPlay, TournamentLeaderboardViewAction(view, 13) as () -> Unit).Compose(composectx)
            return ComposeResult.ok
        }

        /** Whichever of help, claim confirmation, replay download, replay error and replay playback is up. */
        @JvmStatic
        fun composeBackgroundAndOverlays(view: TournamentLeaderboardView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The zIndex values stack the overlays: help 30, claim 31, spinner 39, error 40,
            // playback 41. A higher value draws on top, so playback covers an error alert and the
            // error covers the spinner.
            if (getShowingHelpState(view)) {
                TournamentLeaderboardHelpView(view.tournament, TournamentLeaderboardViewAction(view, 7) as () -> Unit).zIndex(30.0).Compose(composectx)
            }
            val available = view.rewardAvailability as? TournamentRewardAvailability.AvailableCase
            // Both conditions are needed. If availability leaves the available case while the flag
            // is still true, the alert disappears, but the flag stays set.
            if (getClaimConfirmationState(view) && available != null) {
                BlitzAlert("CLAIM REWARD", maxWidth = 420.0, onClose = TournamentLeaderboardViewAction(view, 8) as () -> Unit) { ->
                    VStack(spacing = 12.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Text("FINAL RANK #${available.associated0.rank}").font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(composectx)
                            TournamentRewardPayoutSummaryView(available.associated1.payout).Compose(composectx)
                            // The confirmation is dismissed before onClaimReward runs, so the
                            // alert closes regardless of how the claim turns out.
                            Button(action = { ->
                                dismissClaimConfirmation(view)
                                view.onClaimReward()
                            }) { -> Text("CLAIM").font(Font.agencyBold(22.0)).foregroundStyle(Color.black).frame(width = 140.0, height = 48.0) }
                                .blitzGreenPlayButtonCompat().accessibilityIdentifier("tournament-confirm-claim").Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                }.zIndex(31.0).Compose(composectx)
            }
            // Either flag shows the spinner, so it stays up from the start of the download until
            // replayIsLoading is cleared.
            if (getDownloadingReplayState(view) || isReplayLoading(view)) {
                R4().zIndex(39.0).Compose(composectx)
            }
            val replayError = getReplayErrorState(view)
            if (replayError != null) {
                BlitzAlert("REPLAY UNAVAILABLE", maxWidth = 400.0, onClose = TournamentLeaderboardViewAction(view, 9) as () -> Unit) { -> Text(replayError) }.zIndex(40.0).Compose(composectx)
            }
            view.selectedReplay?.let { replay ->
                MatchReplayPlaybackSessionView(replay, Binding(TournamentLeaderboardViewAction(view, 0) as () -> Boolean, { presented -> if (!presented) clearSelectedReplay(view) }), TournamentLeaderboardViewAction(view, 11) as () -> Unit).zIndex(41.0).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** The spinner over the screen while a replay downloads. */
        @JvmStatic
        fun R4(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(composectx, composer, changed) }

        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Color.black.opacity(0.55).ignoresSafeArea().Compose(composectx)
                    ProgressView().Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Static accessors and setters for the view's state. getReplayIsLoadingState and
         * isReplayLoading both read replayIsLoading.
         */
        @JvmStatic fun getSelectedReplayState(view: TournamentLeaderboardView): Boolean = view.selectedReplay != null
        @JvmStatic fun getReplayIsLoadingState(view: TournamentLeaderboardView): Boolean = view.replayIsLoading
        @JvmStatic fun getDownloadingReplayState(view: TournamentLeaderboardView): Boolean = view.downloadingReplay
        @JvmStatic fun getReplayErrorState(view: TournamentLeaderboardView): String? = view.replayDownloadErrorMessage
        @JvmStatic fun getShowingHelpState(view: TournamentLeaderboardView): Boolean = view.showingHelp
        @JvmStatic fun getClaimConfirmationState(view: TournamentLeaderboardView): Boolean = view.showingClaimConfirmation
        @JvmStatic fun isReplayLoading(view: TournamentLeaderboardView): Boolean = view.replayIsLoading
        @JvmStatic fun setReplayLoading(view: TournamentLeaderboardView, isLoading: Boolean): Unit? { view.replayIsLoading = isLoading; return Unit }
        @JvmStatic fun onSelectedReplayChange(view: TournamentLeaderboardView, replay: MatchReplay): Unit? { view.selectedReplay = replay; return Unit }
        @JvmStatic fun clearSelectedReplay(view: TournamentLeaderboardView): Unit? { view.selectedReplay = null; return Unit }
        @JvmStatic fun clearReplayError(view: TournamentLeaderboardView): Unit? { view.replayDownloadErrorMessage = null; return Unit }

        @JvmStatic
        fun showHelp(view: TournamentLeaderboardView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            view.showingHelp = true
            return Unit
        }

        @JvmStatic fun hideHelp(view: TournamentLeaderboardView): Unit? { view.showingHelp = false; return Unit }
        @JvmStatic fun showClaimConfirmation(view: TournamentLeaderboardView): Unit? { view.showingClaimConfirmation = true; return Unit }
        @JvmStatic fun dismissClaimConfirmation(view: TournamentLeaderboardView): Unit? { view.showingClaimConfirmation = false; return Unit }
    }
}
