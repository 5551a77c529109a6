/*
 * Draws the Odyssey home screen and switches to the run screen when showingRun becomes true. The
 * screen shows stats, a continue strip, power-up levels and a perk almanac, and it starts or
 * resumes runs. Each piece of UI state sits in a skip.ui State wrapper. Evaluate rebinds every
 * wrapper to a rememberSaveable holder before the body composes, and the private properties read
 * and write through those wrappers. Saved-run facts come from OdysseyRunSaveStore.shared.
 * refreshSavedRunStatus syncs the cloud and reloads them, and it runs on appear and from the
 * save-change notification handlers. Starting or continuing a run goes through
 * MenuTransitionCoordinator, and showingRun flips only once the transition covers the menu; a
 * cloud/local conflict first shows a prompt whose two choices write a snapshot and then continue.
 * The companion holds the composable bodies and callbacks as static functions that take the view
 * explicitly; dispatcher objects built with a numeric id call them.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import kotlin.reflect.KClass
import skip.foundation.Date
import skip.foundation.LocalizedStringResource
import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.URL
import skip.foundation.formatted
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.Error
import skip.lib.MutableStruct
import skip.lib.Result
import skip.lib.Set
import skip.lib.TaskPriority
import skip.lib.Tuple3
import skip.lib.arrayOf
import skip.lib.filter
import skip.lib.infinity
import skip.lib.joined
import skip.lib.max
import skip.lib.min
import skip.lib.setOf
import skip.lib.sref
import skip.lib.uppercased
import skip.model.publisher
import skip.ui.AccessibilityActionKind
import skip.ui.AccessibilityCustomContentKey
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.Axis
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.Button
import skip.ui.Color
import skip.ui.ColorScheme
import skip.ui.ComposeBuilder
import androidx.compose.runtime.Composer
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ContentMarginPlacement
import skip.ui.ContentMode
import skip.ui.CoordinateSpaceProtocol
import skip.ui.DismissAction
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.EnvironmentValues
import skip.ui.FillStyle
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.HorizontalEdge
import skip.ui.Image
import skip.ui.KeyboardShortcut
import skip.ui.LocalizedStringKey
import skip.ui.Namespace
import skip.ui.PickerStyle
import skip.ui.PreferenceKey
import skip.ui.PresentationAdaptation
import skip.ui.PresentationDetent
import skip.ui.ProgressViewStyle
import skip.ui.Rectangle
import skip.ui.RedactionReasons
import skip.ui.Renderable
import skip.ui.RoundedRectangle
import skip.ui.ScenePadding
import skip.ui.ScrollDismissesKeyboardMode
import skip.ui.ScrollIndicatorVisibility
import skip.ui.ScrollView
import skip.ui.SearchFieldPlacement
import skip.ui.SensoryFeedback
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.Spacer
import skip.ui.State
import skip.ui.SubmitLabel
import skip.ui.SubmitTriggers
import skip.ui.SymbolVariants
import skip.ui.TabViewStyle
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.TextEditorStyle
import skip.ui.TextFieldStyle
import skip.ui.TextInputAutocapitalization
import skip.ui.ToolbarPlacement
import skip.ui.ToolbarTitleDisplayMode
import skip.ui.UITextContentType
import skip.ui.UnitPoint
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.Visibility
import skip.ui.ZStack
import skip.ui.fd

/**
 * A struct-style view: MutableStruct lets the view framework copy it through scopy, and the copy
 * gets the current values of every state property. The dismiss action and the rebinding to
 * remembered state happen again in the copy's own Evaluate.
 */
class OdysseyHomeView: View, MutableStruct {
    /**
     * Assigned from the environment in Evaluate just before the body is evaluated.
     * returnToMainMenu reads it only when onReturnToMainMenu is null, so that path needs Evaluate
     * to have run first.
     */
    private lateinit var dismiss: DismissAction
    /**
     * When set, the home button calls this closure instead of the environment dismiss action, so a
     * host that embeds the screen can decide where "home" goes.
     */
    var onReturnToMainMenu: (() -> Unit)?
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
    /**
     * Rebuilds the view through the private constructor from the current wrapped values, passing
     * privatep = null to pick that overload. dismiss is lateinit and is not passed on; the copy
     * gets it in its own Evaluate.
     */
    override fun scopy(): MutableStruct = OdysseyHomeView(settings, onReturnToMainMenu, stats, odysseyPowerupLevelStore, showingRun, shouldResumeSavedRun, hasSavedRun, savedRunOwnedPowerups, pendingSyncConflict, upgradePowerup, null)
    /**
     * A non-null value makes composeHomeContent draw the cloud sync prompt at zIndex 40. It is set
     * only by the ConflictCase branch of continueRunWithMenuTransition or by
     * updatePendingSyncConflict.
     */
    private var _pendingSyncConflict: State<OdysseyRunSyncConflict?> = State(null)
    /**
     * The power-up whose upgrade alert is open. Tapping a tile or a strip button sets it; the
     * alert's dismiss sets it back to null, which removes the alert.
     */
    private var _upgradePowerup: State<PowerupType?> = State(null)
    /**
     * Read only through the settings property. The value is handed unchanged to every
     * OdysseyRunView built by odysseyRunDestination.
     */
    private var _settings: Bindable<GameSettings>
    /**
     * The store behind the RUNS, BEST and WINS tiles. It defaults to OdysseyStatsStore.shared
     * unless the private constructor gets another one.
     */
    private var _stats: Bindable<OdysseyStatsStore>
    /**
     * Gives the shard balance in the power-up strip and the level of each tile. It is also handed
     * to PowerupLevelUpgradeAlert, so the alert and the tiles read one store.
     */
    private var _odysseyPowerupLevelStore: Bindable<PowerupLevelStore>
    /**
     * composeBody reads this flag to pick between the full-screen run view and the home layers. It
     * becomes true only inside transition callbacks and false when a run is dismissed.
     */
    private var _showingRun: skip.ui.State<Boolean> = skip.ui.State(false)
    /**
     * Passed to OdysseyRunView. beginContinueRunWithMenuTransition sets it to true. A new run, a
     * save-slot reset, or refreshSavedRunStatus finding no saved run set it back to false.
     */
    private var _shouldResumeSavedRun: skip.ui.State<Boolean> = skip.ui.State(false)
    /**
     * Controls whether the continue strip is drawn and whether the header button reads NEW or
     * START. refreshSavedRunStatus reloads it from the store.
     */
    private var _hasSavedRun: State<Boolean>
    /**
     * The distinct power-ups in the saved run's pool. savedRunOwnedLevelablePowerups filters the
     * levelable list against it to decide which tiles appear.
     */
    private var _savedRunOwnedPowerups: State<Set<PowerupType>>

    /**
     * Defaults for hasSavedRun and savedRunOwnedPowerups are computed at the call site.
     * Constructing the view without them therefore queries OdysseyRunSaveStore.shared twice, once
     * through hasAnySavedRun and once through resumeSyncState.
     */
    private constructor(
        settings: GameSettings,
        onReturnToMainMenu: (() -> Unit)? = null,
        stats: OdysseyStatsStore = OdysseyStatsStore.shared,
        odysseyPowerupLevelStore: PowerupLevelStore = PowerupLevelStore.odyssey,
        showingRun: Boolean = false,
        shouldResumeSavedRun: Boolean = false,
        hasSavedRun: Boolean = OdysseyRunSaveStore.shared.hasAnySavedRun,
        savedRunOwnedPowerups: Set<PowerupType> = currentSavedRunOwnedPowerups(),
        pendingSyncConflict: OdysseyRunSyncConflict? = null,
        upgradePowerup: PowerupType? = null,
        privatep: Nothing? = null
    ) {
        // Every argument is wrapped in a fresh Bindable or State here. Until Evaluate swaps in the
        // remembered holders, these wrappers are only the first values fed into the
        // rememberSaveable init thunks.
        this._settings = Bindable(settings)
        this.onReturnToMainMenu = onReturnToMainMenu
        this._stats = Bindable(stats)
        this._odysseyPowerupLevelStore = Bindable(odysseyPowerupLevelStore)
        this._showingRun = State(showingRun)
        this._shouldResumeSavedRun = State(shouldResumeSavedRun)
        this._hasSavedRun = State(hasSavedRun)
        this._savedRunOwnedPowerups = State(savedRunOwnedPowerups.sref())
        this._pendingSyncConflict = State(pendingSyncConflict.sref())
        this._upgradePowerup = State(upgradePowerup)
    }

    // Holders that keep each piece of view state remembered across recompositions.
    private fun showingRunStateHolder(): MutableState<State<Boolean>> = mutableStateOf(_showingRun)

    /**
     * Like the other holder functions, this wraps the current State object in a new MutableState.
     * It is only meaningful as an init for rememberSaveable; calling it later would not touch
     * remembered state.
     */
    private fun shouldResumeSavedRunStateHolder(): MutableState<State<Boolean>> = mutableStateOf(_shouldResumeSavedRun)

    private fun hasSavedRunStateHolder(): MutableState<State<Boolean>> = mutableStateOf(_hasSavedRun)

    private fun savedRunOwnedPowerupsStateHolder(): MutableState<State<Set<PowerupType>>> = mutableStateOf(_savedRunOwnedPowerups)

    private fun pendingSyncConflictStateHolder(): MutableState<State<OdysseyRunSyncConflict?>> = mutableStateOf(_pendingSyncConflict)

    private fun upgradePowerupStateHolder(): MutableState<State<PowerupType?>> = mutableStateOf(_upgradePowerup)

    @Suppress("UNCHECKED_CAST")
    private fun <T> thunk(id: Int): T = OdysseyHomeViewThunk(this, id) as T

    /**
     * Returns null when no perk of the given rarity exists, exactly as almanacPerkGroup does,
     * since it only forwards to it.
     */
    private fun almanacPerkGroupForRarity(rarity: OdysseyPerkRarity): OdysseyAlmanacPerkGroup? = almanacPerkGroup(rarity)

    // MARK: - Almanac section

    private fun almanacContent(): View = ComposeBuilder(OdysseyHomeComposeDispatch(this, 15))

    @Composable
    private fun composeAlmanacContent(composectx: ComposeContext): ComposeResult {
        // The title row comes first, then a divider bar. The scroll area below holds the groups,
        // so the title and divider stay in place while the perk list scrolls.
        HStack { almanacTitle() }.Compose(composectx)
        OriginalBlitzStandardDividerBar().Compose(composectx)
        ScrollView(Axis.Set.vertical, false) { almanacScrollContent() }.Compose(composectx)
        return ComposeResult.ok
    }

    private fun almanacTitle(): View = ComposeBuilder { composectx: ComposeContext -> composeAlmanacTitle(composectx) }

    @Composable
    private fun composeAlmanacTitle(composectx: ComposeContext): ComposeResult {
        // The trailing Spacer after the text takes the remaining width of the HStack, so the title
        // sits at the leading edge.
        Text(LocalizedStringKey("ALMANAC"))
            .font(Font.agencyBold(28.0))
            .foregroundStyle(Color.white)
            .Compose(composectx)
        Spacer().Compose(composectx)
        return ComposeResult.ok
    }

    private fun almanacScrollContent(): View = ComposeBuilder { composectx: ComposeContext -> composeAlmanacScrollContent(composectx) }

    @Composable
    private fun composeAlmanacScrollContent(composectx: ComposeContext): ComposeResult {
        // Rows are spaced 10 points apart. The 10-point bottom padding keeps the last group from
        // touching the scroll view's lower edge.
        BlitzMenuVStack(10.0) { almanacGroups() }
            .padding(Edge.Set.bottom, 10.0)
            .Compose(composectx)
        return ComposeResult.ok
    }

    private fun almanacGroups(): ComposeBuilder = ComposeBuilder { composectx: ComposeContext -> composeAlmanacGroups(composectx) }

    // Lists the discovered perks by rarity, with a divider in front of every group after the common one.
    @Composable
    private fun composeAlmanacGroups(composectx: ComposeContext): ComposeResult {
        // filteredPerks returns OdysseyPerkType.allCases unfiltered, so this empty branch is taken
        // only when the perk enum has no cases at all.
        if (filteredPerks.isEmpty) {
            emptyAlmanacRow.Compose(composectx)
        } else {
            // almanacPerkGroup returns null for a rarity with no perks, which skips both the group
            // and its divider. Each divider depends only on its own group, so when there are no
            // common perks the first group shown still opens with a divider.
            val commonPerks = almanacPerkGroup(OdysseyPerkRarity.common)
            if (commonPerks != null) {
                almanacRarityGroup(commonPerks).Compose(composectx)
            }
            val uncommonPerks = almanacPerkGroup(OdysseyPerkRarity.uncommon)
            if (uncommonPerks != null) {
                OriginalBlitzStandardDividerBar().padding(Edge.Set.vertical, 2.0).Compose(composectx)
                almanacRarityGroup(uncommonPerks).Compose(composectx)
            }
            val rarePerks = almanacPerkGroup(OdysseyPerkRarity.rare)
            if (rarePerks != null) {
                OriginalBlitzStandardDividerBar().padding(Edge.Set.vertical, 2.0).Compose(composectx)
                almanacRarityGroup(rarePerks).Compose(composectx)
            }
            val epicPerks = almanacPerkGroup(OdysseyPerkRarity.epic)
            if (epicPerks != null) {
                OriginalBlitzStandardDividerBar().padding(Edge.Set.vertical, 2.0).Compose(composectx)
                almanacRarityGroup(epicPerks).Compose(composectx)
            }
            val legendaryPerks = almanacPerkGroup(OdysseyPerkRarity.legendary)
            if (legendaryPerks != null) {
                OriginalBlitzStandardDividerBar().padding(Edge.Set.vertical, 2.0).Compose(composectx)
                almanacRarityGroup(legendaryPerks).Compose(composectx)
            }
        }
        return ComposeResult.ok
    }

    // MARK: - Continue run strip

    private fun continueRunStripContent(): View = ComposeBuilder { composectx: ComposeContext -> composeContinueRunStripContent(composectx) }

    @Composable
    private fun composeContinueRunStripContent(composectx: ComposeContext): ComposeResult {
        // The HStack has a fixed height of 50 and spans the full width. Black foreground is
        // inherited by both the icon and the title in the label.
        HStack(spacing = 9.0) { continueRunStripRow() }
            .foregroundStyle(Color.black)
            .frame(maxWidth = Double.infinity)
            .frame(height = 50.0)
            .Compose(composectx)
        return ComposeResult.ok
    }

    private fun continueRunStripRow(): View = ComposeBuilder { composectx: ComposeContext -> composeContinueRunStripRow(composectx) }

    @Composable
    private fun composeContinueRunStripRow(composectx: ComposeContext): ComposeResult {
        // The row holds only the label; the button around it supplies the tap action and the
        // orange style.
        continueRunLabel().Compose(composectx)
        return ComposeResult.ok
    }

    // Icon and title inside the continue-run strip.
    private fun continueRunLabel(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            OdysseySymbolImage("forward.fill")
                .font(Font.agencyBold(18.0))
                .Compose(composectx)
            Text(LocalizedStringKey(stringLiteral = "CONTINUE RUN"))
                .font(Font.agencyBold(24.0))
                .Compose(composectx)
            ComposeResult.ok
        }
    }

    // Background, size-dependent layout and the modal overlays of the home screen.
    private fun homeContentLayers(): View {
        return ComposeBuilder(OdysseyHomeComposeDispatch(this, 12))
    }

    @Composable
    private fun sizeProxyContent(proxy: BlitzSizeProxy, ctx: ComposeContext) {
        // Both flags come from the measured size of BlitzSizeReader, not from the device class.
        // Rotating or resizing the window can therefore switch layouts while the same view stays
        // alive.
        val isLandscape = OriginalBlitzResponsiveLayout.isLandscape(proxy.size)
        val usesCompactLandscape = OriginalBlitzResponsiveLayout.usesCompactLandscapeChrome(proxy.size)

        if (isLandscape) {
            // In landscape, MixedFieldsThunk carries the compact flag and the proxy into the
            // content. The header and the split pane can then shrink and size themselves from the
            // same measurement.
            VStack(spacing = 0.0, content = MixedFieldsThunk(this, usesCompactLandscape, proxy, 6) as () -> View).Compose(ctx)
        } else {
            // In portrait, one column stacks the header, stats, optional strips and almanac with
            // 14 points between them.
            VStack(spacing = 14.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    this.headerStatsContent(composectx)
                    ComposeResult.ok
                }
            }
            .padding(Edge.Set.horizontal, 14.0)
            .padding(Edge.Set.bottom, 14.0)
            .tvOSModalBackgroundDisabled(this.pendingSyncConflict != null || this.upgradePowerup != null)
            .Compose(ctx)
        }
    }

    @Composable
    private fun headerStatsContent(ctx: ComposeContext) {
        // The portrait header always uses the full-size chrome; only the landscape path can ask
        // for the compact one.
        this.header(false).Compose(ctx)

        this.statsStrip.Compose(ctx)

        // The continue strip appears only while the store reports a saved run. hasSavedRun is
        // refreshed on appear and from the notification handlers, so it follows saves made
        // elsewhere.
        if (this.hasSavedRun) {
            this.continueRunStrip.Compose(ctx)
        }

        if (!this.savedRunOwnedLevelablePowerups.isEmpty) {
            // powerupLevelsStrip repeats the emptiness check and returns null, so the safe call
            // composes nothing if the set changes between the two reads.
            this.powerupLevelsStrip?.Compose(ctx)
        }

        this.almanac.Compose(ctx)
    }

    @Composable
    private fun verticalPadStackContent(ctx: ComposeContext) {
        // The stacked tablet column uses 12-point spacing with 14 points of horizontal and 10
        // points of vertical padding. Its children come from thunk(22).
        VStack(spacing = 12.0, content = thunk(22))
        .padding(Edge.Set.horizontal, 14.0)
        .padding(Edge.Set.vertical, 10.0)
        .Compose(ctx)
    }

    @Composable
    private fun almanacContent(proxy: BlitzSizeProxy, ctx: ComposeContext) {
        // On the left of the landscape split, the almanac takes every bit of width the fixed-width
        // side panel leaves over.
        this.almanac
            .padding(Edge.Set.horizontal, 14.0)
            .padding(Edge.Set.vertical, 10.0)
            .frame(maxWidth = Double.infinity)
            .Compose(ctx)

        OriginalBlitzLandscapeSplitDivider().Compose(ctx)

        // Side panel scales with the screen width, between 370 and 520 points.
        ScrollView(Axis.Set.vertical, showsIndicators = false, content = thunk(7))
        .frame(width = min(520.0, max(proxy.size.width * 0.42, 370.0)))
        .Compose(ctx)
    }

    private fun refreshOnNotification(notification: Notification) {
        // The notification's contents are ignored; any post simply reloads the saved-run facts
        // from the store.
        this.refreshSavedRunStatus()
    }

    private fun resetSyncConflictOnNotification(notification: Notification) {
        // The conflict and the resume flag are cleared before the refresh, so a prompt built from
        // an earlier save state does not outlive the change. The refresh can clear them again when
        // no run is left.
        this.pendingSyncConflict = null
        this.shouldResumeSavedRun = false
        this.refreshSavedRunStatus()
    }

    // Leaves the run screen without the menu transition and reloads the saved-run state.
    private fun dismissRun() {
        // Both the flag change and the refresh run inside the disabled-transition block. Going
        // back to the home layers does not replay the menu transition, and the continue strip
        // reflects what the run just saved.
        withOriginalBlitzMenuTransitionDisabled {
            this.showingRun = false
            this.refreshSavedRunStatus()
        }
    }

    private fun updatePendingSyncConflict(conflict: OdysseyRunSyncConflict?) {
        // This is the only setter path for the handler in the companion that receives a conflict;
        // it stores the value as is, and a non-null value shows the prompt.
        this.pendingSyncConflict = conflict
    }

    // Title with the available shards above a horizontally scrolling row of power-ups.
    private fun powerupLevelsContent(): View {
        // The title and shard count sit above a horizontally scrolling row with one button per
        // owned levelable power-up. A tap opens that power-up's upgrade alert.
        return ComposeBuilder { composectx: ComposeContext ->
            HStack(spacing = 10.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(LocalizedStringKey(stringLiteral = "POWER-UP LEVELS"))
                                .font(Font.agencyBold(25.0))
                                .foregroundStyle(Color.white)
                                .opacity(0.64)
                                .Compose(composectx)
                            // Shows odysseyPowerupLevelStore.availablePoints in cyan. The trailing
                            // numbers are passed straight to OriginalBlitzShardAmountView.
                            OriginalBlitzShardAmountView(this.odysseyPowerupLevelStore.availablePoints, Font.agencyBold(15.0), Color.cyan.opacity(0.86), 17.0, 3.0, 0.62)
                                .Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    Spacer(minLength = 8.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)

            ScrollView(Axis.Set.horizontal, showsIndicators = false) {
                ComposeBuilder { composectx: ComposeContext ->
                    HStack(spacing = 10.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            ForEach(this.savedRunOwnedLevelablePowerups, id = { it }) { powerupType ->
                                Button(action = { this.upgradePowerup = powerupType }) {
                                    ComposeBuilder { composectx: ComposeContext ->
                                        Text(verbatim = "$powerupType").Compose(composectx)
                                        ComposeResult.ok
                                    }
                                }
                            }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                    .padding(Edge.Set.horizontal, 2.0)
                    .Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            ComposeResult.ok
        }
    }

    // Current game settings, read through the bindable wrapper
    internal val settings: GameSettings
        get() = _settings.wrappedValue

    /**
     * Reads and writes go through the Bindable, so replacing the store here replaces what the
     * bindable holds, not just a local copy.
     */
    private var stats: OdysseyStatsStore
        get() = _stats.wrappedValue
        set(newValue) {
            _stats.wrappedValue = newValue
        }

    /**
     * Like the other state accessors, this reads and writes wrappedValue of whichever State object
     * is current. After Evaluate that is the remembered holder, so writes cause recomposition and
     * are kept by rememberSaveable.
     */
    private var showingRun: Boolean
        get() = _showingRun.wrappedValue
        set(newValue) {
            _showingRun.wrappedValue = newValue
        }
    private var shouldResumeSavedRun: Boolean
        get() = _shouldResumeSavedRun.wrappedValue
        set(newValue) {
            _shouldResumeSavedRun.wrappedValue = newValue
        }

    private var pendingSyncConflict: OdysseyRunSyncConflict?
        get() = _pendingSyncConflict.wrappedValue
        set(newValue) {
            // The conflict value is passed through sref before it is stored, the same way the
            // constructor stores its argument.
            _pendingSyncConflict.wrappedValue = newValue.sref()
        }

    private var hasSavedRun: Boolean
        get() = _hasSavedRun.wrappedValue
        set(newValue) {
            _hasSavedRun.wrappedValue = newValue
        }

    private var odysseyPowerupLevelStore: PowerupLevelStore
        get() = _odysseyPowerupLevelStore.wrappedValue
        set(newValue) {
            _odysseyPowerupLevelStore.wrappedValue = newValue
        }

    /**
     * No filter is applied; the property yields every perk type. The almanac header count
     * therefore always equals the PERKS stat tile.
     */
    private val filteredPerks: skip.lib.Array<tetris.blitz.android.OdysseyPerkType>
        get() = OdysseyPerkType.allCases

    override fun body(): View {
        // The body is produced by a dispatcher built with this view and 0; composeBody in the
        // companion holds the logic that picks between run and home.
        return ComposeBuilder(OdysseyHomeComposeDispatch(this, 0))
    }

    /**
     * A new OdysseyRunView is built on each read, carrying the current settings and resume flag.
     * The flag must be set before showingRun flips so the run view gets the right value.
     */
    private val odysseyRunDestination: View
        get() {
            return OdysseyRunView(settings = settings, onReturnHome = thunk(28), shouldResumeSavedRun = shouldResumeSavedRun)
        }

    private val odysseyHomeContent: View
        get() {
            // The home stack is scaled for the menu, hides the back button and plays menu sounds.
            // It runs thunk(27) on appear and subscribes to both the run-save and save-slot
            // notifications through two OdysseyHomeHandler ids.
            return ZStack(content = thunk(18)).originalBlitzMenuScaled()
            .navigationBarBackButtonHidden(true)
            .menuInteractionSounds().onAppear(perform = thunk(27)).onReceive(NotificationCenter.default.publisher(for_ = Notification.Name.odysseyRunSaveDidChange), perform = OdysseyHomeHandler(this, 4) as (Notification) -> Unit).onReceive(NotificationCenter.default.publisher(for_ = Notification.Name.saveSlotDidChange), perform = OdysseyHomeHandler(this, 5) as (Notification) -> Unit)
        }

    /** A tablet-sized screen (smallest width of 600 dp or more). */
    private val isPadLayout: Boolean
        get() = android.content.res.Resources.getSystem().configuration.smallestScreenWidthDp >= 600

    private val continueRunStrip: View
        get() {
            // The tap goes to ContinueRunStripAction, the label comes from thunk(2), and screen
            // readers hear "Continue Odyssey run" instead of the visible text.
            return Button(action = ContinueRunStripAction(this), label = thunk(2)).originalBlitzOrangeButtonCompat().accessibilityLabel(LocalizedStringKey("Continue Odyssey run"))
        }

    internal fun refreshSavedRunStatus() {
        // The cloud is synchronized first, so both the hasAnySavedRun check and the
        // resumeSyncState query inside currentSavedRunOwnedPowerups see the merged store.
        OdysseyRunSaveStore.shared.synchronizeCloud()
        hasSavedRun = OdysseyRunSaveStore.shared.hasAnySavedRun
        savedRunOwnedPowerups = currentSavedRunOwnedPowerups()
        // hasAnySavedRun and resumeSyncState are separate queries. Resetting here keeps the rule
        // that a false hasSavedRun always comes with no resume flag, no conflict and an empty
        // power-up set.
        if (!hasSavedRun) {
            shouldResumeSavedRun = false
            pendingSyncConflict = null
            savedRunOwnedPowerups = setOf<PowerupType>()
        }
    }

    private fun beginContinueRunWithMenuTransition() {
        // The flag has to be true before the transition starts, because the run view built in the
        // cover callback reads it to decide whether to resume.
        shouldResumeSavedRun = true
        // waitsForGameplay is true when the saved phase is playing, or when load() returns null, because null
        // falls back to playing. Any other saved phase gives false.
        MenuTransitionCoordinator.shared.perform(waitsForGameplay = (OdysseyRunSaveStore.shared.load()?.phase ?: OdysseyRunSavePhase.playing) == OdysseyRunSavePhase.playing, onCovered = thunk(4))
    }

    internal fun continueRunWithMenuTransition() {
        // A sync runs here as well, so the resume decision below uses fresh cloud state even when
        // the last refresh was some time ago.
        OdysseyRunSaveStore.shared.synchronizeCloud()
        when (val syncState = OdysseyRunSaveStore.shared.resumeSyncState()) {
            is OdysseyRunResumeSyncState.NoRunCase -> {
                // Nothing can be resumed, so no transition starts; the refresh clears the flags
                // and hides the continue strip on the next composition.
                refreshSavedRunStatus()
            }
            is OdysseyRunResumeSyncState.LocalOnlyCase -> {
                // Only a local save exists, so it is resumed directly with no import.
                beginContinueRunWithMenuTransition()
            }
            is OdysseyRunResumeSyncState.CloudOnlyCase -> {
                // The cloud snapshot is imported before the transition starts, so the load() that
                // picks waitsForGameplay already sees the imported run.
                OdysseyRunSaveStore.shared.importCloudSnapshot(syncState.associated0)
                beginContinueRunWithMenuTransition()
            }
            is OdysseyRunResumeSyncState.MatchingCase -> {
                // Local and cloud agree, so either copy will do and the run continues right away.
                beginContinueRunWithMenuTransition()
            }
            is OdysseyRunResumeSyncState.ConflictCase -> {
                // No transition starts here. The prompt appears, and each of its two choices
                // writes a snapshot and then calls beginContinueRunWithMenuTransition itself.
                pendingSyncConflict = syncState.associated0
            }
        }
    }

    private val almanac: View
        get() {
            // Fills all the space it is given in both directions, with 12 points of padding. Its
            // rows come from thunk(5).
            return VStack(alignment = HorizontalAlignment.leading, spacing = 10.0, content = thunk(5)).padding(12.0)
            .frame(maxWidth = Double.infinity, maxHeight = Double.infinity)
        }

    private val powerupLevelsStrip: View?
        get() {
            val owned = savedRunOwnedLevelablePowerups
            // An empty set gives null instead of an empty strip, so callers can simply skip it
            // with a safe call.
            if (owned.isEmpty) {
                return null
            }
            // The strip has 8 points of spacing and padding on a black fill at 55 percent opacity,
            // so the menu background shows through faintly.
            return VStack(alignment = HorizontalAlignment.leading, spacing = 8.0, content = thunk(21)).padding(8.0)
            .background(Color.black.opacity(0.55))
        }

    private val statsStrip: View
        get() {
            // The tiles come from thunk(23); composeStatsStrip in the companion emits four tiles
            // that share the width equally.
            return HStack(spacing = 10.0, content = thunk(23))
        }

    private val almanacPerkGroups: skip.lib.Array<tetris.blitz.android.OdysseyAlmanacPerkGroup>
        get() = OdysseyPerkRarity.allCases.compactMap<tetris.blitz.android.OdysseyAlmanacPerkGroup>(OdysseyHomeHandler(this, 1) as (OdysseyPerkRarity) -> OdysseyAlmanacPerkGroup?)

    private fun almanacPerkGroup(for_: OdysseyPerkRarity): OdysseyAlmanacPerkGroup? {
        // Perks are kept by rarity and sorted with a strict less-than on displayName. Example: two
        // rare perks named B and A come out as A then B.
        val perks = filteredPerks.filter { it -> matchesPerk(for_, it) }.sorted(by = Companion::matchesPerkType)
        if (perks.isEmpty) {
            return null
        }
        return OdysseyAlmanacPerkGroup(for_, perks)
    }

    private fun almanacRarityGroup(group: OdysseyAlmanacPerkGroup): View {
        // The group's header and rows come from almanacRarityGroupView. That builder routes to
        // composeAlmanacRarityGroup, which draws the rarity title and then one row per perk.
        return VStack(alignment = HorizontalAlignment.leading, spacing = 8.0) { almanacRarityGroupView(this, group) }
    }

    private fun almanacRow(perk: OdysseyPerkType): View {
        // Rows keep a minimum height of 72, the same as the empty-almanac row, so switching
        // between them does not change the list height.
        return HStack(spacing = 12.0) { almanacRowView(this, perk) }.padding(Edge.Set.horizontal, 10.0)
        .padding(Edge.Set.vertical, 8.0)
        .frame(minHeight = 72.0)
    }

    private val emptyAlmanacRow: View
        get() {
            // The placeholder text sits at the leading edge at 58 percent white, using the same
            // padding and minimum height as a real perk row.
            return Text(LocalizedStringKey("NO ODYSSEY PERKS"))
                .font(Font.agencyBold(22.0))
                .foregroundStyle(Color.white.opacity(0.58))
                .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
                .padding(Edge.Set.horizontal, 10.0)
                .frame(minHeight = 72.0)
        }

    /**
     * Static functions that take the view as a parameter. The dispatcher and handler objects call
     * these by name, so renaming or changing a signature here breaks those callers.
     */
    companion object {
        /** An almanac row: the perk's symbol in its rarity's tint, then its name and text. */
        @JvmStatic
        fun perkCard(view: OdysseyHomeView, perk: OdysseyPerkType, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The symbol is tinted with rarityTint, so a perk's icon takes the same color as its
            // group header.
            OdysseySymbolImage(perk.systemImage)
                .font(Font.system(size = 25.0, weight = Font.Weight.black))
                .foregroundStyle(view.rarityTint(perk.rarity))
                .frame(width = 42.0, height = 42.0).Compose(composectx)
            // The text column comes from OdysseyHomeViewLambda built with the view and the perk.
            // The trailing Spacer keeps the column against the icon.
            VStack(alignment = HorizontalAlignment.leading, spacing = 3.0) { ->
                ComposeBuilder(OdysseyHomeViewLambda(view, perk))
            }.Compose(composectx)
            Spacer(minLength = 8.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun perkDetail(view: OdysseyHomeView, perk: OdysseyPerkType, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The name is forced to one line and may shrink to 62 percent. The description may use
            // two lines and shrink to 72 percent, so long text scales down before it truncates.
            Text(perk.displayName.uppercased())
                .font(Font.agencyBold(21.0))
                .foregroundStyle(Color.white)
                .lineLimit(1)
                .minimumScaleFactor(0.62).Compose(composectx)
            Text(perk.description)
                .font(Font.briemBold(12.0))
                .foregroundStyle(Color.white.opacity(0.68))
                .lineLimit(2)
                .minimumScaleFactor(0.72).Compose(composectx)
            return ComposeResult.ok
        }

        // The home's lambdas, under the names that its dispatchers call (OdysseyHomeViewThunk,
        // OdysseyHomeComposeDispatch, OdysseyHomeViewComposeDispatcher, OdysseyHomeViewInvoker,
        // OdysseyHomeHandler, OdysseyHomeFunction, OdysseyHomeConflictSupplier).

        // A new run's transition: the run screen is swapped in once the transition covers the
        // menu, and menu music stops at that point too.
        @JvmStatic
        fun `onStartRun$lambda$28`(view: OdysseyHomeView): Unit? {
            // thunk(1) is run through withOriginalBlitzMenuTransitionDisabled, so the state change
            // it makes does not trigger the menu transition a second time.
            withOriginalBlitzMenuTransitionDisabled(view.thunk(1))
            MenuMusicManager.shared.stopMenuMusic()
            return Unit
        }

        @JvmStatic
        fun `onStartRun$lambda$14`(view: OdysseyHomeView): Unit? {
            // Only the flag changes; composeBody shows the run view on the next composition.
            view.showingRun = true
            return Unit
        }

        @JvmStatic
        fun `onContinueRunWithMenuTransition$lambda$75`(view: OdysseyHomeView): Unit? {
            // The continue path has the same shape as the new-run callback. The swap runs with
            // menu transitions disabled and then menu music stops.
            withOriginalBlitzMenuTransitionDisabled(view.thunk(8))
            MenuMusicManager.shared.stopMenuMusic()
            return Unit
        }

        @JvmStatic
        fun `continueRunTransition$lambda$76`(view: OdysseyHomeView): Unit? {
            view.showingRun = true
            return Unit
        }

        @JvmStatic
        fun `markRunShowing$lambda$17`(view: OdysseyHomeView): Unit? {
            // The switch happens only in onCovered, after the menu transition has closed. Menu
            // music stops after the view is swapped.
            view.showingRun = true
            return Unit
        }

        @JvmStatic
        fun `onRunDestinationChanged$lambda$20`(view: OdysseyHomeView): Unit? {
            // Clearing the flag makes composeBody draw the home layers again, and their onAppear
            // refreshes the saved-run status.
            view.showingRun = false
            return Unit
        }

        // Dismissing the sync prompt without choosing only clears the conflict; neither snapshot
        // is saved or imported.
        @JvmStatic
        fun `clearPendingSyncConflict$lambda$59`(view: OdysseyHomeView): Unit? {
            view.pendingSyncConflict = null
            return Unit
        }

        // The upgrade alert's dismiss clears upgradePowerup, which removes the alert on the next
        // composition.
        @JvmStatic
        fun `evaluateState$lambda$81`(view: OdysseyHomeView): Unit? {
            view.upgradePowerup = null
            return Unit
        }

        // The remembered states' first values.
        @JvmStatic
        fun `evaluateState$lambda$66`(view: OdysseyHomeView): MutableState<State<Boolean>> = view.showingRunStateHolder()

        @JvmStatic
        fun `shouldResumeSavedRunState$lambda$58`(view: OdysseyHomeView): MutableState<State<Boolean>> = view.shouldResumeSavedRunStateHolder()

        @JvmStatic
        fun `hasSavedRunState$lambda$53`(view: OdysseyHomeView): MutableState<State<Boolean>> = view.hasSavedRunStateHolder()

        @JvmStatic
        fun `provideRunState$lambda$57`(view: OdysseyHomeView): MutableState<State<Set<PowerupType>>> = view.savedRunOwnedPowerupsStateHolder()

        @JvmStatic @JvmName("pendingSyncConflictState\$lambda\$55")
        internal fun `pendingSyncConflictState$lambda$55`(view: OdysseyHomeView): MutableState<State<OdysseyRunSyncConflict?>> = view.pendingSyncConflictStateHolder()

        @JvmStatic
        fun `evaluateState$lambda$82`(view: OdysseyHomeView): MutableState<State<PowerupType?>> = view.upgradePowerupStateHolder()

        // Content builders: each hands the composable body that OdysseyHomeComposeDispatch names.
        @JvmStatic
        fun `evaluateState$lambda$74`(view: OdysseyHomeView): View = ComposeBuilder(OdysseyHomeComposeDispatch(view, 11))

        @JvmStatic
        fun `almanacView$lambda$45`(view: OdysseyHomeView): View = ComposeBuilder(OdysseyHomeComposeDispatch(view, 10))

        @JvmStatic
        fun `almanacView$lambda$46`(view: OdysseyHomeView): View = ComposeBuilder(OdysseyHomeComposeDispatch(view, 5))

        @JvmStatic
        fun `almanacView$lambda$47`(view: OdysseyHomeView): View = ComposeBuilder(OdysseyHomeComposeDispatch(view, 2))

        @JvmStatic
        fun `powerupLevelsStripView$lambda$33`(view: OdysseyHomeView): View = ComposeBuilder(OdysseyHomeComposeDispatch(view, 7))

        @JvmStatic
        fun `powerupLevelsStripView$lambda$42`(view: OdysseyHomeView): View = ComposeBuilder(OdysseyHomeComposeDispatch(view, 14))

        @JvmStatic
        fun `powerupLevelsStripView$lambda$44`(view: OdysseyHomeView): View = ComposeBuilder(OdysseyHomeComposeDispatch(view, 8))

        @JvmStatic
        fun `levelablePowerupsView$lambda$85`(view: OdysseyHomeView): View = ComposeBuilder(OdysseyHomeComposeDispatch(view, 13))

        @JvmStatic
        fun `headerBuilder$lambda$34`(view: OdysseyHomeView): View = ComposeBuilder(OdysseyHomeComposeDispatch(view, 1))

        @JvmStatic
        fun `headerBuilder$lambda$23`(view: OdysseyHomeView): View = ComposeBuilder(OdysseyHomeComposeDispatch(view, 6))

        @JvmStatic
        fun `headerBlock$lambda$6`(view: OdysseyHomeView): View = ComposeBuilder(OdysseyHomeComposeDispatch(view, 4))

        @JvmStatic
        fun `odysseyHomeContentView$lambda$4`(view: OdysseyHomeView): View = ComposeBuilder(OdysseyHomeComposeDispatch(view, 9))

        @JvmStatic
        fun `odysseyHomeContentView$lambda$5`(view: OdysseyHomeView): View = ComposeBuilder(OdysseyHomeComposeDispatch(view, 3))

        // PLAY ODYSSEY clears the resume flag before the transition starts, so the run view
        // starts a new run even if a saved run exists.
        @JvmStatic
        fun `odysseyHomeContentView$lambda$9`(view: OdysseyHomeView): Unit? {
            view.shouldResumeSavedRun = false
            // waitsForGameplay is false here, while startRunWithMenuTransition passes true. This
            // path only clears the resume flag; it does not clear the save store or reset levels.
            MenuTransitionCoordinator.shared.perform(waitsForGameplay = false, onCovered = {
                withOriginalBlitzMenuTransitionDisabled(view.thunk(20))
                MenuMusicManager.shared.stopMenuMusic()
            })
            return Unit
        }

        @JvmStatic
        fun `odysseyHomeContentView$lambda$13`(view: OdysseyHomeView): Unit? {
            // Runs when the home content appears, so the continue strip and power-up strip match
            // the store every time the screen is shown.
            view.refreshSavedRunStatus()
            return Unit
        }

        @JvmStatic
        fun composeBody(view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(view) {
            // The run view takes the whole screen. The home layers are not composed at all while
            // it is up, so their notification subscriptions stop until the home returns.
            if (showingRun) {
                odysseyRunDestination
                    .frame(maxWidth = Double.infinity, maxHeight = Double.infinity).Compose(composectx)
            } else {
                // The home branch refreshes on appear through RefreshSavedRunStatusAction and
                // listens to both save notifications, so a save or slot change while the home is
                // visible updates it right away.
                homeContentLayers().onAppear(perform = RefreshSavedRunStatusAction(this))
                    .onReceive(NotificationCenter.default.publisher(for_ = Notification.Name.odysseyRunSaveDidChange), perform = OdysseyHomeHandler(this, 4) as (Notification) -> Unit)
                    .onReceive(NotificationCenter.default.publisher(for_ = Notification.Name.saveSlotDidChange), perform = OdysseyHomeHandler(this, 5) as (Notification) -> Unit)
                    .Compose(composectx)
            }
            ComposeResult.ok
        }

        // Background, size-dependent layout and the modal overlays of the home screen.
        @JvmStatic
        fun composeHomeContent(view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(view) {
            // The background goes first so it sits below everything. BlitzSizeReader then measures
            // the space and builds the portrait or landscape layout from it.
            OriginalBlitzUINavigationBackground().Compose(composectx)
            BlitzSizeReader(OdysseyHomeHandler(this, 8) as (BlitzSizeProxy) -> View).Compose(composectx)

            // The conflict is read once into a local, so the check and the prompt use the same
            // value.
            val conflict = this.pendingSyncConflict.sref()
            if (conflict != null) {
                this.odysseyRunSyncConflictPrompt(conflict)
                    .tvOSModalBackgroundDisabled(this.upgradePowerup != null)
                    .zIndex(40.0)
                    .Compose(composectx)
            }

            val powerup = this.upgradePowerup
            if (powerup != null) {
                // The alert shares odysseyPowerupLevelStore with the tiles, so an upgrade shows up
                // in the tile levels on the next composition. thunk(15) is its final argument.
                PowerupLevelUpgradeAlert(powerup, this.odysseyPowerupLevelStore, PowerupLevelUpgradeTheme.odyssey, thunk(15))
                    .zIndex(50.0)
                    .Compose(composectx)
            }
            ComposeResult.ok
        }

        @JvmStatic
        fun almanacContent(view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = view.composeAlmanacContent(composectx)

        @JvmStatic
        fun composeHeaderContent(view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The non-compact header, with the large title chrome; composeHeader below passes true
            // for the compact one.
            view.headerContent(compactLandscape = false).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeHeader(view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            view.headerContent(compactLandscape = true).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeStatsStrip(view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(view) {
            statTile("RUNS", "${stats.runsStarted}", Color.cyan).Compose(composectx)
            // max clamps a best round of 0 up to 1. A player with no finished run sees 1, and a
            // best round of 7 shows as 7.
            statTile("BEST", "${max(1, stats.bestRound)}", Color.orange).Compose(composectx)
            statTile("WINS", "${stats.runsWon}", Color.green).Compose(composectx)
            // Counts every perk type, not perks the player has met, so this value never changes at
            // runtime.
            statTile("PERKS", "${OdysseyPerkType.allCases.count}", Color.purple).Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun composeAlmanac(view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(view) {
            // The title row comes from thunk(19), then the optional power-up strip, then the perk
            // body from thunk(24). The strip therefore sits between the almanac title and its
            // groups.
            HStack(spacing = 8.0, content = thunk(19)).Compose(composectx)

            val powerupContent = powerupLevelsStrip
            if (powerupContent != null) {
                powerupContent.Compose(composectx)
            }

            VStack(alignment = HorizontalAlignment.leading, spacing = 8.0, content = thunk(24)).Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun composeAlmanacAction(view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(view) {
            Text(LocalizedStringKey("Perk Almanac"))
                .font(Font.agencyBold(18.0))
                .foregroundStyle(Color.white)
                .lineLimit(2)
                .minimumScaleFactor(0.72).Compose(composectx)
            Spacer().Compose(composectx)
            // filteredPerks is unfiltered, so this equals the total number of perk types.
            Text("${filteredPerks.count}")
                .font(Font.briemBold(12.0))
                .foregroundStyle(Color.cyan).Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun composeAlmanacBody(view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(view) {
            // Groups are drawn back to back with no dividers; composeAlmanacGroups is the variant
            // that inserts divider bars.
            for (group in almanacPerkGroups) {
                almanacRarityGroup(group).Compose(composectx)
            }
            // This is reached only when there are no perk types, and then almanacPerkGroups is
            // empty as well, so the placeholder is the only row.
            if (filteredPerks.isEmpty) {
                emptyAlmanacRow.Compose(composectx)
            }
            ComposeResult.ok
        }

        @JvmStatic
        fun powerupLevelsStripContent(view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(view) {
            HStack(spacing = 8.0, content = thunk(6)).Compose(composectx)

            // Each powerup type is its own identity.
            ForEach(savedRunOwnedLevelablePowerups, id = { mapPowerupType(it) }, content = OdysseyHomeHandler(this, 0) as (PowerupType) -> View).Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun composePowerupLevelsStripRow(view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The heading text may wrap to two lines. The 6-point minimum spacer keeps "CARRIED
            // POWERS" from touching it when space runs short.
            Text(LocalizedStringKey("Powerup Levels"))
                .font(Font.agencyBold(14.0))
                .foregroundStyle(Color.white)
                .lineLimit(2)
                .minimumScaleFactor(0.72).Compose(composectx)
            Spacer(minLength = 6.0).Compose(composectx)
            Text(LocalizedStringKey("CARRIED POWERS"))
                .font(Font.briemBold(10.0))
                .foregroundStyle(Color.white.opacity(0.62))
                .lineLimit(2)
                .minimumScaleFactor(0.72).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composePowerupLevelsStripBody(view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(view) {
            // Repeats the middle of headerStatsContent (stats, optional continue strip, optional
            // power-up strip) without the header and almanac.
            this.statsStrip.Compose(composectx)
            if (this.hasSavedRun) {
                this.continueRunStrip.Compose(composectx)
            }
            if (!this.savedRunOwnedLevelablePowerups.isEmpty) {
                this.powerupLevelsStrip?.Compose(composectx)
            }
            ComposeResult.ok
        }

        @JvmStatic
        fun composePowerupLevelsStrip(view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Forwards to verticalPadStackContent, which adds the tablet column's spacing and
            // padding around thunk(22).
            view.verticalPadStackContent(composectx)
            return ComposeResult.ok
        }

        // The continue-run strip's label.
        @JvmStatic
        fun composePowerupSummaryStrip(view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The contentShape of a full Rectangle makes the whole padded area, at least 72 tall,
            // accept taps, not just the drawn text and icon.
            HStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    VStack(alignment = HorizontalAlignment.leading, spacing = 4.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(LocalizedStringKey("Continue Odyssey"))
                                .font(Font.agencyBold(20.0))
                                .foregroundStyle(Color.white)
                                .lineLimit(2)
                                .minimumScaleFactor(0.68).Compose(composectx)
                            Text(LocalizedStringKey("Resume your saved run"))
                                .font(Font.briemBold(11.0))
                                .foregroundStyle(Color.white.opacity(0.72))
                                .lineLimit(2)
                                .minimumScaleFactor(0.72).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.frame(maxWidth = Double.infinity, alignment = Alignment.leading).Compose(composectx)
                    Image(systemName = "play.fill").font(Font.system(size = 18.0, weight = Font.Weight.black)).foregroundStyle(Color.white).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(Edge.Set.horizontal, 18.0)
            .padding(Edge.Set.vertical, 14.0).frame(maxWidth = Double.infinity, minHeight = 72.0).contentShape(Rectangle()).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun odysseyHomeContent(view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(view) {
            // The two-column home is capped at 560 points wide and centered, with 24 points of
            // horizontal and 12 of vertical padding.
            HStack(alignment = VerticalAlignment.top, content = thunk(26)).frame(maxWidth = 560.0)
            .padding(Edge.Set.horizontal, 24.0)
            .padding(Edge.Set.vertical, 12.0).Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun odysseyHomeLayout(view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(view) {
            // Flexible spacers on both sides of the column share the free width equally, which
            // centers the column.
            Spacer()
                .frame(maxWidth = Double.infinity).Compose(composectx)
            VStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Spacer()
                        .frame(height = 16.0).Compose(composectx)
                    almanac.Compose(composectx)
                    Spacer()
                        .frame(height = 16.0).Compose(composectx)
                    continueRunStrip.Compose(composectx)
                    Spacer()
                        .frame(height = 10.0).Compose(composectx)
                    // The font is 24 points on layouts with a smallest width of 600 dp or more and
                    // 20 points otherwise. thunk(25) is the tap action.
                    originalBlitzPixelButton(title = LocalizedStringKey("PLAY ODYSSEY"), action = thunk(25), fontSize = if (isPadLayout) 24.0 else 20.0).Compose(composectx)
                    Spacer()
                        .frame(height = 16.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.scaleEffect(1.1)
            .frame(maxWidth = Double.infinity).Compose(composectx)
            Spacer()
                .frame(maxWidth = Double.infinity).Compose(composectx)
            ComposeResult.ok
        }

        // The header: compact landscape uses the shorter title chrome with a narrower header.
        @JvmStatic
        fun composeHeaderBar(view: OdysseyHomeView, compactLandscape: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = with(view) {
            if (compactLandscape) {
                // The compact chrome uses the shared compact header height and lets the title
                // width range from 132 to 220 points.
                OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome(
                    OriginalBlitzResponsiveLayout.compactLandscapeHeaderHeight,
                    minTitleWidth = 132.0,
                    maxTitleWidth = 220.0,
                    title = thunk(17)
                ).Compose(composectx)
            } else {
                // Outside compact landscape, the large header variant is used and its title comes
                // from thunk(16).
                OriginalBlitzUINavigationCustomTitleChrome(OriginalBlitzUINavigationHeaderVariant.large, title = thunk(16)).Compose(composectx)
            }
            ComposeResult.ok
        }

        @JvmStatic
        fun composeHeaderContentRow(view: OdysseyHomeView, compactLandscape: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // From left to right: the home button (ReturnToMainMenuAction), the title column, a
            // 6-point spacer, then the orange start button (StartRunWithMenuTransitionAction).
            originalBlitzIconButton(ReturnToMainMenuAction(view), BooleanDispatchThunk(15, compactLandscape) as () -> View).Compose(composectx)
            VStack(alignment = HorizontalAlignment.leading, spacing = 2.0, content = BooleanDispatchThunk(16, compactLandscape) as () -> View).Compose(composectx)
            Spacer(6.0).Compose(composectx)
            Button(StartRunWithMenuTransitionAction(view), OdysseyHomeViewInvoker(view, compactLandscape, 1) as () -> View).originalBlitzOrangeButtonCompat().Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeHeaderContent2(view: OdysseyHomeView, compactLandscape: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Worked size: compact landscape gives a 92 by 40 button; otherwise it is 112 by 42.
            // Black foreground applies to both the label and the icon.
            HStack(spacing = 8.0, content = OdysseyHomeViewInvoker(view, compactLandscape, 2) as () -> View)
                .foregroundStyle(Color.black)
                .frame(width = if (compactLandscape) 92.0 else 112.0, height = if (compactLandscape) 40.0 else 42.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeHeaderContent(view: OdysseyHomeView, compactLandscape: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The label reads NEW while a saved run exists and START otherwise; text and icon
            // shrink by a few points in compact landscape.
            Text(if (view.hasSavedRun) "NEW" else "START")
                .font(Font.agencyBold(if (compactLandscape) 18.0 else 21.0))
                .Compose(composectx)
            OdysseySymbolImage("play.fill")
                .font(Font.agencyBold(if (compactLandscape) 14.0 else 16.0))
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun primaryButtonAction(view: OdysseyHomeView, compactLandscape: Boolean): View = ComposeBuilder(OdysseyHomeViewComposeDispatcher(view, compactLandscape, 1))

        @JvmStatic
        fun secondaryButtonAction(view: OdysseyHomeView, compactLandscape: Boolean): View = ComposeBuilder(OdysseyHomeViewComposeDispatcher(view, compactLandscape, 0))

        @JvmStatic
        fun dismissAction(view: OdysseyHomeView, compactLandscape: Boolean): View = ComposeBuilder(OdysseyHomeViewComposeDispatcher(view, compactLandscape, 3))

        // The home button's label.
        @JvmStatic
        fun homeAppearState(compactLandscape: Boolean): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> homeHeaderContent(compactLandscape, composectx, composer, changed) }

        @JvmStatic
        fun homeHeaderContent(compactLandscape: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The house icon fills a 42 by 40 frame in compact landscape and 48 by 42 otherwise,
            // matching the heights of the start button.
            OdysseySymbolImage("house.fill")
                .font(Font.agencyBold(if (compactLandscape) 18.0 else 21.0))
                .foregroundStyle(Color.black)
                .frame(width = if (compactLandscape) 42.0 else 48.0, height = if (compactLandscape) 40.0 else 42.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        // The title block.
        @JvmStatic
        fun homeHighlightState(compactLandscape: Boolean): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> homeBodyContent(compactLandscape, composectx, composer, changed) }

        @JvmStatic
        fun homeBodyContent(compactLandscape: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The one-line title may shrink to 68 percent, and the drop shadow keeps it readable
            // on the menu background.
            Text(LocalizedStringKey(stringLiteral = "ODYSSEY"))
                .font(Font.agencyBold(if (compactLandscape) 23.0 else 28.0))
                .foregroundStyle(Color.white)
                .lineLimit(1)
                .minimumScaleFactor(0.68)
                .shadow(color = Color.black.opacity(0.85), radius = 2.0, x = 0.0, y = 2.0)
                .Compose(composectx)
            // The subtitle is built as an interpolated localization key. OdysseyRules.winRound is
            // inserted as a value, so translations keep one placeholder and the number stays live.
            Text({
                val str = LocalizedStringKey.StringInterpolation(0, 0)
                str.appendLiteral("INFINITE RUN  \u00b7  WIN ROUND ")
                str.appendInterpolation(OdysseyRules.winRound)
                LocalizedStringKey(str)
            }())
                .font(Font.agencyBold(if (compactLandscape) 11.0 else 13.0))
                .foregroundStyle(Color.white.opacity(0.78))
                .lineLimit(1)
                .minimumScaleFactor(0.64)
                .Compose(composectx)
            return ComposeResult.ok
        }

        // Change handlers and mappings.
        @JvmStatic
        fun handleFirstPowerupType(view: OdysseyHomeView, type: PowerupType): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> powerupLevelRow(view, type, composectx, composer, changed) }

        @JvmStatic
        fun powerupLevelRow(view: OdysseyHomeView, type: PowerupType, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The tile reads its level from the store when it is built, so the tile shows the
            // level current at composition time.
            view.odysseyPowerupLevelTile(type).Compose(composectx)
            return ComposeResult.ok
        }

        // Levelable powerups that the saved run already owns.
        @JvmStatic
        fun handleSecondPowerupType(view: OdysseyHomeView, powerup: PowerupType): Boolean = view.savedRunOwnedPowerups.contains(powerup)

        @JvmStatic @JvmName("handlePerkRarity")
        internal fun handlePerkRarity(view: OdysseyHomeView, rarity: OdysseyPerkRarity): OdysseyAlmanacPerkGroup? = view.almanacPerkGroup(for_ = rarity)

        // A change to the copied set is written back through the setter, so edits land in the
        // State rather than in a detached set.
        @JvmStatic
        fun handleSet(view: OdysseyHomeView, powerups: Set<PowerupType>): Unit? {
            view.savedRunOwnedPowerups = powerups
            return Unit
        }

        @JvmStatic
        fun handleFirstNotification(view: OdysseyHomeView, notification: Notification): Unit? {
            // Does nothing except forward to the instance method, which refreshes from the store.
            view.refreshOnNotification(notification)
            return Unit
        }

        @JvmStatic
        fun handleSecondNotification(view: OdysseyHomeView, notification: Notification): Unit? {
            // Forwards to the instance method, which clears the conflict and resume flag and then
            // refreshes.
            view.resetSyncConflictOnNotification(notification)
            return Unit
        }

        @JvmStatic
        fun handlePerkType(view: OdysseyHomeView, perk: OdysseyPerkType): View = ComposeBuilder { composectx: ComposeContext ->
            view.almanacRow(perk).Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic @JvmName("handleRunSyncConflict")
        internal fun handleRunSyncConflict(view: OdysseyHomeView, conflict: OdysseyRunSyncConflict): Unit? {
            // Stores the conflict, which brings up the prompt on the next composition.
            view.updatePendingSyncConflict(conflict)
            return Unit
        }

        @JvmStatic @JvmName("handleSize")
        internal fun handleSize(proxy: BlitzSizeProxy, view: OdysseyHomeView): View = ComposeBuilder(OdysseyHomeFunction(proxy, view))

        @JvmStatic @JvmName("composeHomeScreen")
        internal fun composeHomeScreen(proxy: BlitzSizeProxy, view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Forwards to sizeProxyContent, which reads the proxy size and picks the landscape or
            // portrait layout.
            view.sizeProxyContent(proxy, composectx)
            return ComposeResult.ok
        }

        @JvmStatic @JvmName("sizedHomeContent")
        internal fun sizedHomeContent(view: OdysseyHomeView, usesCompactLandscape: Boolean, proxy: BlitzSizeProxy): View = ComposeBuilder(BlitzSizeProxyContent(view, usesCompactLandscape, proxy, 6))

        @JvmStatic @JvmName("homeContent")
        internal fun homeContent(view: OdysseyHomeView, usesCompactLandscape: Boolean, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult = with(view) {
            // In landscape, the header gets the compact flag. The split below it stretches to the
            // full height and carries the same modal flag as the portrait column.
            this.header(usesCompactLandscape).Compose(composectx)
            HStack(alignment = VerticalAlignment.top, spacing = 0.0, content = IndexedThunk(29, this, proxy) as () -> View)
            .frame(maxHeight = Double.infinity)
            .tvOSModalBackgroundDisabled(this.pendingSyncConflict != null || this.upgradePowerup != null)
            .Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic @JvmName("sizedContent")
        internal fun sizedContent(proxy: BlitzSizeProxy, view: OdysseyHomeView): View = ComposeBuilder(OdysseyHomeFunction(view, proxy))

        @JvmStatic @JvmName("composeHomeContentBody")
        internal fun composeHomeContentBody(proxy: BlitzSizeProxy, view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // Forwards to the instance method that draws the almanac and the clamped side panel.
            view.almanacContent(proxy, composectx)
            return ComposeResult.ok
        }

        // The sync prompt's two choices.
        @JvmStatic @JvmName("resolveConflictAction")
        internal fun resolveConflictAction(view: OdysseyHomeView, conflict: OdysseyRunSyncConflict): Unit? {
            // Keeps this device's copy: the local snapshot is saved, then the run continues.
            view.resolveSyncConflictKeepingLocal(conflict)
            return Unit
        }

        @JvmStatic @JvmName("dismissConflictAction")
        internal fun dismissConflictAction(view: OdysseyHomeView, conflict: OdysseyRunSyncConflict): Unit? {
            // Keeps the cloud copy: the cloud snapshot is imported, then the run continues.
            view.resolveSyncConflictKeepingCloud(conflict)
            return Unit
        }

        @JvmStatic @JvmName("almanacRarityGroupView")
        internal fun almanacRarityGroupView(view: OdysseyHomeView, group: OdysseyAlmanacPerkGroup): View = ComposeBuilder(TripleArgRouter(11, view, group))

        @JvmStatic @JvmName("composeAlmanacRarityGroup")
        internal fun composeAlmanacRarityGroup(view: OdysseyHomeView, group: OdysseyAlmanacPerkGroup, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The rarity title comes first, then one row per perk in the group's order, which
            // almanacPerkGroup has already sorted by display name.
            view.rarityHeader(group.rarity).Compose(composectx)
            ForEach(group.perks, content = OdysseyHomeHandler(view, 6) as (OdysseyPerkType) -> View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun almanacRowView(view: OdysseyHomeView, perk: OdysseyPerkType): View = ComposeBuilder(OdysseyHomeViewLambda(perk, view))

        @JvmStatic @JvmName("matchesPerk")
        internal fun matchesPerk(rarity: OdysseyPerkRarity, perk: OdysseyPerkType): Boolean = perk.rarity == rarity

        @JvmStatic
        fun matchesPerkType(perk: OdysseyPerkType, other: OdysseyPerkType): Boolean = perk.displayName < other.displayName

        @JvmStatic
        fun mapPowerupType(powerup: PowerupType): Any = powerup

        // A tile: the level is read once per tile build and shared by the icon and the "LV"
        // label, so the two always agree.
        @JvmStatic
        fun `powerupRow$lambda$117$lambda$113`(powerup: PowerupType, level: Int, view: OdysseyHomeView): View = ComposeBuilder(ComposeCaseLambda(powerup, level, view, 4))

        @JvmStatic
        fun composePowerupLevelTileAt(powerup: PowerupType, level: Int, view: OdysseyHomeView, composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The icon receives the same level number as the "LV" label below it, inside a 44 by
            // 44 frame tinted with the power-up's border color.
            PowerupIconView(powerup, powerup.borderColor, level)
                .frame(width = 44.0, height = 44.0)
                .Compose(composectx)
            Text(powerupLevelLabel(level))
                .font(Font.agencyBold(18.0))
                .foregroundStyle(Color.white)
                .Compose(composectx)
            // The arrow button's only effect is to set upgradePowerup through
            // onPowerupLevelTapped.
            originalBlitzIconButton({ onPowerupLevelTapped(view, powerup) }) {
                ComposeBuilder { composectx: ComposeContext ->
                    OdysseySymbolImage("arrow.up")
                        .font(Font.system(size = 16.0, weight = Font.Weight.black))
                        .foregroundStyle(Color.black)
                        .frame(width = 42.0, height = 34.0)
                        .Compose(composectx)
                    ComposeResult.ok
                }
            }
            .accessibilityLabel(homePowerupTitle(powerup))
            .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun onPowerupLevelTapped(view: OdysseyHomeView, powerup: PowerupType): Unit? {
            // Opens the upgrade alert for this power-up; a second tap on another tile replaces the
            // value, so only one alert shows.
            view.upgradePowerup = powerup
            return Unit
        }

        @JvmStatic
        fun powerupLevelLabel(level: Int): LocalizedStringKey {
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendLiteral("LV ")
            str.appendInterpolation(level)
            return LocalizedStringKey(str)
        }

        @JvmStatic
        fun homePowerupTitle(powerup: PowerupType): LocalizedStringKey {
            // The display name is interpolated after "Upgrade ", giving one localization key for
            // every power-up.
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendLiteral("Upgrade ")
            str.appendInterpolation(powerup.displayName)
            return LocalizedStringKey(str)
        }

        // A stat tile's title over its value.
        @JvmStatic
        fun statTileView(title: String, value: String): View = ComposeBuilder(OdysseyScreenRenderer(3, title, value))

        @JvmStatic
        fun `sectionEmpty$lambda$40`(title: String, value: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The title is muted at 66 percent white above a one-line value that may shrink to 62
            // percent, so large counts still fit the 58-point tile.
            Text(title).font(Font.agencyBold(13.0)).foregroundStyle(Color.white.opacity(0.66)).Compose(composectx)
            Text(value).font(Font.agencyBold(24.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.62).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun isSamePowerup(lhs: PowerupType, rhs: PowerupType): Boolean = lhs.displayName < rhs.displayName

        @JvmStatic
        fun isSamePowerup2(type: PowerupType, other: PowerupType): Boolean = other == type

        // One power-up of a summary: with a count when it appears more than once.
        @JvmStatic
        fun powerupMatch(owned: Array<PowerupType>, type: PowerupType): String {
            // Example: the pool [A, B, A] and type A give a count of 2 and the text "A x2" in
            // upper case; type B gives "B".
            val count = owned.filter { isSamePowerup2(type, it) }.count
            return if (count > 1) {
                "${type.displayName.uppercased()} x${count}"
            } else {
                type.displayName.uppercased()
            }
        }

        // Powerups of the saved run; for a sync conflict the local copy is used.
        private fun currentSavedRunOwnedPowerups(): Set<PowerupType> {
            // Each case with a run takes that snapshot's weightedPowerupPool and builds a Set from
            // it, so a pool of [x, x, y] becomes {x, y}. NoRunCase gives an empty set.
            val state = OdysseyRunSaveStore.shared.resumeSyncState()
            return when {
                state is OdysseyRunResumeSyncState.NoRunCase -> {
                    setOf()
                }
                state is OdysseyRunResumeSyncState.LocalOnlyCase -> {
                    val associated0 = state.associated0
                    val payload = associated0
                    Set(payload.runState.weightedPowerupPool)
                }
                state is OdysseyRunResumeSyncState.CloudOnlyCase -> {
                    val associated0 = state.associated0
                    val payload = associated0
                    Set(payload.runState.weightedPowerupPool)
                }
                state is OdysseyRunResumeSyncState.MatchingCase -> {
                    val associated0 = state.associated0
                    val payload = associated0
                    Set(payload.runState.weightedPowerupPool)
                }
                state is OdysseyRunResumeSyncState.ConflictCase -> {
                    val associated0 = state.associated0
                    val payload = associated0
                    // In a conflict, only the local snapshot's pool is used, even though the
                    // player may later choose the cloud copy.
                    Set(payload.local.runState.weightedPowerupPool)
                }
                else -> fd.d()
            }
        }
    }

    private var upgradePowerup: PowerupType?
        get() = _upgradePowerup.wrappedValue
        set(newValue) {
            // Nulling this hides the upgrade alert, and setting a value shows the alert for that
            // power-up.
            _upgradePowerup.wrappedValue = newValue
        }

    private var savedRunOwnedPowerups: Set<PowerupType>
        get() = _savedRunOwnedPowerups.wrappedValue.sref(OdysseyHomeHandler(this, 2) as (Set<PowerupType>) -> Unit)
        set(newValue) {
            // newValue passes through sref before it is stored, so the State holds its own
            // reference.
            _savedRunOwnedPowerups.wrappedValue = newValue.sref()
        }

    // Levelable powerups that the saved run already owns.
    private val savedRunOwnedLevelablePowerups: Array<PowerupType>
        get() = PowerupLevelRules.levelablePowerups.filter(OdysseyHomeHandler(this, 3) as (PowerupType) -> Boolean)

    // Compact landscape uses the shorter title chrome with a narrower header.
    private fun header(compactLandscape: Boolean): View {
        // Builds the header through a dispatcher that carries the compact flag; composeHeaderBar
        // picks the chrome from it.
        return ComposeBuilder(OdysseyHomeViewComposeDispatcher(this, compactLandscape))
    }

    private fun headerContent(compactLandscape: Boolean): View {
        // Compact landscape tightens the spacing from 12 to 8 and the side padding from 10 to 4.
        return HStack(spacing = if (compactLandscape) 8.0 else 12.0, content = OdysseyHomeViewInvoker(this, compactLandscape, 0) as () -> View)
        .padding(Edge.Set.horizontal, if (compactLandscape) 4.0 else 10.0)
    }

    private fun odysseyPowerupLevelTile(powerup: PowerupType): View {
        // The level is read once here and passed into the tile's content.
        val level = odysseyPowerupLevelStore.level(powerup)
        return VStack(spacing = 6.0) { `powerupRow$lambda$117$lambda$113`(powerup, level, this) }
        .padding(Edge.Set.vertical, 8.0)
        .frame(width = 82.0)
        .background(
            RoundedRectangle(cornerRadius = 6.0)
                .fill(Color.black.opacity(0.58))
                .overlay(RoundedRectangle(cornerRadius = 6.0).stroke(Color.blue.opacity(0.78), lineWidth = 1.5))
        )
    }

    @Composable override fun Evaluate(context: ComposeContext, options: Int): List<Renderable> {
        // Each remembered holder is created from the matching init thunk only on first
        // composition. After that, the saved holder is returned and replaces the field, so the
        // constructor's value counts only once.
        val rememberedshowingRun by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(9))
        _showingRun = rememberedshowingRun
        val rememberedshouldResumeSavedRun by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(10))
        _shouldResumeSavedRun = rememberedshouldResumeSavedRun
        val rememberedhasSavedRun by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>, init = thunk(12))
        _hasSavedRun = rememberedhasSavedRun
        val rememberedsavedRunOwnedPowerups by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Set<PowerupType>>, Any>, init = thunk(13))
        _savedRunOwnedPowerups = rememberedsavedRunOwnedPowerups
        val rememberedpendingSyncConflict by rememberSaveable(stateSaver = context.stateSaver as Saver<State<OdysseyRunSyncConflict?>, Any>, init = thunk(14))
        _pendingSyncConflict = rememberedpendingSyncConflict
        val rememberedupgradePowerup by rememberSaveable(stateSaver = context.stateSaver as Saver<State<PowerupType?>, Any>, init = thunk(11))
        _upgradePowerup = rememberedupgradePowerup
        // dismiss is captured before the body is evaluated, so returnToMainMenu can fall back on
        // it from any button in the body.
        dismiss = EnvironmentValues.shared.dismiss
        // The body composes only after every field points at its remembered State, so reads and
        // writes inside it hit the remembered values.
        return super.Evaluate(context, options)
    }

    private fun odysseyRunSyncConflictPrompt(conflict: OdysseyRunSyncConflict): View {
        // The prompt's title and message are fixed text plus both run summaries. Conflict supplier
        // 0 is labelled KEEP THIS DEVICE and 1 is labelled KEEP iCloud, and thunk(3) handles a
        // dismiss without a choice.
        return BlitzAlertPrompt(title = "CLOUD SYNC CONFLICT", message = syncConflictMessage(conflict), actions = arrayOf(BlitzAlertPromptAction(title = "KEEP THIS DEVICE", action = OdysseyHomeConflictSupplier(this, conflict, 0) as () -> Unit), BlitzAlertPromptAction(title = "KEEP iCloud", action = OdysseyHomeConflictSupplier(this, conflict, 1) as () -> Unit)), dismiss = thunk(3))
    }

    private fun statTile(title: String, value: String, tint: Color): View {
        // Tiles expand to share the strip width equally at a fixed height of 58, with a stroke in
        // the tile's tint at 85 percent opacity.
        return VStack(spacing = 2.0, content = OdysseySwitchSupplier(3, title, value) as () -> View).frame(maxWidth = Double.infinity).frame(height = 58.0).background(RoundedRectangle(cornerRadius = 6.0).fill(Color.black.opacity(0.7)).overlay(RoundedRectangle(cornerRadius = 6.0).stroke(tint.opacity(0.85), lineWidth = 2.0)))
    }

    internal fun returnToMainMenu() {
        // invoke on a present callback returns a non-null Unit, so the elvis branch is skipped.
        // dismiss runs only when onReturnToMainMenu is null.
        onReturnToMainMenu?.invoke()
            ?: dismiss()
    }

    internal fun startRunWithMenuTransition() {
        // All saved-run state is cleared before the transition starts: the flags, the store, the
        // level store and the local mirror. The run view built in the cover callback then starts
        // fresh, and the continue strip is gone when the home returns.
        shouldResumeSavedRun = false
        pendingSyncConflict = null
        OdysseyRunSaveStore.shared.clear()
        OdysseyLevelStore.shared.resetForNewRun()
        hasSavedRun = false
        savedRunOwnedPowerups = setOf<PowerupType>()
        // showingRun only flips inside onCovered, so the run screen is swapped in during the
        // transition, and menu music stops at that point too.
        MenuTransitionCoordinator.shared.perform(waitsForGameplay = true, onCovered = thunk(0))
    }

    private fun rarityHeader(rarity: OdysseyPerkRarity): View {
        // The header text is the rarity's display name in upper case, drawn in the same tint as
        // its perk icons.
        return Text(rarity.displayName.uppercased()).font(Font.agencyBold(18.0)).foregroundStyle(rarityTint(rarity)).frame(maxWidth = Double.infinity, alignment = Alignment.leading).padding(Edge.Set.top, 4.0)
    }

    private fun rarityTint(rarity: OdysseyPerkRarity): Color {
        // The when covers all five rarities with no else, so adding a rarity requires a color here
        // before the code compiles.
        return when (rarity) {
            OdysseyPerkRarity.common -> {
                Color.gray
            }
            OdysseyPerkRarity.uncommon -> {
                Color.green
            }
            OdysseyPerkRarity.rare -> {
                Color.blue
            }
            OdysseyPerkRarity.epic -> {
                Color.purple
            }
            OdysseyPerkRarity.legendary -> {
                Color.orange
            }
        }
    }

    private fun resolveSyncConflictKeepingLocal(conflict: OdysseyRunSyncConflict) {
        // The conflict is cleared before the transition so the prompt disappears first; the chosen
        // local snapshot is saved before the resume flag is set.
        pendingSyncConflict = null
        OdysseyRunSaveStore.shared.save(conflict.local)
        beginContinueRunWithMenuTransition()
    }

    private fun resolveSyncConflictKeepingCloud(conflict: OdysseyRunSyncConflict) {
        // Importing the cloud snapshot before continuing means the load inside
        // beginContinueRunWithMenuTransition reads the imported run when it decides
        // waitsForGameplay.
        pendingSyncConflict = null
        OdysseyRunSaveStore.shared.importCloudSnapshot(conflict.cloud)
        beginContinueRunWithMenuTransition()
    }

    private fun syncConflictMessage(conflict: OdysseyRunSyncConflict): String {
        // The message puts the local summary above the cloud one, with blank lines between the
        // prompt text and each summary.
        return "CHOOSE WHICH ODYSSEY RUN TO KEEP.\n\n${runSummary(conflict.local, "THIS DEVICE")}\n\n${runSummary(conflict.cloud, "iCloud")}"
    }

    private fun runSummary(snapshot: OdysseyRunSaveSnapshot, source: String): String {
        // Both save phases map to a fixed label; the when has no else, so a new phase needs a
        // label here.
        val phase = when (snapshot.phase) {
            OdysseyRunSavePhase.playing -> {
                "PLAYING"
            }
            OdysseyRunSavePhase.shop -> {
                "SHOP"
            }
        }
        // The save time shows an abbreviated date and a short time in the device's locale.
        val saved = snapshot.savedAt.formatted(date = Date.FormatStyle.DateStyle.abbreviated, time = Date.FormatStyle.TimeStyle.shortened)
        val round = snapshot.runState.round
        val balance = snapshot.runState.rCoins.formatted()
        val loadout = powerupSummary(snapshot.runState.weightedPowerupPool)
        // Each summary has five lines: source, round and phase, coin balance, power-up list, and
        // save time.
        return "${source}\nROUND ${round}  |  ${phase}\n${balance} ODYSSEY COINS\nPOWER-UPS: ${loadout}\nSAVED ${saved}"
    }

    /// Lists each distinct power-up once, sorted by name, with a count when it appears more than once.
    private fun powerupSummary(owned: Array<PowerupType>): String {
        if (owned.isEmpty) {
            // An empty pool prints NONE rather than an empty string after "POWER-UPS:".
            return "NONE"
        }
        val unique = arrayOf<PowerupType>()
        // Keeps the first appearance of each type. contains scans the growing list, so the work
        // grows with the square of the pool size.
        for (type in owned.sref()) {
            if (unique.contains(type)) {
                continue
            }
            unique.append(type)
        }
        // Example: the pool [B, A, B] deduplicates to [B, A], sorts to [A, B] and prints "A, B
        // x2".
        val powerups = unique.sorted(by = Companion::isSamePowerup)
        return powerups.map { type -> powerupMatch(owned, type) }.joined(separator = ", ")

    }

    /**
     * This override and every override after it to the end of the class pass their arguments
     * unchanged to the View default.
     */
    override fun navigationDestinationLayoutHints(title: String, text: Text, mode: ToolbarTitleDisplayMode): View {
        return super.navigationDestinationLayoutHints(title, text, mode)
    }

    override fun navigationSplitViewColumnWidth(minWidth: Double?, idealWidth: Double, maxWidth: Double?): View {
        return super.navigationSplitViewColumnWidth(minWidth, idealWidth, maxWidth)
    }

    override fun navigationStackLayoutHints(text: Text, mode: ToolbarTitleDisplayMode): View {
        return super.navigationStackLayoutHints(text, mode)
    }

    override fun navigationSubtitle(resource: LocalizedStringResource): View {
        return super.navigationSubtitle(resource)
    }

    override fun navigationTitle(resource: LocalizedStringResource): View {
        return super.navigationTitle(resource)
    }

    override fun offset(size: CGSize): View {
        return super.offset(size)
    }




    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, action: () -> Unit, onPressingChanged: (Boolean) -> Unit): View {
        return super.onLongPressGesture(minimumDuration, maximumDistance, action, onPressingChanged)
    }

    override fun onOpenURL(enabled: Boolean): View {
        return super.onOpenURL(enabled)
    }


    override fun onSubmit(triggers: SubmitTriggers, action: () -> Unit): View {
        return super.onSubmit(triggers, action)
    }

    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, action: (CGPoint) -> Unit): View {
        return super.onTapGesture(count, coordinateSpace, action)
    }

    override fun overlay(alignment: Alignment, content: () -> View): View {
        return super.overlay(alignment, content)
    }

    override fun padding(length: Double?): View {
        return super.padding(length)
    }

    override fun pickerStyle(style: PickerStyle): View {
        return super.pickerStyle(style)
    }

    override fun position(point: CGPoint): View {
        return super.position(point)
    }

    override fun preferredColorScheme(scheme: ColorScheme): View {
        return super.preferredColorScheme(scheme)
    }

    override fun presentationBackground(style: ShapeStyle): View {
        return super.presentationBackground(style)
    }

    override fun presentationCompactAdaptation(vertical: PresentationAdaptation, horizontal: PresentationAdaptation): View {
        return super.presentationCompactAdaptation(vertical, horizontal)
    }

    override fun presentationDetents(detents: Set<PresentationDetent>): View {
        return super.presentationDetents(detents)
    }

    override fun presentationDragIndicator(visibility: Visibility): View {
        return super.presentationDragIndicator(visibility)
    }

    override fun progressViewStyle(style: ProgressViewStyle): View {
        return super.progressViewStyle(style)
    }

    override fun redacted(reasons: RedactionReasons): View {
        return super.redacted(reasons)
    }

    override fun renameAction(action: () -> Unit): View {
        return super.renameAction(action)
    }

    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, anchorZ: Double): View {
        return super.rotation3DEffect(angle, axis, anchorZ)
    }

    override fun rotationEffect(angle: Angle): View {
        return super.rotationEffect(angle)
    }

    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaBar(edge, alignment, spacing, content)
    }

    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaInset(edge, alignment, spacing, content)
    }

    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View {
        return super.safeAreaPadding(edges, length)
    }

    override fun scaleEffect(sx: Double, sy: Double, anchor: UnitPoint): View {
        return super.scaleEffect(sx, sy, anchor)
    }

    override fun scenePadding(padding: ScenePadding, edges: Edge.Set): View {
        return super.scenePadding(padding, edges)
    }

    override fun scrollContentBackground(visibility: Visibility): View {
        return super.scrollContentBackground(visibility)
    }

    override fun scrollDismissesKeyboard(mode: ScrollDismissesKeyboardMode): View {
        return super.scrollDismissesKeyboard(mode)
    }

    override fun scrollIndicators(visibility: ScrollIndicatorVisibility, axes: Axis.Set): View {
        return super.scrollIndicators(visibility, axes)
    }

    override fun scrollIndicatorsFlash(trigger: Boolean): View {
        return super.scrollIndicatorsFlash(trigger)
    }

    override fun scrollPosition(binding: Binding<Any?>, anchor: UnitPoint): View {
        return super.scrollPosition(binding, anchor)
    }

    override fun searchable(binding: Binding<String>, placement: SearchFieldPlacement, prompt: String): View {
        return super.searchable(binding, placement, prompt)
    }

    override fun sectionIndexLabel(text: Text): View {
        return super.sectionIndexLabel(text)
    }

    override fun sheet(binding: Binding<Boolean>, onDismiss: () -> Unit, content: () -> View): View {
        return super.sheet(binding, onDismiss, content)
    }

    override fun submitLabel(label: SubmitLabel): View {
        return super.submitLabel(label)
    }

    override fun swipeActions(edge: HorizontalEdge, allowsFullSwipe: Boolean, content: () -> View): View {
        return super.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolEffect(effect: Any?, options: Any?, isActive: Boolean): View {
        return super.symbolEffect(effect, options, isActive)
    }

    override fun symbolVariant(variants: SymbolVariants): View {
        return super.symbolVariant(variants)
    }

    override fun tabItem(view: View): View {
        return super.tabItem(view)
    }

    override fun tabViewStyle(style: TabViewStyle): View {
        return super.tabViewStyle(style)
    }

    override fun task(id: Any?, priority: TaskPriority, action: suspend () -> Unit): View {
        return super.task(id, priority, action)
    }

    override fun textEditorStyle(style: TextEditorStyle): View {
        return super.textEditorStyle(style)
    }

    override fun textFieldContentPadding(insets: EdgeInsets): View {
        return super.textFieldContentPadding(insets)
    }

    override fun textFieldStyle(style: TextFieldStyle): View {
        return super.textFieldStyle(style)
    }

    override fun tint(style: ShapeStyle): View {
        return super.tint(style)
    }

    override fun toolbar(title: String, content: View): View {
        return super.toolbar(title, content)
    }

    override fun toolbarBackground(style: ShapeStyle, placements: Array<Int>): View {
        return super.toolbarBackground(style, placements)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super.toolbarBackgroundVisibility(visibility)
    }

    override fun toolbarColorScheme(scheme: ColorScheme): View {
        return super.toolbarColorScheme(scheme)
    }

    override fun toolbarTitleDisplayMode(mode: ToolbarTitleDisplayMode): View {
        return super.toolbarTitleDisplayMode(mode)
    }

    override fun toolbarTitleMenu(content: View): View {
        return super.toolbarTitleMenu(content)
    }

    override fun toolbarVisibility(visibility: Visibility): View {
        return super.toolbarVisibility(visibility)
    }

    override fun typeSelectEquivalent(resource: LocalizedStringResource): View {
        return super.typeSelectEquivalent(resource)
    }

    override fun accessibilityAction(resource: LocalizedStringResource, action: () -> Unit): View {
        return super.accessibilityAction(resource, action)
    }

    override fun accessibilityCustomContent(resource: LocalizedStringResource, label: Text, value: Any?): View {
        return super.accessibilityCustomContent(resource, label, value)
    }

    override fun accessibilityHint(key: LocalizedStringKey): View {
        return super.accessibilityHint(key)
    }

    override fun accessibilityLabel(key: LocalizedStringKey, isDecorative: Boolean): View {
        return super.accessibilityLabel(key, isDecorative)
    }

    override fun <EntryModel> accessibilityRotor(name: String, entries: Array<EntryModel>, entryLabel: Any?): View {
        return super.accessibilityRotor(name, entries, entryLabel)
    }

    override fun accessibilityValue(key: LocalizedStringKey): View {
        return super.accessibilityValue(key)
    }

    override fun alert(title: String, binding: Binding<Boolean>, content: () -> View): View {
        return super.alert(title, binding, content)
    }

    override fun aspectRatio(size: CGSize, mode: ContentMode): View {
        return super.aspectRatio(size, mode)
    }

    override fun background(edges: Edge.Set): View {
        return super.background(edges)
    }

    override fun badge(resource: LocalizedStringResource): View {
        return super.badge(resource)
    }

    override fun confirmationDialog(title: String, binding: Binding<Boolean>, visibility: Visibility, content: () -> View): View {
        return super.confirmationDialog(title, binding, visibility, content)
    }

    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment, length: (Double, Axis) -> Double): View {
        return super.containerRelativeFrame(axes, alignment, length)
    }

    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View {
        return super.contentMargins(edges, length, placement)
    }

    override fun dialogSuppressionToggle(key: LocalizedStringKey, binding: Binding<Boolean>): View {
        return super.dialogSuppressionToggle(key, binding)
    }

    override fun fileMover(binding: Binding<Boolean>, urls: Collection<URL>, action: (Result<Array<URL>, Error>) -> Unit): View {
        return super.fileMover(binding, urls, action)
    }

    override fun foregroundStyle(style: ShapeStyle, secondary: ShapeStyle, tertiary: ShapeStyle): View {
        return super.foregroundStyle(style, secondary, tertiary)
    }

    override fun frame(minWidth: Double?, maxWidth: Double?, alignment: String, tag: String): View {
        return super.frame(minWidth, maxWidth, alignment, tag)
    }


    override fun help(key: LocalizedStringKey): View {
        return super.help(key)
    }

    override fun keyboardShortcut(shortcut: KeyboardShortcut): View {
        return super.keyboardShortcut(shortcut)
    }

    override fun lineLimit(range: IntRange): View {
        return super.lineLimit(range)
    }

    override fun mask(mask: View, alignment: Alignment): View {
        return super.mask(mask, alignment)
    }

    override fun multilineTextAlignment(alignment: TextAlignment): View {
        return super.multilineTextAlignment(alignment)
    }

    override fun navigationDestination(isPresented: () -> Boolean, onChange: (Boolean) -> Unit, destination: View): View {
        return super.navigationDestination(isPresented, onChange, destination)
    }

    override fun navigationDestinationLayoutHints(type: KClass<*>, text: Text, mode: ToolbarTitleDisplayMode): View {
        return super.navigationDestinationLayoutHints(type, text, mode)
    }

    override fun navigationSubtitle(key: LocalizedStringKey): View {
        return super.navigationSubtitle(key)
    }

    override fun navigationTitle(binding: Binding<String>): View {
        return super.navigationTitle(binding)
    }


    override fun overlay(style: ShapeStyle, alignment: Int): View {
        return super.overlay(style, alignment)
    }

    override fun padding(edges: Edge.Set, length: Double?): View {
        return super.padding(edges, length)
    }

    override fun presentationDetents(detents: Set<PresentationDetent>, selection: Binding<PresentationDetent>): View {
        return super.presentationDetents(detents, selection)
    }

    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Double, Double, Double>, anchor: UnitPoint, anchorZ: Double, perspective: Double): View {
        return super.rotation3DEffect(angle, axis, anchor, anchorZ, perspective)
    }

    override fun rotationEffect(angle: Angle, anchor: UnitPoint): View {
        return super.rotationEffect(angle, anchor)
    }

    override fun safeAreaPadding(insets: EdgeInsets): View {
        return super.safeAreaPadding(insets)
    }

    override fun scaleEffect(scale: Double, anchor: UnitPoint): View {
        return super.scaleEffect(scale, anchor)
    }

    override fun searchable(binding: Binding<String>, placement: SearchFieldPlacement, prompt: LocalizedStringResource): View {
        return super.searchable(binding, placement, prompt)
    }


    override fun task(priority: TaskPriority, action: suspend () -> Unit): View {
        return super.task(priority, action)
    }

    override fun toolbar(content: () -> View): View {
        return super.toolbar(content)
    }

    override fun toolbarBackground(style: ShapeStyle, vararg placements: ToolbarPlacement): View {
        return super.toolbarBackground(style, *placements)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility, vararg placements: ToolbarPlacement): View {
        return super.toolbarBackgroundVisibility(visibility, *placements)
    }

    override fun toolbarColorScheme(scheme: ColorScheme, vararg placements: ToolbarPlacement): View {
        return super.toolbarColorScheme(scheme, *placements)
    }

    override fun toolbarVisibility(visibility: Visibility, vararg placements: ToolbarPlacement): View {
        return super.toolbarVisibility(visibility, *placements)
    }

    override fun typeSelectEquivalent(key: LocalizedStringKey): View {
        return super.typeSelectEquivalent(key)
    }

    override fun accessibilityAction(kind: AccessibilityActionKind, action: () -> Unit): View {
        return super.accessibilityAction(kind, action)
    }

    override fun accessibilityCustomContent(key: AccessibilityCustomContentKey, label: String, value: Any?): View {
        return super.accessibilityCustomContent(key, label, value)
    }

    override fun accessibilityHint(text: Text): View {
        return super.accessibilityHint(text)
    }

    override fun accessibilityLabel(text: Text, isDecorative: Boolean): View {
        return super.accessibilityLabel(text, isDecorative)
    }


    override fun accessibilityValue(text: Text, isDecorative: Boolean): View {
        return super.accessibilityValue(text, isDecorative)
    }

    override fun alert(title: String, binding: Binding<Boolean>, actions: () -> View, message: () -> View): View {
        return super.alert(title, binding, actions, message)
    }

    override fun background(shape: Shape, style: FillStyle): View {
        return super.background(shape, style)
    }

    override fun badge(key: LocalizedStringKey): View {
        return super.badge(key)
    }

    override fun confirmationDialog(title: String, binding: Binding<Boolean>, visibility: Visibility, actions: () -> View, message: () -> View): View {
        return super.confirmationDialog(title, binding, visibility, actions, message)
    }

    override fun contentMargins(edges: Edge.Set, insets: EdgeInsets, placement: ContentMarginPlacement): View {
        return super.contentMargins(edges, insets, placement)
    }

    override fun contextMenu(menu: View): View {
        return super.contextMenu(menu)
    }

    /**
     * The public entry point takes only settings and the optional home callback. Every other state
     * argument uses its default, which reads the save store when the view is built.
     */
    constructor(settings: GameSettings, onReturnToMainMenu: (() -> Unit)? = null) :
        this(settings, onReturnToMainMenu, privatep = null)
}
