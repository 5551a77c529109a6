package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.reflect.KClass
import skip.foundation.LocalizedStringResource
import skip.lib.Array
import skip.lib.Collection
import skip.lib.InOut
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
import skip.ui.DynamicTypeSize
import skip.ui.Edge
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.HorizontalEdge
import skip.ui.Namespace
import skip.ui.NavDisplayTransitionOptions
import skip.ui.PresentationAdaptation
import skip.ui.PresentationBackgroundInteraction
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
 * Every member except the settings pair passes its arguments unchanged to View and returns View's
 * result. This type therefore looks and behaves like the base View, and differs only in the
 * GameSettings binding it carries.
 */
internal class DailyChallengesView: View {
    @Composable
    override fun Compose(composectx: ComposeContext): ComposeResult {
        return super.Compose(composectx)
    }

    /**
     * This binding can change in two ways. set_settings swaps the binding object, while
     * setSettings writes a value through whichever binding is current. Code that holds the same
     * Bindable sees values written by setSettings, but it does not see a swap.
     */
    private var _settings: Bindable<GameSettings>

    /**
     * The forwarding overrides from here on add no behavior. Deleting one leaves calls resolving
     * to View's own version with the same result.
     */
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

    override fun presentationDetents(preferredDetentIdentifiers: Array<Int>?, largestUndimmedDetentIdentifier: Array<Double>): View {
        return super.presentationDetents(preferredDetentIdentifiers, largestUndimmedDetentIdentifier)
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

    /**
     * The action is a suspend lambda, so it may suspend. It reaches View untouched.
     */
    override fun refreshable(action: suspend () -> Unit): View {
        return super.refreshable(action)
    }

    override fun renameAction(perform: Any): View {
        return super.renameAction(perform)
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

    override fun scrollPosition(get: () -> Any, set: (Any) -> Unit): View {
        return super.scrollPosition(get, set)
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

    override fun searchable(text: () -> String, isPresented: (String) -> Unit, prompt: Text): View {
        return super.searchable(text, isPresented, prompt)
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
     * This writes through wrappedValue instead of replacing _settings. The new GameSettings lands
     * in the storage the binding wraps, so anyone sharing that binding sees it. If set_settings
     * ran first, the write reaches only the newer binding.
     */
    internal fun setSettings(newValue: GameSettings) {
        _settings.wrappedValue = newValue
    }

    /**
     * This replaces the binding itself. The old Bindable keeps its last value, and later
     * setSettings calls no longer reach it. When both calls are needed, call this one before
     * setSettings so the value lands in the intended binding.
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

    override fun strikethrough(active: Boolean, pattern: Text.LineStyle.Pattern, color: Color): View {
        return super.strikethrough(active, pattern, color)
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

    override fun task(priority: Any, action: (CompletionHandler) -> Unit): View {
        return super.task(priority, action)
    }

    override fun textCase(textCase: Text.Case): View {
        return super.textCase(textCase)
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

    override fun tint(tint: Color): View {
        return super.tint(tint)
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

    override fun underline(active: Boolean, pattern: Text.LineStyle.Pattern, color: Color): View {
        return super.underline(active, pattern, color)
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

    /**
     * named may be null, and a null is handed to View as is.
     */
    override fun accessibilityAction(named: (() -> Unit)?, actionHandler: () -> View): View {
        return super.accessibilityAction(named, actionHandler)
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

    override fun <Value> accessibilityFocused(binding: Any, equals: Value): View {
        return super.accessibilityFocused(binding, equals)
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
        return super.accessibilityShowsLargeContentViewer(largeContentView)
    }

    override fun accessibilityValue(valueDescription: LocalizedStringResource): View {
        return super.accessibilityValue(valueDescription)
    }

    /**
     * data and both closures share the type T, so a closure that expects a different type than
     * data is rejected at compile time.
     */
    override fun <T> alert(titleString: String, isPresented: Binding<Boolean>, data: T, titleKey: (T) -> View, message: (T) -> View): View {
        return super.alert(titleString, isPresented, data, titleKey, message)
    }

    override fun animation(animation: Animation, value: Any): View {
        return super.animation(animation, value)
    }

    override fun aspectRatio(aspectRatio: Double?, contentMode: ContentMode): View {
        return super.aspectRatio(aspectRatio, contentMode)
    }

    override fun background(alignment: Alignment, content: () -> View): View {
        return super.background(alignment, content)
    }

    override fun badge(count: String): View {
        return super.badge(count)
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

    /**
     * As with alert, data, actions and message must agree on T at compile time.
     */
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

    /**
     * The parameter is written `for` in backticks because for is a Kotlin keyword. Callers that
     * use named arguments must quote it the same way.
     */
    override fun dragContainer(`for`: KClass<*>, selection: (Any?) -> Any, container: Namespace.ID, action: (Any?) -> Collection<*>): View {
        return super.dragContainer(`for`, selection, container, action)
    }

    override fun drawingGroup(opaque: Boolean, colorMode: ColorRenderingMode): View {
        return super.drawingGroup(opaque, colorMode)
    }

    override fun dynamicTypeSize(dynamicTypeSize: DynamicTypeSize): View {
        return super.dynamicTypeSize(dynamicTypeSize)
    }

    /**
     * keyPath and value share V, so the compiler rejects a value whose type does not match what
     * keyPath accepts.
     */
    override fun <V> environment(keyPath: (V) -> Unit, value: V): View {
        return super.environment(keyPath, value)
    }
}
