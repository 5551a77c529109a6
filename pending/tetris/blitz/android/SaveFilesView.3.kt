/*
 * Keeps the state for a save-slot screen in a View that is also a MutableStruct: a GoldStore read
 * through an Environment wrapper, GameSettings through a Bindable, a completion callback, a
 * SaveSlotManager, and an optional slot index with rename text. The constructor wraps the given
 * settings in a new Bindable and stores the other values, and scopy rebuilds an instance from
 * those same values. Only writes to onDone go through willmutate and then didmutate; the private
 * slot fields are assigned directly. Every view modifier, and Compose, is overridden only to pass
 * its arguments unchanged to View's own implementation.
 */
package tetris.blitz.android

import androidx.compose.ui.Modifier

import kotlin.reflect.KClass

import skip.foundation.LocalizedStringResource
import skip.lib.Array
import skip.lib.Collection
import skip.lib.InOut
import skip.lib.MutableStruct
import skip.lib.Tuple3
import skip.ui.AccessibilityHeadingLevel
import skip.ui.AccessibilityTraits
import skip.ui.Alignment
import skip.ui.Animation
import skip.ui.AnyTransition
import skip.ui.Axis
import skip.ui.BadgeProminence
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.BlendMode
import skip.ui.ButtonStyle
import skip.ui.Color
import skip.ui.ColorRenderingMode
import skip.ui.ColorScheme
import skip.ui.CompletionHandler
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ContainerBackgroundPlacement
import skip.ui.ContentMode
import skip.ui.DatePickerStyle
import skip.ui.Edge
import skip.ui.Environment
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.HorizontalEdge
import skip.ui.Namespace
import skip.ui.NavDisplayTransitionOptions
import skip.ui.PresentationContentInteraction
import skip.ui.ScrollBounceBehavior
import skip.ui.ScrollEdgeEffectStyle
import skip.ui.ScrollTargetBehavior
import skip.ui.SearchToolbarBehavior
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.SpringLoadingBehavior
import skip.ui.SymbolColorRenderingMode
import skip.ui.SymbolRenderingMode
import skip.ui.SymbolVariableValueMode
import skip.ui.TabBarMinimizeBehavior
import skip.ui.TabPlacement
import skip.ui.TableStyle
import skip.ui.Text
import skip.ui.TextInputFormattingControlPlacement
import skip.ui.TextSelectability
import skip.ui.ToggleStyle
import skip.ui.ToolbarRole
import skip.ui.UnitPoint
import skip.ui.VerticalAlignment
import skip.ui.View
import skip.ui.Visibility

/**
 * Save files screen for the game's save slots.
 */
private class SaveFilesView: View, MutableStruct {
    /**
     * Environment wrapper for the GoldStore. It is lateinit and the constructor does not set it,
     * so it must be assigned before goldStore is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit internal var _goldStore: Environment<GoldStore>
    /**
     * Reads and writes go straight through _goldStore.wrappedValue, so this property keeps no
     * value of its own. A write here does not call willmutate or didmutate, unlike a write to
     * onDone.
     */
    internal var goldStore: GoldStore
        get() = _goldStore.wrappedValue
        set(newValue) {
            // Replaces the value held inside the Environment wrapper, not the wrapper object
            // itself.
            _goldStore.wrappedValue = newValue
        }
    /**
     * Set in the constructor by wrapping the passed GameSettings in a new Bindable, so it is
     * initialized for every instance built through that constructor, including copies made by
     * scopy.
     */
    lateinit internal var _settings: Bindable<GameSettings>
    /**
     * Like goldStore, this passes through to _settings.wrappedValue. scopy reads this unwrapped
     * value, so a copy gets its own Bindable around the same settings value.
     */
    internal var settings: GameSettings
        get() = _settings.wrappedValue
        set(newValue) {
            _settings.wrappedValue = newValue
        }
    /**
     * Completion callback. It is the only property here whose setter brackets the write with
     * willmutate and didmutate.
     */
    internal var onDone: () -> Unit
        get() = field
        set(newValue) {
            // willmutate runs before the field changes and didmutate runs after, so the
            // MutableStruct hooks see the write as one change. Dropping either call breaks that
            // pairing.
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * MutableStruct callback slot. It starts as null and nothing in this class assigns it.
     */
    override var supdate: ((Any) -> Unit)? = null
    /**
     * MutableStruct counter that starts at zero. Nothing in this class changes it directly.
     */
    override var smutatingcount = 0

    /**
     * Adds nothing to the inherited didmutate. Any work added here should still call super, so the
     * pairing with willmutate stays intact.
     */
    override fun didmutate() {
        super.didmutate()
    }

    /**
     * NAME_SHADOWING only silences the warning for a local that hides a parameter; these bodies
     * declare no locals, so it changes nothing at runtime. This modifier and every one below
     * returns super's result with its arguments untouched, so the view acts exactly as View's
     * default for that modifier.
     */
    @Suppress("NAME_SHADOWING")
    override fun presentationContentInteraction(interaction: PresentationContentInteraction): View {
        return super.presentationContentInteraction(interaction)
    }

    @Suppress("NAME_SHADOWING")
    override fun presentationCornerRadius(d1: Double?): View {
        return super.presentationCornerRadius(d1)
    }

    @Suppress("NAME_SHADOWING")
    override fun presentationDetents(array: Array<Int>, array1: Array<Double>): View {
        return super.presentationDetents(array, array1)
    }

    @Suppress("NAME_SHADOWING")
    override fun presentationDragIndicator(i1: Int): View {
        return super.presentationDragIndicator(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun privacySensitive(z: Boolean): View {
        return super.privacySensitive(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun progressViewStyle(i1: Int): View {
        return super.progressViewStyle(i1)
    }

    /**
     * o is typed Any? and is forwarded without a cast or null check; any type handling is left to
     * View's implementation.
     */
    @Suppress("NAME_SHADOWING")
    override fun projectionEffect(o: Any?): View {
        return super.projectionEffect(o)
    }

    @Suppress("NAME_SHADOWING")
    override fun redacted(i1: Int): View {
        return super.redacted(i1)
    }

    /**
     * The suspend function is handed over without being called, so when or whether it runs is
     * decided by View's refreshable.
     */
    @Suppress("NAME_SHADOWING")
    override fun refreshable(function: suspend () -> Unit): View {
        return super.refreshable(function)
    }

    @Suppress("NAME_SHADOWING")
    override fun renameAction(o: Any?): View {
        return super.renameAction(o)
    }

    @Suppress("NAME_SHADOWING")
    override fun replaceDisabled(z: Boolean): View {
        return super.replaceDisabled(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun rotation3DEffect(d1: Double, tuple: Tuple3<Double, Double, Double>, d2: Double, d3: Double, d4: Double, d6: Double): View {
        return super.rotation3DEffect(d1, tuple, d2, d3, d4, d6)
    }

    @Suppress("NAME_SHADOWING")
    override fun rotationEffect(d1: Double, d2: Double, d3: Double): View {
        return super.rotationEffect(d1, d2, d3)
    }

    @Suppress("NAME_SHADOWING")
    override fun safeAreaBar(edge: HorizontalEdge, alignment: VerticalAlignment, d1: Double?, function: () -> View): View {
        return super.safeAreaBar(edge, alignment, d1, function)
    }

    @Suppress("NAME_SHADOWING")
    override fun safeAreaInset(edge: HorizontalEdge, alignment: VerticalAlignment, d1: Double?, function: () -> View): View {
        return super.safeAreaInset(edge, alignment, d1, function)
    }

    @Suppress("NAME_SHADOWING")
    override fun safeAreaPadding(d1: Double): View {
        return super.safeAreaPadding(d1)
    }

    @Suppress("NAME_SHADOWING")
    override fun saturation(d1: Double): View {
        return super.saturation(d1)
    }

    @Suppress("NAME_SHADOWING")
    override fun scaleEffect(d1: Double, d2: Double, d3: Double, d4: Double): View {
        return super.scaleEffect(d1, d2, d3, d4)
    }

    @Suppress("NAME_SHADOWING")
    override fun scaledToFill(): View {
        return super.scaledToFill()
    }

    @Suppress("NAME_SHADOWING")
    override fun scaledToFit(): View {
        return super.scaledToFit()
    }

    @Suppress("NAME_SHADOWING")
    override fun scenePadding(set: Edge.Set): View {
        return super.scenePadding(set)
    }

    /**
     * Builds a new instance through the constructor from the current settings value, onDone,
     * saveSlots, renamingSlot and renameText. _goldStore is not passed, so in the copy it stays
     * unassigned until set, and reading goldStore there before that throws. saveSlots is handed
     * over as the same reference, with no copy made here.
     */
    override fun scopy(): MutableStruct = SaveFilesView(settings, onDone, saveSlots, renamingSlot, renameText)

    @Suppress("NAME_SHADOWING")
    override fun scrollBounceBehavior(behavior: ScrollBounceBehavior, set: Axis.Set): View {
        return super.scrollBounceBehavior(behavior, set)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollClipDisabled(z: Boolean): View {
        return super.scrollClipDisabled(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollContentBackground(i1: Int): View {
        return super.scrollContentBackground(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollDisabled(z: Boolean): View {
        return super.scrollDisabled(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollDismissesKeyboard(i1: Int): View {
        return super.scrollDismissesKeyboard(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollEdgeEffectDisabled(z: Boolean, set: Edge.Set): View {
        return super.scrollEdgeEffectDisabled(z, set)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollEdgeEffectStyle(style: ScrollEdgeEffectStyle, set: Edge.Set): View {
        return super.scrollEdgeEffectStyle(style, set)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollIndicators(i1: Int, i2: Int): View {
        return super.scrollIndicators(i1, i2)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollIndicatorsFlash(o: Any?): View {
        return super.scrollIndicatorsFlash(o)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollPosition(function: () -> Any?, function1: (Any?) -> Unit): View {
        return super.scrollPosition(function, function1)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollTarget(z: Boolean): View {
        return super.scrollTarget(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollTargetBehavior(behavior: ScrollTargetBehavior): View {
        return super.scrollTargetBehavior(behavior)
    }

    @Suppress("NAME_SHADOWING")
    override fun scrollTargetLayout(z: Boolean): View {
        return super.scrollTargetLayout(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun searchToolbarBehavior(behavior: SearchToolbarBehavior): View {
        return super.searchToolbarBehavior(behavior)
    }

    @Suppress("NAME_SHADOWING")
    override fun searchable(function: () -> String, function1: (String) -> Unit, text: Text): View {
        return super.searchable(function, function1, text)
    }

    @Suppress("NAME_SHADOWING")
    override fun sectionActions_2(function: () -> View): View {
        return super.sectionActions_2(function)
    }

    @Suppress("NAME_SHADOWING")
    override fun sectionIndexLabel(s: String): View {
        return super.sectionIndexLabel(s)
    }

    @Suppress("NAME_SHADOWING")
    override fun selectionDisabled(z: Boolean): View {
        return super.selectionDisabled(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun sensoryFeedback(i1: Int, o: Any?): View {
        return super.sensoryFeedback(i1, o)
    }

    @Suppress("NAME_SHADOWING")
    override fun sensoryFeedbackClosure(o: Any?, function: (Any?, Any?) -> Int?): View {
        return super.sensoryFeedbackClosure(o, function)
    }

    /**
     * Every argument after settings has a default: a no-op onDone, a new SaveSlotManager, and null
     * for renamingSlot and renameText. So SaveFilesView(settings) alone gives an instance with
     * everything initialized except _goldStore.
     */
    constructor(settings: GameSettings, onDone: () -> Unit = {  }, saveSlots: SaveSlotManager = SaveSlotManager(), renamingSlot: Int? = null, renameText: String? = null) {
        // Wrapping happens once per construction, so passing the same GameSettings to two
        // constructors produces two separate Bindable wrappers.
        this._settings = Bindable(settings)
        // This assignment goes through onDone's setter, so willmutate and didmutate already run
        // during construction, while supdate is still null.
        this.onDone = onDone
        // saveSlots, renamingSlot and renameText are plain fields with no setter hooks. These
        // writes, and any later ones, do not call willmutate or didmutate.
        this.saveSlots = saveSlots
        this.renamingSlot = renamingSlot
        this.renameText = renameText
    }

    @Suppress("NAME_SHADOWING")
    override fun shadow(color: Color, d1: Double, d2: Double, d3: Double): View {
        return super.shadow(color, d1, d2, d3)
    }

    @Suppress("NAME_SHADOWING")
    override fun sheet(function: () -> Boolean, function1: (Boolean) -> Unit, function2: () -> Unit, view: View): View {
        return super.sheet(function, function1, function2, view)
    }

    @Suppress("NAME_SHADOWING")
    override fun <V> simultaneousGesture(gesture: Gesture<V>, mask: GestureMask): View {
        return super.simultaneousGesture(gesture, mask)
    }

    @Suppress("NAME_SHADOWING")
    override fun speechAdjustedPitch(d1: Double): View {
        return super.speechAdjustedPitch(d1)
    }

    @Suppress("NAME_SHADOWING")
    override fun speechAlwaysIncludesPunctuation(z: Boolean): View {
        return super.speechAlwaysIncludesPunctuation(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun speechAnnouncementsQueued(z: Boolean): View {
        return super.speechAnnouncementsQueued(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun speechSpellsOutCharacters(z: Boolean): View {
        return super.speechSpellsOutCharacters(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun springLoadingBehavior(behavior: SpringLoadingBehavior): View {
        return super.springLoadingBehavior(behavior)
    }

    @Suppress("NAME_SHADOWING")
    override fun statusBarHidden(z: Boolean): View {
        return super.statusBarHidden(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun strikethrough(z: Boolean, pattern: Text.LineStyle.Pattern, color: Color): View {
        return super.strikethrough(z, pattern, color)
    }

    @Suppress("NAME_SHADOWING")
    override fun subcomposeAsyncImage(z: Boolean): View {
        return super.subcomposeAsyncImage(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun submitLabel(i1: Int): View {
        return super.submitLabel(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun submitScope(z: Boolean): View {
        return super.submitScope(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun swipeActions(i1: Int, z: Boolean, view: View): View {
        return super.swipeActions(i1, z, view)
    }

    @Suppress("NAME_SHADOWING")
    override fun symbolColorRenderingMode(mode: SymbolColorRenderingMode): View {
        return super.symbolColorRenderingMode(mode)
    }

    @Suppress("NAME_SHADOWING")
    override fun symbolEffect(o: Any?, o1: Any?, o2: Any?): View {
        return super.symbolEffect(o, o1, o2)
    }

    @Suppress("NAME_SHADOWING")
    override fun symbolEffectsRemoved(z: Boolean): View {
        return super.symbolEffectsRemoved(z)
    }

    @Suppress("NAME_SHADOWING")
    override fun symbolRenderingMode(mode: SymbolRenderingMode): View {
        return super.symbolRenderingMode(mode)
    }

    @Suppress("NAME_SHADOWING")
    override fun symbolVariableValueMode(mode: SymbolVariableValueMode): View {
        return super.symbolVariableValueMode(mode)
    }

    @Suppress("NAME_SHADOWING")
    override fun symbolVariant(i1: Int): View {
        return super.symbolVariant(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun tabBarMinimizeBehavior(behavior: TabBarMinimizeBehavior): View {
        return super.tabBarMinimizeBehavior(behavior)
    }

    @Suppress("NAME_SHADOWING")
    override fun tabItem(function: () -> View): View {
        return super.tabItem(function)
    }

    @Suppress("NAME_SHADOWING")
    override fun tabPlacement(placement: TabPlacement): View {
        return super.tabPlacement(placement)
    }

    @Suppress("NAME_SHADOWING")
    override fun tabViewBottomAccessory(function: () -> View): View {
        return super.tabViewBottomAccessory(function)
    }

    @Suppress("NAME_SHADOWING")
    override fun tabViewStyle(i1: Int, integer: Int?): View {
        return super.tabViewStyle(i1, integer)
    }

    @Suppress("NAME_SHADOWING")
    override fun tabViewTransitions(function: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View {
        return super.tabViewTransitions(function)
    }

    @Suppress("NAME_SHADOWING")
    override fun tableColumnHeaders(visibility: Visibility): View {
        return super.tableColumnHeaders(visibility)
    }

    @Suppress("NAME_SHADOWING")
    override fun tableStyle(style: TableStyle): View {
        return super.tableStyle(style)
    }

    @Suppress("NAME_SHADOWING")
    override fun tag(o: Any?): View {
        return super.tag(o)
    }

    @Suppress("NAME_SHADOWING")
    override fun task(o: Any?, function: (CompletionHandler) -> Unit): View {
        return super.task(o, function)
    }

    @Suppress("NAME_SHADOWING")
    override fun textCase(c: Text.Case): View {
        return super.textCase(c)
    }

    @Suppress("NAME_SHADOWING")
    override fun textContentType(i1: Int): View {
        return super.textContentType(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun textEditorStyle(i1: Int): View {
        return super.textEditorStyle(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun textFieldContentPadding(d1: Double, d2: Double, d3: Double, d4: Double): View {
        return super.textFieldContentPadding(d1, d2, d3, d4)
    }

    @Suppress("NAME_SHADOWING")
    override fun textFieldStyle(i1: Int): View {
        return super.textFieldStyle(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun textInputAutocapitalization(integer: Int?): View {
        return super.textInputAutocapitalization(integer)
    }

    @Suppress("NAME_SHADOWING")
    override fun textInputFormattingControlVisibility(visibility: Visibility, set: TextInputFormattingControlPlacement.Set): View {
        return super.textInputFormattingControlVisibility(visibility, set)
    }

    @Suppress("NAME_SHADOWING")
    override fun textScale(scale: Text.Scale, z: Boolean): View {
        return super.textScale(scale, z)
    }

    @Suppress("NAME_SHADOWING")
    override fun textSelection(selectability: TextSelectability): View {
        return super.textSelection(selectability)
    }

    @Suppress("NAME_SHADOWING")
    override fun tint(color: Color): View {
        return super.tint(color)
    }

    @Suppress("NAME_SHADOWING")
    override fun toggleStyle(style: ToggleStyle): View {
        return super.toggleStyle(style)
    }

    @Suppress("NAME_SHADOWING")
    override fun toolbar(s: String, function: () -> View): View {
        return super.toolbar(s, function)
    }

    @Suppress("NAME_SHADOWING")
    override fun toolbarBackground(style: ShapeStyle): View {
        return super.toolbarBackground(style)
    }

    @Suppress("NAME_SHADOWING")
    override fun toolbarBackgroundVisibility(i1: Int, array: Array<Int>): View {
        return super.toolbarBackgroundVisibility(i1, array)
    }

    @Suppress("NAME_SHADOWING")
    override fun toolbarColorScheme(integer: Int?, array: Array<Int>): View {
        return super.toolbarColorScheme(integer, array)
    }

    @Suppress("NAME_SHADOWING")
    override fun toolbarRole(role: ToolbarRole): View {
        return super.toolbarRole(role)
    }

    @Suppress("NAME_SHADOWING")
    override fun toolbarTitleDisplayMode(i1: Int): View {
        return super.toolbarTitleDisplayMode(i1)
    }

    @Suppress("NAME_SHADOWING")
    override fun toolbarTitleMenu(function: () -> View): View {
        return super.toolbarTitleMenu(function)
    }

    @Suppress("NAME_SHADOWING")
    override fun toolbarVisibility(i1: Int, array: Array<Int>): View {
        return super.toolbarVisibility(i1, array)
    }

    @Suppress("NAME_SHADOWING")
    override fun tracking(d1: Double): View {
        return super.tracking(d1)
    }

    @Suppress("NAME_SHADOWING")
    override fun transformEffect(o: Any?): View {
        return super.transformEffect(o)
    }

    @Suppress("NAME_SHADOWING")
    override fun <V> transformEnvironment(o: Any?, function: (InOut<V>) -> Unit): View {
        return super.transformEnvironment(o, function)
    }

    @Suppress("NAME_SHADOWING")
    override fun transition(transition: AnyTransition): View {
        return super.transition(transition)
    }

    @Suppress("NAME_SHADOWING")
    override fun truncationMode(mode: Text.TruncationMode): View {
        return super.truncationMode(mode)
    }

    @Suppress("NAME_SHADOWING")
    override fun typeSelectEquivalent(s: String): View {
        return super.typeSelectEquivalent(s)
    }

    @Suppress("NAME_SHADOWING")
    override fun underline(z: Boolean, pattern: Text.LineStyle.Pattern, color: Color): View {
        return super.underline(z, pattern, color)
    }

    @Suppress("NAME_SHADOWING")
    override fun unredacted(): View {
        return super.unredacted()
    }

    @Suppress("NAME_SHADOWING")
    override fun <P> userActivity(s: String, o: P, function: (P, Any?) -> Unit): View {
        return super.userActivity(s, o, function)
    }

    /**
     * Like didmutate, this adds nothing. onDone's setter calls it before writing the field, so any
     * work added here runs ahead of every onDone change.
     */
    override fun willmutate() {
        super.willmutate()
    }

    @Suppress("NAME_SHADOWING")
    override fun writingDirection(strategy: Text.WritingDirectionStrategy): View {
        return super.writingDirection(strategy)
    }

    @Suppress("NAME_SHADOWING")
    override fun zIndex(d1: Double): View {
        return super.zIndex(d1)
    }

    /**
     * The Composable annotation must stay on this override, because the call to super.Compose is
     * itself composable. The result is whatever View's default Compose returns for this instance.
     */
    @androidx.compose.runtime.Composable
    override fun Compose(context: ComposeContext): ComposeResult {
        return super.Compose(context)
    }

    @Suppress("NAME_SHADOWING")
    override fun accessibilityAction(function: () -> Unit, function1: () -> View): View {
        return super.accessibilityAction(function, function1)
    }

    @Suppress("NAME_SHADOWING")
    override fun accessibilityActivationPoint(point: UnitPoint): View {
        return super.accessibilityActivationPoint(point)
    }

    @Suppress("NAME_SHADOWING")
    override fun accessibilityAddTraits(traits: AccessibilityTraits): View {
        return super.accessibilityAddTraits(traits)
    }

    @Suppress("NAME_SHADOWING")
    override fun accessibilityCustomContent(resource: LocalizedStringResource, resource1: LocalizedStringResource, o: Any?): View {
        return super.accessibilityCustomContent(resource, resource1, o)
    }

    @Suppress("NAME_SHADOWING")
    override fun <Value> accessibilityFocused(o: Any?, o1: Value): View {
        return super.accessibilityFocused(o, o1)
    }

    @Suppress("NAME_SHADOWING")
    override fun accessibilityHeading(level: AccessibilityHeadingLevel): View {
        return super.accessibilityHeading(level)
    }

    @Suppress("NAME_SHADOWING")
    override fun accessibilityHint(resource: LocalizedStringResource): View {
        return super.accessibilityHint(resource)
    }

    @Suppress("NAME_SHADOWING")
    override fun accessibilityLabel(resource: LocalizedStringResource, z: Boolean): View {
        return super.accessibilityLabel(resource, z)
    }

    @Suppress("NAME_SHADOWING")
    override fun accessibilityRotor(s: String, array: Array<IntRange>): View {
        return super.accessibilityRotor(s, array)
    }

    @Suppress("NAME_SHADOWING")
    override fun <V> accessibilityShowsLargeContentViewer(function: () -> View): View {
        return super.accessibilityShowsLargeContentViewer(function)
    }

    @Suppress("NAME_SHADOWING")
    override fun accessibilityValue(resource: LocalizedStringResource): View {
        return super.accessibilityValue(resource)
    }

    @Suppress("NAME_SHADOWING")
    override fun <T> alert(s: String, binding: Binding<Boolean>, o: T, function: (T) -> View, function1: (T) -> View): View {
        return super.alert(s, binding, o, function, function1)
    }

    @Suppress("NAME_SHADOWING")
    override fun animation(animation: Animation, o: Any?): View {
        return super.animation(animation, o)
    }

    @Suppress("NAME_SHADOWING")
    override fun aspectRatio(d1: Double?, mode: ContentMode): View {
        return super.aspectRatio(d1, mode)
    }

    @Suppress("NAME_SHADOWING")
    override fun background(alignment: Alignment, function: () -> View): View {
        return super.background(alignment, function)
    }

    @Suppress("NAME_SHADOWING")
    override fun badge(s: String): View {
        return super.badge(s)
    }

    @Suppress("NAME_SHADOWING")
    override fun badgeProminence(prominence: BadgeProminence): View {
        return super.badgeProminence(prominence)
    }

    @Suppress("NAME_SHADOWING")
    override fun blendMode(mode: BlendMode): View {
        return super.blendMode(mode)
    }

    @Suppress("NAME_SHADOWING")
    override fun buttonStyle(style: ButtonStyle): View {
        return super.buttonStyle(style)
    }

    @Suppress("NAME_SHADOWING")
    override fun clipShape(shape: Shape, z: Boolean, z1: Boolean): View {
        return super.clipShape(shape, z, z1)
    }

    @Suppress("NAME_SHADOWING")
    override fun colorScheme(scheme: ColorScheme): View {
        return super.colorScheme(scheme)
    }

    @Suppress("NAME_SHADOWING")
    override fun <S> composeModifier(d1: KClass<*>, function: (S, Modifier) -> Modifier): View {
        return super.composeModifier(d1, function)
    }

    @Suppress("NAME_SHADOWING")
    override fun <T> confirmationDialog(s: String, binding: Binding<Boolean>, visibility: Visibility, o: T, function: (T) -> View, function1: (T) -> View): View {
        return super.confirmationDialog(s, binding, visibility, o, function, function1)
    }

    @Suppress("NAME_SHADOWING")
    override fun containerBackground(style: ShapeStyle, placement: ContainerBackgroundPlacement): View {
        return super.containerBackground(style, placement)
    }

    @Suppress("NAME_SHADOWING")
    override fun containerRelativeFrame(set: Axis.Set, alignment: Alignment): View {
        return super.containerRelativeFrame(set, alignment)
    }

    @Suppress("NAME_SHADOWING")
    override fun contentMargins(i1: Int, d1: Double, d2: Double, d3: Double, d4: Double, i2: Int): View {
        return super.contentMargins(i1, d1, d2, d3, d4, i2)
    }

    @Suppress("NAME_SHADOWING")
    override fun contentShape(shape: Shape, z: Boolean): View {
        return super.contentShape(shape, z)
    }

    @Suppress("NAME_SHADOWING")
    override fun contextMenu(function: () -> View, function1: () -> View): View {
        return super.contextMenu(function, function1)
    }

    @Suppress("NAME_SHADOWING")
    override fun datePickerStyle(style: DatePickerStyle): View {
        return super.datePickerStyle(style)
    }

    @Suppress("NAME_SHADOWING")
    override fun dialogSuppressionToggle(binding: Binding<Boolean>): View {
        return super.dialogSuppressionToggle(binding)
    }

    @Suppress("NAME_SHADOWING")
    override fun dragContainer(d1: KClass<*>, function: (Any?) -> Any?, id: Namespace.ID, function1: (Any?) -> Collection<*>?): View {
        return super.dragContainer(d1, function, id, function1)
    }

    @Suppress("NAME_SHADOWING")
    override fun drawingGroup(z: Boolean, mode: ColorRenderingMode): View {
        return super.drawingGroup(z, mode)
    }

    /**
     * Private and set only by the constructor, which defaults it to a new SaveSlotManager; scopy
     * passes this same reference to the copy.
     */
    private var saveSlots: SaveSlotManager

    /**
     * Null when the instance is built without a slot. Like renameText below, it has no setter
     * hooks, so changing it does not call willmutate or didmutate.
     */
    private var renamingSlot: Int?

    private var renameText: String?
}
