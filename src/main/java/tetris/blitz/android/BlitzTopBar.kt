/*
 * Draws a bar with a level pill, a level progress bar and a gold pill, plus a shard pill in
 * Odyssey mode, and animates the gold number when the balance changes. Five State values hold the
 * roll: whether the counter is set up, the start and target amounts, the start date and a
 * generation counter. Evaluate restores them with rememberSaveable before the body is built.
 * onAppear seeds the counter, and onChange starts a roll from the amount shown at that moment. A
 * task keyed by the generation then runs animateGoldRoll.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Date
import skip.lib.max
import skip.lib.TaskPriority
import skip.lib.min
import skip.ui.Alignment
import skip.ui.Capsule
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.EnvironmentValues
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Renderable
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

/**
 * The player's level with its progress and the gold balance (with shards for Odyssey). A change
 * of the balance rolls the counter from the shown value to the new one over goldRollDuration.
 */
internal class BlitzTopBar: View {
    /**
     * Chooses the level source and the extra pill. odyssey reads OdysseyLevelStore and adds the
     * shard pill; any other kind reads LevelStore and shows only gold.
     */
    internal val levelKind: BlitzTopBarLevelKind

    constructor(levelKind: BlitzTopBarLevelKind = BlitzTopBarLevelKind.standard) {
        this.levelKind = levelKind
    }

    /**
     * Refilled on every Evaluate from the GoldStore environment object, before the body reads
     * goldStore.
     */
    private val _goldStore = skip.ui.Environment<GoldStore>()
    internal val goldStore: GoldStore
        get() = _goldStore.wrappedValue
    /**
     * The length of a roll in seconds. displayedGold divides elapsed time by it.
     */
    internal val goldRollDuration = 0.5

    /**
     * Stays false until the first onAppear. While it is false, balance changes are ignored, so the
     * first value shown is never animated.
     */
    internal var hasInitializedGoldCounter: Boolean
        get() = _hasInitializedGoldCounter.wrappedValue
        set(newValue) {
            _hasInitializedGoldCounter.wrappedValue = newValue
        }
    private var _hasInitializedGoldCounter: State<Boolean> = State(false)
    /**
     * The amount the current roll starts from: whatever the counter showed when the balance
     * changed.
     */
    internal var goldRollStartValue: Int
        get() = _goldRollStartValue.wrappedValue
        set(newValue) {
            _goldRollStartValue.wrappedValue = newValue
        }
    private var _goldRollStartValue: State<Int> = State(0)
    /**
     * The amount the roll ends at. It is also the value shown whenever no roll has started.
     */
    internal var goldRollTargetValue: Int
        get() = _goldRollTargetValue.wrappedValue
        set(newValue) {
            _goldRollTargetValue.wrappedValue = newValue
        }
    private var _goldRollTargetValue: State<Int> = State(0)
    /**
     * When the current roll began. Null means no roll has started, and the target is shown
     * directly.
     */
    internal var goldRollStartDate: Date?
        get() = _goldRollStartDate.wrappedValue
        set(newValue) {
            _goldRollStartDate.wrappedValue = newValue
        }
    private var _goldRollStartDate: State<Date?> = State(null)
    /**
     * Incremented for each roll. As the task's id, a new value cancels the running roll task and
     * starts a fresh one.
     */
    internal var goldRollGeneration: Int
        get() = _goldRollGeneration.wrappedValue
        set(newValue) {
            _goldRollGeneration.wrappedValue = newValue
        }
    private var _goldRollGeneration: State<Int> = State(0)

    override fun body(): View {
        return ComposeBuilder(BlitzTopBarAdapter(this, 6))
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // Each State holder is remembered with the context's saver, so it survives recomposition
        // and saved-state restore. The thunk's result seeds it only on first composition, and the
        // remembered holder then replaces the field before super.Evaluate builds the body.
        val rememberedHasInitializedGoldCounter by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { BlitzTopBarThunk(this, 1).invoke() as MutableState<State<Boolean>> }
        _hasInitializedGoldCounter = rememberedHasInitializedGoldCounter
        val rememberedGoldRollStartValue by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int>, Any>) { BlitzTopBarThunk(this, 2).invoke() as MutableState<State<Int>> }
        _goldRollStartValue = rememberedGoldRollStartValue
        val rememberedGoldRollTargetValue by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int>, Any>) { BlitzTopBarThunk(this, 3).invoke() as MutableState<State<Int>> }
        _goldRollTargetValue = rememberedGoldRollTargetValue
        val rememberedGoldRollStartDate by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date?>, Any>) { BlitzTopBarThunk(this, 4).invoke() as MutableState<State<Date?>> }
        _goldRollStartDate = rememberedGoldRollStartDate
        val rememberedGoldRollGeneration by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int>, Any>) { BlitzTopBarThunk(this, 5).invoke() as MutableState<State<Int>> }
        _goldRollGeneration = rememberedGoldRollGeneration
        // A GoldStore environment object must be provided above this view, or the !! throws.
        _goldStore.wrappedValue = EnvironmentValues.shared.environmentObject(GoldStore::class)!!
        return super.Evaluate(context, options)
    }

    /** The first appearance shows the balance as it is, without a roll. */
    internal fun initializeGoldCounterIfNeeded() {
        // The flag is remembered, so a later onAppear does not reset the counter or a roll in
        // progress.
        if (hasInitializedGoldCounter) return
        hasInitializedGoldCounter = true
        goldRollStartValue = goldStore.gold
        goldRollTargetValue = goldStore.gold
        // With no start date, displayedGold returns the target at once.
        goldRollStartDate = null
    }

    /** The counter's value at [date]: eased from the roll's start value to its target value while a roll runs. */
    private fun displayedGold(date: Date): Int {
        val start = goldRollStartDate ?: return goldRollTargetValue
        // Elapsed seconds divided by the duration, clamped. A date before the start gives 0, and a
        // date past the end gives 1, so a finished roll shows the target even though the start
        // date stays set.
        val progress = min(1.0, max(0.0, date.timeIntervalSince(start) / goldRollDuration))
        // Ease-out curve: fast at first, slower near the end. Progress 0.5 gives 1 - 0.25 = 0.75.
        val eased = 1.0 - (1.0 - progress) * (1.0 - progress)
        // A roll from 100 to 300 at eased 0.75 shows 100 + 150 = 250. toInt truncates toward zero,
        // so the exact target appears only at progress 1.
        return goldRollStartValue + ((goldRollTargetValue - goldRollStartValue) * eased).toInt()
    }

    private val levelText: String
        get() = "LV " + (if (levelKind == BlitzTopBarLevelKind.odyssey) OdysseyLevelStore.shared.level else LevelStore.shared.level)

    private val levelProgress: Double
        get() = if (levelKind == BlitzTopBarLevelKind.odyssey) OdysseyLevelStore.shared.progress else LevelStore.shared.progress

    private fun pill(content: View): View {
        // The shared pill look: 10 points of horizontal padding, 30 points tall, a translucent
        // black capsule and a thin white outline.
        return content
            .padding(Edge.Set.horizontal, 10.0)
            .frame(height = 30.0)
            .background(Capsule().fill(Color.black.opacity(0.6)))
            .overlay(Capsule().stroke(Color.white.opacity(0.35), lineWidth = 1.0))
    }

    companion object {
        @JvmStatic
        fun composeBody(bar: BlitzTopBar, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // All three modifiers attach to the same routed content. onAppear seeds the counter,
            // onChange passes the old and new balance to the change handler, and the task follows
            // goldRollGeneration.
            ComposeBuilder(BlitzTopBarAdapter(bar, 3))
                .onAppear(BlitzTopBarInitializeGoldCounter(bar))
                .onChange(of = bar.goldStore.gold) { old, new -> handleGoldBalanceChangeAction(bar, old, new) }
                .task(id = bar.goldRollGeneration, priority = TaskPriority.medium) { bar.animateGoldRoll() }
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeTopRow(bar: BlitzTopBar, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    makeLevelPill(bar).Compose(composectx)
                    makeLevelProgressPill(bar).Compose(composectx)
                    // The spacer pushes the coin row to the trailing edge and keeps it at least 8
                    // points from the progress bar.
                    Spacer(minLength = 8.0).Compose(composectx)
                    makeCoinRow(bar).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeCoinRow(bar: BlitzTopBar, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack(spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    makeCoinPill(bar).Compose(composectx)
                    // The shard pill appears only for Odyssey.
                    if (bar.levelKind == BlitzTopBarLevelKind.odyssey) {
                        makeShardPill(bar).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeCoinPill(bar: BlitzTopBar, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            bar.pill(HStack(spacing = 5.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzStandardCoinIcon().frame(width = 27.0, height = 19.0).Compose(composectx)
                    ComposeBuilder(BlitzTopBarAdapter(bar, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }).accessibilityIdentifier("gold").Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeGoldCounter(bar: BlitzTopBar, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (BlitzTopBarDateHandler(bar, 1).invoke(Date()) as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeLevelPill(bar: BlitzTopBar, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            bar.pill(Text(bar.levelText).font(Font.agencyBold(18.0)).foregroundStyle(Color.white)).accessibilityIdentifier("level").Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeLevelProgressPill(bar: BlitzTopBar, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ZStack(alignment = Alignment.leading) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Capsule().fill(Color.black.opacity(0.6)).frame(width = 80.0, height = 12.0).Compose(composectx)
                    // The fill's width scales with the clamped progress: 0.35 fills 28 of 80
                    // points. Values below 0 give an empty bar and values above 1 a full one.
                    Capsule().fill(Color.cyan).frame(width = 80.0 * min(1.0, max(0.0, bar.levelProgress)), height = 12.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.overlay(Capsule().stroke(Color.white.opacity(0.35), lineWidth = 1.0)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun makeLevelPill(bar: BlitzTopBar): View = ComposeBuilder(BlitzTopBarAdapter(bar, 2))
        @JvmStatic
        fun makeLevelProgressPill(bar: BlitzTopBar): View = ComposeBuilder(BlitzTopBarAdapter(bar, 4))
        @JvmStatic
        fun makeCoinPill(bar: BlitzTopBar): View = ComposeBuilder(BlitzTopBarAdapter(bar, 0))
        @JvmStatic
        fun makeCoinRow(bar: BlitzTopBar): View = ComposeBuilder(BlitzTopBarAdapter(bar, 5))

        @JvmStatic
        fun makeShardPill(bar: BlitzTopBar): View {
            val store = if (bar.levelKind == BlitzTopBarLevelKind.odyssey) PowerupLevelStore.odyssey else PowerupLevelStore.standard
            return bar.pill(HStack(spacing = 5.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzStandardShardIcon().frame(width = 16.0, height = 22.0).Compose(composectx)
                    // The shard count is read when the pill is built and shown as a plain integer,
                    // with no roll.
                    Text(store.availablePoints.toString()).font(Font.agencyBold(18.0)).foregroundStyle(Color.white).Compose(composectx)
                    ComposeResult.ok
                }
            }).accessibilityIdentifier("shards")
        }

        @JvmStatic
        fun makeGoldCounterForDate(bar: BlitzTopBar, date: Date): View {
            // Captures date, so the counter text is fixed to that moment.
            return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> topBarTimelineContent(bar, date, composectx, composer, changed) }
        }

        /** The gold counted up to [date] of its roll, as ComposeViewBuilder calls it. */
        @JvmStatic
        fun topBarTimelineContent(bar: BlitzTopBar, date: Date, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The value comes from displayedGold at the captured date and is rendered with the
            // bar's monospaced-digit style.
            Text(bar.displayedGold(date).toString()).font(Font.agencyBold(18.0)).foregroundStyle(Color.white).blitzMonospacedDigit().Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun setGoldRollStartDateAction(bar: BlitzTopBar, date: Date): Unit? {
            // Marks when the roll starts. displayedGold measures elapsed time from this date.
            bar.goldRollStartDate = date
            return Unit
        }

        /** A new balance starts a roll from the value shown now; the generation restarts the roll's task. */
        @JvmStatic
        fun handleGoldBalanceChangeAction(bar: BlitzTopBar, old: Int?, new: Int?): Unit? {
            // Nothing happens before the first appearance, when the new value is missing, or when
            // the balance did not change.
            if (!bar.hasInitializedGoldCounter || new == null || old == new) return Unit
            val now = Date()
            // The roll starts from the value on screen now, not from the old balance. If 250 shows
            // midway from 100 to 300 and the balance becomes 400, the new roll runs from 250 to
            // 400.
            bar.goldRollStartValue = bar.displayedGold(now)
            bar.goldRollTargetValue = new
            // The date handler is invoked with the same now that produced the start value.
            BlitzTopBarDateHandler(bar, 0).invoke(now)
            // The new generation restarts the roll task through task(id:).
            bar.goldRollGeneration += 1
            return Unit
        }

        /**
         * Each of these returns the field's current State holder wrapped in a MutableState, the
         * type that Evaluate casts the remembered value to.
         */
        @JvmStatic
        fun hasInitializedGoldCounterState(bar: BlitzTopBar): MutableState<State<Boolean>> = mutableStateOf(bar._hasInitializedGoldCounter)
        @JvmStatic
        fun goldRollStartValueState(bar: BlitzTopBar): MutableState<State<Int>> = mutableStateOf(bar._goldRollStartValue)
        @JvmStatic
        fun goldRollTargetValueState(bar: BlitzTopBar): MutableState<State<Int>> = mutableStateOf(bar._goldRollTargetValue)
        @JvmStatic
        fun goldRollStartDateState(bar: BlitzTopBar): MutableState<State<Date?>> = mutableStateOf(bar._goldRollStartDate)
        @JvmStatic
        fun goldRollGenerationState(bar: BlitzTopBar): MutableState<State<Int>> = mutableStateOf(bar._goldRollGeneration)
    }
}
