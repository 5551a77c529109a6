/*
 * Runs one menu transition at a time as a shared observable state machine. perform moves phase
 * from idle to closing and starts a main-actor task, which runs runTransition through loading and
 * opening and back to idle. While a transition is closing or loading, other code can join it by
 * registering keyed resource preparations and on-loaded actions, and it can hold the loader open
 * until gameplayDidAppear is called. Every phase or progress step is pushed through
 * publishAndroidPresentation to TetrisBlitzMenuTransitionBridge, together with the start times and
 * durations of the cover and the loader.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.Async
import skip.lib.Dictionary
import skip.lib.Task
import skip.lib.ULong
import skip.lib.arrayOf
import skip.lib.dictionaryOf
import skip.lib.max
import skip.lib.sref
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published
import skip.ui.Animation
import skip.ui.withAnimation

/**
 * The private constructor leaves shared as the only instance that this code creates.
 */
internal class MenuTransitionCoordinator private constructor(): ObservableObject {

    /**
     * A transition advances closing, loading, opening, then idle again, and perform accepts a new
     * one only in idle.
     */
    enum class Phase {
        idle,
        closing,
        loading,
        opening;
    }

    override val objectWillChange = ObservableObjectPublisher()

    /**
     * Each setter calls objectWillChange.send() before it stores the value, so observers are
     * notified ahead of the change. The private setter means only the coordinator moves the phase.
     */
    internal var phase: Phase
        get() = _phase.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _phase.wrappedValue = newValue
        }
    internal var _phase: Published<Phase> = Published(Phase.idle)
    internal var coverProgress: Double
        get() = _coverProgress.wrappedValue
        internal set(newValue) {
            objectWillChange.send()
            _coverProgress.wrappedValue = newValue
        }
    internal var _coverProgress: Published<Double> = Published(0.0)
    internal var loadProgress: Double
        get() = _loadProgress.wrappedValue
        internal set(newValue) {
            objectWillChange.send()
            _loadProgress.wrappedValue = newValue
        }
    internal var _loadProgress: Published<Double> = Published(0.0)
    internal var battleLoadingPresentation: BattleLoadingPresentation?
        get() = _battleLoadingPresentation.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _battleLoadingPresentation.wrappedValue = newValue
        }
    internal var _battleLoadingPresentation: Published<BattleLoadingPresentation?> = Published(null)
    internal var usesRetroPresentation: Boolean
        get() = _usesRetroPresentation.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _usesRetroPresentation.wrappedValue = newValue
        }
    internal var _usesRetroPresentation: Published<Boolean> = Published(false)

    internal val isActive: Boolean
        get() = phase != Phase.idle

    private var activeTask: Task<Unit>? = null
    /**
     * This is copied from waitsForGameplay in perform, and the loading step polls it until
     * gameplayDidAppear clears it.
     */
    private var awaitsGameplayAppearance = false
    /**
     * This is the loader time in seconds that is sent to the bridge with every publish. It is
     * separate from the 0.2-second minimum enforced in runTransition.
     */
    internal val androidLoaderDuration = 1.0

    @Suppress("UNCHECKED_CAST")
    internal var androidLoaderStartedAt = Date()
        get() = field.sref(MenuTransitionSwitchFunction(this, 1) as (Date) -> Unit)
        private set(newValue) {
            field = newValue.sref()
        }

    @Suppress("UNCHECKED_CAST")
    internal var androidCoverStartedAt = Date()
        get() = field.sref(MenuTransitionSwitchFunction(this, 2) as (Date) -> Unit)
        private set(newValue) {
            field = newValue.sref()
        }

    /**
     * This holds either the close duration or the open duration, clamped at zero, depending on
     * which animation the cover is running.
     */
    internal var androidCoverDuration = 0.113
        private set

    @Suppress("UNCHECKED_CAST")
    private var resourcePreparations: Dictionary<String, suspend () -> Unit> = dictionaryOf()
        get() = field.sref(MenuTransitionSwitchFunction(this, 3) as (Dictionary<String, suspend () -> Unit>) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    @Suppress("UNCHECKED_CAST")
    private var registeredOnLoadedActions: Array<() -> Unit> = arrayOf()
        get() = field.sref(MenuTransitionSwitchFunction(this, 4) as (Array<() -> Unit>) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }

    /**
     * Returns false and changes nothing while a transition is running. Otherwise it clears what
     * earlier transitions left behind, publishes the closing state, and hands the rest of the
     * sequence to a task.
     */
    internal fun perform(waitsForGameplay: Boolean = false, closeDuration: Double = 0.113, openDuration: Double = 0.113, usesRetroPresentation: Boolean = false, onCovered: () -> Unit = { }, onLoaded: (() -> Unit)? = null, completion: (() -> Unit)? = null): Boolean {
        if (phase != Phase.idle) {
            return false
        }
        activeTask?.cancel()
        registeredOnLoadedActions.removeAll()
        resourcePreparations.removeAll()
        awaitsGameplayAppearance = waitsForGameplay

        // The start time and duration are set before the phase changes, so the publish below sends
        // a closing phase with a matching timeline. For example, a closeDuration of -0.5 gives a
        // cover duration of 0.0.
        androidCoverStartedAt = Date()
        androidCoverDuration = max(0.0, closeDuration)
        phase = Phase.closing
        coverProgress = 0.0
        loadProgress = 0.0
        this.usesRetroPresentation = usesRetroPresentation
        publishAndroidPresentation()

        withAnimation(animation = Animation.linear(duration = closeDuration), MenuTransitionThunk(this, 1) as () -> Unit)
        // The task is kept so that a later perform can cancel it.
        activeTask = Task(isMainActor = true, operation = `MenuTransitionCoordinator$perform$3`(this, closeDuration, openDuration, onCovered, onLoaded, completion))
        return true
    }

    /** The transition's run on the main actor, as `MenuTransitionCoordinator$perform$3` runs it. */
    internal suspend fun runTransition(closeDuration: Double, openDuration: Double, onCovered: () -> Unit, onLoaded: (() -> Unit)?, completion: (() -> Unit)?) {
        run {
            wait(closeDuration)
            // Each cancellation check returns at once and leaves every later state change undone.
            if (Task.isCancelled) return
            MenuSoundManager.shared.playMenuTransitionCrash()
            phase = Phase.loading
            // This timestamp serves twice: as the loader start sent to the bridge, and as the base
            // for the minimum loader time below.
            val loadingStartedAt = Date()
            androidLoaderStartedAt = loadingStartedAt

            publishAndroidPresentation()
            // Yielding lets other main-actor work run after the loading publish and before
            // onCovered.
            Task.yield()
            onCovered()

            // Resource preparation fills the first 90% of the loader.
            GameplayResourcePreparation.prepare(MenuTransitionSwitchFunction(this, 0) as (Double) -> Unit)
            if (Task.isCancelled) return
            // Polls every 8,000,000 ns (8 ms). A failed sleep is ignored, and the loop condition
            // checks for cancellation again.
            while (awaitsGameplayAppearance && !Task.isCancelled) {
                try {
                    Task.sleep(8_000_000L)
                } catch (error: Throwable) {
                }
            }
            // Preparations may register further preparations while loading is still accepted, so
            // the dictionary is snapshotted, cleared and drained until it stays empty. Keys run in
            // sorted order: "b" then "a" registered runs "a" first.
            while (!resourcePreparations.isEmpty && !Task.isCancelled) {
                val registeredResourcePreparations = resourcePreparations.sref()
                resourcePreparations.removeAll()
                for (id in registeredResourcePreparations.keys.sorted()) {
                    val prepare = registeredResourcePreparations[id]
                    prepare?.invoke()
                }
            }
            if (Task.isCancelled) return
            // Resource work is done, so the loader is reported as full before the minimum-time
            // wait.
            loadProgress = 1.0

            publishAndroidPresentation()
            // Keep the loader visible for at least 0.2 seconds.
            val remainingLoaderDuration = max(0.0, 0.2 - Date().timeIntervalSince(loadingStartedAt))
            wait(remainingLoaderDuration)

            if (Task.isCancelled) return
            // The onLoaded argument runs first, then the registered actions in the order they were
            // registered. The list is snapshotted and cleared before the actions run.
            onLoaded?.invoke()
            val loadedActions = registeredOnLoadedActions.sref()
            registeredOnLoadedActions.removeAll()
            for (action in loadedActions) {
                action()
            }
            // This restarts the cover timeline for the opening animation, in the same way perform
            // does for closing.
            androidCoverStartedAt = Date()
            androidCoverDuration = max(0.0, openDuration)
            phase = Phase.opening

            publishAndroidPresentation()
            withAnimation(animation = Animation.linear(duration = openDuration), MenuTransitionThunk(this, 0) as () -> Unit)
            wait(openDuration)
            // The reset to idle happens only on an uncancelled run. After it, the presentation and
            // the retro flag are cleared and completion is called last.
            if (!Task.isCancelled) {
                loadProgress = 0.0
                phase = Phase.idle

                publishAndroidPresentation()
                activeTask = null
                battleLoadingPresentation = null
                this@MenuTransitionCoordinator.usesRetroPresentation = false
                completion?.invoke()
            }
        }
    }

    /**
     * Converts the phase to its string name and sends both timelines on every call, along with
     * loadProgress.
     */
    internal fun publishAndroidPresentation() {
        val currentPhase = when (phase) {
            Phase.idle -> "idle"
            Phase.closing -> "closing"
            Phase.loading -> "loading"
            Phase.opening -> "opening"
        }
        TetrisBlitzMenuTransitionBridge.update(currentPhase, androidLoaderStartedAt, androidLoaderDuration, androidCoverStartedAt, androidCoverDuration, loadProgress)
    }

    /**
     * Returns false, without storing the action, unless a transition is closing or loading.
     */
    internal fun registerOnLoadedForActiveTransition(action: () -> Unit): Boolean {
        if (phase != Phase.closing && phase != Phase.loading) {
            return false
        }
        registeredOnLoadedActions.append(action)
        return true
    }

    /**
     * Ends the polling loop in runTransition. perform resets the flag for each new transition.
     */
    internal fun gameplayDidAppear() {
        awaitsGameplayAppearance = false
    }

    /**
     * Outside the closing and loading phases the preparation is dropped silently. Registering an
     * existing id replaces the earlier closure.
     */
    internal fun registerResourcePreparation(id: String, prepare: suspend () -> Unit) {
        if (phase != Phase.closing && phase != Phase.loading) {
            return
        }
        resourcePreparations[id] = prepare
    }

    /**
     * Accepted in any phase. The uncancelled end of runTransition sets it back to null.
     */
    internal fun setBattleLoadingPresentation(presentation: BattleLoadingPresentation?) {
        battleLoadingPresentation = presentation
    }

    companion object {
        internal val shared: MenuTransitionCoordinator = MenuTransitionCoordinator()

        // The coordinator's lambda bodies, as MenuTransitionThunk and MenuTransitionSwitchFunction call them.

        /** The cover's close, under the closing animation. */
        @JvmStatic
        fun finishTransition(coordinator: MenuTransitionCoordinator): Unit? {
            coordinator.coverProgress = 1.0
            return Unit
        }

        /**
         * The following four functions only forward a value into the matching property, whose
         * setter is private.
         */
        @JvmStatic
        fun onFirstDate(coordinator: MenuTransitionCoordinator, date: Date): Unit? {
            coordinator.androidLoaderStartedAt = date
            return Unit
        }

        @JvmStatic
        fun onSecondDate(coordinator: MenuTransitionCoordinator, date: Date): Unit? {
            coordinator.androidCoverStartedAt = date
            return Unit
        }

        @JvmStatic
        fun onDictionaryUpdate(coordinator: MenuTransitionCoordinator, preparations: Dictionary<String, suspend () -> Unit>): Unit? {
            coordinator.resourcePreparations = preparations
            return Unit
        }

        @JvmStatic
        fun onArrayUpdate(coordinator: MenuTransitionCoordinator, actions: Array<() -> Unit>): Unit? {
            coordinator.registeredOnLoadedActions = actions
            return Unit
        }

        /**
         * Converts seconds to nanoseconds, so 0.113 becomes 113,000,000 ns. Zero or negative
         * durations return without sleeping.
         */
        private suspend fun wait(duration: Double) {
            Async.run {
                if (duration <= 0.0) {
                    return@run
                }
                try {
                    Task.sleep(ULong(duration * 1_000_000_000.0))
                } catch (error: Throwable) {
                    // A failed or cancelled sleep just ends the wait.
                }
            }
        }
    }
}
