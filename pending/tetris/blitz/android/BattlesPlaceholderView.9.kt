package tetris.blitz.android

import androidx.compose.ui.Modifier
import kotlin.reflect.KClass
import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.InOut
import skip.lib.MutableStruct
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
import skip.ui.CoordinateSpaceProtocol
import skip.ui.DatePickerStyle
import skip.ui.DynamicTypeSize
import skip.ui.Edge
import skip.ui.EventModifiers
import skip.ui.Font
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.KeyEquivalent
import skip.ui.KeyboardShortcut
import skip.ui.LabelStyle
import skip.ui.ListItemTint
import skip.ui.ListSectionSpacing
import skip.ui.ListStyle
import skip.ui.MenuActionDismissBehavior
import skip.ui.MenuOrder
import skip.ui.MenuStyle
import skip.ui.Namespace
import skip.ui.NavDisplayTransitionOptions
import skip.ui.NavigationBarItem
import skip.ui.PickerStyle
import skip.ui.PreferenceKey
import skip.ui.SafeAreaRegions
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.SpringLoadingBehavior
import skip.ui.SubmitTriggers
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
import skip.ui.ToolbarTitleDisplayMode
import skip.ui.UIKeyboardType
import skip.ui.UnitPoint
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.Visibility

/**
 * Every member of this class forwards its arguments unchanged to an interface default, so the view
 * behaves exactly as those defaults do and holds no state of its own. The qualified super<View> or
 * super<MutableStruct> call picks which supertype's body runs. Kotlin requires an explicit
 * override with such a call whenever more than one supertype supplies a body for the same member,
 * so deleting one of these overrides can stop the class from compiling.
 */
internal class BattlesPlaceholderView : View, MutableStruct {

    @Deprecated("")
    override fun speechSpellsOutCharacters(enabled: Boolean): View {
        return super<View>.speechSpellsOutCharacters(enabled)
    }

    @Deprecated("")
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

    @Deprecated("")
    override fun submitScope(enabled: Boolean): View {
        return super<View>.submitScope(enabled)
    }

    override fun swipeActions(edge: Int, allowsFullSwipe: Boolean, content: View): View {
        return super<View>.swipeActions(edge, allowsFullSwipe, content)
    }

    @Deprecated("")
    override fun symbolColorRenderingMode(mode: SymbolColorRenderingMode): View {
        return super<View>.symbolColorRenderingMode(mode)
    }

    @Deprecated("")
    override fun symbolEffect(effect: Any?, options: Any?, value: Any?): View {
        return super<View>.symbolEffect(effect, options, value)
    }

    @Deprecated("")
    override fun symbolEffectsRemoved(enabled: Boolean): View {
        return super<View>.symbolEffectsRemoved(enabled)
    }

    @Deprecated("")
    override fun symbolRenderingMode(mode: SymbolRenderingMode): View {
        return super<View>.symbolRenderingMode(mode)
    }

    @Deprecated("")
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

    @Deprecated("")
    override fun tabPlacement(placement: TabPlacement): View {
        return super<View>.tabPlacement(placement)
    }

    @Deprecated("")
    override fun tabViewBottomAccessory(content: () -> View): View {
        return super<View>.tabViewBottomAccessory(content)
    }

    override fun tabViewStyle(style: Int, value: Int?): View {
        return super<View>.tabViewStyle(style, value)
    }

    override fun tabViewTransitions(transitions: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View {
        return super<View>.tabViewTransitions(transitions)
    }

    @Deprecated("")
    override fun tableColumnHeaders(visibility: Visibility): View {
        return super<View>.tableColumnHeaders(visibility)
    }

    @Deprecated("")
    override fun tableStyle(style: TableStyle): View {
        return super<View>.tableStyle(style)
    }

    override fun tag(tag: Any): View {
        return super<View>.tag(tag)
    }

    override fun task(id: Any?, action: (CompletionHandler) -> Unit): View {
        return super<View>.task(id, action)
    }

    override fun textCase(case: Text.Case): View {
        return super<View>.textCase(case)
    }

    override fun textContentType(type: Int): View {
        return super<View>.textContentType(type)
    }

    override fun textEditorStyle(style: Int): View {
        return super<View>.textEditorStyle(style)
    }

    /**
     * All four insets are Double and are passed in the same top, leading, bottom, trailing order
     * they arrive in. Swapping two of them would still compile but would silently move padding to
     * another edge.
     */
    override fun textFieldContentPadding(top: Double, leading: Double, bottom: Double, trailing: Double): View {
        return super<View>.textFieldContentPadding(top, leading, bottom, trailing)
    }

    override fun textFieldStyle(style: Int): View {
        return super<View>.textFieldStyle(style)
    }

    override fun textInputAutocapitalization(mode: Int?): View {
        return super<View>.textInputAutocapitalization(mode)
    }

    @Deprecated("")
    override fun textInputFormattingControlVisibility(visibility: Visibility, placements: TextInputFormattingControlPlacement.Set): View {
        return super<View>.textInputFormattingControlVisibility(visibility, placements)
    }

    @Deprecated("")
    override fun textScale(scale: Text.Scale, enabled: Boolean): View {
        return super<View>.textScale(scale, enabled)
    }

    @Deprecated("")
    override fun textSelection(selectability: TextSelectability): View {
        return super<View>.textSelection(selectability)
    }

    override fun tint(color: Color?): View {
        return super<View>.tint(color)
    }

    override fun toggleStyle(style: ToggleStyle): View {
        return super<View>.toggleStyle(style)
    }

    override fun toolbar(title: String, content: () -> View): View {
        return super<View>.toolbar(title, content)
    }

    override fun toolbarBackground(style: ShapeStyle?): View {
        return super<View>.toolbarBackground(style)
    }

    override fun toolbarBackgroundVisibility(visibility: Int, bars: Array<Int>): View {
        return super<View>.toolbarBackgroundVisibility(visibility, bars)
    }

    override fun toolbarColorScheme(scheme: Int?, bars: Array<Int>): View {
        return super<View>.toolbarColorScheme(scheme, bars)
    }

    @Deprecated("")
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

    override fun tracking(amount: Double): View {
        return super<View>.tracking(amount)
    }

    @Deprecated("")
    override fun transformEffect(effect: Any?): View {
        return super<View>.transformEffect(effect)
    }

    @Deprecated("")
    override fun <V> transformEnvironment(key: Any, action: (InOut<V>) -> Unit): View {
        return super<View>.transformEnvironment(key, action)
    }

    override fun transition(transition: AnyTransition): View {
        return super<View>.transition(transition)
    }

    override fun truncationMode(mode: Text.TruncationMode): View {
        return super<View>.truncationMode(mode)
    }

    @Deprecated("")
    override fun typeSelectEquivalent(equivalent: String): View {
        return super<View>.typeSelectEquivalent(equivalent)
    }

    override fun underline(enabled: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View {
        return super<View>.underline(enabled, pattern, color)
    }

    @Deprecated("")
    override fun unredacted(): View {
        return super<View>.unredacted()
    }

    @Deprecated("")
    override fun <P> userActivity(activityType: String, value: P?, action: (P, Any) -> Unit): View {
        return super<View>.userActivity(activityType, value, action)
    }

    /**
     * This is the only member whose body comes from MutableStruct; every other call names View.
     * Keep this qualifier as it is when editing the class.
     */
    override fun willmutate() {
        super<MutableStruct>.willmutate()
    }

    override fun writingDirection(strategy: Text.WritingDirectionStrategy): View {
        return super<View>.writingDirection(strategy)
    }

    override fun zIndex(value: Double): View {
        return super<View>.zIndex(value)
    }

    /**
     * Rendering is not customized here. Context, composer and flags reach View.Compose exactly as
     * received, so what this view draws is decided entirely by the View default.
     */
    override fun Compose(context: ComposeContext, composer: androidx.compose.runtime.Composer, flags: Int): ComposeResult {
        return super<View>.Compose(context, composer, flags)
    }

    @Deprecated("")
    override fun accessibilityAction(action: (() -> Unit)?, content: () -> View): View {
        return super<View>.accessibilityAction(action, content)
    }

    @Deprecated("")
    override fun accessibilityActivationPoint(point: UnitPoint): View {
        return super<View>.accessibilityActivationPoint(point)
    }

    override fun accessibilityAddTraits(traits: AccessibilityTraits): View {
        return super<View>.accessibilityAddTraits(traits)
    }

    @Deprecated("")
    override fun accessibilityCustomContent(label: LocalizedStringResource, value: LocalizedStringResource, importance: Any?): View {
        return super<View>.accessibilityCustomContent(label, value, importance)
    }

    @Deprecated("")
    override fun <Value> accessibilityFocused(binding: Any?, value: Value): View {
        return super<View>.accessibilityFocused(binding, value)
    }

    override fun accessibilityHeading(level: AccessibilityHeadingLevel): View {
        return super<View>.accessibilityHeading(level)
    }

    override fun accessibilityHint(hint: LocalizedStringResource): View {
        return super<View>.accessibilityHint(hint)
    }

    override fun accessibilityLabel(label: LocalizedStringResource?, isHidden: Boolean): View {
        return super<View>.accessibilityLabel(label, isHidden)
    }

    @Deprecated("")
    override fun accessibilityRotor(name: String, ranges: Array<IntRange>): View {
        return super<View>.accessibilityRotor(name, ranges)
    }

    @Deprecated("")
    override fun <V> accessibilityShowsLargeContentViewer(content: () -> View): View {
        return super<View>.accessibilityShowsLargeContentViewer(content)
    }

    override fun accessibilityValue(value: LocalizedStringResource): View {
        return super<View>.accessibilityValue(value)
    }

    /**
     * The data argument, including null, reaches the View default as given. The actions and
     * message closures are forwarded without being called here.
     */
    override fun <T> alert(title: String, isPresented: Binding<Boolean>, data: T?, actions: (T?) -> View, message: (T?) -> View): View {
        return super<View>.alert(title, isPresented, data, actions, message)
    }

    override fun animation(animation: Animation?, value: Any?): View {
        return super<View>.animation(animation, value)
    }

    override fun aspectRatio(ratio: Double?, mode: ContentMode): View {
        return super<View>.aspectRatio(ratio, mode)
    }

    override fun background(alignment: Alignment, content: () -> View): View {
        return super<View>.background(alignment, content)
    }

    override fun badge(count: String?): View {
        return super<View>.badge(count)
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

    override fun clipShape(shape: Shape, antialiased: Boolean, flag: Boolean): View {
        return super<View>.clipShape(shape, antialiased, flag)
    }

    override fun colorScheme(scheme: ColorScheme): View {
        return super<View>.colorScheme(scheme)
    }

    /**
     * Neither the type nor the transform is applied in this method; both go to the View default as
     * received.
     */
    override fun <S> composeModifier(type: KClass<*>, transform: (S, Modifier) -> Modifier): View {
        return super<View>.composeModifier(type, transform)
    }

    /**
     * As with alert, a null data value is passed through untouched, and neither closure runs in
     * this method.
     */
    override fun <T> confirmationDialog(title: String, isPresented: Binding<Boolean>, visibility: Visibility, data: T?, actions: (T?) -> View, message: (T?) -> View): View {
        return super<View>.confirmationDialog(title, isPresented, visibility, data, actions, message)
    }

    @Deprecated("")
    override fun containerBackground(style: ShapeStyle?, placement: ContainerBackgroundPlacement): View {
        return super<View>.containerBackground(style, placement)
    }

    @Deprecated("")
    override fun containerRelativeFrame(axes: Axis.Set?, alignment: Alignment): View {
        return super<View>.containerRelativeFrame(axes, alignment)
    }

    /**
     * The four margins are Double and keep the same top, leading, bottom, trailing order, with
     * placement and flag on either side. Reordering them would compile and shift the margins to
     * the wrong edges.
     */
    override fun contentMargins(placement: Int, top: Double, leading: Double, bottom: Double, trailing: Double, flag: Int): View {
        return super<View>.contentMargins(placement, top, leading, bottom, trailing, flag)
    }

    @Deprecated("")
    override fun contentShape(shape: Shape, eoFill: Boolean): View {
        return super<View>.contentShape(shape, eoFill)
    }

    override fun contextMenu(menu: () -> View, preview: (() -> View)?): View {
        return super<View>.contextMenu(menu, preview)
    }

    override fun datePickerStyle(style: DatePickerStyle): View {
        return super<View>.datePickerStyle(style)
    }

    @Deprecated("")
    override fun dialogSuppressionToggle(isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(isSuppressed)
    }

    @Deprecated("")
    override fun dragContainer(type: KClass<*>, transform: (Any?) -> Any?, id: Namespace.ID, items: (Any?) -> Collection<*>): View {
        return super<View>.dragContainer(type, transform, id, items)
    }

    override fun drawingGroup(opaque: Boolean, mode: ColorRenderingMode): View {
        return super<View>.drawingGroup(opaque, mode)
    }

    @Deprecated("")
    override fun dynamicTypeSize(size: DynamicTypeSize): View {
        return super<View>.dynamicTypeSize(size)
    }

    override fun <V> environment(keyPath: (V) -> Unit, value: V): View {
        return super<View>.environment(keyPath, value)
    }

    override fun environmentObject(type: KClass<*>, value: Any): View {
        return super<View>.environmentObject(type, value)
    }

    @Deprecated("")
    override fun fileMover(isPresented: Binding<Boolean>, file: URL, onCompletion: (Result<URL, skip.lib.Error>) -> Unit, onCancellation: () -> Unit): View {
        return super<View>.fileMover(isPresented, file, onCompletion, onCancellation)
    }

    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View {
        return super<View>.fixedSize(horizontal, vertical)
    }

    override fun <Value> focused(binding: Binding<Value>, equals: Value): View {
        return super<View>.focused(binding, equals)
    }

    override fun fontDesign(design: Font.Design?): View {
        return super<View>.fontDesign(design)
    }

    override fun fontWeight(weight: Font.Weight?): View {
        return super<View>.fontWeight(weight)
    }

    @Deprecated("")
    override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle?): View {
        return super<View>.foregroundStyle(primary, secondary)
    }

    /**
     * All six bounds are nullable and are forwarded as given. A null is not replaced with a
     * default value or a zero here, and min is not checked against max.
     */
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: Alignment): View {
        return super<View>.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment)
    }

    override fun fullScreenCover(isPresented: Binding<Boolean>, onDismiss: (() -> Unit)?, content: () -> View): View {
        return super<View>.fullScreenCover(isPresented, onDismiss, content)
    }

    override fun <V> gesture(gesture: Gesture<V>, including: Boolean): View {
        return super<View>.gesture(gesture, including)
    }

    @Deprecated("")
    override fun help(text: LocalizedStringResource?): View {
        return super<View>.help(text)
    }

    @Deprecated("")
    override fun <V> highPriorityGesture(gesture: Gesture<V>, including: Boolean): View {
        return super<View>.highPriorityGesture(gesture, including)
    }

    override fun hueRotation(angle: Angle): View {
        return super<View>.hueRotation(angle)
    }

    override fun ignoresSafeArea(regions: SafeAreaRegions, edges: Edge.Set): View {
        return super<View>.ignoresSafeArea(regions, edges)
    }

    /**
     * The min, ideal and max widths are forwarded in that order with no check that min <= ideal <=
     * max.
     */
    @Deprecated("")
    override fun inspectorColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.inspectorColumnWidth(min, ideal, max)
    }

    @Deprecated("")
    override fun keyboardShortcut(key: KeyEquivalent, modifiers: EventModifiers, localization: KeyboardShortcut.Localization): View {
        return super<View>.keyboardShortcut(key, modifiers, localization)
    }

    override fun keyboardType(type: UIKeyboardType): View {
        return super<View>.keyboardType(type)
    }

    override fun labelStyle(style: LabelStyle): View {
        return super<View>.labelStyle(style)
    }

    /**
     * A null limit is passed on unchanged; this method does not turn it into a number.
     */
    override fun lineLimit(limit: Int?): View {
        return super<View>.lineLimit(limit)
    }

    @Deprecated("")
    override fun listItemTint(tint: ListItemTint?): View {
        return super<View>.listItemTint(tint)
    }

    override fun listRowSeparator(visibility: Visibility, edges: VerticalEdge.Set): View {
        return super<View>.listRowSeparator(visibility, edges)
    }

    @Deprecated("")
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

    override fun navigationDestination(value: () -> Any?, action: (Any) -> Unit, content: (Any) -> View): View {
        return super<View>.navigationDestination(value, action, content)
    }

    override fun navigationDestinationLayoutHints(title: String, text: Text?, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(title, text, mode)
    }

    /**
     * The min, ideal and max widths are forwarded in that order without range checks, as in
     * inspectorColumnWidth.
     */
    @Deprecated("")
    override fun navigationSplitViewColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.navigationSplitViewColumnWidth(min, ideal, max)
    }

    override fun navigationStackLayoutHints(text: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationStackLayoutHints(text, mode)
    }

    @Deprecated("")
    override fun navigationSubtitle(subtitle: LocalizedStringResource): View {
        return super<View>.navigationSubtitle(subtitle)
    }

    override fun navigationTitle(title: LocalizedStringResource?): View {
        return super<View>.navigationTitle(title)
    }

    override fun offset(size: CGSize?): View {
        return super<View>.offset(size)
    }

    override fun <V> onChange(value: V, action: (V) -> Unit): View {
        return super<View>.onChange(value, action)
    }

    override fun <T> onGeometryChange(type: KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChange(type, transform, action)
    }

    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChangeErased(transform, action)
    }

    /**
     * The minimumDuration and maximumDistance arguments are both Double and keep their order.
     * Swapping them would compile and exchange a time for a distance.
     */
    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, onPressing: (() -> Unit)?, action: (Boolean) -> Unit): View {
        return super<View>.onLongPressGesture(minimumDuration, maximumDistance, onPressing, action)
    }

    override fun onOpenURL(handled: Boolean): View {
        return super<View>.onOpenURL(handled)
    }

    override fun <K : PreferenceKey<V>, V> onPreferenceChange(type: KClass<K>, action: (V) -> Unit): View {
        return super<View>.onPreferenceChange(type, action)
    }

    override fun onSubmit(triggers: SubmitTriggers, action: () -> Unit): View {
        return super<View>.onSubmit(triggers, action)
    }

    /**
     * The count is forwarded without validation, so zero or a negative value reaches the View
     * default unchanged. A null coordinateSpace or action is passed through as null.
     */
    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol?, action: ((CGPoint) -> Unit)?): View {
        return super<View>.onTapGesture(count, coordinateSpace, action)
    }

    override fun overlay(alignment: Alignment, content: () -> View): View {
        return super<View>.overlay(alignment, content)
    }

    /**
     * A null length is forwarded as null and is not converted to zero in this method.
     */
    override fun padding(length: Double?): View {
        return super<View>.padding(length)
    }

    override fun pickerStyle(style: PickerStyle): View {
        return super<View>.pickerStyle(style)
    }
}
