/*
 * Builds the end-of-battle result alert: a matchup header with both player plates and the outcome,
 * the score and stat rows, an optional ranked panel, reward-claim and replay buttons, and the
 * lobby and rematch actions. When the opponent carries ranked details with a settlement, the
 * outcome comes from that settlement; otherwise it comes from the plain result summary. Headline,
 * colors, winner flags and sounds all read the outcome through isBattleDraw and didLocalPlayerWin.
 * Pieces are built by companion functions that take the alert as a parameter, and body composes
 * them through objects constructed with an integer index, so the index at each call site decides
 * which piece appears there. The only mutable state is the reveal-sound flag, which Evaluate binds
 * to remembered saveable state before body runs; the buttons only invoke the callbacks the caller
 * passed in.
 */
package tetris.blitz.android

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import kotlin.reflect.KClass
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import skip.foundation.Data
import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.InOut
import skip.lib.Int
import skip.lib.Result
import skip.lib.Set
import skip.lib.Task
import skip.lib.TaskPriority
import skip.lib.Tuple3
import skip.lib.arrayOf
import skip.lib.infinity
import skip.lib.rounded
import skip.lib.sref
import skip.lib.uppercased
import skip.model.Publisher
import skip.ui.AccessibilityHeadingLevel
import skip.ui.AccessibilityTraits
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.Animation
import skip.ui.AnyTransition
import skip.ui.Axis
import skip.ui.BadgeProminence
import skip.ui.Binding
import skip.ui.BlendMode
import skip.ui.Button
import skip.ui.ButtonStyle
import skip.ui.Color
import skip.ui.ColorRenderingMode
import skip.ui.ColorScheme
import skip.ui.CompletionHandler
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ContainerBackgroundPlacement
import skip.ui.ContentMarginPlacement
import skip.ui.ContentMode
import skip.ui.CoordinateSpaceProtocol
import skip.ui.DatePickerStyle
import skip.ui.Divider
import skip.ui.DragSession
import skip.ui.DropSession
import skip.ui.DynamicTypeSize
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.EventModifiers
import skip.ui.Font
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.Glass
import skip.ui.GlassEffectTransition
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.HorizontalEdge
import skip.ui.HoverEffect
import skip.ui.HoverPhase
import skip.ui.Image
import skip.ui.KeyEquivalent
import skip.ui.KeyboardShortcut
import skip.ui.LabelStyle
import skip.ui.LabeledContentStyle
import skip.ui.LayoutDirectionBehavior
import skip.ui.LinearGradient
import skip.ui.ListItemTint
import skip.ui.ListSectionSpacing
import skip.ui.ListStyle
import skip.ui.LocalizedStringKey
import skip.ui.MatchedGeometryProperties
import skip.ui.Material3BottomAppBarOptions
import skip.ui.Material3ButtonOptions
import skip.ui.Material3NavigationBarOptions
import skip.ui.Material3RippleOptions
import skip.ui.Material3SegmentedButtonOptions
import skip.ui.Material3TextFieldOptions
import skip.ui.Material3TextOptions
import skip.ui.Material3TopAppBarOptions
import skip.ui.MenuActionDismissBehavior
import skip.ui.MenuOrder
import skip.ui.MenuStyle
import skip.ui.Namespace
import skip.ui.NavDisplayTransitionOptions
import skip.ui.NavigationBarItem
import skip.ui.NavigationSplitViewStyle
import skip.ui.PickerStyle
import skip.ui.PreferenceKey
import skip.ui.PresentationAdaptation
import skip.ui.PresentationBackgroundInteraction
import skip.ui.PresentationContentInteraction
import skip.ui.PresentationDetent
import skip.ui.ProgressViewStyle
import skip.ui.Prominence
import skip.ui.Rectangle
import skip.ui.RedactionReasons
import skip.ui.Renderable
import skip.ui.SafeAreaRegions
import skip.ui.ScenePadding
import skip.ui.ScrollBounceBehavior
import skip.ui.ScrollDismissesKeyboardMode
import skip.ui.ScrollEdgeEffectStyle
import skip.ui.ScrollIndicatorVisibility
import skip.ui.ScrollTargetBehavior
import skip.ui.ScrollView
import skip.ui.SearchFieldPlacement
import skip.ui.SearchToolbarBehavior
import skip.ui.SensoryFeedback
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.Spacer
import skip.ui.SpringLoadingBehavior
import skip.ui.State
import skip.ui.SubmitLabel
import skip.ui.SubmitTriggers
import skip.ui.SymbolColorRenderingMode
import skip.ui.SymbolRenderingMode
import skip.ui.SymbolVariableValueMode
import skip.ui.SymbolVariants
import skip.ui.TabBarMinimizeBehavior
import skip.ui.TabPlacement
import skip.ui.TabViewStyle
import skip.ui.TableStyle
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.TextEditorStyle
import skip.ui.TextFieldStyle
import skip.ui.TextInputAutocapitalization
import skip.ui.TextInputFormattingControlPlacement
import skip.ui.TextSelectability
import skip.ui.ToggleStyle
import skip.ui.ToolbarPlacement
import skip.ui.ToolbarRole
import skip.ui.ToolbarTitleDisplayMode
import skip.ui.UIKeyboardType
import skip.ui.UITextContentType
import skip.ui.UnitPoint
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.ViewModifier
import skip.ui.Visibility
import skip.ui.ZStack

/**
 * The unchecked-cast warning is suppressed for the casts of index-built objects to () -> View, ()
 * -> Unit and String; if an index is paired with the wrong cast, the mismatch appears only at
 * runtime, when the result is used, and not at compile time.
 */
@Suppress("UNCHECKED_CAST")
internal class BattleResultPreviewAlert: View {
    /**
     * The local player's display name, passed unchanged to the left plate by playerContent.
     */
    private val localName: String
    /**
     * Supplies the opponent plate's name, photo and avatar style, plus isRankedBattle,
     * rankedDetails and randomCloudRole, which together decide the ranked outcome, the ranked
     * panel and the reveal sounds.
     */
    private val opponent: BattlePlaceholderOpponent
    /**
     * Optional photo bytes for the local plate; a null value is handed to BattleResultPlayerPlate
     * as is, and the plate decides what to draw without a photo.
     */
    private val localPhotoPNGData: Data?
    private val result: GameCenterBattleResultSummary
    /**
     * Coin amount used by the reward line, the claim section and the claim button title; zero or a
     * negative value hides the reward line and the claim section, and drops the number from the
     * title.
     */
    private val rewardCoins: Int
    /**
     * Together with isRewardClaimed, decides whether the claim section appears at all; on its own
     * it also gates the error text under the button.
     */
    private val canClaimReward: Boolean
    /**
     * Takes precedence over isClaimingReward in the button title, turns the button gray and
     * disables it, and keeps the section visible even after canClaimReward goes false.
     */
    private val isRewardClaimed: Boolean
    /**
     * While true, the claim button is disabled and its title switches to the CLAIMING form, so a
     * second tap cannot call onClaimReward again.
     */
    private val isClaimingReward: Boolean
    /**
     * Shown under the claim button only while canClaimReward is also true; a null value shows
     * nothing.
     */
    private val rewardErrorMessage: String?
    private val canWatchOpponentReplay: Boolean
    /**
     * Switches the replay button's text to DOWNLOADING and disables it; the alert never sets this
     * itself, so the caller must clear it when the download ends.
     */
    private val isDownloadingReplay: Boolean
    /**
     * Run directly as the claim button's action and through claimReward; the alert does not track
     * whether it succeeded, it only reflects the flags it is rebuilt with.
     */
    private val onClaimReward: () -> Unit
    /**
     * Run directly by the replay button, which exists only while canWatchOpponentReplay is true.
     */
    private val onWatchOpponentReplay: () -> Unit
    /**
     * Invoked in this class only through dismissAlert.
     */
    private val onDismiss: () -> Unit
    /**
     * Run directly by the button built in continueButtonView.
     */
    private val onLobby: () -> Unit
    /**
     * Invoked in this class only through rematchAction.
     */
    private val onRematch: () -> Unit
    /**
     * A var because Evaluate swaps this constructor-made State for the remembered one; after that
     * swap, every read and write of the flag goes to the remembered State.
     */
    private var _didPlayRankedRevealSounds: State<Boolean>

    /**
     * didPlayRankedRevealSounds only seeds the flag the first time the alert is composed; passing
     * true makes playRankedRevealSoundsIfNeeded return at once, so no reveal cue or rank sounds
     * play.
     */
    constructor(
        localName: String,
        opponent: BattlePlaceholderOpponent,
        localPhotoPNGData: Data?,
        result: GameCenterBattleResultSummary,
        rewardCoins: Int,
        canClaimReward: Boolean,
        isRewardClaimed: Boolean,
        isClaimingReward: Boolean,
        rewardErrorMessage: String?,
        canWatchOpponentReplay: Boolean,
        isDownloadingReplay: Boolean,
        onClaimReward: () -> Unit,
        onWatchOpponentReplay: () -> Unit,
        onDismiss: () -> Unit,
        onLobby: () -> Unit,
        onRematch: () -> Unit,
        didPlayRankedRevealSounds: Boolean
    ) {
        this.localName = localName
        this.opponent = opponent.sref()
        this.localPhotoPNGData = localPhotoPNGData.sref()
        this.result = result
        this.rewardCoins = rewardCoins
        this.canClaimReward = canClaimReward
        this.isRewardClaimed = isRewardClaimed
        this.isClaimingReward = isClaimingReward
        this.rewardErrorMessage = rewardErrorMessage
        this.canWatchOpponentReplay = canWatchOpponentReplay
        this.isDownloadingReplay = isDownloadingReplay
        this.onClaimReward = onClaimReward
        this.onWatchOpponentReplay = onWatchOpponentReplay
        this.onDismiss = onDismiss
        this.onLobby = onLobby
        this.onRematch = onRematch
        // Wrapped in State so that Evaluate has a State object to seed rememberSaveable with on
        // the first composition.
        this._didPlayRankedRevealSounds = State(didPlayRankedRevealSounds)
    }

    /**
     * onAppear calls playRankedRevealSoundsIfNeeded every time the alert appears; the saved flag
     * checked there is what keeps the cue from playing twice.
     */
    override fun body(): View {
        // The alert is always presented here, so the caller shows or hides it by including this
        // view. The close button on the header dismisses it; the outcome actions lead on.
        return ComposeBuilder { composectx: ComposeContext ->
            BlitzAlert(
                title = BattleResultPreviewAlertCallback(this, 0).invoke() as String,
                maxWidth = 470.0
            ) {
                ComposeBuilder { composectx: ComposeContext ->
                    VStack(spacing = 0.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            ComposeBuilder(BattleResultPreviewAlertContent(this, 8)).Compose(composectx)
                            VStack(spacing = 10.0) {
                                // The six pieces are stacked top to bottom in call order, but the
                                // index passed to each call, not its position, picks the piece;
                                // swapping two indices swaps what appears in those two places.
                                ComposeBuilder { composectx: ComposeContext ->
                                    slot(4).Compose(composectx)
                                    slot(12).Compose(composectx)
                                    slot(2).Compose(composectx)
                                    ComposeBuilder(BattleResultPreviewAlertContent(this, 9)).Compose(composectx)
                                    ComposeBuilder(BattleResultPreviewAlertContent(this, 14)).Compose(composectx)
                                    ComposeBuilder(BattleResultPreviewAlertContent(this, 11)).Compose(composectx)
                                    ComposeResult.ok
                                }
                            }
                            .padding(6.0)
                            .Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
            .onAppear(perform = ::playRankedRevealSoundsIfNeeded)
            .Compose(composectx)
        }
    }

    /** One of the alert's views, built by its callback (see BattleResultPreviewAlertCallback). */
    private fun slot(index: Int): View = (BattleResultPreviewAlertCallback(this, index) as () -> View).invoke()

    /**
     * A ZStack draws its children back to front in composition order, so the two index-built
     * pieces at the top are layers behind the row of plates, and the top-trailing overlay is drawn
     * above everything.
     */
    private val matchupHeader: View
        get() {
            return ZStack {
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(BattleResultPreviewAlertContent(this, 12)).Compose(composectx)

                    ComposeBuilder(BattleResultPreviewAlertContent(this, 13)).Compose(composectx)

                    // Player plates on both sides with a center column between them, vertically
                    // centered, 8 points apart, and inset 14 points from the left and right edges.
                    HStack(alignment = VerticalAlignment.center, spacing = 8.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            ComposeBuilder(BattleResultPreviewAlertContent(this, 2)).Compose(composectx)

                            // Center column: outcome headline, versus logo and the coin reward
                            VStack(spacing = 2.0) {
                                // The center column's children are stacked with 2-point spacing;
                                // the indices 6, 1, 10 and 5 pick them, in that order.
                                ComposeBuilder { composectx: ComposeContext ->
                                    slot(6).Compose(composectx)
                                    ComposeBuilder(BattleResultPreviewAlertContent(this, 1)).Compose(composectx)

                                    ComposeBuilder(BattleResultPreviewAlertContent(this, 10)).Compose(composectx)

                                    slot(5).Compose(composectx)
                                    ComposeResult.ok
                                }
                            }
                            .frame(width = 126.0)
                            .Compose(composectx)

                            // Fills the trailing side of the row, opposite the piece composed
                            // first; the fixed 126-point column between them leaves the two sides
                            // to share the remaining width.
                            slot(3).Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                    .padding(Edge.Set.horizontal, 14.0)
                    .Compose(composectx)
                    ComposeResult.ok
                }
            }
            .overlay(Alignment.topTrailing) { slot(13) }
        }

    /**
     * Two action buttons side by side with 10 points between them; the second one's action and
     * label are both index-built objects, so changing either index changes what it does or shows.
     */
    private val resultActions: View
        get() {
            return HStack(spacing = 10.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    slot(7).Compose(composectx)

                    // The action is cast to () -> Unit and the label to () -> View; if either
                    // index yields a different type, the cast fails only when the button is built
                    // or tapped.
                    Button(action = BattleResultPreviewAlertCallback(this, 10) as () -> Unit, label = NoArgRouter(13) as () -> View)
                        .originalBlitzFocuslessButtonCompat()
                        .Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

    // Keeps the reveal-sound state across recompositions
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // rememberSaveable runs its lambda only on the first composition, so the State passed to
        // the first constructor is stored, and the States of later instances are ignored; the
        // saver lets the flag be saved and restored with the saved instance state. The by delegate
        // unwraps the MutableState, so this local is the stored State<Boolean> itself.
        val rememberedDidPlayRankedRevealSounds by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_didPlayRankedRevealSounds) }
        // Must happen before super.Evaluate, because body's onAppear handler reads and writes the
        // flag through this field. Without the swap, each new instance built by the parent would
        // start from its constructor value and could replay the reveal sounds.
        _didPlayRankedRevealSounds = rememberedDidPlayRankedRevealSounds

        return super.Evaluate(context, options)
    }

    /**
     * Reads through whichever State the field holds at the time, which after Evaluate is the
     * remembered one.
     */
    private fun getDidPlayRankedRevealSounds(): Boolean {
        return _didPlayRankedRevealSounds.wrappedValue
    }

    /**
     * Draw is checked first because didLocalPlayerWin is false on a draw; for example, a ranked
     * draw gives DRAW, and an unranked result with isTie false and didLocalPlayerWin false gives
     * LOSS.
     */
    private val resultHeadline: String
        get() {
            if (isBattleDraw) {
                return "DRAW"
            }
            return if (didLocalPlayerWin) "WIN" else "LOSS"
        }

    /**
     * The ranked outcome wins whenever it exists: a ranked win with result.isTie true is not a
     * draw, and result.isTie is consulted only when no ranked outcome is available.
     */
    private val isBattleDraw: Boolean
        get() = rankedLocalOutcome == BattleRankedOutcome.draw || (rankedLocalOutcome == null && result.isTie)

    /**
     * A ranked outcome decides the result when present, and an opponent timeout counts as a local
     * win; with no ranked outcome, the result summary's own flag is used, including for unranked
     * ties.
     */
    private val didLocalPlayerWin: Boolean
        get() {
            rankedLocalOutcome?.let { let_outcome ->
                return when (let_outcome) {
                    BattleRankedOutcome.win, BattleRankedOutcome.opponentTimeout -> true

                    BattleRankedOutcome.loss, BattleRankedOutcome.timeout, BattleRankedOutcome.draw -> false
                }
            }
            return result.didLocalPlayerWin
        }

    /**
     * Null when the opponent has no ranked details or no settlement for randomCloudRole, so a
     * ranked battle whose settlement has not arrived falls back to the result summary everywhere
     * this is read.
     */
    private val rankedLocalOutcome: BattleRankedOutcome?
        get() {
            return opponent.rankedDetails?.localSettlement(opponent.randomCloudRole)?.outcome
        }

    /**
     * Used by the headline text and the rank-transition title. Green marks a ranked win or
     * opponent timeout and red a ranked loss or local timeout; an unranked battle has no ranked
     * outcome, so even an unranked win is drawn in amber.
     */
    private val rankedOutcomeColor: Color
        get() {
            when (rankedLocalOutcome) {
                BattleRankedOutcome.win, BattleRankedOutcome.opponentTimeout -> return Color(red = 0.49, green = 1.0, blue = 0.31)

                BattleRankedOutcome.loss, BattleRankedOutcome.timeout -> return Color(red = 1.0, green = 0.38, blue = 0.31)

                // A ranked draw and a missing ranked outcome both fall out of the when and share
                // the amber color below.
                BattleRankedOutcome.draw, null -> {}
            }
            return Color(red = 1.0, green = 0.7, blue = 0.14)
        }

    /**
     * Checked in priority order: claimed, then claiming, then the default CLAIM form. With
     * rewardCoins 50 the titles are CLAIMED, CLAIMING 50 and CLAIM 50; with rewardCoins 0 they are
     * CLAIMED, CLAIMING REWARD and CLAIM REWARD.
     */
    private val rewardClaimButtonTitle: String
        get() {
            if (isRewardClaimed) {
                return "CLAIMED"
            }
            if (isClaimingReward) {
                // takeIf turns zero or a negative amount into null, so the elvis operator picks
                // the generic wording instead of showing a number like CLAIMING 0.
                return rewardCoins.takeIf { it > 0 }?.let { "CLAIMING ${it}" } ?: "CLAIMING REWARD"
            }
            return rewardCoins.takeIf { it > 0 }?.let { "CLAIM ${it}" } ?: "CLAIM REWARD"
        }

    /**
     * Composes nothing unless canWatchOpponentReplay is true. footerContent checks the same flag
     * before calling this, so either check alone is enough to hide the button.
     */
    private fun opponentReplayAction(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            if (canWatchOpponentReplay) {
                Button(action = onWatchOpponentReplay, label = {
                    ComposeBuilder { composectx: ComposeContext ->
                        HStack(spacing = 7.0) {
                            ComposeBuilder { composectx: ComposeContext ->
                                OriginalBlitzReplayPlayIcon().frame(width = 28.0, height = 28.0).Compose(composectx)
                                // Only the text changes while downloading; the play icon, the
                                // orange background and the 50-point height stay the same.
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

    /**
     * Reached from body's onAppear. It plays the outcome reveal cue once per remembered flag,
     * then, for a non-friendly ranked battle with match and settlement data, queues a delayed task
     * for the medal and tier sounds.
     */
    internal fun playRankedRevealSoundsIfNeeded() {
        // Unranked battles never play sounds and never set the flag; a ranked battle whose flag is
        // already true stops here.
        if (!opponent.isRankedBattle || getDidPlayRankedRevealSounds()) {
            return
        }
        // The flag is set before any sound plays, so a repeated onAppear returns at the guard even
        // while the delayed task below is still pending.
        setDidPlayRankedRevealSounds(true)
        // Draw is tested before didLocalPlayerWin for the same reason as in resultHeadline,
        // because a draw would otherwise pick the loser cue.
        val cue = if (isBattleDraw) {
            "SFX_UI_BattlesBattleDrawReveal"
        } else {
            if (didLocalPlayerWin) "SFX_UI_BattlesBattleWinnerReveal" else "SFX_UI_BattlesBattleLoserReveal"
        }
        MenuSoundManager.shared.play(cue)
        val ranked = opponent.rankedDetails.sref()
        // A friendly rematch, or ranked details that are missing at this point, gets only the
        // reveal cue and no delayed rank sounds.
        if (ranked == null || ranked.friendlyRematch) {
            return
        }
        // If the local match or settlement is missing, the function returns without starting a
        // task, so only the reveal cue plays.
        val match = ranked.localMatch(opponent.randomCloudRole) ?: return
        val settlement = ranked.localSettlement(opponent.randomCloudRole) ?: return
        // May be null; the task below still runs and checks it only after the delay.
        val transition = ranked.localRankTransition(match, settlement)
        // After the reveal cue, at 1.4 s, the medal and tier-change sounds play. With no transition,
        // the task waits 1.4 s and plays nothing.
        Task(true) {
            // A suspending delay, so the wait does not block the caller.
            delay(1.4.seconds)
            if (transition != null) {
                playRankedRevealSounds(settlement, transition)
            }
        }
    }

    /**
     * Draws the ranked panel when ranked details, the local match and the local settlement are all
     * present; a ranked battle still without them shows the placeholder, any other battle nothing.
     */
    private fun rankedResultPanel(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            val ranked = opponent.rankedDetails.sref()
            val match = ranked?.localMatch(opponent.randomCloudRole)
            val settlement = ranked?.localSettlement(opponent.randomCloudRole)
            // All three must be present for the panel; if ranked details exist but the match or
            // settlement is missing, a ranked battle falls to the placeholder branch below.
            if (ranked != null && match != null && settlement != null) {
                val transition = ranked.localRankTransition(match, settlement)
                // The transition is computed on each composition of this builder, from the same
                // match and settlement that gate the branch.
                VStack(spacing = 5.0) { ComposeBuilder(FiveSlotComposeDispatcher(transition, this, settlement, ranked, 0)) }
                .padding(Edge.Set.vertical, 6.0)
                .background(BattleRankedPanelBackground())
                .overlay(Alignment.bottom) {
                    ComposeBuilder { composectx: ComposeContext ->
                        Divider().Compose(composectx)
                        ComposeResult.ok
                    }
                }
                .Compose(composectx)
            } else if (opponent.isRankedBattle) {
                ComposeBuilder(SwitchedComposeLambda(19)).Compose(composectx)
            }
            ComposeResult.ok
        }
    }

    companion object {
        /** The ranked result panel's column: the divider bar over the rank shields, medal line and payout bar. */
        @JvmStatic
        fun composeRankedResultPanel(transition: BattleRankTransition, alert: BattleResultPreviewAlert, settlement: BattleRankedParticipantSettlement, details: BattleRankedDetails, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult {
            (NoArgRouter(14).invoke() as View).Compose(composectx)
            return VStack(spacing = 5.0, content = BattleResultPreviewThunk(transition, alert, settlement, 2) as () -> View).Compose(composectx)
        }

        /** The panel's rows, in order: the rank transition, the medal line and the payout section. */
        @JvmStatic
        fun rankedResultPanelView(transition: BattleRankTransition, alert: BattleResultPreviewAlert, settlement: BattleRankedParticipantSettlement): View = ComposeBuilder(BattleResultPreviewRenderer(transition, alert, settlement))

        /**
         * Composes three rows in call order; all three thunks get the same transition, alert and
         * settlement, and differ only in the trailing index: none, 0 and 3.
         */
        @JvmStatic
        fun `buildContentView$lambda$3$lambda$2`(transition: BattleRankTransition, alert: BattleResultPreviewAlert, settlement: BattleRankedParticipantSettlement, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult {
            (BattleResultPreviewThunk(transition, alert, settlement) as () -> View).invoke().Compose(composectx)
            (BattleResultPreviewThunk(transition, alert, settlement, 0) as () -> View).invoke().Compose(composectx)
            (BattleResultPreviewThunk(transition, alert, settlement, 3) as () -> View).invoke().Compose(composectx)
            return ComposeResult.ok
        }

        /** Rank shields before and after, with the outcome title and the new rank's name between them. */
        @JvmStatic
        fun rankTransitionView(transition: BattleRankTransition, alert: BattleResultPreviewAlert, settlement: BattleRankedParticipantSettlement): View = ComposeBuilder(BattleResultPreviewRenderer(transition, alert, settlement, 0))

        /**
         * with(alert) lets the body read the alert's private members; the title color comes from
         * the alert's rankedOutcomeColor, not from the settlement parameter.
         */
        @JvmStatic
        fun `buildWinnerView$lambda$11`(transition: BattleRankTransition, alert: BattleResultPreviewAlert, settlement: BattleRankedParticipantSettlement, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult = with(alert) l@{
            // Shields are fixed at 48 by 52 points on both sides, so only the middle column
            // changes width with the row.
            HStack(spacing = 9.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    BattleRankShieldView(transition.rankBefore.family, transition.rankBefore.stars)
                        .frame(width = 48.0, height = 52.0)
                        .Compose(composectx)
                    VStack(spacing = 1.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(verbatim = BattleSettlementThunk(settlement, 2).invoke() as String)
                                .font(Font.agencyBold(24.0))
                                .foregroundStyle(rankedOutcomeColor)
                                .Compose(composectx)
                            // The new rank's display name is uppercased, kept on one line and
                            // allowed to shrink to 62 percent before it is truncated.
                            Text(verbatim = transition.rankAfter.battleDisplayName.uppercased())
                                .font(Font.agencyBold(17.0))
                                .foregroundStyle(Color.white)
                                .lineLimit(1)
                                .minimumScaleFactor(0.62)
                                .Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                        .frame(maxWidth = Double.infinity)
                        .Compose(composectx)
                    BattleRankShieldView(transition.rankAfter.family, transition.rankAfter.stars)
                        .frame(width = 48.0, height = 52.0)
                        .Compose(composectx)
                    ComposeResult.ok
                }
            }
                .padding(Edge.Set.horizontal, 12.0)
                .Compose(composectx)
            return@l ComposeResult.ok
        }

        /** The medal line: before, delta and after, with both stakes; a friendly rematch shows no stake. */
        @JvmStatic
        fun rankedPanelDetailsView(transition: BattleRankTransition, alert: BattleResultPreviewAlert, settlement: BattleRankedParticipantSettlement): View = ComposeBuilder(BattleResultPreviewRenderer(transition, alert, settlement, 1))

        /**
         * Builds the medal line. A friendly rematch shows a stake line with no stake over a
         * 34-point bar; every other battle shows before, delta and after counts over a 44-point
         * bar.
         */
        @JvmStatic
        fun `buildProfileChartView$lambda$6`(transition: BattleRankTransition, alert: BattleResultPreviewAlert, settlement: BattleRankedParticipantSettlement, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult = with(alert) l@{
            // With no ranked details, nothing is composed and the function returns ok, so the
            // panel simply loses this row.
            val details = opponent.rankedDetails ?: return@l ComposeResult.ok
            // The friendly branch reads no medal values from the transition or settlement; it
            // shows only the stake line.
            if (details.friendlyRematch) {
                BattleRankedStakeLine(BattleMedalStake.none, true)
                    .frame(maxWidth = Double.infinity)
                    .frame(height = 34.0)
                    .background(BattleOriginalImage("OriginalBattleResultTrophyBar").resizable().scaledToFill())
                    .clipped()
                    .Compose(composectx)
            } else {
                ZStack {
                    ComposeBuilder { composectx: ComposeContext ->
                        BattleOriginalImage("OriginalBattleResultTrophyBar").resizable().scaledToFill().Compose(composectx)
                        HStack(spacing = 7.0) {
                            ComposeBuilder { composectx: ComposeContext ->
                                BattleOriginalImage("OriginalBattleTrophy")
                                    .resizable()
                                    .scaledToFit()
                                    .frame(width = 24.0, height = 28.0)
                                    .Compose(composectx)
                                // For example, medalsBefore 1450, medalDelta 25 and medalsAfter
                                // 1475 read "1450 +25  →  1475"; a delta of -10 reads "-10", and a
                                // delta of 0 reads "0".
                                Text(verbatim = "${transition.medalsBefore} ${signedMedalDelta(settlement.medalDelta)}  \u2192  ${transition.medalsAfter}")
                                    .font(Font.agencyBold(22.0))
                                    .foregroundStyle(Color.white)
                                    .blitzMonospacedDigit()
                                    .Compose(composectx)
                                // The spacer pushes the trailing piece against the right edge and
                                // keeps at least 2 points between it and the medal text.
                                Spacer(minLength = 2.0).Compose(composectx)
                                (BattleSettlementThunk(settlement, 0) as () -> View).invoke().Compose(composectx)
                                ComposeResult.ok
                            }
                        }
                            .padding(Edge.Set.horizontal, 12.0)
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                }
                    .frame(height = 44.0)
                    .clipped()
                    .Compose(composectx)
            }
            return@l ComposeResult.ok
        }

        /** What this battle stakes: "+win / -loss" medals. */
        @JvmStatic
        fun rankedOpponentPlateView(settlement: BattleRankedParticipantSettlement): View =
            Text(verbatim = "+${settlement.winStake} / -${settlement.lossStake}")
                .font(Font.agencyBold(17.0))
                .foregroundStyle(Color(red = 1.0, green = 0.69, blue = 0.14))
                .blitzMonospacedDigit()

        /**
         * Wraps renderer index 3 in a ComposeBuilder, so the section is composed only when the
         * returned View is composed.
         */
        @JvmStatic
        fun rankedPanelSectionView(transition: BattleRankTransition, alert: BattleResultPreviewAlert, settlement: BattleRankedParticipantSettlement): View = ComposeBuilder(BattleResultPreviewRenderer(transition, alert, settlement, 3))

        /**
         * Delegates entirely to the settlement thunk with index 1; transition, alert and the
         * Compose parameters are not used.
         */
        @JvmStatic
        fun `buildActionPanel$lambda$16`(transition: BattleRankTransition, alert: BattleResultPreviewAlert, settlement: BattleRankedParticipantSettlement, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult =
            (BattleSettlementThunk(settlement, 1) as () -> View).invoke().Compose(composectx)

        /** The payout bar, for a positive coin amount only. */
        @JvmStatic
        fun payoutSection(settlement: BattleRankedParticipantSettlement): View = ComposeBuilder { composectx: ComposeContext ->
            if (settlement.directWinCoins > 0L) {
                ZStack {
                    ComposeBuilder { composectx: ComposeContext ->
                        BattleOriginalImage("OriginalBattleResultPayoutBar").resizable().scaledToFill().Compose(composectx)
                        HStack(spacing = 6.0) {
                            ComposeBuilder { composectx: ComposeContext ->
                                val payoutKey = {
                                    val str = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 0)
                                    str.appendLiteral("PAYOUT ")
                                    str.appendInterpolation(settlement.directWinCoins)
                                    LocalizedStringKey(str)
                                }()
                                Text(payoutKey)
                                    .font(Font.agencyBold(21.0))
                                    .foregroundStyle(Color(red = 0.47, green = 0.98, blue = 0.34))
                                    .blitzMonospacedDigit()
                                    .Compose(composectx)
                                OriginalBlitzStandardCoinIcon()
                                    .frame(width = 29.0, height = 21.0)
                                    .Compose(composectx)
                                ComposeResult.ok
                            }
                        }
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                }
                    .frame(height = 38.0)
                    .clipped()
                    .Compose(composectx)
            }
            ComposeResult.ok
        }

        /**
         * The when has no else branch, so adding a case to BattleRankedOutcome will not compile
         * until it is mapped here. An opponent timeout reads VICTORY, while the local player's own
         * timeout gets its own title instead of DEFEAT.
         */
        @JvmStatic
        fun outcomeTitleKey(settlement: BattleRankedParticipantSettlement): String {
            return when (settlement.outcome) {
                BattleRankedOutcome.win, BattleRankedOutcome.opponentTimeout -> "VICTORY"
                BattleRankedOutcome.loss -> "DEFEAT"
                BattleRankedOutcome.timeout -> "TIME EXPIRED"
                BattleRankedOutcome.draw -> "DRAW"
            }
        }

        /** The shared divider bar at the top of the ranked panel. */
        @JvmStatic
        fun rankedResultPanelHeaderView(): View = ComposeBuilder { composectx: ComposeContext ->
            OriginalBlitzStandardDividerBar().Compose(composectx)
            ComposeResult.ok
        }

        /** A ranked battle whose settlement has not arrived yet. */
        @JvmStatic
        fun renderRankedPanelPlaceholder(composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult =
            Text(LocalizedStringKey("LOADING BATTLE RANK"))
                .font(Font.agencyBold(17.0))
                .foregroundStyle(Color.white.opacity(0.7))
                .padding(Edge.Set.vertical, 8.0)
                .Compose(composectx)

        @JvmStatic
        fun resultActionsLobbyView(): View = ComposeBuilder(SwitchedComposeLambda(20))

        @JvmStatic
        fun composeResultActionsLobby(composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult =
            Text(LocalizedStringKey("BATTLE LOBBY"))
                .font(Font.agencyBold(24.0))
                .foregroundStyle(Color.black)
                .lineLimit(1)
                .minimumScaleFactor(0.64)
                .frame(maxWidth = Double.infinity)
                .frame(height = 50.0)
                .background(OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.orange))
                .Compose(composectx)

        @JvmStatic
        fun resultActionsRematchView(): View = ComposeBuilder(SwitchedComposeLambda(18))

        @JvmStatic
        fun renderResultActionsLabel(composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult =
            Text(LocalizedStringKey("FRIENDLY REMATCH"))
                .font(Font.agencyBold(21.0))
                .foregroundStyle(Color.black)
                .lineLimit(2)
                .multilineTextAlignment(TextAlignment.center)
                .minimumScaleFactor(0.58)
                .frame(maxWidth = Double.infinity)
                .frame(height = 50.0)
                .background(OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.green))
                .Compose(composectx)

        @JvmStatic
        fun resultTitle(alert: BattleResultPreviewAlert): String = "BATTLE RESULT"

        @JvmStatic
        fun dismissAlert(alert: BattleResultPreviewAlert): Unit? = alert.onDismiss()

        @JvmStatic
        fun claimReward(alert: BattleResultPreviewAlert): Unit? = alert.onClaimReward()

        @JvmStatic
        fun rematchAction(alert: BattleResultPreviewAlert): Unit? = alert.onRematch()

        /** Hands the outcome and both scores to the platform's share sheet. */
        @JvmStatic
        fun shareResult(alert: BattleResultPreviewAlert): Unit? {
            val context = skip.foundation.ProcessInfo.processInfo.androidContext
            val send = android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
                .putExtra(android.content.Intent.EXTRA_TEXT, "${resultTitle(alert)}: ${alert.resultHeadline} ${alert.result.localScore} - ${alert.result.opponentScore}")
            // The context comes from ProcessInfo and may not be an Activity; Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an Activity.
            context.startActivity(android.content.Intent.createChooser(send, null).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
            return Unit
        }

        /**
         * Each of these factories wraps one content index with the given alert, so the piece is
         * built when the View is composed, not when the factory is called.
         */
        @JvmStatic
        fun scoreSummaryView(alert: BattleResultPreviewAlert): View = ComposeBuilder(BattleResultPreviewAlertContent(alert, 4))

        @JvmStatic
        fun opponentSummaryView(alert: BattleResultPreviewAlert): View = ComposeBuilder(BattleResultPreviewAlertContent(alert, 3))

        @JvmStatic
        fun rankChangeView(alert: BattleResultPreviewAlert): View = ComposeBuilder(BattleResultPreviewAlertContent(alert, 5))

        @JvmStatic
        fun rewardListView(alert: BattleResultPreviewAlert): View = ComposeBuilder(BattleResultPreviewAlertContent(alert, 6))

        @JvmStatic
        fun resultHeadlineView(alert: BattleResultPreviewAlert): View = ComposeBuilder(BattleResultPreviewAlertContent(alert, 0))

        @JvmStatic
        fun statsSectionView(alert: BattleResultPreviewAlert): View = ComposeBuilder(BattleResultPreviewAlertContent(alert, 7))

        /** The header's close button, which dismisses the alert. */
        @JvmStatic
        fun closeButtonView(alert: BattleResultPreviewAlert): View =
            Button(action = BattleResultPreviewAlertCallback(alert, 1) as () -> Unit, label = { ComposeBuilder(BattleResultPreviewAlertContent(alert, 15)) })
                .accessibilityIdentifier("battleResult.close")

        @JvmStatic
        fun continueButtonView(alert: BattleResultPreviewAlert): View =
            Button(action = alert.onLobby, label = NoArgRouter(12) as () -> View)

        /**
         * The claim button, shown while a claim is allowed or once claimed, and its error beneath it. With
         * zero or negative coins there is nothing to claim, so the section is hidden even when
         * canClaimReward is true. It stays visible after claiming so the claimed state can be shown.
         */
        @JvmStatic
        fun rewardClaimSectionView(alert: BattleResultPreviewAlert): View = with(alert) l@{
            // Returns an empty builder when there are no coins, or when the reward is neither
            // claimable nor already claimed. With rewardCoins 0, even canClaimReward true shows
            // nothing.
            if (!(rewardCoins > 0 && (canClaimReward || isRewardClaimed))) return@l ComposeBuilder { ComposeResult.ok }
            return@l ComposeBuilder { composectx: ComposeContext ->
                if (canClaimReward || isRewardClaimed) {
                    Button(action = onClaimReward, label = {
                        ComposeBuilder { composectx: ComposeContext ->
                            HStack(spacing = 7.0) {
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(verbatim = rewardClaimButtonTitle)
                                        .font(Font.agencyBold(25.0))
                                        .foregroundStyle(Color.black)
                                        .lineLimit(1)
                                        .minimumScaleFactor(0.66)
                                        .Compose(composectx)
                                    OriginalBlitzStandardCoinIcon()
                                        .frame(width = 30.0, height = 22.0)
                                        .Compose(composectx)
                                    ComposeResult.ok
                                }
                            }
                                .frame(maxWidth = Double.infinity)
                                .frame(height = 50.0)
                                .background(OriginalBlitzStandardButtonBackground(if (isRewardClaimed) OriginalBlitzStandardButtonTone.gray else OriginalBlitzStandardButtonTone.green))
                                .Compose(composectx)
                            ComposeResult.ok
                        }
                    })
                        .disabled(isClaimingReward || isRewardClaimed)
                        .padding(Edge.Set.horizontal, 14.0)
                        .padding(Edge.Set.top, 12.0)
                        .Compose(composectx)
                }

                // The error is also hidden once canClaimReward goes false, so a stale message
                // disappears after a successful claim, when the section stays for the CLAIMED
                // state.
                if (rewardErrorMessage != null && canClaimReward) {
                    Text(verbatim = rewardErrorMessage)
                        .font(Font.agencyBold(17.0))
                        .foregroundStyle(Color(red = 1.0, green = 0.66, blue = 0.16))
                        .multilineTextAlignment(TextAlignment.center)
                        .minimumScaleFactor(0.7)
                        .padding(Edge.Set.horizontal, 16.0)
                        .padding(Edge.Set.top, 7.0)
                        .Compose(composectx)
                }
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun titleContent(alert: BattleResultPreviewAlert, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult = with(alert) l@{
            Text(resultHeadline)
                .font(Font.agencyBold(21.0))
                .foregroundStyle(rankedOutcomeColor)
                .shadow(color = Color.black.opacity(0.8), radius = 1.0, x = 0.0, y = 1.0)
                .Compose(composectx)
            return@l ComposeResult.ok
        }

        /** Both final scores under the headline, local first. */
        @JvmStatic
        fun subtitleContent(alert: BattleResultPreviewAlert, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult =
            Text(verbatim = "${alert.result.localScore} - ${alert.result.opponentScore}")
                .font(Font.agencyBold(16.0))
                .foregroundStyle(Color.white)
                .blitzMonospacedDigit()
                .Compose(composectx)

        @JvmStatic
        fun playerContent(alert: BattleResultPreviewAlert, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult = with(alert) l@{
            BattleResultPlayerPlate(
                name = localName,
                photoPNGData = localPhotoPNGData,
                avatarStyle = BattleAvatarStyle.bluePerson,
                accentColor = Color.white,
                isWinner = didLocalPlayerWin
            ).Compose(composectx)
            return@l ComposeResult.ok
        }

        @JvmStatic
        fun opponentContent(alert: BattleResultPreviewAlert, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult = with(alert) l@{
            BattleResultPlayerPlate(
                name = opponent.name,
                photoPNGData = opponent.photoPNGData,
                avatarStyle = opponent.avatarStyle,
                accentColor = Color(red = 1.0, green = 0.66, blue = 0.16),
                isWinner = !didLocalPlayerWin && !isBattleDraw
            ).Compose(composectx)
            return@l ComposeResult.ok
        }

        @JvmStatic
        fun scoreContent(alert: BattleResultPreviewAlert, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult =
            BattleResultScoreRow(alert.result.localScore, alert.result.opponentScore).Compose(composectx)

        @JvmStatic
        fun rankContent(alert: BattleResultPreviewAlert, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult =
            alert.rankedResultPanel().Compose(composectx)

        @JvmStatic
        fun rewardContent(alert: BattleResultPreviewAlert, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult = with(alert) l@{
            if (rewardCoins > 0) {
                HStack(spacing = 5.0) {
                    ComposeBuilder { composectx: ComposeContext ->
                        Text({
                            val str = LocalizedStringKey.StringInterpolation(0, 0)
                            str.appendInterpolation(rewardCoins)
                            LocalizedStringKey(str)
                        }())
                            .font(Font.agencyBold(28.0))
                            .foregroundStyle(Color(red = 0.47, green = 0.95, blue = 0.34))
                            .Compose(composectx)
                        OriginalBlitzStandardCoinIcon()
                            .frame(width = 30.0, height = 22.0)
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                }
                .offset(y = -5.0)
                .Compose(composectx)
            }
            return@l ComposeResult.ok
        }

        /** The comparison rows: both players' powerups, finishers and final multipliers. */
        @JvmStatic
        fun statsContent(alert: BattleResultPreviewAlert, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult = with(alert) l@{
            // Powerups, finishers and multipliers are each passed local first. The multipliers are
            // rounded to whole numbers before display, so 2.4 shows as 2 and 2.6 as 3.
            BattleResultPowerupRow(result.localPowerups, result.opponentPowerups).Compose(composectx)
            BattleResultFinisherRow(result.localFinisher, result.opponentFinisher).Compose(composectx)
            BattleResultMultiplierRow(
                Int(result.localFinalMultiplier.rounded()),
                Int(result.opponentFinalMultiplier.rounded())
            ).Compose(composectx)
            return@l ComposeResult.ok
        }

        @JvmStatic
        fun headerContent(alert: BattleResultPreviewAlert, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult =
            alert.matchupHeader.Compose(composectx)

        /** The reward claim section and, when the opponent's replay can be watched, its button. */
        @JvmStatic
        fun footerContent(alert: BattleResultPreviewAlert, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult {
            (BattleResultPreviewAlertCallback(alert, 8) as () -> View).invoke().Compose(composectx)
            if (alert.canWatchOpponentReplay) {
                alert.opponentReplayAction().Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun badgeContent(alert: BattleResultPreviewAlert, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult {
            BattleOriginalImage("OriginalBattleResultVersusLogo")
                .resizable()
                .interpolation(Image.Interpolation.high)
                .scaledToFit()
                .frame(width = 118.0, height = 126.0)
                .shadow(color = Color.yellow.opacity(0.72), radius = 16.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun buttonsContent(alert: BattleResultPreviewAlert, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult =
            alert.resultActions.Compose(composectx)

        @JvmStatic
        fun backgroundContent(alert: BattleResultPreviewAlert, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult {
            LinearGradient(
                colors = arrayOf(
                    Color(red = 0.4, green = 0.03, blue = 0.22),
                    Color(red = 0.07, green = 0.05, blue = 0.25),
                    Color(red = 0.36, green = 0.04, blue = 0.21)
                ),
                startPoint = UnitPoint.leading,
                endPoint = UnitPoint.trailing
            ).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun overlayContent(alert: BattleResultPreviewAlert, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult {
            BattleOriginalImage("OriginalBattleResultBurst")
                .resizable()
                .scaledToFill()
                .opacity(0.58)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun dividerContent(alert: BattleResultPreviewAlert, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult =
            Divider().Compose(composectx)

        @JvmStatic
        fun closeButtonContent(alert: BattleResultPreviewAlert, composectx: ComposeContext, composer: androidx.compose.runtime.Composer?, changed: Int?): ComposeResult =
            Image(systemName = "xmark")
                .font(Font.agencyBold(18.0))
                .foregroundStyle(Color.white)
                .padding(8.0)
                .accessibilityLabel(LocalizedStringKey("Close"))
                .Compose(composectx)
    }

    /**
     * Writes through the State held at the time, which is the remembered one after Evaluate, so
     * the new value survives rebuilding the alert.
     */
    private fun setDidPlayRankedRevealSounds(newValue: Boolean) {
        _didPlayRankedRevealSounds.wrappedValue = newValue
    }

    /**
     * Only positive deltas get an explicit plus sign; 12 gives "+12", -8 gives "-8", and 0 gives
     * "0".
     */
    private fun signedMedalDelta(delta: Int): String {
        if (delta > 0) {
            return "+$delta"
        }
        return delta.toString()
    }

  /**
   * From here to the end of the class, each override passes its arguments unchanged to the View
   * implementation and returns that result. They take effect only when a caller applies a modifier
   * to the alert itself; the modifiers inside body act on other views.
   */
  override fun glassEffect(glass: Glass, shape: Shape, isEnabled: Boolean): View = super.glassEffect(glass, shape, isEnabled)

  override fun glassEffectID(id: Any?, `in`: Namespace.ID): View = super.glassEffectID(id, `in`)

  override fun glassEffectTransition(transition: GlassEffectTransition, isEnabled: Boolean): View = super.glassEffectTransition(transition, isEnabled)

  override fun glassEffectUnion(id: Any, namespace: Namespace.ID): View = super.glassEffectUnion(id, namespace)

  override fun grayscale(amount: Double): View = super.grayscale(amount)

  override fun handlesExternalEvents(`preferring`: Set<String>, allowing: Set<String>): View = super.handlesExternalEvents(`preferring`, allowing)

  override fun headerProminence(prominence: Prominence): View = super.headerProminence(prominence)

  override fun help(text: String): View = super.help(text)

  /**
   * Hiding the alert through this modifier keeps it in the layout; the caller instead removes the
   * alert from the hierarchy, since body always presents it.
   */
  override fun hidden(): View = super.hidden()

  override fun hoverEffect(effect: HoverEffect, isEnabled: Boolean): View = super.hoverEffect(effect, isEnabled)

  override fun hoverEffectDisabled(disabled: Boolean): View = super.hoverEffectDisabled(disabled)

  override fun hueRotation(angle: Double): View = super.hueRotation(angle)

  /**
   * An id applied by the caller goes to the default; changing the alert's identity this way can
   * give it fresh remembered state and so reset the reveal-sound flag.
   */
  override fun id(id: Any?): View = super.id(id)

  override fun ignoresSafeArea(regions: Int, edges: Int): View = super.ignoresSafeArea(regions, edges)

  override fun imageScale(scale: Image.Scale): View = super.imageScale(scale)

  override fun inspector(isPresented: Binding<Boolean>, content: () -> View): View = super.inspector(isPresented, content)

  override fun inspectorColumnWidth(width: Double): View = super.inspectorColumnWidth(width)

  override fun interactionActivityTrackingTag(tag: String): View = super.interactionActivityTrackingTag(tag)

  override fun interactiveDismissDisabled(isDisabled: Boolean): View = super.interactiveDismissDisabled(isDisabled)

  override fun invalidatableContent(invalidatable: Boolean): View = super.invalidatableContent(invalidatable)

  override fun italic(active: Boolean): View = super.italic(active)

  override fun kerning(value: Double): View = super.kerning(value)

  override fun keyboardOptionsModifierView(transform: (KeyboardOptions) -> KeyboardOptions): View = super.keyboardOptionsModifierView(transform)

  override fun keyboardShortcut(key: KeyEquivalent, modifiers: EventModifiers): View = super.keyboardShortcut(key, modifiers)

  override fun keyboardType(type: Int): View = super.keyboardType(type)

  override fun labelIconToTitleSpacing(spacing: Double): View = super.labelIconToTitleSpacing(spacing)

  override fun labelReservedIconWidth(width: Double): View = super.labelReservedIconWidth(width)

  override fun labelStyle(style: Int): View = super.labelStyle(style)

  override fun labeledContentStyle(style: LabeledContentStyle): View = super.labeledContentStyle(style)

  override fun labelsHidden(): View = super.labelsHidden()

  override fun layoutDirectionBehavior(behavior: LayoutDirectionBehavior): View = super.layoutDirectionBehavior(behavior)

  override fun layoutImplementationVersion(version: Int): View = super.layoutImplementationVersion(version)

  override fun layoutPriority(value: Double): View = super.layoutPriority(value)

  override fun lineLimit(limit: Int, reservesVerticalSpace: Boolean): View = super.lineLimit(limit, reservesVerticalSpace)

  override fun lineSpacing(value: Double): View = super.lineSpacing(value)

  override fun listItemTint(color: Color): View = super.listItemTint(color)

  override fun listRowInsets(insets: EdgeInsets): View = super.listRowInsets(insets)

  override fun listRowSeparator(visibility: Int, edges: Int): View = super.listRowSeparator(visibility, edges)

  override fun listRowSeparatorTint(color: Color, edges: VerticalEdge.Set): View = super.listRowSeparatorTint(color, edges)

  override fun listRowSpacing(spacing: Double?): View = super.listRowSpacing(spacing)

  override fun listSectionIndexVisibility(visibility: Visibility): View = super.listSectionIndexVisibility(visibility)

  override fun listSectionSeparator(visibility: Visibility, edges: VerticalEdge.Set): View = super.listSectionSeparator(visibility, edges)

  override fun listSectionSeparatorTint(color: Color, edges: VerticalEdge.Set): View = super.listSectionSeparatorTint(color, edges)

  override fun listSectionSpacing(spacing: Double): View = super.listSectionSpacing(spacing)

  override fun listStyle(style: Int): View = super.listStyle(style)

  override fun luminanceToAlpha(): View = super.luminanceToAlpha()

  override fun mask(alignment: String, `in`: String, mask: View): View = super.mask(alignment, `in`, mask)

  override fun <ID> matchedGeometryEffect(id: Any, `in`: Any, properties: MatchedGeometryProperties, anchor: UnitPoint, isSource: Boolean): View = super.matchedGeometryEffect<ID>(id, `in`, properties, anchor, isSource)

  override fun material3BottomAppBar(options: @Composable (Material3BottomAppBarOptions) -> Material3BottomAppBarOptions): View = super.material3BottomAppBar(options)

  override fun material3Button(options: @Composable (Material3ButtonOptions) -> Material3ButtonOptions): View = super.material3Button(options)

  override fun material3ColorScheme(scheme: @Composable (ColorScheme, Boolean) -> ColorScheme): View = super.material3ColorScheme(scheme)

  override fun material3NavigationBar(options: @Composable (Material3NavigationBarOptions) -> Material3NavigationBarOptions): View = super.material3NavigationBar(options)

  override fun material3Ripple(options: @Composable (Material3RippleOptions) -> Material3RippleOptions): View = super.material3Ripple(options)

  override fun material3SegmentedButton(options: @Composable (Material3SegmentedButtonOptions) -> Material3SegmentedButtonOptions): View = super.material3SegmentedButton(options)

  override fun material3Text(options: @Composable (Material3TextOptions) -> Material3TextOptions): View = super.material3Text(options)

  override fun material3TextField(options: @Composable (Material3TextFieldOptions) -> Material3TextFieldOptions): View = super.material3TextField(options)

  override fun material3TopAppBar(options: @Composable (Material3TopAppBarOptions) -> Material3TopAppBarOptions): View = super.material3TopAppBar(options)

  override fun materialColorScheme(scheme: @Composable (ColorScheme, Boolean) -> ColorScheme): View = super.materialColorScheme(scheme)

  override fun menuActionDismissBehavior(behavior: Int): View = super.menuActionDismissBehavior(behavior)

  override fun menuIndicator(visibility: Visibility): View = super.menuIndicator(visibility)

  override fun menuOrder(order: Int): View = super.menuOrder(order)

  override fun menuStyle(style: Int): View = super.menuStyle(style)

  /**
   * Affects only text the caller places through this view; the alert's own texts set their own
   * scale factors.
   */
  override fun minimumScaleFactor(factor: Double): View = super.minimumScaleFactor(factor)

  override fun modifier(modifier: ViewModifier): View = super.modifier(modifier)

  override fun monospaced(active: Boolean): View = super.monospaced(active)

  override fun monospacedDigit(): View = super.monospacedDigit()

  override fun moveDisabled(isDisabled: Boolean): View = super.moveDisabled(isDisabled)

  override fun multilineTextAlignment(alignment: Int): View = super.multilineTextAlignment(alignment)

  override fun navigationBarBackButtonHidden(hidesBackButton: Boolean): View = super.navigationBarBackButtonHidden(hidesBackButton)

  override fun navigationBarTitleDisplayMode(displayMode: Int): View = super.navigationBarTitleDisplayMode(displayMode)

  override fun navigationDocument(url: URL): View = super.navigationDocument(url)

  override fun navigationSplitViewColumnWidth(width: Double): View = super.navigationSplitViewColumnWidth(width)

  override fun navigationSplitViewStyle(style: NavigationSplitViewStyle): View = super.navigationSplitViewStyle(style)

  override fun navigationStackTransitions(options: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View = super.navigationStackTransitions(options)

  override fun navigationSubtitle(subtitle: String): View = super.navigationSubtitle(subtitle)

  override fun navigationTitle(title: String): View = super.navigationTitle(title)

  override fun offset(x: Double, y: Double): View = super.offset(x, y)

  /**
   * body attaches playRankedRevealSoundsIfNeeded through onAppear on the BlitzAlert it builds, not
   * on this instance, so this forwarding does not affect the reveal sounds.
   */
  override fun onAppear(perform: () -> Unit): View = super.onAppear(perform)

  override fun onContinuousHover(coordinateSpace: CoordinateSpaceProtocol, perform: (HoverPhase) -> Unit): View = super.onContinuousHover(coordinateSpace, perform)

  /**
   * The alert registers no disappear handler of its own, so the delayed rank-sound task keeps
   * running even if the alert disappears before the delay ends.
   */
  override fun onDisappear(perform: () -> Unit): View = super.onDisappear(perform)

  override fun onDragSessionUpdated(action: (DragSession) -> Unit): View = super.onDragSessionUpdated(action)

  override fun onDropSessionUpdated(action: (DropSession) -> Unit): View = super.onDropSessionUpdated(action)


  override fun onHover(perform: (Boolean) -> Unit): View = super.onHover(perform)

  override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit): View = super.onLongPressGesture(minimumDuration, maximumDistance, perform)

  override fun onOpenURL(perform: (URL) -> Unit): View = super.onOpenURL(perform)

  override fun onOpenURLString(perform: (String) -> Unit): View = super.onOpenURLString(perform)


  override fun <P : Publisher<Output, *>, Output> onReceive(publisher: P, perform: (Output) -> Unit): View = super.onReceive(publisher, perform)

  override fun onSubmit(of: Int, action: () -> Unit): View = super.onSubmit(of, action)

  override fun onTapGesture(count: Int, `including`: Int, coordinateSpace: Any?, perform: (Double, Double) -> Unit): View = super.onTapGesture(count, including, coordinateSpace, perform)

  /**
   * Fading the whole alert through this modifier leaves the inner burst layer at its own 0.58
   * opacity, multiplied by whatever the caller sets.
   */
  override fun opacity(_opacity: Double): View = super.opacity(_opacity)

  override fun overlay(alignment: String, `in`: String, content: View): View = super.overlay(alignment, `in`, content)

  /**
   * Padding added by the caller wraps the whole alert, outside the 6-point inset body gives its
   * inner stack.
   */
  override fun padding(top: Double, leading: Double, bottom: Double, trailing: Double): View = super.padding(top, leading, bottom, trailing)

  override fun persistentSystemOverlays(visibility: Visibility): View = super.persistentSystemOverlays(visibility)

  override fun pickerStyle(style: Int): View = super.pickerStyle(style)

  override fun popover_2(
        isPresented: Binding<Boolean>,
        attachmentAnchor: Any,
        arrowEdge: Edge,
        content: () -> View
    ): View = super.popover_2(isPresented, attachmentAnchor, arrowEdge, content)

  override fun position(x: Double, y: Double): View = super.position(x, y)

  override fun preference(key: Any, value: Any): View = super.preference(key, value)

  override fun preferredColorScheme(colorScheme: Int?): View = super.preferredColorScheme(colorScheme)

  override fun presentationBackground(alignment: Alignment, content: () -> View): View = super.presentationBackground(alignment, content)

  override fun presentationBackgroundInteraction(interaction: PresentationBackgroundInteraction): View = super.presentationBackgroundInteraction(interaction)

  override fun presentationCompactAdaptation(adaptation: PresentationAdaptation): View = super.presentationCompactAdaptation(adaptation)

  override fun presentationContentInteraction(interaction: PresentationContentInteraction): View = super.presentationContentInteraction(interaction)

  override fun presentationCornerRadius(cornerRadius: Double?): View = super.presentationCornerRadius(cornerRadius)

  override fun presentationDetents(values: Array<Int>, largestUndimmed: Array<Double>): View = super.presentationDetents(values, largestUndimmed)

  override fun presentationDragIndicator(visibility: Int): View = super.presentationDragIndicator(visibility)

  override fun privacySensitive(sensitive: Boolean): View = super.privacySensitive(sensitive)

  override fun progressViewStyle(style: Int): View = super.progressViewStyle(style)

  override fun projectionEffect(transform: Any): View = super.projectionEffect(transform)

  override fun redacted(reason: Int): View = super.redacted(reason)

  override fun refreshable(action: suspend () -> Unit): View = super.refreshable(action)

  override fun renameAction(action: Any?): View = super.renameAction(action)

  override fun replaceDisabled(isDisabled: Boolean): View = super.replaceDisabled(isDisabled)

  override fun rotation3DEffect(
        angle: Double,
        axis: Tuple3<Double, Double, Double>,
        anchorX: Double,
        anchorY: Double,
        anchorZ: Double,
        perspective: Double
    ): View = super.rotation3DEffect(angle, axis, anchorX, anchorY, anchorZ, perspective)

  override fun rotationEffect(angle: Double, anchorX: Double, anchorY: Double): View = super.rotationEffect(angle, anchorX, anchorY)
    /**
     * The following overrides use block bodies, but like the ones above they return the View
     * implementation's result.
     */
    override fun safeAreaBar(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaBar(edge, alignment, spacing, content)
    }

    override fun safeAreaInset(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaInset(edge, alignment, spacing, content)
    }

    override fun safeAreaPadding(length: Double): View {
        return super.safeAreaPadding(length)
    }

    override fun saturation(amount: Double): View {
        return super.saturation(amount)
    }

    override fun scaleEffect(scaleX: Double, scaleY: Double, anchorX: Double, anchorY: Double): View {
        return super.scaleEffect(scaleX, scaleY, anchorX, anchorY)
    }

    override fun scaledToFill(): View {
        return super.scaledToFill()
    }

    override fun scaledToFit(): View {
        return super.scaledToFit()
    }

    override fun scenePadding(edges: Edge.Set): View {
        return super.scenePadding(edges)
    }

    override fun scrollBounceBehavior(behavior: ScrollBounceBehavior, axes: Axis.Set): View {
        return super.scrollBounceBehavior(behavior, axes)
    }

    override fun scrollClipDisabled(disabled: Boolean): View {
        return super.scrollClipDisabled(disabled)
    }

    override fun scrollContentBackground(visibility: Int): View {
        return super.scrollContentBackground(visibility)
    }

    override fun scrollDisabled(disabled: Boolean): View {
        return super.scrollDisabled(disabled)
    }

    override fun scrollDismissesKeyboard(mode: Int): View {
        return super.scrollDismissesKeyboard(mode)
    }

    override fun scrollEdgeEffectDisabled(disabled: Boolean, edges: Edge.Set): View {
        return super.scrollEdgeEffectDisabled(disabled, edges)
    }

    override fun scrollEdgeEffectStyle(style: ScrollEdgeEffectStyle, edges: Edge.Set): View {
        return super.scrollEdgeEffectStyle(style, edges)
    }

    override fun scrollIndicators(visibility: Int, axes: Int): View {
        return super.scrollIndicators(visibility, axes)
    }

    override fun scrollIndicatorsFlash(trigger: Any): View {
        return super.scrollIndicatorsFlash(trigger)
    }


    override fun scrollTarget(enabled: Boolean): View {
        return super.scrollTarget(enabled)
    }

    override fun scrollTargetBehavior(behavior: ScrollTargetBehavior): View {
        return super.scrollTargetBehavior(behavior)
    }

    override fun scrollTargetLayout(enabled: Boolean): View {
        return super.scrollTargetLayout(enabled)
    }

    override fun searchToolbarBehavior(behavior: SearchToolbarBehavior): View {
        return super.searchToolbarBehavior(behavior)
    }


    override fun sectionActions(content: () -> View): View {
        return super.sectionActions(content)
    }

    override fun sectionIndexLabel(label: String): View {
        return super.sectionIndexLabel(label)
    }

    override fun selectionDisabled(disabled: Boolean): View {
        return super.selectionDisabled(disabled)
    }

    override fun sensoryFeedback(feedback: Int, trigger: Any): View {
        return super.sensoryFeedback(feedback, trigger)
    }


    /**
     * A shadow applied by the caller applies to the whole alert, in addition to the text and logo
     * shadows drawn inside.
     */
    override fun shadow(color: Color, radius: Double, x: Double, y: Double): View {
        return super.shadow(color, radius, x, y)
    }

    override fun sheet(isPresented: () -> Boolean, onChange: (Boolean) -> Unit, onDismiss: () -> Unit, content: View): View {
        return super.sheet(isPresented, onChange, onDismiss, content)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, mask: GestureMask): View {
        return super.simultaneousGesture(gesture, mask)
    }

    override fun speechAdjustedPitch(pitch: Double): View {
        return super.speechAdjustedPitch(pitch)
    }

    override fun speechAlwaysIncludesPunctuation(enabled: Boolean): View {
        return super.speechAlwaysIncludesPunctuation(enabled)
    }

    override fun speechAnnouncementsQueued(enabled: Boolean): View {
        return super.speechAnnouncementsQueued(enabled)
    }

    override fun speechSpellsOutCharacters(enabled: Boolean): View {
        return super.speechSpellsOutCharacters(enabled)
    }

    override fun springLoadingBehavior(behavior: SpringLoadingBehavior): View {
        return super.springLoadingBehavior(behavior)
    }

    override fun statusBarHidden(hidden: Boolean): View {
        return super.statusBarHidden(hidden)
    }

    override fun subcomposeAsyncImage(enabled: Boolean): View {
        return super.subcomposeAsyncImage(enabled)
    }

    override fun submitLabel(label: Int): View {
        return super.submitLabel(label)
    }

    override fun submitScope(isActive: Boolean): View {
        return super.submitScope(isActive)
    }

    override fun swipeActions(edge: Int, allowsFullSwipe: Boolean, content: View): View {
        return super.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolColorRenderingMode(mode: SymbolColorRenderingMode): View {
        return super.symbolColorRenderingMode(mode)
    }

    override fun symbolEffect(effect: Any, options: Any, value: Any): View {
        return super.symbolEffect(effect, options, value)
    }

    override fun symbolEffectsRemoved(isRemoved: Boolean): View {
        return super.symbolEffectsRemoved(isRemoved)
    }

    override fun symbolRenderingMode(mode: SymbolRenderingMode): View {
        return super.symbolRenderingMode(mode)
    }

    override fun symbolVariableValueMode(mode: SymbolVariableValueMode): View {
        return super.symbolVariableValueMode(mode)
    }

    override fun symbolVariant(variant: Int): View {
        return super.symbolVariant(variant)
    }

    override fun tabBarMinimizeBehavior(behavior: TabBarMinimizeBehavior): View {
        return super.tabBarMinimizeBehavior(behavior)
    }

    override fun tabItem(content: () -> View): View {
        return super.tabItem(content)
    }

    override fun tabPlacement(placement: TabPlacement): View {
        return super.tabPlacement(placement)
    }

    override fun tabViewBottomAccessory(content: () -> View): View {
        return super.tabViewBottomAccessory(content)
    }

    override fun tabViewStyle(style: Int, index: Int?): View {
        return super.tabViewStyle(style, index)
    }

    override fun tabViewTransitions(transform: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View {
        return super.tabViewTransitions(transform)
    }

    override fun tableColumnHeaders(visibility: Visibility): View {
        return super.tableColumnHeaders(visibility)
    }

    override fun tableStyle(style: TableStyle): View {
        return super.tableStyle(style)
    }

    override fun tag(value: Any): View {
        return super.tag(value)
    }

    override fun textContentType(type: Int): View {
        return super.textContentType(type)
    }

    override fun textEditorStyle(style: Int): View {
        return super.textEditorStyle(style)
    }

    override fun textFieldContentPadding(top: Double, leading: Double, bottom: Double, trailing: Double): View {
        return super.textFieldContentPadding(top, leading, bottom, trailing)
    }

    override fun textFieldStyle(style: Int): View {
        return super.textFieldStyle(style)
    }

    override fun textInputAutocapitalization(mode: Int?): View {
        return super.textInputAutocapitalization(mode)
    }

    override fun textInputFormattingControlVisibility(visibility: Visibility, placements: TextInputFormattingControlPlacement.Set): View {
        return super.textInputFormattingControlVisibility(visibility, placements)
    }

    override fun textScale(scale: Text.Scale, isEnabled: Boolean): View {
        return super.textScale(scale, isEnabled)
    }

    override fun textSelection(selectability: TextSelectability): View {
        return super.textSelection(selectability)
    }

    override fun toggleStyle(style: ToggleStyle): View {
        return super.toggleStyle(style)
    }

    override fun toolbar(title: String, content: () -> View): View {
        return super.toolbar(title, content)
    }

    override fun toolbarBackground(style: ShapeStyle): View {
        return super.toolbarBackground(style)
    }



    override fun toolbarRole(role: ToolbarRole): View {
        return super.toolbarRole(role)
    }

    override fun toolbarTitleDisplayMode(mode: Int): View {
        return super.toolbarTitleDisplayMode(mode)
    }

    override fun toolbarTitleMenu(content: () -> View): View {
        return super.toolbarTitleMenu(content)
    }


    override fun tracking(value: Double): View {
        return super.tracking(value)
    }

    override fun transformEffect(transform: Any): View {
        return super.transformEffect(transform)
    }

    override fun <V> transformEnvironment(keyPath: Any, transform: (InOut<V>) -> Unit): View {
        return super.transformEnvironment(keyPath, transform)
    }

    override fun transition(transition: AnyTransition): View {
        return super.transition(transition)
    }

    override fun truncationMode(mode: Text.TruncationMode): View {
        return super.truncationMode(mode)
    }

    override fun typeSelectEquivalent(text: String): View {
        return super.typeSelectEquivalent(text)
    }

    override fun unredacted(): View {
        return super.unredacted()
    }

    override fun <P> userActivity(activityType: String, value: P, configure: (P, Any) -> Unit): View {
        return super.userActivity(activityType, value, configure)
    }

    override fun writingDirection(strategy: Text.WritingDirectionStrategy): View {
        return super.writingDirection(strategy)
    }

    override fun zIndex(value: Double): View {
        return super.zIndex(value)
    }

    @Composable
    override fun Compose(context: ComposeContext): ComposeResult {
        return super.Compose(context)
    }

    override fun accessibilityAction(action: () -> Unit, content: () -> View): View {
        return super.accessibilityAction(action, content)
    }

    override fun accessibilityActivationPoint(point: UnitPoint): View {
        return super.accessibilityActivationPoint(point)
    }

    override fun accessibilityAddTraits(traits: AccessibilityTraits): View {
        return super.accessibilityAddTraits(traits)
    }

    override fun accessibilityCustomContent(label: LocalizedStringResource, value: LocalizedStringResource, isImportant: Any): View {
        return super.accessibilityCustomContent(label, value, isImportant)
    }


    override fun accessibilityHeading(level: AccessibilityHeadingLevel): View {
        return super.accessibilityHeading(level)
    }

    override fun accessibilityHint(hint: LocalizedStringResource): View {
        return super.accessibilityHint(hint)
    }

    override fun accessibilityLabel(label: LocalizedStringResource, isHidden: Boolean): View {
        return super.accessibilityLabel(label, isHidden)
    }

    override fun accessibilityRotor(name: String, ranges: Array<IntRange>): View {
        return super.accessibilityRotor(name, ranges)
    }

    override fun <V> accessibilityShowsLargeContentViewer(content: () -> View): View {
        return super.accessibilityShowsLargeContentViewer<V>(content)
    }

    override fun accessibilityValue(value: LocalizedStringResource): View {
        return super.accessibilityValue(value)
    }

    override fun <T> alert(title: String, isPresented: Binding<Boolean>, data: T, message: (T) -> View, actions: (T) -> View): View {
        return super.alert(title, isPresented, data, message, actions)
    }

    override fun aspectRatio(ratio: Double?, mode: ContentMode): View {
        return super.aspectRatio(ratio, mode)
    }

    override fun background(alignment: Alignment, content: () -> View): View {
        return super.background(alignment, content)
    }

    override fun badgeProminence(prominence: BadgeProminence): View {
        return super.badgeProminence(prominence)
    }

    override fun blendMode(mode: BlendMode): View {
        return super.blendMode(mode)
    }

    override fun buttonStyle(style: ButtonStyle): View {
        return super.buttonStyle(style)
    }

    override fun clipShape(shape: Shape, eoFill: Boolean, antialiased: Boolean): View {
        return super.clipShape(shape, eoFill, antialiased)
    }

    override fun colorScheme(scheme: ColorScheme): View {
        return super.colorScheme(scheme)
    }

    override fun <S> composeModifier(stateType: KClass<*>, transform: (S, Modifier) -> Modifier): View {
        return super.composeModifier(stateType, transform)
    }

    override fun <T> confirmationDialog(title: String, isPresented: Binding<Boolean>, visibility: Visibility, data: T, actions: (T) -> View, message: (T) -> View): View {
        return super.confirmationDialog(title, isPresented, visibility, data, actions, message)
    }

    override fun containerBackground(style: ShapeStyle, placement: ContainerBackgroundPlacement): View {
        return super.containerBackground(style, placement)
    }

    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment): View {
        return super.containerRelativeFrame(axes, alignment)
    }

    override fun contentMargins(placement: Int, top: Double, leading: Double, bottom: Double, trailing: Double, mode: Int): View {
        return super.contentMargins(placement, top, leading, bottom, trailing, mode)
    }

    override fun contentShape(shape: Shape, eoFill: Boolean): View {
        return super.contentShape(shape, eoFill)
    }

    override fun contextMenu(menuItems: () -> View, preview: () -> View): View {
        return super.contextMenu(menuItems, preview)
    }

    override fun datePickerStyle(style: DatePickerStyle): View {
        return super.datePickerStyle(style)
    }

    override fun dialogSuppressionToggle(isSuppressed: Binding<Boolean>): View {
        return super.dialogSuppressionToggle(isSuppressed)
    }


    override fun drawingGroup(opaque: Boolean, mode: ColorRenderingMode): View {
        return super.drawingGroup(opaque, mode)
    }

    override fun dynamicTypeSize(size: DynamicTypeSize): View {
        return super.dynamicTypeSize(size)
    }

    override fun <V> environment(keyPath: (V) -> Unit, value: V): View {
        return super.environment(keyPath, value)
    }

    override fun environmentObject(type: KClass<*>, obj: Any): View {
        return super.environmentObject(type, obj)
    }

    override fun fileMover(isPresented: Binding<Boolean>, file: URL, onCompletion: (Result<URL, skip.lib.Error>) -> Unit, onCancel: () -> Unit): View {
        return super.fileMover(isPresented, file, onCompletion, onCancel)
    }

    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View {
        return super.fixedSize(horizontal, vertical)
    }

    override fun <Value> focused(binding: Binding<Value>, equals: Value): View {
        return super.focused(binding, equals)
    }

    override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle): View {
        return super.foregroundStyle(primary, secondary)
    }

    /**
     * A frame applied by the caller wraps the whole alert; the 470-point width cap is passed to
     * BlitzAlert inside body, separately from this frame.
     */
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: Alignment): View {
        return super.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment)
    }


    override fun <V> gesture(gesture: Gesture<V>, including: Boolean): View {
        return super.gesture(gesture, including)
    }

    override fun help(text: LocalizedStringResource): View {
        return super.help(text)
    }

    override fun <V> highPriorityGesture(gesture: Gesture<V>, including: Boolean): View {
        return super.highPriorityGesture(gesture, including)
    }

    override fun hueRotation(angle: Angle): View {
        return super.hueRotation(angle)
    }

    override fun ignoresSafeArea(regions: SafeAreaRegions, edges: Edge.Set): View {
        return super.ignoresSafeArea(regions, edges)
    }

    override fun inspectorColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super.inspectorColumnWidth(min, ideal, max)
    }
    @kotlin.Deprecated("")
    override fun keyboardShortcut(equivalent: KeyEquivalent, modifiers: EventModifiers, localization: KeyboardShortcut.Localization): View {
        return super<View>.keyboardShortcut(equivalent, modifiers, localization)
    }
    override fun keyboardType(type: UIKeyboardType): View {
        return super<View>.keyboardType(type)
    }
    override fun labelStyle(style: LabelStyle): View {
        return super<View>.labelStyle(style)
    }
    override fun lineLimit(limit: Int?): View {
        return super<View>.lineLimit(limit)
    }
    @kotlin.Deprecated("")
    override fun listItemTint(tint: ListItemTint): View {
        return super<View>.listItemTint(tint)
    }
    override fun listRowSeparator(visibility: Visibility, edges: VerticalEdge.Set): View {
        return super<View>.listRowSeparator(visibility, edges)
    }
    @kotlin.Deprecated("")
    override fun listSectionSpacing(spacing: ListSectionSpacing): View {
        return super<View>.listSectionSpacing(spacing)
    }
    override fun listStyle(style: ListStyle): View {
        return super<View>.listStyle(style)
    }
    override fun mask(alignment: Alignment, content: () -> View): View {
        return super<View>.mask(alignment, content)
    }
    override fun menuActionDismissBehavior(behavior: MenuActionDismissBehavior): View {
        return super<View>.menuActionDismissBehavior(behavior)
    }
    override fun menuOrder(order: MenuOrder): View {
        return super<View>.menuOrder(order)
    }
    override fun menuStyle(style: MenuStyle): View {
        return super<View>.menuStyle(style)
    }
    override fun multilineTextAlignment(strategy: Text.AlignmentStrategy): View {
        return super<View>.multilineTextAlignment(strategy)
    }
    override fun navigationBarTitleDisplayMode(mode: NavigationBarItem.TitleDisplayMode): View {
        return super<View>.navigationBarTitleDisplayMode(mode)
    }
    override fun navigationDestinationLayoutHints(key: String, title: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(key, title, mode)
    }
    @kotlin.Deprecated("")
    override fun navigationSplitViewColumnWidth(minimum: Double?, ideal: Double, maximum: Double?): View {
        return super<View>.navigationSplitViewColumnWidth(minimum, ideal, maximum)
    }
    override fun navigationStackLayoutHints(title: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationStackLayoutHints(title, mode)
    }
    @kotlin.Deprecated("")
    override fun navigationSubtitle(subtitle: LocalizedStringResource): View {
        return super<View>.navigationSubtitle(subtitle)
    }
    override fun navigationTitle(title: LocalizedStringResource): View {
        return super<View>.navigationTitle(title)
    }
    override fun offset(offset: CGSize): View {
        return super<View>.offset(offset)
    }
    /**
     * The alert observes no value changes itself; a caller that needs to react to its inputs must
     * do so where it builds them.
     */
    override fun <V> onChange(of: V, action: (V) -> Unit): View {
        return super<View>.onChange(of, action)
    }
    override fun <T> onGeometryChange(for_: KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChange(for_, transform, action)
    }
    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChangeErased(transform, action)
    }
    override fun onOpenURL(prefersInApp: Boolean): View {
        return super<View>.onOpenURL(prefersInApp)
    }
    override fun onSubmit(of: SubmitTriggers, action: () -> Unit): View {
        return super<View>.onSubmit(of, action)
    }
    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, perform: ((CGPoint) -> Unit)): View {
        return super<View>.onTapGesture(count, coordinateSpace, perform)
    }
    /**
     * The overlay that matchupHeader pins top-trailing is applied to its ZStack, so it does not
     * pass through this override.
     */
    override fun overlay(alignment: Alignment, content: () -> View): View {
        return super<View>.overlay(alignment, content)
    }
    /**
     * Padding with a single optional length applies to every edge of the whole alert, outside any
     * padding used inside body.
     */
    override fun padding(value: Double?): View {
        return super<View>.padding(value)
    }
    override fun pickerStyle(style: PickerStyle): View {
        return super<View>.pickerStyle(style)
    }
    override fun position(position: CGPoint): View {
        return super<View>.position(position)
    }
    override fun preferredColorScheme(scheme: ColorScheme): View {
        return super<View>.preferredColorScheme(scheme)
    }
    @kotlin.Deprecated("")
    override fun presentationBackground(style: ShapeStyle): View {
        return super<View>.presentationBackground(style)
    }
    @kotlin.Deprecated("")
    override fun presentationCompactAdaptation(horizontal: PresentationAdaptation, vertical: PresentationAdaptation): View {
        return super<View>.presentationCompactAdaptation(horizontal, vertical)
    }
    override fun presentationDetents(detents: Set<PresentationDetent>): View {
        return super<View>.presentationDetents(detents)
    }
    override fun presentationDragIndicator(visibility: Visibility): View {
        return super<View>.presentationDragIndicator(visibility)
    }
    override fun progressViewStyle(style: ProgressViewStyle): View {
        return super<View>.progressViewStyle(style)
    }
    override fun redacted(reasons: RedactionReasons): View {
        return super<View>.redacted(reasons)
    }
    @kotlin.Deprecated("")
    override fun renameAction(action: () -> Unit): View {
        return super<View>.renameAction(action)
    }
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, perspective)
    }
    override fun rotationEffect(angle: Angle): View {
        return super<View>.rotationEffect(angle)
    }
    @kotlin.Deprecated("")
    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaBar(edge, alignment, spacing, content)
    }
    @kotlin.Deprecated("")
    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaInset(edge, alignment, spacing, content)
    }
    @kotlin.Deprecated("")
    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View {
        return super<View>.safeAreaPadding(edges, length)
    }
    override fun scaleEffect(x: Double, y: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(x, y, anchor)
    }
    @kotlin.Deprecated("")
    override fun scenePadding(padding: ScenePadding, edges: Edge.Set): View {
        return super<View>.scenePadding(padding, edges)
    }
    override fun scrollContentBackground(visibility: Visibility): View {
        return super<View>.scrollContentBackground(visibility)
    }
    override fun scrollDismissesKeyboard(mode: ScrollDismissesKeyboardMode): View {
        return super<View>.scrollDismissesKeyboard(mode)
    }
    override fun scrollIndicators(visibility: ScrollIndicatorVisibility, axes: Axis.Set): View {
        return super<View>.scrollIndicators(visibility, axes)
    }
    @kotlin.Deprecated("")
    override fun scrollIndicatorsFlash(trigger: Boolean): View {
        return super<View>.scrollIndicatorsFlash(trigger)
    }
    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: String): View {
        return super<View>.searchable(text, placement, prompt)
    }
    @kotlin.Deprecated("")
    override fun sectionIndexLabel(label: Text): View {
        return super<View>.sectionIndexLabel(label)
    }
    override fun <V> simultaneousGesture(gesture: Gesture<V>, isEnabled: Boolean): View {
        return super<View>.simultaneousGesture(gesture, isEnabled)
    }
    override fun submitLabel(label: SubmitLabel): View {
        return super<View>.submitLabel(label)
    }
    override fun swipeActions(edge: HorizontalEdge, allowsFullSwipe: Boolean, content: () -> View): View {
        return super<View>.swipeActions(edge, allowsFullSwipe, content)
    }
    override fun symbolVariant(variants: SymbolVariants): View {
        return super<View>.symbolVariant(variants)
    }
    override fun tabItem(label: View): View {
        return super<View>.tabItem(label)
    }
    override fun tabViewStyle(style: TabViewStyle): View {
        return super<View>.tabViewStyle(style)
    }
    override fun textContentType(type: UITextContentType?): View {
        return super<View>.textContentType(type)
    }
    override fun textEditorStyle(style: TextEditorStyle): View {
        return super<View>.textEditorStyle(style)
    }
    override fun textFieldContentPadding(padding: EdgeInsets): View {
        return super<View>.textFieldContentPadding(padding)
    }
    override fun textFieldStyle(style: TextFieldStyle): View {
        return super<View>.textFieldStyle(style)
    }
    override fun textInputAutocapitalization(autocapitalization: TextInputAutocapitalization?): View {
        return super<View>.textInputAutocapitalization(autocapitalization)
    }
    override fun toolbar(id: String, content: View): View {
        return super<View>.toolbar(id, content)
    }
    override fun toolbarBackground(style: ShapeStyle, for_: Array<Int>): View {
        return super<View>.toolbarBackground(style, for_)
    }
    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super<View>.toolbarBackgroundVisibility(visibility)
    }
    override fun toolbarTitleDisplayMode(displayMode: ToolbarTitleDisplayMode): View {
        return super<View>.toolbarTitleDisplayMode(displayMode)
    }
    override fun toolbarTitleMenu(content: View): View {
        return super<View>.toolbarTitleMenu(content)
    }
    override fun toolbarVisibility(visibility: Visibility): View {
        return super<View>.toolbarVisibility(visibility)
    }
    @kotlin.Deprecated("")
    override fun typeSelectEquivalent(text: LocalizedStringResource): View {
        return super<View>.typeSelectEquivalent(text)
    }
    @kotlin.Deprecated("")
    override fun accessibilityAction(named: LocalizedStringResource, action: () -> Unit): View {
        return super<View>.accessibilityAction(named, action)
    }
    override fun accessibilityHint(key: LocalizedStringKey): View {
        return super<View>.accessibilityHint(key)
    }
    override fun accessibilityLabel(key: LocalizedStringKey, isDecorative: Boolean): View {
        return super<View>.accessibilityLabel(key, isDecorative)
    }
    override fun accessibilityValue(key: LocalizedStringKey): View {
        return super<View>.accessibilityValue(key)
    }
    override fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View): View {
        return super<View>.alert(title, isPresented, actions)
    }
    override fun aspectRatio(ratio: CGSize, contentMode: ContentMode): View {
        return super<View>.aspectRatio(ratio, contentMode)
    }
    override fun background(ignoresSafeAreaEdges: Edge.Set): View {
        return super<View>.background(ignoresSafeAreaEdges)
    }
    @kotlin.Deprecated("")
    override fun badge(label: LocalizedStringResource): View {
        return super<View>.badge(label)
    }
    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions)
    }
    @kotlin.Deprecated("")
    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment, length: (Double, Axis) -> Double): View {
        return super<View>.containerRelativeFrame(axes, alignment, length)
    }
    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View {
        return super<View>.contentMargins(edges, length, placement)
    }
    @kotlin.Deprecated("")
    override fun dialogSuppressionToggle(messageKey: LocalizedStringKey, isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(messageKey, isSuppressed)
    }
    override fun <V> environment(setValue: (V) -> Unit, value: V, affectsEvaluate: Boolean): View {
        return super<View>.environment(setValue, value, affectsEvaluate)
    }
    @kotlin.Deprecated("")
    override fun fileMover(isPresented: Binding<Boolean>, file: Collection<URL>, onCompletion: (Result<Array<URL>, skip.lib.Error>) -> Unit): View {
        return super<View>.fileMover(isPresented, file, onCompletion)
    }
    override fun frame(width: Double?, height: Double?, horizontalAlignment: String, verticalAlignment: String): View {
        return super<View>.frame(width, height, horizontalAlignment, verticalAlignment)
    }
    override fun <Item> fullScreenCover(item: Binding<Item?>, onDismiss: (() -> Unit)?, content: (Item) -> View): View {
        return super<View>.fullScreenCover(item, onDismiss, content)
    }
    @kotlin.Deprecated("")
    override fun help(key: LocalizedStringKey): View {
        return super<View>.help(key)
    }
    @kotlin.Deprecated("")
    override fun keyboardShortcut(shortcut: KeyboardShortcut): View {
        return super<View>.keyboardShortcut(shortcut)
    }
    @kotlin.Deprecated("")
    override fun lineLimit(range: IntRange): View {
        return super<View>.lineLimit(range)
    }
    override fun mask(mask: View, alignment: Alignment): View {
        return super<View>.mask(mask, alignment)
    }
    override fun multilineTextAlignment(alignment: TextAlignment): View {
        return super<View>.multilineTextAlignment(alignment)
    }
    override fun navigationDestination(getIsPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, destination: View): View {
        return super<View>.navigationDestination(getIsPresented, setIsPresented, destination)
    }
    override fun navigationDestinationLayoutHints(for_: KClass<*>, title: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(for_, title, mode)
    }
    @kotlin.Deprecated("")
    override fun navigationSubtitle(subtitle: LocalizedStringKey): View {
        return super<View>.navigationSubtitle(subtitle)
    }
    @kotlin.Deprecated("")
    override fun navigationTitle(title: Binding<String>): View {
        return super<View>.navigationTitle(title)
    }
    override fun <V> onChange(of: V, action: (V, V) -> Unit): View {
        return super<View>.onChange(of, action)
    }
    override fun overlay(content: ShapeStyle, edges: Int): View {
        return super<View>.overlay(content, edges)
    }
    /**
     * Edge-specific padding on the alert itself lands here; the edge padding that body applies to
     * inner rows and buttons acts on those views instead.
     */
    override fun padding(edges: Edge.Set, length: Double?): View {
        return super<View>.padding(edges, length)
    }
    @kotlin.Deprecated("")
    override fun presentationDetents(detents: Set<PresentationDetent>, selection: Binding<PresentationDetent>): View {
        return super<View>.presentationDetents(detents, selection)
    }
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Double, Double, Double>, anchor: UnitPoint, anchorZ: Double, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, anchor, anchorZ, perspective)
    }
    override fun rotationEffect(angle: Angle, anchor: UnitPoint): View {
        return super<View>.rotationEffect(angle, anchor)
    }
    @kotlin.Deprecated("")
    override fun safeAreaPadding(insets: EdgeInsets): View {
        return super<View>.safeAreaPadding(insets)
    }
    override fun scaleEffect(scale: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(scale, anchor)
    }
    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: LocalizedStringResource): View {
        return super<View>.searchable(text, placement, prompt)
    }
    override fun <T> sensoryFeedback(feedback: SensoryFeedback, trigger: T): View {
        return super<View>.sensoryFeedback(feedback, trigger)
    }
    override fun <Item> sheet(item: Binding<Item?>, onDismiss: (() -> Unit)?, content: (Item) -> View): View {
        return super<View>.sheet(item, onDismiss, content)
    }
    /**
     * The alert starts its delayed rank-sound work with Task inside
     * playRankedRevealSoundsIfNeeded, not through this modifier, so a task a caller adds here is
     * separate from it.
     */
    override fun task(priority: TaskPriority, action: suspend () -> Unit): View {
        return super<View>.task(priority, action)
    }
    override fun toolbar(content: () -> View): View {
        return super<View>.toolbar(content)
    }
    /**
     * The vararg placements are spread into the View call with the spread operator, so each
     * placement reaches it as its own argument and not as one array argument.
     */
    override fun toolbarBackground(style: ShapeStyle, vararg for_: ToolbarPlacement): View {
        return super<View>.toolbarBackground(style, *for_)
    }
    override fun toolbarBackgroundVisibility(visibility: Visibility, vararg for_: ToolbarPlacement): View {
        return super<View>.toolbarBackgroundVisibility(visibility, *for_)
    }
}
