/*
 * Drives one Odyssey run on screen as a set of phases (playing, postgame, shop and summary) held
 * in saveable Compose state and mirrored to OdysseyRunSaveStore. A finished round enters through
 * handleRoundFinished, which decides between a pass, a rescue and a loss and routes to the
 * post-game screen. finishPostGameAndContinue then claims the rewards and moves on to the shop or
 * the summary, and startNextRound or restartRun bring up the next round behind a
 * MenuTransitionCoordinator cover. Evaluate must rebind every State holder from rememberSaveable
 * before body reads them. Run start and end are recorded once each through two flags that travel
 * in the saved snapshot.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import kotlin.ranges.IntRange
import kotlin.reflect.KClass
import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.foundation.UUID
import skip.foundation.UserDefaults
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.Error
import skip.lib.InOut
import skip.lib.MutableStruct
import skip.lib.Result
import skip.lib.Set
import skip.lib.TaskPriority
import skip.lib.Tuple3
import skip.lib.arrayOf
import skip.lib.sref
import skip.ui.AccessibilityActionKind
import skip.ui.AnyView
import skip.ui.AccessibilityCustomContentKey
import skip.ui.AccessibilityHeadingLevel
import skip.ui.AccessibilityTraits
import skip.ui.AdaptableTabBarPlacement
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.Animation
import skip.ui.AnyTransition
import skip.ui.Axis
import skip.ui.BadgeProminence
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.BlendMode
import skip.ui.Button
import skip.ui.ButtonRepeatBehavior
import skip.ui.ButtonSizing
import skip.ui.ButtonStyle
import skip.ui.Capsule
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
import skip.ui.ContentShapeKinds
import skip.ui.ControlGroupStyle
import skip.ui.ControlSize
import skip.ui.CoordinateSpaceProtocol
import skip.ui.DatePickerStyle
import skip.ui.DisclosureGroupStyle
import skip.ui.DismissAction
import skip.ui.DragConfiguration
import skip.ui.DropConfiguration
import skip.ui.DropSession
import skip.ui.DynamicTypeSize
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.Environment
import skip.ui.EnvironmentSupport
import skip.ui.EnvironmentValues
import skip.ui.EventModifiers
import skip.ui.FillStyle
import skip.ui.Font
import skip.ui.FormStyle
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.Glass
import skip.ui.GlassEffectTransition
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.HorizontalEdge
import skip.ui.HoverEffect
import skip.ui.Image
import skip.ui.KeyEquivalent
import skip.ui.KeyboardShortcut
import skip.ui.LabelStyle
import skip.ui.LabeledContentStyle
import skip.ui.LayoutDirectionBehavior
import skip.ui.ListItemTint
import skip.ui.ListSectionSpacing
import skip.ui.ListStyle
import skip.ui.LocalizedStringKey
import skip.ui.MenuActionDismissBehavior
import skip.ui.MenuOrder
import skip.ui.MenuStyle
import skip.ui.NamedCoordinateSpace
import skip.ui.Namespace
import skip.ui.NavDisplayTransitionOptions
import skip.ui.NavigationBarItem
import skip.ui.PickerStyle
import skip.ui.PreferenceKey
import skip.ui.PresentationAdaptation
import skip.ui.PresentationDetent
import skip.ui.ProgressViewStyle
import skip.ui.Prominence
import skip.ui.RedactionReasons
import skip.ui.Renderable
import skip.ui.SafeAreaRegions
import skip.ui.ScenePadding
import skip.ui.ScenePhase
import skip.ui.ScrollDismissesKeyboardMode
import skip.ui.ScrollIndicatorVisibility
import skip.ui.SearchFieldPlacement
import skip.ui.SensoryFeedback
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.Spacer
import skip.ui.State
import skip.ui.SubmitLabel
import skip.ui.SubmitTriggers
import skip.ui.SymbolRenderingMode
import skip.ui.SymbolVariableValueMode
import skip.ui.SymbolVariants
import skip.ui.TabBarMinimizeBehavior
import skip.ui.TabCustomizationBehavior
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
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.Visibility
import skip.ui.ZStack
import skip.ui.linvokeComposable

/**
 * A top-level function named like the type, so OdysseyPhase(saved.phase) in the constructor reads
 * as a constructor call while it hands the saved phase to OdysseyPhase.init.
 */
internal fun OdysseyPhase(savePhase: OdysseyRunSavePhase): OdysseyPhase = OdysseyPhase.init(savePhase)

/**
 * Gives each of the five rarities a fixed display colour. The when has no else branch, so a rarity
 * added later has to be given a colour here before this compiles.
 */
internal val OdysseyPerkRarity.color: Color
    get() = when (this) {
        OdysseyPerkRarity.common -> Color.gray
        OdysseyPerkRarity.uncommon -> Color.green
        OdysseyPerkRarity.rare -> Color.blue
        OdysseyPerkRarity.epic -> Color.purple
        OdysseyPerkRarity.legendary -> Color.orange
    }

/**
 * Ranks rarities from common at 0 to legendary at 4, so an ascending sort puts the rarest last.
 * For example, rare (2) sorts after uncommon (1) and before epic (3).
 */
internal val OdysseyPerkRarity.sortOrder: Int
    get() = when (this) {
        OdysseyPerkRarity.common -> 0
        OdysseyPerkRarity.uncommon -> 1
        OdysseyPerkRarity.rare -> 2
        OdysseyPerkRarity.epic -> 3
        OdysseyPerkRarity.legendary -> 4
    }

/**
 * A MutableStruct view. scopy rebuilds it from the current value of every State holder, and
 * Evaluate swaps those holders for remembered ones on each composition, so the holders assigned in
 * a constructor only seed the first composition.
 */
class OdysseyRunView: View, MutableStruct {
    /**
     * Filled from the environment on each Evaluate. It is lateinit, so it must not be called
     * before the first evaluation.
     */
    private lateinit var dismiss: DismissAction
    /**
     * Set by both constructors. The secondary constructor assigns it once more after delegating.
     */
    internal lateinit var onReturnToMainMenu: () -> Unit

    /**
     * Filled in Evaluate from the GoldStore environment object rather than at construction.
     */
    private var goldStore: GoldStore
        get() = _goldStore.wrappedValue
        set(newValue) {
            _goldStore.wrappedValue = newValue
        }
    private var _goldStore = Environment<GoldStore>()

    /**
     * A new UUID here changes the .id applied to the GameView, so the running game is thrown away
     * and rebuilt. startPlayingRound, restartRun and the phoenix-clock rescue each assign a fresh
     * one.
     */
    private var roundID: UUID
        get() = _roundID.wrappedValue
        set(newValue) {
            _roundID.wrappedValue = newValue
        }
    private var _roundID: State<UUID>

    /**
     * Starts true, so the first round counts as loading until a transition's onLoaded turns it
     * off. isPlayingRoundActive treats the round as active only once this is false.
     */
    private var showingLoading: Boolean
        get() = _showingLoading.wrappedValue
        set(newValue) {
            _showingLoading.wrappedValue = newValue
        }
    private var _showingLoading: State<Boolean> = State(true)

    /**
     * The result of the last finished round, shown by the post-game, shop and summary screens. It
     * is null before any round ends, after startPlayingRound or restartRun, and during a phoenix
     * replay. Both claim methods return early when it is null.
     */
    private var latestResult: OdysseyRoundResult?
        get() = _latestResult.wrappedValue
        set(newValue) {
            _latestResult.wrappedValue = newValue
        }
    private var _latestResult: State<OdysseyRoundResult?>

    /**
     * A reward of (0, 0, 0) means nothing was earned. A pass sets a preview from OdysseyRules, and
     * claimPostGameCurrencyIfNeeded then replaces that preview with what run.awardRCoins returns.
     */
    private var latestRCoinReward: OdysseyRCoinReward
        get() = _latestRCoinReward.wrappedValue
        set(newValue) {
            _latestRCoinReward.wrappedValue = newValue
        }
    private var _latestRCoinReward: State<OdysseyRCoinReward> = State(OdysseyRCoinReward(0, 0, 0))

    /**
     * The getter gives sref a closure that assigns back through this setter, so an in-place change
     * to the returned array is stored in the State and triggers recomposition.
     */
    private var latestOffers: Array<OdysseyShopOffer>
        get() = _latestOffers.wrappedValue.sref({ this.latestOffers = it })
        set(newValue) {
            _latestOffers.wrappedValue = newValue.sref()
        }
    private var _latestOffers: State<Array<OdysseyShopOffer>>

    /**
     * Where finishPostGameAndContinue goes next: shop after a pass or a rescue, summary after a
     * loss. It is not part of the saved snapshot, so a view built from a save starts with null
     * here, and null also leads to the summary.
     */
    private var postGameDestination: OdysseyPostGameDestination?
        get() = _postGameDestination.wrappedValue
        set(newValue) {
            _postGameDestination.wrappedValue = newValue
        }
    private var _postGameDestination: State<OdysseyPostGameDestination?>

    /**
     * True only when the round passed on score. Rescued rounds leave it false, so they pay no
     * coins and are not recorded as cleared.
     */
    private var postGameAwardsRCoins: Boolean
        get() = _postGameAwardsRCoins.wrappedValue
        set(newValue) {
            _postGameAwardsRCoins.wrappedValue = newValue
        }
    private var _postGameAwardsRCoins: State<Boolean>

    /**
     * Guards the currency claim. GameOverView and finishPostGameAndContinue can both call it, and
     * only the first call pays. handleRoundFinished resets the flag for every new result.
     */
    private var postGameCurrencyClaimed: Boolean
        get() = _postGameCurrencyClaimed.wrappedValue
        set(newValue) {
            _postGameCurrencyClaimed.wrappedValue = newValue
        }
    private var _postGameCurrencyClaimed: State<Boolean>

    /**
     * Guards the XP claim in the same way as the currency flag. It is reset for each new result in
     * handleRoundFinished.
     */
    private var postGameXPClaimed: Boolean
        get() = _postGameXPClaimed.wrappedValue
        set(newValue) {
            _postGameXPClaimed.wrappedValue = newValue
        }
    private var _postGameXPClaimed: State<Boolean>

    /**
     * Incremented once per finished round and sent to GameOverView inside a string. For example,
     * the third result in this view's life gives "odyssey-3", so each result carries a different
     * value. It restarts at 0 whenever the view is constructed.
     */
    private var postGameSequenceCounter: Int
        get() = _postGameSequenceCounter.wrappedValue
        set(newValue) {
            _postGameSequenceCounter.wrappedValue = newValue
        }
    private var _postGameSequenceCounter: State<Int>

    /**
     * Drives the inventory sheet that bodyComposable layers over the phase content at zIndex 20.
     */
    private var showingInventory: Boolean
        get() = _showingInventory.wrappedValue
        set(newValue) {
            _showingInventory.wrappedValue = newValue
        }
    private var _showingInventory: State<Boolean>

    /**
     * Saved in the snapshot and restored by the constructor, so the stats store counts a run's
     * start at most once across resumes.
     */
    private var didRecordRunStart: Boolean
        get() = _didRecordRunStart.wrappedValue
        set(newValue) {
            _didRecordRunStart.wrappedValue = newValue
        }
    private var _didRecordRunStart: State<Boolean>

    /**
     * The end-of-run counterpart of didRecordRunStart. It is also saved and restored, so a run's
     * end is recorded at most once.
     */
    private var didRecordRunEnd: Boolean
        get() = _didRecordRunEnd.wrappedValue
        set(newValue) {
            _didRecordRunEnd.wrappedValue = newValue
        }
    private var _didRecordRunEnd: State<Boolean>

    /**
     * The run model. buy, rerollShopOffers, advanceToNextRound and the consume calls change it in
     * place, and every save takes run.snapshot from it.
     */
    private var run: OdysseyRunState
        get() = _run.wrappedValue
        set(newValue) {
            _run.wrappedValue = newValue
        }
    private var _run: State<OdysseyRunState>

    /**
     * Selects what bodyContentComposable shows. Its savePhase decides whether saveProgress writes
     * a snapshot or clears the save.
     */
    private var phase: OdysseyPhase
        get() = _phase.wrappedValue
        set(newValue) {
            _phase.wrappedValue = newValue
        }
    private var _phase: State<OdysseyPhase>

    private val playingRound: View
        get() {
            // Reads the power-up pool once per read of playingRound and hands that array to the
            // round composable.
            val equippedPowerups = run.powerupPoolForCurrentRound.sref()
            // Top alignment places the round HUD, which is composed after the GameView, at the top
            // edge above the game.
            return ZStack(alignment = Alignment.top) {
                ComposeBuilder { composectx: ComposeContext -> playingRoundComposable(this, equippedPowerups, composectx, Composer(), 0) }
            }
        }

    internal fun hideInventory() {
        // Hides the sheet without the menu transition, then saves, since the sheet's own changes
        // are kept only through onChanged and this save. showInventory does not save.
        withOriginalBlitzMenuTransitionDisabled { showingInventory = false }
        saveProgress()
    }

    // Post-game screen for the latest round, or just the menu background when there is no result.
    private fun odysseyPostGameScreen(): View {
        // linvokeComposable lets each branch return its single composed view through the l@ label.
        return ComposeBuilder { composectx: ComposeContext ->
            linvokeComposable l@{
                val result = latestResult
                if (result != null) {
                    // Prefers the power-ups recorded with the result and falls back to the run's
                    // current pool when the result carries none.
                    val equippedPowerups = (result.equippedPowerups ?: run.powerupPoolForCurrentRound).sref()
                    // The last-hurrah finisher is not shown as a played finisher.
                    val finisherType = if (result.finisherType == FinisherType.lastHurrah) null else result.finisherType
                    // Both the raw finisherType and the filtered one are passed. The finisher
                    // counts as used only when it was used and is not the last-hurrah one, and its
                    // points are 0 in that case. The two claim callbacks let the screen pay out
                    // before the player continues, and the claim flags keep
                    // finishPostGameAndContinue from paying again.
                    return@l GameOverView(
                        result.score,
                        result.extraGoldBonus,
                        this::finishPostGameAndContinue,
                        result.linesCleared,
                        result.finalMultiplier,
                        Set(equippedPowerups),
                        result.activatedPowerups,
                        result.finisherType,
                        finisherType,
                        result.powerupsUsed,
                        result.finisherUsed && finisherType != null,
                        if (finisherType == null) 0L else result.finisherPoints,
                        PostGameCurrencyKind.odysseyCoin,
                        run.rCoins,
                        latestRCoinReward.total,
                        true,
                        PostGameXPKind.odyssey,
                        "odyssey-${postGameSequenceCounter}",
                        this::claimPostGameCurrencyIfNeeded,
                        this::claimPostGameXPIfNeeded
                    ).Compose(composectx)
                } else {
                    // Without a result there is nothing to report, so only the menu background is
                    // drawn. This covers a post-game phase reached while latestResult is null.
                    return@l OriginalBlitzUINavigationBackground().Compose(composectx)
                }
            }
            ComposeResult.ok
        }
    }

    internal fun finishPostGameAndContinue() {
        // Claims both rewards first, so a player who continues without claiming still gets them.
        // The claimed flags keep this second call from paying twice.
        claimPostGameCurrencyIfNeeded()
        claimPostGameXPIfNeeded()
        // Branches on where handleRoundFinished decided to go. Both fields are reset after the
        // when, so a repeated call without a new result falls to the null branch.
        when (postGameDestination) {
            OdysseyPostGameDestination.shop -> {
                // Only a round passed on score counts as cleared. A rescued round reaches the shop
                // without being recorded.
                if (postGameAwardsRCoins) {
                    OdysseyStatsStore.shared.recordRoundCleared(run.round)
                    // Reaching the win condition records a won run end, and the flow still
                    // continues into the shop. The didRecordRunEnd flag stops a later loss from
                    // recording the run again.
                    if (run.hasReachedWinCondition) recordRunEndIfNeeded(true)
                }
                // Offers are made after the coins above have been claimed, and the shop phase is
                // saved at once so a resume returns to these same offers.
                latestOffers = run.makeShopOffers()
                phase = OdysseyPhase.shop
                saveProgress()
            }
            OdysseyPostGameDestination.summary -> {
                // Runs while the phase is still postgame, so the skip condition in
                // recordRunEndIfNeeded does not apply and the loss is recorded. The save is then
                // cleared, so a finished run cannot be resumed.
                recordRunEndIfNeeded(false)
                phase = OdysseyPhase.summary
                OdysseyRunSaveStore.shared.clear()
            }
            // A null destination also ends the run in the summary with the save cleared, but no
            // run end is recorded. This is the path after a resume, since the constructor never
            // restores a destination.
            null -> {
                phase = OdysseyPhase.summary
                OdysseyRunSaveStore.shared.clear()
            }
        }
        // Cleared so the destination and the coin award belong only to the result they were set
        // for.
        postGameDestination = null
        postGameAwardsRCoins = false
    }

    internal fun handleRoundFinished(result: OdysseyRoundResult) {
        // Stored first so the post-game screen and both claim methods read this result.
        latestResult = result
        postGameSequenceCounter = postGameSequenceCounter + 1
        // A target carried by the result wins over the run's current target. For example, a result
        // with effectiveTargetScore 5000 is judged against 5000 whatever currentTargetScore says,
        // and that same target feeds the reward calculation.
        val targetScore = result.effectiveTargetScore ?: run.currentTargetScore
        val passed = run.didPassCurrentRound(result.score, targetScore)
        // Runs on every path, pass, rescue or loss, before any branch is chosen.
        run.consumeNextRoundFinisherUse()
        // Resets the claim and award flags for the new result. Only the pass branch sets
        // postGameAwardsRCoins back to true.
        postGameCurrencyClaimed = false
        postGameXPClaimed = false
        postGameAwardsRCoins = false
        if (passed) {
            // The reward computed here is what the post-game screen shows first.
            // claimPostGameCurrencyIfNeeded later swaps it for the value run.awardRCoins returns.
            latestRCoinReward = OdysseyRules.rCoinReward(result, targetScore, run.round, run.ownedPerks, run.ownedPowerupTypes)
            // Offers are cleared here and made again in finishPostGameAndContinue, after the
            // rewards are paid.
            latestOffers = arrayOf()
            postGameAwardsRCoins = true
            postGameDestination = OdysseyPostGameDestination.shop
            phase = OdysseyPhase.postgame
            // The post-game screen plays the menu soundtrack from settings. Leaving for a round
            // stops it again in wrapPlayingRound or startPlayingRoundWithMenuTransition.
            MenuMusicManager.shared.startMenuMusic(settings.soundtrack)
            return
        }
        // A failed round can still be rescued once by boss mercy, second wind or the phoenix clock.
        if (run.consumeBossMercyIfAvailable()) {
            // A rescue goes to the shop with a zero reward while postGameAwardsRCoins stays false.
            // No coins are paid, and the round is not recorded as cleared.
            latestRCoinReward = OdysseyRCoinReward(0, 0, 0)
            latestOffers = arrayOf()
            postGameDestination = OdysseyPostGameDestination.shop
            phase = OdysseyPhase.postgame
            MenuMusicManager.shared.startMenuMusic(settings.soundtrack)
            return
        }
        // The same routing as boss mercy, tried only when boss mercy was not applied.
        if (run.consumeSecondWindIfAvailable()) {
            latestRCoinReward = OdysseyRCoinReward(0, 0, 0)
            latestOffers = arrayOf()
            postGameDestination = OdysseyPostGameDestination.shop
            phase = OdysseyPhase.postgame
            MenuMusicManager.shared.startMenuMusic(settings.soundtrack)
            return
        }
        // The phoenix clock replays the round right away.
        if (run.consumePhoenixClockIfAvailable()) {
            latestRCoinReward = OdysseyRCoinReward(0, 0, 0)
            latestOffers = arrayOf()
            // Clearing the result and issuing a new roundID rebuilds the GameView for the same
            // round. The phase goes straight back to playing, skipping the post-game screen.
            latestResult = null
            roundID = UUID()
            showingLoading = true
            phase = OdysseyPhase.playing
            MenuMusicManager.shared.stopMenuMusic()
            // The run is saved in the playing phase before loading has finished.
            saveProgress()
            // showingLoading was just set to true, so this never returns at its first check. It
            // joins a running transition if there is one, and otherwise starts its own.
            completeCurrentRoundLoadingWithActiveTransition()
            return
        }
        // No rescue applied. The loss still passes through the post-game screen, and finishing it
        // leads to the summary.
        latestRCoinReward = OdysseyRCoinReward(0, 0, 0)
        latestOffers = arrayOf()
        postGameDestination = OdysseyPostGameDestination.summary
        phase = OdysseyPhase.postgame
        MenuMusicManager.shared.startMenuMusic(settings.soundtrack)
    }

    internal fun restartRun() {
        // The save and the level store are reset before the transition. The run itself is reset
        // inside the updates closure, which runs when the screen is covered, or at once when no
        // transition starts.
        OdysseyRunSaveStore.shared.clear()
        OdysseyLevelStore.shared.resetForNewRun()
        startPlayingRoundWithMenuTransition {
            run.reset()
            // Both flags are cleared before recordRunStartIfNeeded, so the new run is counted.
            // Left set, the previous run's true flag would skip the count.
            didRecordRunStart = false
            didRecordRunEnd = false
            recordRunStartIfNeeded()
            latestResult = null
            latestRCoinReward = OdysseyRCoinReward(0, 0, 0)
            latestOffers = arrayOf()
            // A new roundID makes the GameView start fresh even though the round number may
            // repeat.
            roundID = UUID()
        }
    }

    internal fun returnToMainMenu() {
        // Saves before leaving, so the run can be resumed from where it stands.
        saveProgress()
        val onReturnToMainMenu = this.onReturnToMainMenu
        if (onReturnToMainMenu != null) {
            onReturnToMainMenu()
            return
        }
        dismiss()
    }

    private fun completeCurrentRoundLoadingWithActiveTransition() {
        // Once loading is over there is nothing left to complete, so repeated calls do nothing.
        if (!showingLoading) {
            return
        }
        // It first tries to attach onLoaded to a transition already running. If that transition
        // accepts it, no second transition is started.
        val registeredWithActiveTransition = MenuTransitionCoordinator.shared.registerOnLoadedForActiveTransition { showingLoading = false }
        if (registeredWithActiveTransition) {
            return
        }
        // With no running transition to join, it starts its own. That transition stops the menu
        // music once the screen is covered and ends loading when it reports loaded.
        MenuTransitionCoordinator.shared.perform(
            onCovered = { MenuMusicManager.shared.stopMenuMusic() },
            onLoaded = { showingLoading = false }
        )
    }

    private fun recordRunStartIfNeeded() {
        // The flag is checked and set before recording, so repeated calls from bodyTaskAction
        // count the run only once.
        if (didRecordRunStart) {
            return
        }
        didRecordRunStart = true
        OdysseyStatsStore.shared.recordRunStarted()
    }

    // A lost run that is still in its first playing round without a result is not recorded as ended.
    private fun recordRunEndIfNeeded(won: Boolean) {
        // || binds looser than &&, so this reads as didRecordRunEnd || (!won && playing && no
        // result). For example, a loss reported from the postgame phase records the end, while a
        // loss reported while playing with no result returns.
        if (didRecordRunEnd || !won && phase == OdysseyPhase.playing && latestResult == null) {
            return
        }
        didRecordRunEnd = true
        OdysseyStatsStore.shared.recordRunEnded(run.round, won)
    }

    internal fun rerollShop() {
        // A null result means the reroll was refused, and nothing changes.
        val rerolledOffers = run.rerollShopOffers()
        if (rerolledOffers == null) {
            return
        }
        // The new offers replace the old ones, then a sound plays and the run is saved so the
        // reroll survives a resume.
        latestOffers = rerolledOffers
        MenuSoundManager.shared.playEquipPowerup()
        saveProgress()
    }

    private fun saveProgress(phase: OdysseyPhase) {
        // Saves for the given phase rather than for whatever phase holds. A phase with no
        // savePhase clears the stored run instead of writing one, so such a phase is never
        // resumed.
        val savePhase = phase.savePhase
        if (savePhase == null) {
            OdysseyRunSaveStore.shared.clear()
            return
        }
        // The snapshot bundles the run with the saved phase, result, reward, offers and both stat
        // flags. The post-game destination, the claim flags and showingInventory are not part of
        // it.
        OdysseyRunSaveStore.shared.save(
            OdysseyRunSaveSnapshot(
                run.snapshot,
                savePhase,
                latestResult,
                latestRCoinReward,
                latestOffers,
                didRecordRunStart,
                didRecordRunEnd
            )
        )
    }

    private fun saveProgressIfCurrentPhaseCanPersist() {
        // Unlike saveProgress, a phase without a savePhase leaves the existing save alone instead
        // of clearing it. The disappear, dismiss and scene-phase hooks rely on this.
        if (phase.savePhase == null) {
            return
        }
        saveProgress()
    }
    /**
     * A resume restores the saved run with its phase, result, reward and offers; otherwise, or
     * when nothing is saved, a new run starts playing round 1.
     */
    constructor(settings: GameSettings, onReturnHome: () -> Unit, shouldResumeSavedRun: Boolean) {
        // When resume is off, no save is loaded here, and any existing save is ignored rather than
        // cleared.
        val saved = if (shouldResumeSavedRun) OdysseyRunSaveStore.shared.load() else null
        this._settings = Bindable(settings)
        this.onReturnToMainMenu = onReturnHome
        // Each restored field falls back to a new-run default when nothing was loaded: a fresh run
        // state, the playing phase, no result, a zero reward and no offers.
        this._run = State(if (saved != null) OdysseyRunState(saved.runState) else OdysseyRunState())
        this._phase = State(if (saved != null) OdysseyPhase(saved.phase) else OdysseyPhase.playing)
        // A fresh UUID every time, so the round's GameView gets a new identity even when a save is
        // resumed.
        this._roundID = State(UUID())
        this._latestResult = State(saved?.latestResult)
        this._latestRCoinReward = State(saved?.latestRCoinReward ?: OdysseyRCoinReward(0, 0, 0))
        this._latestOffers = State(saved?.latestOffers ?: arrayOf())
        // Post-game routing, claim flags, counter and inventory visibility always start cleared,
        // since none of them are saved.
        this._postGameDestination = State(null)
        this._postGameAwardsRCoins = State(false)
        this._postGameCurrencyClaimed = State(false)
        this._postGameXPClaimed = State(false)
        this._postGameSequenceCounter = State(0)
        this._showingInventory = State(false)
        // The stat flags come from the save, so a resumed run is not counted as started again.
        this._didRecordRunStart = State(saved?.didRecordRunStart ?: false)
        this._didRecordRunEnd = State(saved?.didRecordRunEnd ?: false)
    }

    /**
     * Copies through the private constructor, which wraps each current value in a new State. The
     * copy does not share State holders with this view.
     */
    override fun scopy(): MutableStruct = OdysseyRunView(this as MutableStruct)

    /** Pays the round's Odyssey Coins once, and only when the round was passed. */
    internal fun claimPostGameCurrencyIfNeeded() {
        val result = latestResult
        // For example, after a failed round rescued by second wind, postGameAwardsRCoins is false,
        // so this returns without paying and the zero reward stays on screen.
        if (postGameCurrencyClaimed || !postGameAwardsRCoins || result == null) {
            return
        }
        postGameCurrencyClaimed = true
        // Replaces the preview set in handleRoundFinished with the reward that awardRCoins returns
        // for this result.
        latestRCoinReward = run.awardRCoins(result)
    }

    /** Adds the round's Odyssey XP once. */
    internal fun claimPostGameXPIfNeeded() {
        val result = latestResult
        // Unlike the currency claim, XP is not tied to passing. Only a missing result or an
        // earlier claim stops it, so failed rounds add XP as well.
        if (postGameXPClaimed || result == null) {
            return
        }
        postGameXPClaimed = true
        // XP is derived from the result's power-up and finisher use.
        OdysseyLevelStore.shared.addXP(powerupsUsed = result.powerupsUsed, finisherUsed = result.finisherUsed)
    }

    /** A refused purchase changes nothing, so only a completed one plays the sound and saves. */
    internal fun buyOffer(offer: OdysseyShopOffer) {
        // run.buy reports whether the purchase went through.
        if (!run.buy(offer)) {
            return
        }
        MenuSoundManager.shared.playEquipPowerup()
        saveProgress()
    }

    /**
     * Read from the environment in Evaluate and watched by the onChange in bodyComposable, which
     * saves when the app stops being active.
     */
    private lateinit var scenePhase: ScenePhase

    internal fun showInventory() {
        // Shown without the menu transition, so the sheet appears over the current phase at once.
        withOriginalBlitzMenuTransitionDisabled {
            showingInventory = true
        }
    }

    internal fun startNextRound() {
        // Hands startPlayingRoundWithMenuTransition the updates produced by thunk branch 1.
        startPlayingRoundWithMenuTransition(thunk(1))
    }

    private fun startPlayingRoundWithMenuTransition(updates: () -> Unit) {
        // Asks the coordinator for a covered transition. At the covered step, wrapPlayingRound
        // applies the updates and shows the round with loading on, and onLoaded comes from thunk
        // branch 10.
        val didSchedule = MenuTransitionCoordinator.shared.perform(true, onCovered = {
            wrapPlayingRound(updates, this)
        }, onLoaded = thunk(10))
        // No transition was started, so apply the round change right away.
        if (!didSchedule) {
            // With no transition there is nothing to wait for. Loading is turned off here directly
            // instead of by onLoaded, and the same playing-phase save and music stop as
            // wrapPlayingRound follow.
            updates()
            showingLoading = false
            phase = OdysseyPhase.playing
            saveProgress(phase = OdysseyPhase.playing)
            MenuMusicManager.shared.stopMenuMusic()
        }
    }

    // Restores the saved state holders and reads the environment before evaluating the body.
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): List<Renderable> {
        // Each rememberSaveable replaces the holder the constructor built with the one kept across
        // recompositions and saved-state restores, and its init thunk supplies the first holder.
        // rememberSaveable keys by call position, so the order of these calls must stay the same
        // from one composition to the next.
        val rememberedRun by rememberSaveable(stateSaver = context.stateSaver as Saver<State<OdysseyRunState>, Any>, init = thunk(8))
        // Assigned back into the backing field, so every property getter from here on reads the
        // remembered holder.
        _run = rememberedRun
        val rememberedPhase by rememberSaveable(stateSaver = context.stateSaver as Saver<State<OdysseyPhase>, Any>, init = thunk(14))
        _phase = rememberedPhase
        val rememberedRoundID by rememberSaveable(stateSaver = context.stateSaver as Saver<State<UUID>, Any>, init = thunk(15))
        _roundID = rememberedRoundID
        val rememberedShowingLoading by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(16))
        _showingLoading = rememberedShowingLoading
        val rememberedLatestResult by rememberSaveable(stateSaver = context.stateSaver as Saver<State<OdysseyRoundResult?>, Any>, init = thunk(17))
        _latestResult = rememberedLatestResult
        val rememberedLatestRCoinReward by rememberSaveable(stateSaver = context.stateSaver as Saver<State<OdysseyRCoinReward>, Any>, init = thunk(18))
        _latestRCoinReward = rememberedLatestRCoinReward
        val rememberedLatestOffers by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Array<OdysseyShopOffer>>, Any>, init = thunk(19))
        _latestOffers = rememberedLatestOffers
        val rememberedPostGameDestination by rememberSaveable(stateSaver = context.stateSaver as Saver<State<OdysseyPostGameDestination?>, Any>, init = thunk(20))
        _postGameDestination = rememberedPostGameDestination
        val rememberedPostGameAwardsRCoins by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(21))
        _postGameAwardsRCoins = rememberedPostGameAwardsRCoins
        val rememberedPostGameCurrencyClaimed by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(22))
        _postGameCurrencyClaimed = rememberedPostGameCurrencyClaimed
        val rememberedPostGameXPClaimed by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(9))
        _postGameXPClaimed = rememberedPostGameXPClaimed
        val rememberedPostGameSequenceCounter by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int>, Any>, init = thunk(26))
        _postGameSequenceCounter = rememberedPostGameSequenceCounter
        val rememberedShowingInventory by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(11))
        _showingInventory = rememberedShowingInventory
        val rememberedDidRecordRunStart by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(12))
        _didRecordRunStart = rememberedDidRecordRunStart
        val rememberedDidRecordRunEnd by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(13))
        _didRecordRunEnd = rememberedDidRecordRunEnd

        // Environment values are read again on every evaluation, so dismiss and scenePhase are
        // current before body runs.
        dismiss = EnvironmentValues.shared.dismiss
        scenePhase = EnvironmentValues.shared.scenePhase
        // The force unwrap throws during composition if no GoldStore environment object is
        // provided above this view.
        _goldStore.wrappedValue = EnvironmentValues.shared.environmentObject(GoldStore::class)!!

        // The body is evaluated only after every holder and environment value above is in place.
        return super.Evaluate(context, options)
    }

    /**
     * Bookkeeping required by MutableStruct and read by its willmutate and didmutate.
     */
    override var smutatingcount = 0

    override var supdate: ((Any) -> Unit)? = null

    /**
     * Both constructors set it. The primary wraps a plain value in a new Bindable, and the
     * secondary replaces that with the caller's binding, so settings then read through the
     * caller's object.
     */
    internal lateinit var _settings: Bindable<GameSettings>
    internal val settings: GameSettings
        get() = _settings.wrappedValue

    // Whether the help sheet is presented
    private var showHelp: Boolean
        get() = _showHelp.wrappedValue
        set(newValue) {
            _showHelp.wrappedValue = newValue
        }
    private var _showHelp: skip.ui.State<Boolean> = skip.ui.State(false)

    /**
     * Delegates with resume turned off, so this path always starts a new run. It then installs the
     * caller's callback and settings binding over what the primary constructor set.
     */
    constructor(onReturnToMainMenu: () -> Unit, coins: Int, settings: Bindable<GameSettings>) : this(settings.wrappedValue, onReturnToMainMenu, false) {
        this.onReturnToMainMenu = onReturnToMainMenu
        this._settings = settings
    }

    /** The run's phase on screen, with the inventory sheet over it while it is shown. */
    override fun body(): View = ComposeBuilder(OdysseyRunViewComposeFunction(this, 1))

    /**
     * Builds a top bar with a menu button and a HOW TO PLAY capsule. The menu button calls
     * onReturnToMainMenu directly, without the save that returnToMainMenu performs first.
     */
    private fun helpHeader(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            VStack(spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    VStack { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            HStack { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    Button("← Menu", action = {
                                        onReturnToMainMenu()
                                    }).font(Font.subheadline.bold()).foregroundStyle(TennisPalette.IvoryText.opacity(0.85)).__platformButtonHitTest().Compose(composectx)
                                    // Pushes the menu button to the leading edge of its row.
                                    Spacer().Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.padding(Edge.Set.all, 12.0).Compose(composectx)
                            Spacer().Compose(composectx)
                            // The sheet's Binding reads and writes showHelp, so closing the sheet
                            // sets it back to false.
                            Button(action = {
                                showHelp = true
                            }, label = { ->
                                HStack { ->
                                    ComposeBuilder { composectx: ComposeContext ->
                                        SFSymbolImage(systemName = "questionmark.circle").font(Font.body.bold()).foregroundStyle(Color.gold).Compose(composectx)
                                        Text("HOW TO PLAY").font(Font.caption2).fontWeight(Font.Weight.bold).kerning(1.6).foregroundStyle(Color.gold).Compose(composectx)
                                        ComposeResult.ok
                                    }
                                } //: HStack
                                    .padding(Edge.Set.horizontal, 12.0).padding(Edge.Set.vertical, 6.0).background(Capsule().fill(Color.black.opacity(0.6))).clipShape(Capsule()).overlay(Capsule().stroke(Color.gold.opacity(0.7), lineWidth = 1.0))
                            }).__platformButtonHitTest().sheet(isPresented = Binding({ showHelp }, { it -> showHelp = it })) { ->
                                OdysseyHelpView()
                            }.Compose(composectx)
                            // Spacers on both sides keep the help capsule centred under the menu
                            // row.
                            Spacer().Compose(composectx)
                            ComposeResult.ok
                        }
                    } //: VStack
                        .padding(Edge.Set.horizontal, 12.0).padding(Edge.Set.vertical, 8.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding().Compose(composectx)
        }
    }

    /**
     * The overrides from here on each forward to the inherited implementation with the same
     * arguments and add no behaviour. Changes to this screen's look belong in body and the
     * companion's composables, not here.
     */
    override fun androidVerticalOverscrollPullDown(enabled: Boolean, onPull: (Double) -> Unit, onRelease: () -> Unit): View {
        return super.androidVerticalOverscrollPullDown(enabled, onPull, onRelease)
    }

    override fun animation(animation: Animation?): View {
        return super.animation(animation)
    }

    override fun applyContentModifier(modifier: Any): View {
        return super.applyContentModifier(modifier)
    }

    override fun asRenderable(): skip.ui.Renderable {
        return super.asRenderable()
    }

    override fun aspectRatio(ratio: Double?, contentMode: Int): View {
        return super.aspectRatio(ratio, contentMode)
    }

    override fun autocorrectionDisabled(disabled: Boolean): View {
        return super.autocorrectionDisabled(disabled)
    }

    override fun backDismissDisabled(disabled: Boolean): View {
        return super.backDismissDisabled(disabled)
    }

    override fun background(alignment: String, resizable: String, content: View): View {
        return super.background(alignment, resizable, content)
    }

    override fun backgroundStyle(style: ShapeStyle?): View {
        return super.backgroundStyle(style)
    }

    override fun badge(count: Int): View {
        return super.badge(count)
    }

    override fun badgeProminence(prominence: Int): View {
        return super.badgeProminence(prominence)
    }

    /**
     * Carries an empty deprecation message and still forwards unchanged, like the other deprecated
     * overrides below.
     */
    @kotlin.Deprecated("")
    override fun baselineOffset(offset: Double): View {
        return super.baselineOffset(offset)
    }

    override fun blendMode(mode: Int): View {
        return super.blendMode(mode)
    }

    override fun blur(radius: Double, opaque: Boolean): View {
        return super.blur(radius, opaque)
    }

    override fun bold(isActive: Boolean): View {
        return super.bold(isActive)
    }

    override fun border(style: ShapeStyle, width: Double): View {
        return super.border(style, width)
    }

    override fun bridgedGesture(ownerType: Any, callbackId: Boolean): View {
        return super.bridgedGesture(ownerType, callbackId)
    }

    override fun bridgedSimultaneousGesture(ownerType: Any, callbackId: Boolean): View {
        return super.bridgedSimultaneousGesture(ownerType, callbackId)
    }

    override fun bridgedStrikethrough(active: Boolean): View {
        return super.bridgedStrikethrough(active)
    }

    override fun bridgedTextCase(textCase: Int?): View {
        return super.bridgedTextCase(textCase)
    }

    override fun bridgedUnderline(active: Boolean): View {
        return super.bridgedUnderline(active)
    }

    override fun brightness(amount: Double): View {
        return super.brightness(amount)
    }

    @kotlin.Deprecated("")
    override fun buttonRepeatBehavior(behavior: ButtonRepeatBehavior): View {
        return super.buttonRepeatBehavior(behavior)
    }

    override fun buttonSizing(sizing: ButtonSizing): View {
        return super.buttonSizing(sizing)
    }

    override fun buttonStyle(value: Int): View {
        return super.buttonStyle(value)
    }

    override fun clipShape(shape: Shape, style: FillStyle): View {
        return super.clipShape(shape, style)
    }

    override fun clipped(enabled: Boolean): View {
        return super.clipped(enabled)
    }

    override fun colorInvert(): View {
        return super.colorInvert()
    }

    override fun colorMultiply(color: Color): View {
        return super.colorMultiply(color)
    }

    override fun colorScheme(scheme: Int): View {
        return super.colorScheme(scheme)
    }

    override fun composeModifier(configure: (Modifier) -> Modifier): View {
        return super.composeModifier(configure)
    }

    override fun compositingGroup(): View {
        return super.compositingGroup()
    }

    @kotlin.Deprecated("")
    override fun containerBackground(style: ContainerBackgroundPlacement, alignment: Alignment, content: () -> View): View {
        return super.containerBackground(style, alignment, content)
    }

    @kotlin.Deprecated("")
    override fun containerRelativeFrame(axes: Axis.Set, count: Int, index: Int, span: Double, spacing: Alignment): View {
        return super.containerRelativeFrame(axes, count, index, span, spacing)
    }

    @kotlin.Deprecated("")
    override fun <T> containerShape(shape: Shape): View {
        return super.containerShape<T>(shape)
    }

    override fun contentMargins(length: Double, placement: ContentMarginPlacement): View {
        return super.contentMargins(length, placement)
    }

    @kotlin.Deprecated("")
    override fun contentShape(kinds: ContentShapeKinds, shape: Shape, eoFill: Boolean): View {
        return super.contentShape(kinds, shape, eoFill)
    }

    @kotlin.Deprecated("")
    override fun contentTransition(transition: Any): View {
        return super.contentTransition(transition)
    }

    override fun contextMenu(menuItems: () -> View): View {
        return super.contextMenu(menuItems)
    }

    override fun contrast(value: Double): View {
        return super.contrast(value)
    }

    override fun controlGroupStyle(style: ControlGroupStyle): View {
        return super.controlGroupStyle(style)
    }

    @kotlin.Deprecated("")
    override fun controlSize(size: ControlSize): View {
        return super.controlSize(size)
    }

    @kotlin.Deprecated("")
    override fun coordinateSpace(space: NamedCoordinateSpace): View {
        return super.coordinateSpace(space)
    }

    override fun cornerRadius(radius: Double, antialiased: Boolean): View {
        return super.cornerRadius(radius, antialiased)
    }

    @kotlin.Deprecated("")
    override fun customizationBehavior(behavior: TabCustomizationBehavior, vararg placements: AdaptableTabBarPlacement): View {
        return super.customizationBehavior(behavior, *placements)
    }

    override fun customizationID(id: String): View {
        return super.customizationID(id)
    }

    override fun datePickerStyle(style: Int): View {
        return super.datePickerStyle(style)
    }

    @kotlin.Deprecated("")
    override fun defaultAdaptableTabBarPlacement(placement: AdaptableTabBarPlacement): View {
        return super.defaultAdaptableTabBarPlacement(placement)
    }

    @kotlin.Deprecated("")
    override fun defaultAppStorage(store: UserDefaults): View {
        return super.defaultAppStorage(store)
    }

    @kotlin.Deprecated("")
    override fun defaultHoverEffect(effect: HoverEffect): View {
        return super.defaultHoverEffect(effect)
    }

    @kotlin.Deprecated("")
    override fun defaultVisibility(visibility: Visibility, vararg placements: AdaptableTabBarPlacement): View {
        return super.defaultVisibility(visibility, *placements)
    }

    @kotlin.Deprecated("")
    override fun defersSystemGestures(edges: Edge.Set): View {
        return super.defersSystemGestures(edges)
    }

    override fun deleteDisabled(isDisabled: Boolean): View {
        return super.deleteDisabled(isDisabled)
    }

    @kotlin.Deprecated("")
    override fun dialogSuppression(title: String, isPresented: Binding<Boolean>): View {
        return super.dialogSuppression(title, isPresented)
    }

    @kotlin.Deprecated("")
    override fun dialogSuppressionToggle(prompt: LocalizedStringResource, isSuppressed: Binding<Boolean>): View {
        return super.dialogSuppressionToggle(prompt, isSuppressed)
    }

    /**
     * Names MutableStruct explicitly as the implementation to use. Together with willmutate, it
     * brackets every change to this value.
     */
    override fun didmutate() {
        super<MutableStruct>.didmutate()
    }

    override fun disabled(disabled: Boolean): View {
        return super.disabled(disabled)
    }

    override fun disclosureGroupStyle(style: DisclosureGroupStyle): View {
        return super.disclosureGroupStyle(style)
    }

    @kotlin.Deprecated("")
    override fun dragConfiguration(configuration: DragConfiguration): View {
        return super.dragConfiguration(configuration)
    }

    override fun drawingGroup(): View {
        return super.drawingGroup()
    }

    override fun environment(key: String, value: EnvironmentSupport): View {
        return super.environment(key, value)
    }

    override fun environmentObject(value: Any): View {
        return super.environmentObject(value)
    }

    override fun equatable(): View {
        return super.equatable()
    }

    @kotlin.Deprecated("")
    override fun findDisabled(value: Boolean): View {
        return super.findDisabled(value)
    }

    @kotlin.Deprecated("")
    override fun findNavigator(isPresented: Binding<Boolean>): View {
        return super.findNavigator(isPresented)
    }

    override fun fixedSize(): View {
        return super.fixedSize()
    }

    override fun flipsForRightToLeftLayoutDirection(enabled: Boolean): View {
        return super.flipsForRightToLeftLayoutDirection(enabled)
    }

    override fun focused(isFocused: Binding<Boolean>): View {
        return super.focused(isFocused)
    }

    override fun focusedBool(key: () -> Boolean, focused: (Boolean) -> Unit, onChange: Boolean): View {
        return super.focusedBool(key, focused, onChange)
    }

    override fun font(font: Font?): View {
        return super.font(font)
    }

    override fun fontDesign(design: Int?): View {
        return super.fontDesign(design)
    }

    override fun fontWeight(weight: Int?): View {
        return super.fontWeight(weight)
    }

    @kotlin.Deprecated("")
    override fun fontWidth(width: Font.Width?): View {
        return super.fontWidth(width)
    }

    override fun foregroundColor(color: Color): View {
        return super.foregroundColor(color)
    }

    override fun foregroundStyle(style: ShapeStyle): View {
        return super.foregroundStyle(style)
    }

    override fun formStyle(style: FormStyle): View {
        return super.formStyle(style)
    }

    override fun <V> gesture(gesture: Gesture<V>, isEnabled: GestureMask): View {
        return super.gesture(gesture, isEnabled)
    }

    @kotlin.Deprecated("")
    override fun glassEffect(glass: Glass, `in`: Shape, isEnabled: Boolean): View {
        return super.glassEffect(glass, `in`, isEnabled)
    }

    override fun glassEffectTransition(transition: GlassEffectTransition, isEnabled: Boolean): View {
        return super.glassEffectTransition(transition, isEnabled)
    }

    @kotlin.Deprecated("")
    override fun glassEffectUnion(id: Any, namespace: Namespace.ID): View {
        return super.glassEffectUnion(id, namespace)
    }

    override fun grayscale(amount: Double): View {
        return super.grayscale(amount)
    }

    @kotlin.Deprecated("")
    override fun handlesExternalEvents(preferring: Set<String>, allowing: Set<String>): View {
        return super.handlesExternalEvents(preferring, allowing)
    }

    @kotlin.Deprecated("")
    override fun headerProminence(prominence: Prominence): View {
        return super.headerProminence(prominence)
    }

    @kotlin.Deprecated("")
    override fun help(text: String): View {
        return super.help(text)
    }

    override fun hidden(): View {
        return super.hidden()
    }

    @kotlin.Deprecated("")
    override fun <V> highPriorityGesture(gesture: Gesture<V>, isEnabled: GestureMask): View {
        return super.highPriorityGesture(gesture, isEnabled)
    }

    @kotlin.Deprecated("")
    override fun hoverEffect(effect: HoverEffect, isEnabled: Boolean): View {
        return super.hoverEffect(effect, isEnabled)
    }

    @kotlin.Deprecated("")
    override fun hoverEffectDisabled(disabled: Boolean): View {
        return super.hoverEffectDisabled(disabled)
    }

    override fun hueRotation(angle: Double): View {
        return super.hueRotation(angle)
    }

    override fun ignoresSafeArea(regions: Int, edges: Int): View {
        return super.ignoresSafeArea(regions, edges)
    }

    @kotlin.Deprecated("")
    override fun imageScale(scale: Image.Scale): View {
        return super.imageScale(scale)
    }

    @kotlin.Deprecated("")
    override fun inspector(isPresented: Binding<Boolean>, content: () -> View): View {
        return super.inspector(isPresented, content)
    }

    @kotlin.Deprecated("")
    override fun inspectorColumnWidth(width: Double): View {
        return super.inspectorColumnWidth(width)
    }

    @kotlin.Deprecated("")
    override fun interactionActivityTrackingTag(tag: String): View {
        return super.interactionActivityTrackingTag(tag)
    }

    override fun interactiveDismissDisabled(isDisabled: Boolean): View {
        return super.interactiveDismissDisabled(isDisabled)
    }

    @kotlin.Deprecated("")
    override fun invalidatableContent(invalidatable: Boolean): View {
        return super.invalidatableContent(invalidatable)
    }

    override fun italic(isActive: Boolean): View {
        return super.italic(isActive)
    }

    @kotlin.Deprecated("")
    override fun kerning(kerning: Double): View {
        return super.kerning(kerning)
    }

    override fun keyboardOptionsModifierView(transform: (androidx.compose.foundation.text.KeyboardOptions) -> androidx.compose.foundation.text.KeyboardOptions): View {
        return super.keyboardOptionsModifierView(transform)
    }

    @kotlin.Deprecated("")
    override fun keyboardShortcut(key: KeyEquivalent, modifiers: EventModifiers): View {
        return super.keyboardShortcut(key, modifiers)
    }

    override fun keyboardType(type: Int): View {
        return super.keyboardType(type)
    }

    @kotlin.Deprecated("")
    override fun labelIconToTitleSpacing(spacing: Double): View {
        return super.labelIconToTitleSpacing(spacing)
    }

    @kotlin.Deprecated("")
    override fun labelReservedIconWidth(width: Double): View {
        return super.labelReservedIconWidth(width)
    }

    override fun labelStyle(style: Int): View {
        return super.labelStyle(style)
    }

    override fun labeledContentStyle(style: LabeledContentStyle): View {
        return super.labeledContentStyle(style)
    }

    override fun labelsHidden(): View {
        return super.labelsHidden()
    }

    @kotlin.Deprecated("")
    override fun layoutDirectionBehavior(behavior: LayoutDirectionBehavior): View {
        return super.layoutDirectionBehavior(behavior)
    }

    override fun layoutImplementationVersion(version: Int): View {
        return super.layoutImplementationVersion(version)
    }

    @kotlin.Deprecated("")
    override fun layoutPriority(value: Double): View {
        return super.layoutPriority(value)
    }

    @kotlin.Deprecated("")
    override fun lineHeight(height: Any): View {
        return super.lineHeight(height)
    }

    override fun lineLimit(number: Int, reservesSpace: Boolean): View {
        return super.lineLimit(number, reservesSpace)
    }

    override fun lineSpacing(lineSpacing: Double): View {
        return super.lineSpacing(lineSpacing)
    }

    override fun listItemTint(tint: Color): View {
        return super.listItemTint(tint)
    }

    @kotlin.Deprecated("")
    override fun listRowInsets(insets: EdgeInsets): View {
        return super.listRowInsets(insets)
    }

    override fun listRowSeparator(edges: Int, visibility: Int): View {
        return super.listRowSeparator(edges, visibility)
    }

    @kotlin.Deprecated("")
    override fun listRowSeparatorTint(color: Color, edges: VerticalEdge.Set): View {
        return super.listRowSeparatorTint(color, edges)
    }

    @kotlin.Deprecated("")
    override fun listRowSpacing(value: Double?): View {
        return super.listRowSpacing(value)
    }

    @kotlin.Deprecated("")
    override fun listSectionIndexVisibility(visibility: Visibility): View {
        return super.listSectionIndexVisibility(visibility)
    }

    @kotlin.Deprecated("")
    override fun listSectionSeparator(visibility: Visibility, edges: VerticalEdge.Set): View {
        return super.listSectionSeparator(visibility, edges)
    }

    @kotlin.Deprecated("")
    override fun listSectionSeparatorTint(color: Color, edges: VerticalEdge.Set): View {
        return super.listSectionSeparatorTint(color, edges)
    }

    @kotlin.Deprecated("")
    override fun listSectionSpacing(spacing: Double): View {
        return super.listSectionSpacing(spacing)
    }

    override fun listStyle(style: Int): View {
        return super.listStyle(style)
    }

    override fun luminanceToAlpha(): View {
        return super.luminanceToAlpha()
    }

    override fun mask(alignment: String, resizable: String, content: View): View {
        return super.mask(alignment, resizable, content)
    }

    /**
     * From here on the overrides name View explicitly as the supertype, and the forwarding is the
     * same as above.
     */
    override fun symbolEffect(effect: Any, options: Any, isActive: Any): View {
        return super<View>.symbolEffect(effect, options, isActive)
    }

    override fun symbolEffectsRemoved(removed: Boolean): View {
        return super<View>.symbolEffectsRemoved(removed)
    }

    override fun symbolVariant(variant: Int): View {
        return super<View>.symbolVariant(variant)
    }

    override fun tabBarMinimizeBehavior(behavior: TabBarMinimizeBehavior): View {
        return super<View>.tabBarMinimizeBehavior(behavior)
    }

    override fun tabItem(content: () -> View): View {
        return super<View>.tabItem(content)
    }

    override fun tabPlacement(placement: TabPlacement): View {
        return super<View>.tabPlacement(placement)
    }

    override fun tabViewBottomAccessory(content: () -> View): View {
        return super<View>.tabViewBottomAccessory(content)
    }

    override fun tabViewStyle(style: Int, broadcastedLink: Int?): View {
        return super<View>.tabViewStyle(style, broadcastedLink)
    }

    override fun tabViewTransitions(transform: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View {
        return super<View>.tabViewTransitions(transform)
    }

    override fun tableColumnHeaders(visibility: Visibility): View {
        return super<View>.tableColumnHeaders(visibility)
    }

    override fun tableStyle(style: TableStyle): View {
        return super<View>.tableStyle(style)
    }

    override fun tag(value: Any): View {
        return super<View>.tag(value)
    }


    override fun textCase(case: Text.Case?): View {
        return super<View>.textCase(case)
    }

    override fun textContentType(textContentType: Int): View {
        return super<View>.textContentType(textContentType)
    }

    override fun textEditorStyle(style: Int): View {
        return super<View>.textEditorStyle(style)
    }

    override fun textFieldContentPadding(top: Double, leading: Double, bottom: Double, trailing: Double): View {
        return super<View>.textFieldContentPadding(top, leading, bottom, trailing)
    }

    override fun textFieldStyle(style: Int): View {
        return super<View>.textFieldStyle(style)
    }

    override fun textInputAutocapitalization(autocapitalization: Int?): View {
        return super<View>.textInputAutocapitalization(autocapitalization)
    }

    override fun textScale(scale: Text.Scale, isEnabled: Boolean): View {
        return super<View>.textScale(scale, isEnabled)
    }

    override fun textSelection(textSelection: TextSelectability): View {
        return super<View>.textSelection(textSelection)
    }

    override fun toggleStyle(style: ToggleStyle): View {
        return super<View>.toggleStyle(style)
    }

    override fun toolbar(id: String, content: () -> View): View {
        return super<View>.toolbar(id, content)
    }

    override fun toolbarBackground(style: ShapeStyle): View {
        return super<View>.toolbarBackground(style)
    }

    override fun toolbarBackgroundVisibility(visibility: Int, bars: Array<Int>): View {
        return super<View>.toolbarBackgroundVisibility(visibility, bars)
    }

    override fun toolbarColorScheme(colorScheme: Int?, bars: Array<Int>): View {
        return super<View>.toolbarColorScheme(colorScheme, bars)
    }

    override fun toolbarRole(role: ToolbarRole): View {
        return super<View>.toolbarRole(role)
    }

    override fun toolbarTitleDisplayMode(mode: Int): View {
        return super<View>.toolbarTitleDisplayMode(mode)
    }

    override fun toolbarTitleMenu(content: () -> View): View {
        return super<View>.toolbarTitleMenu(content)
    }

    override fun toolbarVisibility(visibility: Int, bars: Array<Int>): View {
        return super<View>.toolbarVisibility(visibility, bars)
    }

    override fun tracking(tracking: Double): View {
        return super<View>.tracking(tracking)
    }

    override fun transformEffect(effect: Any): View {
        return super<View>.transformEffect(effect)
    }


    override fun transition(transition: AnyTransition): View {
        return super<View>.transition(transition)
    }

    override fun truncationMode(mode: Text.TruncationMode): View {
        return super<View>.truncationMode(mode)
    }

    override fun typeSelectEquivalent(string: String): View {
        return super<View>.typeSelectEquivalent(string)
    }

    override fun underline(active: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View {
        return super<View>.underline(active, pattern, color)
    }

    override fun unredacted(): View {
        return super<View>.unredacted()
    }

    override fun <P> userActivity(activityType: String, element: P, update: (P, Any) -> Unit): View {
        return super<View>.userActivity(activityType, element, update)
    }

    /**
     * The counterpart of didmutate, also resolved to MutableStruct.
     */
    override fun willmutate() {
        super<MutableStruct>.willmutate()
    }

    override fun writingDirection(writingDirection: Text.WritingDirectionStrategy): View {
        return super<View>.writingDirection(writingDirection)
    }

    override fun zIndex(value: Double): View {
        return super<View>.zIndex(value)
    }

    /**
     * Composition still runs through Evaluate, which rebinds the state before body is built.
     */
    @Composable
    override fun Compose(context: ComposeContext): ComposeResult {
        return super<View>.Compose(context)
    }

    override fun accessibilityAction(action: () -> Unit, label: () -> View): View {
        return super<View>.accessibilityAction(action, label)
    }

    override fun accessibilityActivationPoint(activationPoint: UnitPoint): View {
        return super<View>.accessibilityActivationPoint(activationPoint)
    }

    override fun accessibilityAddTraits(traits: AccessibilityTraits): View {
        return super<View>.accessibilityAddTraits(traits)
    }

    override fun accessibilityCustomContent(label: LocalizedStringResource, value: LocalizedStringResource, importance: Any): View {
        return super<View>.accessibilityCustomContent(label, value, importance)
    }


    override fun accessibilityHeading(level: AccessibilityHeadingLevel): View {
        return super<View>.accessibilityHeading(level)
    }

    override fun accessibilityRotor(label: String, textRanges: Array<IntRange>): View {
        return super<View>.accessibilityRotor(label, textRanges)
    }

    override fun <V> accessibilityShowsLargeContentViewer(content: () -> View): View {
        return super<View>.accessibilityShowsLargeContentViewer<V>(content)
    }

    override fun accessibilityValue(valueDescription: LocalizedStringResource): View {
        return super<View>.accessibilityValue(valueDescription)
    }

    override fun <T> alert(title: String, isPresented: Binding<Boolean>, data: T, actions: (T) -> View, message: (T) -> View): View {
        return super<View>.alert(title, isPresented, data, actions, message)
    }

    override fun aspectRatio(aspectRatio: Double?, contentMode: ContentMode): View {
        return super<View>.aspectRatio(aspectRatio, contentMode)
    }

    override fun background(alignment: Alignment, content: () -> View): View {
        return super<View>.background(alignment, content)
    }

    override fun badge(label: String?): View {
        return super<View>.badge(label)
    }

    override fun badgeProminence(prominence: BadgeProminence): View {
        return super<View>.badgeProminence(prominence)
    }

    override fun blendMode(blendMode: BlendMode): View {
        return super<View>.blendMode(blendMode)
    }

    override fun buttonStyle(style: ButtonStyle): View {
        return super<View>.buttonStyle(style)
    }

    override fun clipShape(shape: Shape, eoFill: Boolean, antialiased: Boolean): View {
        return super<View>.clipShape(shape, eoFill, antialiased)
    }

    override fun colorScheme(scheme: ColorScheme): View {
        return super<View>.colorScheme(scheme)
    }

    override fun <S> composeModifier(type: KClass<*>, resultIn: (S, Modifier) -> Modifier): View {
        return super<View>.composeModifier(type, resultIn)
    }

    override fun <T> confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, data: T, actions: (T) -> View, message: (T) -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, data, actions, message)
    }

    override fun containerBackground(style: ShapeStyle, placement: ContainerBackgroundPlacement): View {
        return super<View>.containerBackground(style, placement)
    }

    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment): View {
        return super<View>.containerRelativeFrame(axes, alignment)
    }

    override fun contentMargins(edges: Int, top: Double, leading: Double, bottom: Double, trailing: Double, placement: Int): View {
        return super<View>.contentMargins(edges, top, leading, bottom, trailing, placement)
    }

    override fun contentShape(shape: Shape, eoFill: Boolean): View {
        return super<View>.contentShape(shape, eoFill)
    }

    override fun contextMenu(menuItems: () -> View, preview: () -> View): View {
        return super<View>.contextMenu(menuItems, preview)
    }

    override fun datePickerStyle(style: DatePickerStyle): View {
        return super<View>.datePickerStyle(style)
    }

    override fun dialogSuppressionToggle(isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(isSuppressed)
    }


    override fun drawingGroup(opaque: Boolean, colorMode: ColorRenderingMode): View {
        return super<View>.drawingGroup(opaque, colorMode)
    }

    override fun dynamicTypeSize(size: DynamicTypeSize): View {
        return super<View>.dynamicTypeSize(size)
    }

    override fun <V> environment(setValue: (V) -> Unit, value: V): View {
        return super<View>.environment(setValue, value)
    }

    override fun environmentObject(type: KClass<*>, object_: Any): View {
        return super<View>.environmentObject(type, object_)
    }


    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View {
        return super<View>.fixedSize(horizontal, vertical)
    }

    override fun <Value> focused(binding: Binding<Value>, equals: Value): View {
        return super<View>.focused(binding, equals)
    }

    override fun fontDesign(design: Font.Design?): View {
        return super<View>.fontDesign(design)
    }

    override fun fontWeight(weight: Font.Weight?): View {
        return super<View>.fontWeight(weight)
    }

    override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle): View {
        return super<View>.foregroundStyle(primary, secondary)
    }

    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: Alignment): View {
        return super<View>.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment)
    }

    override fun <V> gesture(gesture: Gesture<V>, isEnabled: Boolean): View {
        return super<View>.gesture(gesture, isEnabled)
    }

    override fun help(text: LocalizedStringResource): View {
        return super<View>.help(text)
    }

    override fun <V> highPriorityGesture(gesture: Gesture<V>, isEnabled: Boolean): View {
        return super<View>.highPriorityGesture(gesture, isEnabled)
    }

    override fun hueRotation(angle: Angle): View {
        return super<View>.hueRotation(angle)
    }

    override fun ignoresSafeArea(regions: SafeAreaRegions, edges: Edge.Set): View {
        return super<View>.ignoresSafeArea(regions, edges)
    }

    override fun inspectorColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.inspectorColumnWidth(min, ideal, max)
    }

    override fun keyboardShortcut(key: KeyEquivalent, modifiers: EventModifiers, localization: KeyboardShortcut.Localization): View {
        return super<View>.keyboardShortcut(key, modifiers, localization)
    }

    override fun keyboardType(type: UIKeyboardType): View {
        return super<View>.keyboardType(type)
    }

    override fun labelStyle(style: LabelStyle): View {
        return super<View>.labelStyle(style)
    }

    override fun lineLimit(max: Int?): View {
        return super<View>.lineLimit(max)
    }

    override fun listItemTint(tint: ListItemTint): View {
        return super<View>.listItemTint(tint)
    }

    override fun listRowSeparator(visibility: Visibility, edges: VerticalEdge.Set): View {
        return super<View>.listRowSeparator(visibility, edges)
    }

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

    override fun multilineTextAlignment(alignment: Text.AlignmentStrategy): View {
        return super<View>.multilineTextAlignment(alignment)
    }

    override fun navigationBarTitleDisplayMode(displayMode: NavigationBarItem.TitleDisplayMode): View {
        return super<View>.navigationBarTitleDisplayMode(displayMode)
    }

    override fun navigationSplitViewColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.navigationSplitViewColumnWidth(min, ideal, max)
    }

    override fun navigationSubtitle(subtitle: LocalizedStringResource): View {
        return super<View>.navigationSubtitle(subtitle)
    }

    override fun navigationTitle(title: LocalizedStringResource): View {
        return super<View>.navigationTitle(title)
    }

    override fun offset(offset: CGSize): View {
        return super<View>.offset(offset)
    }

    override fun <V> onChange(of: V, perform: (V) -> Unit): View {
        return super<View>.onChange(of, perform)
    }

    override fun <T> onGeometryChange(type: KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChange(type, transform, action)
    }

    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChangeErased(transform, action)
    }

    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit, onPressingChanged: (Boolean) -> Unit): View {
        return super<View>.onLongPressGesture(minimumDuration, maximumDistance, perform, onPressingChanged)
    }

    override fun onOpenURL(enabled: Boolean): View {
        return super<View>.onOpenURL(enabled)
    }

    override fun <K: PreferenceKey<V>, V> onPreferenceChange(key: KClass<*>, perform: (V) -> Unit): View {
        return super<View>.onPreferenceChange(key, perform)
    }

    override fun onTapGesture(tapCount: Int, protocol: CoordinateSpaceProtocol, action: (CGPoint) -> Unit): View {
        return super<View>.onTapGesture(tapCount, protocol, action)
    }

    override fun overlay(alignment: Alignment, content: () -> View): View {
        return super<View>.overlay(alignment, content)
    }

    override fun padding(length: Double?): View {
        return super<View>.padding(length)
    }

    override fun pickerStyle(style: PickerStyle): View {
        return super<View>.pickerStyle(style)
    }

    override fun position(point: CGPoint): View {
        return super<View>.position(point)
    }

    override fun presentationBackground(style: ShapeStyle): View {
        return super<View>.presentationBackground(style)
    }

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

    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, perspective)
    }

    override fun rotationEffect(angle: Angle): View {
        return super<View>.rotationEffect(angle)
    }

    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaBar(edge, alignment, spacing, content)
    }

    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaInset(edge, alignment, spacing, content)
    }

    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View {
        return super<View>.safeAreaPadding(edges, length)
    }

    override fun scaleEffect(scaleX: Double, scaleY: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(scaleX, scaleY, anchor)
    }

    override fun scenePadding(type: ScenePadding, set: Edge.Set): View {
        return super<View>.scenePadding(type, set)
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

    override fun scrollIndicatorsFlash(trigger: Boolean): View {
        return super<View>.scrollIndicatorsFlash(trigger)
    }

    override fun <T> sensoryFeedback(trigger: T, sensoryFeedback: (T, T) -> SensoryFeedback): View {
        return super<View>.sensoryFeedback(trigger, sensoryFeedback)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, mask: Boolean): View {
        return super<View>.simultaneousGesture(gesture, mask)
    }

    override fun swipeActions(edge: HorizontalEdge, allowsFullSwipe: Boolean, content: () -> View): View {
        return super<View>.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolEffect(effect: Any?, options: Any?, isActive: Boolean): View {
        return super<View>.symbolEffect(effect, options, isActive)
    }

    override fun tabItem(content: View): View {
        return super<View>.tabItem(content)
    }

    override fun tabViewStyle(style: TabViewStyle): View {
        return super<View>.tabViewStyle(style)
    }

    override fun task(id: Any?, priority: TaskPriority, action: suspend () -> Unit): View {
        return super<View>.task(id, priority, action)
    }

    override fun textContentType(type: UITextContentType?): View {
        return super<View>.textContentType(type)
    }

    override fun textEditorStyle(style: TextEditorStyle): View {
        return super<View>.textEditorStyle(style)
    }

    override fun textFieldStyle(style: TextFieldStyle): View {
        return super<View>.textFieldStyle(style)
    }

    override fun textInputAutocapitalization(autocapitalization: TextInputAutocapitalization?): View {
        return super<View>.textInputAutocapitalization(autocapitalization)
    }

    override fun toolbarBackground(style: ShapeStyle, bars: Array<Int>): View {
        return super<View>.toolbarBackground(style, bars)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super<View>.toolbarBackgroundVisibility(visibility)
    }

    override fun toolbarTitleMenu(content: View): View {
        return super<View>.toolbarTitleMenu(content)
    }

    override fun toolbarVisibility(visibility: Visibility): View {
        return super<View>.toolbarVisibility(visibility)
    }

    override fun typeSelectEquivalent(key: LocalizedStringResource): View {
        return super<View>.typeSelectEquivalent(key)
    }

    override fun accessibilityAction(named: LocalizedStringResource, handler: () -> Unit): View {
        return super<View>.accessibilityAction(named, handler)
    }

    override fun accessibilityCustomContent(key: LocalizedStringResource, value: Text, importance: Any?): View {
        return super<View>.accessibilityCustomContent(key, value, importance)
    }

    override fun accessibilityHint(hint: LocalizedStringKey): View {
        return super<View>.accessibilityHint(hint)
    }

    override fun accessibilityLabel(label: LocalizedStringKey, bundle: Boolean): View {
        return super<View>.accessibilityLabel(label, bundle)
    }

    override fun <EntryModel> accessibilityRotor(label: String, entries: Array<EntryModel>, entryLabel: Any?): View {
        return super<View>.accessibilityRotor(label, entries, entryLabel)
    }

    override fun accessibilityValue(value: LocalizedStringKey): View {
        return super<View>.accessibilityValue(value)
    }

    override fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View): View {
        return super<View>.alert(title, isPresented, actions)
    }

    override fun aspectRatio(size: CGSize, contentMode: ContentMode): View {
        return super<View>.aspectRatio(size, contentMode)
    }

    override fun background(edges: Edge.Set): View {
        return super<View>.background(edges)
    }

    override fun badge(key: LocalizedStringResource): View {
        return super<View>.badge(key)
    }

    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions)
    }

    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment, length: (Double, Axis) -> Double): View {
        return super<View>.containerRelativeFrame(axes, alignment, length)
    }

    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View {
        return super<View>.contentMargins(edges, length, placement)
    }

    override fun <I> contextMenu(type: KClass<*>, menuItems: (Set<I>) -> View, primaryAction: (Set<I>) -> Unit): View {
        return super<View>.contextMenu(type, menuItems, primaryAction)
    }

    override fun dialogSuppressionToggle(message: LocalizedStringKey, isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(message, isSuppressed)
    }

    override fun dragContainer(type: KClass<*>, initializeDragItems: (Any?) -> Any?, namespace: Namespace.ID, selection: Array<Any?>, preview: (Array<Any?>) -> Collection<*>): View {
        return super<View>.dragContainer(type, initializeDragItems, namespace, selection, preview)
    }

    override fun <V> environment(keyPath: (V) -> Unit, value: V, mark: Boolean): View {
        return super<View>.environment(keyPath, value, mark)
    }

    override fun fileMover(isPresented: Binding<Boolean>, files: Collection<URL>, completionHandler: (Result<Array<URL>, Error>) -> Unit): View {
        return super<View>.fileMover(isPresented, files, completionHandler)
    }

    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: String, minHeight: String): View {
        return super<View>.frame(minWidth, idealWidth, maxWidth, minHeight)
    }

    override fun help(key: LocalizedStringKey): View {
        return super<View>.help(key)
    }

    override fun mask(mask: View, alignment: Alignment): View {
        return super<View>.mask(mask, alignment)
    }

    override fun multilineTextAlignment(alignment: TextAlignment): View {
        return super<View>.multilineTextAlignment(alignment)
    }

    override fun navigationDestination(isPresented: () -> Boolean, onEnded: (Boolean) -> Unit, content: View): View {
        return super<View>.navigationDestination(isPresented, onEnded, content)
    }

    override fun navigationSubtitle(subtitle: LocalizedStringKey): View {
        return super<View>.navigationSubtitle(subtitle)
    }

    override fun navigationTitle(title: Binding<String>): View {
        return super<View>.navigationTitle(title)
    }

    override fun <V> onChange(of: V, action: (V, V) -> Unit): View {
        return super<View>.onChange(of, action)
    }

    override fun overlay(content: ShapeStyle, ignoresSafeAreaEdges: Int): View {
        return super<View>.overlay(content, ignoresSafeAreaEdges)
    }

    override fun padding(edges: Edge.Set, length: Double?): View {
        return super<View>.padding(edges, length)
    }

    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Double, Double, Double>, anchor: UnitPoint, anchorZ: Double, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, anchor, anchorZ, perspective)
    }

    override fun rotationEffect(angle: Angle, anchor: UnitPoint): View {
        return super<View>.rotationEffect(angle, anchor)
    }

    override fun scaleEffect(scale: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(scale, anchor)
    }

    override fun <T> sensoryFeedback(sensoryFeedback: SensoryFeedback, trigger: T): View {
        return super<View>.sensoryFeedback(sensoryFeedback, trigger)
    }

    override fun task(priority: TaskPriority, action: suspend () -> Unit): View {
        return super<View>.task(priority, action)
    }

    override fun toolbar(content: () -> View): View {
        return super<View>.toolbar(content)
    }

    override fun toolbarBackground(style: ShapeStyle, vararg bars: ToolbarPlacement): View {
        return super<View>.toolbarBackground(style, *bars)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility, vararg bars: ToolbarPlacement): View {
        return super<View>.toolbarBackgroundVisibility(visibility, *bars)
    }

    override fun toolbarVisibility(visibility: Visibility, vararg bars: ToolbarPlacement): View {
        return super<View>.toolbarVisibility(visibility, *bars)
    }

    override fun typeSelectEquivalent(key: LocalizedStringKey): View {
        return super<View>.typeSelectEquivalent(key)
    }

    override fun accessibilityAction(kind: AccessibilityActionKind, handler: () -> Unit): View {
        return super<View>.accessibilityAction(kind, handler)
    }

    override fun accessibilityHint(hint: Text): View {
        return super<View>.accessibilityHint(hint)
    }

    override fun accessibilityLabel(label: Text, bundle: Boolean): View {
        return super<View>.accessibilityLabel(label, bundle)
    }

    override fun <EntryModel, ID> accessibilityRotor(label: String, entries: Array<EntryModel>, entryID: Any?, entryLabel: Any?): View {
        return super<View>.accessibilityRotor<EntryModel, ID>(label, entries, entryID, entryLabel)
    }

    override fun accessibilityValue(value: Text, bundle: Boolean): View {
        return super<View>.accessibilityValue(value, bundle)
    }

    override fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View, message: () -> View): View {
        return super<View>.alert(title, isPresented, actions, message)
    }

    override fun background(shape: Shape, fillStyle: FillStyle): View {
        return super<View>.background(shape, fillStyle)
    }

    override fun badge(key: LocalizedStringKey): View {
        return super<View>.badge(key)
    }

    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View, message: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions, message)
    }

    override fun contentMargins(edges: Edge.Set, insets: EdgeInsets, placement: ContentMarginPlacement): View {
        return super<View>.contentMargins(edges, insets, placement)
    }

    override fun contextMenu(menuItems: View): View {
        return super<View>.contextMenu(menuItems)
    }


    override fun frame(width: Double?, height: Double?, alignment: Alignment): View {
        return super<View>.frame(width, height, alignment)
    }

    override fun help(text: Text): View {
        return super<View>.help(text)
    }

    override fun <D> navigationDestination(type: KClass<*>, ignoresSafeAreaEdges: (D) -> View?): View {
        return super<View>.navigationDestination(type, ignoresSafeAreaEdges)
    }

    override fun navigationSubtitle(subtitle: Text): View {
        return super<View>.navigationSubtitle(subtitle)
    }

    override fun navigationTitle(key: LocalizedStringKey): View {
        return super<View>.navigationTitle(key)
    }

    // Saves the run for the phase the view is currently in.
    internal fun saveProgress() {
        // The phase is read at call time, so a save made during the shop writes the shop phase. A
        // phase without a savePhase clears the store.
        saveProgress(phase)
    }

    private constructor(copy: MutableStruct) {
        // The caller must pass an OdysseyRunView, and any other MutableStruct fails this cast.
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST") val copy = copy as OdysseyRunView
        // Each value is read through its getter and wrapped in a new State. dismiss, scenePhase
        // and goldStore are left for Evaluate to fill, and showHelp starts false again.
        this._settings = Bindable(copy.settings)
        this.onReturnToMainMenu = copy.onReturnToMainMenu
        this._run = State(copy.run)
        this._phase = State(copy.phase)
        this._roundID = State(copy.roundID)
        this._showingLoading = State(copy.showingLoading)
        this._latestResult = State(copy.latestResult)
        this._latestRCoinReward = State(copy.latestRCoinReward)
        this._latestOffers = State(copy.latestOffers)
        this._postGameDestination = State(copy.postGameDestination)
        this._postGameAwardsRCoins = State(copy.postGameAwardsRCoins)
        this._postGameCurrencyClaimed = State(copy.postGameCurrencyClaimed)
        this._postGameXPClaimed = State(copy.postGameXPClaimed)
        this._postGameSequenceCounter = State(copy.postGameSequenceCounter)
        this._showingInventory = State(copy.showingInventory)
        this._didRecordRunStart = State(copy.didRecordRunStart)
        this._didRecordRunEnd = State(copy.didRecordRunEnd)
    }

    /**
     * Casts the dispatcher object to whatever function type the caller asks for. The cast is
     * unchecked, so asking for the wrong T for a branch fails only when the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> thunk(branch: Int): () -> T = OdysseyRunViewThunk(this, branch) as () -> T

    companion object {
        // The lambdas of the run screen, as its dispatchers name them.

        @JvmStatic
        fun bodyComposable(view: OdysseyRunView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Layers the phase content under the inventory sheet, which sits at zIndex 20 while
            // showingInventory is set. The task records the run start and refills shop offers,
            // disappear runs thunk branch 7, and a scene-phase change may save the run.
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    buildBodyView(view).Compose(composectx)
                    // This sheet and the shop both report changes through saveProgress, so
                    // inventory edits are saved as they happen.
                    if (view.showingInventory) {
                        OdysseyInventorySheet(view.run, onClose = OdysseyRunViewBodyHideInventory(view), onChanged = OdysseyRunViewBodySaveProgress(view)).zIndex(20.0).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }
            .task { bodyTaskAction(view) }
            .onDisappear(perform = view.thunk(7))
            .onChange(of = view.scenePhase) { old, new -> onScenePhaseChanged(view, old, new) }
            .Compose(context)
            return ComposeResult.ok
        }

        /** What the run's phase shows: its round, the round's result, the shop or the run's summary. */
        @JvmStatic
        fun bodyContentComposable(view: OdysseyRunView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Covers all four phases. The playing case reads playingRound at this moment, so the
            // pool it captures is the current one.
            when (view.phase) {
                OdysseyPhase.playing -> view.playingRound.Compose(context)
                // Post-game content comes through compose function branch 2.
                OdysseyPhase.postgame -> ComposeBuilder(OdysseyRunViewComposeFunction(view, 2)).Compose(context)
                // The shop sits in a top-aligned stack with bodyView drawn over it in an 80-point
                // band.
                OdysseyPhase.shop -> ZStack(alignment = Alignment.top) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        OdysseyShopView(view.run, view.latestResult, view.latestRCoinReward, view.latestOffers, onBuy = OdysseyRunViewBodyBuyOffer(view), onReroll = OdysseyRunViewBodyRerollShop(view), onShowInventory = OdysseyRunViewBodyShowInventory(view), onContinue = OdysseyRunViewBodyStartNextRound(view), onReturnToMainMenu = OdysseyRunViewBodyReturnToMainMenu(view), onCloseInventory = OdysseyRunViewBodyHideInventory(view), onChanged = OdysseyRunViewBodySaveProgress(view)).Compose(composectx)
                        // bodyView is compose function branch 3, drawn after the shop so it lies
                        // on top.
                        bodyView(view).frame(height = 80.0).Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(context)
                // The summary is handed callbacks for starting a new run and for going back to the
                // menu.
                OdysseyPhase.summary -> OdysseySummaryView(view.run, view.latestResult, onNewRun = OdysseyRunViewBodyRestartRun(view), onReturnToMainMenu = OdysseyRunViewBodyReturnToMainMenuAgain(view)).Compose(context)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun postGameScreenComposable(view: OdysseyRunView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult = composePostGameScreen(view, context, composer, changed)

        @JvmStatic
        fun composePostGameScreen(view: OdysseyRunView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Builds the post-game screen from the view's state at this moment.
            view.odysseyPostGameScreen().Compose(context)
            return ComposeResult.ok
        }

        /** The menu and help header of the run screen. */
        @JvmStatic
        fun composeBody(view: OdysseyRunView, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            view.helpHeader().Compose(context)
            return ComposeResult.ok
        }

        /** The round: a GameView that plays to the run's target with the run's clock, pace, multiplier, meter and finisher. */
        @JvmStatic
        fun playingRoundComposable(view: OdysseyRunView, equippedPowerups: Array<PowerupType>, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            val run = view.run
            // Boss index from the round number: round 5 gives 0 and round 10 gives 1. A non-boss
            // round such as 3 gives -1, which only the boss branches below would use.
            val bossIndex = run.round / 5 - 1
            // floorMod with a divisor of at least 1 keeps the index in range and cycles through
            // the order. For example, index 4 with 3 entries picks entry 1. An empty order gives a
            // divisor of 1 and an index of 0, getOrNull then returns null, and no boss power-up is
            // added.
            val bossPowerup = if (run.isCurrentRoundBoss) run.nostalgicBossPowerupOrder.getOrNull(Math.floorMod(bossIndex, kotlin.math.max(1, run.nostalgicBossPowerupOrder.count))) else null
            // Boss rounds play the boss music for their index in both normal and frenzy play.
            // Other rounds use the player's soundtracks.
            val soundtrack = if (run.isCurrentRoundBoss) OdysseyBossMusic.bossMusicForValue(bossIndex) else view.settings.soundtrack
            val frenzySoundtrack = if (run.isCurrentRoundBoss) soundtrack else view.settings.frenzySoundtrack
            // The boss power-up is added to the equipped ones rather than replacing them, and boss
            // rounds always keep normal music during frenzy. The .id(roundID) after this call
            // makes a new roundID discard the running game and build a fresh one.
            GameView(equippedPowerups = if (bossPowerup != null) equippedPowerups + arrayOf(bossPowerup) else equippedPowerups, odysseyRound = run.round, odysseyTargetScore = run.currentTargetScore, odysseyPerks = run.activePerksForCurrentRound, initialTimeDuration = run.currentRoundDuration, powerupSpawnPace = run.currentPowerupSpawnPace, initialScoreMultiplier = run.currentInitialScoreMultiplier, initialFrenzyMeterSteps = run.currentInitialFrenzyMeterSteps, selectedFinisher = run.nextRoundFinisher, soundtrack = soundtrack, frenzySoundtrack = frenzySoundtrack, useNormalMusicDuringFrenzy = run.isCurrentRoundBoss || view.settings.useNormalMusicDuringFrenzy, controlScheme = view.settings.controlScheme, onLoaded = view.thunk(25), onRoundFinished = OdysseyRunViewPlayingRoundFinished(view), onSaveProgress = OdysseyRunViewPlayingRoundSaveProgress(view), onReturnToMenu = OdysseyRunViewPlayingRoundReturnToMainMenu(view), odysseyInventoryContent = { close -> AnyView(OdysseyInventorySheet(run, onClose = close, onChanged = OdysseyRunViewBodySaveProgress(view))) })
                .id(view.roundID).Compose(context)
            // Composed after the GameView, so the HUD draws above it.
            OdysseyRoundHUD(run.round, run.currentTargetScore, run.isCurrentRoundBoss).Compose(context)
            return ComposeResult.ok
        }

        /** A run that begins counts as started once; a resumed shop with no offers gets new ones. */
        @JvmStatic
        fun bodyTaskAction(view: OdysseyRunView): Unit? {
            // Runs each time the body's task starts, and the flag makes repeats harmless.
            view.recordRunStartIfNeeded()
            // Only a shop with an empty offer list, as after a resume, gets new offers. A shop
            // that already has offers keeps them unchanged.
            if (view.phase == OdysseyPhase.shop && view.latestOffers.isEmpty) updateLatestOffers(view, view.run.makeShopOffers())
            return Unit
        }

        /** Leaving the screen keeps the run where it stands. */
        @JvmStatic
        fun bodyDismissAction(view: OdysseyRunView): Unit? {
            // Uses the non-clearing save, so dismissing from a phase without a savePhase leaves
            // any earlier save in place.
            view.saveProgressIfCurrentPhaseCanPersist()
            return Unit
        }

        /** The app going to the background keeps the run where it stands. */
        @JvmStatic
        fun onScenePhaseChanged(view: OdysseyRunView, oldPhase: ScenePhase, newPhase: ScenePhase): Unit? {
            // Any phase other than active, inactive or background alike, saves. Returning to
            // active does nothing.
            if (newPhase != ScenePhase.active) view.saveProgressIfCurrentPhaseCanPersist()
            return Unit
        }

        @JvmStatic
        fun updateLatestOffers(view: OdysseyRunView, offers: Array<OdysseyShopOffer>): Unit? {
            view.latestOffers = offers
            return Unit
        }

        /** The covered step of a round's menu transition: the round's changes, then the round shown and saved. */
        @JvmStatic
        fun wrapPlayingRound(updates: () -> Unit, view: OdysseyRunView): Unit? {
            // The updates run first, so the save below captures the changed run. Loading is then
            // turned on, so the round waits for the transition's onLoaded.
            updates()
            applyPlayingRoundChange(view, true)
            view.phase = OdysseyPhase.playing
            // The playing phase is passed explicitly, and the music stops as the round begins.
            view.saveProgress(phase = OdysseyPhase.playing)
            MenuMusicManager.shared.stopMenuMusic()
            return Unit
        }

        @JvmStatic
        fun applyPlayingRoundChange(view: OdysseyRunView, showingLoading: Boolean): Unit? {
            // The one setter for showingLoading that both the covered step and the loaded step go
            // through.
            view.showingLoading = showingLoading
            return Unit
        }

        @JvmStatic
        fun startPlayingRoundAction(updates: () -> Unit, view: OdysseyRunView): Unit? {
            view.startPlayingRoundWithMenuTransition(updates)
            return Unit
        }

        /** The next round's changes: the run advances and nothing of the finished round is kept. */
        @JvmStatic
        fun startPlayingRound(view: OdysseyRunView): Unit? {
            // The run moves to the next round, and the previous round's result, reward and offers
            // are dropped.
            view.run.advanceToNextRound()
            view.latestResult = null
            view.latestRCoinReward = OdysseyRCoinReward(0, 0, 0)
            view.latestOffers = arrayOf()
            // A new roundID makes the GameView rebuild for the new round.
            view.roundID = UUID()
            return Unit
        }

        /**
         * Builds the same content as playingRound but uses the pool the caller passes in.
         */
        @JvmStatic
        fun buildPlayingRound(view: OdysseyRunView, equippedPowerups: Array<PowerupType>): View = ComposeBuilder { composectx: ComposeContext -> playingRoundComposable(view, equippedPowerups, composectx, Composer(), 0) }

        /**
         * Compose function branch 0, drawn first inside bodyComposable's stack.
         */
        @JvmStatic
        fun buildBodyView(view: OdysseyRunView): View = ComposeBuilder(OdysseyRunViewComposeFunction(view, 0))

        @JvmStatic
        fun bodyView(view: OdysseyRunView): View = ComposeBuilder(OdysseyRunViewComposeFunction(view, 3))

        @JvmStatic
        fun completeLoadingWithTransitionAction(view: OdysseyRunView): Unit? {
            view.completeCurrentRoundLoadingWithActiveTransition()
            return Unit
        }

        @JvmStatic
        fun completeRoundLoadingAction(view: OdysseyRunView): Unit? {
            // Ends loading, which lets isPlayingRoundActive become true once the phase is playing.
            applyPlayingRoundChange(view, false)
            return Unit
        }

        @JvmStatic
        fun showInventoryAction(view: OdysseyRunView): Unit? {
            view.showInventory()
            return Unit
        }

        @JvmStatic
        fun hideInventoryAction(view: OdysseyRunView): Unit? {
            view.hideInventory()
            return Unit
        }

        @JvmStatic
        fun startNextRoundAction(view: OdysseyRunView): Unit? {
            view.startNextRound()
            return Unit
        }

        @JvmStatic
        fun restartRunAction(view: OdysseyRunView): Unit? {
            view.restartRun()
            return Unit
        }

        /**
         * True only while the round is on screen and loading has ended. For example, during a
         * phoenix replay it stays false until onLoaded turns loading off.
         */
        @JvmStatic
        fun isPlayingRoundActive(view: OdysseyRunView): Boolean = view.phase == OdysseyPhase.playing && !view.showingLoading

        // The saved state holders that Evaluate remembers, in the order it reads them.
        @JvmStatic
        fun runState(view: OdysseyRunView): Any = mutableStateOf(view._run)
        /**
         * Like runState above, each of these wraps the view's current State holder in a new
         * Compose MutableState.
         */
        @JvmStatic
        fun stateForLambda2(view: OdysseyRunView): Any = mutableStateOf(view._phase)
        @JvmStatic
        fun roundIdState(view: OdysseyRunView): Any = mutableStateOf(view._roundID)
        @JvmStatic
        fun evaluateState6(view: OdysseyRunView): Any = mutableStateOf(view._showingLoading)
        @JvmStatic
        fun latestResultState(view: OdysseyRunView): Any = mutableStateOf(view._latestResult)
        @JvmStatic
        fun evaluateState10(view: OdysseyRunView): Any = mutableStateOf(view._latestRCoinReward)
        @JvmStatic
        fun stateForLambda12(view: OdysseyRunView): Any = mutableStateOf(view._latestOffers)
        @JvmStatic
        fun stateForLambda14(view: OdysseyRunView): Any = mutableStateOf(view._postGameDestination)
        @JvmStatic
        fun evaluateStateHolder(view: OdysseyRunView): Any = mutableStateOf(view._postGameAwardsRCoins)
        @JvmStatic
        fun evaluateState18(view: OdysseyRunView): Any = mutableStateOf(view._postGameCurrencyClaimed)
        @JvmStatic
        fun postGameXPClaimedState(view: OdysseyRunView): Any = mutableStateOf(view._postGameXPClaimed)
        @JvmStatic
        fun postGameSequenceCounterState(view: OdysseyRunView): Any = mutableStateOf(view._postGameSequenceCounter)
        @JvmStatic
        fun showingInventoryState(view: OdysseyRunView): Any = mutableStateOf(view._showingInventory)
        @JvmStatic
        fun evaluateState26(view: OdysseyRunView): Any = mutableStateOf(view._didRecordRunStart)
        @JvmStatic
        fun evaluateState28(view: OdysseyRunView): Any = mutableStateOf(view._didRecordRunEnd)
    }
}
