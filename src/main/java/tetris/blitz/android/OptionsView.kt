/*
 * Builds the options screen and applies every change as soon as it is made, mostly by changing the
 * shared GameSettings and calling its save, or a bindings object's own save. Screen state lives in
 * skip State holders, which Evaluate swaps for rememberSaveable ones on each evaluation, plus two
 * plain MutableState holders kept with remember. The forwarding properties read and write those
 * holders, so a change redraws what reads it. The body and nearly all parts are built through
 * helper objects, made from the view and an index, that call back into the companion's builders,
 * compose functions and handlers, grouped below by section. Open panels are state flags (each
 * capture, the help topic, the value editor, the shuffle choice and the credits); onBodyDismiss
 * clears them one per Back press, in a fixed order, before Back leaves the screen.
 */
package tetris.blitz.android

import android.content.pm.ApplicationInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import java.util.Locale
import kotlin.jvm.internal.Ref
import skip.foundation.DispatchQueue
import skip.foundation.now
import skip.foundation.ProcessInfo
import skip.foundation.UserDefaults
import skip.lib.infinity
import skip.ui.Alignment
import skip.ui.AnyView
import skip.ui.Binding
import skip.ui.Button
import skip.ui.ButtonStyle
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Image
import skip.ui.Renderable
import skip.ui.ScrollView
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.TextField
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.lib.MutableStruct
import skip.ui.View
import skip.ui.ZStack

/**
 * The options screen: audio levels and sound effects, the music of the normal and Frenzy slots,
 * display switches, the control scheme with its keys, handling and controller buttons, the
 * notifications, and the music credits. Changes are saved as they are made. Back closes an open
 * panel first, then the screen.
 */
internal class OptionsView(internal val settings: GameSettings, internal val onBack: () -> Unit): View, MutableStruct {
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
    /**
     * Required by MutableStruct. scopy builds a new view from the same settings object and onBack
     * closure, so the copy's state holders start at their initial values until Evaluate binds them
     * to the remembered ones.
     */
    override fun scopy(): MutableStruct = OptionsView(settings, onBack)
    /**
     * The slot whose music preview is playing, or null when none is. Only one slot can preview at
     * a time, because this holds a single slot.
     */
    private var _previewingSlot: State<GameMusicSlot?> = State(null)
    /**
     * Starts from the pack stored under soundPackKey, or modern2016 when nothing is stored or the
     * stored raw value is unknown.
     */
    private var _soundPack: State<GameplaySoundPack> = State(storedSoundPack())
    /**
     * The controller capture ignores input until this is true. onControllerBindTap clears it, and
     * a delayed callback sets it again.
     */
    private var _controllerCaptureArmed: State<Boolean> = State(false)
    /**
     * Counts arm requests so that only the newest delayed callback may arm the capture.
     */
    private var _controllerCaptureArmGeneration: State<Int> = State(0)
    private var _showingMusicCredits: State<Boolean> = State(false)
    /**
     * The volume sliders read these copies. They start from AudioVolumeSettings and are refreshed
     * from it on appear and after each write.
     */
    private var _musicVolume: State<Double> = State(AudioVolumeSettings.shared.musicVolume)
    private var _sfxVolume: State<Double> = State(AudioVolumeSettings.shared.sfxVolume)
    /**
     * The Classic action waiting for a key press; null while no key capture is showing.
     */
    private var _capturingClassicAction: State<ClassicKeybindAction?> = State(null)
    /**
     * The handling topic being typed into the value editor; null hides the editor.
     */
    private var _editingTopic: State<ClassicHandlingHelpTopic?> = State(null)
    /**
     * The music slot whose shuffle track choice is open; null hides that choice.
     */
    private var _shuffleSlot: State<GameMusicSlot?> = State(null)
    /**
     * The value editor's field text, kept as typed and cleaned by the field handlers in the
     * companion.
     */
    private var _editorText: State<String> = State("")
    /**
     * The quick-place choice, and on the next line the controller action, waiting to be bound.
     * Each holds at most one at a time.
     */
    private var _capturingQuickPlaceAction: State<QuickPlaceKeybindAction?> = State(null)
    private var _capturingControllerAction: State<ControllerBindAction?> = State(null)
    /**
     * These are plain Compose state rather than skip State. Evaluate keeps them with remember, so,
     * unlike the saveable fields, they are not written through the state saver.
     */
    private var helpTopicState: MutableState<ClassicHandlingHelpTopic?> = mutableStateOf(null)
    private var expandedSlotState: MutableState<GameMusicSlot?> = mutableStateOf(null)
    /**
     * Set by composeBodyLayer during composition and read by settingsContentResult later in the
     * same pass. As a plain field, writing it does not cause a redraw by itself.
     */
    private var isLandscape = false

    /**
     * Each forwarding property goes through its holder's wrappedValue or value, so an assignment
     * reaches the state that the composed parts read.
     */
    private var previewingSlot
        get() = _previewingSlot.wrappedValue
        set(newValue) {
            _previewingSlot.wrappedValue = newValue
        }
    private var showingMusicCredits
        get() = _showingMusicCredits.wrappedValue
        set(newValue) {
            _showingMusicCredits.wrappedValue = newValue
        }
    private var capturingClassicAction
        get() = _capturingClassicAction.wrappedValue
        set(newValue) {
            _capturingClassicAction.wrappedValue = newValue
        }
    private var editingTopic
        get() = _editingTopic.wrappedValue
        set(newValue) {
            _editingTopic.wrappedValue = newValue
        }
    private var shuffleSlot
        get() = _shuffleSlot.wrappedValue
        set(newValue) {
            _shuffleSlot.wrappedValue = newValue
        }
    private var editorText
        get() = _editorText.wrappedValue
        set(newValue) {
            _editorText.wrappedValue = newValue
        }
    private var capturingQuickPlaceAction
        get() = _capturingQuickPlaceAction.wrappedValue
        set(newValue) {
            _capturingQuickPlaceAction.wrappedValue = newValue
        }
    private var capturingControllerAction
        get() = _capturingControllerAction.wrappedValue
        set(newValue) {
            _capturingControllerAction.wrappedValue = newValue
        }
    private var helpTopic
        get() = helpTopicState.value
        set(newValue) {
            helpTopicState.value = newValue
        }
    private var expandedSlot
        get() = expandedSlotState.value
        set(newValue) {
            expandedSlotState.value = newValue
        }

    /**
     * The body comes from a helper action object built with this view and an index; its result is
     * cast to View.
     */
    override fun body(): View = OptionsViewAction(this, 20).invoke() as View

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // The context's saver is cast once and shared by every remembered holder below.
        val saver = context.stateSaver as Saver<State<Any?>, Any>
        @Composable
        fun <T> remembered(index: Int): State<T> {
            val holder by rememberSaveable(stateSaver = saver) { OptionsViewDispatch(this, index).invoke() as MutableState<State<Any?>> }
            return holder as State<T>
        }
        // One remembered holder per field, indices 15 to 27 in field order. After these calls the
        // forwarding properties read the remembered holders rather than the ones made with the
        // instance.
        _previewingSlot = remembered(15)
        _soundPack = remembered(16)
        _controllerCaptureArmed = remembered(17)
        _controllerCaptureArmGeneration = remembered(18)
        _showingMusicCredits = remembered(19)
        _musicVolume = remembered(20)
        _sfxVolume = remembered(21)
        _capturingClassicAction = remembered(22)
        _editingTopic = remembered(23)
        _shuffleSlot = remembered(24)
        _editorText = remembered(25)
        _capturingQuickPlaceAction = remembered(26)
        _capturingControllerAction = remembered(27)
        // remember returns the holder from the first evaluation, so a copy's fresh mutableStateOf
        // is replaced by that holder.
        helpTopicState = remember { helpTopicState }
        expandedSlotState = remember { expandedSlotState }
        // super.Evaluate runs last, after every field points at its remembered holder, so the body
        // reads the kept values.
        return super.Evaluate(context, options)
    }

    /** Back: an open panel closes first; otherwise a preview stops and the screen closes. */
    internal fun handleOptionsClose() {
        // A non-null result means a panel was closed, and that is all one Back press does. With a
        // key capture open, the first Back closes the capture and the second leaves the screen.
        if (onBodyDismiss(this) != null) return
        // A playing preview is ended before onBack hands control away.
        stopPreview()
        MenuSoundManager.shared.playBackButton()
        onBack()
    }

    internal fun closeMusicCredits() {
        showingMusicCredits = false
    }

    /** The controller input captured for the action being bound; it swaps with an action that had it. */
    internal fun handleAndroidControllerCaptureInput(input: String) {
        // Nothing happens unless an action is waiting. The capture ends here, even when the input
        // turns out not to be a known ControllerInput.
        val action = capturingControllerAction ?: return
        capturingControllerAction = null
        // An unknown raw value returns after the capture has already been cleared, leaving the
        // bindings as they were.
        val controllerInput = ControllerInput.init(rawValue = input) ?: return
        val working = Ref.ObjectRef<Any?>()
        // Edits go to a working copy taken from the current bindings; the settings only receive it
        // if it changed.
        bindingsLambda0(working, settings.controllerBindings)
        // The swaps run before this action is set, so controllerInput(bindings, action) still
        // gives its old input. With rotate on A and hard drop on B, binding rotate to B moves hard
        // drop to A.
        for (other in ControllerBindAction.allCases) bindActionLambda(action, this, working, controllerInput, other)
        setControllerInput(working.element as ControllerBindings, action, controllerInput)
        // The bindings are assigned and saved only when bindingsLambda1 reports that the working
        // copy differs from the settings' bindings.
        if (bindingsLambda1(working, settings.controllerBindings)) {
            val bindings = controllerInputBindings(working) as ControllerBindings
            settings.controllerBindings = bindings
            bindings.save()
        }
    }

    private fun stopPreview() {
        // Does nothing when no preview is playing. The flag clears before the music call, so the
        // slot row goes back to showing PREVIEW.
        if (previewingSlot == null) return
        previewingSlot = null
        // The normal slot's soundtrack is the one handed over as the menu soundtrack.
        ShuffleMusicSelectionView.stopPreview(menuSoundtrack = settings.soundtrack)
    }

    /**
     * Any slot other than normal maps to the Frenzy soundtrack.
     */
    private fun slotSoundtrack(slot: GameMusicSlot): GameplaySoundtrack = if (slot == GameMusicSlot.normal) settings.soundtrack else settings.frenzySoundtrack

    private fun setSlotSoundtrack(slot: GameMusicSlot, soundtrack: GameplaySoundtrack) {
        if (slot == GameMusicSlot.normal) settings.soundtrack = soundtrack else settings.frenzySoundtrack = soundtrack
        // Each soundtrack change is saved at once, through settings.save.
        settings.save()
    }

    /**
     * Every action needs a branch here, in setClassicKey's assign and in the companion's
     * classicKey for default keys. A branch that points at the wrong field would show and swap the
     * wrong key.
     */
    private fun classicKey(action: ClassicKeybindAction): String {
        val keys = settings.classicKeyBindings
        return when (action) {
            ClassicKeybindAction.moveLeft -> keys.moveLeft
            ClassicKeybindAction.moveRight -> keys.moveRight
            ClassicKeybindAction.softDrop -> keys.softDrop
            ClassicKeybindAction.rotate -> keys.rotate
            ClassicKeybindAction.rotateCounterClockwise -> keys.rotateCounterClockwise
            ClassicKeybindAction.hardDrop -> keys.hardDrop
            ClassicKeybindAction.hold -> keys.hold
            ClassicKeybindAction.extraHold -> keys.extraHold
            ClassicKeybindAction.pause -> keys.pause
        }
    }

    /** Sets a key; an action that had the key takes this action's old one. */
    private fun setClassicKey(action: ClassicKeybindAction, key: String) {
        // The old key is read before anything changes, so it can be handed to any action that
        // loses its key to this one.
        val old = classicKey(action)
        val keys = settings.classicKeyBindings
        fun assign(target: ClassicKeybindAction, value: String) = when (target) {
            ClassicKeybindAction.moveLeft -> keys.moveLeft = value
            ClassicKeybindAction.moveRight -> keys.moveRight = value
            ClassicKeybindAction.softDrop -> keys.softDrop = value
            ClassicKeybindAction.rotate -> keys.rotate = value
            ClassicKeybindAction.rotateCounterClockwise -> keys.rotateCounterClockwise = value
            ClassicKeybindAction.hardDrop -> keys.hardDrop = value
            ClassicKeybindAction.hold -> keys.hold = value
            ClassicKeybindAction.extraHold -> keys.extraHold = value
            ClassicKeybindAction.pause -> keys.pause = value
        }
        // An empty key never swaps, so clearing leaves other actions alone. The filter finishes
        // before any assign runs, so matches are found against the keys as they were. With
        // moveLeft on "left" and hardDrop on " ", setting moveLeft to " " gives hardDrop "left".
        if (key.isNotEmpty()) ClassicKeybindAction.allCases.filter { it != action && classicKey(it) == key }.forEach { assign(it, old) }
        assign(action, key)
        // The edited bindings go back into settings and are saved through their own save, not
        // settings.save.
        settings.classicKeyBindings = keys
        keys.save()
    }

    /**
     * choices is read at the action's ordinal, so choice1 reads element 0. The order of the
     * actions has to match the order of choices.
     */
    private fun quickPlaceKey(action: QuickPlaceKeybindAction): String = settings.quickPlaceKeyBindings.choices[action.ordinal]

    private fun setQuickPlaceKey(action: QuickPlaceKeybindAction, key: String) {
        val keys = settings.quickPlaceKeyBindings
        val old = quickPlaceKey(action)
        fun assign(target: QuickPlaceKeybindAction, value: String) = when (target) {
            QuickPlaceKeybindAction.choice1 -> keys.choice1 = value
            QuickPlaceKeybindAction.choice2 -> keys.choice2 = value
            QuickPlaceKeybindAction.choice3 -> keys.choice3 = value
            QuickPlaceKeybindAction.choice4 -> keys.choice4 = value
        }
        // Uses the same swap rule as the Classic keys: with choice1 on "1" and choice2 on "2",
        // setting choice1 to "2" moves choice2 to "1".
        if (key.isNotEmpty()) QuickPlaceKeybindAction.allCases.filter { it != action && quickPlaceKey(it) == key }.forEach { assign(it, old) }
        assign(action, key)
        settings.quickPlaceKeyBindings = keys
        keys.save()
    }

    /**
     * The value a slider or the editor shows for a topic: frames for ARR, DAS and DCD, and the
     * multiplier for SDF.
     */
    private fun frames(topic: ClassicHandlingHelpTopic): Double {
        val handling = settings.classicHandlingSettings
        return when (topic) {
            ClassicHandlingHelpTopic.arr -> handling.arrFrames
            ClassicHandlingHelpTopic.das -> handling.dasFrames
            ClassicHandlingHelpTopic.dcd -> handling.dcdFrames
            // An instant soft drop has no multiplier, so it reads as one past the largest finite
            // factor, which is the top of the SDF slider. If that factor were 40, instant would
            // read 41.
            ClassicHandlingHelpTopic.sdf -> handling.softDropSpeed.multiplier ?: (ClassicSoftDropSpeed.maximumFiniteMultiplier + 1.0)
        }
    }

    /** Stores a handling value; a soft drop factor past the largest finite one means instant. */
    private fun setFrames(topic: ClassicHandlingHelpTopic, value: Double) {
        // Replaces the handling settings with a copy that has one field changed, then saves that
        // copy.
        val handling = settings.classicHandlingSettings
        val updated = when (topic) {
            ClassicHandlingHelpTopic.arr -> handling.replacing(arrFrames = value)
            ClassicHandlingHelpTopic.das -> handling.replacing(dasFrames = value)
            ClassicHandlingHelpTopic.dcd -> handling.replacing(dcdFrames = value)
            // Only values above the largest finite factor become instant. With a largest finite
            // factor of 40, a value of 40 stays a factor and 41 turns instant.
            ClassicHandlingHelpTopic.sdf -> handling.replacing(softDropSpeed = if (value > ClassicSoftDropSpeed.maximumFiniteMultiplier) ClassicSoftDropSpeed.instant else ClassicSoftDropSpeed(multiplier = value))
        }
        settings.classicHandlingSettings = updated
        updated.save()
    }

    /**
     * Stores a whole new handling value and saves it. The switches and the buffer choices use
     * this.
     */
    private fun setHandling(updated: ClassicHandlingSettings) {
        settings.classicHandlingSettings = updated
        updated.save()
    }

    companion object {
        /**
         * Shared by storedSoundPack and onGameplaySoundPackChange. The pack is kept in
         * UserDefaults, apart from GameSettings.
         */
        private const val soundPackKey = "gameplaySoundPack"

        /**
         * Falls back to modern2016 when nothing is stored or when the stored raw value matches no
         * pack.
         */
        private fun storedSoundPack(): GameplaySoundPack = UserDefaults.standard.string(forKey = soundPackKey)?.let { GameplaySoundPack.init(rawValue = it) } ?: GameplaySoundPack.modern2016

        /**
         * Each topic's upper bound, used by its slider and by its typed value. SDF ends one past
         * the largest finite factor, so the far end of its slider means instant.
         */
        private fun maximum(topic: ClassicHandlingHelpTopic): Double = when (topic) {
            ClassicHandlingHelpTopic.arr -> ClassicHandlingSettings.maximumARRFrames
            ClassicHandlingHelpTopic.das -> ClassicHandlingSettings.maximumDASFrames
            ClassicHandlingHelpTopic.dcd -> ClassicHandlingSettings.maximumDCDFrames
            ClassicHandlingHelpTopic.sdf -> ClassicSoftDropSpeed.maximumFiniteMultiplier + 1.0
        }

        /**
         * A soft drop factor starts at 1, while ARR, DAS and DCD can go down to 0 frames.
         */
        private fun minimum(topic: ClassicHandlingHelpTopic): Double = if (topic == ClassicHandlingHelpTopic.sdf) 1.0 else 0.0

        /**
         * Wraps a compose lambda, made from this view and an index, in a ComposeBuilder. Most
         * sections are composed through it.
         */
        private fun lambda(view: OptionsView, index: Int): View = ComposeBuilder(OptionsViewComposeLambda(view, index))

        /**
         * Composes one view into the context and reports ok, so single-line compose functions can
         * return its result.
         */
        private fun composed(view: View, composectx: ComposeContext): ComposeResult {
            view.Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Reads the Android application info on each access. It is true when FLAG_DEBUGGABLE is
         * set, as it is in a debuggable build.
         */
        private val isDebuggable: Boolean
            get() = (ProcessInfo.processInfo.androidContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        /** How a key is shown: "SPACE", "←", "Z"; an empty key shows as a dash. */
        internal fun keyLabel(key: String): String = when (key) {
            "" -> "—"
            " " -> "SPACE"
            "\r" -> "RETURN"
            "\t" -> "TAB"
            "left" -> "←"
            "right" -> "→"
            "up" -> "↑"
            "down" -> "↓"
            "escape" -> "ESC"
            else -> key.removePrefix("$").uppercase()
        }

        /** A compact orange button. */
        internal fun smallButton(title: String, action: () -> Unit): View {
            // The tap plays the menu tap sound before running the action. The title stays on one
            // line and shrinks to as little as 60% if needed, inside a button at least 70 wide and
            // 38 high.
            return Button(action = { buildSettingsActionRow(action) }, label = {
                Text(title).font(Font.agencyBold(18.0)).lineLimit(1).minimumScaleFactor(0.6).padding(Edge.Set.horizontal, 12.0).frame(minWidth = 70.0).frame(height = 38.0)
            }).originalBlitzOrangeButtonCompat()
        }

        private fun toggleRow(title: String, isOn: Boolean, action: () -> Unit): View {
            // The plain style leaves the look to blitzToggleView, and the tap goes through
            // blitzToggleAction for its sound.
            return Button(action = { blitzToggleAction(action) }, label = { blitzToggleView(title, isOn) })
                .buttonStyle(ButtonStyle.plain)
        }

        /**
         * Reads an action's input, and setControllerInput below writes it. A new
         * ControllerBindAction needs a branch in both.
         */
        private fun controllerInput(bindings: ControllerBindings, action: ControllerBindAction): ControllerInput = when (action) {
            ControllerBindAction.moveLeft -> bindings.moveLeft
            ControllerBindAction.moveRight -> bindings.moveRight
            ControllerBindAction.softDrop -> bindings.softDrop
            ControllerBindAction.rotate -> bindings.rotate
            ControllerBindAction.hardDrop -> bindings.hardDrop
            ControllerBindAction.hold -> bindings.hold
            ControllerBindAction.extraHold -> bindings.extraHold
            ControllerBindAction.pause -> bindings.pause
            ControllerBindAction.quickChoice1 -> bindings.quickChoice1
            ControllerBindAction.quickChoice2 -> bindings.quickChoice2
            ControllerBindAction.quickChoice3 -> bindings.quickChoice3
            ControllerBindAction.quickChoice4 -> bindings.quickChoice4
            ControllerBindAction.quickCycle -> bindings.quickCycle
        }

        /**
         * Changes the bindings passed in; callers assign and save them afterwards.
         */
        private fun setControllerInput(bindings: ControllerBindings, action: ControllerBindAction, input: ControllerInput) = when (action) {
            ControllerBindAction.moveLeft -> bindings.moveLeft = input
            ControllerBindAction.moveRight -> bindings.moveRight = input
            ControllerBindAction.softDrop -> bindings.softDrop = input
            ControllerBindAction.rotate -> bindings.rotate = input
            ControllerBindAction.hardDrop -> bindings.hardDrop = input
            ControllerBindAction.hold -> bindings.hold = input
            ControllerBindAction.extraHold -> bindings.extraHold = input
            ControllerBindAction.pause -> bindings.pause = input
            ControllerBindAction.quickChoice1 -> bindings.quickChoice1 = input
            ControllerBindAction.quickChoice2 -> bindings.quickChoice2 = input
            ControllerBindAction.quickChoice3 -> bindings.quickChoice3 = input
            ControllerBindAction.quickChoice4 -> bindings.quickChoice4 = input
            ControllerBindAction.quickCycle -> bindings.quickCycle = input
        }

        // MARK: State holders, remembered across compositions

        @JvmStatic fun evaluateInitialState(view: OptionsView): MutableState<State<GameMusicSlot?>> = mutableStateOf(view._previewingSlot)
        /**
         * Each starter wraps the view's current State holder in a Compose MutableState, in the
         * same order as the fields. A remembered slot that starts from one of these begins with
         * that field's holder.
         */
        @JvmStatic fun evaluateAudioState(view: OptionsView): MutableState<State<GameplaySoundPack>> = mutableStateOf(view._soundPack)
        @JvmStatic fun evaluateControllerState(view: OptionsView): MutableState<State<Boolean>> = mutableStateOf(view._controllerCaptureArmed)
        @JvmStatic fun controllerCaptureArmGenerationState(view: OptionsView): MutableState<State<Int>> = mutableStateOf(view._controllerCaptureArmGeneration)
        @JvmStatic fun evaluateMusicCreditsState(view: OptionsView): MutableState<State<Boolean>> = mutableStateOf(view._showingMusicCredits)
        @JvmStatic fun evaluateMusicState(view: OptionsView): MutableState<State<Double>> = mutableStateOf(view._musicVolume)
        @JvmStatic fun evaluateSfxState(view: OptionsView): MutableState<State<Double>> = mutableStateOf(view._sfxVolume)
        @JvmStatic fun classicKeybindActionState(view: OptionsView): MutableState<State<ClassicKeybindAction?>> = mutableStateOf(view._capturingClassicAction)
        @JvmStatic fun captureClassicHandlingState(view: OptionsView): MutableState<State<ClassicHandlingHelpTopic?>> = mutableStateOf(view._editingTopic)
        @JvmStatic fun evaluateSecondaryState(view: OptionsView): MutableState<State<GameMusicSlot?>> = mutableStateOf(view._shuffleSlot)
        @JvmStatic fun arrFramesState(view: OptionsView): MutableState<State<String>> = mutableStateOf(view._editorText)
        @JvmStatic fun captureSettingsState(view: OptionsView): MutableState<State<QuickPlaceKeybindAction?>> = mutableStateOf(view._capturingQuickPlaceAction)
        @JvmStatic fun controllerActionState(view: OptionsView): MutableState<State<ControllerBindAction?>> = mutableStateOf(view._capturingControllerAction)

        // MARK: Screen frame

        @JvmStatic
        fun createOptionsBodyView(view: OptionsView): View {
            // Dispatches 7 and 9 run as the screen appears and as it disappears.
            return ZStack { -> lambda(view, 2) }
                .onAppear { OptionsViewDispatch(view, 7).invoke() }
                .onDisappear { OptionsViewDispatch(view, 9).invoke() }
        }

        @JvmStatic
        fun bodyContent(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The size reader passes its proxy to a helper dispatcher, and the whole result is
            // scaled with originalBlitzMenuScaled.
            return composed(BlitzSizeReader { proxy -> OptionsViewDispatcher(view, 17).invoke(proxy) as View }.originalBlitzMenuScaled(), composectx)
        }

        @JvmStatic
        fun bodyBuilder(view: OptionsView, proxy: BlitzSizeProxy): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> bodyLayout(proxy, view, composectx, composer, changed) }

        @JvmStatic
        fun bodyLayout(proxy: BlitzSizeProxy, view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The content width is the screen width less 24, capped at 980 in landscape and 600 in
            // portrait. A 390-wide portrait screen gives 366, and a 1200-wide landscape one gives
            // 980.
            val landscape = OriginalBlitzResponsiveLayout.isLandscape(proxy.size)
            val width = minOf(proxy.size.width - 24.0, if (landscape) 980.0 else 600.0)
            return composed(updatePreviewSize(view, landscape, width, proxy), composectx)
        }

        @JvmStatic
        fun updatePreviewSize(view: OptionsView, landscape: Boolean, width: Double, proxy: BlitzSizeProxy): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> sizedOptionsContent(view, landscape, width, proxy, composectx, composer, changed) }

        @JvmStatic
        fun sizedOptionsContent(view: OptionsView, landscape: Boolean, width: Double, proxy: BlitzSizeProxy, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The background goes first, then the body framed to the full proxy size, then lambda
            // 8 last, so the ZStack draws it above both.
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> backgroundContent(composectx, composer, changed) }.Compose(composectx)
                    ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeBodyLayer(view, landscape, width, composectx, composer, changed) }.frame(width = proxy.size.width, height = proxy.size.height).Compose(composectx)
                    lambda(view, 8).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeBodyLayer(view: OptionsView, landscape: Boolean, width: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Written before the children compose, because settingsContentResult reads it in this
            // same pass to choose the column layout.
            view.isLandscape = landscape
            VStack(spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> headerContent(composectx, composer, changed) }.Compose(composectx)
                    // The content column takes the computed width and all the height left between
                    // the header and what follows it.
                    lambda(view, 21).frame(width = width).frame(maxHeight = Double.infinity).Compose(composectx)
                    (OptionsViewAction(view, 11).invoke() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * The section list scrolls without showing scroll indicators.
         */
        @JvmStatic
        fun bodyMainContent(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(ScrollView(showsIndicators = false) { -> lambda(view, 1) }, composectx)

        /**
         * Adds 14 points above and below the list, inside the scroll area.
         */
        @JvmStatic
        fun composeOptionsContent(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed((OptionsViewAction(view, 19).invoke() as View).padding(Edge.Set.vertical, 14.0), composectx)

        @JvmStatic
        fun createSettingsContentView(view: OptionsView): View = VStack(spacing = 18.0) { -> lambda(view, 23) }

        @JvmStatic
        fun composeSettingsContent(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(OptionsViewAction(view, 12).invoke() as View, composectx)

        @JvmStatic
        fun settingsContentBuilder(view: OptionsView): View = lambda(view, 26)

        /** Landscape sets the sections in two columns, portrait in one. */
        @JvmStatic
        fun settingsContentResult(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Both columns are built first; only how they are arranged depends on isLandscape.
            val left = AnyView(OptionsViewAction(view, 8).invoke() as View)
            val right = AnyView(lambda(view, 28))
            // Landscape places the columns side by side through combineViews; portrait stacks them
            // through settingsContentLayout.
            if (view.isLandscape) return composed(combineViews(left, right), composectx)
            return composed(ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> settingsContentLayout(left, right, composectx, composer, changed) }, composectx)
        }

        /** The first column: audio, music and display. */
        @JvmStatic
        fun settingsContentItem(view: OptionsView): View {
            return VStack(spacing = 18.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (OptionsViewThunk(view, 1).invoke() as View).Compose(composectx)
                    (OptionsViewAction(view, 17).invoke() as View).Compose(composectx)
                    (OptionsViewAction(view, 7).invoke() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        /** The second column: gameplay, controls, notifications and about. */
        @JvmStatic
        fun settingsContentRow(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 18.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (OptionsViewAction(view, 5).invoke() as View).Compose(composectx)
                    (OptionsViewThunk(view, 22).invoke() as View).Compose(composectx)
                    (OptionsViewThunk(view, 0).invoke() as View).Compose(composectx)
                    (OptionsViewDispatch(view, 5).invoke() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /** One column above the other. */
        @JvmStatic
        fun settingsContentLayout(first: AnyView, second: AnyView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 18.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    first.Compose(composectx)
                    second.Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /** Two columns side by side with the split divider between. */
        @JvmStatic
        fun combineViews(first: AnyView, second: AnyView): View {
            // Top alignment makes both columns start level. The infinite maxWidth makes each
            // column stretch on its side of the divider.
            return HStack(alignment = VerticalAlignment.top, spacing = 18.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    first.frame(maxWidth = Double.infinity).Compose(composectx)
                    OriginalBlitzLandscapeSplitDivider().Compose(composectx)
                    second.frame(maxWidth = Double.infinity).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        /** The footer with the BACK button. */
        @JvmStatic
        fun createBodyBuilder(view: OptionsView): View {
            // The BACK button is 150 by 52, and the Spacer pushes it to the leading edge of the
            // 84-high bar.
            return OriginalBlitzNavigationFooter(barHeight = 84.0) { ->
                HStack { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        Button(action = { OptionsViewAction(view, 9).invoke() }, label = {
                            Text("BACK").font(Font.agencyBold(24.0)).originalBlitzStandardButtonLabelInsetCompat().frame(width = 150.0, height = 52.0)
                        }).originalBlitzOrangeButtonCompat().Compose(composectx)
                        Spacer().Compose(composectx)
                        ComposeResult.ok
                    }
                }.padding(Edge.Set.horizontal, 20.0)
            }
        }

        @JvmStatic
        fun onBodyBack(view: OptionsView): Unit? {
            // Goes through handleOptionsClose, so the footer's BACK also closes one open panel
            // before it leaves the screen.
            OptionsViewHandleOptionsCloseReference(view).invoke()
            return Unit
        }

        /** Closes the screen at once, whatever is open on it. */
        @JvmStatic
        fun onBodyClose(view: OptionsView): Unit? {
            // Unlike handleOptionsClose, this neither clears panels nor plays the back sound.
            view.stopPreview()
            view.onBack()
            return Unit
        }

        /** Closes the topmost open panel; null when none was open. */
        @JvmStatic
        fun onBodyDismiss(view: OptionsView): Unit? {
            // The panels are checked in this order, and only the first open one is cleared. With a
            // key capture and the credits both open, the first call clears the capture, the second
            // clears the credits, and the third returns null.
            when {
                view.capturingClassicAction != null -> view.capturingClassicAction = null
                view.capturingQuickPlaceAction != null -> view.capturingQuickPlaceAction = null
                view.capturingControllerAction != null -> view.capturingControllerAction = null
                view.helpTopic != null -> view.helpTopic = null
                // Closing the value editor this way drops the typed text without storing it.
                view.editingTopic != null -> view.editingTopic = null
                view.shuffleSlot != null -> view.shuffleSlot = null
                view.showingMusicCredits -> view.showingMusicCredits = false
                else -> return null
            }
            // The back sound plays only when something was closed; the null path stays silent and
            // leaves the next step to the caller.
            MenuSoundManager.shared.playBackButton()
            return Unit
        }

        /** On appearing the levels are read again, as the pause menu may have changed them. */
        @JvmStatic
        fun onBodyRowTap(view: OptionsView): Unit? {
            // Copies the stored levels into the slider state; AudioVolumeSettings stays the source
            // of both values.
            view._musicVolume.wrappedValue = AudioVolumeSettings.shared.musicVolume
            view._sfxVolume.wrappedValue = AudioVolumeSettings.shared.sfxVolume
            return Unit
        }

        /** On leaving, a preview stops and the settings are saved. */
        @JvmStatic
        fun onBodyActionTap(view: OptionsView): Unit? {
            view.stopPreview()
            // Saves settings when leaving, even though each change has already been saved on its
            // own.
            view.settings.save()
            return Unit
        }

        @JvmStatic
        fun headerContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(OriginalBlitzUINavigationHeader("OPTIONS", OriginalBlitzUINavigationHeaderVariant.large), composectx)

        @JvmStatic
        fun footerContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(OriginalBlitzUINavigationBarBottomBackground().ignoresSafeArea(), composectx)

        @JvmStatic
        fun backgroundContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(OriginalBlitzUINavigationBackground().ignoresSafeArea(), composectx)

        /** The rule between groups of rows. */
        @JvmStatic
        fun sectionContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(OriginalBlitzStandardDividerBar().frame(maxWidth = Double.infinity), composectx)

        /** The arrow of a row that opens more. */
        @JvmStatic
        fun rowContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(Image(systemName = "chevron.right").foregroundStyle(Color.orange), composectx)

        /** The mark of a switch that is on. */
        @JvmStatic
        fun toggleContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(OriginalBlitzStandardCheckmarkIcon().frame(width = 26.0, height = 26.0), composectx)

        /** The speaker beside a volume slider. */
        @JvmStatic
        fun sliderContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(Image(systemName = "speaker.wave.2.fill").foregroundStyle(Color.white.opacity(0.8)), composectx)

        // MARK: Rows shared by the sections

        @JvmStatic
        fun blitzToggleView(text: String, flag: Boolean): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> toggleLabelContent(flag, text, composectx, composer, changed) }

        /**
         * The check mark shows only when the switch is on, with ON in green and OFF at half-white.
         * contentShape makes the whole 40-high row tappable, including the gap left by the Spacer.
         */
        @JvmStatic
        fun toggleLabelContent(enabled: Boolean, label: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack(spacing = 10.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(label).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.7).Compose(composectx)
                    Spacer(minLength = 8.0).Compose(composectx)
                    if (enabled) ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> toggleContent(composectx, composer, changed) }.Compose(composectx)
                    Text(if (enabled) "ON" else "OFF").font(Font.agencyBold(18.0)).foregroundStyle(if (enabled) Color.green else Color.white.opacity(0.5)).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(height = 40.0).contentShape(skip.ui.Rectangle()).Compose(composectx)
            return ComposeResult.ok
        }

        /** A switch's tap: its sound, then its change. */
        @JvmStatic
        fun blitzToggleAction(function: Function0<*>): Unit? {
            // The sound plays first, then the change runs through blitzToggleRowCallback.
            MenuSoundManager.shared.playButtonTap()
            blitzToggleRowCallback(function)
            return Unit
        }

        /** A button's tap: its sound, then its action. */
        @JvmStatic
        fun buildSettingsActionRow(function: Function0<*>): Unit? {
            // Buttons follow the same order: the sound first, then the action.
            MenuSoundManager.shared.playButtonTap()
            function.invoke()
            return Unit
        }

        /** A row whose label the function builds, padded like the others. */
        @JvmStatic
        fun settingsControlRowView(function: Function0<*>): View = (function.invoke() as View).frame(maxWidth = Double.infinity, alignment = Alignment.leading)

        /** Runs a switch's change. */
        @JvmStatic
        fun blitzToggleRowCallback(function: Function0<*>): Unit? {
            function.invoke()
            return Unit
        }

        /** A choice in a list: its radio mark and title. */
        @JvmStatic
        fun optionRowContent(isSelected: Boolean, title: String, view: OptionsView): View = ComposeBuilder(BlitzSizeProxyContent(isSelected, title, view, 7))

        /**
         * The radio mark shows the selection, an unselected title is dimmed to 70%, and the
         * 36-high row is tappable across its whole width.
         */
        @JvmStatic
        fun optionRowContent(isSelected: Boolean, title: String, view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack(spacing = 10.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzStandardRadioButtonIcon(isSelected = isSelected).frame(width = 26.0, height = 26.0).Compose(composectx)
                    Text(title.uppercase()).font(Font.agencyBold(19.0)).foregroundStyle(Color.white.opacity(if (isSelected) 1.0 else 0.7)).lineLimit(1).Compose(composectx)
                    Spacer(minLength = 0.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(height = 36.0).contentShape(skip.ui.Rectangle()).Compose(composectx)
            return ComposeResult.ok
        }

        /** Where a value sits between two bounds, from 0 to 1. */
        @JvmStatic
        fun optionValue(value: Double, lowerBound: Double, upperBound: Double): Double = if (upperBound <= lowerBound) 0.0 else ((value - lowerBound) / (upperBound - lowerBound)).coerceIn(0.0, 1.0)

        /** A titled slider over lowerBound...upperBound, with its value shown by format. */
        @JvmStatic
        fun sliderRowContent(label: String, binding: Binding<Double>, view: OptionsView, lowerBound: Double, upperBound: Double, format: Function1<Double, String>): View {
            // Converts between the value and the slider position. With bounds 2 and 10, a value of
            // 4 sits at 0.25, and dragging to 0.5 writes 6. When the bounds are equal, the
            // position stays at 0.
            val fraction = Binding(get = { optionValue(binding.wrappedValue, lowerBound, upperBound) }, set = { binding.wrappedValue = lowerBound + it * (upperBound - lowerBound) })
            return VStack(alignment = HorizontalAlignment.leading, spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    HStack { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(label).font(Font.agencyBold(19.0)).foregroundStyle(Color.white).Compose(composectx)
                            Spacer().Compose(composectx)
                            // The text shown formats the bound value itself, not the slider
                            // position.
                            Text(format(binding.wrappedValue)).font(Font.agencyBold(18.0)).foregroundStyle(Color.orange).blitzMonospacedDigitCompat().Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    OriginalBlitzSlider(value = fraction, accessibilityLabel = label).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        // MARK: Audio

        @JvmStatic
        fun audioSectionBuilder(view: OptionsView): View = OriginalBlitzSettingsSection("AUDIO") { -> lambda(view, 6) }

        @JvmStatic
        fun audioSectionContent(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The slider rows read and write through these bindings. Both the getter and the
            // setter go through helper objects built with the view and an index.
            val music = Binding(get = { OptionsViewAction(view, 14).invoke() as Double }, set = { OptionsViewDispatcher(view, 20).invoke(it) })
            val sfx = Binding(get = { OptionsViewAction(view, 15).invoke() as Double }, set = { OptionsViewDispatcher(view, 23).invoke(it) })
            (OptionsPauseBindingThunk("MUSIC", music, 0).invoke() as View).Compose(composectx)
            (OptionsPauseBindingThunk("SFX", sfx, 0).invoke() as View).Compose(composectx)
            lambda(view, 3).Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Returns the music level state; the next getter returns the SFX level state.
         */
        @JvmStatic
        fun getMusicVolume(view: OptionsView): Double = view._musicVolume.wrappedValue

        @JvmStatic
        fun audioSectionVolume(view: OptionsView): Double = view._sfxVolume.wrappedValue

        /**
         * Stores the level through AudioVolumeSettings, then copies back whatever it kept, so the
         * slider shows the stored value. The menu music takes the new level at once.
         */
        @JvmStatic
        fun onAudioVolumeChange(view: OptionsView, value: Double): Unit? {
            AudioVolumeSettings.shared.setMusicVolume(value)
            view._musicVolume.wrappedValue = AudioVolumeSettings.shared.musicVolume
            MenuMusicManager.shared.applyCurrentVolume()
            return Unit
        }

        @JvmStatic
        fun onAudioVolumeChanged(view: OptionsView, value: Double): Unit? {
            // The SFX level is stored and copied back in the same way, but no playing sound is
            // adjusted here.
            AudioVolumeSettings.shared.setSFXVolume(value)
            view._sfxVolume.wrappedValue = AudioVolumeSettings.shared.sfxVolume
            return Unit
        }

        @JvmStatic
        fun volumeSliderRowView(text: String, binding: Binding<Double>): View = VStack(spacing = 6.0) { -> ComposeBuilder(OptionsViewComposable(text, binding, 1)) }

        /**
         * The heading line holds the speaker icon, the title and the value text from a binding
         * thunk; the slider follows below it.
         */
        @JvmStatic
        fun composeVolumeSliderRow(text: String, binding: Binding<Double>, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> sliderContent(composectx, composer, changed) }.Compose(composectx)
                    Text(text).font(Font.agencyBold(19.0)).foregroundStyle(Color.white).Compose(composectx)
                    Spacer().Compose(composectx)
                    Text(BindingThunk(binding, 1).invoke() as String).font(Font.agencyBold(18.0)).foregroundStyle(Color.orange).blitzMonospacedDigitCompat().Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            (OptionsPauseBindingThunk(text, binding, 1).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun createVolumeSliderRow(text: String, binding: Binding<Double>): View = ComposeBuilder(OptionsViewComposable(text, binding, 0))

        /**
         * A plain slider over the binding, labelled with the row's title for accessibility.
         */
        @JvmStatic
        fun createBoundVolumeSliderRowBody(text: String, binding: Binding<Double>, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(OriginalBlitzSlider(value = binding, accessibilityLabel = text), composectx)

        /** A level as a whole percentage: 0.756 shows "76%". */
        @JvmStatic
        fun volumeSliderLabel(binding: Binding<Double>): String = "${Math.round(binding.wrappedValue * 100.0)}%"

        /** The sound effects pack, chosen from a segmented control. */
        @JvmStatic
        fun audioSectionRow(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The title on the left, with the pack control pushed to the right by the Spacer.
            HStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text("SOUND EFFECTS").font(Font.agencyBold(19.0)).foregroundStyle(Color.white).Compose(composectx)
                    Spacer().Compose(composectx)
                    (OptionsViewAction(view, 16).invoke() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun audioSectionBuilder2(view: OptionsView): View {
            // One segment per GameplaySoundPack case, in allCases order, each 86 wide and 38 high.
            val options = GameplaySoundPack.allCases.map { soundPackRow(it) as OriginalBlitzSegmentedControlOption<GameplaySoundPack> }
            return OriginalBlitzSegmentedControl(options, Binding(get = { OptionsViewThunk(view, 24).invoke() as GameplaySoundPack }, set = { OptionsViewDispatcher(view, 14).invoke(it) }), segmentWidth = 86.0, segmentHeight = 38.0)
        }

        @JvmStatic
        fun soundPackRow(pack: GameplaySoundPack): OriginalBlitzSegmentedControlOption<GameplaySoundPack> = OriginalBlitzSegmentedControlOption(pack, pack.displayName)

        @JvmStatic
        fun getSoundPackSelection(view: OptionsView): GameplaySoundPack = view._soundPack.wrappedValue

        @JvmStatic
        fun onGameplaySoundPackChange(view: OptionsView, pack: GameplaySoundPack): Unit? {
            // Writes the raw value under soundPackKey, which storedSoundPack reads the next time
            // the screen is created. settings.save plays no part here.
            view._soundPack.wrappedValue = pack
            UserDefaults.standard.set(pack.rawValue, forKey = soundPackKey)
            return Unit
        }

        // MARK: Music

        @JvmStatic
        fun soundtrackSectionBuilder(view: OptionsView): View = OriginalBlitzSettingsSection("MUSIC") { -> lambda(view, 13) }

        @JvmStatic
        fun composeSoundtrackSection(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Each slot draws its row, then its list only when it is the expanded slot, then a
            // divider. expandedSlot holds a single slot, so at most one list is open at a time.
            for (slot in GameMusicSlot.allCases) {
                ComposeBuilder(OptionsViewContent(view, slot, 0)).Compose(composectx)
                if (view.expandedSlot == slot) ComposeBuilder(OptionsViewContent(view, slot, 1)).Compose(composectx)
                ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> sectionContent(composectx, composer, changed) }.Compose(composectx)
            }
            lambda(view, 5).Compose(composectx)
            return ComposeResult.ok
        }

        /** A slot's line: its title and choice, with preview, reset and the arrow that opens its list. */
        @JvmStatic
        fun S7(view: OptionsView, slot: GameMusicSlot, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A library track takes over the line shown under the slot title: its displayTitle
            // when one is set, otherwise the name of the slot's soundtrack.
            val library = if (slot == GameMusicSlot.normal) view.settings.normalLibraryMusicTrack else view.settings.frenzyLibraryMusicTrack
            VStack(alignment = HorizontalAlignment.leading, spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Button(action = { OptionsViewMusicThunk(view, slot, 6).invoke() }, label = {
                        HStack(spacing = 8.0) { ->
                            ComposeBuilder { composectx: ComposeContext ->
                                VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) { ->
                                    ComposeBuilder { composectx: ComposeContext ->
                                        Text(slot.title.uppercase()).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(composectx)
                                        Text((library?.displayTitle ?: view.slotSoundtrack(slot).displayName).uppercase()).font(Font.agencyReg(17.0)).foregroundStyle(Color.orange).lineLimit(1).Compose(composectx)
                                        ComposeResult.ok
                                    }
                                }.Compose(composectx)
                                Spacer().Compose(composectx)
                                ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> rowContent(composectx, composer, changed) }.Compose(composectx)
                                ComposeResult.ok
                            }
                        }.contentShape(skip.ui.Rectangle())
                    }).buttonStyle(ButtonStyle.plain).Compose(composectx)
                    // PREVIEW turns into STOP only for the slot being previewed, and CLEAR TRACK
                    // appears only while a library track is set.
                    HStack(spacing = 8.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            if (view.previewingSlot == slot) smallButton("STOP") { OptionsViewMusicThunk(view, slot, 2).invoke() }.Compose(composectx)
                            else smallButton("PREVIEW") { OptionsViewMusicThunk(view, slot, 1).invoke() }.Compose(composectx)
                            // RESET is a label with a tap gesture; resetMusicSlot plays the tap
                            // sound itself.
                            createCompactResetButton("RESET").onTapGesture { OptionsViewMusicThunk(view, slot, 3).invoke() }.Compose(composectx)
                            if (library != null) smallButton("CLEAR TRACK") { OptionsViewMusicThunk(view, slot, 5).invoke() }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /** A slot's open list: each soundtrack, and the shuffle's track choice. */
        @JvmStatic
        fun t7(view: OptionsView, slot: GameMusicSlot, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The list is indented 12 points under the slot's row.
            VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(soundtrackChoiceRowTitle()).font(Font.agencyBold(15.0)).foregroundStyle(Color.white.opacity(0.6)).Compose(composectx)
                    // The slot's own soundtrack choices, keyed by soundtrackIdentifier so that
                    // each row keeps its identity when the list changes.
                    ForEach(GameplaySoundtrack.settingsCases(for_ = slot), id = GameplaySoundtrack::soundtrackIdentifier) { soundtrack ->
                        buildSoundtrackChoiceRow(soundtrack.displayName, view, slot, soundtrack)
                    }.Compose(composectx)
                    // The shuffle track choice appears only while the slot's soundtrack is
                    // shuffle.
                    if (!shouldDisableShuffleSoundtracksRow() && view.slotSoundtrack(slot) == GameplaySoundtrack.shuffle) {
                        Button(action = { OptionsViewMusicThunk(view, slot, 4).invoke() }, label = { shuffleSoundtracksLabel(slot) }).buttonStyle(ButtonStyle.plain).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.padding(Edge.Set.leading, 12.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun buildSoundtrackChoiceRow(title: String, view: OptionsView, slot: GameMusicSlot, soundtrack: GameplaySoundtrack): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> soundtrackChoiceRow3(title, view, slot, soundtrack, composectx, composer, changed) }

        @JvmStatic
        fun soundtrackChoiceRow3(title: String, view: OptionsView, slot: GameMusicSlot, soundtrack: GameplaySoundtrack, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A row counts as selected when the slot's soundtrack equals it. A tap plays the
            // sound, stores the choice (setSlotSoundtrack saves it), then runs dispatch 12.
            val isSelected = view.slotSoundtrack(slot) == soundtrack
            Button(action = {
                MenuSoundManager.shared.playButtonTap()
                view.setSlotSoundtrack(slot, soundtrack)
                OptionsViewDispatch(view, 12).invoke()
            }, label = MixedFieldsThunk(isSelected, title, view, 7) as () -> View).buttonStyle(ButtonStyle.plain).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun shuffleSoundtracksLabel(slot: GameMusicSlot): View {
            // The cyan title and the row arrow, in a row 36 high.
            return HStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text("CHOOSE SHUFFLE TRACKS").font(Font.agencyBold(18.0)).foregroundStyle(Color.cyan).Compose(composectx)
                    Spacer().Compose(composectx)
                    ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> rowContent(composectx, composer, changed) }.Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(height = 36.0)
        }

        @JvmStatic
        fun soundtrackChoiceRowTitle(): String = "SOUNDTRACK"

        /** Whether the shuffle's track choice is hidden; every build offers it. */
        @JvmStatic
        fun shouldDisableShuffleSoundtracksRow(): Boolean = false

        /** The music switches. */
        @JvmStatic
        fun soundtrackSectionRow(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Each music switch flips its flag and saves at once.
            val settings = view.settings
            toggleRow("NORMAL MUSIC IN FRENZY", settings.useNormalMusicDuringFrenzy) { settings.useNormalMusicDuringFrenzy = !settings.useNormalMusicDuringFrenzy; settings.save() }.Compose(composectx)
            toggleRow("ORIGINAL ALT THEME", settings.useOriginalAltTheme) { settings.useOriginalAltTheme = !settings.useOriginalAltTheme; settings.save() }.Compose(composectx)
            toggleRow("MY MUSIC IN RETRO", settings.useSelectedMusicDuringRetro) { settings.useSelectedMusicDuringRetro = !settings.useSelectedMusicDuringRetro; settings.save() }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun toggleMusicSlot(view: OptionsView, slot: GameMusicSlot): Unit? {
            MenuSoundManager.shared.playButtonTap()
            // Tapping the open slot closes it, and tapping the other slot opens that one in its
            // place. With normal open, tapping Frenzy opens Frenzy and closes normal.
            view.expandedSlot = if (view.expandedSlot == slot) null else slot
            return Unit
        }

        /** Opens a slot's list and closes the other's. */
        @JvmStatic
        fun selectMusicSlot(view: OptionsView, slot: GameMusicSlot): Unit? {
            // Opens the slot without playing the tap sound.
            view.expandedSlot = slot
            return Unit
        }

        /** Opens the shuffle's track choice for a slot. */
        @JvmStatic
        fun chooseMusicTrack(view: OptionsView, slot: GameMusicSlot): Unit? {
            MenuSoundManager.shared.playButtonTap()
            // A running preview stops before the shuffle choice opens.
            view.stopPreview()
            view.shuffleSlot = slot
            return Unit
        }

        /** Plays the slot's music (a shuffle pick for shuffle) in place of the menu music. */
        @JvmStatic
        fun previewMusicSlot(view: OptionsView, slot: GameMusicSlot): Unit? {
            // resolvedRandomly is given the slot's shuffle selection, so a shuffle preview plays
            // one track drawn from that selection.
            val soundtrack = view.slotSoundtrack(slot).resolvedRandomly(for_ = slot, shuffleSelection = view.settings.shuffleSoundtracks(for_ = slot))
            // The flag is set only when startPreview reports success, so a failed start leaves the
            // row showing PREVIEW.
            if (ShuffleMusicSelectionView.startPreview(ShuffleMusicSelectionView.trackName(soundtrack, slot, view.settings.useOriginalAltTheme))) view.previewingSlot = slot
            return Unit
        }

        @JvmStatic
        fun stopMusicPreview(view: OptionsView, slot: GameMusicSlot): Unit? {
            // A STOP from a slot that is not previewing does nothing.
            if (view.previewingSlot == slot) view.stopPreview()
            return Unit
        }

        /** Back to the original soundtrack with every shuffle track and no library track. */
        @JvmStatic
        fun resetMusicSlot(view: OptionsView, slot: GameMusicSlot): Unit? {
            // Stops this slot's preview first, then clears the library track, restores the default
            // shuffle selection and sets the original soundtrack. setSlotSoundtrack saves the
            // settings at the end.
            MenuSoundManager.shared.playButtonTap()
            stopMusicPreview(view, slot)
            view.settings.clearLibraryMusicTrack(for_ = slot)
            view.settings.setShuffleSoundtracks(GameplaySoundtrack.defaultShuffleSelection(for_ = slot), for_ = slot)
            view.setSlotSoundtrack(slot, GameplaySoundtrack.original)
            return Unit
        }

        @JvmStatic
        fun clearMusicSlot(view: OptionsView, slot: GameMusicSlot): Unit? {
            // Clears only the library track; a running preview is not stopped.
            MenuSoundManager.shared.playButtonTap()
            view.settings.clearLibraryMusicTrack(for_ = slot)
            return Unit
        }

        /** The menu music follows the normal slot: off stops it, anything else starts it. */
        @JvmStatic
        fun onSoundtrackSectionTap(view: OptionsView): Unit? {
            // While a preview is playing, the menu music is left alone, so the preview is not
            // replaced.
            if (view.previewingSlot != null) return Unit
            // Off stops the menu music without a fade; any other choice starts the menu music with
            // that soundtrack.
            if (view.settings.soundtrack == GameplaySoundtrack.off) MenuMusicManager.shared.stopMenuMusic(fadeOut = false) else MenuMusicManager.shared.startMenuMusic(view.settings.soundtrack)
            return Unit
        }

        /** Stops a playing preview. */
        @JvmStatic
        fun onSoundtrackSectionOpen(view: OptionsView): Unit? {
            view.stopPreview()
            return Unit
        }

        /** The music credits, while they are open. */
        @JvmStatic
        fun soundtrackSection(view: OptionsView): View = if (view.showingMusicCredits) BundledMusicCreditsAlert(onClose = OptionsViewCloseMusicCreditsReference(view)) else skip.ui.EmptyView()

        /** The shuffle's track choice, while it is open. */
        @JvmStatic
        fun soundtrackSectionBuilder2(view: OptionsView): View {
            // Nothing is drawn until a slot is chosen. The selection view gets the settings and
            // that slot, and its done closure runs dispatch 11.
            val slot = view.shuffleSlot ?: return skip.ui.EmptyView()
            return ShuffleMusicSelectionView(view.settings, slot) { OptionsViewDispatch(view, 11).invoke() }
        }

        @JvmStatic
        fun soundtrackSectionAction(view: OptionsView): Unit? {
            // Closes the shuffle choice by clearing its slot.
            view.shuffleSlot = null
            return Unit
        }

        // MARK: Display

        @JvmStatic
        fun displaySectionBuilder(view: OptionsView): View = OriginalBlitzSettingsSection("DISPLAY") { -> lambda(view, 16) }

        @JvmStatic
        fun visualsSectionContent(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The power-up levels switch comes first, then the status bar switch, and each one
            // saves as it flips.
            val settings = view.settings
            (OptionsViewThunk(view, 11).invoke() as View).Compose(composectx)
            toggleRow("STATUS BAR", settings.showSystemStatusBar) { settings.showSystemStatusBar = !settings.showSystemStatusBar; settings.save() }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun visualsSectionBuilder(view: OptionsView): View = toggleRow("POWER-UP LEVELS", view.settings.showPowerupLevelOverlay) { OptionsViewThunk(view, 21).invoke() }

        @JvmStatic
        fun visualsSectionCallback(view: OptionsView): Unit? {
            // Flips the overlay flag and saves.
            view.settings.showPowerupLevelOverlay = !view.settings.showPowerupLevelOverlay
            view.settings.save()
            return Unit
        }

        // MARK: Gameplay: control scheme, quick tap, classic handling

        @JvmStatic
        fun gameplaySectionBuilder(view: OptionsView): View {
            // Quick Tap adds two rows of its own, while any other scheme gets the Classic handling
            // part instead. A scheme change also runs onControlSchemeChanged through onChange.
            return OriginalBlitzSettingsSection("GAMEPLAY") { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (OptionsViewDispatch(view, 8).invoke() as View).Compose(composectx)
                    if (view.settings.controlScheme == ControlScheme.quickTap) {
                        (OptionsViewDispatch(view, 2).invoke() as View).Compose(composectx)
                        (OptionsViewDispatch(view, 4).invoke() as View).Compose(composectx)
                    } else {
                        (OptionsViewAction(view, 13).invoke() as View).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.onChange(of = view.settings.controlScheme) { old, new -> onControlSchemeChanged(view, old, new) }
        }

        @JvmStatic
        fun controlSchemeSelection(view: OptionsView): View {
            // Only availableCases are offered, each as a segment 40 high.
            val options = ControlScheme.availableCases.map { controlSchemeRow(it) as OriginalBlitzSegmentedControlOption<ControlScheme> }
            return OriginalBlitzSegmentedControl(options, Binding(get = { view.settings.controlScheme }, set = { OptionsViewDispatcher(view, 3).invoke(it) }), segmentHeight = 40.0)
        }

        @JvmStatic
        fun controlSchemeRow(scheme: ControlScheme): OriginalBlitzSegmentedControlOption<ControlScheme> = OriginalBlitzSegmentedControlOption(scheme, scheme.displayName)

        @JvmStatic
        fun onControlSchemeChange(view: OptionsView, scheme: ControlScheme): Unit? {
            // Picking the current scheme again plays no sound and saves nothing.
            if (view.settings.controlScheme == scheme) return Unit
            MenuSoundManager.shared.playButtonTap()
            view.settings.controlScheme = scheme
            view.settings.save()
            return Unit
        }

        /** A change of scheme ends any key or button capture begun under the other one. */
        @JvmStatic
        fun onControlSchemeChanged(view: OptionsView, old: ControlScheme, new: ControlScheme): Unit? {
            // All three captures end, so a key or button prompt opened under one scheme does not
            // carry over to the other.
            if (old == new) return Unit
            view.capturingClassicAction = null
            view.capturingQuickPlaceAction = null
            view.capturingControllerAction = null
            return Unit
        }

        @JvmStatic
        fun quickTapSwipeHoldDurationRow(view: OptionsView): View = lambda(view, 0)

        @JvmStatic
        fun composeQuickTapSwipeHoldDurationRow(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val binding = Binding(get = { OptionsViewAction(view, 3).invoke() as Double }, set = { OptionsViewDispatcher(view, 18).invoke(it) })
            // The duration is held in seconds and shown in milliseconds: 0.25 shows "250 MS".
            val format: (Double) -> String = { "${Math.round(it * 1000.0)} MS" }
            // The slider runs between GameSettings' lower and upper bounds for the swipe hold.
            return composed(sliderRowContent("SWIPE HOLD", binding, view, GameSettings.quickTapSwipeHoldDurationLowerBound, GameSettings.quickTapSwipeHoldDurationUpperBound, format), composectx)
        }

        @JvmStatic
        fun quickTapSwipeHoldDuration(view: OptionsView): Double = view.settings.quickTapSwipeHoldDuration

        @JvmStatic
        fun quickTapSwipeHoldDurationChanged(view: OptionsView, value: Double): Unit? {
            // The value passes through sanitizedQuickTapSwipeHoldDuration before it is stored and
            // saved.
            view.settings.quickTapSwipeHoldDuration = GameSettings.sanitizedQuickTapSwipeHoldDuration(value)
            view.settings.save()
            return Unit
        }

        /** How quick-place choices are numbered. */
        @JvmStatic
        fun quickTapSwipeHoldDurationRowItem(view: OptionsView): View = lambda(view, 18)

        @JvmStatic
        fun composeQuickTapSwipeHoldRow(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // One radio row per assignment mode; a tap sets the mode and saves it.
            Text("CHOICE ORDER").font(Font.agencyBold(19.0)).foregroundStyle(Color.white).Compose(composectx)
            for (mode in QuickPlaceAssignmentMode.allCases) {
                Button(action = {
                    MenuSoundManager.shared.playButtonTap()
                    view.settings.quickPlaceAssignmentMode = mode
                    view.settings.save()
                }, label = MixedFieldsThunk(view.settings.quickPlaceAssignmentMode == mode, mode.displayName, view, 7) as () -> View).buttonStyle(ButtonStyle.plain).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** The Classic handling values, buffers and switches. */
        @JvmStatic
        fun buildClassicHandlingEditor(view: OptionsView): View {
            return VStack(alignment = HorizontalAlignment.leading, spacing = 10.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (OptionsViewThunk(view, 12).invoke() as View).Compose(composectx)
                    // Topics come in declaration order. SDF gets its own row with an instant
                    // switch, and the others get a frame slider.
                    for (topic in ClassicHandlingHelpTopic.values()) {
                        if (topic == ClassicHandlingHelpTopic.sdf) lambda(view, 4).Compose(composectx)
                        else (handlingFrameSliderRowItem(topic.getTitle(), view, topic) as View).Compose(composectx)
                    }
                    // The buffer choices are bound as indices into
                    // ClassicHandlingBufferMode.allCases. The getter gives the index of the
                    // current mode, and the setter maps an index back to its mode.
                    val rotation = Binding(get = { OptionsViewThunk(view, 16).invoke() as Int }, set = { OptionsViewDispatcher(view, 4).invoke(ClassicHandlingBufferMode.allCases[it]) })
                    val hold = Binding(get = { OptionsViewThunk(view, 15).invoke() as Int }, set = { OptionsViewDispatcher(view, 7).invoke(ClassicHandlingBufferMode.allCases[it]) })
                    (handlingBufferRowItem("ROTATION BUFFER", view, rotation) as View).Compose(composectx)
                    (handlingBufferRowItem("HOLD BUFFER", view, hold) as View).Compose(composectx)
                    // Read once when the editor is built. The switches flip one field of this
                    // value and store the result through setHandling.
                    val handling = view.settings.classicHandlingSettings
                    toggleRow("HARD DROP GUARD", handling.preventsAccidentalHardDrops) { view.setHandling(handling.replacing(preventsAccidentalHardDrops = !handling.preventsAccidentalHardDrops)) }.Compose(composectx)
                    // This switch's change is routed through a helper thunk.
                    toggleRow("CANCEL DAS ON TURN", handling.cancelsDASWhenChangingDirections) { OptionsViewThunk(view, 2).invoke() }.Compose(composectx)
                    toggleRow("SOFT DROP FIRST", handling.prefersSoftDropOverHorizontalMovement) { view.setHandling(handling.replacing(prefersSoftDropOverHorizontalMovement = !handling.prefersSoftDropOverHorizontalMovement)) }.Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        @JvmStatic
        fun onRotationBufferingChange(view: OptionsView): Unit? {
            // Flips cancelsDASWhenChangingDirections on the current handling settings and stores
            // the result.
            val handling = view.settings.classicHandlingSettings
            view.setHandling(handling.replacing(cancelsDASWhenChangingDirections = !handling.cancelsDASWhenChangingDirections))
            return Unit
        }

        /**
         * The orange HANDLING heading above the handling rows.
         */
        @JvmStatic
        fun classicHandlingTitle(view: OptionsView): View = Text(handlingSectionTitle()).font(Font.agencyBold(20.0)).foregroundStyle(Color.orange)

        @JvmStatic
        fun handlingSectionTitle(): String = "HANDLING"

        /**
         * Passes the topic's maximum along, although the row reads its bounds again from minimum
         * and maximum.
         */
        @JvmStatic
        fun handlingFrameSliderRowItem(title: String, view: OptionsView, topic: ClassicHandlingHelpTopic): Any? = handlingFrameSliderRowView(title, view, topic, maximum(topic))

        @JvmStatic
        fun handlingFrameSliderRowView(title: String, view: OptionsView, topic: ClassicHandlingHelpTopic, maximum: Double): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeHandlingFrameSliderRow(title, view, topic, composectx, composer, changed) }

        /** A handling value's row: its title with help and edit, and its slider. */
        @JvmStatic
        fun composeHandlingFrameSliderRow(title: String, view: OptionsView, topic: ClassicHandlingHelpTopic, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Each topic has its own dispatcher. From buildClassicHandlingEditor only ARR, DAS and
            // DCD reach this function, so there the else branch serves DCD.
            val setter: (Double) -> Unit = when (topic) {
                ClassicHandlingHelpTopic.arr -> { value -> OptionsViewDispatcher(view, 22).invoke(value) }
                ClassicHandlingHelpTopic.das -> { value -> OptionsViewDispatcher(view, 21).invoke(value) }
                else -> { value -> OptionsViewDispatcher(view, 16).invoke(value) }
            }
            // Writes are clamped to the topic's bounds in handlingFrameSliderRowCallback before
            // the setter receives them.
            val binding = Binding(get = { view.frames(topic) }, set = { handlingFrameSliderRowCallback(setter, minimum(topic), maximum(topic), it) })
            // The title row shows the value as read when this row composes.
            ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeHelpTopicRow(title, view, topic, view.frames(topic), composectx, composer, changed) }.Compose(composectx)
            // Slider positions map to values rounded to one decimal. With bounds 0 and 20, a
            // position of 0.337 gives 6.74, which is stored as 6.7.
            OriginalBlitzSlider(value = Binding(get = { optionValue(binding.wrappedValue, minimum(topic), maximum(topic)) }, set = { binding.wrappedValue = Math.round((minimum(topic) + it * (maximum(topic) - minimum(topic))) * 10.0) / 10.0 }), accessibilityLabel = title).Compose(composectx)
            return ComposeResult.ok
        }

        /** Hands a slider's value, kept within its bounds, to the setter. */
        @JvmStatic
        fun handlingFrameSliderRowCallback(setter: Function1<Double, Unit>, lowerBound: Double, upperBound: Double, value: Double): Unit? {
            // Clamps before storing: with bounds 0 and 20, a value of 25 reaches the setter as 20.
            setter(value.coerceIn(lowerBound, upperBound))
            return Unit
        }

        @JvmStatic
        fun onSettingSliderChange(view: OptionsView, value: Double): Unit? {
            // ARR, DAS and DCD each have their own handler here, and each stores one topic.
            view.setFrames(ClassicHandlingHelpTopic.arr, value)
            return Unit
        }

        @JvmStatic
        fun onSettingValueChange(view: OptionsView, value: Double): Unit? {
            view.setFrames(ClassicHandlingHelpTopic.das, value)
            return Unit
        }

        @JvmStatic
        fun onBodyValueChanged(view: OptionsView, value: Double): Unit? {
            view.setFrames(ClassicHandlingHelpTopic.dcd, value)
            return Unit
        }

        /** The value shown for frames: "2.0 F · 33 MS". */
        @JvmStatic
        fun handlingFrameSliderLabel(view: OptionsView, frames: Double): View {
            // Shows the frames to one decimal next to their milliseconds from
            // ClassicHandlingSettings.milliseconds, rounded to a whole number.
            return Text("${"%.1f".format(frames)} F · ${Math.round(ClassicHandlingSettings.milliseconds(forFrames = frames))} MS").font(Font.agencyBold(17.0)).foregroundStyle(Color.orange).blitzMonospacedDigitCompat()
        }

        /** Whether the handling sliders speak their values; they always do. */
        @JvmStatic
        fun handlingFrameSliderAccessibilityEnabled(): Boolean = true

        /** Whether a slider announces the changes it makes by itself; none of these do. */
        @JvmStatic
        fun shouldAnnounceComputerMovesSlider(): Boolean = false

        @JvmStatic
        fun composeHelpTopicRow(title: String, view: OptionsView, topic: ClassicHandlingHelpTopic, value: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The title, the help button and, on the far side, the value shown as a button that
            // opens the editor.
            HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(title).font(Font.agencyBold(19.0)).foregroundStyle(Color.white).Compose(composectx)
                    // The help button plays the tap sound and sets helpTopic, which the panel
                    // layer then shows as an alert.
                    Button(action = {
                        MenuSoundManager.shared.playButtonTap()
                        onHandlingFrameTopicChange(view, topic)
                    }, label = { helpButtonLabel(title) }).buttonStyle(ButtonStyle.plain).Compose(composectx)
                    Spacer().Compose(composectx)
                    // The editing topic is set before the thunk runs, so anything the thunk reads
                    // already sees this topic.
                    Button(action = {
                        view.editingTopic = topic
                        OptionsViewThunk(view, 13).invoke()
                    }, label = {
                        if (topic == ClassicHandlingHelpTopic.sdf) handlingSdfValue(value) else ViewDoubleThunk(value, 7, view).invoke() as View
                    }).buttonStyle(ButtonStyle.plain).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * The accessibility label names the topic, for example "DAS help".
         */
        @JvmStatic
        fun helpButtonLabel(text: String): View = Image(systemName = "questionmark.circle").foregroundStyle(Color.cyan).accessibilityLabel("$text help")

        @JvmStatic
        fun onHandlingFrameTopicChange(view: OptionsView, topic: ClassicHandlingHelpTopic): Unit? {
            view.helpTopic = topic
            return Unit
        }

        @JvmStatic
        fun dismissClassicHandlingHelp(view: OptionsView): Unit? {
            view.helpTopic = null
            return Unit
        }

        /** The explanation of a handling value. */
        @JvmStatic
        fun helpTopicSelected(topic: ClassicHandlingHelpTopic): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeHelpTopicContent(topic, composectx, composer, changed) }

        @JvmStatic
        fun composeHelpTopicContent(topic: ClassicHandlingHelpTopic, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // fixedSize with vertical set to true lets the message wrap to its full height instead
            // of being cut off.
            return composed(Text(topic.getMessage()).font(Font.agencyReg(20.0)).foregroundStyle(Color.white).fixedSize(horizontal = false, vertical = true), composectx)
        }

        // The soft drop factor: 1 to 40, or instant at the slider's end.

        @JvmStatic
        fun handlingSdfSliderRowResult(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(handlingSdfSliderRowView(view, "SDF"), composectx)

        @JvmStatic
        fun handlingSdfSliderRowView(view: OptionsView, title: String): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeHandlingSdfRow(view, title, composectx, composer, changed) }

        /**
         * Reads the current factor at compose time and passes it to the row.
         */
        @JvmStatic
        fun composeHandlingSdfRow(view: OptionsView, title: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> handlingSdfSliderRow(view, title, view.frames(ClassicHandlingHelpTopic.sdf), composectx, composer, changed) }, composectx)

        @JvmStatic
        fun handlingSdfSliderRow(view: OptionsView, title: String, value: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val topic = ClassicHandlingHelpTopic.sdf
            ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeHelpTopicRow(title, view, topic, value, composectx, composer, changed) }.Compose(composectx)
            // Positions map to whole factors from 1 up to one past the largest finite factor. If
            // that factor were 40, position 0.5 would give 1 + 0.5 × 40 = 21, and the far end
            // would give 41, which setFrames stores as instant.
            val fraction = Binding(get = { optionValue(view.frames(topic), minimum(topic), maximum(topic)) }, set = { OptionsViewDispatcher(view, 13).invoke(Math.round(minimum(topic) + it * (maximum(topic) - minimum(topic))).toDouble()) })
            OriginalBlitzSlider(value = fraction, accessibilityLabel = title).Compose(composectx)
            // The instant switch sits under the slider and shows whether the soft drop is
            // currently instant.
            toggleRow("INSTANT SOFT DROP", view.settings.classicHandlingSettings.softDropSpeed.isInstant) { OptionsViewThunk(view, 3).invoke() }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun handlingSdfSliderRowChanged(view: OptionsView, value: Double): Unit? {
            // Stores the slider's SDF value through setFrames.
            view.setFrames(ClassicHandlingHelpTopic.sdf, value)
            return Unit
        }

        /** Switches the soft drop between instant and the standard factor. */
        @JvmStatic
        fun handlingSdfSliderRowAction(view: OptionsView): Unit? {
            // Turning instant off goes to the standard factor, or to 1 when the standard has none.
            // Turning it on sets the upper bound, which setFrames turns into instant.
            val instant = view.settings.classicHandlingSettings.softDropSpeed.isInstant
            view.setFrames(ClassicHandlingHelpTopic.sdf, if (instant) (ClassicHandlingSettings.standard.softDropSpeed.multiplier ?: 1.0) else maximum(ClassicHandlingHelpTopic.sdf))
            return Unit
        }

        /** A soft drop factor as shown: "X6.0", or "INSTANT" past the largest finite one. */
        @JvmStatic
        fun handlingSdfValue(value: Double): View {
            // frames gives an instant soft drop as one past the largest finite factor, so an
            // instant setting falls into the INSTANT branch.
            val text = if (value > ClassicSoftDropSpeed.maximumFiniteMultiplier) "INSTANT" else "X${"%.1f".format(value)}"
            return Text(text).font(Font.agencyBold(17.0)).foregroundStyle(Color.orange).blitzMonospacedDigitCompat()
        }

        // Buffers: each mode as a segment.

        @JvmStatic
        fun handlingBufferRowItem(title: String, view: OptionsView, binding: Binding<Int>): Any? = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> handlingBufferRow2(title, view, binding, composectx, composer, changed) }

        @JvmStatic
        fun handlingBufferRow2(title: String, view: OptionsView, binding: Binding<Int>, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // One segment per mode, each built by a helper dispatcher.
            val options = ClassicHandlingBufferMode.allCases.map { OptionsViewDispatcher(view, 6).invoke(it) as OriginalBlitzSegmentedControlOption<ClassicHandlingBufferMode> }
            // Converts between the Int binding and a mode; index 0 is the first mode in allCases.
            val selection = Binding(get = { ClassicHandlingBufferMode.allCases[binding.wrappedValue] }, set = { binding.wrappedValue = ClassicHandlingBufferMode.allCases.indexOf(it) })
            HStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(title).font(Font.agencyBold(18.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.7).Compose(composectx)
                    Spacer().Compose(composectx)
                    // Segments are 64 wide and 34 high, pushed to the right by the Spacer.
                    OriginalBlitzSegmentedControl(options, selection, segmentWidth = 64.0, segmentHeight = 34.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Each segment is labelled with the mode's raw value in upper case.
         */
        @JvmStatic
        fun handlingBufferModeOption(view: OptionsView, mode: ClassicHandlingBufferMode): OriginalBlitzSegmentedControlOption<ClassicHandlingBufferMode> = OriginalBlitzSegmentedControlOption(mode, mode.rawValue.uppercase())

        /**
         * The index of the rotation buffer mode in allCases; the next function does the same for
         * the hold buffer.
         */
        @JvmStatic
        fun classicHandlingBufferMode(view: OptionsView): Int = ClassicHandlingBufferMode.allCases.indexOf(view.settings.classicHandlingSettings.rotationBuffering)

        @JvmStatic
        fun classicHandlingBufferMode2(view: OptionsView): Int = ClassicHandlingBufferMode.allCases.indexOf(view.settings.classicHandlingSettings.holdBuffering)

        @JvmStatic
        fun onClassicHandlingBufferModeChange(view: OptionsView, mode: ClassicHandlingBufferMode): Unit? {
            // Plays the tap sound, then stores the new rotation buffer mode; the next function
            // does the same for the hold buffer.
            MenuSoundManager.shared.playButtonTap()
            view.setHandling(view.settings.classicHandlingSettings.replacing(rotationBuffering = mode))
            return Unit
        }

        @JvmStatic
        fun selectClassicHandlingBufferMode(view: OptionsView, mode: ClassicHandlingBufferMode): Unit? {
            MenuSoundManager.shared.playButtonTap()
            view.setHandling(view.settings.classicHandlingSettings.replacing(holdBuffering = mode))
            return Unit
        }

        // The typed-in value of a handling value, in an alert.

        /** Starts editing: the field holds the value as it is. */
        @JvmStatic
        fun onClassicHandlingEdit(view: OptionsView): Unit? {
            val topic = view.editingTopic ?: return Unit
            MenuSoundManager.shared.playButtonTap()
            view.editorText = "%.1f".format(Locale.ROOT, view.frames(topic))
            return Unit
        }

        @JvmStatic
        fun composeClassicHandlingEditor(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(OptionsViewThunk(view, 17).invoke() as View, composectx)

        @JvmStatic
        fun classicHandlingEditorBuilder(view: OptionsView): View {
            // There is no editor without a topic; the alert is titled with the topic and is at
            // most 420 wide.
            val topic = view.editingTopic ?: return skip.ui.EmptyView()
            return BlitzAlert(topic.getTitle(), maxWidth = 420.0, onClose = { OptionsViewThunk(view, 14).invoke() }) { -> lambda(view, 10) }
        }

        @JvmStatic
        fun classicHandlingEditorContent(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val topic = view.editingTopic ?: return ComposeResult.ok
            // The field reads and writes editorText through a helper thunk and dispatcher.
            val text = Binding(get = { OptionsViewThunk(view, 18).invoke() as String }, set = { OptionsViewDispatcher(view, 15).invoke(it) })
            val commit: (Double) -> Unit = { OptionsViewDispatcher(view, 9).invoke(it) }
            // The input row receives the topic's title, its bounds and a commit closure.
            ComposeBuilder(OptionsPanelFunction(topic.getTitle(), text, view, minimum(topic), maximum(topic), commit)).Compose(composectx)
            // The two alert buttons sit side by side, 12 points apart.
            HStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(AlertOptionsFunction(2, { OptionsViewThunk(view, 14).invoke() })).Compose(composectx)
                    ComposeBuilder(AlertOptionsFunction(1, { OptionsViewThunk(view, 20).invoke() })).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /** The field of a typed-in value, with its allowed range. */
        @JvmStatic
        fun composeHandlingFrameManualInputRow(label: String, text: Binding<String>, view: OptionsView, lowerBound: Double, upperBound: Double, commit: Function1<Double, Unit>, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Shows the allowed range to one decimal. For SDF, if the largest finite factor were
            // 40, it would read "1.0 – 41.0".
            handlingFrameManualInputLabel("${"%.1f".format(lowerBound)} – ${"%.1f".format(upperBound)}").Compose(composectx)
            // Each change of editorText is passed to a helper dispatcher.
            TextField(label, text = text, prompt = Text(OptionsViewThunk(view, 19).invoke() as String)).font(Font.agencyBold(26.0)).foregroundStyle(Color.white)
                .onChange(of = view.editorText) { _, new -> OptionsViewDispatcher(view, 8).invoke(new) }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun handlingFrameManualInputLabel(text: String): View = Text(text).font(Font.agencyReg(16.0)).foregroundStyle(Color.white.opacity(0.7))

        @JvmStatic
        fun getArrFramesText2(view: OptionsView): String = view.editorText

        @JvmStatic
        fun setArrFramesText2(view: OptionsView, text: String): Unit? {
            // Stores the text exactly as typed.
            view.editorText = text
            return Unit
        }

        /** The field's hint: the value as stored. */
        @JvmStatic
        fun getClassicHandlingEditorText(view: OptionsView): String = view.editingTopic?.let { "%.1f".format(view.frames(it)) } ?: ""

        /** Keeps only digits and one decimal point in the field. */
        @JvmStatic
        fun onClassicHandlingFieldChange(view: OptionsView, text: String): Unit? {
            // Digits always pass. The first '.' passes because the check reads seenPoint before
            // also sets it, and any later '.' fails, so "1.2.3a" becomes "1.23". Minus signs are
            // dropped, so a negative value cannot be typed.
            var seenPoint = false
            val cleaned = text.filter { c -> c.isDigit() || (c == '.' && !seenPoint).also { if (c == '.') seenPoint = true } }
            // Writing back only when something was removed stops the write from feeding back: the
            // cleaned text comes round again unchanged and is left alone.
            if (cleaned != text) view.editorText = cleaned
            return Unit
        }

        /** A typed value replaces the field's text, as the stored value will read. */
        @JvmStatic
        fun onClassicHandlingEditorChanged(view: OptionsView, text: String): Unit? {
            // Text that parses is rewritten to one decimal, so "2.34" becomes "2.3" and "7"
            // becomes "7.0". Text that does not parse, such as an empty field, is left as it is.
            text.toDoubleOrNull()?.let { view.editorText = "%.1f".format(Locale.ROOT, it) }
            return Unit
        }

        /** OK: the typed value is stored, within its range, and the alert closes. */
        @JvmStatic
        fun onClassicHandlingDone(view: OptionsView): Unit? {
            // Text that does not parse stores nothing, but the editor still closes.
            val value = view.editorText.toDoubleOrNull()
            if (value != null) classicHandlingSliderChanged(view, value)
            view.editingTopic = null
            return Unit
        }

        @JvmStatic
        fun classicHandlingSliderChanged(view: OptionsView, value: Double): Unit? {
            // Requires the topic to still be open, and clamps the value to the topic's range. If
            // the range were 0 to 20, typing 35 would store 20.
            val topic = view.editingTopic ?: return Unit
            // The topic is passed as its title, and applySetting looks the topic up again from
            // that title.
            applySetting(view, topic.getTitle(), value.coerceIn(minimum(topic), maximum(topic)))
            return Unit
        }

        /** Sets the handling value named by its title ("ARR", "DAS", "DCD" or "SDF"). */
        @JvmStatic
        fun applySetting(view: OptionsView, title: String, value: Double): Unit? {
            // A title that matches no topic does nothing.
            val topic = ClassicHandlingHelpTopic.values().firstOrNull { it.getTitle() == title } ?: return Unit
            // A helper dispatcher receives the value before it is stored.
            OptionsViewDispatcher(view, 11).invoke(value)
            view.setFrames(topic, value)
            return Unit
        }

        /** The field shows a value set elsewhere while the alert is open. */
        @JvmStatic
        fun onClassicHandlingValueChange(view: OptionsView, value: Double): Unit? {
            // Acts only while the editor is open.
            if (view.editingTopic != null) bodyCallback(view, value)
            return Unit
        }

        @JvmStatic
        fun bodyCallback(view: OptionsView, value: Double): Unit? {
            // Locale.ROOT keeps the '.' that the field filter and the parsing rely on.
            view.editorText = "%.1f".format(Locale.ROOT, value)
            return Unit
        }

        @JvmStatic
        fun classicHandlingEditorCallback(view: OptionsView): Unit? {
            // Closes the editor without storing the field.
            view.editingTopic = null
            return Unit
        }

        /**
         * OK and CANCEL are both small buttons, so each plays the tap sound.
         */
        @JvmStatic
        fun confirmButtonContent(action: Function0<*>, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(smallButton("OK") { action.invoke() }, composectx)

        @JvmStatic
        fun cancelButtonContent(action: Function0<*>, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(smallButton("CANCEL") { action.invoke() }, composectx)

        /** The small RESET label. */
        @JvmStatic
        fun createCompactResetButton(text: String): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> compactResetButton2(text, composectx, composer, changed) }

        @JvmStatic
        fun compactResetButton2(text: String, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Black text on the gray standard background, 38 high to match smallButton.
            return composed(Text(text).font(Font.agencyBold(16.0)).foregroundStyle(Color.black).padding(Edge.Set.horizontal, 10.0).frame(height = 38.0).background(OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.gray)), composectx)
        }

        // MARK: Controls: keys and controller buttons

        @JvmStatic
        fun controlsSectionBuilder(view: OptionsView): View = OriginalBlitzSettingsSection("CONTROLS") { -> lambda(view, 15) }

        @JvmStatic
        fun controlsSectionContent(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(OptionsViewDispatch(view, 6).invoke() as View, composectx)

        @JvmStatic
        fun buildControlsSection(view: OptionsView): View {
            // The keyboard heading, the key editors, a divider, then the controller part.
            return VStack(alignment = HorizontalAlignment.leading, spacing = 10.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    lambda(view, 29).Compose(composectx)
                    lambda(view, 17).Compose(composectx)
                    ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> sectionContent(composectx, composer, changed) }.Compose(composectx)
                    (OptionsViewAction(view, 4).invoke() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        /** The keyboard heading with its RESET. */
        @JvmStatic
        fun controlsSectionRow(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text("KEYBOARD").font(Font.agencyBold(20.0)).foregroundStyle(Color.orange).Compose(composectx)
                    Spacer().Compose(composectx)
                    Button(action = { OptionsViewThunk(view, 26).invoke() }, label = { createCompactResetButton("RESET") }).buttonStyle(ButtonStyle.plain).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun keybindEditorsContent(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(OptionsViewThunk(view, 23).invoke() as View, composectx)

        /** The keys of the scheme's actions; Quick Tap adds its four choices. */
        @JvmStatic
        fun keybindEditors(view: OptionsView): View {
            // Quick Tap adds the four choice keys under the action keys.
            return VStack(alignment = HorizontalAlignment.leading, spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (OptionsViewThunk(view, 9).invoke() as View).Compose(composectx)
                    if (view.settings.controlScheme == ControlScheme.quickTap) (OptionsViewThunk(view, 25).invoke() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        @JvmStatic
        fun classicKeybindEditorView(view: OptionsView): View = lambda(view, 19)

        @JvmStatic
        fun classicKeybindEditorContent(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(OptionsViewAction(view, 1).invoke() as View, composectx)

        /** Classic lists every action; Quick Tap only the ones both schemes share. */
        @JvmStatic
        fun classicKeybindEditor(view: OptionsView): View {
            // Any scheme other than classic lists only the shared actions.
            val actions = ClassicKeybindAction.allCases.filter { view.settings.controlScheme == ControlScheme.classic || it.isShared }
            // A single dispatcher builds every row from the action it is given.
            val row = OptionsViewDispatcher(view, 2)
            // Rows are keyed by the action's id.
            return VStack(spacing = 6.0) { -> ForEach(actions, id = { it.id }) { action -> row.invoke(action) as View } }
        }

        @JvmStatic
        fun onClassicKeybindAction(action: ClassicKeybindAction, view: OptionsView): View = ComposeBuilder(OptionsViewInvoker(action, view, 2))

        @JvmStatic
        fun classicKeybindEditorRow(action: ClassicKeybindAction, view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The upper-cased action title, with the key buttons pushed to the right.
            HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(action.title.uppercase()).font(Font.agencyBold(19.0)).foregroundStyle(Color.white).lineLimit(1).Compose(composectx)
                    Spacer().Compose(composectx)
                    ComposeBuilder(OptionsViewInvoker(action, view, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun keybindButtonRow(action: ClassicKeybindAction, view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The key button, CLEAR and RESET. CLEAR plays its sound through smallButton, and
            // RESET's handler plays its own.
            HStack(spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(OptionsViewInvoker(action, view, 0)).Compose(composectx)
                    smallButton("CLEAR") { ClassicKeybindOptionsAction(action, view, 1).invoke() }.Compose(composectx)
                    Button(action = { ClassicKeybindOptionsAction(action, view, 2).invoke() }, label = { createCompactResetButton("RESET") }).buttonStyle(ButtonStyle.plain).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeClassicKeybindButton(action: ClassicKeybindAction, view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // An empty key shows as a dash, and the button is announced as the action's title
            // followed by "key".
            return composed(smallButton(keyLabel(view.classicKey(action))) { ClassicKeybindOptionsAction(action, view, 0).invoke() }.accessibilityLabel("${action.title} key"), composectx)
        }

        @JvmStatic
        fun beginKeybindCapture(action: ClassicKeybindAction, view: OptionsView): Unit? {
            // Opens the key capture for this action, replacing any other Classic capture.
            view.capturingClassicAction = action
            return Unit
        }

        @JvmStatic
        fun cancelKeybindCapture(action: ClassicKeybindAction, view: OptionsView): Unit? {
            // A cancel coming from another action's capture does nothing.
            if (view.capturingClassicAction == action) view.capturingClassicAction = null
            return Unit
        }

        /** Leaves the action without a key. */
        @JvmStatic
        fun clearKeybind(action: ClassicKeybindAction, view: OptionsView): Unit? {
            // Since an empty key swaps with nothing, several actions can be left without a key at
            // once.
            view.setClassicKey(action, "")
            return Unit
        }

        @JvmStatic
        fun resetKeybind(action: ClassicKeybindAction, view: OptionsView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            // The default comes from a fresh ClassicKeyBindings. The swap rule applies, so an
            // action holding that default key takes this action's current key.
            view.setClassicKey(action, classicKey(ClassicKeyBindings(), action))
            return Unit
        }

        /**
         * Works like the instance's classicKey but reads any bindings passed in, such as the
         * defaults.
         */
        private fun classicKey(keys: ClassicKeyBindings, action: ClassicKeybindAction): String = when (action) {
            ClassicKeybindAction.moveLeft -> keys.moveLeft
            ClassicKeybindAction.moveRight -> keys.moveRight
            ClassicKeybindAction.softDrop -> keys.softDrop
            ClassicKeybindAction.rotate -> keys.rotate
            ClassicKeybindAction.rotateCounterClockwise -> keys.rotateCounterClockwise
            ClassicKeybindAction.hardDrop -> keys.hardDrop
            ClassicKeybindAction.hold -> keys.hold
            ClassicKeybindAction.extraHold -> keys.extraHold
            ClassicKeybindAction.pause -> keys.pause
        }

        /** The captured key for the action being bound. */
        @JvmStatic
        fun onClassicKeybindChange(view: OptionsView, key: String): Unit? {
            val action = view.capturingClassicAction ?: return Unit
            // The capture closes before the key is stored.
            view.capturingClassicAction = null
            // The raw key is normalized before it is stored and compared for swaps.
            view.setClassicKey(action, KeyboardInputNormalizer.normalized(key))
            return Unit
        }

        /** Every key back to its default. */
        @JvmStatic
        fun onClassicKeybindEditorChange(view: OptionsView): Unit? {
            // Resets both the Classic keys and the four quick-place keys, saving each set.
            MenuSoundManager.shared.playButtonTap()
            val keys = ClassicKeyBindings()
            view.settings.classicKeyBindings = keys
            keys.save()
            val choices = QuickPlaceKeyBindings()
            view.settings.quickPlaceKeyBindings = choices
            choices.save()
            return Unit
        }

        /** The key capture for a Classic action, while one is being bound. */
        @JvmStatic
        fun classicKeybindEditorSection(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val action = view.capturingClassicAction ?: return ComposeResult.ok
            // The capture prompt is titled with the action. A captured key goes to a helper
            // dispatcher, and cancel goes to the row's cancel action.
            return composed(ClassicKeyCaptureView(action.title.uppercase(), onCapture = { OptionsViewDispatcher(view, 10).invoke(it) }, onCancel = { ClassicKeybindOptionsAction(action, view, 3).invoke() }), composectx)
        }

        @JvmStatic
        fun quickPlaceKeybindEditorView(view: OptionsView): View = lambda(view, 11)

        @JvmStatic
        fun quickPlaceKeybindEditorResult(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(OptionsViewAction(view, 6).invoke() as View, composectx)

        @JvmStatic
        fun createQuickPlaceKeybindBuilder(view: OptionsView): View {
            val row = OptionsViewDispatcher(view, 1)
            // One row per quick-place action, in allCases order, keyed by id.
            return VStack(spacing = 6.0) { -> ForEach(QuickPlaceKeybindAction.allCases, id = { it.id }) { action -> row.invoke(action) as View } }
        }

        @JvmStatic
        fun onQuickPlaceKeybindAction(view: OptionsView, action: QuickPlaceKeybindAction): View = ComposeBuilder(OptionsViewRenderer(action, view, 2))

        @JvmStatic
        fun composeQuickPlaceKeybindRow(view: OptionsView, action: QuickPlaceKeybindAction, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (OptionsViewKeybindCallback(view, action, 0).invoke() as View).Compose(composectx)
                    Spacer().Compose(composectx)
                    ComposeBuilder(OptionsViewRenderer(action, view, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeQuickPlaceKeybindButton(view: OptionsView, action: QuickPlaceKeybindAction, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The key button's label and action both come from helper callbacks made for this
            // choice.
            return composed(Button(action = { OptionsViewKeybindCallback(view, action, 3).invoke() }, label = { OptionsViewKeybindCallback(view, action, 2).invoke() as View }).originalBlitzOrangeButtonCompat(), composectx)
        }

        @JvmStatic
        fun quickPlaceKeybindView(view: OptionsView, action: QuickPlaceKeybindAction): View = Text(action.title.uppercase()).font(Font.agencyBold(19.0)).foregroundStyle(Color.white)

        /**
         * Shows the choice's key through keyLabel, with the same sizes as smallButton.
         */
        @JvmStatic
        fun quickPlaceKeybindButtonView(view: OptionsView, action: QuickPlaceKeybindAction): View = Text(keyLabel(view.quickPlaceKey(action))).font(Font.agencyBold(18.0)).padding(Edge.Set.horizontal, 12.0).frame(minWidth = 70.0).frame(height = 38.0)

        @JvmStatic
        fun quickPlaceKeybindButtonAction(view: OptionsView, action: QuickPlaceKeybindAction): Unit? {
            // Opens the capture for this choice; only one quick-place capture can be open at a
            // time.
            MenuSoundManager.shared.playButtonTap()
            view.capturingQuickPlaceAction = action
            return Unit
        }

        @JvmStatic
        fun quickPlaceKeybindButtonCallback(view: OptionsView, action: QuickPlaceKeybindAction): Unit? {
            // Cancel acts only when this choice is the one being captured.
            if (view.capturingQuickPlaceAction == action) OptionsViewDispatch(view, 14).invoke()
            return Unit
        }

        @JvmStatic
        fun onQuickPlaceKeybindDone(view: OptionsView): Unit? {
            view.capturingQuickPlaceAction = null
            return Unit
        }

        @JvmStatic
        fun onQuickPlaceKeybindChange(view: OptionsView, key: String): Unit? {
            val action = view.capturingQuickPlaceAction ?: return Unit
            // Cleared before storing, so the prompt closes even when the key ends up unchanged.
            view.capturingQuickPlaceAction = null
            view.setQuickPlaceKey(action, KeyboardInputNormalizer.normalized(key))
            return Unit
        }

        /** The four choices back to their default keys. */
        @JvmStatic
        fun quickPlaceKeybindEditorCallback(view: OptionsView): Unit? {
            // Only the four choices are reset; the Classic keys are left as they are.
            MenuSoundManager.shared.playButtonTap()
            val choices = QuickPlaceKeyBindings()
            view.settings.quickPlaceKeyBindings = choices
            choices.save()
            return Unit
        }

        /** The key capture for a quick-place choice, while one is being bound. */
        @JvmStatic
        fun quickPlaceKeybindButton2(view: OptionsView, action: QuickPlaceKeybindAction, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            return composed(ClassicKeyCaptureView(action.title.uppercase(), onCapture = { OptionsViewDispatcher(view, 12).invoke(it) }, onCancel = { OptionsViewKeybindCallback(view, action, 1).invoke() }), composectx)
        }

        // Controller buttons

        @JvmStatic
        fun createControllerBindEditorBuilder(view: OptionsView): View = lambda(view, 12)

        @JvmStatic
        fun controllerBindEditorContent(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The heading with RESET, then the rows.
            lambda(view, 14).Compose(composectx)
            (OptionsViewDispatch(view, 1).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        /** The controller heading with its RESET. */
        @JvmStatic
        fun composeControllerBindEditor(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            HStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text("CONTROLLER").font(Font.agencyBold(20.0)).foregroundStyle(Color.orange).Compose(composectx)
                    Spacer().Compose(composectx)
                    Button(action = { OptionsViewDispatch(view, 29).invoke() }, label = { createCompactResetButton("RESET") }).buttonStyle(ButtonStyle.plain).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun controllerBindEditor(view: OptionsView): View {
            val row = OptionsViewDispatcher(view, 0)
            // Lists only the actions that availableActions gives for the current scheme, keyed by
            // id.
            return VStack(spacing = 6.0) { -> ForEach(ControllerBindAction.availableActions(for_ = view.settings.controlScheme), id = { it.id }) { action -> row.invoke(action) as View } }
        }

        @JvmStatic
        fun controllerBindEditorAction(view: OptionsView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            // Puts every controller button back to its default and saves.
            val bindings = ControllerBindings()
            view.settings.controllerBindings = bindings
            bindings.save()
            return Unit
        }

        @JvmStatic
        fun onControllerBindAction(action: ControllerBindAction, view: OptionsView): View = ComposeBuilder(OptionsViewComposeDispatcher(action, view, 3))

        @JvmStatic
        fun composeBindRow(action: ControllerBindAction, view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The label, a Spacer, then the bind and reset buttons.
            HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(OptionsViewComposeDispatcher(action, view, 1)).Compose(composectx)
                    Spacer().Compose(composectx)
                    ComposeBuilder(OptionsViewComposeDispatcher(action, view, 5)).Compose(composectx)
                    ComposeBuilder(OptionsViewComposeDispatcher(action, view, 4)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeBindLabel(action: ControllerBindAction, view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(Text(action.title.uppercase()).font(Font.agencyBold(19.0)).foregroundStyle(Color.white), composectx)

        @JvmStatic
        fun composeBindValue(action: ControllerBindAction, view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The action's input name in upper case, shrinking to as little as 60% inside a label
            // at least 110 wide.
            return composed(Text(controllerInput(view.settings.controllerBindings, action).displayName.uppercase()).font(Font.agencyBold(17.0)).lineLimit(1).minimumScaleFactor(0.6).padding(Edge.Set.horizontal, 10.0).frame(minWidth = 110.0).frame(height = 38.0), composectx)
        }

        @JvmStatic
        fun composeControllerBindButton2(action: ControllerBindAction, view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Announced as the action's title followed by "button".
            return composed(Button(action = { OptionsBindingAction(action, view, 1).invoke() }, label = { OptionsBindingAction(action, view, 2).invoke() as View }).originalBlitzOrangeButtonCompat().accessibilityLabel("${action.title} button"), composectx)
        }

        /** Puts the action's default button back. */
        @JvmStatic
        fun composeClearBindButton(action: ControllerBindAction, view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            return composed(Button(action = { OptionsBindingAction(action, view, 3).invoke() }, label = { createCompactResetButton("RESET") }).buttonStyle(ButtonStyle.plain), composectx)
        }

        @JvmStatic
        fun `controllerBindButtonView$lambda$5`(action: ControllerBindAction, view: OptionsView): View = ComposeBuilder(OptionsViewComposeDispatcher(action, view, 2))

        /** Starts binding: the capture arms once the controller has rested. */
        @JvmStatic
        fun `controllerBindButtonAction$lambda$15`(action: ControllerBindAction, view: OptionsView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            view.capturingControllerAction = action
            OptionsViewThunk(view, 10).invoke()
            return Unit
        }

        @JvmStatic
        fun `controllerBindButton$lambda$2`(action: ControllerBindAction, view: OptionsView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            val bindings = view.settings.controllerBindings
            // Only this action returns to its default and no other action is swapped, so two
            // actions may share an input afterwards.
            setControllerInput(bindings, action, controllerInput(ControllerBindings(), action))
            view.settings.controllerBindings = bindings
            bindings.save()
            return Unit
        }

        @JvmStatic
        fun `controllerBindActionOverlay$lambda$3`(action: ControllerBindAction, view: OptionsView): Unit? {
            // Ends a capture only if it belongs to this action.
            if (view.capturingControllerAction == action) view.capturingControllerAction = null
            return Unit
        }

        @JvmStatic
        fun `controllerCaptureOverlayView$lambda$17`(action: ControllerBindAction, view: OptionsView): View {
            // The capture view gets the title, whether the capture is armed right now, the input
            // handler, and a cancel through a helper action.
            return AndroidControllerCaptureView(bindActionSelected(action), view._controllerCaptureArmed.wrappedValue, OptionsViewControllerCaptureInputReference(view)) { OptionsBindingAction(action, view, 0).invoke() }
        }

        @JvmStatic
        fun `controllerCaptureOverlayItem$lambda$19`(action: ControllerBindAction, view: OptionsView): View = ComposeBuilder(OptionsViewComposeDispatcher(action, view, 0))

        @JvmStatic
        fun controllerCaptureOverlayRow(action: ControllerBindAction, view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = composed(OptionsBindingAction(action, view, 4).invoke() as View, composectx)

        @JvmStatic
        fun controllerCaptureOverlay2(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Shown only while an action is being bound.
            val action = view.capturingControllerAction ?: return ComposeResult.ok
            return composed(OptionsBindingAction(action, view, 5).invoke() as View, composectx)
        }

        /** The capture's title. */
        @JvmStatic
        fun bindActionSelected(action: ControllerBindAction): String = action.title.uppercase()

        /** Disarms the capture and arms it again a moment later, once the press that opened it is over. */
        @JvmStatic
        fun onControllerBindTap(view: OptionsView): Unit? {
            // Disarms first, so the press that opened the capture cannot be taken as the new
            // input.
            view._controllerCaptureArmed.wrappedValue = false
            // Raising the generation voids any callback still pending. Taps at 0.0 s and 0.1 s
            // create generations 1 and 2, and only the second callback, at about 0.4 s, arms the
            // capture.
            val generation = view._controllerCaptureArmGeneration.wrappedValue + 1
            view._controllerCaptureArmGeneration.wrappedValue = generation
            // With no action being bound nothing is scheduled, and the capture stays disarmed.
            val action = view.capturingControllerAction ?: return Unit
            // Waits 0.3 seconds on the main queue before trying to arm.
            DispatchQueue.main.asyncAfter(deadline = Double.now() + 0.3) { `controllerCaptureOverlayView$lambda$16`(action, view, generation) }
            return Unit
        }

        @JvmStatic
        fun `controllerCaptureOverlayView$lambda$16`(action: ControllerBindAction, view: OptionsView, generation: Int): Unit? {
            // Arms only if the same action is still being bound.
            if (view.capturingControllerAction == action) awaitControllerCaptureNeutralAction(view, generation)
            return Unit
        }

        @JvmStatic
        fun awaitControllerCaptureNeutralAction(view: OptionsView, generation: Int): Unit? {
            // A callback from an older request finds a newer generation and leaves the capture
            // disarmed.
            if (view._controllerCaptureArmGeneration.wrappedValue == generation) view._controllerCaptureArmed.wrappedValue = true
            return Unit
        }

        /** Takes the bindings in as the working copy. */
        @JvmStatic
        fun bindingsLambda0(working: Ref.ObjectRef<Any?>, bindings: ControllerBindings): Unit? {
            working.element = bindings.scopy()
            return Unit
        }

        /** Whether the working copy differs from the bindings. */
        @JvmStatic
        fun bindingsLambda1(working: Ref.ObjectRef<Any?>, bindings: ControllerBindings): Boolean = working.element != bindings

        /** Another action on the new input takes the action's old one. */
        @JvmStatic
        fun bindActionLambda(action: ControllerBindAction, view: OptionsView, working: Ref.ObjectRef<Any?>, input: ControllerInput, other: ControllerBindAction): Unit? {
            val bindings = working.element as ControllerBindings
            // Another action holding the new input takes this action's input as it still stands in
            // the working copy.
            if (other != action && controllerInput(bindings, other) == input) setControllerInput(bindings, other, controllerInput(bindings, action))
            return Unit
        }

        @JvmStatic
        fun controllerInputBindings(working: Ref.ObjectRef<Any?>): Any? = working.element

        /**
         * Returns the working copy's quickChoices, or null when the copy holds no
         * ControllerBindings.
         */
        @JvmStatic
        fun readSelectedSkin(working: Ref.ObjectRef<Any?>): Any? = (working.element as? ControllerBindings)?.quickChoices

        // MARK: Notifications

        @JvmStatic
        fun tournamentNotificationsSectionBuilder(view: OptionsView): View = OriginalBlitzSettingsSection("NOTIFICATIONS") { -> lambda(view, 7) }

        @JvmStatic
        fun tournamentNotificationsRow(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val settings = view.settings
            // Each notification switch flips its flag and saves, through helper thunks.
            toggleRow("BATTLES", settings.battleNotificationsEnabled) { OptionsViewThunk(view, 6).invoke() }.Compose(composectx)
            toggleRow("NEW TOURNAMENTS", settings.tournamentCreatedNotificationsEnabled) { OptionsViewThunk(view, 5).invoke() }.Compose(composectx)
            toggleRow("TOURNAMENT STARTS", settings.tournamentLiveNotificationsEnabled) { OptionsViewThunk(view, 7).invoke() }.Compose(composectx)
            toggleRow("REWARDS TO CLAIM", settings.tournamentClaimableNotificationsEnabled) { OptionsViewThunk(view, 8).invoke() }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun onTournamentNotificationsDismiss(view: OptionsView): Unit? {
            // Flips the battle notifications flag and saves; the next three handlers do the same
            // for new tournaments, tournament starts and claimable rewards.
            view.settings.battleNotificationsEnabled = !view.settings.battleNotificationsEnabled
            view.settings.save()
            return Unit
        }

        @JvmStatic
        fun onTournamentNotificationsChange(view: OptionsView): Unit? {
            view.settings.tournamentCreatedNotificationsEnabled = !view.settings.tournamentCreatedNotificationsEnabled
            view.settings.save()
            return Unit
        }

        @JvmStatic
        fun onTournamentToggle(view: OptionsView): Unit? {
            view.settings.tournamentLiveNotificationsEnabled = !view.settings.tournamentLiveNotificationsEnabled
            view.settings.save()
            return Unit
        }

        @JvmStatic
        fun onTournamentNotificationsToggle(view: OptionsView): Unit? {
            view.settings.tournamentClaimableNotificationsEnabled = !view.settings.tournamentClaimableNotificationsEnabled
            view.settings.save()
            return Unit
        }

        // MARK: About: music credits, and the debug build's unlock

        @JvmStatic
        fun createDataSectionBuilder(view: OptionsView): View = OriginalBlitzSettingsSection("ABOUT") { -> lambda(view, 27) }

        @JvmStatic
        fun composeDataSection(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            lambda(view, 9).Compose(composectx)
            lambda(view, 25).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun dataSectionContent(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The credits row is a plain button 40 high that can be tapped across its whole width.
            return composed(Button(action = { OptionsViewDispatch(view, 0).invoke() }, label = {
                HStack { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        Text("MUSIC CREDITS").font(Font.agencyBold(20.0)).foregroundStyle(Color.white).Compose(composectx)
                        Spacer().Compose(composectx)
                        ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> rowContent(composectx, composer, changed) }.Compose(composectx)
                        ComposeResult.ok
                    }
                }.frame(height = 40.0).contentShape(skip.ui.Rectangle())
            }).buttonStyle(ButtonStyle.plain), composectx)
        }

        @JvmStatic
        fun onMusicCreditsClick(view: OptionsView): Unit? {
            MenuSoundManager.shared.playButtonTap()
            // Plays the tap sound, then returns whatever the helper action returns.
            return OptionsViewAction(view, 0).invoke() as Unit?
        }

        @JvmStatic
        fun onMusicCreditsPressed(view: OptionsView): Unit? {
            // Showing the credits is only a flag; soundtrackSection draws them while it is set.
            view.showingMusicCredits = true
            return Unit
        }

        @JvmStatic
        fun closeMusicCreditsCallback(view: OptionsView): Unit? {
            view.closeMusicCredits()
            return Unit
        }

        /** Whether the unlock is withheld: it is, in every build that is not a debug build. */
        @JvmStatic
        fun isDisabled(): Boolean = !isDebuggable

        @JvmStatic
        fun composeUnlockAllButton(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Outside a debuggable build the button is not composed at all.
            if (isDisabled()) return ComposeResult.ok
            return composed(Button(action = { OptionsViewThunk(view, 27).invoke() }, label = { OptionsViewThunk(view, 28).invoke() as View }).originalBlitzOrangeButtonCompat(), composectx)
        }

        @JvmStatic
        fun unlockAllButton(view: OptionsView): View = Text("UNLOCK ALL BOOSTERS").font(Font.agencyBold(18.0)).padding(Edge.Set.horizontal, 14.0).frame(height = 42.0)

        @JvmStatic
        fun onUnlockAllPressed(view: OptionsView): Unit? {
            // Checked again here, so the unlock does nothing outside a debuggable build even if
            // this is called.
            if (isDisabled()) return Unit
            // Plays the purchase sound, then calls debugUnlockAllBoosters on the settings.
            MenuSoundManager.shared.playPurchase()
            view.settings.debugUnlockAllBoosters()
            return Unit
        }

        // MARK: Panels over the screen

        @JvmStatic
        fun composeControllerCaptureLayer(view: OptionsView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (OptionsViewDispatch(view, 10).invoke() as View).Compose(composectx)
            (OptionsViewDispatch(view, 13).invoke() as View).Compose(composectx)
            // The panels compose in this order. The help alert is built here from helpTopic and
            // closes through a helper dispatch.
            lambda(view, 24).Compose(composectx)
            view.helpTopic?.let { topic ->
                BlitzAlert(topic.getTitle(), maxWidth = 460.0, onClose = { OptionsViewDispatch(view, 28).invoke() }) { -> helpTopicSelected(topic) }.Compose(composectx)
            }
            lambda(view, 20).Compose(composectx)
            // The quick-place capture shows only while a choice is being bound.
            view.capturingQuickPlaceAction?.let { ComposeBuilder(OptionsViewRenderer(it, view, 0)).Compose(composectx) }
            lambda(view, 22).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
