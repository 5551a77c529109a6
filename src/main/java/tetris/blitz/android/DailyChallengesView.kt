/*
 * Shows the daily challenges screen. It has two states: a list of today's challenges, one row per
 * difficulty, and, once a row is tapped, a powerup selection screen for that difficulty's
 * challenge. The screen's state lives in three State holders (the challenge manager, the selected
 * difficulty and a repeating timer) that Evaluate swaps for remembered ones, plus a GoldStore
 * taken from the environment and a Bindable around the caller's GameSettings. Companion functions
 * build each part and are reached through router, invoker and thunk objects keyed by numeric
 * indexes. The body picks a part from selectedDifficulty and from the proxy size (landscape or
 * portrait). Appearing prepares the manager and starts a one-second timer, disappearing stops it,
 * and a save-slot-change notification clears the selection and prepares again.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlin.reflect.KClass
import skip.foundation.Date
import skip.foundation.LocalizedStringResource
import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.Timer
import skip.foundation.URL
import skip.lib.*
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.InOut
import skip.lib.Int
import skip.lib.Result
import skip.lib.Set
import skip.lib.TaskPriority
import skip.lib.Tuple3
import skip.lib.infinity
import skip.lib.invoke
import skip.lib.max
import skip.lib.min
import skip.lib.sref
import skip.model.publisher
import skip.ui.*
import skip.ui.AccessibilityHeadingLevel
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
import skip.ui.DynamicTypeSize
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.Environment
import skip.ui.EnvironmentValues
import skip.ui.EventModifiers
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.HorizontalAlignment
import skip.ui.HorizontalEdge
import skip.ui.KeyEquivalent
import skip.ui.KeyboardShortcut
import skip.ui.LabelStyle
import skip.ui.ListItemTint
import skip.ui.ListSectionSpacing
import skip.ui.ListStyle
import skip.ui.LocalizedStringKey
import skip.ui.MenuActionDismissBehavior
import skip.ui.MenuOrder
import skip.ui.MenuStyle
import skip.ui.Namespace
import skip.ui.NavDisplayTransitionOptions
import skip.ui.NavigationBarItem
import skip.ui.PickerStyle
import skip.ui.PreferenceKey
import skip.ui.PresentationAdaptation
import skip.ui.PresentationBackgroundInteraction
import skip.ui.PresentationContentInteraction
import skip.ui.PresentationDetent
import skip.ui.ProgressViewStyle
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
import skip.ui.ToolbarRole
import skip.ui.ToolbarTitleDisplayMode
import skip.ui.UIKeyboardType
import skip.ui.UITextContentType
import skip.ui.UnitPoint
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.Visibility
import skip.ui.ZStack
import skip.ui.linvokeComposable

/**
 * All of the screen's state sits behind State, Environment and Bindable wrappers, so each property
 * below is a view onto a holder. Evaluate may replace a holder, and reading or writing manager,
 * selectedDifficulty or resetTimer then reaches whichever holder is current, not the one created
 * here.
 */
internal class DailyChallengesView: View {
    /**
     * Starts out wrapping DailyChallengeManager.shared. The init block wraps the same shared
     * manager again, and Evaluate then replaces this holder with a remembered one, so this initial
     * value only matters until the first composition.
     */
    private var _manager = State<DailyChallengeManager>(DailyChallengeManager.shared)
    private var manager: DailyChallengeManager
        get() {
            val value = _manager.wrappedValue
            return value
        }
        set(newValue) {
            _manager.wrappedValue = newValue
        }
    /**
     * Null means the list is showing. A non-null value makes composeBodyContent show the powerup
     * selection and turns menu interaction sounds off in composeBody. selectDifficulty sets it;
     * returnToChallengeList, the save-slot notification and the powerup screen's return action
     * clear it.
     */
    private var selectedDifficulty: DailyChallengeDifficulty?
        get() {
            val value = _selectedDifficulty.wrappedValue
            return value
        }
        set(value) {
            _selectedDifficulty.wrappedValue = value
        }
    private var _selectedDifficulty = State<DailyChallengeDifficulty?>(null)
    /**
     * Filled by Evaluate on every pass from the environment's GoldStore. resolveAttempt and
     * prepareForPresentation both pass this store on to the manager, so gold changes go through
     * whatever store the environment supplies.
     */
    private val _goldStore = Environment<GoldStore>()
    private var goldStore: GoldStore
        get() = _goldStore.wrappedValue
        set(newValue) {
            _goldStore.wrappedValue = newValue
        }
    /**
     * Non-null only between startResetTimer and stopResetTimer. The early return in
     * startResetTimer depends on stopResetTimer putting null back here.
     */
    private var resetTimer: Timer?
        get() {
            val value = _resetTimer.wrappedValue
            return value
        }
        set(value) {
            _resetTimer.wrappedValue = value
        }
    private var _resetTimer = State<Timer?>(null)

    /**
     * Wraps DailyChallengesViewInvoker index 6 in a ComposeBuilder. The companion's
     * makeChallengeView returns this builder for the view.
     */
    private fun powerupSelection(): View {
        return ComposeBuilder(DailyChallengesViewInvoker(this, 6))
    }

    /**
     * The list screen: a ZStack whose content comes from DailyChallengesViewInvoker index 8. It is
     * built again on each read, and challengeListBuilder and challengeListForView both return it.
     */
    private val challengeList: View
        get() = ZStack(content = { ComposeBuilder(DailyChallengesViewInvoker(this, 8)) })

    /**
     * Stacks the rows with no gap between them. The lines between rows come from
     * composeDifficultyRow's dividers, not from spacing, so changing spacing here would add gaps
     * around those dividers.
     */
    private val dailyChallengeRows: View
        get() = VStack(spacing = 0.0, content = { ComposeBuilder(DailyChallengesViewInvoker(this, 4)) })

    init {
        _manager = State(wrappedValue = DailyChallengeManager.shared)
    }

    /**
     * Routes the whole body through DailyChallengesRouter index 8 and casts the result to View.
     * The cast fails at run time if that route yields anything that is not a View.
     */
    override fun body(): View = DailyChallengesRouter(this, 8).invoke() as View

    /**
     * Reads and writes go through the Bindable held in _settings. prepareForPresentation reads
     * controlScheme from here, and composePowerupSelection hands the same settings to
     * PowerupSelectionView.
     */
    internal var settings: GameSettings
        get() = `_settings`.wrappedValue
        set(newValue) { `_settings`.wrappedValue = newValue}

    /**
     * Detail screen for one difficulty. begin calls prepareForPresentation first and only then
     * compares the selected slot's challengeID with the definition's id, so the comparison sees
     * the manager after preparation. On a mismatch, or when there is no set or slot, begin returns
     * null and no attempt starts; otherwise it returns beginAttempt's result. resolve passes the
     * run, its success flag and the gold store to the manager. cancel goes through
     * DailyChallengesRouter index 9.
     */
    private fun powerupSelection(difficulty: DailyChallengeDifficulty): View {
        return DailyChallengeDetailView(difficulty = difficulty, begin = { definition ->
            prepareForPresentation()
            // Only start a run if the selected slot still holds this challenge.
            if (manager.currentSet?.slot(difficulty)?.challengeID != definition.id) {
                null
            } else {
                manager.beginAttempt(difficulty)
            }
        }, resolve = { run, succeeded ->
            manager.resolveAttempt(run, succeeded, goldStore)
        }, cancel = { DailyChallengesRouter(this, 9).invoke() })
    }

    private fun challengeHeader(): View {
        return VStack(spacing = 5.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                Text(LocalizedStringKey(stringLiteral = "DAILY CHALLENGES")).Compose(composectx)
                Text(LocalizedStringKey(stringLiteral = "Complete two modes to unlock the next game mode.")).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    /**
     * Passes the current control scheme and gold store to the manager. It runs on appear, before a
     * row's selection takes effect, at the start of an attempt, on return to the list, on a
     * save-slot change and when a tick finds the set expired. It must therefore cope with being
     * called several times in a row.
     */
    private fun prepareForPresentation() {
        manager.prepareForPresentation(settings.controlScheme, goldStore)
    }

    // Refreshes the challenge set once the current one expires, while the list is showing.
    private fun startResetTimer() {
        // Keeps to one timer at a time. A second start without a stop keeps the running timer
        // instead of adding another that would also fire every second.
        if (resetTimer != null) {
            return
        }

        // Fires every 1.0 second and repeats (the true argument) until invalidated. The closure
        // from DailyChallengesViewFunction index 5 receives the timer on each tick.
        resetTimer = Timer.scheduledTimer(1.0, true, DailyChallengesViewFunction(this, 5) as (Timer) -> Unit)
    }

    private fun stopResetTimer() {
        // Invalidating stops further ticks. Setting the field back to null lets the next
        // startResetTimer schedule again; without that step the guard there would return early on
        // every later appear, and the countdown refresh would never restart.
        resetTimer?.invalidate()
        resetTimer = null
    }

    private fun returnToChallengeList() {
        // Only the selection change runs inside withOriginalBlitzMenuTransitionDisabled. The
        // preparation that follows runs outside that block, after the list has been selected.
        withOriginalBlitzMenuTransitionDisabled {
            selectedDifficulty = null
        }
        prepareForPresentation()
    }

    /**
     * With no current set, or no expiry on it, returns the ready text. Otherwise it takes the
     * seconds left, clamped at 0, and splits them. For example, 3725 seconds gives 3725 / 3600 = 1
     * hour, (3725 % 3600) / 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as NEW CHALLENGES IN
     * 01:02:05. An expiry already past shows 00:00:00. Hours are not capped, so 100 or more print
     * with three digits.
     */
    private fun resetLabel(at: Date): String {
        val expiresAt = manager.currentSet?.expiresAt.sref()
        if (expiresAt == null) {
            return "NEW CHALLENGES READY"
        }
        val totalSeconds = max(0, Int(expiresAt.timeIntervalSince(at)))
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return String(format = "NEW CHALLENGES IN %02d:%02d:%02d", hours, minutes, seconds)
    }

    companion object {
        // The screen's builders, state sources and actions, as DailyChallengesRouter calls them.

        /** Powerup selection for the chosen difficulty, or the list when the choice has no challenge. */
        @JvmStatic
        fun composePowerupSelection(view: DailyChallengesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
        linvokeComposable {
            val selected = view.selectedDifficulty
            if (selected != null) {
                // The slot is null both when there is no current set and when the set has nothing
                // for this difficulty. Either case falls back to the list through
                // DailyChallengesRouter index 10, as do a missing selection and a missing catalog
                // definition.
                val slot = view.manager.currentSet?.slot(selected)
                if (slot != null) {
                    val definition = DailyChallengeCatalog.definition(slot.challengeID)
                    if (definition != null) {
                        // Shown only when the selection, its slot and the slot's catalog
                        // definition all exist. The mode id is daily- followed by the difficulty's
                        // rawValue, so each difficulty gets its own id, and the definition's
                        // prompt becomes the display name. Starting plays ui_play and then starts
                        // the challenge with a set id built from manager.todayDate and this slot's
                        // challengeID. The return action clears the selection and prepares, like
                        // returnToChallengeList but without the transition wrapper. The gold store
                        // is passed on as an environment object.
                        PowerupSelectionView(
                            settings = view.settings,
                            modeConfiguration = GameplayModeConfiguration(
                                id = "daily-" + selected.rawValue,
                                displayName = definition.prompt,
                                subtitle = "2 minute Blitz",
                                initialTimeDuration = OriginalBlitzCoreMechanics.gameTime,
                                powerupSpawnPace = OriginalBlitzCoreMechanics.powerUpPace,
                                3
                            ),
                            onBeginDailyChallengeAttempt = {
                                MenuSoundManager.shared.play("ui_play")
                                AppNavigationStore.shared.startChallenge(OriginalGameplayController.dailySetId(view.manager.todayDate), slot.challengeID, false)
                            },
                            onDailyChallengeAttemptFinished = { run, succeeded -> view.manager.resolveAttempt(run, succeeded, view.goldStore) },
                            onReturnToMainMenu = {
                                view.selectedDifficulty = null
                                view.prepareForPresentation()
                            }
                        ).environmentObject(view.goldStore).Compose(composectx)
                    }
                    else {
                        (DailyChallengesRouter(view, 10).invoke() as View).Compose(composectx)
                    }
                }
                else {
                    (DailyChallengesRouter(view, 10).invoke() as View).Compose(composectx)
                }
            }
            else {
                (DailyChallengesRouter(view, 10).invoke() as View).Compose(composectx)
            }
        }
            return ComposeResult.ok
        }

        /** The list reads the space it is given. */
        @JvmStatic
        fun composeChallengeListContent(view: DailyChallengesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // BlitzSizeReader hands a BlitzSizeProxy to the function from
            // DailyChallengesViewFunction index 3. composeFirstContent, composeSecondContent and
            // the landscape sidebar width all read their sizes from that proxy.
            BlitzSizeReader(DailyChallengesViewFunction(view, 3) as (BlitzSizeProxy) -> View).Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Wraps the content for one proxy in a ZStack, built through IndexedThunk with index 3,
         * the view and the proxy.
         */
        @JvmStatic
        fun onSizeChanged(proxy: BlitzSizeProxy, view: DailyChallengesView): View = ZStack(content = IndexedThunk(3, view, proxy) as () -> View)

        /**
         * Passes the proxy and view to DailyChallengesContent, so the builders below work from the
         * same measured size.
         */
        @JvmStatic
        fun sizedContent(proxy: BlitzSizeProxy, view: DailyChallengesView): View = ComposeBuilder(DailyChallengesContent(proxy, view))

        /** Landscape splits the rows from a sidebar under a title; portrait lays the back button over them. */
        @JvmStatic
        fun composeFirstContent(proxy: BlitzSizeProxy, view: DailyChallengesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Orientation comes from OriginalBlitzResponsiveLayout.isLandscape on the proxy size
            // alone. The compact-chrome flag handed to the landscape stack is computed from the
            // same size at the same time.
            if (OriginalBlitzResponsiveLayout.isLandscape(proxy.size)) {
                VStack(spacing = 0.0, content = MixedFieldsThunk(view, OriginalBlitzResponsiveLayout.usesCompactLandscapeChrome(proxy.size), proxy, 4) as () -> View).Compose(composectx)
            } else {
                ZStack(alignment = Alignment.topLeading, content = { ComposeBuilder(DailyChallengesContent(view, proxy)) }).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /**
         * Portrait: widths of 350 or less count as compact and shrink the back button from 150x48 to
         * 112x44. A width of 350 is compact; 351 is not.
         */
        @JvmStatic
        fun composeSecondContent(proxy: BlitzSizeProxy, view: DailyChallengesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val isCompact = proxy.size.width <= 350.0
            // Header back button
            Button(action = { DailyChallengesRouter(view, 2).invoke() }, label = { ComposeBuilder(DailyChallengesViewLambda(view, isCompact, 0)) }).Compose(composectx)
            // The stack is composed after the button, so within the ZStack it lies above the
            // button. Its content comes from DailyChallengesViewInvoker index 3.
            VStack(spacing = 0.0, content = { ComposeBuilder(DailyChallengesViewInvoker(view, 3)) }).Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Portrait column, top to bottom: a clear block, the countdown strip, a divider, then the
         * scrolling sections. The 112-high block is taller than the largest back button (48),
         * which leaves room at the top for that button and its spacing.
         */
        @JvmStatic
        fun composeChallengeStack(view: DailyChallengesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Leaves room for the header
            Color.clear
                .frame(height = 112.0)
                .Compose(composectx)

            // Reset countdown, refreshed every second
            BlitzAnimationTimelineView(1.0, content = DailyChallengesViewFunction(view, 0) as (Date) -> View).Compose(composectx)

            // The divider separates the countdown from the rows. Below it, the scroll view's 10
            // horizontal inset matches the landscape rows, and its 74 bottom padding equals the
            // height given to the landscape footer.
            OriginalBlitzStandardDividerBar()
                .Compose(composectx)

            // Challenge sections
            ScrollView(content = { DailyChallengesRouter(view, 1).invoke() as View })
                .padding(edges = Edge.Set.horizontal, length = 10.0)
                .padding(edges = Edge.Set.bottom, length = 74.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        /** The countdown to the next reset, in the screen's gold digits. */
        private fun resetText(view: DailyChallengesView, date: Date): View =
            Text(view.resetLabel(date))
                .font(Font.agencyBold(18.0))
                .foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.13))
                .blitzMonospacedDigitCompat()

        /**
         * Wraps a DeferredDailyChallengeCall with index 0 for the given timeline date in a
         * ComposeBuilder. onDateChanged does the same with index 1.
         */
        @JvmStatic
        fun onDateSelected(view: DailyChallengesView, date: Date): View = ComposeBuilder(DeferredDailyChallengeCall(view, date, 0))

        @JvmStatic
        fun composeResetLabel(view: DailyChallengesView, date: Date, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Full width and 38 high on a black strip at 48% opacity. The date comes from the
            // timeline on each tick, so the text is recomputed through resetLabel every time
            // rather than stored.
            resetText(view, date)
                .frame(maxWidth = Double.infinity)
                .frame(height = 38.0)
                .background(Color.black.opacity(0.48) as ShapeStyle)
                .Compose(composectx)
            return ComposeResult.ok
        }

        /** Landscape: the title, the countdown over the rows beside the sidebar, and the BACK footer. */
        @JvmStatic
        fun sizedChallengesContent(usesCompactChrome: Boolean, view: DailyChallengesView, proxy: BlitzSizeProxy): View {
            // Hands the compact flag, the view and the proxy to BlitzSizeProxyContent with index
            // 3.
            return ComposeBuilder(BlitzSizeProxyContent(usesCompactChrome, view, proxy, 3))
        }

        @JvmStatic
        fun challengesContent(usesCompactChrome: Boolean, view: DailyChallengesView, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Composes the chrome first, then the row of rows and sidebar stretched to the
            // remaining height, and then the footer from DailyChallengesThunk index 1.
            DailyChallengeMenuChrome(view, usesCompactChrome).Compose(composectx)
            // Sidebar width examples: a 1000-wide proxy gives 300; an 800-wide one gives 240,
            // raised to 270; a 1300-wide one gives 390, cut to 350. The rows, at the leading side,
            // take the remaining width.
            HStack(spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(DailyChallengesViewInvoker(view, 5)).Compose(composectx)
                    // The sidebar takes 30% of the width, clamped between 270 and 350.
                    VStack(spacing = 14.0, content = { ComposeBuilder(DailyChallengesViewInvoker(view, 7)) })
                        .padding(Edge.Set.horizontal, 18.0)
                        .padding(Edge.Set.top, 18.0)
                        .frame(width = min(350.0, max(270.0, proxy.size.width * 0.3)))
                        .Compose(composectx)
                    ComposeResult.ok
                }
            }
            .frame(maxHeight = Double.infinity)
            .Compose(composectx)
            (DailyChallengesThunk(view, usesCompactChrome, 1).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        /** The landscape countdown strip over the rows and the sidebar. */
        @JvmStatic
        fun composeResetLabel(view: DailyChallengesView, usesCompactChrome: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Uses the same one-second timeline and the same DailyChallengesViewFunction index 0
            // as the portrait column, followed by a standard divider. This is the overload that
            // takes the compact flag.
            BlitzAnimationTimelineView(1.0, content = DailyChallengesViewFunction(view, 0) as (Date) -> View).Compose(composectx)
            OriginalBlitzStandardDividerBar().Compose(composectx)
            return ComposeResult.ok
        }

        /** Landscape: the scrolling rows, then the divider before the sidebar. */
        @JvmStatic
        fun composeChallengeSectionLayout(view: DailyChallengesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // maxWidth infinity lets the rows take whatever width the sidebar leaves. There is no
            // bottom padding here because the landscape footer is laid out below this row, not
            // over it.
            ScrollView(content = { DailyChallengesRouter(view, 1).invoke() as View })
                .padding(edges = Edge.Set.horizontal, length = 10.0)
                .frame(maxWidth = Double.infinity)
                .Compose(composectx)
            OriginalBlitzLandscapeSplitDivider().Compose(composectx)
            return ComposeResult.ok
        }

        /** The landscape sidebar: the screen's heading and the time until the next set. */
        @JvmStatic
        fun composeChallengeSection(view: DailyChallengesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The sidebar's countdown uses DailyChallengesViewFunction index 1, not the index 0
            // used by the strip versions, and it ticks on the same one-second interval.
            view.challengeHeader().Compose(composectx)
            BlitzAnimationTimelineView(1.0, content = DailyChallengesViewFunction(view, 1) as (Date) -> View).Compose(composectx)
            // This spacer pushes the heading and countdown to the top of the sidebar.
            Spacer(0.0).Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Wraps a DeferredDailyChallengeCall with index 1 for the given timeline date in a
         * ComposeBuilder, the counterpart to onDateSelected's index 0.
         */
        @JvmStatic
        fun onDateChanged(view: DailyChallengesView, date: Date): View = ComposeBuilder(DeferredDailyChallengeCall(view, date, 1))

        @JvmStatic
        fun composeDateFooter(view: DailyChallengesView, date: Date, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Only the styled countdown text, without the full-width strip, fixed height and dark
            // background that composeResetLabel adds.
            resetText(view, date).Compose(composectx)
            return ComposeResult.ok
        }

        /** The landscape footer holds the back button. */
        @JvmStatic
        fun footer(view: DailyChallengesView, usesCompactChrome: Boolean): View =
            OriginalBlitzNavigationFooter(74.0, DailyChallengesThunk(view, usesCompactChrome, 0) as () -> View)

        /** The footer's row: the back button at the leading edge. */
        @JvmStatic
        fun makeBackButton(view: DailyChallengesView, usesCompactChrome: Boolean): View {
            // Uses the same action as the portrait button, DailyChallengesRouter index 2, so both
            // back buttons behave alike. The label thunk takes the compact flag, so the button's
            // size follows usesCompactChrome here, while in portrait it follows the width test.
            return HStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Button(action = { DailyChallengesRouter(view, 2).invoke() }, label = BooleanDispatchThunk(14, usesCompactChrome) as () -> View).Compose(composectx)
                    Spacer(0.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(Edge.Set.horizontal, 18.0)
        }

        /**
         * Does not read view and passes straight to the BACK label builder, so this label depends
         * only on isCompact.
         */
        @JvmStatic
        fun composeBackButton(view: DailyChallengesView, isCompact: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = challengesContent(isCompact, composectx, composer, changed)

        /**
         * Wraps the BACK label builder as a View for a given compact flag.
         */
        @JvmStatic
        fun challengesState(isCompact: Boolean): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> challengesContent(isCompact, composectx, composer, changed) }

        /** BACK's label, smaller on a compact width. */
        @JvmStatic
        fun challengesContent(isCompact: Boolean, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            return Text(LocalizedStringKey("BACK"))
                .font(Font.agencyBold(20.0))
                .foregroundStyle(Color.black)
                .frame(width = if (isCompact) 112.0 else 150.0, height = if (isCompact) 44.0 else 48.0)
                .Compose(composectx)
        }

        @JvmStatic
        fun dailyChallengeRows(view: DailyChallengesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // One row per case of DailyChallengeDifficulty.allCases, in that order. Row identity
            // comes from BlitzStaticDispatchFunction index 21, and row content from
            // DailyChallengesViewFunction index 2.
            ForEach(DailyChallengeDifficulty.allCases, BlitzStaticDispatchFunction(21) as (DailyChallengeDifficulty) -> Any?, DailyChallengesViewFunction(view, 2) as (DailyChallengeDifficulty) -> View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun onDifficultySelected(view: DailyChallengesView, difficulty: DailyChallengeDifficulty): View =
            ComposeBuilder { composectx: ComposeContext -> composeDifficultyRow(view, difficulty, composectx, currentComposer, 0) }

        @JvmStatic
        fun composeRowsSection(view: DailyChallengesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (DailyChallengesRouter(view, 11).invoke() as View).padding(edges = Edge.Set.vertical, length = 8.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** While the list shows, a set past its expiry is replaced. */
        @JvmStatic
        fun onTimerTick(view: DailyChallengesView, timer: Timer): Unit? {
            // Ticks do nothing while the powerup screen is showing, so the expiry check never runs
            // during a selected challenge.
            if (view.selectedDifficulty != null) {
                return Unit
            }
            val expiresAt = view.manager.currentSet?.expiresAt.sref()
            // An expiry equal to the current time counts as expired. A set with no expiry, or no
            // set at all, never triggers preparation from here.
            if (expiresAt != null && expiresAt <= Date()) {
                view.prepareForPresentation()
            }
            return Unit
        }

        /** A save slot change returns to the list and prepares again, so a challenge chosen under the previous slot is not kept. */
        @JvmStatic
        fun onNotification(view: DailyChallengesView, notification: Notification): Unit? {
            // The notification's contents are not read; any save-slot change clears the selection
            // first and then prepares.
            view.selectedDifficulty = null
            view.prepareForPresentation()
            return Unit
        }

        /** A row's key in the list: its difficulty. */
        @JvmStatic
        fun difficultyKey(difficulty: DailyChallengeDifficulty): DailyChallengeDifficulty = difficulty

        @JvmStatic
        fun composeDifficultyRow(view: DailyChallengesView, difficulty: DailyChallengeDifficulty, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // When the set, the slot or the slot's catalog definition is missing, nothing is
            // composed for this difficulty, neither the row nor its divider.
            val slot = view.manager.currentSet?.slot(difficulty)
            if (slot != null) {
                val definition = DailyChallengeCatalog.definition(slot.challengeID)
                if (definition != null) {
                    // isUnlocked is asked again for each row on each composition. A tap runs
                    // IndexedThunk with index 4, the view and this difficulty.
                    DailyChallengeRow(
                        difficulty = difficulty,
                        definition = definition,
                        slot = slot,
                        isUnlocked = view.manager.isUnlocked(difficulty),
                        action = IndexedThunk(4, view, difficulty) as () -> Unit
                    ).Compose(composectx)
                    // No divider after the last row
                    if (difficulty != DailyChallengeDifficulty.hard) {
                        OriginalBlitzStandardDividerBar()
                            .Compose(composectx)
                    }
                }
            }
            return ComposeResult.ok
        }

        /** A row's tap: the screen is prepared and the sound plays before the selection switches the view. */
        @JvmStatic
        fun selectDifficulty(view: DailyChallengesView, difficulty: DailyChallengeDifficulty): Unit? {
            // Preparation and the sound both happen before the selection is set. The powerup
            // screen, which appears once selectedDifficulty is non-null, therefore reads a manager
            // that has already been prepared.
            view.prepareForPresentation()
            MenuSoundManager.shared.play("ui_intoMenu")
            view.selectedDifficulty = difficulty
            return Unit
        }

        /**
         * Both this and challengeListForView return the view's challengeList, which builds a fresh
         * ZStack on each read.
         */
        @JvmStatic fun challengeListBuilder(view: DailyChallengesView): View = view.challengeList
        @JvmStatic fun challengeListForView(view: DailyChallengesView): View = view.challengeList
        /** Today's rows with the room above and below them, as the list scrolls them. */
        @JvmStatic fun buildRowsSection(view: DailyChallengesView): View = ComposeBuilder(DailyChallengesViewInvoker(view, 2))
        @JvmStatic fun buildDailyRowsView(view: DailyChallengesView): View = view.dailyChallengeRows
        /**
         * Calls the onBack closure given to the constructor and changes none of the screen's own
         * state.
         */
        @JvmStatic fun handleBackPressed(view: DailyChallengesView): Unit? {
            view.onBack()
            return Unit
        }
        /**
         * Goes back to the list through returnToChallengeList, which clears the selection under
         * the transition wrapper and then prepares.
         */
        @JvmStatic fun navigateBackToChallengeList(view: DailyChallengesView): Unit? {
            view.returnToChallengeList()
            return Unit
        }
        /**
         * Each of these three wraps the view's current State holder in a new MutableState, the
         * same types that Evaluate casts its remembered values to.
         */
        @JvmStatic fun difficultyState(view: DailyChallengesView): MutableState<State<DailyChallengeManager>> = mutableStateOf(view._manager)
        @JvmStatic fun selectedDifficultyState(view: DailyChallengesView): MutableState<State<DailyChallengeDifficulty?>> = mutableStateOf(view._selectedDifficulty)
        @JvmStatic fun resetTimerState(view: DailyChallengesView): MutableState<State<Timer?>> = mutableStateOf(view._resetTimer)
        @JvmStatic fun makeChallengeView(view: DailyChallengesView): View = view.powerupSelection()

        /**
         * Builds the body through DailyChallengesViewInvoker index 1.
         */
        @JvmStatic
        fun buildBodyView(view: DailyChallengesView): View = ComposeBuilder(DailyChallengesViewInvoker(view, 1))

        @JvmStatic
        fun composeBody(view: DailyChallengesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Appearing prepares the manager and starts the timer, and disappearing stops it, so
            // no ticks run while the screen is off. The save-slot publisher feeds
            // DailyChallengesViewFunction index 4. Menu sounds follow selectedDifficulty on each
            // composition. The accessibility identifier is a fixed string, and anything that finds
            // the screen by it depends on it staying the same.
            return ZStack(content = { DailyChallengesRouter(view, 7).invoke() as View })
                .onAppear(perform = { view.prepareForPresentation() })
                .onAppear(perform = { view.startResetTimer() })
                .onDisappear(perform = { view.stopResetTimer() })
                .onReceive(publisher = NotificationCenter.default.publisher(for_ = Notification.Name.saveSlotDidChange), perform = DailyChallengesViewFunction(view, 4) as (Notification) -> Unit)
                .navigationBarBackButtonHidden(true)
                .menuInteractionSounds(view.selectedDifficulty == null)
                .accessibilityIdentifier(identifier = "daily-challenges-screen")
                .Compose(composectx)
        }

        @JvmStatic
        fun buildStackContent(view: DailyChallengesView): View = ComposeBuilder(DailyChallengesViewInvoker(view, 0))

        @JvmStatic
        fun composeBodyContent(view: DailyChallengesView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // With a selection, the view from DailyChallengesRouter index 6 fills all available
            // space. Without one, DailyChallengesRouter index 0 is composed at its own size.
            if (view.selectedDifficulty != null) {
                (DailyChallengesRouter(view, 6).invoke() as View)
                    .frame(maxWidth = Double.infinity, maxHeight = Double.infinity)
                    .Compose(composectx)
            }
            else {
                (DailyChallengesRouter(view, 0).invoke() as View)
                    .Compose(composectx)
            }
            // Menu interaction sounds are enabled only while the list is shown.
            return ComposeResult.ok
        }
    }

    // Restores the saved state and reads the gold store from the environment before rendering.
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // On the first composition each rememberSaveable runs its lambda (DailyChallengesRouter
        // indexes 3, 4 and 5). Later passes return the remembered holder, which then replaces the
        // field. The holder therefore outlives this View instance, so the manager, difficulty and
        // timer given to a constructor only count the first time. context.stateSaver decides how
        // each holder is saved and restored.
        val rememberedmanager by rememberSaveable(stateSaver = context.stateSaver as Saver<State<DailyChallengeManager>, Any>) { DailyChallengesRouter(this, 3).invoke() as MutableState<State<DailyChallengeManager>> }
        _manager = rememberedmanager
        val rememberedselectedDifficulty by rememberSaveable(stateSaver = context.stateSaver as Saver<State<DailyChallengeDifficulty?>, Any>) { DailyChallengesRouter(this, 4).invoke() as MutableState<State<DailyChallengeDifficulty?>> }
        _selectedDifficulty = rememberedselectedDifficulty
        val rememberedresetTimer by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Timer?>, Any>) { DailyChallengesRouter(this, 5).invoke() as MutableState<State<Timer?>> }
        _resetTimer = rememberedresetTimer

        // The !! throws when the environment has no GoldStore, so one must be provided somewhere
        // above this screen before it is evaluated.
        _goldStore.wrappedValue = EnvironmentValues.shared.environmentObject(GoldStore::class)!!

        // Runs only after the three fields point at their remembered holders and the gold store is
        // set, so the body built from here reads those values.
        return super.Evaluate(context, options)
    }

    /**
     * Holder behind settings; set_settings replaces the holder itself, while setSettings writes a
     * new value into the current holder.
     */
    private var _settings: Bindable<GameSettings>

    /**
     * Called by handleBackPressed. Leaving does not clear the selection or stop the timer here;
     * stopping the timer is left to onDisappear.
     */
    internal val onBack: () -> Unit

    /**
     * The State fields keep their declared defaults: the shared manager, no selection and no
     * timer.
     */
    constructor(settings: GameSettings, onBack: () -> Unit) {
        // Wraps the settings so changes made here reach the caller's model
        this.`_settings` = Bindable(settings)
        this.onBack = onBack
    }
    @Composable
    override fun Compose(composectx: ComposeContext): ComposeResult {
        // This override and every override from here to the end of the class forward their
        // arguments unchanged to the View default, so any modifier applied to this screen acts as
        // it would on any other view.
        return super.Compose(composectx)
    }

    override fun position(x: Double, y: Double): View {
        return super.position(x, y)
    }

    override fun preference(key: Any, value: Any): View {
        return super.preference(key, value)
    }

    override fun preferredColorScheme(scheme: Int?): View {
        return super.preferredColorScheme(scheme)
    }

    override fun presentationBackground(alignment: Alignment, content: () -> View): View {
        return super.presentationBackground(alignment, content)
    }

    override fun presentationBackgroundInteraction(interaction: PresentationBackgroundInteraction): View {
        return super.presentationBackgroundInteraction(interaction)
    }

    override fun presentationCompactAdaptation(adaptation: PresentationAdaptation): View {
        return super.presentationCompactAdaptation(adaptation)
    }

    override fun presentationContentInteraction(interaction: PresentationContentInteraction): View {
        return super.presentationContentInteraction(interaction)
    }

    override fun presentationCornerRadius(radius: Double?): View {
        return super.presentationCornerRadius(radius)
    }

    override fun presentationDragIndicator(visibility: Int): View {
        return super.presentationDragIndicator(visibility)
    }

    override fun privacySensitive(sensitive: Boolean): View {
        return super.privacySensitive(sensitive)
    }

    override fun progressViewStyle(style: Int): View {
        return super.progressViewStyle(style)
    }

    override fun projectionEffect(transform: Any): View {
        return super.projectionEffect(transform)
    }

    override fun redacted(reason: Int): View {
        return super.redacted(reason)
    }

    override fun refreshable(action: suspend () -> Unit): View {
        return super.refreshable(action)
    }

    override fun replaceDisabled(disabled: Boolean): View {
        return super.replaceDisabled(disabled)
    }

    override fun rotation3DEffect(angle: Double, axis: Tuple3<Double, Double, Double>, anchor: Double, anchorZ: Double, perspective: Double, coordinateSpace: Double): View {
        return super.rotation3DEffect(angle, axis, anchor, anchorZ, perspective, coordinateSpace)
    }

    override fun rotationEffect(angle: Double, anchor: Double, coordinateSpace: Double): View {
        return super.rotationEffect(angle, anchor, coordinateSpace)
    }

    override fun safeAreaBar(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaBar(edge, alignment, spacing, content)
    }

    override fun safeAreaInset(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaInset(edge, alignment, spacing, content)
    }

    override fun safeAreaPadding(insets: Double): View {
        return super.safeAreaPadding(insets)
    }

    override fun saturation(amount: Double): View {
        return super.saturation(amount)
    }

    override fun scaleEffect(scale: Double, anchor: Double, coordinateSpace: Double, isEnabled: Double): View {
        return super.scaleEffect(scale, anchor, coordinateSpace, isEnabled)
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

    override fun scrollTarget(isEnabled: Boolean): View {
        return super.scrollTarget(isEnabled)
    }

    override fun scrollTargetBehavior(behavior: ScrollTargetBehavior): View {
        return super.scrollTargetBehavior(behavior)
    }

    override fun scrollTargetLayout(isEnabled: Boolean): View {
        return super.scrollTargetLayout(isEnabled)
    }

    override fun searchToolbarBehavior(behavior: SearchToolbarBehavior): View {
        return super.searchToolbarBehavior(behavior)
    }

    override fun sectionActions_2(content: () -> View): View {
        return super.sectionActions_2(content)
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

    override fun sensoryFeedbackClosure(trigger: Any, makeFeedback: (Any, Any) -> Int?): View {
        return super.sensoryFeedbackClosure(trigger, makeFeedback)
    }

    /**
     * The settings property already produces a JVM setter named setSettings taking GameSettings.
     * The JvmName gives this function a different JVM name, so the two signatures do not clash.
     */
    @JvmName("setSettingsDirectly") internal fun setSettings(newValue: GameSettings) {
        _settings.wrappedValue = newValue
    }

    /**
     * Swaps the whole Bindable, so later reads of settings go to the new holder, and the old
     * holder is no longer read or written.
     */
    internal fun set_settings(newValue: Bindable<GameSettings>) {
        _settings = newValue
    }

    override fun shadow(color: Color, radius: Double, x: Double, y: Double): View {
        return super.shadow(color, radius, x, y)
    }

    override fun sheet(isPresented: () -> Boolean, set: (Boolean) -> Unit, onDismiss: () -> Unit, content: View): View {
        return super.sheet(isPresented, set, onDismiss, content)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, including: GestureMask): View {
        return super.simultaneousGesture(gesture, including)
    }

    override fun speechAdjustedPitch(speechAdjustedPitch: Double): View {
        return super.speechAdjustedPitch(speechAdjustedPitch)
    }

    override fun speechAlwaysIncludesPunctuation(speechAlwaysIncludesPunctuation: Boolean): View {
        return super.speechAlwaysIncludesPunctuation(speechAlwaysIncludesPunctuation)
    }

    override fun speechAnnouncementsQueued(speechAnnouncementsQueued: Boolean): View {
        return super.speechAnnouncementsQueued(speechAnnouncementsQueued)
    }

    override fun speechSpellsOutCharacters(speechSpellsOutCharacters: Boolean): View {
        return super.speechSpellsOutCharacters(speechSpellsOutCharacters)
    }

    override fun springLoadingBehavior(behavior: SpringLoadingBehavior): View {
        return super.springLoadingBehavior(behavior)
    }

    override fun statusBarHidden(hidden: Boolean): View {
        return super.statusBarHidden(hidden)
    }

    override fun subcomposeAsyncImage(content: Boolean): View {
        return super.subcomposeAsyncImage(content)
    }

    override fun submitLabel(label: Int): View {
        return super.submitLabel(label)
    }

    override fun submitScope(isBlocking: Boolean): View {
        return super.submitScope(isBlocking)
    }

    override fun swipeActions(edge: Int, allowsFullSwipe: Boolean, content: View): View {
        return super.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolColorRenderingMode(mode: SymbolColorRenderingMode): View {
        return super.symbolColorRenderingMode(mode)
    }

    override fun symbolEffect(effect: Any, options: Any, isActive: Any): View {
        return super.symbolEffect(effect, options, isActive)
    }

    override fun symbolEffectsRemoved(isEnabled: Boolean): View {
        return super.symbolEffectsRemoved(isEnabled)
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

    override fun tabViewStyle(style: Int, placement: Int?): View {
        return super.tabViewStyle(style, placement)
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

    override fun tag(tag: Any): View {
        return super.tag(tag)
    }

    override fun textContentType(contentType: Int): View {
        return super.textContentType(contentType)
    }

    override fun textEditorStyle(style: Int): View {
        return super.textEditorStyle(style)
    }

    override fun textFieldContentPadding(top: Double, left: Double, bottom: Double, right: Double): View {
        return super.textFieldContentPadding(top, left, bottom, right)
    }

    override fun textFieldStyle(style: Int): View {
        return super.textFieldStyle(style)
    }

    override fun textInputAutocapitalization(textCase: Int?): View {
        return super.textInputAutocapitalization(textCase)
    }

    override fun textInputFormattingControlVisibility(visibility: Visibility, edges: TextInputFormattingControlPlacement.Set): View {
        return super.textInputFormattingControlVisibility(visibility, edges)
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

    override fun toolbar(role: String, content: () -> View): View {
        return super.toolbar(role, content)
    }

    override fun toolbarBackground(content: ShapeStyle): View {
        return super.toolbarBackground(content)
    }

    override fun toolbarBackgroundVisibility(visibility: Int, decorations: Array<Int>): View {
        return super.toolbarBackgroundVisibility(visibility, decorations)
    }

    override fun toolbarColorScheme(colorScheme: Int?, decorations: Array<Int>): View {
        return super.toolbarColorScheme(colorScheme, decorations)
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

    override fun toolbarVisibility(visibility: Int, bars: Array<Int>): View {
        return super.toolbarVisibility(visibility, bars)
    }

    override fun tracking(tracking: Double): View {
        return super.tracking(tracking)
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

    override fun <P> userActivity(activityType: String, element: P, update: (P, Any) -> Unit): View {
        return super.userActivity(activityType, element, update)
    }

    override fun writingDirection(writingDirection: Text.WritingDirectionStrategy): View {
        return super.writingDirection(writingDirection)
    }

    override fun zIndex(value: Double): View {
        return super.zIndex(value)
    }


    override fun accessibilityActivationPoint(point: UnitPoint): View {
        return super.accessibilityActivationPoint(point)
    }

    override fun accessibilityAddTraits(traits: AccessibilityTraits): View {
        return super.accessibilityAddTraits(traits)
    }

    override fun accessibilityCustomContent(viewKey: LocalizedStringResource, value: LocalizedStringResource, importance: Any): View {
        return super.accessibilityCustomContent(viewKey, value, importance)
    }

    override fun accessibilityHeading(level: AccessibilityHeadingLevel): View {
        return super.accessibilityHeading(level)
    }

    override fun accessibilityHint(hint: LocalizedStringResource): View {
        return super.accessibilityHint(hint)
    }

    override fun accessibilityLabel(label: LocalizedStringResource, isEnabled: Boolean): View {
        return super.accessibilityLabel(label, isEnabled)
    }

    override fun accessibilityRotor(systemRotor: String, entries: Array<kotlin.ranges.IntRange>): View {
        return super.accessibilityRotor(systemRotor, entries)
    }

    override fun <V> accessibilityShowsLargeContentViewer(largeContentView: () -> View): View {
        return super.accessibilityShowsLargeContentViewer<V>(largeContentView)
    }

    override fun accessibilityValue(valueDescription: LocalizedStringResource): View {
        return super.accessibilityValue(valueDescription)
    }

    override fun <T> alert(titleString: String, isPresented: Binding<Boolean>, data: T, titleKey: (T) -> View, message: (T) -> View): View {
        return super.alert(titleString, isPresented, data, titleKey, message)
    }

    override fun aspectRatio(aspectRatio: Double?, contentMode: ContentMode): View {
        return super.aspectRatio(aspectRatio, contentMode)
    }

    override fun background(alignment: Alignment, content: () -> View): View {
        return super.background(alignment, content)
    }

    override fun badgeProminence(prominence: BadgeProminence): View {
        return super.badgeProminence(prominence)
    }

    override fun blendMode(blendMode: BlendMode): View {
        return super.blendMode(blendMode)
    }

    override fun buttonStyle(style: ButtonStyle): View {
        return super.buttonStyle(style)
    }

    override fun clipShape(shape: Shape, style: Boolean, isEnabled: Boolean): View {
        return super.clipShape(shape, style, isEnabled)
    }

    override fun colorScheme(colorScheme: ColorScheme): View {
        return super.colorScheme(colorScheme)
    }

    override fun <S> composeModifier(type: KClass<*>, operation: (S, Modifier) -> Modifier): View {
        return super.composeModifier(type, operation)
    }

    override fun <T> confirmationDialog(titleString: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, data: T, actions: (T) -> View, message: (T) -> View): View {
        return super.confirmationDialog(titleString, isPresented, titleVisibility, data, actions, message)
    }

    override fun containerBackground(content: ShapeStyle, alignment: ContainerBackgroundPlacement): View {
        return super.containerBackground(content, alignment)
    }

    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment): View {
        return super.containerRelativeFrame(axes, alignment)
    }

    override fun contentMargins(edges: Int, top: Double, leading: Double, bottom: Double, trailing: Double, placement: Int): View {
        return super.contentMargins(edges, top, leading, bottom, trailing, placement)
    }

    override fun contentShape(shape: Shape, eoFill: Boolean): View {
        return super.contentShape(shape, eoFill)
    }

    override fun contextMenu(menuItems: () -> View, quickActions: () -> View): View {
        return super.contextMenu(menuItems, quickActions)
    }

    override fun datePickerStyle(style: DatePickerStyle): View {
        return super.datePickerStyle(style)
    }

    override fun dialogSuppressionToggle(isSuppressed: Binding<Boolean>): View {
        return super.dialogSuppressionToggle(isSuppressed)
    }


    override fun drawingGroup(opaque: Boolean, colorMode: ColorRenderingMode): View {
        return super.drawingGroup(opaque, colorMode)
    }

    override fun dynamicTypeSize(dynamicTypeSize: DynamicTypeSize): View {
        return super.dynamicTypeSize(dynamicTypeSize)
    }

    override fun <V> environment(keyPath: (V) -> Unit, value: V): View {
        return super.environment(keyPath, value)
    }


    override fun fileMover(isPresented: Binding<Boolean>, url: URL, onCompletion: (Result<URL, skip.lib.Error>) -> Unit, onCancel: () -> Unit): View {
        // super<View> names the supertype explicitly; the call still forwards its arguments
        // unchanged, like the overrides above.
        return super<View>.fileMover(isPresented, url, onCompletion, onCancel)
    }

    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View {
        return super<View>.fixedSize(horizontal, vertical)
    }

    override fun <Value> focused(binding: Binding<Value>, equals: Value): View {
        return super<View>.focused(binding, equals)
    }

    override fun foregroundStyle(style: ShapeStyle, style2: ShapeStyle): View {
        return super<View>.foregroundStyle(style, style2)
    }

    override fun frame(width: Double?, height: Double?, minWidth: Double?, maxWidth: Double?, minHeight: Double?, maxHeight: Double?, alignment: Alignment): View {
        return super<View>.frame(width, height, minWidth, maxWidth, minHeight, maxHeight, alignment)
    }

    override fun <V> gesture(gesture: Gesture<V>, isEnabled: Boolean): View {
        return super<View>.gesture(gesture, isEnabled)
    }

    override fun help(resource: LocalizedStringResource): View {
        return super<View>.help(resource)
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

    override fun lineLimit(limit: Int?): View {
        return super<View>.lineLimit(limit)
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

    override fun multilineTextAlignment(strategy: Text.AlignmentStrategy): View {
        return super<View>.multilineTextAlignment(strategy)
    }

    override fun navigationBarTitleDisplayMode(mode: NavigationBarItem.TitleDisplayMode): View {
        return super<View>.navigationBarTitleDisplayMode(mode)
    }


    override fun navigationDestinationLayoutHints(title: String, text: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(title, text, mode)
    }

    override fun navigationSplitViewColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.navigationSplitViewColumnWidth(min, ideal, max)
    }

    override fun navigationStackLayoutHints(text: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationStackLayoutHints(text, mode)
    }

    override fun navigationSubtitle(resource: LocalizedStringResource): View {
        return super<View>.navigationSubtitle(resource)
    }

    override fun navigationTitle(resource: LocalizedStringResource): View {
        return super<View>.navigationTitle(resource)
    }

    override fun offset(size: CGSize): View {
        return super<View>.offset(size)
    }

    override fun <V> onChange(value: V, action: (V) -> Unit): View {
        return super<View>.onChange(value, action)
    }

    override fun <T> onGeometryChange(type: kotlin.reflect.KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChange(type, transform, action)
    }

    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChangeErased(transform, action)
    }

    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit, onPressingChanged: (Boolean) -> Unit): View {
        return super<View>.onLongPressGesture(minimumDuration, maximumDistance, perform, onPressingChanged)
    }

    override fun onOpenURL(perform: Boolean): View {
        return super<View>.onOpenURL(perform)
    }

    override fun <K : PreferenceKey<V>, V> onPreferenceChange(key: kotlin.reflect.KClass<*>, action: (V) -> Unit): View {
        return super<View>.onPreferenceChange<K, V>(key, action)
    }

    override fun onSubmit(triggers: SubmitTriggers, action: () -> Unit): View {
        return super<View>.onSubmit(triggers, action)
    }

    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, action: (CGPoint) -> Unit): View {
        return super<View>.onTapGesture(count, coordinateSpace, action)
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

    override fun preferredColorScheme(scheme: ColorScheme): View {
        return super<View>.preferredColorScheme(scheme)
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

    override fun renameAction(action: () -> Unit): View {
        return super<View>.renameAction(action)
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

    override fun scaleEffect(x: Double, y: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(x, y, anchor)
    }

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

    override fun scrollIndicatorsFlash(onAppear: Boolean): View {
        return super<View>.scrollIndicatorsFlash(onAppear)
    }

    override fun scrollPosition(binding: Binding<Any?>, anchor: UnitPoint): View {
        return super<View>.scrollPosition(binding, anchor)
    }

    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: String): View {
        return super<View>.searchable(text, placement, prompt)
    }

    override fun sectionIndexLabel(text: Text): View {
        return super<View>.sectionIndexLabel(text)
    }

    override fun <T> sensoryFeedback(trigger: T, feedback: (T, T) -> SensoryFeedback): View {
        return super<View>.sensoryFeedback(trigger, feedback)
    }

    override fun sheet(isPresented: Binding<Boolean>, onDismiss: () -> Unit, content: () -> View): View {
        return super<View>.sheet(isPresented, onDismiss, content)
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

    override fun symbolEffect(effect: Any?, options: Any?, isActive: Boolean): View {
        return super<View>.symbolEffect(effect, options, isActive)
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

    /**
     * The suspend action is passed on as it is; this screen itself schedules its periodic work
     * with Timer rather than with task.
     */
    override fun task(id: Any?, priority: TaskPriority, action: suspend () -> Unit): View {
        return super<View>.task(id, priority, action)
    }

    override fun textEditorStyle(style: TextEditorStyle): View {
        return super<View>.textEditorStyle(style)
    }

    override fun textFieldContentPadding(insets: EdgeInsets): View {
        return super<View>.textFieldContentPadding(insets)
    }

    override fun textFieldStyle(style: TextFieldStyle): View {
        return super<View>.textFieldStyle(style)
    }

    override fun tint(style: ShapeStyle): View {
        return super<View>.tint(style)
    }

    override fun toolbar(title: String, content: View): View {
        return super<View>.toolbar(title, content)
    }

    override fun toolbarBackground(style: ShapeStyle, placements: Array<Int>): View {
        return super<View>.toolbarBackground(style, placements)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super<View>.toolbarBackgroundVisibility(visibility)
    }

    override fun toolbarColorScheme(scheme: ColorScheme): View {
        return super<View>.toolbarColorScheme(scheme)
    }

    override fun toolbarTitleDisplayMode(mode: ToolbarTitleDisplayMode): View {
        return super<View>.toolbarTitleDisplayMode(mode)
    }

    override fun toolbarTitleMenu(content: View): View {
        return super<View>.toolbarTitleMenu(content)
    }

    override fun toolbarVisibility(visibility: Visibility): View {
        return super<View>.toolbarVisibility(visibility)
    }

    override fun typeSelectEquivalent(resource: LocalizedStringResource): View {
        return super<View>.typeSelectEquivalent(resource)
    }

    override fun userActivity(activityType: String, isActive: Boolean, action: (Any) -> Unit): View {
        return super<View>.userActivity(activityType, isActive, action)
    }

    override fun accessibilityAction(resource: LocalizedStringResource, action: () -> Unit): View {
        return super<View>.accessibilityAction(resource, action)
    }

    override fun accessibilityCustomContent(resource: LocalizedStringResource, label: Text, value: Any?): View {
        return super<View>.accessibilityCustomContent(resource, label, value)
    }

    override fun accessibilityHint(key: LocalizedStringKey): View {
        return super<View>.accessibilityHint(key)
    }

    override fun accessibilityLabel(key: LocalizedStringKey, isEnabled: Boolean): View {
        return super<View>.accessibilityLabel(key, isEnabled)
    }

    override fun <EntryModel> accessibilityRotor(label: String, entries: Array<EntryModel>, entryLabel: Any?): View {
        return super<View>.accessibilityRotor(label, entries, entryLabel)
    }

    override fun accessibilityValue(key: LocalizedStringKey): View {
        return super<View>.accessibilityValue(key)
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

    override fun badge(resource: LocalizedStringResource): View {
        return super<View>.badge(resource)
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

    override fun <I> contextMenu(type: kotlin.reflect.KClass<*>, menuItems: (Set<I>) -> View, preview: (Set<I>) -> Unit): View {
        return super<View>.contextMenu(type, menuItems, preview)
    }

    override fun dialogSuppressionToggle(key: LocalizedStringKey, isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(key, isSuppressed)
    }

    override fun dragContainer(type: kotlin.reflect.KClass<*>, payload: (Any?) -> Any?, id: Namespace.ID, items: Array<Any?>, preview: (Array<Any?>) -> Collection<*>): View {
        return super<View>.dragContainer(type, payload, id, items, preview)
    }

    override fun <V> environment(action: (V) -> Unit, value: V, isEnabled: Boolean): View {
        return super<View>.environment(action, value, isEnabled)
    }

    override fun fileMover(isPresented: Binding<Boolean>, urls: Collection<URL>, onCompletion: (Result<Array<URL>, skip.lib.Error>) -> Unit): View {
        return super<View>.fileMover(isPresented, urls, onCompletion)
    }

    override fun foregroundStyle(style: ShapeStyle, style2: ShapeStyle, style3: ShapeStyle): View {
        return super<View>.foregroundStyle(style, style2, style3)
    }

    override fun frame(width: Double?, height: Double?, minLength: String, maxLength: String): View {
        return super<View>.frame(width, height, minLength, maxLength)
    }


    override fun help(key: LocalizedStringKey): View {
        return super<View>.help(key)
    }

    override fun keyboardShortcut(shortcut: KeyboardShortcut): View {
        return super<View>.keyboardShortcut(shortcut)
    }


    override fun mask(view: View, alignment: Alignment): View {
        return super<View>.mask(view, alignment)
    }

    override fun multilineTextAlignment(alignment: TextAlignment): View {
        return super<View>.multilineTextAlignment(alignment)
    }

    override fun navigationDestination(value: () -> Boolean, onChange: (Boolean) -> Unit, content: View): View {
        return super<View>.navigationDestination(value, onChange, content)
    }

    override fun navigationDestinationLayoutHints(type: kotlin.reflect.KClass<*>, text: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(type, text, mode)
    }

    override fun navigationSubtitle(key: LocalizedStringKey): View {
        return super<View>.navigationSubtitle(key)
    }

    override fun navigationTitle(title: Binding<String>): View {
        return super<View>.navigationTitle(title)
    }

    override fun <V> onChange(value: V, action: (V, V) -> Unit): View {
        return super<View>.onChange(value, action)
    }

    override fun overlay(style: ShapeStyle, index: Int): View {
        return super<View>.overlay(style, index)
    }

    override fun padding(edges: Edge.Set, length: Double?): View {
        return super<View>.padding(edges, length)
    }

    override fun presentationDetents(detents: Set<PresentationDetent>, selection: Binding<PresentationDetent>): View {
        return super<View>.presentationDetents(detents, selection)
    }

    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Double, Double, Double>, anchor: UnitPoint, anchorZ: Double, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, anchor, anchorZ, perspective)
    }

    // The Nothing? marker lets the two-argument constructor delegate here without resolving to itself.
    constructor(settings: GameSettings, onBack: () -> Unit, manager: DailyChallengeManager = DailyChallengeManager.shared, difficulty: DailyChallengeDifficulty? = null, timer: Timer? = null, marker: Nothing? = null) {
        // The assignments below go through the property setters into the State holders created at
        // declaration. Evaluate's first pass remembers those holders and later passes keep them,
        // so these values act only as initial state.
        this._settings = Bindable(settings)
        this.onBack = onBack
        this.manager = manager
        this.selectedDifficulty = difficulty
        this.resetTimer = timer
    }

}
