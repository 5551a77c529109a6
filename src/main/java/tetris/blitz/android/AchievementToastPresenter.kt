/*
 * Shows achievements one at a time as a toast overlay that never takes touches, drawing from the
 * pending queue that AchievementManager keeps. On first appearance, and whenever the manager's
 * pending IDs change, presentNextIfNeeded claims the next pending achievement, records when its
 * animation started, plays a sound and schedules completion after the animation's total duration.
 * While an ID is active, a timeline redraws the toast from the time elapsed since that start, and
 * AchievementToastAnimation sets its vertical offset. completeIfActive reports the presentation
 * finished to the manager and clears the ID, and the companion's static functions forward closures
 * into these instance methods.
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
import skip.foundation.DispatchQueue
import skip.foundation.now
import skip.lib.Double
import skip.lib.max
import skip.lib.sref
import skip.ui.Bindable
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.GeometryProxy
import skip.ui.GeometryReader
import skip.ui.GlobalCoordinateSpace
import skip.ui.LocalizedStringKey
import skip.ui.Renderable
import skip.ui.State
import skip.ui.View

class AchievementToastPresenter: View {
    private var achievements: tetris.blitz.android.AchievementManager
        get() = _achievements.wrappedValue
        set(newValue) {
            _achievements.wrappedValue = newValue
        }
    private var _achievements: Bindable<tetris.blitz.android.AchievementManager>

    /**
     * Identifies the toast on screen. Null means the presenter may take the next pending
     * achievement, and any other value keeps every other toast from starting.
     */
    private var activeAchievementID: Int?
        get() = _activeAchievementID.wrappedValue
        set(newValue) {
            _activeAchievementID.wrappedValue = newValue
        }
    private var _activeAchievementID: State<Int?> = State(null)

    /**
     * Start time of the current toast's animation. Every frame measures its progress against this
     * value, so it must be reset whenever a new achievement becomes active.
     */
    private var animationStartedAt: Date
        get() = _animationStartedAt.wrappedValue.sref({ AchievementToastPresenterAction(this, 2).invoke(it) })
        set(newValue) {
            _animationStartedAt.wrappedValue = newValue.sref()
        }
    private var _animationStartedAt: State<Date>

    /**
     * Reached only through the public no-argument constructor, so a new presenter watches the
     * shared manager, shows nothing and starts its clock at the current time.
     */
    private constructor(achievements: tetris.blitz.android.AchievementManager = tetris.blitz.android.AchievementManager.shared, activeAchievementID: Int? = null, animationStartedAt: Date = Date(), privatep: Nothing? = null) {
        this._achievements = Bindable(achievements)
        this._activeAchievementID = State(activeAchievementID)
        this._animationStartedAt = State(animationStartedAt.sref())
    }

    constructor(): this(privatep = null) {
    }

    /**
     * Looks up the active ID in AchievementCatalog. The result is null when no ID is set or when
     * the catalog has no definition for it, and in either case nothing is drawn.
     */
    private val activeAchievement: tetris.blitz.android.AchievementDefinition?
        get() {
            val id = activeAchievementID ?: return null
            return tetris.blitz.android.AchievementCatalog.definition(id)
        }

    /**
     * The body is a GeometryReader built in the companion's composeToastLayer, and its proxy
     * supplies the size and insets that placement needs.
     */
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeToastLayer(this, composectx, composer, changed) }
    }

    private fun toastLayer(proxy: GeometryProxy): View {
        return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> toastGeometryContent(this, proxy, composectx, composer, changed) }
    }

    @Composable
    private fun composeToastLayer(proxy: GeometryProxy, context: ComposeContext): ComposeResult {
        composeActiveToast(proxy, context)
        return ComposeResult.ok
    }

    @Composable
    private fun composeActiveToast(proxy: GeometryProxy, context: ComposeContext): ComposeResult {
        // The timeline view is built with intervals of 1/60 s and 1/120 s, and each tick rebuilds
        // the toast for that tick's date. Hit testing is off, so the toast never blocks touches on
        // the content beneath it.
        activeAchievement?.let { achievement ->
            BlitzAnimationTimelineView(1.0 / 60.0, 1.0 / 120.0) { date -> TaggedCallback1(proxy, this, achievement).invoke(date) as View }.allowsHitTesting(false).accessibilityLabel(AchievementDefinitionThunk(1, achievement).invoke() as LocalizedStringKey).Compose(context)
        }

        return ComposeResult.ok
    }

    private fun toastContent(proxy: GeometryProxy, date: Date, achievement: tetris.blitz.android.AchievementDefinition): ComposeBuilder {
        return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeToastContent(proxy, date, this, achievement, composectx, composer, changed) }
    }

    @Composable
    private fun composeToastContent(proxy: GeometryProxy, date: Date, achievement: tetris.blitz.android.AchievementDefinition, context: ComposeContext): ComposeResult {
        // Placement depends only on the container width and the top, leading and trailing
        // safe-area insets.
        val placement = tetris.blitz.android.AchievementToastAnimation.placement(Double(proxy.size.width), Double(proxy.safeAreaInsets.top), Double(proxy.safeAreaInsets.leading), Double(proxy.safeAreaInsets.trailing))
        val screenTop = Double(proxy.frame(GlobalCoordinateSpace.global).minY)
        // Clamped at zero, so a tick dated 0.01 s before animationStartedAt gives an elapsed time
        // of 0 rather than -0.01.
        val elapsed = max(0.0, date.timeIntervalSince(animationStartedAt))
        val visibleProgress = tetris.blitz.android.AchievementToastAnimation.visibleProgress(elapsed)

        // The toast's size and centre stay fixed, and only its vertical offset changes with
        // visibleProgress and the container's global top.
        AchievementToastView(achievement).frame(width = Double(placement.width), height = Double(placement.height)).position(x = Double(placement.centerX), y = Double(placement.centerY)).offset(y = Double(placement.verticalOffset(visibleProgress, screenTop))).Compose(context)
        return ComposeResult.ok
    }

    // Keeps the state boxes alive across recompositions.
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): List<Renderable> {
        // Each remembered State box replaces the freshly built one before super.Evaluate reads the
        // body. This way the active ID and the start time survive recomposition and saved-state
        // restore instead of going back to null and the current time.
        val rememberedActiveAchievementID by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int?>, Any>) { AchievementToastThunk(this, 1).invoke() as MutableState<State<Int?>> }
        _activeAchievementID = rememberedActiveAchievementID

        val rememberedAnimationStartedAt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date>, Any>) { AchievementToastThunk(this, 2).invoke() as MutableState<State<Date>> }
        _animationStartedAt = rememberedAnimationStartedAt

        return super.Evaluate(context, options)
    }

    private fun presentNextIfNeeded() {
        // This early return keeps toasts one after another, so a pending change that arrives while
        // a toast is showing has no effect.
        if (activeAchievementID != null) {
            return
        }

        // A null result from the manager means nothing is pending, and the presenter stays idle.
        val achievement = achievements.nextPendingPresentation() ?: return
        activeAchievementID = achievement.id
        // Set right after the ID, so the new toast's first frame measures its elapsed time from
        // this moment.
        animationStartedAt = Date()
        tetris.blitz.android.MenuSoundManager.shared.play("SFX_INGAME_AchievementToast")
        // Completion is timed as now plus totalDuration, apart from the frame clock. The closure
        // carries the achievement so the handler can check whether it is still the one on screen.
        DispatchQueue.main.asyncAfter(Double.now() + tetris.blitz.android.AchievementToastAnimation.totalDuration) { completeIfActive(this, achievement) }
    }

    private fun completeIfActive(achievement: tetris.blitz.android.AchievementDefinition) {
        // Guards against a stale timer. If achievement 5's timer fires while 7 is active, or while
        // nothing is, no presentation is finished.
        if (activeAchievementID != achievement.id) {
            return
        }

        // Runs only after the guard above has confirmed this achievement is the active one.
        achievements.finishPresentation(achievement.id)
        activeAchievementID = null
        // The follow-up is posted to the main queue instead of running inline, so it runs after
        // the ID has been cleared.
        DispatchQueue.main.async { AchievementToastThunk(this, 3).invoke() }
    }

    companion object {
        // The bodies of the lambdas that the compiled app's dispatchers over several classes name.
        @JvmStatic @JvmName("composeToastLayer")
        internal fun composeToastLayer(presenter: AchievementToastPresenter, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Wraps the toast layer in a GeometryReader and turns off hit testing for the whole
            // overlay. It also hooks up the two triggers for presentNextIfNeeded: first appearance
            // and any change to pendingPresentationIDs.
            return GeometryReader { proxy -> AchievementToastPresenterAction(presenter, 0).invoke(proxy) as View }
                .allowsHitTesting(false)
                .onAppear { AchievementToastThunk(presenter, 0).invoke() }
                .onChange(presenter.achievements.pendingPresentationIDs) { ids -> AchievementToastPresenterAction(presenter, 1).invoke(ids) }
                .Compose(composectx)
        }

        @JvmStatic @JvmName("toastGeometryContent")
        internal fun toastGeometryContent(presenter: AchievementToastPresenter, proxy: GeometryProxy, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = presenter.composeToastLayer(proxy, composectx)

        @JvmStatic @JvmName("toastTimelineContent")
        internal fun toastTimelineContent(proxy: GeometryProxy, presenter: AchievementToastPresenter, achievement: tetris.blitz.android.AchievementDefinition, date: Date): View = presenter.toastContent(proxy, date, achievement)

        @JvmStatic @JvmName("composeToastContent")
        internal fun composeToastContent(proxy: GeometryProxy, date: Date, presenter: AchievementToastPresenter, achievement: tetris.blitz.android.AchievementDefinition, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = presenter.composeToastContent(proxy, date, achievement, composectx)

        @JvmStatic @JvmName("completeIfActive")
        internal fun completeIfActive(presenter: AchievementToastPresenter, achievement: tetris.blitz.android.AchievementDefinition): Unit? {
            presenter.completeIfActive(achievement)
            return Unit
        }

        @JvmStatic @JvmName("toastLayer")
        internal fun toastLayer(presenter: AchievementToastPresenter, proxy: GeometryProxy): View = presenter.toastLayer(proxy)

        @JvmStatic @JvmName("presentOnPendingChange")
        internal fun presentOnPendingChange(presenter: AchievementToastPresenter, ids: skip.lib.Array<*>): Unit? {
            presenter.presentNextIfNeeded()
            return Unit
        }

        @JvmStatic @JvmName("updateAnimationStartedAt")
        internal fun updateAnimationStartedAt(presenter: AchievementToastPresenter, date: Date): Unit? {
            presenter.animationStartedAt = date
            return Unit
        }

        @JvmStatic @JvmName("presentNextOnAppear")
        internal fun presentNextOnAppear(presenter: AchievementToastPresenter): Unit? {
            presenter.presentNextIfNeeded()
            return Unit
        }

        @JvmStatic @JvmName("presentNextAction")
        internal fun presentNextAction(presenter: AchievementToastPresenter): Unit? {
            presenter.presentNextIfNeeded()
            return Unit
        }

        @JvmStatic @JvmName("activeAchievementIDState")
        internal fun activeAchievementIDState(presenter: AchievementToastPresenter): MutableState<State<Int?>> = mutableStateOf(presenter._activeAchievementID)

        @JvmStatic @JvmName("animationStartedAtState")
        internal fun animationStartedAtState(presenter: AchievementToastPresenter): MutableState<State<Date>> = mutableStateOf(presenter._animationStartedAt)

        @JvmStatic @JvmName("accessibilityText")
        internal fun accessibilityText(achievement: tetris.blitz.android.AchievementDefinition): LocalizedStringKey {
            // Builds text such as "Achievement complete. Clear 40 lines. 50 coins." from the
            // requirement text and the coin reward, and this becomes the toast's accessibility
            // label.
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendLiteral("Achievement complete. ")
            str.appendInterpolation(achievement.requirementText)
            str.appendLiteral(". ")
            str.appendInterpolation(achievement.coinReward)
            str.appendLiteral(" coins.")
            return LocalizedStringKey(str)
        }
    }
}
