package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.reflect.KClass
import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.lib.Array
import skip.lib.Collection
import skip.lib.InOut
import skip.lib.Result
import skip.ui.AccessibilityHeadingLevel
import skip.ui.AccessibilityTraits
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.Animation
import skip.ui.AnyTransition
import skip.ui.Axis
import skip.ui.BadgeProminence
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
import skip.ui.HorizontalEdge
import skip.ui.Namespace
import skip.ui.NavDisplayTransitionOptions
import skip.ui.SafeAreaRegions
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

// View modifier overrides, each forwarding its arguments unchanged to the default implementation in View.
@Suppress("NAME_SHADOWING", "PrivatePropertyName", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_PARAMETER", "UNUSED_VARIABLE", "DEPRECATION_ERROR", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "USELESS_CAST")
internal class BattleResultPreviewAlert: View {
    /**
     * Spacing may be null. It is forwarded as null rather than replaced here, so any default
     * spacing is decided by the base implementation.
     */
    override fun safeAreaBar(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaBar(edge, alignment, spacing, content)
    }

    /**
     * This has the same parameter shape as safeAreaBar, and a null spacing is forwarded unchanged.
     */
    override fun safeAreaInset(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaInset(edge, alignment, spacing, content)
    }

    override fun safeAreaPadding(length: Double): View {
        return super.safeAreaPadding(length)
    }

    override fun saturation(amount: Double): View {
        return super.saturation(amount)
    }

    /**
     * The scale pair comes before the anchor pair, and all four are Double. For example, (2.0,
     * 1.0, 0.5, 0.5) doubles the width about the centre, while a swap would instead give scaleY =
     * 0.5.
     */
    override fun scaleEffect(scaleX: Double, scaleY: Double, anchorX: Double, anchorY: Double): View {
        return super.scaleEffect(scaleX, scaleY, anchorX, anchorY)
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

    /**
     * The id getter may return null, and the action receives a non-null Any. Both are handed on
     * unchanged.
     */
    override fun scrollPosition(id: () -> Any?, action: (Any) -> Unit): View {
        return super.scrollPosition(id, action)
    }

    override fun scrollTarget(enabled: Boolean): View {
        return super.scrollTarget(enabled)
    }

    override fun scrollTargetBehavior(behavior: ScrollTargetBehavior): View {
        return super.scrollTargetBehavior(behavior)
    }

    override fun scrollTargetLayout(enabled: Boolean): View {
        return super.scrollTargetLayout(enabled)
    }

    override fun searchToolbarBehavior(behavior: SearchToolbarBehavior): View {
        return super.searchToolbarBehavior(behavior)
    }

    /**
     * The text getter and onChange form a read/write pair standing in for a binding. The prompt is
     * passed as Text, not as a String.
     */
    override fun searchable(text: () -> String, onChange: (String) -> Unit, prompt: Text): View {
        return super.searchable(text, onChange, prompt)
    }

    override fun sectionActions(content: () -> View): View {
        return super.sectionActions(content)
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

    /**
     * The closure's Int result is produced by the caller and is not read at this level.
     */
    override fun sensoryFeedbackClosure(trigger: Any, closure: (Any, Any) -> Int): View {
        return super.sensoryFeedbackClosure(trigger, closure)
    }

    /**
     * Radius comes first, then the x and y offsets. All three are Double, so keep the positions
     * aligned with the base signature.
     */
    override fun shadow(color: Color, radius: Double, x: Double, y: Double): View {
        return super.shadow(color, radius, x, y)
    }

    /**
     * The sheet reads presentation through a getter and reports changes through onChange instead
     * of a Binding. Both must be forwarded together, or a dismissal would never reach the caller's
     * state.
     */
    override fun sheet(isPresented: () -> Boolean, onChange: (Boolean) -> Unit, onDismiss: () -> Unit, content: View): View {
        return super.sheet(isPresented, onChange, onDismiss, content)
    }

    /**
     * The gesture's value type V is carried through to the base call, and the mask is not altered.
     */
    override fun <V> simultaneousGesture(gesture: Gesture<V>, mask: GestureMask): View {
        return super.simultaneousGesture(gesture, mask)
    }

    override fun speechAdjustedPitch(pitch: Double): View {
        return super.speechAdjustedPitch(pitch)
    }

    override fun speechAlwaysIncludesPunctuation(enabled: Boolean): View {
        return super.speechAlwaysIncludesPunctuation(enabled)
    }

    override fun speechAnnouncementsQueued(enabled: Boolean): View {
        return super.speechAnnouncementsQueued(enabled)
    }

    override fun speechSpellsOutCharacters(enabled: Boolean): View {
        return super.speechSpellsOutCharacters(enabled)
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

    override fun subcomposeAsyncImage(enabled: Boolean): View {
        return super.subcomposeAsyncImage(enabled)
    }

    override fun submitLabel(label: Int): View {
        return super.submitLabel(label)
    }

    override fun submitScope(isActive: Boolean): View {
        return super.submitScope(isActive)
    }

    override fun swipeActions(edge: Int, allowsFullSwipe: Boolean, content: View): View {
        return super.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolColorRenderingMode(mode: SymbolColorRenderingMode): View {
        return super.symbolColorRenderingMode(mode)
    }

    /**
     * Effect, options and value are all Any, so a swap in their order would still compile.
     */
    override fun symbolEffect(effect: Any, options: Any, value: Any): View {
        return super.symbolEffect(effect, options, value)
    }

    override fun symbolEffectsRemoved(isRemoved: Boolean): View {
        return super.symbolEffectsRemoved(isRemoved)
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

    /**
     * A null index is forwarded unchanged alongside the style code.
     */
    override fun tabViewStyle(style: Int, index: Int?): View {
        return super.tabViewStyle(style, index)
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

    override fun tag(value: Any): View {
        return super.tag(value)
    }

    override fun task(id: Any, action: (CompletionHandler) -> Unit): View {
        return super.task(id, action)
    }

    override fun textCase(textCase: Text.Case): View {
        return super.textCase(textCase)
    }

    override fun textContentType(type: Int): View {
        return super.textContentType(type)
    }

    override fun textEditorStyle(style: Int): View {
        return super.textEditorStyle(style)
    }

    /**
     * The four insets are plain Doubles in top, leading, bottom, trailing order. A swap compiles
     * and shifts the padding to the wrong edge.
     */
    override fun textFieldContentPadding(top: Double, leading: Double, bottom: Double, trailing: Double): View {
        return super.textFieldContentPadding(top, leading, bottom, trailing)
    }

    override fun textFieldStyle(style: Int): View {
        return super.textFieldStyle(style)
    }

    /**
     * A null mode reaches the base implementation unchanged.
     */
    override fun textInputAutocapitalization(mode: Int?): View {
        return super.textInputAutocapitalization(mode)
    }

    override fun textInputFormattingControlVisibility(visibility: Visibility, placements: TextInputFormattingControlPlacement.Set): View {
        return super.textInputFormattingControlVisibility(visibility, placements)
    }

    override fun textScale(scale: Text.Scale, isEnabled: Boolean): View {
        return super.textScale(scale, isEnabled)
    }

    override fun textSelection(selectability: TextSelectability): View {
        return super.textSelection(selectability)
    }

    override fun tint(color: Color): View {
        return super.tint(color)
    }

    override fun toggleStyle(style: ToggleStyle): View {
        return super.toggleStyle(style)
    }

    override fun toolbar(title: String, content: () -> View): View {
        return super.toolbar(title, content)
    }

    override fun toolbarBackground(style: ShapeStyle): View {
        return super.toolbarBackground(style)
    }

    /**
     * The bars array is passed on as given, whether it is empty or holds null entries.
     */
    override fun toolbarBackgroundVisibility(visibility: Int, bars: Array<Int?>): View {
        return super.toolbarBackgroundVisibility(visibility, bars)
    }

    /**
     * A null scheme and the bars array are both forwarded without change.
     */
    override fun toolbarColorScheme(scheme: Int?, bars: Array<Int?>): View {
        return super.toolbarColorScheme(scheme, bars)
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

    /**
     * The bars array is forwarded as given, so an empty array reaches the base implementation as
     * empty.
     */
    override fun toolbarVisibility(visibility: Int, bars: Array<Int?>): View {
        return super.toolbarVisibility(visibility, bars)
    }

    override fun tracking(value: Double): View {
        return super.tracking(value)
    }

    override fun transformEffect(transform: Any): View {
        return super.transformEffect(transform)
    }

    /**
     * The transform mutates the environment value through InOut<V>. V is fixed by the transform
     * passed in.
     */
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

    override fun <P> userActivity(activityType: String, value: P, configure: (P, Any) -> Unit): View {
        return super.userActivity(activityType, value, configure)
    }

    override fun writingDirection(strategy: Text.WritingDirectionStrategy): View {
        return super.writingDirection(strategy)
    }

    override fun zIndex(value: Double): View {
        return super.zIndex(value)
    }

    @Composable
    override fun Compose(context: ComposeContext): ComposeResult {
        return super.Compose(context)
    }

    override fun accessibilityAction(action: () -> Unit, content: () -> View): View {
        return super.accessibilityAction(action, content)
    }

    override fun accessibilityActivationPoint(point: UnitPoint): View {
        return super.accessibilityActivationPoint(point)
    }

    override fun accessibilityAddTraits(traits: AccessibilityTraits): View {
        return super.accessibilityAddTraits(traits)
    }

    /**
     * isImportant is typed Any and is forwarded without inspection.
     */
    override fun accessibilityCustomContent(label: LocalizedStringResource, value: LocalizedStringResource, isImportant: Any): View {
        return super.accessibilityCustomContent(label, value, isImportant)
    }

    /**
     * The binding is typed Any here, while value keeps its generic type Value.
     */
    override fun <Value> accessibilityFocused(binding: Any, value: Value): View {
        return super.accessibilityFocused(binding, value)
    }

    override fun accessibilityHeading(level: AccessibilityHeadingLevel): View {
        return super.accessibilityHeading(level)
    }

    override fun accessibilityHint(hint: LocalizedStringResource): View {
        return super.accessibilityHint(hint)
    }

    override fun accessibilityLabel(label: LocalizedStringResource, isHidden: Boolean): View {
        return super.accessibilityLabel(label, isHidden)
    }

    /**
     * The ranges array is handed on unchanged, including when it is empty.
     */
    override fun accessibilityRotor(name: String, ranges: Array<IntRange>): View {
        return super.accessibilityRotor(name, ranges)
    }

    override fun <V> accessibilityShowsLargeContentViewer(content: () -> View): View {
        return super.accessibilityShowsLargeContentViewer(content)
    }

    override fun accessibilityValue(value: LocalizedStringResource): View {
        return super.accessibilityValue(value)
    }

    /**
     * The message comes before the actions here, and the same data value of type T is handed to
     * both builders. Both lambdas share a type, so argument order is the only thing keeping them
     * apart.
     */
    override fun <T> alert(title: String, isPresented: Binding<Boolean>, data: T, message: (T) -> View, actions: (T) -> View): View {
        return super.alert(title, isPresented, data, message, actions)
    }

    override fun animation(animation: Animation, value: Any): View {
        return super.animation(animation, value)
    }

    /**
     * A null ratio is passed through as-is.
     */
    override fun aspectRatio(ratio: Double?, mode: ContentMode): View {
        return super.aspectRatio(ratio, mode)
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

    override fun blendMode(mode: BlendMode): View {
        return super.blendMode(mode)
    }

    override fun buttonStyle(style: ButtonStyle): View {
        return super.buttonStyle(style)
    }

    override fun clipShape(shape: Shape, eoFill: Boolean, antialiased: Boolean): View {
        return super.clipShape(shape, eoFill, antialiased)
    }

    override fun colorScheme(scheme: ColorScheme): View {
        return super.colorScheme(scheme)
    }

    /**
     * S is taken from the transform's first parameter, and stateType is forwarded alongside it
     * unchanged.
     */
    override fun <S> composeModifier(stateType: KClass<*>, transform: (S, Modifier) -> Modifier): View {
        return super.composeModifier(stateType, transform)
    }

    /**
     * confirmationDialog takes actions before message, the reverse of alert. Both are (T) -> View,
     * so passing them in the wrong order still compiles but swaps the buttons and the body text.
     */
    override fun <T> confirmationDialog(title: String, isPresented: Binding<Boolean>, visibility: Visibility, data: T, actions: (T) -> View, message: (T) -> View): View {
        return super.confirmationDialog(title, isPresented, visibility, data, actions, message)
    }

    override fun containerBackground(style: ShapeStyle, placement: ContainerBackgroundPlacement): View {
        return super.containerBackground(style, placement)
    }

    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment): View {
        return super.containerRelativeFrame(axes, alignment)
    }

    /**
     * This uses the same top, leading, bottom, trailing order as textFieldContentPadding, between
     * two Int arguments. Mixing up placement and mode also compiles, because both are Int.
     */
    override fun contentMargins(placement: Int, top: Double, leading: Double, bottom: Double, trailing: Double, mode: Int): View {
        return super.contentMargins(placement, top, leading, bottom, trailing, mode)
    }

    override fun contentShape(shape: Shape, eoFill: Boolean): View {
        return super.contentShape(shape, eoFill)
    }

    /**
     * Both builders have the type () -> View. Menu items come first and the preview second.
     */
    override fun contextMenu(menuItems: () -> View, preview: () -> View): View {
        return super.contextMenu(menuItems, preview)
    }

    override fun datePickerStyle(style: DatePickerStyle): View {
        return super.datePickerStyle(style)
    }

    override fun dialogSuppressionToggle(isSuppressed: Binding<Boolean>): View {
        return super.dialogSuppressionToggle(isSuppressed)
    }

    /**
     * The payload and preview closures are passed on together with the namespace id. None of them
     * is invoked here.
     */
    override fun dragContainer(type: KClass<*>, payload: (Any) -> Any, id: Namespace.ID, preview: (Any) -> Collection<*>): View {
        return super.dragContainer(type, payload, id, preview)
    }

    override fun drawingGroup(opaque: Boolean, mode: ColorRenderingMode): View {
        return super.drawingGroup(opaque, mode)
    }

    override fun dynamicTypeSize(size: DynamicTypeSize): View {
        return super.dynamicTypeSize(size)
    }

    override fun <V> environment(keyPath: (V) -> Unit, value: V): View {
        return super.environment(keyPath, value)
    }

    override fun environmentObject(type: KClass<*>, obj: Any): View {
        return super.environmentObject(type, obj)
    }

    /**
     * The outcome of the move reaches onCompletion as a Result holding either a URL or a
     * skip.lib.Error. A cancel goes to the separate onCancel callback instead.
     */
    override fun fileMover(isPresented: Binding<Boolean>, file: URL, onCompletion: (Result<URL, skip.lib.Error>) -> Unit, onCancel: () -> Unit): View {
        return super.fileMover(isPresented, file, onCompletion, onCancel)
    }

    /**
     * Horizontal comes before vertical, and both are Boolean, so a swap compiles.
     */
    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View {
        return super.fixedSize(horizontal, vertical)
    }

    /**
     * The binding and the value it is compared against share the type Value and are forwarded as a
     * pair.
     */
    override fun <Value> focused(binding: Binding<Value>, equals: Value): View {
        return super.focused(binding, equals)
    }

    override fun fontDesign(design: Font.Design): View {
        return super.fontDesign(design)
    }

    override fun fontWeight(weight: Font.Weight): View {
        return super.fontWeight(weight)
    }

    override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle): View {
        return super.foregroundStyle(primary, secondary)
    }

    /**
     * All six size limits are Double? and are forwarded positionally. Swapping any two still
     * compiles and silently moves a width limit onto a height, or a min onto a max. Nulls pass
     * through as null, so unset limits stay unset here.
     */
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: Alignment): View {
        return super.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment)
    }

    /**
     * Unlike sheet, this takes a Binding directly, so presentation state travels in one object.
     */
    override fun fullScreenCover(isPresented: Binding<Boolean>, onDismiss: () -> Unit, content: () -> View): View {
        return super.fullScreenCover(isPresented, onDismiss, content)
    }

    /**
     * V is taken from the gesture argument and forwarded with the including flag unchanged.
     */
    override fun <V> gesture(gesture: Gesture<V>, including: Boolean): View {
        return super.gesture(gesture, including)
    }

    override fun help(text: LocalizedStringResource): View {
        return super.help(text)
    }

    /**
     * This has the same signature as gesture. Only the priority differs, and that is decided by
     * the base implementation.
     */
    override fun <V> highPriorityGesture(gesture: Gesture<V>, including: Boolean): View {
        return super.highPriorityGesture(gesture, including)
    }

    override fun hueRotation(angle: Angle): View {
        return super.hueRotation(angle)
    }

    override fun ignoresSafeArea(regions: SafeAreaRegions, edges: Edge.Set): View {
        return super.ignoresSafeArea(regions, edges)
    }

    /**
     * Only min and max may be null. Ideal is always a concrete Double, and the three keep their
     * min, ideal, max order when forwarded.
     */
    override fun inspectorColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super.inspectorColumnWidth(min, ideal, max)
    }

}
