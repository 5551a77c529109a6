package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.reflect.KClass
import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.lib.Array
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
import skip.ui.PreferenceKey
import skip.ui.SafeAreaRegions
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.SubmitTriggers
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

// View modifier overrides that forward each call to the View interface's default implementation.
class OdysseyRunView: View, MutableStruct {

    override fun symbolEffect(effect: Any, options: Any, isActive: Any): View {
        return super<View>.symbolEffect(effect, options, isActive)
    }

    override fun symbolEffectsRemoved(removed: Boolean): View {
        return super<View>.symbolEffectsRemoved(removed)
    }

    override fun symbolRenderingMode(mode: SymbolRenderingMode?): View {
        return super<View>.symbolRenderingMode(mode)
    }

    override fun symbolVariableValueMode(mode: SymbolVariableValueMode?): View {
        return super<View>.symbolVariableValueMode(mode)
    }

    override fun symbolVariant(variant: Int): View {
        return super<View>.symbolVariant(variant)
    }

    override fun tabBarMinimizeBehavior(behavior: TabBarMinimizeBehavior): View {
        return super<View>.tabBarMinimizeBehavior(behavior)
    }

    /**
     * The content closure is forwarded without being called. Whether and when it runs is decided
     * by the View default.
     */
    override fun tabItem(content: () -> View): View {
        return super<View>.tabItem(content)
    }

    override fun tabPlacement(placement: TabPlacement): View {
        return super<View>.tabPlacement(placement)
    }

    override fun tabViewBottomAccessory(content: () -> View): View {
        return super<View>.tabViewBottomAccessory(content)
    }

    /**
     * Both style and broadcastedLink are Int-based, so swapping them would compile. Only argument
     * order keeps them apart.
     */
    override fun tabViewStyle(style: Int, broadcastedLink: Int?): View {
        return super<View>.tabViewStyle(style, broadcastedLink)
    }

    override fun tabViewTransitions(transform: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View {
        return super<View>.tabViewTransitions(transform)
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

    /**
     * The id is typed Any and is forwarded unchanged, along with the action closure. The override
     * calls neither the action nor its CompletionHandler.
     */
    override fun task(id: Any, action: (CompletionHandler) -> Unit): View {
        return super<View>.task(id, action)
    }

    override fun textCase(case: Text.Case?): View {
        return super<View>.textCase(case)
    }

    override fun textContentType(textContentType: Int): View {
        return super<View>.textContentType(textContentType)
    }

    override fun textEditorStyle(style: Int): View {
        return super<View>.textEditorStyle(style)
    }

    /**
     * top, leading, bottom and trailing are all Double, so reordering the arguments would still
     * compile and would silently move padding to the wrong edge. They are passed here in the
     * declared parameter order.
     */
    override fun textFieldContentPadding(top: Double, leading: Double, bottom: Double, trailing: Double): View {
        return super<View>.textFieldContentPadding(top, leading, bottom, trailing)
    }

    override fun textFieldStyle(style: Int): View {
        return super<View>.textFieldStyle(style)
    }

    override fun textInputAutocapitalization(autocapitalization: Int?): View {
        return super<View>.textInputAutocapitalization(autocapitalization)
    }

    override fun textInputFormattingControlVisibility(visibility: Visibility, controls: TextInputFormattingControlPlacement.Set?): View {
        return super<View>.textInputFormattingControlVisibility(visibility, controls)
    }

    override fun textScale(scale: Text.Scale, isEnabled: Boolean): View {
        return super<View>.textScale(scale, isEnabled)
    }

    override fun textSelection(textSelection: TextSelectability): View {
        return super<View>.textSelection(textSelection)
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

    override fun toolbarBackground(style: ShapeStyle): View {
        return super<View>.toolbarBackground(style)
    }

    /**
     * Array is skip.lib.Array because of the explicit import, not kotlin.Array. The toolbar
     * overloads that take bars all share that type.
     */
    override fun toolbarBackgroundVisibility(visibility: Int, bars: Array<Int>): View {
        return super<View>.toolbarBackgroundVisibility(visibility, bars)
    }

    /**
     * colorScheme may be null and is forwarded as null. bars is forwarded in the same position as
     * in the other toolbar overloads.
     */
    override fun toolbarColorScheme(colorScheme: Int?, bars: Array<Int>): View {
        return super<View>.toolbarColorScheme(colorScheme, bars)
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

    override fun tracking(tracking: Double): View {
        return super<View>.tracking(tracking)
    }

    override fun transformEffect(effect: Any): View {
        return super<View>.transformEffect(effect)
    }

    /**
     * keyPath is typed Any, so nothing at compile time ties it to V. V is inferred only from the
     * transform closure, which receives an InOut<V?>.
     */
    override fun <V> transformEnvironment(keyPath: Any, transform: (InOut<V?>) -> Unit): View {
        return super<View>.transformEnvironment(keyPath, transform)
    }

    override fun transition(transition: AnyTransition): View {
        return super<View>.transition(transition)
    }

    override fun truncationMode(mode: Text.TruncationMode): View {
        return super<View>.truncationMode(mode)
    }

    override fun typeSelectEquivalent(string: String): View {
        return super<View>.typeSelectEquivalent(string)
    }

    override fun underline(active: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View {
        return super<View>.underline(active, pattern, color)
    }

    override fun unredacted(): View {
        return super<View>.unredacted()
    }

    /**
     * P is fixed by element. The same P is then required of the first parameter of update, which
     * the compiler checks at the call site.
     */
    override fun <P> userActivity(activityType: String, element: P, update: (P, Any) -> Unit): View {
        return super<View>.userActivity(activityType, element, update)
    }

    /**
     * This is the only forward that goes to MutableStruct instead of View, and it returns nothing.
     * Any mutation bookkeeping is left entirely to MutableStruct's default.
     */
    override fun willmutate() {
        super<MutableStruct>.willmutate()
    }

    override fun writingDirection(writingDirection: Text.WritingDirectionStrategy): View {
        return super<View>.writingDirection(writingDirection)
    }

    override fun zIndex(value: Double): View {
        return super<View>.zIndex(value)
    }

    @Composable
    override fun Compose(context: ComposeContext): ComposeResult {
        return super<View>.Compose(context)
    }

    override fun accessibilityAction(action: () -> Unit, label: () -> View): View {
        return super<View>.accessibilityAction(action, label)
    }

    override fun accessibilityActivationPoint(activationPoint: UnitPoint): View {
        return super<View>.accessibilityActivationPoint(activationPoint)
    }

    override fun accessibilityAddTraits(traits: AccessibilityTraits): View {
        return super<View>.accessibilityAddTraits(traits)
    }

    override fun accessibilityCustomContent(label: LocalizedStringResource, value: LocalizedStringResource, importance: Any): View {
        return super<View>.accessibilityCustomContent(label, value, importance)
    }

    /**
     * The equals argument of type Value is passed through unchanged. condition is typed Any, so
     * its relation to Value is not checked here.
     */
    override fun <Value> accessibilityFocused(condition: Any, equals: Value): View {
        return super<View>.accessibilityFocused(condition, equals)
    }

    override fun accessibilityHeading(level: AccessibilityHeadingLevel): View {
        return super<View>.accessibilityHeading(level)
    }

    override fun accessibilityHint(hint: LocalizedStringResource?): View {
        return super<View>.accessibilityHint(hint)
    }

    override fun accessibilityLabel(label: LocalizedStringResource?, isEnabled: Boolean): View {
        return super<View>.accessibilityLabel(label, isEnabled)
    }

    /**
     * textRanges is a skip.lib.Array of Kotlin IntRange values, forwarded as received.
     */
    override fun accessibilityRotor(label: String, textRanges: Array<IntRange>): View {
        return super<View>.accessibilityRotor(label, textRanges)
    }

    override fun <V> accessibilityShowsLargeContentViewer(content: () -> View): View {
        return super<View>.accessibilityShowsLargeContentViewer(content)
    }

    override fun accessibilityValue(valueDescription: LocalizedStringResource): View {
        return super<View>.accessibilityValue(valueDescription)
    }

    /**
     * The data value of type T is forwarded together with both closures, which each take a T. The
     * override itself never calls actions or message.
     */
    override fun <T> alert(title: String, isPresented: Binding<Boolean>, data: T, actions: (T) -> View, message: (T) -> View): View {
        return super<View>.alert(title, isPresented, data, actions, message)
    }

    override fun animation(animation: Animation?, value: Any): View {
        return super<View>.animation(animation, value)
    }

    override fun aspectRatio(aspectRatio: Double?, contentMode: ContentMode): View {
        return super<View>.aspectRatio(aspectRatio, contentMode)
    }

    override fun background(alignment: Alignment, content: () -> View): View {
        return super<View>.background(alignment, content)
    }

    override fun badge(label: String?): View {
        return super<View>.badge(label)
    }

    override fun badgeProminence(prominence: BadgeProminence): View {
        return super<View>.badgeProminence(prominence)
    }

    override fun blendMode(blendMode: BlendMode): View {
        return super<View>.blendMode(blendMode)
    }

    override fun buttonStyle(style: ButtonStyle): View {
        return super<View>.buttonStyle(style)
    }

    override fun clipShape(shape: Shape, eoFill: Boolean, antialiased: Boolean): View {
        return super<View>.clipShape(shape, eoFill, antialiased)
    }

    override fun colorScheme(scheme: ColorScheme): View {
        return super<View>.colorScheme(scheme)
    }

    override fun <S> composeModifier(type: KClass<*>, resultIn: (S, Modifier) -> Modifier): View {
        return super<View>.composeModifier(type, resultIn)
    }

    /**
     * As with alert, data and both closures share T. titleVisibility sits between isPresented and
     * data, so it must stay in that position.
     */
    override fun <T> confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, data: T, actions: (T) -> View, message: (T) -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, data, actions, message)
    }

    override fun containerBackground(style: ShapeStyle, placement: ContainerBackgroundPlacement): View {
        return super<View>.containerBackground(style, placement)
    }

    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment): View {
        return super<View>.containerRelativeFrame(axes, alignment)
    }

    /**
     * The four Double margins have the same ordering hazard as the padding above. The two Int
     * values, edges and placement, would also compile if swapped, so keep every argument in
     * declared order.
     */
    override fun contentMargins(edges: Int, top: Double, leading: Double, bottom: Double, trailing: Double, placement: Int): View {
        return super<View>.contentMargins(edges, top, leading, bottom, trailing, placement)
    }

    override fun contentShape(shape: Shape, eoFill: Boolean): View {
        return super<View>.contentShape(shape, eoFill)
    }

    override fun contextMenu(menuItems: () -> View, preview: () -> View): View {
        return super<View>.contextMenu(menuItems, preview)
    }

    override fun datePickerStyle(style: DatePickerStyle): View {
        return super<View>.datePickerStyle(style)
    }

    override fun dialogSuppressionToggle(isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(isSuppressed)
    }

    /**
     * Collection is skip.lib.Collection because of the explicit import, not
     * kotlin.collections.Collection. The items closure must return that type.
     */
    override fun dragContainer(type: KClass<*>, item: (Any) -> Any, namespace: Namespace.ID, items: (Any) -> Collection<*>): View {
        return super<View>.dragContainer(type, item, namespace, items)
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

    /**
     * The trailing underscore in object_ is needed because object is a Kotlin keyword and cannot
     * be used as a plain parameter name.
     */
    override fun environmentObject(type: KClass<*>, object_: Any): View {
        return super<View>.environmentObject(type, object_)
    }

    /**
     * Result here is skip.lib.Result, because the explicit import outranks Kotlin's default
     * kotlin.Result. The error type is written as skip.lib.Error because a bare Error would
     * resolve to the default-imported kotlin.Error.
     */
    override fun fileMover(isPresented: Binding<Boolean>, file: URL?, onCompletion: (Result<URL, skip.lib.Error>) -> Unit, onCancellation: () -> Unit): View {
        return super<View>.fileMover(isPresented, file, onCompletion, onCancellation)
    }

    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View {
        return super<View>.fixedSize(horizontal, vertical)
    }

    /**
     * Unlike accessibilityFocused, the binding is typed Binding<Value>, so the compiler requires
     * equals to match the bound type.
     */
    override fun <Value> focused(binding: Binding<Value>, equals: Value): View {
        return super<View>.focused(binding, equals)
    }

    override fun fontDesign(design: Font.Design?): View {
        return super<View>.fontDesign(design)
    }

    override fun fontWeight(weight: Font.Weight?): View {
        return super<View>.fontWeight(weight)
    }

    override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle): View {
        return super<View>.foregroundStyle(primary, secondary)
    }

    /**
     * Six of the seven arguments are Double?, so only the position of each argument keeps the
     * width limits (min, ideal, max) apart from the height limits. A null value is passed through
     * as null.
     */
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: Alignment): View {
        return super<View>.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment)
    }

    override fun fullScreenCover(isPresented: Binding<Boolean>, onDismiss: () -> Unit, content: () -> View): View {
        return super<View>.fullScreenCover(isPresented, onDismiss, content)
    }

    override fun <V> gesture(gesture: Gesture<V>, isEnabled: Boolean): View {
        return super<View>.gesture(gesture, isEnabled)
    }

    override fun help(text: LocalizedStringResource): View {
        return super<View>.help(text)
    }

    override fun <V> highPriorityGesture(gesture: Gesture<V>, isEnabled: Boolean): View {
        return super<View>.highPriorityGesture(gesture, isEnabled)
    }

    override fun hueRotation(angle: Angle): View {
        return super<View>.hueRotation(angle)
    }

    override fun ignoresSafeArea(regions: SafeAreaRegions, edges: Edge.Set): View {
        return super<View>.ignoresSafeArea(regions, edges)
    }

    /**
     * The arguments go in min, ideal, max order. ideal is non-null, while min and max may be null
     * and are forwarded as given.
     */
    override fun inspectorColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.inspectorColumnWidth(min, ideal, max)
    }

    override fun keyboardShortcut(key: KeyEquivalent, modifiers: EventModifiers, localization: KeyboardShortcut.Localization): View {
        return super<View>.keyboardShortcut(key, modifiers, localization)
    }

    override fun keyboardType(type: UIKeyboardType): View {
        return super<View>.keyboardType(type)
    }

    override fun labelStyle(style: LabelStyle): View {
        return super<View>.labelStyle(style)
    }

    override fun lineLimit(max: Int?): View {
        return super<View>.lineLimit(max)
    }

    override fun listItemTint(tint: ListItemTint): View {
        return super<View>.listItemTint(tint)
    }

    override fun listRowSeparator(visibility: Visibility, edges: VerticalEdge.Set): View {
        return super<View>.listRowSeparator(visibility, edges)
    }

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

    override fun multilineTextAlignment(alignment: Text.AlignmentStrategy): View {
        return super<View>.multilineTextAlignment(alignment)
    }

    override fun navigationBarTitleDisplayMode(displayMode: NavigationBarItem.TitleDisplayMode): View {
        return super<View>.navigationBarTitleDisplayMode(displayMode)
    }

    override fun navigationDestination(data: () -> Any?, setData: (Any) -> Unit, content: (Any) -> View): View {
        return super<View>.navigationDestination(data, setData, content)
    }

    override fun navigationDestinationLayoutHints(title: String?, text: Text?, placements: ToolbarTitleDisplayMode?): View {
        return super<View>.navigationDestinationLayoutHints(title, text, placements)
    }

    /**
     * The bounds follow the same min, ideal, max order as inspectorColumnWidth. Only ideal is
     * non-null.
     */
    override fun navigationSplitViewColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.navigationSplitViewColumnWidth(min, ideal, max)
    }

    override fun navigationStackLayoutHints(text: Text?, placements: ToolbarTitleDisplayMode?): View {
        return super<View>.navigationStackLayoutHints(text, placements)
    }

    override fun navigationSubtitle(subtitle: LocalizedStringResource): View {
        return super<View>.navigationSubtitle(subtitle)
    }

    override fun navigationTitle(title: LocalizedStringResource): View {
        return super<View>.navigationTitle(title)
    }

    override fun offset(offset: CGSize): View {
        return super<View>.offset(offset)
    }

    /**
     * of and perform share V. The override does not call perform; it only forwards it.
     */
    override fun <V> onChange(of: V, perform: (V) -> Unit): View {
        return super<View>.onChange(of, perform)
    }

    /**
     * transform and action share T. action receives two T values, and the override passes both
     * closures on without calling either one.
     */
    override fun <T> onGeometryChange(type: KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChange(type, transform, action)
    }

    /**
     * This erased form takes no type argument, so T is inferred only from the closures.
     */
    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChangeErased(transform, action)
    }

    /**
     * minimumDuration and maximumDistance are both Double and must stay in declared order. The two
     * closures are forwarded without being called.
     */
    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit, onPressingChanged: (Boolean) -> Unit): View {
        return super<View>.onLongPressGesture(minimumDuration, maximumDistance, perform, onPressingChanged)
    }

    override fun onOpenURL(enabled: Boolean): View {
        return super<View>.onOpenURL(enabled)
    }

    override fun <K: PreferenceKey<V>, V> onPreferenceChange(key: KClass<*>, perform: (V) -> Unit): View {
        return super<View>.onPreferenceChange(key, perform)
    }

    override fun onSubmit(triggers: SubmitTriggers?, action: () -> Unit): View {
        return super<View>.onSubmit(triggers, action)
    }

}
