/*
 * Pre-game screen, written as a Skip View over Compose, where the player picks powerups and a
 * finisher, buys any missing ones with gold, and then swaps the screen for a GameView. Mutable
 * state sits in State and Bindable boxes that Evaluate rebinds to remembered, saveable boxes, so
 * the accessors and the companion functions share the same persisted values. PLAY runs
 * startGameWithMenuTransition: battles and tournaments first pass requireCurrentVersion and may
 * prepare an attempt, then startGameAfterPurchase buys what is missing and beginGameTransition
 * hands off to the menu transition. Tournament runs constrain the selection and levels, and game
 * callbacks return snapshots, seals and battle results through this view.
 */
package tetris.blitz.android

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import kotlin.reflect.KClass
import skip.foundation.Date
import skip.foundation.DispatchQueue
import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.foundation.UUID
import skip.foundation.formatted
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.Dictionary
import skip.lib.Double
import skip.lib.Identifiable
import skip.lib.InOut
import skip.lib.MutableStruct
import skip.lib.Result
import skip.lib.Set
import skip.lib.Task
import skip.lib.Tuple3
import skip.lib.arrayOf
import skip.lib.filter
import skip.lib.infinity
import skip.lib.max
import skip.lib.min
import skip.lib.optionalflatMap
import skip.lib.setOf
import skip.lib.sref
import skip.lib.uppercased
import skip.model.Publisher
import skip.ui.AccessibilityCustomContentKey
import skip.ui.AccessibilityHeadingLevel
import skip.ui.AccessibilityRotorContent
import skip.ui.AccessibilitySystemRotor
import skip.ui.AccessibilityTraits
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
import skip.ui.ButtonRole
import skip.ui.ButtonStyle
import skip.ui.Color
import skip.ui.ColorRenderingMode
import skip.ui.ColorScheme
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ContainerBackgroundPlacement
import skip.ui.ContentMode
import skip.ui.CoordinateSpaceProtocol
import skip.ui.DatePickerStyle
import skip.ui.DismissAction
import skip.ui.DragSession
import skip.ui.DropSession
import skip.ui.DynamicTypeSize
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.Environment
import skip.ui.EnvironmentValues
import skip.ui.EventModifiers
import skip.ui.FillStyle
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.Glass
import skip.ui.GlassEffectTransition
import skip.ui.HStack
import skip.ui.HorizontalAlignment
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
import skip.ui.PresentationDetent
import skip.ui.ProgressViewStyle
import skip.ui.Prominence
import skip.ui.RedactionReasons
import skip.ui.Renderable
import skip.ui.RoundedRectangle
import skip.ui.SafeAreaRegions
import skip.ui.ScenePadding
import skip.ui.ScrollDismissesKeyboardMode
import skip.ui.ScrollView
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.Spacer
import skip.ui.State
import skip.ui.SubmitTriggers
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.ToolbarPlacement
import skip.ui.ToolbarRole
import skip.ui.ToolbarTitleDisplayMode
import skip.ui.UIKeyboardType
import skip.ui.UnitPoint
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.ViewModifier
import skip.ui.Visibility
import skip.ui.ZStack
import skip.ui.linvokeComposable

/**
 * Pre-game screen for choosing the powerups and finisher to bring into a round.
 */
internal class PowerupSelectionView : View, MutableStruct {
    /**
     * Non-null marks a battle: it sets GameView's isBattle and battleMatchID, builds the loading
     * presentation and the round-finished handler, adds the opponent line to the title and lets
     * submitBattleResult act. The getter hands sref a closure that writes a changed value back
     * through launchGameWithConfiguration, which assigns this same property, so the setter's hooks
     * run for in-place changes too.
     */
    internal var battleContext: GameCenterBattleLaunchContext? = null
        get() = field.sref({ launchGameWithConfiguration(this, it) })
        set(newValue) {
            // The incoming value goes through sref before it is stored, matching the getter, which
            // also hands its value out through sref.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            // Each stored property of this struct brackets its write with willmutate before and
            // didmutate after, so the MutableStruct hooks run around every assignment; new stored
            // properties need the same order.
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The daily challenge run given by the caller. effectiveDailyChallengeRun prefers
     * preparedDailyChallengeRun over it, and a non-null effective run makes
     * reserveDailyChallengeConsumablesIfNeeded take stock and is what GameView receives as
     * dailyChallengeRun.
     */
    internal var dailyChallengeRun: DailyChallengeRun? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Assigned in Evaluate from EnvironmentValues.shared.dismiss on every pass; as a lateinit
     * property, reading it before the first Evaluate throws UninitializedPropertyAccessException.
     * returnToMainMenuAction falls back to it when onReturnToMainMenu is null.
     */
    internal lateinit var dismiss: DismissAction
        private set
    /**
     * Supplies the selection limit outside tournaments, GameView's initialTimeDuration and
     * powerupSpawnPace, and the title's mode line whenever its id differs from the standard
     * configuration's id. Like battleContext, its getter writes in-place changes back through a
     * companion function, here modeConfigurationAction.
     */
    internal var modeConfiguration: GameplayModeConfiguration
        get() = field.sref({ modeConfigurationAction(this, it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Paired with onPrepareTournamentAttempt: both must be non-null before
     * startGameWithMenuTransition takes the prepare path, and before canStartTournamentAttempt
     * accepts a run whose attempt cannot start yet. Setting just one leaves such a run unplayable
     * from this screen.
     */
    internal var onAbortPreparedTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Any?)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Called by startGameAfterPurchase once every pending purchase has succeeded. A null return
     * cancels the start; a returned run becomes preparedDailyChallengeRun and so takes precedence
     * over dailyChallengeRun. When this callback itself is null the game starts with
     * dailyChallengeRun as given.
     */
    internal var onBeginDailyChallengeAttempt: (() -> DailyChallengeRun?)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Passed unchanged to GameView as onDailyChallengeAttemptFinished; this view never calls it
     * itself.
     */
    internal var onDailyChallengeAttemptFinished: ((DailyChallengeRun, Boolean) -> DailyChallengeAttemptResolution?)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Suspending preparation step for a tournament attempt that cannot start yet. Its untyped
     * result is cast to TournamentGameplayRunConfiguration; anything else, null included, makes
     * the closure built in startGameWithMenuTransition throw
     * TournamentAttemptPreparationError.invalidConfiguration.
     */
    internal var onPrepareTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Any?)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * When set, leaving the screen calls this instead of dismiss, for the back buttons and for the
     * return from a finished game alike, since both end in returnToMainMenuAction.
     */
    internal var onReturnToMainMenu: (() -> Unit)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Receives the sealed tournament result at most once per view state, because
     * forwardTournamentAttemptSeal sets didForwardTournamentAttemptSeal before calling it. The
     * Date argument is tournamentReplayExpiresAt for a completed seal and null for every other
     * reason.
     */
    internal var onTournamentAttemptSealed: ((TournamentGameplayResult, Date?) -> Unit)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Called from forwardTournamentAttemptStarted after latestTournamentGameplaySnapshot has been
     * updated, so a later seal from recordTournamentAttemptSealIfNeeded has that snapshot even
     * when this callback is null.
     */
    internal var onTournamentAttemptStarted: ((TournamentGameplaySnapshot) -> Unit)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Called from forwardTournamentCheckpoint after the snapshot is stored; each checkpoint
     * replaces latestTournamentGameplaySnapshot, so a seal built later carries the newest one.
     */
    internal var onTournamentCheckpoint: ((TournamentGameplaySnapshot) -> Unit)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
    internal var tournamentAttemptGate: ((TournamentGameplayRunConfiguration) -> Boolean)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The caller's tournament run. Non-null switches the screen to tournament rules: selection
     * limit, required and permitted powerups, retro art, finisher allowance, level overrides, and
     * no saving of choices to settings. Reservation, sealing, the attempt check in
     * canStartTournamentAttempt and GameView use effectiveTournamentRunConfiguration instead,
     * which prefers preparedTournamentRunConfiguration over this value.
     */
    internal var tournamentRunConfiguration: TournamentGameplayRunConfiguration? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * The gold store comes from the environment rather than the constructor; Evaluate fills this
     * wrapper on each pass, and canAffordPendingPowerups, every purchase and GameView read it
     * through goldStore.
     */
    private var _goldStore = Environment<GoldStore>()
    /**
     * These state boxes start as State(null) in their initializers, which run before the
     * constructor body; the constructor then replaces each with a box holding its argument, and
     * Evaluate replaces them again with the remembered boxes.
     */
    private var _selectedFinisher: State<FinisherType?> = State(null)
    private var _lastAttemptedPowerup: State<PowerupType?> = State(null)
    private var _lastAttemptedFinisher: State<FinisherType?> = State(null)
    private var _upgradePowerup: State<PowerupType?> = State(null)
    private var _helpPowerup: State<PowerupType?> = State(null)
    private var _preparedTournamentRunConfiguration: State<TournamentGameplayRunConfiguration?> = State(null)
    private var _preparedDailyChallengeRun: State<DailyChallengeRun?> = State(null)
    /**
     * Identifies the version check in flight. The task in startGameWithMenuTransition compares its
     * own token with this one after the check, so clearing or replacing it makes that task drop
     * its result.
     */
    private var _onlineVersionRequestToken: State<String?> = State(null)
    private var _onlineVersionError: State<BlockBlitzOnlineVersionError?> = State(null)
    /**
     * Replay reference of the battle round just played; submitBattleResult passes it to
     * GameCenterManager along with the round result.
     */
    private var _battleReplayReference: State<MatchReplayRemoteReference?> = State(null)
    /**
     * Expiry date sent with a completed tournament seal; set through onTournamentReplayExpired and
     * cleared at the start of every round.
     */
    private var _tournamentReplayExpiresAt: State<Date?> = State(null)
    private var _battleSubmissionErrorMessage: State<String?> = State(null)
    /**
     * A battle round's result waiting to be submitted. battleRoundFinishedAction fills it, each
     * submission path clears it first, and a failed submission puts it back so RETRY can send it
     * again.
     */
    private var _pendingBattleSubmissionResult: State<OdysseyRoundResult?> = State(null)
    /**
     * Newest tournament snapshot from start, checkpoint or seal;
     * recordTournamentAttemptSealIfNeeded seals from it, and does nothing while it is null.
     */
    private var _latestTournamentGameplaySnapshot: State<TournamentGameplaySnapshot?> = State(null)
    /**
     * The boxes from here down have no initializer, so every constructor path must assign them;
     * the private constructor does so before anything reads them.
     */
    private var _consumableManager: State<ConsumableManager>
    private var _powerupLevelStore: Bindable<PowerupLevelStore>
    private var _selectedPowerups: State<Array<PowerupType>>
    internal var _settings: Bindable<GameSettings>
    private var _showingInsufficientFunds: State<Boolean>
    private var _showingFinisherChooser: State<Boolean>
    /**
     * Once true, scheduleInitialFinisherChooserAfterListPlacement and
     * presentInitialFinisherChooser no longer open the chooser by themselves; opening it from the
     * finisher strip still works.
     */
    private var _didPresentInitialFinisherChooser: State<Boolean>
    private var _showingGame: State<Boolean>
    private var _showingLoading: State<Boolean>
    private var _showingGameplayUnavailable: State<Boolean>
    private var _tournamentUnavailableMessage: State<String?>
    private var _isPreparingTournamentAttempt: State<Boolean>
    /**
     * Set when a battle submission succeeds; returnToMainMenuFromGame2 skips submitting again
     * while it is true.
     */
    private var _didResolveBattleTurn: State<Boolean>
    /**
     * One-shot guards: each reserve function and the seal forward sets its flag before acting, so
     * a repeated call for the same view state does nothing.
     */
    private var _didReserveTournamentConsumables: State<Boolean>
    private var _didReserveDailyChallengeConsumables: State<Boolean>
    private var _didForwardTournamentAttemptSeal: State<Boolean>

    // Seeds every property wrapper from the given values.
    private constructor(
        consumableManager: ConsumableManager,
        powerupLevelStore: PowerupLevelStore,
        selectedPowerups: Array<PowerupType>,
        selectedFinisher: FinisherType?,
        settings: GameSettings,
        modeConfiguration: GameplayModeConfiguration,
        battleContext: GameCenterBattleLaunchContext?,
        tournamentRunConfiguration: TournamentGameplayRunConfiguration?,
        tournamentAttemptGate: ((TournamentGameplayRunConfiguration) -> Boolean)?,
        onPrepareTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Any?)?,
        onAbortPreparedTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Any?)?,
        onTournamentAttemptStarted: ((TournamentGameplaySnapshot) -> Unit)?,
        onTournamentCheckpoint: ((TournamentGameplaySnapshot) -> Unit)?,
        onTournamentAttemptSealed: ((TournamentGameplayResult, Date?) -> Unit)?,
        dailyChallengeRun: DailyChallengeRun?,
        onBeginDailyChallengeAttempt: (() -> DailyChallengeRun?)?,
        onDailyChallengeAttemptFinished: ((DailyChallengeRun, Boolean) -> DailyChallengeAttemptResolution?)?,
        onReturnToMainMenu: (() -> Unit)?,
        showingInsufficientFunds: Boolean,
        lastAttemptedPowerup: PowerupType?,
        lastAttemptedFinisher: FinisherType?,
        showingFinisherChooser: Boolean,
        didPresentInitialFinisherChooser: Boolean,
        showingGame: Boolean,
        showingLoading: Boolean,
        upgradePowerup: PowerupType?,
        helpPowerup: PowerupType?,
        showingGameplayUnavailable: Boolean,
        tournamentUnavailableMessage: String?,
        preparedTournamentRunConfiguration: TournamentGameplayRunConfiguration?,
        preparedDailyChallengeRun: DailyChallengeRun?,
        isPreparingTournamentAttempt: Boolean,
        onlineVersionRequestToken: String?,
        onlineVersionError: BlockBlitzOnlineVersionError?,
        didResolveBattleTurn: Boolean,
        battleReplayReference: MatchReplayRemoteReference?,
        tournamentReplayExpiresAt: Date?,
        battleSubmissionErrorMessage: String?,
        pendingBattleSubmissionResult: OdysseyRoundResult?,
        didReserveTournamentConsumables: Boolean,
        didReserveDailyChallengeConsumables: Boolean,
        latestTournamentGameplaySnapshot: TournamentGameplaySnapshot?,
        didForwardTournamentAttemptSeal: Boolean,
        privatep: Nothing? = null,
    ) {
        // The first five arguments go straight into their property wrappers; from
        // modeConfiguration on, values pass through the property setters and the remaining boxes
        // are built directly.
        this._consumableManager = State(consumableManager)
        this._powerupLevelStore = Bindable(powerupLevelStore)
        this._selectedPowerups = State(selectedPowerups.sref())
        this._selectedFinisher = State(selectedFinisher)
        this._settings = Bindable(settings)
        // Assigning through the setters here runs willmutate and didmutate during construction as
        // well.
        this.modeConfiguration = modeConfiguration
        this.battleContext = battleContext
        this.tournamentRunConfiguration = tournamentRunConfiguration
        this.tournamentAttemptGate = tournamentAttemptGate
        this.onPrepareTournamentAttempt = onPrepareTournamentAttempt
        this.onAbortPreparedTournamentAttempt = onAbortPreparedTournamentAttempt
        this.onTournamentAttemptStarted = onTournamentAttemptStarted
        this.onTournamentCheckpoint = onTournamentCheckpoint
        this.onTournamentAttemptSealed = onTournamentAttemptSealed
        this.dailyChallengeRun = dailyChallengeRun
        this.onBeginDailyChallengeAttempt = onBeginDailyChallengeAttempt
        this.onDailyChallengeAttemptFinished = onDailyChallengeAttemptFinished
        this.onReturnToMainMenu = onReturnToMainMenu
        this._showingInsufficientFunds = State(showingInsufficientFunds)
        this._lastAttemptedPowerup = State(lastAttemptedPowerup)
        this._lastAttemptedFinisher = State(lastAttemptedFinisher)
        this._showingFinisherChooser = State(showingFinisherChooser)
        this._didPresentInitialFinisherChooser = State(didPresentInitialFinisherChooser)
        this._showingGame = State(showingGame)
        this._showingLoading = State(showingLoading)
        this._upgradePowerup = State(upgradePowerup)
        this._helpPowerup = State(helpPowerup)
        this._showingGameplayUnavailable = State(showingGameplayUnavailable)
        this._tournamentUnavailableMessage = State(tournamentUnavailableMessage)
        this._preparedTournamentRunConfiguration = State(preparedTournamentRunConfiguration)
        this._preparedDailyChallengeRun = State(preparedDailyChallengeRun)
        this._isPreparingTournamentAttempt = State(isPreparingTournamentAttempt)
        this._onlineVersionRequestToken = State(onlineVersionRequestToken)
        this._onlineVersionError = State(onlineVersionError)
        this._didResolveBattleTurn = State(didResolveBattleTurn)
        this._battleReplayReference = State(battleReplayReference)
        this._tournamentReplayExpiresAt = State(tournamentReplayExpiresAt.sref())
        this._battleSubmissionErrorMessage = State(battleSubmissionErrorMessage)
        this._pendingBattleSubmissionResult = State(pendingBattleSubmissionResult)
        this._didReserveTournamentConsumables = State(didReserveTournamentConsumables)
        this._didReserveDailyChallengeConsumables = State(didReserveDailyChallengeConsumables)
        this._latestTournamentGameplaySnapshot = State(latestTournamentGameplaySnapshot)
        this._didForwardTournamentAttemptSeal = State(didForwardTournamentAttemptSeal)
    }

    /**
     * Clears the powerup whose level upgrade alert is open; composeSelectionBody shows
     * PowerupLevelUpgradeAlert only while upgradePowerup is non-null.
     */
    private fun clearUpgradePowerup() {
        upgradePowerup = null
    }

    /**
     * Clears helpPowerup, which takes PowerupHelpAlert out of composeSelectionBody.
     */
    private fun clearHelpPowerup() {
        helpPowerup = null
    }

    /**
     * Closes the finisher chooser without changing selectedFinisher or saving anything.
     */
    private fun hideFinisherChooser() {
        showingFinisherChooser = false
    }

    /**
     * Closes the tournament unavailable alert; tournamentUnavailableMessage keeps its text until
     * presentTournamentUnavailable replaces it.
     */
    private fun hideGameplayUnavailable() {
        showingGameplayUnavailable = false
    }

    /** The pending dispatcher of this view's no-argument closures, handed where each closure stands. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> thunk(selector: Int): () -> T = PowerupSelectionViewDispatchThunk(this, selector) as () -> T

    /**
     * Action content for the insufficient gold alert: a cancel-role OK button whose own action is
     * empty, so closing the alert is left to its isPresented binding.
     */
    private fun okButton(): View = ComposeBuilder { ctx: ComposeContext, composer: Composer, changed: Int -> composeSecondContent(ctx, composer, changed) }

    /**
     * Most of the screen's view building and every one of its actions live here as functions that
     * take the view explicitly; the instance members call them with this.
     */
    companion object {

        @JvmStatic
        fun makeSelectedSlots(view: PowerupSelectionView, size: Double): View = ComposeBuilder(PowerupSelectionViewComposeAdapter(0, view, size))

        /**
         * Lays out one slot per index from 0 up to the selection limit, keyed by index through
         * slotContent. A limit of 3 gives slots 0, 1 and 2 whether or not they are filled; a limit
         * of 0 gives no slots at all.
         */
        @JvmStatic
        fun slotsContent(view: PowerupSelectionView, size: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ForEach(0 until view.tournamentSelectionLimit, id = { slotContent(it) }) { index -> BlitzAmorFunction(view, size).invoke(index) as View }.Compose(context)
            return ComposeResult.ok
        }

        /** A slot's id in the selected row is its index. */
        @JvmStatic
        fun slotContent(index: Int): Any = index

        /** A shop row's id is its powerup. */
        @JvmStatic
        fun powerupRow(type: PowerupType): Any = type

        @JvmStatic
        fun indexedSlotMapping(index: Int, view: PowerupSelectionView, size: Double): View = ComposeBuilder(PowerupSelectionContent(view, index, size, 0))

        /**
         * Composes the slot at index with an unbounded maximum width, so each slot can stretch
         * across its share of the row.
         */
        @JvmStatic
        fun composeSelectedSlot2(index: Int, view: PowerupSelectionView, size: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            view.selectedSlot(
                index,
                size,
            ).frame(maxWidth = Double.infinity).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun `content$lambda$11$lambda$8`(index: Int, view: PowerupSelectionView, size: Double): View = ComposeBuilder(PowerupSelectionContent(index, view, size))

        /**
         * Draws the slot's inset frame in every case and the powerup icon only when index falls
         * inside the selection, so unused slots stay as empty frames. The icon is 76/101 of the
         * slot: an 86-point slot gives about 64.7 points, a 52-point compact slot about 39.1.
         */
        @JvmStatic
        fun composeSelectedSlot(index: Int, view: PowerupSelectionView, size: Double, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val insetImage = originalBlitzMenuImage("OriginalSelectedPowerupInset")
            val insetView = insetImage.resizable().scaledToFit()
            insetView.Compose(context)
            if (index < view.selectedPowerups.count) {
                val powerup = view.selectedPowerups[index]
                val iconView = PowerupIconView(
                    powerup = powerup,
                    level = view.displayedPowerupLevel(powerup),
                    usesOriginalRetroArt = view.usesTournamentRetroAssets
                )
                val iconSize = 76.0 * size / 101.0
                iconView.frame(width = iconSize, height = iconSize).shadow(color = Color.black.opacity(0.9), radius = 2.0)
                    .Compose(context)
            }
            return ComposeResult.ok
        }

        /** A tap on a filled slot takes its powerup out, unless a tournament requires it. */
        @JvmStatic
        fun selectedSlotTap(index: Int, view: PowerupSelectionView, point: CGPoint): Unit? {
            if (index < view.selectedPowerups.count) {
                val powerup = view.selectedPowerups[index]
                if (!view.tournamentRequiredPowerups.contains(powerup)) {
                    withOriginalBlitzInstantStateChange { selectedSlotAction(view, index) }
                    view.saveSelectedPowerups()
                }
            }
            return Unit
        }

        /**
         * Removes by position through the selectedPowerups getter; the in-place remove reaches the
         * state box through the getter's write-back closure. selectedSlotTap checks index against
         * the count before calling this.
         */
        @JvmStatic
        fun selectedSlotAction(view: PowerupSelectionView, index: Int): Unit? {
            view.selectedPowerups.remove(index)
            return Unit
        }

        @JvmStatic
        fun applyScale(view: PowerupSelectionView, costWidth: Double?, playWidth: Double): View = ComposeBuilder(GameViewRenderCallback(playWidth, 8, view, costWidth))

        /** The back button, the gold the selection still costs, and PLAY. */
        @JvmStatic
        fun composeBottomPlayControls(view: PowerupSelectionView, costWidth: Double?, playWidth: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Button(action = view.thunk(26), label = { -> ComposeBuilder { ctx: ComposeContext, composer: Composer, changed: Int -> composeFirstContent(ctx, composer, changed) } }).Compose(composectx)
            // The cost box is costWidth wide and 58 tall; a null costWidth leaves its width to the
            // content.
            HStack(spacing = 8.0, content = PowerupSelectionViewThunk2(view, 1) as () -> View)
            .padding(Edge.Set.horizontal, 12.0)
            .frame(width = costWidth, height = 58.0)
            .background(RoundedRectangle(9.0).fill(Color.purple.opacity(0.45)))
            .Compose(composectx)
            // PLAY is enabled when the gold covers pendingPowerupPurchaseTotal,
            // canStartTournamentAttempt holds and no attempt is being prepared; the opacity
            // repeats the same test, giving 1.0 when enabled and 0.48 when not.
            Button(action = PowerupSelectionViewBottomPlayStartGameFunction(view), label = { -> PowerupSelectionViewLambda(0, view, playWidth).invoke() as View })
                .blitzGreenPlayButtonCompat()
                .frame(width = playWidth, height = 62.0)
                .accessibilityIdentifier("button.powerups.play")
                .disabled(!(view.canAffordPendingPowerups && view.canStartTournamentAttempt && !view.isPreparingTournamentAttempt))
                .opacity(if (view.canAffordPendingPowerups && view.canStartTournamentAttempt && !view.isPreparingTournamentAttempt) 1.0 else 0.48)
                .Compose(composectx)
            return ComposeResult.ok
        }

        /** The game or the selection, with a battle's save error and the version prompt over them. */
        @JvmStatic
        fun getSelectionRoot2(view: PowerupSelectionView): View {
            return ComposeBuilder(PowerupSelectionViewRenderer(view, 8))
        }

        /**
         * RETRY on the battle save error: clears the message, then resubmits the held result. The
         * result is cleared before submitBattleResult, which puts it back with a new message if
         * submission fails again, so the prompt returns in that case.
         */
        @JvmStatic
        fun selectionRootAction(view: PowerupSelectionView): Unit? {
            view.battleSubmissionErrorMessage = null
            val pendingResult = view.pendingBattleSubmissionResult
            if (pendingResult != null) {
                view.pendingBattleSubmissionResult = null
                view.submitBattleResult(pendingResult)
            }
            return Unit
        }

        /**
         * Closes the battle save error without retrying; pendingBattleSubmissionResult stays as it
         * is.
         */
        @JvmStatic
        fun selectionRootAction2(view: PowerupSelectionView): Unit? {
            view.battleSubmissionErrorMessage = null
            return Unit
        }

        /**
         * Closing the version prompt clears onlineVersionError, which removes
         * BlockBlitzOnlineVersionPrompt from composeSelectionRoot; PLAY was already re-enabled
         * when the error was set.
         */
        @JvmStatic
        fun selectionRootAction3(view: PowerupSelectionView): Unit? {
            view.onlineVersionError = null
            return Unit
        }

        /**
         * Drops an in-flight version check. With the token gone, the task in
         * startGameWithMenuTransition fails its token comparison and neither shows an error nor
         * starts the game, and clearing isPreparingTournamentAttempt re-enables PLAY. With no
         * token pending, nothing changes.
         */
        @JvmStatic
        fun selectionRootDismissAction(view: PowerupSelectionView): Unit? {
            if (view.onlineVersionRequestToken != null) {
                view.onlineVersionRequestToken = null
                view.isPreparingTournamentAttempt = false
            }
            return Unit
        }

        /** CHANGE on the finisher strip opens the chooser. */
        @JvmStatic
        fun finisherChangeStripAction(view: PowerupSelectionView): Unit? {
            view.showingFinisherChooser = true
            return Unit
        }

        // The screen's fixed pieces: the "<" label, the gold alert's OK and message, the slot row's
        // divider, the navigation background and the title line.
        @JvmStatic
        fun composeFirstContent(ctx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            Text(LocalizedStringKey("<"))
                .font(Font.agencyBold(30.0))
                .foregroundStyle(Color.black)
                .frame(width = 74.0, height = 74.0)
                .Compose(ctx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSecondContent(ctx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            Button(LocalizedStringKey("OK"), ButtonRole.cancel, { }).Compose(ctx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeThirdContent(ctx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            Text(LocalizedStringKey("Earn more gold or deselect paid boosters to continue.")).Compose(ctx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFourthContent(ctx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            OriginalBlitzStandardDividerBar().frame(maxWidth = Double.infinity).Compose(ctx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFifthContent(ctx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            OriginalBlitzUINavigationBackground().Compose(ctx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSixthContent(ctx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            Text(LocalizedStringKey("CHOOSE YOUR POWER-UPS")).font(Font.agencyBold(22.0)).foregroundStyle(Color.white)
                .lineLimit(1).minimumScaleFactor(0.55).Compose(ctx)
            return ComposeResult.ok
        }

        /** BACK's label in the landscape footer, smaller on a compact screen. */
        @JvmStatic
        fun selectionState(compact: Boolean): View = ComposeBuilder { ctx: ComposeContext, composer: Composer, changed: Int -> selectionContent(compact, ctx, composer, changed) }

        /**
         * Compact layouts get a 102 by 44 point label and others 112 by 48, the same heights the
         * landscape PLAY button uses.
         */
        @JvmStatic
        fun selectionContent(compact: Boolean, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(LocalizedStringKey("BACK")).font(Font.agencyBold(size = 20.0)).foregroundStyle(Color.black).frame(width = if (compact) 102.0 else 112.0, height = if (compact) 44.0 else 48.0).Compose(ctx)
            return ComposeResult.ok
        }

        /** The back button under the list. */
        @JvmStatic
        fun returnToMainMenu(view: PowerupSelectionView): Unit? = returnToMainMenu2(view)

        /** BACK in the landscape footer. */
        @JvmStatic
        fun backButtonAction(view: PowerupSelectionView): Unit? = returnToMainMenu2(view)

        /** A back button's tap: its sound, then leave. */
        @JvmStatic
        fun returnToMainMenu2(view: PowerupSelectionView): Unit? {
            MenuSoundManager.shared.playBackButton()
            returnToMainMenuAction(view)
            return Unit
        }

        /** Leaves the screen: to the caller's menu when it gave one, else dismissed. */
        @JvmStatic
        fun returnToMainMenuAction(view: PowerupSelectionView): Unit? {
            val onReturnToMainMenu = view.onReturnToMainMenu
            if (onReturnToMainMenu != null) onReturnToMainMenu() else view.dismiss()
            return Unit
        }

        /** PLAY under the list. */
        @JvmStatic
        fun bottomPlayControlsAction(view: PowerupSelectionView): Unit? {
            view.startGameWithMenuTransition()
            return Unit
        }

        /** Leaving a round: a battle's result is submitted first, and the screen stays to offer a retry if that fails. */
        @JvmStatic
        fun returnToMainMenuFromGame2(view: PowerupSelectionView): Unit? {
            // Hiding the game first means the selection is what shows under the retry prompt if
            // submission fails.
            view.showingGame = false
            val result = view.pendingBattleSubmissionResult
            // Submission happens here only for a battle with a held result whose turn is not yet
            // resolved; in every other case the screen leaves at once.
            if (view.battleContext != null && result != null && !view.didResolveBattleTurn) {
                view.pendingBattleSubmissionResult = null
                view.submitBattleResult(result)
                // submitBattleResult sets this message on failure, so returning here keeps the
                // screen open with the RETRY prompt and the result held again.
                if (view.battleSubmissionErrorMessage != null) return Unit
            }
            returnToMainMenuAction(view)
            return Unit
        }

        /** Starts the menu transition into the game; a battle's loading presentation goes along. */
        @JvmStatic
        fun beginGameTransitionAction(view: PowerupSelectionView): Unit? {
            // Cleared before each round so a date set during an earlier round cannot be attached
            // to this round's completed seal.
            view.tournamentReplayExpiresAt = null
            val transition = MenuTransitionCoordinator.shared
            // The battle presentation, null outside battles, is set before perform; when perform
            // returns false it is set back to null so no battle presentation stays on the shared
            // coordinator.
            transition.setBattleLoadingPresentation(view.battleLoadingPresentation)
            if (!transition.perform(true, usesRetroPresentation = view.usesTournamentRetroAssets, onCovered = view.thunk(29), completion = PowerupSelectionViewThunk2(view, 14) as () -> Unit)) {
                transition.setBattleLoadingPresentation(null)
            }
            return Unit
        }

        /** True from the game's start until the menu transition has finished. */
        @JvmStatic
        fun isShowingLoading(view: PowerupSelectionView): Boolean = view.showingLoading

        /** The selection, or the game once it started, with the prompts over them; leaving drops a pending version check. */
        @JvmStatic
        fun powerupSelectionGroup(view: PowerupSelectionView): View {
            return ZStack(content = PowerupSelectionViewThunk2(view, 29) as () -> View)
            // Abandons a pending online version check when the screen goes away.
            .onDisappear(perform = PowerupSelectionViewThunk2(view, 22) as () -> Unit)
        }

        /** The selection screen: the laid-out content, its alerts, and the insufficient-gold alert. */
        @JvmStatic
        fun powerupSelectionContentView(view: PowerupSelectionView): View {
            return ZStack(content = view.thunk(28))
                .originalBlitzMenuScaled { -> Color.black }
                .onAppear(perform = PowerupSelectionViewHandleAppearFunction(view))
                .onAppear {
                    // Each appearance clears the prepared run and challenge so a previous
                    // attempt's values no longer win in the effective getters, then trims a
                    // tournament selection to what the run allows.
                    view.preparedTournamentRunConfiguration = null
                    view.preparedDailyChallengeRun = null
                    view.repairedTournamentSelectionIfNeeded()
                }
                .alert(LocalizedStringKey("Insufficient Gold"), isPresented = Binding(PowerupSelectionViewThunk2(view, 10) as () -> Boolean, PowerupSelectionViewHandler(view, 6) as (Boolean) -> Unit), actions = { -> view.okButton() }, message = { ->
                    ComposeBuilder { ctx: ComposeContext, composer: Composer, changed: Int -> composeThirdContent(ctx, composer, changed) }
                })
                .navigationBarBackButtonHidden(true)
                .menuInteractionSounds()
        }

        /** The mode's name under the title of a mode other than the standard one. */
        @JvmStatic
        fun selectionTitleChromeBuilder(view: PowerupSelectionView): View = ComposeBuilder(PowerupSelectionViewRenderer(view, 12))

        /** The message that names what the player could not pay for. */
        @JvmStatic
        fun blitzResourceBarView(view: PowerupSelectionView): View = ComposeBuilder(PowerupSelectionViewRenderer(view, 5))

        /** Keeps the replay of the battle round just played, for the result's submission. */
        @JvmStatic
        fun gameDestinationForReplay(view: PowerupSelectionView, reference: MatchReplayRemoteReference?): Unit? {
            view.battleReplayReference = reference
            return Unit
        }

        @JvmStatic
        fun modeConfigurationAction(view: PowerupSelectionView, configuration: GameplayModeConfiguration): Unit? {
            view.modeConfiguration = configuration
            return Unit
        }

        /** The portrait footer: back, the selection's cost and PLAY. */
        @JvmStatic
        fun bottomPlayBar(view: PowerupSelectionView, proxy: BlitzSizeProxy): View = ComposeBuilder(PowerupSelectionViewComposable(proxy, view, 2))

        @JvmStatic
        fun `composeBottomPlayBarContent$lambda$2`(proxy: BlitzSizeProxy, view: PowerupSelectionView, ctx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            OriginalBlitzNavigationFooter(barHeight = 94.0, content = PowerupSelectionViewThunk2(view, 2) as () -> View).Compose(ctx)
            return ComposeResult.ok
        }

        /** A battle's opponent line under the title. */
        @JvmStatic
        fun selectionTitleChrome2(context: GameCenterBattleLaunchContext): View {
            return ComposeBuilder rt@{ context_1: ComposeContext ->
                Text(selectionTitleText(context)).font(Font.agencyBold(18.0)).foregroundStyle(Color.white.opacity(0.82))
                    .lineLimit(1).minimumScaleFactor(0.62)
                    .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
                    .padding(Edge.Set.horizontal, 14.0).Compose(context_1)
                return@rt ComposeResult.ok
            }
        }

        @JvmStatic
        fun selectionTitleText(context: GameCenterBattleLaunchContext): LocalizedStringKey {
            val interpolation = LocalizedStringKey.StringInterpolation(0, 0)
            interpolation.appendLiteral("BATTLE: ")
            interpolation.appendInterpolation(context.opponentName.uppercased())
            return LocalizedStringKey(interpolation)
        }

        /** The small battle line under the compact title. */
        @JvmStatic
        fun selectionTitle(context: GameCenterBattleLaunchContext): View = Text(selectionTitleText(context)).font(Font.agencyBold(11.0))
            .foregroundStyle(Color.white.opacity(0.76)).lineLimit(1).minimumScaleFactor(0.55)

        /** Adds or removes a powerup within the limit; a tournament's required powerups stay. */
        @JvmStatic
        fun togglePowerupSelection(view: PowerupSelectionView, type: PowerupType): Unit? {
            if (view.tournamentRequiredPowerups.contains(type)) return Unit
            // nextSelectedPowerups removes a selected type, appends an unselected one while below
            // the limit, and returns the list unchanged at the limit.
            val next = view.nextSelectedPowerups(view.selectedPowerups, type, view.tournamentSelectionLimit)
            // Sounds follow the count change: a longer list plays the equip sound, a shorter one
            // the unequip sound, and a tap refused at the limit plays neither. The new list is
            // stored and saved even when unchanged.
            if (next.count > view.selectedPowerups.count) MenuSoundManager.shared.playEquipPowerup()
            if (next.count < view.selectedPowerups.count) MenuSoundManager.shared.playUnequipPowerup()
            view.selectedPowerups = next
            view.saveSelectedPowerups()
            return Unit
        }

        /** A required powerup's row: the toggle leaves it selected, as a tournament requires it. */
        @JvmStatic
        fun togglePowerupSelection2(view: PowerupSelectionView, type: PowerupType): Unit? = togglePowerupSelection(view, type)

        /** A row's title: the powerup's name. */
        @JvmStatic
        fun powerupTitleKey(view: PowerupSelectionView, type: PowerupType): LocalizedStringKey = LocalizedStringKey(type.displayName)

        /** A row's ? button opens that powerup's help. */
        @JvmStatic
        fun requestPowerupHelp(view: PowerupSelectionView, type: PowerupType): Unit? {
            view.helpPowerup = type
            return Unit
        }

        /** One shop row: stock, price, lock, level and the row's three taps. */
        @JvmStatic
        fun powerupRow2(view: PowerupSelectionView, type: PowerupType): View {
            val consumableManager = view.consumableManager
            return BlitzPowerupShopRow(powerup = type, quantity = consumableManager.getQuantity(type), price = consumableManager.price(type),
                isUnlocked = consumableManager.isUnlocked(type), unlockLevel = consumableManager.unlockLevel(type), isSelected = view.selectedPowerups.contains(type),
                isPendingPurchase = view.selectedPowerupsNeedingPurchase.contains(type), canAffordPendingPurchases = view.canAffordPendingPowerups,
                level = view.displayedPowerupLevel(type), canLevel = view.powerupLevelStore.canUpgrade(type), usesRetroAsset = view.usesTournamentRetroAssets,
                onHelp = PowerupSelectionAction(view, 2, type) as () -> Unit,
                onSelect = PowerupSelectionAction(view, if (view.tournamentRequiredPowerups.contains(type)) 3 else 0, type) as () -> Unit,
                onUpgrade = { view.upgradePowerup = type })
        }

        @JvmStatic
        fun scheduleFinisherChooserAction(view: PowerupSelectionView): Unit? {
            view.presentInitialFinisherChooser(view = view)
            return Unit
        }

        @JvmStatic
        fun powerupSelectionContentView2(view: PowerupSelectionView): View = Companion.powerupSelectionContent(view)

        /** Once the menu transition covers the screen: take a run's stock, then show the game. */
        @JvmStatic
        fun beginGameTransition2(view: PowerupSelectionView): Unit? {
            // Consumables are reserved before showingGame turns on, and each reserve function
            // guards itself with its flag, so running this again for the same view state takes
            // nothing twice.
            view.reserveTournamentConsumablesIfNeeded()
            view.reserveDailyChallengeConsumablesIfNeeded()
            view.showingLoading = true
            withOriginalBlitzMenuTransitionDisabled { ->
                view.showingGame = true
            }
            // Menu music stops once the game has been switched in.
            MenuMusicManager.shared.stopMenuMusic()
            return Unit
        }

        @JvmStatic
        fun finishGameTransition(view: PowerupSelectionView): Unit? {
            view.showingLoading = false
            return Unit
        }

        @JvmStatic
        fun bottomPlayCoinBalance(view: PowerupSelectionView): View {
            return ComposeBuilder(PowerupSelectionViewRenderer(view, 0))
        }

        @JvmStatic
        fun coinCostBuilder(view: PowerupSelectionView): View {
            return ComposeBuilder(PowerupSelectionViewRenderer(view, 4))
        }

        @JvmStatic
        fun bottomPlayBarBuilder(view: PowerupSelectionView): View {
            return ComposeBuilder(PowerupSelectionViewRenderer(view, 10))
        }

        @JvmStatic
        fun powerupSelectionCloseAction(view: PowerupSelectionView): Unit? {
            view.clearUpgradePowerup()
            return Unit
        }

        @JvmStatic
        fun powerupSelectionDismissAction(view: PowerupSelectionView): Unit? {
            view.clearHelpPowerup()
            return Unit
        }

        @JvmStatic
        fun finishSelectionAction(view: PowerupSelectionView): Unit? {
            view.hideFinisherChooser()
            return Unit
        }

        @JvmStatic
        fun powerupSelectionContentBuilder(view: PowerupSelectionView): View = unavailableMessageBuilder(view)

        /**
         * True while the insufficient gold alert is presented.
         */
        @JvmStatic
        fun isContentVisible(view: PowerupSelectionView): Boolean = view.showingInsufficientFunds

        @JvmStatic
        fun selectionTitleChromeView(view: PowerupSelectionView): View = view.titleChromeVStackBuilder(view = view)

        @JvmStatic
        fun selectionTitleChromeContent(view: PowerupSelectionView): View = view.titleBuilder(view = view)

        // The state boxes that Evaluate remembers.
        @JvmStatic
        fun blitzResourceStateSource(view: PowerupSelectionView): MutableState<State<ConsumableManager>> = mutableStateOf(view._consumableManager)
        /**
         * rememberSaveable runs an init only when nothing is stored yet, so the box wrapped on the
         * first composition, holding the constructor's value, is the one later compositions and
         * restores keep using.
         */
        @JvmStatic
        fun evaluatePowerupSlot(view: PowerupSelectionView): MutableState<State<Array<PowerupType>>> = mutableStateOf(view._selectedPowerups)
        @JvmStatic
        fun finisherStateSource(view: PowerupSelectionView): MutableState<State<FinisherType?>> = mutableStateOf(view._selectedFinisher)
        @JvmStatic
        fun evaluateCoinSlot(view: PowerupSelectionView): MutableState<State<Boolean>> = mutableStateOf(view._showingInsufficientFunds)
        @JvmStatic
        fun lastAttemptedStateSource(view: PowerupSelectionView): MutableState<State<PowerupType?>> = mutableStateOf(view._lastAttemptedPowerup)
        @JvmStatic
        fun lastAttemptedFinisherSource(view: PowerupSelectionView): MutableState<State<FinisherType?>> = mutableStateOf(view._lastAttemptedFinisher)
        @JvmStatic
        fun finisherChangeStateSource(view: PowerupSelectionView): MutableState<State<Boolean>> = mutableStateOf(view._showingFinisherChooser)
        @JvmStatic
        fun evaluateFinisherState(view: PowerupSelectionView): MutableState<State<Boolean>> = mutableStateOf(view._didPresentInitialFinisherChooser)
        @JvmStatic
        fun getGameState(view: PowerupSelectionView): MutableState<State<Boolean>> = mutableStateOf(view._showingGame)
        @JvmStatic
        fun evaluateStartSlot(view: PowerupSelectionView): MutableState<State<Boolean>> = mutableStateOf(view._showingLoading)
        @JvmStatic
        fun evaluateSelectionState(view: PowerupSelectionView): MutableState<State<PowerupType?>> = mutableStateOf(view._upgradePowerup)
        @JvmStatic
        fun getSelectionState(view: PowerupSelectionView): MutableState<State<PowerupType?>> = mutableStateOf(view._helpPowerup)
        @JvmStatic
        fun evaluateTournamentState(view: PowerupSelectionView): MutableState<State<Boolean>> = mutableStateOf(view._showingGameplayUnavailable)
        @JvmStatic
        fun tournamentStateSource(view: PowerupSelectionView): MutableState<State<String?>> = mutableStateOf(view._tournamentUnavailableMessage)
        @JvmStatic
        fun evaluateStateHolder(view: PowerupSelectionView): MutableState<State<TournamentGameplayRunConfiguration?>> = mutableStateOf(view._preparedTournamentRunConfiguration)
        @JvmStatic
        fun evaluateCurrentState(view: PowerupSelectionView): MutableState<State<DailyChallengeRun?>> = mutableStateOf(view._preparedDailyChallengeRun)
        @JvmStatic
        fun getPendingState(view: PowerupSelectionView): MutableState<State<Boolean>> = mutableStateOf(view._isPreparingTournamentAttempt)
        @JvmStatic
        fun evaluatedStateAt0(view: PowerupSelectionView): MutableState<State<String?>> = mutableStateOf(view._onlineVersionRequestToken)
        @JvmStatic
        fun evaluatedStateAt8(view: PowerupSelectionView): MutableState<State<BlockBlitzOnlineVersionError?>> = mutableStateOf(view._onlineVersionError)
        @JvmStatic
        fun didResolveBattleTurnSource(view: PowerupSelectionView): MutableState<State<Boolean>> = mutableStateOf(view._didResolveBattleTurn)
        @JvmStatic
        fun evaluateBackSlot(view: PowerupSelectionView): MutableState<State<MatchReplayRemoteReference?>> = mutableStateOf(view._battleReplayReference)
        @JvmStatic
        fun evaluatedStateSource(view: PowerupSelectionView): MutableState<State<Date?>> = mutableStateOf(view._tournamentReplayExpiresAt)
        @JvmStatic
        fun evaluateState(view: PowerupSelectionView): MutableState<State<String?>> = mutableStateOf(view._battleSubmissionErrorMessage)
        @JvmStatic
        fun pendingPurchaseStateSource(view: PowerupSelectionView): MutableState<State<OdysseyRoundResult?>> = mutableStateOf(view._pendingBattleSubmissionResult)
        @JvmStatic
        fun evaluateFinisherSlot(view: PowerupSelectionView): MutableState<State<Boolean>> = mutableStateOf(view._didReserveTournamentConsumables)
        @JvmStatic
        fun evaluatedStateAt48(view: PowerupSelectionView): MutableState<State<Boolean>> = mutableStateOf(view._didReserveDailyChallengeConsumables)
        @JvmStatic
        fun snapshotStateSource(view: PowerupSelectionView): MutableState<State<TournamentGameplaySnapshot?>> = mutableStateOf(view._latestTournamentGameplaySnapshot)
        @JvmStatic
        fun roundStateSource(view: PowerupSelectionView): MutableState<State<Boolean>> = mutableStateOf(view._didForwardTournamentAttemptSeal)

        /**
         * The game fills the space once showingGame is true, otherwise the selection does; the
         * battle save error and version prompts compose on top at z 90 and 95, so a version prompt
         * sits above a battle error.
         */
        @JvmStatic
        fun composeSelectionRoot(view: PowerupSelectionView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            if (view.showingGame) {
                view.gameDestination.frame(maxWidth = Double.infinity, maxHeight = Double.infinity).Compose(composectx)
            } else {
                view.powerupSelectionContent.Compose(composectx)
            }
            view.battleSubmissionErrorMessage?.let { message ->
                BlitzAlertPrompt("BATTLE SAVE ERROR", message, arrayOf(BlitzAlertPromptAction(title = "RETRY", action = PowerupSelectionViewThunk2(view, 20) as () -> Unit)), view.thunk(10)).zIndex(90.0).Compose(composectx)
            }
            view.onlineVersionError?.let { error ->
                BlockBlitzOnlineVersionPrompt(error, PowerupSelectionViewThunk2(view, 21) as () -> Unit).zIndex(95.0).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /**
         * The cost digits are green when the gold covers the total and red when it does not; a
         * total of 0 shows 0.
         */
        @JvmStatic
        fun bottomPlayControlsContent(view: PowerupSelectionView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OriginalBlitzStandardCoinIcon().frame(width = 34.0, height = 24.0).Compose(composectx)
            Text(view.pendingPowerupPurchaseTotal.formatted())
                .font(Font.agencyBold(24.0))
                .foregroundStyle(if (view.canAffordPendingPowerups) Color.green else Color.red)
                .blitzMonospacedDigitCompat()
                .minimumScaleFactor(0.5)
                .lineLimit(1)
                .Compose(composectx)
            Spacer().Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Landscape form of the cost: a 30 by 21 coin and 21-point digits that shrink to half size
         * on a single line.
         */
        @JvmStatic
        fun landscapeBottomPlayBarBody(view: PowerupSelectionView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OriginalBlitzStandardCoinIcon().frame(width = 30.0, height = 21.0).Compose(composectx)
            StyleHelpers.singleLineShrink(0.5, 1, Text(view.pendingPowerupPurchaseTotal.formatted()).font(Font.agencyBold(size = 21.0)).foregroundStyle(if (view.canAffordPendingPowerups) Color.green else Color.red).blitzMonospacedDigitCompat()).Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Portrait controls: a null cost width and the default 190-point PLAY button.
         */
        @JvmStatic
        fun composeBottomPlayBar(view: PowerupSelectionView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            view.bottomPlayControls(null).Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Layers the selection under its modal alerts: upgrade at z 30, help at 35, finisher
         * chooser at 40 and tournament unavailable at 45. Each layer turns off its tvOS modal
         * background while any alert above it is also showing.
         */
        @JvmStatic
        fun composeSelectionBody(view: PowerupSelectionView, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Color.clear.Compose(ctx)
            BlitzSizeReader(PowerupSelectionViewHandler(view, 4) as (BlitzSizeProxy) -> View)
                .background(Color.black.opacity(0.08))
                .tvOSModalBackgroundDisabled(view.upgradePowerup != null || view.helpPowerup != null || view.showingFinisherChooser || view.showingGameplayUnavailable)
                .Compose(ctx)
            val upgradePowerup = view.upgradePowerup
            if (upgradePowerup != null) {
                PowerupLevelUpgradeAlert(upgradePowerup, view.powerupLevelStore, PowerupLevelUpgradeTheme.standard, PowerupSelectionViewThunk2(view, 5) as () -> Unit)
                    .tvOSModalBackgroundDisabled(view.helpPowerup != null || view.showingFinisherChooser).zIndex(30.0).Compose(ctx)
            }
            val helpPowerup = view.helpPowerup
            if (helpPowerup != null) {
                PowerupHelpAlert(helpPowerup, view.displayedPowerupLevel(helpPowerup), view.usesTournamentRetroAssets, PowerupSelectionViewThunk2(view, 7) as () -> Unit)
                    .tvOSModalBackgroundDisabled(view.showingFinisherChooser).zIndex(35.0).Compose(ctx)
            }
            // showingFinisherChooser can be true in a run that bans finishers, but the chooser is
            // drawn only when the run has no modifiers or allows finishers.
            if (view.showingFinisherChooser) {
                val modifiers = view.tournamentRunConfiguration?.modifiers
                if (modifiers == null || modifiers.finisherAllowed) {
                    FinisherChooserAlert(view.selectedFinisher, view.consumableManager, view.goldStore.gold, view.usesTournamentRetroAssets, PowerupSelectionViewSelectFinisherFunction(view), PowerupSelectionViewThunk2(view, 6) as () -> Unit)
                        .zIndex(40.0).Compose(ctx)
                }
            }
            if (view.showingGameplayUnavailable) {
                BlitzAlert("TOURNAMENT UNAVAILABLE", maxWidth = 410.0, onClose = { view.hideGameplayUnavailable() }, content = PowerupSelectionViewThunk2(view, 8) as () -> View).zIndex(45.0).Compose(ctx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSelectionFooter(view: PowerupSelectionView, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            view.finisherChangeStrip(0.0, true).Compose(ctx)
            view.selectedSlots(true).Compose(ctx)
            Spacer(2.0).Compose(ctx)
            return ComposeResult.ok
        }

        /**
         * Shows the stored unavailable message, or an empty text when none is set.
         */
        @JvmStatic
        fun composePowerupSelectionContent3(view: PowerupSelectionView, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(view.tournamentUnavailableMessage ?: "")
                .font(Font.briemBold(18.0))
                .foregroundStyle(Color.white.opacity(0.86))
                .multilineTextAlignment(TextAlignment.center)
                .padding(Edge.Set.horizontal, 12.0)
                .padding(Edge.Set.bottom, 8.0)
                .Compose(ctx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeBlitzResourceBar(view: PowerupSelectionView, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            linvokeComposable { view.insufficientGoldMessage().Compose(ctx) }
            return ComposeResult.ok
        }

        /**
         * A powerup attempt takes precedence over a finisher attempt, though
         * purchasePendingPowerupsIfNeeded and selectFinisher each clear the other field before
         * setting theirs. A powerup priced 150 gives You need 150 gold to buy followed by its
         * name.
         */
        @JvmStatic
        fun composePowerupSelectionContent2(view: PowerupSelectionView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val powerup = view.lastAttemptedPowerup
            if (powerup != null) {
                Text({
                    val str = LocalizedStringKey.StringInterpolation(0, 0)
                    str.appendLiteral("You need ")
                    str.appendInterpolation(view.consumableManager.price(powerup).formatted())
                    str.appendLiteral(" gold to buy ")
                    str.appendInterpolation(powerup.displayName)
                    str.appendLiteral(".")
                    LocalizedStringKey(str)
                }()).Compose(composectx)
            } else {
                view.lastAttemptedFinisher?.let { finisher ->
                    Text(DeferredViewAction(11, view, finisher).invoke() as LocalizedStringKey).Compose(composectx)
                }
            }
            return ComposeResult.ok
        }

        /** What the finisher tried costs, when the gold falls short. */
        @JvmStatic
        fun finisherTypeTitle(view: PowerupSelectionView, finisher: FinisherType): LocalizedStringKey {
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendLiteral("You need ")
            str.appendInterpolation(view.consumableManager.price(finisher).formatted())
            str.appendLiteral(" gold to buy ")
            str.appendInterpolation(finisher.displayName)
            str.appendLiteral(".")
            return LocalizedStringKey(str)
        }

        @JvmStatic
        fun composeBody(view: PowerupSelectionView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Composes selectionRoot, the game-or-selection stack with its prompts and its
            // disappear handler.
            view.selectionRoot.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSelectionTitleTrailing(view: PowerupSelectionView, context_1: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Mode line under the extended title, left aligned and shrinking to 62 percent on one
            // line.
            Text(view.modeConfiguration.displayName.uppercased()).font(Font.agencyBold(18.0))
                .foregroundStyle(Color.white.opacity(0.82)).lineLimit(1).minimumScaleFactor(0.62)
                .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
                .padding(Edge.Set.horizontal, 14.0).Compose(context_1)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSelectionTitleChrome(view: PowerupSelectionView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 0.0, content = PowerupSelectionViewThunk2(view, 15) as () -> View).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSelectionTitleRow(view: PowerupSelectionView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            composeSixthContent(context, composer, changed)
            val battleContext = view.battleContext
            if (battleContext != null) {
                (PowerupSelectionViewSupplier(battleContext, 2).invoke() as View).Compose(context)
            } else if (view.modeConfiguration.id != GameplayModeConfiguration.standard.id) {
                Text(view.modeConfiguration.displayName.uppercased()).font(Font.agencyBold(11.0))
                    .foregroundStyle(Color.white.opacity(0.76)).lineLimit(1).minimumScaleFactor(0.55).Compose(context)
            }
            return ComposeResult.ok
        }

        /** A saved finisher a tournament keeps: selectable, not Last Hurrah, and owned. */
        @JvmStatic
        fun finisherIfOwned(view: PowerupSelectionView, type: FinisherType): FinisherType? {
            return if (FinisherType.selectableCases.contains(type) && type != FinisherType.lastHurrah && view.consumableManager.hasAny(type)) type else null
        }

        /** A saved powerup that is still owned. */
        @JvmStatic
        fun isPowerupSelected(view: PowerupSelectionView, type: PowerupType): Boolean = view.settings.selectedPowerups.contains(type) && view.consumableManager.hasAny(type)

        /**
         * A type needs purchase when it is unlocked and none is owned; locked types never count,
         * so they add nothing to the total and make no row pending.
         */
        @JvmStatic
        fun isNeedingPurchase(view: PowerupSelectionView, type: PowerupType): Boolean = view.consumableManager.isUnlocked(type) && !view.consumableManager.hasAny(type)

        /** A shop row the run permits besides its required powerups. */
        @JvmStatic
        fun canPowerupSelectionView(view: PowerupSelectionView, type: PowerupType): Boolean = !view.tournamentRequiredPowerups.contains(type) && view.tournamentPermittedPowerups.contains(type) && view.consumableManager.shouldDisplayInPowerupShop(type)

        @JvmStatic
        fun onTournamentReplayExpired(view: PowerupSelectionView, expiresAt: Date?): Unit? {
            view.tournamentReplayExpiresAt = expiresAt
            return Unit
        }

        @JvmStatic
        fun powerupSelectionFlagAction(view: PowerupSelectionView, showing: Boolean): Unit? {
            view.showingInsufficientFunds = showing
            return Unit
        }

        @JvmStatic
        fun updateSelectedPowerups(view: PowerupSelectionView, selection: Array<PowerupType>): Unit? {
            view.selectedPowerups = selection
            return Unit
        }

        @JvmStatic
        fun unlockContent(view: PowerupSelectionView, didLose: Boolean): Unit? {
            view.recordTournamentAttemptSealIfNeeded(didLosePractice = didLose)
            return Unit
        }

        @JvmStatic
        fun launchGameWithConfiguration(view: PowerupSelectionView, context: GameCenterBattleLaunchContext?): Unit? {
            view.battleContext = context
            return Unit
        }

        @JvmStatic
        fun battleRoundFinishedAction(view: PowerupSelectionView, result: OdysseyRoundResult): Unit? {
            gameDestinationForReplay(view, result.replayReference)
            view.pendingBattleSubmissionResult = result
            view.battleSubmissionErrorMessage = null
            return Unit
        }

        @JvmStatic
        fun makeBottomPlayControls(view: PowerupSelectionView, playWidth: Double): View = ComposeBuilder(PowerupSelectionViewComposeAdapter(1, view, playWidth))

        @JvmStatic
        fun detailContent(view: PowerupSelectionView, playWidth: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Shows STARTING while a version check or tournament preparation is running, else
            // PLAY, at 34 points shrinking to half.
            Text(if (view.isPreparingTournamentAttempt) "STARTING" else "PLAY")
                .font(Font.agencyBold(34.0))
                .foregroundStyle(Color.black)
                .lineLimit(1)
                .minimumScaleFactor(0.5)
                .originalBlitzStandardButtonLabelInsetCompat()
                .frame(width = playWidth, height = 62.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun landscapeBottomPlayBarContent(view: PowerupSelectionView, compact: Boolean): View = ComposeBuilder(PowerupSelectionViewContent(view, compact, 0))

        @JvmStatic
        fun J4(view: PowerupSelectionView, compact: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Landscape footer content in a row spaced by 8 with 16 points of horizontal padding.
            HStack(spacing = 8.0) { -> PowerupSelectionViewThunk(view, compact, 2).invoke() as View }.padding(Edge.Set.horizontal, 16.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun landscapeBottomPlayBar2(view: PowerupSelectionView, compact: Boolean): View = ComposeBuilder(PowerupSelectionViewContent(view, compact, 1))

        @JvmStatic
        fun Q5(view: PowerupSelectionView, compact: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
                // Landscape footer: orange back button, cost box and PLAY sized 154 by 44 when
                // compact or 190 by 48 otherwise. The disabled test is the negation of the three
                // conditions used in the portrait footer, and the opacity of 1.0 or 0.48 matches
                // it.
                StyleHelpers.orangeButton(PowerupSelectionViewThunk2(view, 18) as () -> Unit, BooleanDispatchThunk(17, compact) as () -> View).Compose(composectx)
                Spacer(minLength = 12.0).Compose(composectx)
                HStack(spacing = 8.0, content = PowerupSelectionViewThunk2(view, 19) as () -> View).padding(Edge.Set.horizontal, 18.0).frame(height = 42.0).background(Color.purple.opacity(0.45)).Compose(composectx)
                Spacer(minLength = 12.0).Compose(composectx)
                Button(action = PowerupSelectionViewLandscapeStartGameFunction(view)) { -> PowerupSelectionViewThunk(view, compact, 1).invoke() as View }.blitzGreenPlayButtonCompat().frame(width = if (compact) 154.0 else 190.0, height = if (compact) 44.0 else 48.0).disabled(!view.canAffordPendingPowerups || !view.canStartTournamentAttempt || view.isPreparingTournamentAttempt).opacity(if (view.canAffordPendingPowerups && view.canStartTournamentAttempt && !view.isPreparingTournamentAttempt) 1.0 else 0.48).Compose(composectx)
                return ComposeResult.ok
        }

        @JvmStatic
        fun bottomPlayBarAction(view: PowerupSelectionView, compact: Boolean): View = ComposeBuilder(PowerupSelectionViewContent(view, compact))

        @JvmStatic
        fun g6(view: PowerupSelectionView, compact: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Landscape PLAY label: 21 points when compact, 24 otherwise, with the same STARTING
            // text while preparing.
            skip.ui.n0.limitedScaledText(1, Text(if (view.isPreparingTournamentAttempt) "STARTING" else "PLAY").font(Font.agencyBold(size = if (compact) 21.0 else 24.0)).foregroundStyle(Color.black), 0.5).originalBlitzStandardButtonLabelInsetCompat().frame(width = if (compact) 154.0 else 190.0, height = if (compact) 44.0 else 48.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** The screen's title chrome: compact in a compact landscape layout, else with a battle's or a mode's line under the title. */
        @JvmStatic
        fun v6(view: PowerupSelectionView, compactLandscape: Boolean, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            if (compactLandscape) {
                // Compact landscape uses a title chrome 150 to 220 points wide and shows no battle
                // or mode line.
                OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome(
                    OriginalBlitzResponsiveLayout.compactLandscapeHeaderHeight,
                    titleMinWidth = 150.0,
                    titleMaxWidth = 220.0
                , title = PowerupSelectionViewThunk2(view, 3) as () -> View).Compose(context)
            } else {
                val battleContext = view.battleContext
                if (battleContext != null) {
                    OriginalBlitzUINavigationExtendedTitleChrome(
                        "CHOOSE YOUR POWER-UPS",
                        OriginalBlitzUINavigationHeaderVariant.large,
                        extensionHeight = 28.0
                    , extension = PowerupSelectionViewSupplier(battleContext, 0) as () -> View).Compose(context)
                } else if (view.modeConfiguration.id != GameplayModeConfiguration.standard.id) {
                    OriginalBlitzUINavigationExtendedTitleChrome(
                        "CHOOSE YOUR POWER-UPS",
                        OriginalBlitzUINavigationHeaderVariant.large,
                        extensionHeight = 28.0
                    , extension = PowerupSelectionViewThunk2(view, 16) as () -> View).Compose(context)
                } else {
                    OriginalBlitzUINavigationTitleChrome("CHOOSE YOUR POWER-UPS", OriginalBlitzUINavigationHeaderVariant.large)
                        .Compose(context)
                }
            }
            return ComposeResult.ok
        }

        // Adds the price of one selected powerup to the running purchase total.
        private fun pendingPowerupPurchaseTotal(view: PowerupSelectionView, runningTotal: Int, type: PowerupType): Int {
            // With a running total of 50 and a price of 75 this gives 125.
            return view.consumableManager.price(type) + runningTotal
        }

        private fun powerupSelectionContent(view: PowerupSelectionView): View = ComposeBuilder(PowerupSelectionViewRenderer(view, 1))

        private fun sizedContentBuilder(proxy: BlitzSizeProxy, view: PowerupSelectionView): View = ComposeBuilder(PowerupSelectionViewComposable(proxy, view, 1))

        @JvmStatic
        fun `sizedPowerupContent$lambda$8`(proxy: BlitzSizeProxy, view: PowerupSelectionView, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Both layout flags are derived from the measured size and passed to the content
            // together with the size.
            val isLandscape = OriginalBlitzResponsiveLayout.isLandscape(proxy.size)
            val compactLandscape = OriginalBlitzResponsiveLayout.usesCompactLandscapeChrome(proxy.size)
            VStack(spacing = 0.0, content = { ViewActionThunk(view, compactLandscape, isLandscape, proxy).invoke() as View })
                .Compose(ctx)
            return ComposeResult.ok
        }

        private fun sizedContentBuilder(view: PowerupSelectionView, proxy: BlitzSizeProxy): View = sizedContentBuilder(proxy, view)

        /** The size reader's content: the screen laid out for the size it reads. */
        @JvmStatic
        fun powerupSelectionContent(view: PowerupSelectionView, proxy: BlitzSizeProxy): View = sizedContentBuilder(view, proxy)

        @JvmStatic
        fun powerupContentView(view: PowerupSelectionView, proxy: BlitzSizeProxy): View = splitContentBuilder(view, proxy)

        /** The selected finisher's strip, which opens the chooser; tournaments may disable finishers entirely. */
        @JvmStatic
        fun composeFinisherChangeStrip(view: PowerupSelectionView, compact: Boolean, topPadding: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Comparing with != false shows the strip when there is no run, no modifiers, or
            // finishers are allowed; only an explicit false hides it.
            if (view.tournamentRunConfiguration?.modifiers?.finisherAllowed != false) {
                SelectedFinisherChangeStrip(view.selectedFinisher, compact, view.usesTournamentRetroAssets, view.thunk(25))
                    .padding(Edge.Set.top, topPadding).Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun powerupSelectionContentView(view: PowerupSelectionView, compactLandscape: Boolean, showsSplitList: Boolean, proxy: BlitzSizeProxy): View = ComposeBuilder(ComposeContentDispatcher(view, compactLandscape, showsSplitList, proxy))

        @JvmStatic
        fun composeSelectionContent(view: PowerupSelectionView, compactLandscape: Boolean, showsSplitList: Boolean, proxy: BlitzSizeProxy, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            view.selectionTitleChrome(compactLandscape).Compose(ctx)
            if (showsSplitList) {
                HStack(VerticalAlignment.top, 0.0, { powerupContentView(view, proxy) }).frame(maxHeight = Double.infinity).Compose(ctx)
                // The landscape footer's height comes from the measured size, with 70 passed to
                // landscapeFooterHeight.
                view.landscapeBottomPlayBar(OriginalBlitzResponsiveLayout.landscapeFooterHeight(proxy.size, 70.0), compactLandscape).Compose(ctx)
            } else {
                view.finisherChangeStrip(8.0, false).Compose(ctx)
                view.selectedSlots(false).padding(Edge.Set.top, 8.0).padding(Edge.Set.bottom, 10.0).Compose(ctx)
                view.powerupList(12.0).frame(maxHeight = Double.infinity).Compose(ctx)
                (PowerupSelectionViewHandler(view, 12).invoke(proxy) as View).Compose(ctx)
            }
            return ComposeResult.ok
        }

        private fun splitContentBuilder(view: PowerupSelectionView, proxy: BlitzSizeProxy): View = ComposeBuilder(PowerupSelectionViewComposable(view, proxy))

        @JvmStatic
        fun `composePowerupSelectionContent$lambda$7`(proxy: BlitzSizeProxy, view: PowerupSelectionView, ctx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            view.powerupList(12.0).padding(Edge.Set.horizontal, 12.0).frame(maxWidth = Double.infinity).Compose(ctx)
            OriginalBlitzLandscapeSplitDivider().Compose(ctx)
            // The right column is the screen width times 0.36, clamped to 320 through 390: 1000
            // points gives 360, 800 gives 320 and 1200 gives 390.
            VStack(spacing = 6.0, content = { finisherStripBuilder(view) })
                .frame(width = min(390.0, max(proxy.size.width * 0.36, 320.0)))
                .padding(Edge.Set.trailing, 12.0)
                .padding(Edge.Set.vertical, 4.0)
                .Compose(ctx)
            return ComposeResult.ok
        }

        private fun finisherStripBuilder(view: PowerupSelectionView): View = ComposeBuilder(PowerupSelectionViewRenderer(view, 2))

        private fun unavailableMessageBuilder(view: PowerupSelectionView): ComposeBuilder = ComposeBuilder(PowerupSelectionViewRenderer(view, 7))

        private val navigationChrome: ComposeBuilder
            get() = ComposeBuilder { ctx: ComposeContext, composer: Composer, changed: Int -> composeFifthContent(ctx, composer, changed) }

        /**
         * Reads the insufficient gold box directly rather than through the instance property.
         */
        private fun isShowingInsufficientFunds(view: PowerupSelectionView): Boolean {
            return view._showingInsufficientFunds.wrappedValue
        }

        private fun setShowingInsufficientFunds(view: PowerupSelectionView, showing: Boolean) {
            view._showingInsufficientFunds.wrappedValue = showing
        }

    }

    // Names the last powerup or finisher the player tried to buy without enough gold.
    private fun insufficientGoldMessage(): View {
        return ComposeBuilder(PowerupSelectionViewRenderer(this, 9))
    }

    /**
     * When the tournament marks all powerups free, nothing needs buying, so the purchase total is
     * 0. Otherwise the selected types to pay for are those unlocked with none owned: a locked
     * one can't be bought (ConsumableManager.purchase refuses it), an owned one is not bought.
     */
    private val selectedPowerupsNeedingPurchase: Array<PowerupType>
        get() {
            val tournamentRunConfiguration = this.tournamentRunConfiguration
            if (tournamentRunConfiguration != null) {
                val modifiers = tournamentRunConfiguration.modifiers
                if (modifiers != null && modifiers.allPowerupsAreFree) {
                    return arrayOf()
                }
            }
            // Filtering keeps the selection's order, so the total and the row flags follow the
            // slots.
            return selectedPowerups.filter { isNeedingPurchase(this, it) }
        }

    /**
     * The getter passes a write-back closure to sref, so a change made to the returned array in
     * place is stored again through updateSelectedPowerups and this setter.
     */
    private var selectedPowerups: Array<PowerupType>
        get() = _selectedPowerups.wrappedValue.sref({ updateSelectedPowerups(this, it) })
        set(newValue) {
            _selectedPowerups.wrappedValue = newValue.sref()
        }

    private val selectionRoot: View
        get() = powerupSelectionGroup(this)

    /**
     * Same write-back shape as selectedPowerups, through onTournamentReplayExpired.
     */
    private var tournamentReplayExpiresAt: Date?
        get() = _tournamentReplayExpiresAt.wrappedValue.sref({ onTournamentReplayExpired(this, it) })
        set(newValue) {
            _tournamentReplayExpiresAt.wrappedValue = newValue.sref()
        }

    /**
     * Entry to the hand-off to the game, reached after purchases and any daily challenge start
     * have succeeded.
     */
    internal fun beginGameTransition() {
        beginGameTransitionAction(this)
    }

    override fun body(): View {
        return ComposeBuilder(PowerupSelectionViewRenderer(this, 3))
    }

    /** PLAY: battles and tournaments check the game's version online first; a tournament then prepares its attempt. */
    internal fun startGameWithMenuTransition() {
        // A run that is neither a battle nor a tournament skips the version check and starts
        // straight away.
        if (battleContext == null && tournamentRunConfiguration == null) {
            startGameAfterPurchase()
            return
        }
        // A fresh token per tap ties the task's result to this request; a later tap or a dismissal
        // replaces or clears it.
        val token = UUID().uuidString
        onlineVersionRequestToken = token
        // PLAY stays disabled and reads STARTING until the task finishes, fails or is dropped.
        isPreparingTournamentAttempt = true
        // The task runs on the main actor, so its state writes below happen there.
        Task(isMainActor = true) {
            try {
                requireCurrentVersion()
            } catch (error: Throwable) {
                // Only the request still current reports its error; a superseded one ends without
                // touching state.
                if (onlineVersionRequestToken == token) {
                    onlineVersionRequestToken = null
                    isPreparingTournamentAttempt = false
                    // Errors that are not a BlockBlitzOnlineVersionError show as unavailable.
                    onlineVersionError = error as? BlockBlitzOnlineVersionError ?: BlockBlitzOnlineVersionError.unavailable
                }
                return@Task
            }
            // A cleared or replaced token means the screen moved on, so a late success does
            // nothing.
            if (onlineVersionRequestToken != token) return@Task
            onlineVersionRequestToken = null
            val configuration = tournamentRunConfiguration
            val prepare = onPrepareTournamentAttempt
            val abort = onAbortPreparedTournamentAttempt
            // An attempt that cannot start yet is prepared through the caller when both callbacks
            // exist; in every other case the game starts with the configuration as it is.
            if (configuration != null && !configuration.canStartAttempt && prepare != null && abort != null) {
                // prepare's untyped result must be a TournamentGameplayRunConfiguration or the
                // closure throws invalidConfiguration; abort is passed along beside it.
                startGameAfterVersionCheckAttempt({ prepare(it) as? TournamentGameplayRunConfiguration ?: throw TournamentAttemptPreparationError.invalidConfiguration }, configuration, this, { abort(it) })
            } else {
                isPreparingTournamentAttempt = false
                startGameAfterPurchase()
            }
        }
    }

    /** Buys what the selection still lacks, begins a daily challenge attempt where the caller offers one, then starts. */
    private fun startGameAfterPurchase() {
        // A failed purchase has already raised the insufficient gold alert, so the start stops
        // here.
        if (!purchasePendingPowerupsIfNeeded()) return
        val beginDailyChallengeAttempt = onBeginDailyChallengeAttempt
        if (beginDailyChallengeAttempt != null) {
            // A null from the caller cancels the start; otherwise the returned run becomes
            // preparedDailyChallengeRun before the transition begins.
            preparedDailyChallengeRun = beginDailyChallengeAttempt() ?: return
        }
        beginGameTransition()
    }

    /** Buys each selected powerup that still needs buying; the first that gold can't pay for shows the alert. */
    internal fun purchasePendingPowerupsIfNeeded(): Boolean {
        // Types are bought in selection order, and purchases made before a failure stay made: with
        // A affordable and B not, A is bought and the alert names B. An empty list returns true at
        // once.
        for (type in selectedPowerupsNeedingPurchase) {
            if (!consumableManager.purchase(type, using = goldStore)) {
                // Clearing the finisher field makes the alert message name this powerup.
                lastAttemptedFinisher = null
                lastAttemptedPowerup = type
                showingInsufficientFunds = true
                return false
            }
        }
        return true
    }

    internal fun presentTournamentUnavailable(message: String) {
        // The message is stored before the flag is raised, so the alert composes with its text.
        tournamentUnavailableMessage = message
        showingGameplayUnavailable = true
    }

    /** Takes a tournament run's equipped items from stock once, when the round starts; free tournament powerups stay. */
    private fun reserveTournamentConsumablesIfNeeded() {
        val configuration = effectiveTournamentRunConfiguration
        // The flag is set before consuming, so a second call for the same view state returns
        // early.
        if (configuration == null || didReserveTournamentConsumables) return
        didReserveTournamentConsumables = true
        // A free-powerup run consumes no powerups but still consumes the selected finisher.
        consumableManager.consumeEquipped(if (configuration.modifiers.allPowerupsAreFree) setOf() else Set(selectedPowerups), selectedFinisher)
    }

    private fun reserveDailyChallengeConsumablesIfNeeded() {
        // Runs from beginGameTransition2 and again from GameView's onDailyChallengeStarted; the
        // flag makes the later of those calls do nothing.
        if (effectiveDailyChallengeRun == null || didReserveDailyChallengeConsumables) return
        didReserveDailyChallengeConsumables = true
        consumableManager.consumeEquipped(Set(selectedPowerups), selectedFinisher)
    }

    /** After a finished round of a started tournament attempt, seals it from the latest snapshot unless that was done. */
    private fun recordTournamentAttemptSealIfNeeded(didLosePractice: Boolean) {
        val snapshot = latestTournamentGameplaySnapshot
        // Nothing is sealed without a snapshot or when the effective run cannot start an attempt;
        // forwardTournamentAttemptSeal then refuses a second seal by itself.
        if (snapshot == null || effectiveTournamentRunConfiguration?.canStartAttempt != true) return
        forwardTournamentAttemptSeal(TournamentGameplayResult(snapshot, TournamentGameplaySealReason.completed))
    }

    /** In a tournament, trims the selection to what the run allows: required first, then permitted, within the limit. */
    private fun repairedTournamentSelectionIfNeeded() {
        val configuration = tournamentRunConfiguration ?: return
        val repaired = configuration.sanitizedPowerupSelection(Set(selectedPowerups))
        // Compared as sets, so a different order alone does not rewrite the selection.
        if (repaired != Set(selectedPowerups)) {
            // The rebuilt list follows PowerupType.selectableCases order, not the previous slot
            // order.
            selectedPowerups = PowerupType.selectableCases.filter { repaired.contains(it) }
        }
    }

    internal fun returnToMainMenuFromGame() {
        // The battle submission and exit rules live in returnToMainMenuFromGame2.
        returnToMainMenuFromGame2(this)
    }

    private fun submitBattleResult(result: OdysseyRoundResult) {
        // Outside a battle this does nothing. Success marks the turn resolved; failure puts the
        // result back and shows the manager's status text, which composeSelectionRoot turns into
        // the BATTLE SAVE ERROR prompt with RETRY.
        val context = battleContext ?: return
        if (GameCenterManager.shared.submitTurnBasedBattleResult(result, context, battleReplayReference)) {
            didResolveBattleTurn = true
        } else {
            pendingBattleSubmissionResult = result
            battleSubmissionErrorMessage = GameCenterManager.shared.turnBasedBattleStatusText
        }
    }

    private fun saveSelectedFinisher() {
        // Tournament choices are not written to settings, so a tournament's finisher never
        // replaces the player's saved one.
        if (tournamentRunConfiguration != null) {
            return
        }
        settings.selectedFinisher = selectedFinisher
        settings.save()
    }

    private fun playFinisherSelectSound() {
        MenuSoundManager.shared.playEquipPowerup()
    }

    /** The shop rows: a tournament's required powerups first, then the others it permits; placing it may open the finisher chooser. */
    private fun powerupList(spacing: Double): View {
        // Required types come first in selectableCases order; the remaining rows come from
        // selectableCases through a filter built around this view.
        val required = PowerupType.selectableCases.filter { tournamentRequiredPowerups.contains(it) }
        val others = PowerupType.selectableCases.filter(PowerupSelectionViewHandler(this, 3) as (PowerupType) -> Boolean)
        return ScrollView { ->
            ComposeBuilder { composectx: ComposeContext ->
                VStack(spacing = spacing) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        ForEach(required + others, id = { powerupRow(it) }) { type -> PowerupSelectionAction(this, 4, type).invoke() as View }.Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
                ComposeResult.ok
            }
        }
        .onAppear(perform = PowerupSelectionViewInitialFinisherChooserFunction(this))
    }

    private fun bottomPlayControls(costWidth: Double?, playWidth: Double = 190.0): View {
        // The default PLAY width is 190 points; the row spaces its parts by 14 and pads 16 at the
        // sides.
        return HStack(spacing = 14.0) { -> IndexedDoubleThunk(playWidth, 8, this, costWidth).invoke() as View }
        .padding(Edge.Set.horizontal, 16.0)
    }

    // Tournament runs may override the stored powerup level.
    private fun displayedPowerupLevel(for_: PowerupType): Int {
        val tournamentRunConfiguration = this.tournamentRunConfiguration
        val level = powerupLevelStore.level(for_)
        // With a run, the stored level is passed to the run's powerupLevel, which decides the
        // shown level; without one the stored level is shown.
        return if (tournamentRunConfiguration != null) tournamentRunConfiguration.powerupLevel(level, for_) else level
    }

    private fun finisherChangeStrip(topPadding: Double, compact: Boolean): View = ComposeBuilder(ComposeViewBuilder2(this, compact, topPadding, 1))

    internal fun forwardTournamentAttemptSeal(result: TournamentGameplayResult) {
        // The snapshot is stored on every call, but the callback fires at most once; a completed
        // seal carries tournamentReplayExpiresAt, any other reason sends null.
        latestTournamentGameplaySnapshot = result.snapshot
        if (!didForwardTournamentAttemptSeal) {
            didForwardTournamentAttemptSeal = true
            val onTournamentAttemptSealed = this.onTournamentAttemptSealed
            if (onTournamentAttemptSealed != null) {
                onTournamentAttemptSealed(result,
                    if (result.reason == TournamentGameplaySealReason.completed) tournamentReplayExpiresAt else null)
            }
        }
    }

    internal fun forwardTournamentAttemptStarted(snapshot: TournamentGameplaySnapshot) {
        // Stores the snapshot before notifying, so it is kept even when no callback is set.
        latestTournamentGameplaySnapshot = snapshot
        val onTournamentAttemptStarted = this.onTournamentAttemptStarted
        if (onTournamentAttemptStarted != null) {
            onTournamentAttemptStarted(snapshot)
        }
    }

    internal fun forwardTournamentCheckpoint(snapshot: TournamentGameplaySnapshot) {
        // Checkpoints overwrite the stored snapshot the same way before the caller hears of them.
        latestTournamentGameplaySnapshot = snapshot
        val onTournamentCheckpoint = this.onTournamentCheckpoint
        if (onTournamentCheckpoint != null) {
            onTournamentCheckpoint(snapshot)
        }
    }

    private val battleLoadingPresentation: BattleLoadingPresentation?
        get() {
            val context = battleContext.sref()
            // Null outside battles. For a battle it falls back to You when Game Center gives no
            // display name, and passes the local player's photo data along with fixed numeric
            // arguments.
            if (context == null) {
                return null
            }
            return BattleLoadingPresentation.battle(context, GameCenterManager.shared.playerDisplayName ?: "You",
                GameCenterManager.shared.localPlayerPhotoPNGData, 10, 4, 0)
        }

    private var battleReplayReference: MatchReplayRemoteReference?
        get() = _battleReplayReference.wrappedValue
        set(newValue) {
            _battleReplayReference.wrappedValue = newValue
        }

    private val battleRoundFinishedHandler: ((OdysseyRoundResult) -> Unit)?
        get() {
            // Null outside battles, so GameView gets a handler for battles alone; the handler
            // forwards each round result to battleRoundFinishedAction.
            if (battleContext == null) {
                return null
            }
            return { result -> battleRoundFinishedAction(this, result) }
        }

    private var battleSubmissionErrorMessage: String?
        get() = _battleSubmissionErrorMessage.wrappedValue
        set(newValue) {
            _battleSubmissionErrorMessage.wrappedValue = newValue
        }

    private val canAffordPendingPowerups: Boolean
        get() = goldStore.gold >= pendingPowerupPurchaseTotal

    private val canStartTournamentAttempt: Boolean
        get() {
            val tournamentRunConfiguration = effectiveTournamentRunConfiguration
            // With no effective run there is nothing to check and PLAY depends on gold alone.
            if (tournamentRunConfiguration == null) {
                return true
            }
            val canPrepareAtStartAttempt = onPrepareTournamentAttempt != null && onAbortPreparedTournamentAttempt != null
            // An attempt that cannot start yet passes only when both prepare callbacks exist and
            // the run can prepare it.
            if (tournamentRunConfiguration.canStartAttempt == false && !(canPrepareAtStartAttempt && tournamentRunConfiguration.canPrepareAttempt)) {
                return false
            }
            // The selection must then fit the limit, include every required type and stay within
            // the permitted set.
            if (selectedPowerups.count > tournamentSelectionLimit) {
                return false
            }
            if (!tournamentRequiredPowerups.isSubset(of = Set(selectedPowerups))) {
                return false
            }
            if (!Set(selectedPowerups).isSubset(of = tournamentPermittedPowerups)) {
                return false
            }
            // Unless powerups are free, every selected type must be unlocked.
            if (tournamentRunConfiguration.modifiers.allPowerupsAreFree == false) {
                for (type in selectedPowerups.sref()) {
                    if (consumableManager.isUnlocked(type)) {
                        continue
                    } else {
                        return false
                    }
                }
            }
            return true
        }

    private var consumableManager: ConsumableManager
        get() = _consumableManager.wrappedValue
        set(newValue) {
            _consumableManager.wrappedValue = newValue
        }

    private var didForwardTournamentAttemptSeal: Boolean
        get() = _didForwardTournamentAttemptSeal.wrappedValue
        set(newValue) {
            _didForwardTournamentAttemptSeal.wrappedValue = newValue
        }

    private var didPresentInitialFinisherChooser: Boolean
        get() = _didPresentInitialFinisherChooser.wrappedValue
        set(newValue) {
            _didPresentInitialFinisherChooser.wrappedValue = newValue
        }

    private var didReserveDailyChallengeConsumables: Boolean
        get() = _didReserveDailyChallengeConsumables.wrappedValue
        set(newValue) {
            _didReserveDailyChallengeConsumables.wrappedValue = newValue
        }

    private var didReserveTournamentConsumables: Boolean
        get() = _didReserveTournamentConsumables.wrappedValue
        set(newValue) {
            _didReserveTournamentConsumables.wrappedValue = newValue
        }

    private var didResolveBattleTurn: Boolean
        get() = _didResolveBattleTurn.wrappedValue
        set(newValue) {
            _didResolveBattleTurn.wrappedValue = newValue
        }

    private val effectiveDailyChallengeRun: DailyChallengeRun?
        get() = preparedDailyChallengeRun ?: dailyChallengeRun

    private val effectivePowerupLevels: Dictionary<PowerupType, Int>
        get() {
            val tournamentRunConfiguration = this.tournamentRunConfiguration
            if (tournamentRunConfiguration == null) {
                return powerupLevelStore.levels
            }
            val levels = powerupLevelStore.levels.sref()
            for (type in selectedPowerups.sref()) {
                levels[type] = tournamentRunConfiguration.powerupLevel(powerupLevelStore.level(type), type)
            }
            return levels
        }

    private val effectiveTournamentRunConfiguration: TournamentGameplayRunConfiguration?
        get() = preparedTournamentRunConfiguration ?: tournamentRunConfiguration

    private val gameDestination: View
        get() {
            return GameView(
                selectedFinisher = selectedFinisher,
                selectedPowerups = Set(selectedPowerups),
                powerupLevels = effectivePowerupLevels,
                purchasedBoosters = settings.purchasedBoosters,
                soundtrack = settings.soundtrack,
                frenzySoundtrack = settings.frenzySoundtrack,
                useNormalMusicDuringFrenzy = settings.useNormalMusicDuringFrenzy,
                useOriginalAltTheme = settings.useOriginalAltTheme,
                useSelectedMusicDuringRetro = settings.useSelectedMusicDuringRetro,
                normalLibraryMusicTrack = settings.normalLibraryMusicTrack,
                frenzyLibraryMusicTrack = settings.frenzyLibraryMusicTrack,
                normalShuffleSoundtracks = settings.normalShuffleSoundtracks,
                frenzyShuffleSoundtracks = settings.frenzyShuffleSoundtracks,
                controlScheme = settings.controlScheme,
                quickPlaceAssignmentMode = settings.quickPlaceAssignmentMode,
                quickTapSwipeHoldDuration = settings.quickTapSwipeHoldDuration,
                classicKeyBindings = settings.classicKeyBindings,
                classicHandlingSettings = settings.classicHandlingSettings,
                quickPlaceKeyBindings = settings.quickPlaceKeyBindings,
                controllerBindings = settings.controllerBindings,
                initialTimeDuration = modeConfiguration.initialTimeDuration,
                powerupSpawnPace = modeConfiguration.powerupSpawnPace,
                isBattle = battleContext != null,
                battleLoadingPresentation = battleLoadingPresentation,
                onBattleRoundFinished = battleRoundFinishedHandler,
                tournamentRunConfiguration = effectiveTournamentRunConfiguration,
                onTournamentAttemptStarted = PowerupSelectionViewGameDestinationAttemptStartedFunction(this),
                onTournamentCheckpoint = PowerupSelectionViewGameDestinationCheckpointFunction(this),
                onTournamentAttemptSealed = PowerupSelectionViewGameDestinationAttemptSealFunction(this),
                dailyChallengeRun = effectiveDailyChallengeRun,
                onDailyChallengeAttemptFinished = onDailyChallengeAttemptFinished,
                onDailyChallengeAbandoned = null,
                onDailyChallengeStarted = ::reserveDailyChallengeConsumablesIfNeeded,
                goldStore = goldStore,
                consumableManager = Binding({ _consumableManager.wrappedValue }, { it -> _consumableManager.wrappedValue = it }),
                battleMatchID = battleContext?.matchID,
                onPracticeFinished = { didLose -> unlockContent(this, didLose) },
                onReturnToMenu = PowerupSelectionViewGameDestinationReturnToMenuFunction(this))
        }

    private var helpPowerup: PowerupType?
        get() = _helpPowerup.wrappedValue
        set(newValue) {
            _helpPowerup.wrappedValue = newValue
        }

    private var lastAttemptedFinisher: FinisherType?
        get() = _lastAttemptedFinisher.wrappedValue
        set(newValue) {
            _lastAttemptedFinisher.wrappedValue = newValue
        }

    private var lastAttemptedPowerup: PowerupType?
        get() = _lastAttemptedPowerup.wrappedValue
        set(newValue) {
            _lastAttemptedPowerup.wrappedValue = newValue
        }

    private var latestTournamentGameplaySnapshot: TournamentGameplaySnapshot?
        get() = _latestTournamentGameplaySnapshot.wrappedValue
        set(newValue) {
            _latestTournamentGameplaySnapshot.wrappedValue = newValue
        }

    private var onlineVersionError: BlockBlitzOnlineVersionError?
        get() = _onlineVersionError.wrappedValue
        set(newValue) {
            _onlineVersionError.wrappedValue = newValue
        }

    private var onlineVersionRequestToken: String?
        get() = _onlineVersionRequestToken.wrappedValue
        set(newValue) {
            _onlineVersionRequestToken.wrappedValue = newValue
        }

    private var pendingBattleSubmissionResult: OdysseyRoundResult?
        get() = _pendingBattleSubmissionResult.wrappedValue
        set(newValue) {
            _pendingBattleSubmissionResult.wrappedValue = newValue
        }

    /**
     * Sums the gold cost of selected types that still need buying. With two such types costing 50
     * and 75 the total is 125. An empty list gives 0.
     */
    private val pendingPowerupPurchaseTotal: Int
        get() = selectedPowerupsNeedingPurchase.reduce(0) { total, type -> total + consumableManager.price(type) }

    private var powerupLevelStore: PowerupLevelStore
        get() = _powerupLevelStore.wrappedValue
        set(newValue) {
            _powerupLevelStore.wrappedValue = newValue
        }

    private val powerupSelectionContent: View
        get() = powerupSelectionContentView(this)

    private var preparedDailyChallengeRun: DailyChallengeRun?
        get() = _preparedDailyChallengeRun.wrappedValue
        set(newValue) {
            _preparedDailyChallengeRun.wrappedValue = newValue
        }

    internal var preparedTournamentRunConfiguration: TournamentGameplayRunConfiguration?
        get() = _preparedTournamentRunConfiguration.wrappedValue
        set(newValue) {
            _preparedTournamentRunConfiguration.wrappedValue = newValue
        }

    private var selectedFinisher: FinisherType?
        get() = _selectedFinisher.wrappedValue
        set(newValue) {
            _selectedFinisher.wrappedValue = newValue
        }

    private var upgradePowerup: PowerupType?
        get() = _upgradePowerup.wrappedValue
        set(newValue) {
            _upgradePowerup.wrappedValue = newValue
        }

    private var showingInsufficientFunds: Boolean
        get() = _showingInsufficientFunds.wrappedValue
        set(newValue) {
            _showingInsufficientFunds.wrappedValue = newValue
        }

    private var showingFinisherChooser: Boolean
        get() = _showingFinisherChooser.wrappedValue
        set(newValue) { _showingFinisherChooser.wrappedValue = newValue }

    private var showingGame: Boolean
        get() = _showingGame.wrappedValue
        set(newValue) { _showingGame.wrappedValue = newValue }

    private var showingLoading: Boolean
        get() = _showingLoading.wrappedValue
        set(newValue) { _showingLoading.wrappedValue = newValue }

    private var showingGameplayUnavailable: Boolean
        get() = _showingGameplayUnavailable.wrappedValue
        set(newValue) { _showingGameplayUnavailable.wrappedValue = newValue }

    private var tournamentUnavailableMessage: String?
        get() = _tournamentUnavailableMessage.wrappedValue
        set(newValue) { _tournamentUnavailableMessage.wrappedValue = newValue }

    internal var isPreparingTournamentAttempt: Boolean
        get() = _isPreparingTournamentAttempt.wrappedValue
        set(newValue) { _isPreparingTournamentAttempt.wrappedValue = newValue }
    internal var settings: GameSettings
        get() = _settings.wrappedValue
        set(newValue) {
            _settings.wrappedValue = newValue
        }
    private val shopStore: ShopStore
        get() = ShopStore.shared

    private val tournamentPermittedPowerups: Set<PowerupType>
        get() = tournamentRunConfiguration?.permittedPowerups ?: Set(PowerupType.selectableCases)

    private val tournamentRequiredPowerups: Set<PowerupType>
        get() = tournamentRunConfiguration?.requiredPowerups ?: setOf()

    private val tournamentSelectionLimit: Int
        get() = tournamentRunConfiguration?.powerupSelectionLimit ?: modeConfiguration.powerupSelectionLimit

    private val usesTournamentRetroAssets: Boolean
        get() = tournamentRunConfiguration?.modifiers?.retroMode == true

    private val isPowerupModalPresented: Boolean
        get() = showingInsufficientFunds || showingGameplayUnavailable || onlineVersionError != null || battleSubmissionErrorMessage != null || showingFinisherChooser || helpPowerup != null || upgradePowerup != null

    internal fun handleAppear() {
        // Loads the selection from settings on appearance.
        loadSelectedPowerups()
    }

    private fun landscapeBottomPlayBar(height: Double, compact: Boolean): View {
        return OriginalBlitzNavigationFooter(height) { -> PowerupSelectionViewThunk(this, compact, 0).invoke() as View }
    }

    private fun loadSelectedPowerups() {
        // Rebuilds the finisher and powerups from saved settings, filtered by ownership and, in a
        // tournament, by the run's rules.
        val tournamentRunConfiguration = this.tournamentRunConfiguration
        if (tournamentRunConfiguration != null) {
            if (tournamentRunConfiguration.modifiers.finisherAllowed) {
                // finisherIfOwned drops a saved finisher the run could not use or that is not
                // owned.
                selectedFinisher = settings.selectedFinisher.optionalflatMap { type -> finisherIfOwned(this, type) }
            } else {
                selectedFinisher = null
            }
            // Required powerups come first, then previously chosen permitted ones, up to the selection limit.
            var tournamentSelection: Array<PowerupType> = arrayOf()
            for (type in PowerupType.selectableCases.sref()) {
                // Required types are taken first, even when not owned or saved, until the limit
                // fills.
                if (tournamentRequiredPowerups.contains(type) && tournamentSelection.count < tournamentSelectionLimit) {
                    tournamentSelection.append(type)
                }
            }
            for (type in PowerupType.selectableCases.sref()) {
                // Saved, permitted, not yet chosen types follow in selectableCases order while
                // owned or free under the run. With a limit of 3, one required type and four saved
                // ones, the first two saved that pass fill the rest.
                if (tournamentSelection.count < tournamentSelectionLimit && tournamentPermittedPowerups.contains(type) && settings.selectedPowerups.contains(type) && !tournamentSelection.contains(type) && (tournamentRunConfiguration.modifiers.allPowerupsAreFree || consumableManager.hasAny(type))) {
                    tournamentSelection.append(type)
                }
            }
            // Tournament loading ends here without saving, so settings keep the player's normal
            // choices.
            selectedPowerups = tournamentSelection
            return
        }
        // Outside tournaments the saved finisher is kept when selectable and not Last Hurrah;
        // ownership is checked after the powerups are loaded.
        selectedFinisher = settings.selectedFinisher.optionalflatMap { type ->
            if (FinisherType.selectableCases.contains(type) && type != FinisherType.lastHurrah) type else null
        }
        // Saved, owned types in selectableCases order, cut to the mode's limit.
        selectedPowerups = Array(PowerupType.selectableCases.filter { type -> isPowerupSelected(this, type) }.prefix(modeConfiguration.powerupSelectionLimit))
        val currentFinisher = selectedFinisher
        if (currentFinisher != null && !consumableManager.hasAny(currentFinisher)) {
            selectedFinisher = null
        }
        // Settings are written back only when the loaded choices differ, for example when a saved
        // item is no longer owned or the saved set exceeded the limit.
        if (settings.selectedPowerups == Set(selectedPowerups) && settings.selectedFinisher == selectedFinisher) {
            return
        }
        saveSelectedPowerups()
        saveSelectedFinisher()
    }

    internal fun nextSelectedPowerups(current: Array<PowerupType>, tapped: PowerupType, limit: Int): Array<PowerupType> {
        // Tapping a selected type removes it wherever it sits; tapping a new one appends it while
        // below the limit. With [A, B] and a limit of 2, tapping C returns [A, B] and tapping A
        // returns [B].
        if (current.contains(tapped)) {
            return Array(current.filter { it != tapped })
        }
        if (current.count >= limit) {
            return current
        }
        return current + arrayOf(tapped)
    }

    /**
     * True when coin purchases are enabled and neither the required selection nor the permitted
     * loadout is locked; any other combination gives false.
     */
    internal fun shouldShowDiscountedLockedPowerupPrice(coinsPurchasesEnabled: Boolean, requiredTournamentSelectionIsLocked: Boolean, permittedTournamentLoadoutIsLocked: Boolean): Boolean = coinsPurchasesEnabled && !requiredTournamentSelectionIsLocked && !permittedTournamentLoadoutIsLocked

    private fun saveSelectedPowerups() {
        // Outside tournaments the selection is saved as a set, so its order is not kept; loading
        // rebuilds the order from selectableCases.
        if (tournamentRunConfiguration != null) {
            return
        }
        settings.selectedPowerups = Set(selectedPowerups)
        settings.save()
    }

    internal fun scheduleInitialFinisherChooserAfterListPlacement() {
        // Runs when the list appears. The chooser is deferred to a later main-queue turn, and
        // skipped in runs that ban finishers or once it has already been shown.
        if (tournamentRunConfiguration?.modifiers?.finisherAllowed == false) {
            return
        }
        if (!didPresentInitialFinisherChooser) {
            DispatchQueue.main.async(execute = thunk(27))
        }
    }

    private fun presentInitialFinisherChooser(view: PowerupSelectionView) {
        // Checks the flag again when the deferred call runs, and does not open over a game that
        // has started meanwhile.
        if (!view.didPresentInitialFinisherChooser && !view.showingGame) {
            view.didPresentInitialFinisherChooser = true
            view.showingFinisherChooser = true
        }
    }

    internal fun selectFinisher(finisher: FinisherType?) {
        // A run banning finishers ignores the call; null unequips; a type outside the selectable
        // cases or still locked is ignored; an owned one is equipped; otherwise it is bought, and
        // when gold falls short the alert names it and the chooser stays open.
        if (tournamentRunConfiguration?.modifiers?.finisherAllowed == false) {
            return
        }
        if (finisher == null) {
            selectedFinisher = null
            MenuSoundManager.shared.playUnequipPowerup()
            saveSelectedFinisher()
            showingFinisherChooser = false
            return
        }
        if (!FinisherType.selectableCases.contains(finisher)) {
            return
        }
        if (!consumableManager.isUnlocked(finisher)) {
            return
        }
        if (consumableManager.hasAny(finisher)) {
            selectedFinisher = finisher
            playFinisherSelectSound()
            saveSelectedFinisher()
            showingFinisherChooser = false
            return
        }
        if (consumableManager.purchase(finisher, using = goldStore)) {
            selectedFinisher = finisher
            playFinisherSelectSound()
            saveSelectedFinisher()
            showingFinisherChooser = false
        } else {
            // Clearing the powerup field makes the alert message name this finisher.
            lastAttemptedPowerup = null
            lastAttemptedFinisher = finisher
            showingInsufficientFunds = true
        }
    }

    private fun selectedSlot(index: Int, size: Double): View {
        // Each slot is a square of the given size whose tap goes to a handler built around its
        // index.
        return ZStack { PowerupThunk(index, this, size).invoke() as View }.frame(width = size, height = size).onTapGesture(action = GameViewLambda2(index, 2, this) as (CGPoint) -> Unit)
    }

    private fun selectedSlots(compact: Boolean): View {
        // Compact slots are 52 points with 8 and 4 of padding, regular ones 86 with 54 and 10;
        // divider bars overlay the top and bottom edges of the gradient band.
        val size = Double(if (compact) 52.0 else 86.0)
        return HStack(spacing = 0.0) { PowerupSelectionViewLambda(1, this, size).invoke() as View }.padding(Edge.Set.horizontal, Double(if (compact) 8.0 else 54.0))
            .padding(Edge.Set.vertical, Double(if (compact) 4.0 else 10.0))
            .background(
                LinearGradient(
                    arrayOf(Color.blue.opacity(0.45), Color.purple.opacity(0.72)),
                    UnitPoint.leading,
                    UnitPoint.trailing
                )
            ).overlay(Alignment.top) {
                selectedSlotsDividerBuilder()
            }.overlay(Alignment.bottom) {
                selectedSlotsDividerBuilder()
            }
    }

    private fun selectedSlotsDividerBuilder(): View {
        return ComposeBuilder { ctx: ComposeContext, composer: Composer, changed: Int -> composeFourthContent(ctx, composer, changed) }
    }

    private fun selectionTitleChrome(compactLandscape: Boolean): View = ComposeBuilder(PowerupSelectionViewContent(this, compactLandscape, 3))

    private fun titleChromeVStackBuilder(view: PowerupSelectionView): View {
        return ComposeBuilder(PowerupSelectionViewRenderer(view, 11))
    }

    // Title line plus an optional subtitle for a battle opponent or a non-standard mode.
    private fun titleBuilder(view: PowerupSelectionView): View {
        return ComposeBuilder(PowerupSelectionViewRenderer(view, 6))
    }


// MARK: - View Body

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): List<Renderable> {
        // Each state box is kept across recompositions and restored through the context's saver
        val rememberedConsumableManager by rememberSaveable(stateSaver = context.stateSaver as Saver<State<ConsumableManager>, Any>, init = thunk(24))
        // Each remembered box replaces the field before super.Evaluate, so every accessor reads
        // the box that survives recomposition and saved-state restore.
        _consumableManager = rememberedConsumableManager

        val rememberedSelectedPowerups by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Array<PowerupType>>, Any>, init = thunk(11))
        _selectedPowerups = rememberedSelectedPowerups

        val rememberedSelectedFinisher by rememberSaveable(stateSaver = context.stateSaver as Saver<State<FinisherType?>, Any>, init = thunk(1))
        _selectedFinisher = rememberedSelectedFinisher

        val rememberedShowingInsufficientFunds by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = { evaluateCoinSlot(this) })
        _showingInsufficientFunds = rememberedShowingInsufficientFunds

        val rememberedLastAttemptedPowerup by rememberSaveable(stateSaver = context.stateSaver as Saver<State<PowerupType?>, Any>, init = thunk(7))
        _lastAttemptedPowerup = rememberedLastAttemptedPowerup

        val rememberedLastAttemptedFinisher by rememberSaveable(stateSaver = context.stateSaver as Saver<State<FinisherType?>, Any>, init = thunk(20))
        _lastAttemptedFinisher = rememberedLastAttemptedFinisher

        val rememberedShowingFinisherChooser by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(2))
        _showingFinisherChooser = rememberedShowingFinisherChooser

        val rememberedDidPresentInitialFinisherChooser by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(9))
        _didPresentInitialFinisherChooser = rememberedDidPresentInitialFinisherChooser

        val rememberedShowingGame by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = { getGameState(this) })
        _showingGame = rememberedShowingGame

        val rememberedShowingLoading by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(14))
        _showingLoading = rememberedShowingLoading

        val rememberedUpgradePowerup by rememberSaveable(stateSaver = context.stateSaver as Saver<State<PowerupType?>, Any>, init = thunk(5))
        _upgradePowerup = rememberedUpgradePowerup

        val rememberedHelpPowerup by rememberSaveable(stateSaver = context.stateSaver as Saver<State<PowerupType?>, Any>, init = thunk(18))
        _helpPowerup = rememberedHelpPowerup

        val rememberedShowingGameplayUnavailable by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(4))
        _showingGameplayUnavailable = rememberedShowingGameplayUnavailable

        val rememberedTournamentUnavailableMessage by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>, init = thunk(0))
        _tournamentUnavailableMessage = rememberedTournamentUnavailableMessage

        val rememberedPreparedTournamentRunConfiguration by rememberSaveable(stateSaver = context.stateSaver as Saver<State<TournamentGameplayRunConfiguration?>, Any>, init = thunk(23))
        _preparedTournamentRunConfiguration = rememberedPreparedTournamentRunConfiguration

        val rememberedPreparedDailyChallengeRun by rememberSaveable(stateSaver = context.stateSaver as Saver<State<DailyChallengeRun?>, Any>, init = thunk(8))
        _preparedDailyChallengeRun = rememberedPreparedDailyChallengeRun

        val rememberedIsPreparingTournamentAttempt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(15))
        _isPreparingTournamentAttempt = rememberedIsPreparingTournamentAttempt

        val rememberedOnlineVersionRequestToken by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>, init = { evaluatedStateAt0(this) })
        _onlineVersionRequestToken = rememberedOnlineVersionRequestToken

        val rememberedOnlineVersionError by rememberSaveable(stateSaver = context.stateSaver as Saver<State<BlockBlitzOnlineVersionError?>, Any>, init = thunk(19))
        _onlineVersionError = rememberedOnlineVersionError

        val rememberedDidResolveBattleTurn by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(6))
        _didResolveBattleTurn = rememberedDidResolveBattleTurn

        val rememberedBattleReplayReference by rememberSaveable(stateSaver = context.stateSaver as Saver<State<MatchReplayRemoteReference?>, Any>, init = { evaluateBackSlot(this) })
        _battleReplayReference = rememberedBattleReplayReference

        val rememberedTournamentReplayExpiresAt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date?>, Any>, init = thunk(17))
        _tournamentReplayExpiresAt = rememberedTournamentReplayExpiresAt

        val rememberedBattleSubmissionErrorMessage by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>, init = thunk(3))
        _battleSubmissionErrorMessage = rememberedBattleSubmissionErrorMessage

        val rememberedPendingBattleSubmissionResult by rememberSaveable(stateSaver = context.stateSaver as Saver<State<OdysseyRoundResult?>, Any>, init = thunk(12))
        _pendingBattleSubmissionResult = rememberedPendingBattleSubmissionResult

        val rememberedDidReserveTournamentConsumables by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(22))
        _didReserveTournamentConsumables = rememberedDidReserveTournamentConsumables

        val rememberedDidReserveDailyChallengeConsumables by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(13))
        _didReserveDailyChallengeConsumables = rememberedDidReserveDailyChallengeConsumables

        val rememberedLatestTournamentGameplaySnapshot by rememberSaveable(stateSaver = context.stateSaver as Saver<State<TournamentGameplaySnapshot?>, Any>, init = thunk(16))
        _latestTournamentGameplaySnapshot = rememberedLatestTournamentGameplaySnapshot

        val rememberedDidForwardTournamentAttemptSeal by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(21))
        _didForwardTournamentAttemptSeal = rememberedDidForwardTournamentAttemptSeal

        // Both environment reads happen on every evaluation, so a changed environment value is
        // picked up on the next pass.
        dismiss = EnvironmentValues.shared.dismiss
        // The non-null assertion throws NullPointerException when no GoldStore object is in the
        // environment.
        _goldStore.wrappedValue = EnvironmentValues.shared.environmentObject(type = GoldStore::class)!!

        return super.Evaluate(context, options)
    }

    /**
     * The overrides from here to the toolbar ones call the View default with the same arguments.
     */
    override fun accessibilityAction(name: String, handler: () -> Unit): View {
        return super.accessibilityAction(name, handler)
    }

    override fun accessibilityActions(content: () -> View): View {
        return super.accessibilityActions(content)
    }

    @Composable
    override fun _ComposeContent(context: ComposeContext) {
        super._ComposeContent(context)
    }

    override fun _toolbarBackground(backgroundStyle: ShapeStyle, bars: Array<ToolbarPlacement>): View {
        return super._toolbarBackground(backgroundStyle, bars)
    }

    override fun _toolbarBackgroundVisibility(visibility: Visibility, bars: Array<ToolbarPlacement>): View {
        return super._toolbarBackgroundVisibility(visibility, bars)
    }

    override fun _toolbarColorScheme(colorScheme: ColorScheme, bars: Array<ToolbarPlacement>): View {
        return super._toolbarColorScheme(colorScheme, bars)
    }

    override fun _toolbarVisibility(visibility: Visibility, bars: Array<ToolbarPlacement>): View {
        return super._toolbarVisibility(visibility, bars)
    }

    // View modifiers below forward to the View defaults.

    override fun glassEffectTransition(transition: GlassEffectTransition, isEnabled: Boolean): View {
        return super.glassEffectTransition(transition, isEnabled)
    }

    override fun glassEffectUnion(id: Any, namespace: Namespace.ID): View {
        return super.glassEffectUnion(id, namespace)
    }

    override fun grayscale(amount: Double): View {
        return super.grayscale(amount)
    }

    override fun handlesExternalEvents(preferring: Set<String>, allowing: Set<String>): View {
        return super.handlesExternalEvents(preferring, allowing)
    }

    override fun headerProminence(prominence: Prominence): View {
        return super.headerProminence(prominence)
    }

    override fun help(text: String): View {
        return super.help(text)
    }

    override fun hidden(): View {
        return super.hidden()
    }

    override fun <V> highPriorityGesture(gesture: Gesture<V>, mask: GestureMask): View {
        return super.highPriorityGesture(gesture, mask)
    }

    override fun hoverEffect(effect: HoverEffect, isEnabled: Boolean): View {
        return super.hoverEffect(effect, isEnabled)
    }

    override fun hoverEffectDisabled(disabled: Boolean): View {
        return super.hoverEffectDisabled(disabled)
    }

    override fun hueRotation(angle: Double): View {
        return super.hueRotation(angle)
    }

    override fun ignoresSafeArea(regions: Int, edges: Int): View {
        return super.ignoresSafeArea(regions, edges)
    }

    override fun imageScale(scale: Image.Scale): View {
        return super.imageScale(scale)
    }

    override fun inspector(isPresented: Binding<Boolean>, content: () -> View): View {
        return super.inspector(isPresented, content)
    }

    override fun inspectorColumnWidth(width: Double): View {
        return super.inspectorColumnWidth(width)
    }

    override fun interactionActivityTrackingTag(tagValue: String): View {
        return super.interactionActivityTrackingTag(tagValue)
    }

    override fun interactiveDismissDisabled(isDisabled: Boolean): View {
        return super.interactiveDismissDisabled(isDisabled)
    }

    override fun invalidatableContent(value: Boolean): View {
        return super.invalidatableContent(value)
    }

    override fun italic(isActive: Boolean): View {
        return super.italic(isActive)
    }

    override fun kerning(kerning: Double): View {
        return super.kerning(kerning)
    }

    override fun keyboardOptionsModifierView(modifier: (KeyboardOptions) -> KeyboardOptions): View {
        return super.keyboardOptionsModifierView(modifier)
    }

    override fun keyboardType(type: Int): View {
        return super.keyboardType(type)
    }

    override fun labelIconToTitleSpacing(spacing: Double): View {
        return super.labelIconToTitleSpacing(spacing)
    }

    override fun labelReservedIconWidth(width: Double): View {
        return super.labelReservedIconWidth(width)
    }

    override fun labelStyle(labelStyle: Int): View {
        return super.labelStyle(labelStyle)
    }

    override fun labeledContentStyle(style: LabeledContentStyle): View {
        return super.labeledContentStyle(style)
    }

    override fun labelsHidden(): View {
        return super.labelsHidden()
    }

    override fun layoutDirectionBehavior(behavior: LayoutDirectionBehavior): View {
        return super.layoutDirectionBehavior(behavior)
    }

    override fun layoutImplementationVersion(version: Int): View {
        return super.layoutImplementationVersion(version)
    }

    override fun layoutPriority(value: Double): View {
        return super.layoutPriority(value)
    }

    override fun lineHeight(lineHeight: Any): View {
        return super.lineHeight(lineHeight)
    }

    override fun lineLimit(limit: Int, reserve: Boolean): View {
        return super.lineLimit(limit, reserve)
    }

    override fun lineSpacing(lineSpacing: Double): View {
        return super.lineSpacing(lineSpacing)
    }

    override fun listItemTint(tint: Color): View {
        return super.listItemTint(tint)
    }

    override fun listRowBackground(view: View?): View {
        return super.listRowBackground(view)
    }

    override fun listRowInsets(insets: EdgeInsets): View {
        return super.listRowInsets(insets)
    }

    override fun listRowSeparator(visibility: Int, edges: Int): View {
        return super.listRowSeparator(visibility, edges)
    }

    override fun listRowSeparatorTint(color: Color, edges: VerticalEdge.Set): View {
        return super.listRowSeparatorTint(color, edges)
    }

    override fun listRowSpacing(spacing: Double?): View {
        return super.listRowSpacing(spacing)
    }

    override fun listSectionIndexVisibility(visibility: Visibility): View {
        return super.listSectionIndexVisibility(visibility)
    }

    override fun listSectionSeparator(visibility: Visibility, edges: VerticalEdge.Set): View {
        return super.listSectionSeparator(visibility, edges)
    }

    override fun listSectionSeparatorTint(color: Color, edges: VerticalEdge.Set): View {
        return super.listSectionSeparatorTint(color, edges)
    }

    override fun listSectionSpacing(spacing: Double): View {
        return super.listSectionSpacing(spacing)
    }

    override fun listStyle(style: Int): View {
        return super.listStyle(style)
    }

    override fun luminanceToAlpha(): View {
        return super.luminanceToAlpha()
    }

    override fun mask(horizontalAlignment: String, verticalAlignment: String, mask: View): View {
        return super.mask(horizontalAlignment, verticalAlignment, mask)
    }

    override fun <ID> matchedGeometryEffect(id: Any, namespace: Any, properties: MatchedGeometryProperties, anchor: UnitPoint, isSource: Boolean): View {
        return super.matchedGeometryEffect<ID>(id, namespace, properties, anchor, isSource)
    }

    override fun material3BottomAppBar(options: @Composable (Material3BottomAppBarOptions) -> Material3BottomAppBarOptions): View {
        return super.material3BottomAppBar(options)
    }

    override fun material3Button(options: @Composable (Material3ButtonOptions) -> Material3ButtonOptions): View {
        return super.material3Button(options)
    }

    override fun material3ColorScheme(colorScheme: @Composable (ColorScheme, Boolean) -> ColorScheme): View {
        return super.material3ColorScheme(colorScheme)
    }

    override fun material3NavigationBar(options: @Composable (Material3NavigationBarOptions) -> Material3NavigationBarOptions): View {
        return super.material3NavigationBar(options)
    }

    override fun material3Ripple(options: @Composable (Material3RippleOptions) -> Material3RippleOptions): View {
        return super.material3Ripple(options)
    }

    override fun material3SegmentedButton(options: @Composable (Material3SegmentedButtonOptions) -> Material3SegmentedButtonOptions): View {
        return super.material3SegmentedButton(options)
    }

    override fun material3Text(options: @Composable (Material3TextOptions) -> Material3TextOptions): View {
        return super.material3Text(options)
    }

    override fun material3TextField(options: @Composable (Material3TextFieldOptions) -> Material3TextFieldOptions): View {
        return super.material3TextField(options)
    }

    override fun material3TopAppBar(options: @Composable (Material3TopAppBarOptions) -> Material3TopAppBarOptions): View {
        return super.material3TopAppBar(options)
    }

    override fun materialColorScheme(colorScheme: @Composable (ColorScheme, Boolean) -> ColorScheme): View {
        return super.materialColorScheme(colorScheme)
    }

    override fun menuActionDismissBehavior(behavior: Int): View {
        return super.menuActionDismissBehavior(behavior)
    }

    override fun menuIndicator(visibility: Visibility): View {
        return super.menuIndicator(visibility)
    }

    override fun menuOrder(order: Int): View {
        return super.menuOrder(order)
    }

    override fun menuStyle(style: Int): View {
        return super.menuStyle(style)
    }

    override fun minimumScaleFactor(factor: Double): View {
        return super.minimumScaleFactor(factor)
    }

    override fun modifier(modifier: ViewModifier): View {
        return super.modifier(modifier)
    }

    override fun monospaced(isActive: Boolean): View {
        return super.monospaced(isActive)
    }

    override fun monospacedDigit(): View {
        return super.monospacedDigit()
    }

    override fun moveDisabled(disabled: Boolean): View {
        return super.moveDisabled(disabled)
    }

    override fun multilineTextAlignment(alignment: Int): View {
        return super.multilineTextAlignment(alignment)
    }

    override fun navigationBarBackButtonHidden(hidden: Boolean): View {
        return super.navigationBarBackButtonHidden(hidden)
    }

    override fun navigationBarTitleDisplayMode(mode: Int): View {
        return super.navigationBarTitleDisplayMode(mode)
    }

    override fun navigationDestination(destinationKey: String, destination: (Any) -> View): View {
        return super.navigationDestination(destinationKey, destination)
    }

    override fun navigationDestinationLayoutHints(destinationKey: String, title: Text?, priority: Int?): View {
        return super.navigationDestinationLayoutHints(destinationKey, title, priority)
    }

    override fun navigationDocument(url: URL): View {
        return super.navigationDocument(url)
    }

    override fun navigationSplitViewColumnWidth(ideal: Double): View {
        return super.navigationSplitViewColumnWidth(ideal)
    }

    override fun navigationSplitViewStyle(style: NavigationSplitViewStyle): View {
        return super.navigationSplitViewStyle(style)
    }

    override fun navigationStackLayoutHints(title: Text?, priority: Int?): View {
        return super.navigationStackLayoutHints(title, priority)
    }

    override fun navigationStackTransitions(transitions: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View {
        return super.navigationStackTransitions(transitions)
    }

    override fun navigationSubtitle(subtitle: String): View {
        return super.navigationSubtitle(subtitle)
    }

    override fun navigationTitle(title: String): View {
        return super.navigationTitle(title)
    }

    override fun offset(x: Double, y: Double): View {
        return super.offset(x, y)
    }



    override fun onContinueUserActivity(activityType: String, action: (Any) -> Unit): View {
        return super.onContinueUserActivity(activityType, action)
    }

    override fun onContinuousHover(coordinateSpace: CoordinateSpaceProtocol, action: (HoverPhase) -> Unit): View {
        return super.onContinuousHover(coordinateSpace, action)
    }

    override fun onDragSessionUpdated(action: (DragSession) -> Unit): View {
        return super.onDragSessionUpdated(action)
    }

    override fun onDropSessionUpdated(action: (DropSession) -> Unit): View {
        return super.onDropSessionUpdated(action)
    }

    override fun <T> onGeometryChange(type: KClass<*>, transform: (GeometryProxy) -> T, action: (T) -> Unit): View {
        return super.onGeometryChange(type, transform, action)
    }

    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T) -> Unit): View {
        return super.onGeometryChangeErased(transform, action)
    }

    override fun onHover(action: (Boolean) -> Unit): View {
        return super.onHover(action)
    }

    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, action: () -> Unit): View {
        return super.onLongPressGesture(minimumDuration, maximumDistance, action)
    }

    override fun onOpenURL(action: (URL) -> Unit): View {
        return super.onOpenURL(action)
    }

    override fun onOpenURLString(action: (String) -> Unit): View {
        return super.onOpenURLString(action)
    }

    override fun onPreferenceChange(key: Any, defaultValue: Any, reduce: (Any, Any) -> Any, action: (Any) -> Unit): View {
        return super.onPreferenceChange(key, defaultValue, reduce, action)
    }

    override fun <P : Publisher<Output, *>, Output> onReceive(publisher: P, action: (Output) -> Unit): View {
        return super.onReceive(publisher, action)
    }

    override fun onSubmit(triggers: Int, action: () -> Unit): View {
        return super.onSubmit(triggers, action)
    }

    override fun onTapGesture(count: Int, coordinateSpace: Int, name: Any?, action: (Double, Double) -> Unit): View {
        return super.onTapGesture(count, coordinateSpace, name, action)
    }

    override fun opacity(opacity: Double): View {
        return super.opacity(opacity)
    }

    override fun overlay(horizontalAlignment: String, verticalAlignment: String, overlay: View): View {
        return super.overlay(horizontalAlignment, verticalAlignment, overlay)
    }

    override fun padding(top: Double, leading: Double, bottom: Double, trailing: Double): View {
        return super.padding(top, leading, bottom, trailing)
    }

    override fun persistentSystemOverlays(visibility: Visibility): View {
        return super.persistentSystemOverlays(visibility)
    }

    override fun pickerStyle(style: Int): View {
        return super.pickerStyle(style)
    }

    override fun popover_2(isPresented: Binding<Boolean>, attachmentAnchor: Any, arrowEdge: Edge, content: () -> View): View {
        return super.popover_2(isPresented, attachmentAnchor, arrowEdge, content)
    }

    override fun position(x: Double, y: Double): View {
        return super.position(x, y)
    }

    override fun preference(key: Any, value: Any): View {
        return super.preference(key, value)
    }

    override fun preferredColorScheme(colorScheme: Int?): View {
        return super.preferredColorScheme(colorScheme)
    }

    /**
     * Reads and writes the environment box that Evaluate fills; a write here lasts until the next
     * evaluation assigns the environment value again.
     */
    internal var goldStore: GoldStore
        get() = _goldStore.wrappedValue
        set(newValue) {
            _goldStore.wrappedValue = newValue
        }

    // Copies the struct with its current state values.
    override fun scopy(): MutableStruct = PowerupSelectionView(
        consumableManager,
        powerupLevelStore,
        selectedPowerups,
        selectedFinisher,
        settings,
        modeConfiguration,
        battleContext,
        tournamentRunConfiguration,
        tournamentAttemptGate,
        onPrepareTournamentAttempt,
        onAbortPreparedTournamentAttempt,
        onTournamentAttemptStarted,
        onTournamentCheckpoint,
        onTournamentAttemptSealed,
        dailyChallengeRun,
        onBeginDailyChallengeAttempt,
        onDailyChallengeAttemptFinished,
        onReturnToMainMenu,
        showingInsufficientFunds,
        lastAttemptedPowerup,
        lastAttemptedFinisher,
        showingFinisherChooser,
        didPresentInitialFinisherChooser,
        showingGame,
        showingLoading,
        upgradePowerup,
        helpPowerup,
        showingGameplayUnavailable,
        tournamentUnavailableMessage,
        preparedTournamentRunConfiguration,
        preparedDailyChallengeRun,
        isPreparingTournamentAttempt,
        onlineVersionRequestToken,
        onlineVersionError,
        didResolveBattleTurn,
        battleReplayReference,
        tournamentReplayExpiresAt,
        battleSubmissionErrorMessage,
        pendingBattleSubmissionResult,
        didReserveTournamentConsumables,
        didReserveDailyChallengeConsumables,
        latestTournamentGameplaySnapshot,
        didForwardTournamentAttemptSeal,
    )
    override fun toolbarBackground(style: ShapeStyle): View = super.toolbarBackground(style)
    override fun toolbarBackgroundVisibility(visibility: Int, bars: Array<Int>): View = super.toolbarBackgroundVisibility(visibility, bars)
    override fun toolbarColorScheme(colorScheme: Int?, bars: Array<Int>): View = super.toolbarColorScheme(colorScheme, bars)
    @Deprecated("Unavailable")
    override fun toolbarRole(role: ToolbarRole): View = super.toolbarRole(role)
    override fun toolbarTitleDisplayMode(displayMode: Int): View = super.toolbarTitleDisplayMode(displayMode)
    override fun toolbarTitleMenu(content: () -> View): View = super.toolbarTitleMenu(content)
    override fun toolbarVisibility(visibility: Int, bars: Array<Int>): View = super.toolbarVisibility(visibility, bars)
    override fun tracking(tracking: Double): View = super.tracking(tracking)
    override fun transition(transition: AnyTransition): View = super.transition(transition)
    override fun truncationMode(mode: Text.TruncationMode): View = super.truncationMode(mode)
    @Deprecated("Unavailable")
    override fun typeSelectEquivalent(equivalent: String): View = super.typeSelectEquivalent(equivalent)
    override fun underline(active: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View = super.underline(active, pattern, color)
    @Deprecated("Unavailable")
    override fun unredacted(): View = super.unredacted()
    /**
     * Calls the MutableStruct default; each stored property's setter calls it before writing.
     */
    override fun willmutate() = super.willmutate()
    override fun writingDirection(writingDirection: Text.WritingDirectionStrategy): View = super.writingDirection(writingDirection)
    override fun zIndex(value: Double): View = super.zIndex(value)
    @Composable
    override fun Compose(context: ComposeContext): ComposeResult = super.Compose(context)
    @Deprecated("Unavailable")
    override fun accessibilityAction(action: () -> Unit, label: () -> View): View = super.accessibilityAction(action, label)
    @Deprecated("Unavailable")
    override fun accessibilityActivationPoint(point: UnitPoint): View = super.accessibilityActivationPoint(point)
    override fun accessibilityAddTraits(traits: AccessibilityTraits): View = super.accessibilityAddTraits(traits)
    override fun accessibilityHeading(level: AccessibilityHeadingLevel): View = super.accessibilityHeading(level)
    override fun accessibilityHint(hint: LocalizedStringResource): View = super.accessibilityHint(hint)
    override fun accessibilityLabel(label: LocalizedStringResource, isEnabled: Boolean): View = super.accessibilityLabel(label, isEnabled)
    @Deprecated("Unavailable")
    override fun accessibilityRotor(label: String, ranges: Array<IntRange>): View = super.accessibilityRotor(label, ranges)
    @Deprecated("Unavailable")
    override fun <V> accessibilityShowsLargeContentViewer(content: () -> View): View = super.accessibilityShowsLargeContentViewer<V>(content)
    override fun accessibilityValue(value: LocalizedStringResource): View = super.accessibilityValue(value)
    override fun animation(animation: Animation?, value: Any?): View = super.animation(animation, value)
    override fun aspectRatio(aspectRatio: Double?, contentMode: ContentMode): View = super.aspectRatio(aspectRatio, contentMode)
    override fun background(alignment: Alignment, content: () -> View): View = super.background(alignment, content)
    override fun badge(content: String?): View = super.badge(content)
    override fun blendMode(blendMode: BlendMode): View = super.blendMode(blendMode)
    override fun buttonStyle(style: ButtonStyle): View = super.buttonStyle(style)
    override fun clipShape(shape: Shape, eoFill: Boolean, antialiased: Boolean): View = super.clipShape(shape, eoFill, antialiased)
    override fun colorScheme(colorScheme: ColorScheme): View = super.colorScheme(colorScheme)
    @Deprecated("Unavailable")
    override fun containerBackground(style: ShapeStyle, alignment: ContainerBackgroundPlacement): View = super.containerBackground(style, alignment)
    @Deprecated("Unavailable")
    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment): View = super.containerRelativeFrame(axes, alignment)
    override fun contentMargins(edges: Int, top: Double, leading: Double, bottom: Double, trailing: Double, placement: Int): View = super.contentMargins(edges, top, leading, bottom, trailing, placement)
    @Deprecated("Unavailable")
    override fun contentShape(shape: Shape, eoFill: Boolean): View = super.contentShape(shape, eoFill)
    override fun contextMenu(content: () -> View, preview: () -> View): View = super.contextMenu(content, preview)
    override fun datePickerStyle(style: DatePickerStyle): View = super.datePickerStyle(style)
    @Deprecated("Unavailable")
    override fun dialogSuppressionToggle(isSuppressed: Binding<Boolean>): View = super.dialogSuppressionToggle(isSuppressed)
    @Deprecated("Unavailable")
    override fun dragContainer(type: KClass<*>, itemID: (Any) -> Any, selection: Namespace.ID?, dataItems: (Any) -> Collection<*>): View = super.dragContainer(type, itemID, selection, dataItems)
    override fun drawingGroup(opaque: Boolean, colorMode: ColorRenderingMode): View = super.drawingGroup(opaque, colorMode)
    @Deprecated("Unavailable")
    override fun dynamicTypeSize(size: DynamicTypeSize): View = super.dynamicTypeSize(size)
    override fun environmentObject(type: KClass<*>, value: Any): View = super.environmentObject(type, value)
    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View = super.fixedSize(horizontal, vertical)
    override fun <Value> focused(condition: Binding<Value>, equals: Value): View = super.focused<Value>(condition, equals)
    override fun fontDesign(design: Font.Design?): View = super.fontDesign(design)
    override fun fontWeight(weight: Font.Weight?): View = super.fontWeight(weight)
    @Deprecated("Unavailable")
    override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle): View = super.foregroundStyle(primary, secondary)
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: Alignment): View = super.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment)
    override fun <V> gesture(gesture: Gesture<V>, isEnabled: Boolean): View = super.gesture<V>(gesture, isEnabled)
    @Deprecated("Unavailable")
    override fun help(text: LocalizedStringResource): View = super.help(text)
    @Deprecated("Unavailable")
    override fun <V> highPriorityGesture(gesture: Gesture<V>, isEnabled: Boolean): View = super.highPriorityGesture<V>(gesture, isEnabled)
    override fun hueRotation(angle: Angle): View = super.hueRotation(angle)
    override fun ignoresSafeArea(regions: SafeAreaRegions, edges: Edge.Set): View = super.ignoresSafeArea(regions, edges)
    @Deprecated("Unavailable")
    override fun inspectorColumnWidth(ideal: Double?, min: Double, max: Double?): View = super.inspectorColumnWidth(ideal, min, max)
    override fun keyboardType(type: UIKeyboardType): View = super.keyboardType(type)
    override fun labelStyle(style: LabelStyle): View = super.labelStyle(style)
    override fun lineLimit(number: Int?): View = super.lineLimit(number)
    @Deprecated("Unavailable")
    override fun listItemTint(tint: ListItemTint): View = super.listItemTint(tint)
    override fun listRowSeparator(visibility: Visibility, edges: VerticalEdge.Set): View = super.listRowSeparator(visibility, edges)
    @Deprecated("Unavailable")
    override fun listSectionSpacing(spacing: ListSectionSpacing): View = super.listSectionSpacing(spacing)
    override fun listStyle(style: ListStyle): View = super.listStyle(style)
    override fun mask(alignment: Alignment, mask: () -> View): View = super.mask(alignment, mask)
    override fun menuActionDismissBehavior(behavior: MenuActionDismissBehavior): View = super.menuActionDismissBehavior(behavior)
    override fun menuOrder(order: MenuOrder): View = super.menuOrder(order)
    override fun menuStyle(style: MenuStyle): View = super.menuStyle(style)
    override fun multilineTextAlignment(alignment: Text.AlignmentStrategy): View = super.multilineTextAlignment(alignment)
    override fun navigationBarTitleDisplayMode(displayMode: NavigationBarItem.TitleDisplayMode): View = super.navigationBarTitleDisplayMode(displayMode)
    override fun navigationDestination(item: () -> Any?, onSet: (Any?) -> Unit, content: (Any?) -> View): View = super.navigationDestination(item, onSet, content)
    override fun navigationDestinationLayoutHints(key: String, title: Text, titleDisplayMode: ToolbarTitleDisplayMode): View = super.navigationDestinationLayoutHints(key, title, titleDisplayMode)
    @Deprecated("Unavailable")
    override fun navigationSplitViewColumnWidth(ideal: Double?, min: Double, max: Double?): View = super.navigationSplitViewColumnWidth(ideal, min, max)
    override fun navigationStackLayoutHints(title: Text, titleDisplayMode: ToolbarTitleDisplayMode): View = super.navigationStackLayoutHints(title, titleDisplayMode)
    @Deprecated("Unavailable")
    override fun navigationSubtitle(subtitle: LocalizedStringResource): View = super.navigationSubtitle(subtitle)
    override fun navigationTitle(title: LocalizedStringResource): View = super.navigationTitle(title)
    override fun offset(offset: CGSize): View = super.offset(offset)
    override fun <T> onGeometryChange(type: KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View = super.onGeometryChange<T>(type, transform, action)
    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View = super.onGeometryChangeErased<T>(transform, action)
    override fun onOpenURL(prefersInApp: Boolean): View = super.onOpenURL(prefersInApp)
    override fun onSubmit(of: SubmitTriggers, action: () -> Unit): View = super.onSubmit(of, action)
    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, perform: (CGPoint) -> Unit): View = super.onTapGesture(count, coordinateSpace, perform)
    override fun overlay(alignment: Alignment, content: () -> View): View = super.overlay(alignment, content)
    override fun padding(length: Double?): View = super.padding(length)
    override fun pickerStyle(style: PickerStyle): View = super.pickerStyle(style)
    override fun position(position: CGPoint): View = super.position(position)
    @Deprecated("Unavailable")
    override fun presentationBackground(style: ShapeStyle): View = super.presentationBackground(style)
    @Deprecated("Unavailable")
    override fun presentationCompactAdaptation(horizontal: PresentationAdaptation, vertical: PresentationAdaptation): View = super.presentationCompactAdaptation(horizontal, vertical)
    override fun presentationDetents(detents: Set<PresentationDetent>): View = super.presentationDetents(detents)
    override fun presentationDragIndicator(visibility: Visibility): View = super.presentationDragIndicator(visibility)
    override fun progressViewStyle(style: ProgressViewStyle): View = super.progressViewStyle(style)
    override fun redacted(reason: RedactionReasons): View = super.redacted(reason)
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, perspective: Double): View = super.rotation3DEffect(angle, axis, perspective)
    override fun rotationEffect(angle: Angle): View = super.rotationEffect(angle)
    @Deprecated("Unavailable")
    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View = super.safeAreaBar(edge, alignment, spacing, content)
    @Deprecated("Unavailable")
    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View = super.safeAreaInset(edge, alignment, spacing, content)
    @Deprecated("Unavailable")
    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View = super.safeAreaPadding(edges, length)
    override fun scaleEffect(x: Double, y: Double, anchor: UnitPoint): View = super.scaleEffect(x, y, anchor)
    @Deprecated("Unavailable")
    override fun scenePadding(padding: ScenePadding, edges: Edge.Set): View = super.scenePadding(padding, edges)
    override fun scrollContentBackground(visibility: Visibility): View = super.scrollContentBackground(visibility)
    override fun scrollDismissesKeyboard(mode: ScrollDismissesKeyboardMode): View = super.scrollDismissesKeyboard(mode)

    override fun toolbarBackground(visibility: Visibility, vararg bars: ToolbarPlacement): View {
        return super<View>.toolbarBackground(visibility, *bars)
    }

    @Deprecated("")
    override fun accessibilityAction(named: Text, action: () -> Unit): View {
        return super<View>.accessibilityAction(named, action)
    }

    @Deprecated("")
    override fun accessibilityCustomContent(key: AccessibilityCustomContentKey, label: Text, value: Any?): View {
        return super<View>.accessibilityCustomContent(key, label, value)
    }

    @Deprecated("")
    override fun accessibilityCustomContent(key: AccessibilityCustomContentKey, label: LocalizedStringKey, value: Any?): View {
        return super<View>.accessibilityCustomContent(key, label, value)
    }

    @Deprecated("")
    override fun <EntryModel> accessibilityRotor(key: LocalizedStringKey, entries: Array<EntryModel>, value: Any?): View {
        return super<View>.accessibilityRotor(key, entries, value)
    }

    @Deprecated("")
    override fun accessibilityCustomContent(label: Text, value: Text, emptyIfValueNil: Any?): View {
        return super<View>.accessibilityCustomContent(label, value, emptyIfValueNil)
    }

    @Deprecated("")
    override fun <EntryModel, ID> accessibilityRotor(key: LocalizedStringKey, entries: Array<EntryModel>, value: Any?, value2: Any?): View {
        return super<View>.accessibilityRotor<EntryModel, ID>(key, entries, value, value2)
    }

    @Deprecated("")
    override fun accessibilityCustomContent(key: LocalizedStringKey, label: String, value: Any?): View {
        return super<View>.accessibilityCustomContent(key, label, value)
    }

    @Deprecated("")
    override fun <EntryModel: Identifiable<*>> accessibilityRotor(label: Text, entries: Array<EntryModel>, value: Any?): View {
        return super<View>.accessibilityRotor(label, entries, value)
    }

    @Deprecated("")
    override fun accessibilityCustomContent(key: LocalizedStringKey, label: Text, value: Any?): View {
        return super<View>.accessibilityCustomContent(key, label, value)
    }

    @Deprecated("")
    override fun <EntryModel, ID> accessibilityRotor(label: Text, entries: Array<EntryModel>, entryID: Any?, value: Any?): View {
        return super<View>.accessibilityRotor<EntryModel, ID>(label, entries, entryID, value)
    }

    @Deprecated("")
    override fun accessibilityCustomContent(key: LocalizedStringKey, label: LocalizedStringKey, value: Any?): View {
        return super<View>.accessibilityCustomContent(key, label, value)
    }

    override fun confirmationDialog(title: Text, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions)
    }

    @Deprecated("")
    override fun dragContainer(sources: KClass<*>, id: Namespace.ID?, items: Array<Any>, dragSource: (Array<Any>) -> Collection<*>): View {
        return super<View>.dragContainer(sources, id, items, dragSource)
    }

    override fun <D> navigationDestination(item: Binding<D>, destination: (D) -> View): View {
        return super<View>.navigationDestination(item, destination)
    }

    override fun overlay(overlay: ShapeStyle, shape: Shape, eoFill: Boolean, antialiased: Boolean): View {
        return super<View>.overlay(overlay, shape, eoFill, antialiased)
    }

    override fun <T> alert(title: LocalizedStringResource, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View, message: (T) -> View): View {
        return super<View>.alert(title, isPresented, presenting, actions, message)
    }

    override fun background(style: ShapeStyle, edges: Edge.Set): View {
        return super<View>.background(style, edges)
    }

    override fun <T> confirmationDialog(title: LocalizedStringResource, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T) -> View, message: (T) -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, presenting, actions, message)
    }

    @Deprecated("")
    override fun <EntryModel> accessibilityRotor(label: LocalizedStringResource, entries: Array<EntryModel>, entryLabel: Any?): View {
        return super<View>.accessibilityRotor(label, entries, entryLabel)
    }

    override fun alert(title: LocalizedStringResource, isPresented: Binding<Boolean>, actions: () -> View): View {
        return super<View>.alert(title, isPresented, actions)
    }

    override fun background(style: ShapeStyle, shape: Shape, fillStyle: FillStyle): View {
        return super<View>.background(style, shape, fillStyle)
    }

    override fun confirmationDialog(title: LocalizedStringResource, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions)
    }

    override fun overlay(content: View, alignment: Alignment): View {
        return super<View>.overlay(content, alignment)
    }

    @Deprecated("")
    override fun <EntryModel, ID> accessibilityRotor(label: LocalizedStringResource, entries: Array<EntryModel>, entryID: Any?, entryLabel: Any?): View {
        return super<View>.accessibilityRotor<EntryModel, ID>(label, entries, entryID, entryLabel)
    }

    override fun alert(title: LocalizedStringResource, isPresented: Binding<Boolean>, actions: () -> View, message: () -> View): View {
        return super<View>.alert(title, isPresented, actions, message)
    }

    override fun background(style: ShapeStyle, shape: Shape, eoFill: Boolean, antialiased: Boolean): View {
        return super<View>.background(style, shape, eoFill, antialiased)
    }

    override fun confirmationDialog(title: LocalizedStringResource, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View, message: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions, message)
    }

    @Deprecated("")
    override fun accessibilityRotor(systemRotor: AccessibilitySystemRotor, entries: () -> AccessibilityRotorContent): View {
        return super<View>.accessibilityRotor(systemRotor, entries)
    }

    override fun <T> alert(title: LocalizedStringKey, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View): View {
        return super<View>.alert(title, isPresented, presenting, actions)
    }

    override fun background(content: View, alignment: Alignment): View {
        return super<View>.background(content, alignment)
    }

    override fun <T> confirmationDialog(title: LocalizedStringKey, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T) -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, presenting, actions)
    }

    override fun <T> alert(title: LocalizedStringKey, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View, message: (T) -> View): View {
        return super<View>.alert(title, isPresented, presenting, actions, message)
    }

    override fun <T> confirmationDialog(title: LocalizedStringKey, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T) -> View, message: (T) -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, presenting, actions, message)
    }

    @Deprecated("")
    override fun <EntryModel: Identifiable<*>> accessibilityRotor(systemRotor: AccessibilitySystemRotor, entries: Array<EntryModel>, entryLabel: Any?): View {
        return super<View>.accessibilityRotor(systemRotor, entries, entryLabel)
    }

    override fun alert(title: LocalizedStringKey, isPresented: Binding<Boolean>, actions: () -> View): View {
        return super<View>.alert(title, isPresented, actions)
    }

    override fun confirmationDialog(title: LocalizedStringKey, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions)
    }

    @Deprecated("")
    override fun <EntryModel, ID> accessibilityRotor(systemRotor: AccessibilitySystemRotor, entries: Array<EntryModel>, entryID: Any?, entryLabel: Any?): View {
        return super<View>.accessibilityRotor<EntryModel, ID>(systemRotor, entries, entryID, entryLabel)
    }

    override fun alert(title: LocalizedStringKey, isPresented: Binding<Boolean>, actions: () -> View, message: () -> View): View {
        return super<View>.alert(title, isPresented, actions, message)
    }

    override fun confirmationDialog(title: LocalizedStringKey, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View, message: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions, message)
    }

    @Deprecated("")
    override fun accessibilityRotor(key: LocalizedStringKey, entries: () -> AccessibilityRotorContent): View {
        return super<View>.accessibilityRotor(key, entries)
    }

    override fun alert(title: Text, getIsPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, actions: View): View {
        return super<View>.alert(title, getIsPresented, setIsPresented, actions)
    }

    override fun confirmationDialog(title: Text, getIsPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, titleVisibility: Int, actions: View): View {
        return super<View>.confirmationDialog(title, getIsPresented, setIsPresented, titleVisibility, actions)
    }

    override fun alert(title: Text, getIsPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, actions: View, message: View): View {
        return super<View>.alert(title, getIsPresented, setIsPresented, actions, message)
    }

    override fun confirmationDialog(title: Text, getIsPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, titleVisibility: Int, actions: View, message: View): View {
        return super<View>.confirmationDialog(title, getIsPresented, setIsPresented, titleVisibility, actions, message)
    }

    override fun <T> alert(title: Text, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View): View {
        return super<View>.alert(title, isPresented, presenting, actions)
    }

    override fun <T> confirmationDialog(title: Text, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T) -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, presenting, actions)
    }

    override fun <T> alert(title: Text, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View, message: (T) -> View): View {
        return super<View>.alert(title, isPresented, presenting, actions, message)
    }

    override fun <T> confirmationDialog(title: Text, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T) -> View, message: (T) -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, presenting, actions, message)
    }

    @Deprecated("")
    override fun accessibilityRotor(label: Text, entries: () -> AccessibilityRotorContent): View {
        return super<View>.accessibilityRotor(label, entries)
    }

    override fun alert(title: Text, isPresented: Binding<Boolean>, actions: () -> View): View {
        return super<View>.alert(title, isPresented, actions)
    }

    override fun alert(title: Text, isPresented: Binding<Boolean>, actions: () -> View, message: () -> View): View {
        return super<View>.alert(title, isPresented, actions, message)
    }

    override fun confirmationDialog(title: Text, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View, message: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions, message)
    }

    // Delegates to the memberwise constructor, which supplies its own defaults for the remaining properties.
    constructor(settings: GameSettings, modeConfiguration: GameplayModeConfiguration = GameplayModeConfiguration.standard.sref(), battleContext: GameCenterBattleLaunchContext? = null, tournamentRunConfiguration: TournamentGameplayRunConfiguration? = null, tournamentAttemptGate: ((TournamentGameplayRunConfiguration) -> Boolean)? = null, onPrepareTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Any?)? = null, onAbortPreparedTournamentAttempt: (suspend (TournamentGameplayRunConfiguration) -> Any?)? = null, onTournamentAttemptStarted: ((TournamentGameplaySnapshot) -> Unit)? = null, onTournamentCheckpoint: ((TournamentGameplaySnapshot) -> Unit)? = null, onTournamentAttemptSealed: ((TournamentGameplayResult, Date?) -> Unit)? = null, dailyChallengeRun: DailyChallengeRun? = null, onBeginDailyChallengeAttempt: (() -> DailyChallengeRun?)? = null, onDailyChallengeAttemptFinished: ((DailyChallengeRun, Boolean) -> DailyChallengeAttemptResolution?)? = null, onReturnToMainMenu: (() -> Unit)? = null): this(settings = settings, modeConfiguration = modeConfiguration, battleContext = battleContext, tournamentRunConfiguration = tournamentRunConfiguration, tournamentAttemptGate = tournamentAttemptGate, onPrepareTournamentAttempt = onPrepareTournamentAttempt, onAbortPreparedTournamentAttempt = onAbortPreparedTournamentAttempt, onTournamentAttemptStarted = onTournamentAttemptStarted, onTournamentCheckpoint = onTournamentCheckpoint, onTournamentAttemptSealed = onTournamentAttemptSealed, dailyChallengeRun = dailyChallengeRun, onBeginDailyChallengeAttempt = onBeginDailyChallengeAttempt, onDailyChallengeAttemptFinished = onDailyChallengeAttemptFinished, onReturnToMainMenu = onReturnToMainMenu,
        consumableManager = ConsumableManager.shared, powerupLevelStore = PowerupLevelStore.standard, selectedPowerups = arrayOf(), selectedFinisher = null, showingInsufficientFunds = false,
        lastAttemptedPowerup = null, lastAttemptedFinisher = null, showingFinisherChooser = false, didPresentInitialFinisherChooser = false, showingGame = false, showingLoading = false,
        upgradePowerup = null, helpPowerup = null, showingGameplayUnavailable = false, tournamentUnavailableMessage = null, preparedTournamentRunConfiguration = null,
        preparedDailyChallengeRun = null, isPreparingTournamentAttempt = false, onlineVersionRequestToken = null, onlineVersionError = null, didResolveBattleTurn = false,
        battleReplayReference = null, tournamentReplayExpiresAt = null, battleSubmissionErrorMessage = null, pendingBattleSubmissionResult = null,
        didReserveTournamentConsumables = false, didReserveDailyChallengeConsumables = false, latestTournamentGameplaySnapshot = null, didForwardTournamentAttemptSeal = false, privatep = null)
}
