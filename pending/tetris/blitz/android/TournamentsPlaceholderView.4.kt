package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.reflect.KClass
import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.lib.Array
import skip.lib.Collection
import skip.lib.Error
import skip.lib.InOut
import skip.lib.MutableStruct
import skip.lib.Result
import skip.lib.Set
import skip.lib.sref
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
import skip.ui.DynamicTypeSize
import skip.ui.Edge
import skip.ui.Font
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.Namespace
import skip.ui.NavDisplayTransitionOptions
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
import skip.ui.View
import skip.ui.Visibility

/**
 * Implements both View and MutableStruct. Every View override below forwards its arguments
 * unchanged to the View default through super<View>, so this type adds no modifier behaviour of
 * its own. Only the three properties backed by bindings and onBack carry state.
 */
internal class TournamentsPlaceholderView: View, MutableStruct {
    /**
     * Forwards to the View default unchanged. The super<View> qualifier picks View's
     * implementation explicitly, and the same pattern repeats for each override that follows.
     */
    override fun scrollContentBackground(visibility: Int): View {
        return super<View>.scrollContentBackground(visibility)
    }

    override fun scrollDisabled(disabled: Boolean): View {
        return super<View>.scrollDisabled(disabled)
    }

    override fun scrollDismissesKeyboard(mode: Int): View {
        return super<View>.scrollDismissesKeyboard(mode)
    }

    override fun scrollEdgeEffectDisabled(disabled: Boolean, edges: Edge.Set): View {
        return super<View>.scrollEdgeEffectDisabled(disabled, edges)
    }

    override fun scrollEdgeEffectStyle(style: ScrollEdgeEffectStyle, edges: Edge.Set): View {
        return super<View>.scrollEdgeEffectStyle(style, edges)
    }

    override fun scrollIndicators(visibility: Int, axes: Int): View {
        return super<View>.scrollIndicators(visibility, axes)
    }

    override fun scrollIndicatorsFlash(trigger: Any): View {
        return super<View>.scrollIndicatorsFlash(trigger)
    }

    /**
     * The position is passed as a getter and setter pair of Any? closures rather than a Binding.
     * Both closures are forwarded untouched.
     */
    override fun scrollPosition(getValue: () -> Any?, setValue: (Any?) -> Unit): View {
        return super<View>.scrollPosition(getValue, setValue)
    }

    override fun scrollTarget(isEnabled: Boolean): View {
        return super<View>.scrollTarget(isEnabled)
    }

    override fun scrollTargetBehavior(behavior: ScrollTargetBehavior): View {
        return super<View>.scrollTargetBehavior(behavior)
    }

    override fun scrollTargetLayout(isEnabled: Boolean): View {
        return super<View>.scrollTargetLayout(isEnabled)
    }

    override fun searchToolbarBehavior(behavior: SearchToolbarBehavior): View {
        return super<View>.searchToolbarBehavior(behavior)
    }

    /**
     * Search text is passed as a getter and setter pair, and prompt may be null. All three are
     * forwarded as given.
     */
    override fun searchable(getText: () -> String, setText: (String) -> Unit, prompt: Text?): View {
        return super<View>.searchable(getText, setText, prompt)
    }

    override fun sectionActions_2(content: () -> View): View {
        return super<View>.sectionActions_2(content)
    }

    override fun sectionIndexLabel(label: String): View {
        return super<View>.sectionIndexLabel(label)
    }

    override fun selectionDisabled(isDisabled: Boolean): View {
        return super<View>.selectionDisabled(isDisabled)
    }

    override fun sensoryFeedback(feedback: Int, trigger: Any): View {
        return super<View>.sensoryFeedback(feedback, trigger)
    }

    override fun sensoryFeedbackClosure(trigger: Any, feedback: (Any, Any) -> Int?): View {
        return super<View>.sensoryFeedbackClosure(trigger, feedback)
    }

    override fun shadow(color: Color, x: Double, y: Double, radius: Double): View {
        return super<View>.shadow(color, x, y, radius)
    }

    /**
     * Presentation state is a getter and setter pair, and onDismissAction may be null. All four
     * arguments go to View's sheet unchanged.
     */
    override fun sheet(isPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, onDismissAction: (() -> Unit)?, content: View): View {
        return super<View>.sheet(isPresented, setIsPresented, onDismissAction, content)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, mask: GestureMask): View {
        return super<View>.simultaneousGesture(gesture, mask)
    }

    override fun speechAdjustedPitch(pitch: Double): View {
        return super<View>.speechAdjustedPitch(pitch)
    }

    override fun speechAlwaysIncludesPunctuation(enabled: Boolean): View {
        return super<View>.speechAlwaysIncludesPunctuation(enabled)
    }

    override fun speechAnnouncementsQueued(enabled: Boolean): View {
        return super<View>.speechAnnouncementsQueued(enabled)
    }

    override fun speechSpellsOutCharacters(enabled: Boolean): View {
        return super<View>.speechSpellsOutCharacters(enabled)
    }

    override fun springLoadingBehavior(behavior: SpringLoadingBehavior): View {
        return super<View>.springLoadingBehavior(behavior)
    }

    override fun statusBarHidden(hidden: Boolean): View {
        return super<View>.statusBarHidden(hidden)
    }

    override fun strikethrough(enabled: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View {
        return super<View>.strikethrough(enabled, pattern, color)
    }

    override fun subcomposeAsyncImage(enabled: Boolean): View {
        return super<View>.subcomposeAsyncImage(enabled)
    }

    override fun submitLabel(label: Int): View {
        return super<View>.submitLabel(label)
    }

    override fun submitScope(enabled: Boolean): View {
        return super<View>.submitScope(enabled)
    }

    override fun swipeActions(edge: Int, allowsFullSwipe: Boolean, content: View): View {
        return super<View>.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolColorRenderingMode(mode: SymbolColorRenderingMode): View {
        return super<View>.symbolColorRenderingMode(mode)
    }

    override fun symbolEffect(effect: Any, options: Any, value: Any): View {
        return super<View>.symbolEffect(effect, options, value)
    }

    override fun symbolEffectsRemoved(removed: Boolean): View {
        return super<View>.symbolEffectsRemoved(removed)
    }

    override fun symbolRenderingMode(mode: SymbolRenderingMode?): View {
        return super<View>.symbolRenderingMode(mode)
    }

    override fun symbolVariableValueMode(mode: SymbolVariableValueMode): View {
        return super<View>.symbolVariableValueMode(mode)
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

    override fun tabViewStyle(style: Int, identifier: Int?): View {
        return super<View>.tabViewStyle(style, identifier)
    }

    override fun tabViewTransitions(transitions: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View {
        return super<View>.tabViewTransitions(transitions)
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

    override fun task(id: Any, action: (CompletionHandler) -> Unit): View {
        return super<View>.task(id, action)
    }

    override fun textCase(case: Text.Case?): View {
        return super<View>.textCase(case)
    }

    override fun textContentType(type: Int): View {
        return super<View>.textContentType(type)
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

    override fun textInputAutocapitalization(mode: Int?): View {
        return super<View>.textInputAutocapitalization(mode)
    }

    override fun textInputFormattingControlVisibility(visibility: Visibility, placements: TextInputFormattingControlPlacement.Set): View {
        return super<View>.textInputFormattingControlVisibility(visibility, placements)
    }

    override fun textScale(scale: Text.Scale, isEnabled: Boolean): View {
        return super<View>.textScale(scale, isEnabled)
    }

    override fun textSelection(selectability: TextSelectability): View {
        return super<View>.textSelection(selectability)
    }

    override fun tint(tint: Color?): View {
        return super<View>.tint(tint)
    }

    override fun toggleStyle(style: ToggleStyle): View {
        return super<View>.toggleStyle(style)
    }

    override fun toolbar(id: String, content: () -> View): View {
        return super<View>.toolbar(id, content)
    }

    override fun toolbarBackground(style: ShapeStyle?): View {
        return super<View>.toolbarBackground(style)
    }

    /**
     * bars is a skip.lib.Array of Int, not a Kotlin array. It is forwarded without being read, and
     * so are the bars arguments of toolbarColorScheme and toolbarVisibility.
     */
    override fun toolbarBackgroundVisibility(visibility: Int, bars: Array<Int>): View {
        return super<View>.toolbarBackgroundVisibility(visibility, bars)
    }

    override fun toolbarColorScheme(scheme: Int?, bars: Array<Int>): View {
        return super<View>.toolbarColorScheme(scheme, bars)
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

    override fun tracking(value: Double): View {
        return super<View>.tracking(value)
    }

    override fun transformEffect(effect: Any): View {
        return super<View>.transformEffect(effect)
    }

    /**
     * The transform receives an InOut<V> so it can replace the environment value in place. This
     * override only passes it through.
     */
    override fun <V> transformEnvironment(keyPath: Any, transform: (InOut<V>) -> Unit): View {
        return super<View>.transformEnvironment(keyPath, transform)
    }

    override fun transition(transition: AnyTransition): View {
        return super<View>.transition(transition)
    }

    override fun truncationMode(mode: Text.TruncationMode): View {
        return super<View>.truncationMode(mode)
    }

    override fun typeSelectEquivalent(string: String?): View {
        return super<View>.typeSelectEquivalent(string)
    }

    override fun underline(enabled: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View {
        return super<View>.underline(enabled, pattern, color)
    }

    override fun unredacted(): View {
        return super<View>.unredacted()
    }

    /**
     * element may be null. update is forwarded with it, and nothing here checks whether element is
     * present.
     */
    override fun <P> userActivity(activityType: String, element: P?, update: (P, Any) -> Unit): View {
        return super<View>.userActivity(activityType, element, update)
    }

    /**
     * Uses the MutableStruct implementation, qualified with super<MutableStruct>, rather than
     * anything from View. The onBack setter calls this before each write.
     */
    override fun willmutate() {
        super<MutableStruct>.willmutate()
    }

    override fun writingDirection(direction: Text.WritingDirectionStrategy): View {
        return super<View>.writingDirection(direction)
    }

    override fun zIndex(value: Double): View {
        return super<View>.zIndex(value)
    }

    @Composable
    override fun Compose(context: ComposeContext): ComposeResult {
        return super<View>.Compose(context)
    }

    override fun accessibilityAction(handler: () -> Unit, label: () -> View): View {
        return super<View>.accessibilityAction(handler, label)
    }

    override fun accessibilityActivationPoint(point: UnitPoint?): View {
        return super<View>.accessibilityActivationPoint(point)
    }

    override fun accessibilityAddTraits(traits: AccessibilityTraits): View {
        return super<View>.accessibilityAddTraits(traits)
    }

    override fun accessibilityCustomContent(key: LocalizedStringResource, value: LocalizedStringResource, importance: Any): View {
        return super<View>.accessibilityCustomContent(key, value, importance)
    }

    override fun <Value> accessibilityFocused(condition: Any, equals: Value): View {
        return super<View>.accessibilityFocused(condition, equals)
    }

    override fun accessibilityHeading(level: AccessibilityHeadingLevel): View {
        return super<View>.accessibilityHeading(level)
    }

    override fun accessibilityHint(hint: LocalizedStringResource): View {
        return super<View>.accessibilityHint(hint)
    }

    override fun accessibilityLabel(label: LocalizedStringResource, isHidden: Boolean): View {
        return super<View>.accessibilityLabel(label, isHidden)
    }

    /**
     * ranges is a skip.lib.Array of IntRange and is forwarded as given, whether it is empty or
     * not.
     */
    override fun accessibilityRotor(label: String, ranges: Array<IntRange>): View {
        return super<View>.accessibilityRotor(label, ranges)
    }

    override fun <V> accessibilityShowsLargeContentViewer(content: (() -> View)?): View {
        return super<View>.accessibilityShowsLargeContentViewer(content)
    }

    override fun accessibilityValue(valueDescription: LocalizedStringResource): View {
        return super<View>.accessibilityValue(valueDescription)
    }

    /**
     * presenting may be null and message may be null. actions takes a non-null T while message
     * takes T?, and both are forwarded unchanged.
     */
    override fun <T> alert(title: String, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View, message: ((T?) -> View)?): View {
        return super<View>.alert(title, isPresented, presenting, actions, message)
    }

    override fun animation(animation: Animation?, value: Any): View {
        return super<View>.animation(animation, value)
    }

    override fun aspectRatio(ratio: Double?, contentMode: ContentMode): View {
        return super<View>.aspectRatio(ratio, contentMode)
    }

    override fun background(alignment: Alignment, content: () -> View): View {
        return super<View>.background(alignment, content)
    }

    override fun badge(text: String): View {
        return super<View>.badge(text)
    }

    override fun badgeProminence(prominence: BadgeProminence): View {
        return super<View>.badgeProminence(prominence)
    }

    override fun blendMode(mode: BlendMode): View {
        return super<View>.blendMode(mode)
    }

    override fun buttonStyle(style: ButtonStyle): View {
        return super<View>.buttonStyle(style)
    }

    override fun clipShape(shape: Shape, isEnabled: Boolean, antialiased: Boolean): View {
        return super<View>.clipShape(shape, isEnabled, antialiased)
    }

    override fun colorScheme(colorScheme: ColorScheme): View {
        return super<View>.colorScheme(colorScheme)
    }

    /**
     * stateType is an untyped KClass<*> and modify is generic in S, so the two are not checked
     * against each other here.
     */
    override fun <S> composeModifier(stateType: KClass<*>, modify: (S, Modifier) -> Modifier): View {
        return super<View>.composeModifier(stateType, modify)
    }

    override fun <T> confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T?) -> View, message: ((T?) -> View)?): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, presenting, actions, message)
    }

    override fun containerBackground(fill: ShapeStyle, placement: ContainerBackgroundPlacement): View {
        return super<View>.containerBackground(fill, placement)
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

    override fun contextMenu(menuItems: () -> View, preview: (() -> View)?): View {
        return super<View>.contextMenu(menuItems, preview)
    }

    override fun datePickerStyle(style: DatePickerStyle): View {
        return super<View>.datePickerStyle(style)
    }

    override fun dialogSuppressionToggle(isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(isSuppressed)
    }

    /**
     * items returns a skip.lib.Collection and namespace may be null. All four arguments go to
     * View's dragContainer unchanged.
     */
    override fun dragContainer(type: KClass<*>, itemID: (Any) -> Any, namespace: Namespace.ID?, items: (Any) -> Collection<*>): View {
        return super<View>.dragContainer(type, itemID, namespace, items)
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

    override fun environmentObject(type: KClass<*>, value: Any): View {
        return super<View>.environmentObject(type, value)
    }

    /**
     * The completion callback receives a Result of URL or Error. Both it and onCancellation are
     * forwarded without being called here.
     */
    override fun fileMover(isPresented: Binding<Boolean>, file: URL, onCompletion: (Result<URL, Error>) -> Unit, onCancellation: () -> Unit): View {
        return super<View>.fileMover(isPresented, file, onCompletion, onCancellation)
    }

    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View {
        return super<View>.fixedSize(horizontal, vertical)
    }

    override fun <Value> focused(binding: Binding<Value?>, equals: Value): View {
        return super<View>.focused(binding, equals)
    }

    override fun fontDesign(design: Font.Design?): View {
        return super<View>.fontDesign(design)
    }

    override fun fontWeight(weight: Font.Weight?): View {
        return super<View>.fontWeight(weight)
    }

    override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle?): View {
        return super<View>.foregroundStyle(primary, secondary)
    }

    /**
     * Every size argument is nullable and is forwarded as given, including nulls. Only alignment
     * is required.
     */
    override fun frame(width: Double?, minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, maxHeight: Double?, alignment: Alignment): View {
        return super<View>.frame(width, minWidth, idealWidth, maxWidth, minHeight, maxHeight, alignment)
    }

    override fun fullScreenCover(isPresented: Binding<Boolean>, onDismiss: (() -> Unit)?, content: () -> View): View {
        return super<View>.fullScreenCover(isPresented, onDismiss, content)
    }

    override fun <V> gesture(gesture: Gesture<V>, isEnabled: Boolean): View {
        return super<View>.gesture(gesture, isEnabled)
    }

    /**
     * Writes are wrapped in willmutate() before and didmutate() after, so the change to the stored
     * closure is always bracketed by the MutableStruct hooks. Keep the two calls around the
     * assignment and in this order; moving the write outside the pair would leave the hooks
     * unaware of it.
     */
    internal var onBack: () -> Unit
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * This has no storage of its own. Reads and writes go straight through _settings.wrappedValue,
     * so the value lives in the Bindable wrapper rather than in this struct. Unlike onBack,
     * setting it does not call willmutate() or didmutate().
     */
    internal var settings: GameSettings
        get() = _settings.wrappedValue
        set(newValue) {
            _settings.wrappedValue = newValue
        }

    /**
     * Backed by the _acceptedOccurrenceIDs binding. A write goes to the binding's source, not a
     * field here. The new set passes through sref() before it is stored, as leaderboardTournament
     * does; settings does not.
     */
    internal var acceptedOccurrenceIDs: Set<String>
        get() = _acceptedOccurrenceIDs.wrappedValue
        set(newValue) {
            _acceptedOccurrenceIDs.wrappedValue = newValue.sref()
        }

    /**
     * Backed by the _leaderboardTournament binding. Null is a legal value because the binding is
     * typed HostedTournament?. The value passes through sref() before it reaches the binding.
     */
    internal var leaderboardTournament: HostedTournament?
        get() = _leaderboardTournament.wrappedValue
        set(newValue) {
            _leaderboardTournament.wrappedValue = newValue.sref()
        }

    /**
     * Holds the Bindable behind settings. Replacing this wrapper changes which source the settings
     * accessor reads from and writes to.
     */
    internal var _settings: Bindable<GameSettings>

    /**
     * Holds the Binding behind acceptedOccurrenceIDs. Reads and writes of the plain property use
     * wrappedValue on whatever binding is held here.
     */
    internal var _acceptedOccurrenceIDs: Binding<Set<String>>

    /**
     * Holds the optional-tournament Binding behind leaderboardTournament, used the same way as
     * _acceptedOccurrenceIDs.
     */
    internal var _leaderboardTournament: Binding<HostedTournament?>

    /**
     * MutableStruct counter, starting at zero for a new instance.
     */
    override var smutatingcount = 0

    /**
     * MutableStruct update callback. It is null until something assigns it.
     */
    override var supdate: ((Any) -> Unit)? = null
}
