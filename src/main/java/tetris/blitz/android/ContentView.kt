/*
 * Builds the app's root screen as a ZStack of layers: the main menu, the overlay picked by the
 * overlay field, an achievement toast presenter and, until preloading is done, a startup preload
 * view. Evaluate must run before body on each pass, because it installs the remembered state cells
 * that every property getter reads. openOptions, openHelp and openSaveFiles play a tap sound and
 * set the overlay; closeOverlay plays a back sound and clears it. onScenePhaseChange pauses or
 * resumes the menu music for a phase. Settings go to the menu and overlays as a value, the gold
 * store as an environment object.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.EnvironmentValues
import skip.ui.Renderable
import skip.ui.ScenePhase
import skip.ui.State
import skip.ui.View
import skip.ui.ZStack

/**
 * The app's content: the main menu, with options, help or save files laid over it when one of
 * them is open. It owns the settings and the gold store that every screen below it shares.
 */
internal class ContentView: View {
    /** What lies over the menu; null shows the menu alone. */
    internal enum class Overlay {
        options,
        help,
        saveFiles;
    }

    /**
     * Reads and writes go through the _settings cell; touching this before Evaluate has run
     * throws, since that cell is lateinit.
     */
    private var settings: GameSettings
        get() = _settings.wrappedValue
        set(newValue) {
            _settings.wrappedValue = newValue
        }
    /** Made on the first evaluation only, as the stores load their data and observe changes when made. */
    private lateinit var _settings: State<GameSettings>
    private var goldStore: GoldStore
        get() = _goldStore.wrappedValue
        set(newValue) {
            _goldStore.wrappedValue = newValue
        }
    /**
     * Like _settings, assigned only in Evaluate and lateinit until then; body reads it to pass the
     * store down as an environment object.
     */
    private lateinit var _goldStore: State<GoldStore>
    private var overlay: Overlay?
        get() = _overlay.wrappedValue
        set(newValue) {
            _overlay.wrappedValue = newValue
        }
    /**
     * A fresh cell holding null; the first Evaluate hands this very cell to rememberSaveable as
     * its initial value, after which the remembered cell replaces it.
     */
    private var _overlay: State<Overlay?> = State(null)
    private var isStartupPreloadFinished: Boolean
        get() = _isStartupPreloadFinished.wrappedValue
        set(newValue) {
            _isStartupPreloadFinished.wrappedValue = newValue
        }
    /**
     * Seeded from AndroidStartupAssetPreloader.isFinished when the view is built, so if preloading
     * had already finished the preload view is never shown.
     */
    private var _isStartupPreloadFinished: State<Boolean> = State(AndroidStartupAssetPreloader.isFinished)
    /**
     * Copied from the shared environment values on each Evaluate; body watches it with onChange.
     */
    private lateinit var scenePhase: ScenePhase

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(ContentViewInvoker(this, 0)).Compose(composectx)
                    // ZStack draws later children above earlier ones, so the overlay covers the
                    // menu, and the toast and preload view sit above both.
                    ComposeBuilder(ContentViewInvoker(this, 1)).Compose(composectx)
                    AchievementToastPresenter().Compose(composectx)
                    // The callback flips the saved flag, so the next pass drops the preload view
                    // and it stays gone while the remembered value holds.
                    if (!isStartupPreloadFinished) {
                        AndroidStartupPreloadView(onFinished = { isStartupPreloadFinished = true }).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }
            .environmentObject(goldStore)
            .onChange(of = scenePhase, perform = BlitzStaticDispatchFunction(10) as (ScenePhase) -> Unit)
            .Compose(composectx)
        }
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // rememberSaveable builds each cell once and returns the same State on later passes, so a
        // write through a property outlives recomposition; the cells are saved with the context's
        // saver.
        val rememberedSettings by rememberSaveable(stateSaver = context.stateSaver as Saver<State<GameSettings>, Any>) { mutableStateOf(State(GameSettings())) }
        _settings = rememberedSettings
        val rememberedGoldStore by rememberSaveable(stateSaver = context.stateSaver as Saver<State<GoldStore>, Any>) { mutableStateOf(State(GoldStore())) }
        _goldStore = rememberedGoldStore
        // The initial values are the fields' own cells, so the first pass keeps a null overlay and
        // the preload flag read at construction.
        val rememberedOverlay by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Overlay?>, Any>) { mutableStateOf(_overlay) }
        _overlay = rememberedOverlay
        val rememberedIsStartupPreloadFinished by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_isStartupPreloadFinished) }
        _isStartupPreloadFinished = rememberedIsStartupPreloadFinished
        // Refreshed before super.Evaluate builds the body, so onChange compares against the
        // current phase.
        scenePhase = EnvironmentValues.shared.scenePhase
        return super.Evaluate(context, options)
    }

    companion object {
        @JvmStatic
        fun composeMainContent(view: ContentView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Each menu callback wraps a ContentViewThunk for this view with its own index, 0 to
            // 2.
            MainMenuView(
                settings = view.settings,
                onOpenOptions = { ContentViewThunk(view, 0).invoke() },
                onOpenHelp = { ContentViewThunk(view, 1).invoke() },
                onOpenSaveFiles = { ContentViewThunk(view, 2).invoke() }
            ).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeOverlayContent(view: ContentView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // One close closure serves all three overlays; the trailing Unit gives it a Unit
            // result.
            val close = { ContentViewThunk(view, 3).invoke(); Unit }
            when (view.overlay) {
                Overlay.options -> OptionsView(settings = view.settings, onBack = close).Compose(composectx)
                Overlay.help -> HelpWikiView(onBack = close).Compose(composectx)
                // The save files screen always opens with no slot being renamed and an empty
                // rename text.
                Overlay.saveFiles -> SaveFilesView(settings = view.settings, onDone = close, saveSlots = SaveSlotManager.shared, renamingSlot = null, renameText = "").Compose(composectx)
                null -> Unit
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun openOptions(view: ContentView): Unit? {
            // Sound first, then the overlay change; the boxed Unit result is never null.
            MenuSoundManager.shared.playButtonTap()
            view.overlay = Overlay.options
            return Unit
        }

        @JvmStatic
        fun openHelp(view: ContentView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            view.overlay = Overlay.help
            return Unit
        }

        @JvmStatic
        fun openSaveFiles(view: ContentView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            view.overlay = Overlay.saveFiles
            return Unit
        }

        @JvmStatic
        fun closeOverlay(view: ContentView): Unit? {
            // Closing plays the back sound rather than the tap, then clears the overlay so the
            // menu stands alone.
            MenuSoundManager.shared.playBackButton()
            view.overlay = null
            return Unit
        }

        /** Menu music holds while the app is not active and resumes when it is active again. */
        @JvmStatic
        fun onScenePhaseChange(phase: ScenePhase): Unit? {
            // Any phase but active pauses the music, so inactive and background both pause it.
            if (phase == ScenePhase.active) {
                MenuMusicManager.shared.resumeAfterAppLifecycle()
            } else {
                MenuMusicManager.shared.pauseForAppLifecycle()
            }
            return Unit
        }
    }
}
