package tetris.blitz.android

import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.Result
import skip.lib.Set
import skip.lib.TaskPriority
import skip.lib.Tuple3
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.Axis
import skip.ui.Binding
import skip.ui.ColorScheme
import skip.ui.ContentMarginPlacement
import skip.ui.ContentMode
import skip.ui.CoordinateSpaceProtocol
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.EventModifiers
import skip.ui.Font
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.HorizontalAlignment
import skip.ui.HorizontalEdge
import skip.ui.KeyEquivalent
import skip.ui.KeyboardShortcut
import skip.ui.LabelStyle
import skip.ui.ListItemTint
import skip.ui.ListSectionSpacing
import skip.ui.ListStyle
import skip.ui.LocalizedStringKey
import skip.ui.MenuActionDismissBehavior
import skip.ui.MenuOrder
import skip.ui.MenuStyle
import skip.ui.Namespace
import skip.ui.NavigationBarItem
import skip.ui.PickerStyle
import skip.ui.PreferenceKey
import skip.ui.PresentationAdaptation
import skip.ui.PresentationDetent
import skip.ui.ProgressViewStyle
import skip.ui.RedactionReasons
import skip.ui.SafeAreaRegions
import skip.ui.ScenePadding
import skip.ui.ScrollDismissesKeyboardMode
import skip.ui.ScrollIndicatorVisibility
import skip.ui.SearchFieldPlacement
import skip.ui.SensoryFeedback
import skip.ui.ShapeStyle
import skip.ui.SubmitLabel
import skip.ui.SubmitTriggers
import skip.ui.SymbolVariants
import skip.ui.TabViewStyle
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.TextEditorStyle
import skip.ui.TextFieldStyle
import skip.ui.TextInputAutocapitalization
import skip.ui.ToolbarTitleDisplayMode
import skip.ui.UIKeyboardType
import skip.ui.UITextContentType
import skip.ui.UnitPoint
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.Visibility

/**
 * Declares no state of its own. Every member here forwards unchanged to View's implementation, so
 * each of these modifiers returns exactly what View's default would return for this instance.
 */
class DailyChallengesView : View {

    /**
     * The qualified super<View> form used throughout names View's implementation directly. If
     * another supertype declaring the same member were added, an unqualified super call would be
     * ambiguous and stop compiling. These calls would keep resolving to View.
     */
    override fun environmentObject(type: kotlin.reflect.KClass<*>, value: Any?): View {
        return super<View>.environmentObject(type, value)
    }

    override fun fileMover(isPresented: Binding<Boolean>, url: URL, onCompletion: (Result<URL, skip.lib.Error>) -> Unit, onCancel: () -> Unit): View {
        return super<View>.fileMover(isPresented, url, onCompletion, onCancel)
    }

    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View {
        return super<View>.fixedSize(horizontal, vertical)
    }

    /**
     * Value is a per-call type parameter. The binding and the equals value must share it, so a
     * Binding<Int> cannot be matched against a String.
     */
    override fun <Value> focused(binding: Binding<Value>, equals: Value): View {
        return super<View>.focused(binding, equals)
    }

    override fun fontDesign(design: Font.Design): View {
        return super<View>.fontDesign(design)
    }

    override fun fontWeight(weight: Font.Weight): View {
        return super<View>.fontWeight(weight)
    }

    override fun foregroundStyle(style: ShapeStyle, style2: ShapeStyle): View {
        return super<View>.foregroundStyle(style, style2)
    }

    override fun frame(width: Double?, height: Double?, minWidth: Double?, maxWidth: Double?, minHeight: Double?, maxHeight: Double?, alignment: Alignment): View {
        return super<View>.frame(width, height, minWidth, maxWidth, minHeight, maxHeight, alignment)
    }

    override fun fullScreenCover(isPresented: Binding<Boolean>, onDismiss: () -> Unit, content: () -> View): View {
        return super<View>.fullScreenCover(isPresented, onDismiss, content)
    }

    /**
     * gesture, highPriorityGesture and simultaneousGesture share one shape, a Gesture<V> plus an
     * isEnabled flag. Each forwards to its own View member, so keep the three separate when
     * editing.
     */
    override fun <V> gesture(gesture: Gesture<V>, isEnabled: Boolean): View {
        return super<View>.gesture(gesture, isEnabled)
    }

    override fun help(resource: LocalizedStringResource): View {
        return super<View>.help(resource)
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

    override fun lineLimit(limit: Int?): View {
        return super<View>.lineLimit(limit)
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

    override fun multilineTextAlignment(strategy: Text.AlignmentStrategy): View {
        return super<View>.multilineTextAlignment(strategy)
    }

    override fun navigationBarTitleDisplayMode(mode: NavigationBarItem.TitleDisplayMode): View {
        return super<View>.navigationBarTitleDisplayMode(mode)
    }

    /**
     * This overload takes a value supplier, an onChange callback and a content builder over Any.
     * The Boolean overload further down takes a ready-made View instead of a builder. Both must
     * stay, because they differ in parameter types.
     */
    override fun navigationDestination(value: () -> Any?, onChange: (Any) -> Unit, content: (Any) -> View): View {
        return super<View>.navigationDestination(value, onChange, content)
    }

    override fun navigationDestinationLayoutHints(title: String, text: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(title, text, mode)
    }

    override fun navigationSplitViewColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.navigationSplitViewColumnWidth(min, ideal, max)
    }

    override fun navigationStackLayoutHints(text: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationStackLayoutHints(text, mode)
    }

    override fun navigationSubtitle(resource: LocalizedStringResource): View {
        return super<View>.navigationSubtitle(resource)
    }

    override fun navigationTitle(resource: LocalizedStringResource): View {
        return super<View>.navigationTitle(resource)
    }

    override fun offset(size: CGSize): View {
        return super<View>.offset(size)
    }

    /**
     * Action receives one value. The overload further down takes (V, V) -> Unit, which receives
     * two values. Kotlin tells them apart only by the function type of action.
     */
    override fun <V> onChange(value: V, action: (V) -> Unit): View {
        return super<View>.onChange(value, action)
    }

    override fun <T> onGeometryChange(type: kotlin.reflect.KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChange(type, transform, action)
    }

    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChangeErased(transform, action)
    }

    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit, onPressingChanged: (Boolean) -> Unit): View {
        return super<View>.onLongPressGesture(minimumDuration, maximumDistance, perform, onPressingChanged)
    }

    override fun onOpenURL(perform: Boolean): View {
        return super<View>.onOpenURL(perform)
    }

    /**
     * K appears only in the type bound, not in any parameter, so the compiler cannot infer it from
     * the arguments. The call below must pass <K, V> explicitly, and dropping them fails to
     * compile.
     */
    override fun <K : PreferenceKey<V>, V> onPreferenceChange(key: kotlin.reflect.KClass<*>, action: (V) -> Unit): View {
        return super<View>.onPreferenceChange<K, V>(key, action)
    }

    override fun onSubmit(triggers: SubmitTriggers, action: () -> Unit): View {
        return super<View>.onSubmit(triggers, action)
    }

    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, action: (CGPoint) -> Unit): View {
        return super<View>.onTapGesture(count, coordinateSpace, action)
    }

    override fun overlay(alignment: Alignment, content: () -> View): View {
        return super<View>.overlay(alignment, content)
    }

    override fun padding(length: Double?): View {
        return super<View>.padding(length)
    }

    override fun pickerStyle(style: PickerStyle): View {
        return super<View>.pickerStyle(style)
    }

    /**
     * Unlike the other presentation modifiers here, isPresented is a Binding<Item> rather than
     * Binding<Boolean>. Content receives that Item.
     */
    override fun <Item> popover_3(isPresented: Binding<Item>, attachmentAnchor: Any?, arrowEdge: Edge, content: (Item) -> View): View {
        return super<View>.popover_3(isPresented, attachmentAnchor, arrowEdge, content)
    }

    override fun position(point: CGPoint): View {
        return super<View>.position(point)
    }

    override fun preferredColorScheme(scheme: ColorScheme): View {
        return super<View>.preferredColorScheme(scheme)
    }

    override fun presentationBackground(style: ShapeStyle): View {
        return super<View>.presentationBackground(style)
    }

    override fun presentationCompactAdaptation(horizontal: PresentationAdaptation, vertical: PresentationAdaptation): View {
        return super<View>.presentationCompactAdaptation(horizontal, vertical)
    }

    override fun presentationDetents(detents: Set<PresentationDetent>): View {
        return super<View>.presentationDetents(detents)
    }

    override fun presentationDragIndicator(visibility: Visibility): View {
        return super<View>.presentationDragIndicator(visibility)
    }

    override fun progressViewStyle(style: ProgressViewStyle): View {
        return super<View>.progressViewStyle(style)
    }

    override fun redacted(reasons: RedactionReasons): View {
        return super<View>.redacted(reasons)
    }

    override fun renameAction(action: () -> Unit): View {
        return super<View>.renameAction(action)
    }

    /**
     * Axis here is a Tuple3 of Int. The overload near the end of the class takes a Tuple3 of
     * Double plus anchor and anchorZ, so a call with integer literals resolves to this one.
     */
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, perspective)
    }

    override fun rotationEffect(angle: Angle): View {
        return super<View>.rotationEffect(angle)
    }

    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaBar(edge, alignment, spacing, content)
    }

    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaInset(edge, alignment, spacing, content)
    }

    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View {
        return super<View>.safeAreaPadding(edges, length)
    }

    override fun scaleEffect(x: Double, y: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(x, y, anchor)
    }

    override fun scenePadding(padding: ScenePadding, edges: Edge.Set): View {
        return super<View>.scenePadding(padding, edges)
    }

    override fun scrollContentBackground(visibility: Visibility): View {
        return super<View>.scrollContentBackground(visibility)
    }

    override fun scrollDismissesKeyboard(mode: ScrollDismissesKeyboardMode): View {
        return super<View>.scrollDismissesKeyboard(mode)
    }

    override fun scrollIndicators(visibility: ScrollIndicatorVisibility, axes: Axis.Set): View {
        return super<View>.scrollIndicators(visibility, axes)
    }

    override fun scrollIndicatorsFlash(onAppear: Boolean): View {
        return super<View>.scrollIndicatorsFlash(onAppear)
    }

    /**
     * The binding's type is Any?, so any value, including null, passes through to View unchecked.
     */
    override fun scrollPosition(binding: Binding<Any?>, anchor: UnitPoint): View {
        return super<View>.scrollPosition(binding, anchor)
    }

    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: String): View {
        return super<View>.searchable(text, placement, prompt)
    }

    override fun sectionIndexLabel(text: Text): View {
        return super<View>.sectionIndexLabel(text)
    }

    override fun <T> sensoryFeedback(trigger: T, feedback: (T, T) -> SensoryFeedback): View {
        return super<View>.sensoryFeedback(trigger, feedback)
    }

    override fun sheet(isPresented: Binding<Boolean>, onDismiss: () -> Unit, content: () -> View): View {
        return super<View>.sheet(isPresented, onDismiss, content)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, isEnabled: Boolean): View {
        return super<View>.simultaneousGesture(gesture, isEnabled)
    }

    override fun submitLabel(label: SubmitLabel): View {
        return super<View>.submitLabel(label)
    }

    override fun swipeActions(edge: HorizontalEdge, allowsFullSwipe: Boolean, content: () -> View): View {
        return super<View>.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolEffect(effect: Any?, options: Any?, isActive: Boolean): View {
        return super<View>.symbolEffect(effect, options, isActive)
    }

    override fun symbolVariant(variants: SymbolVariants): View {
        return super<View>.symbolVariant(variants)
    }

    override fun tabItem(label: View): View {
        return super<View>.tabItem(label)
    }

    override fun tabViewStyle(style: TabViewStyle): View {
        return super<View>.tabViewStyle(style)
    }

    /**
     * Action is a suspend function, so it can only be run from a coroutine. It is passed on
     * unchanged together with id and priority.
     */
    override fun task(id: Any?, priority: TaskPriority, action: suspend () -> Unit): View {
        return super<View>.task(id, priority, action)
    }

    override fun textContentType(type: UITextContentType): View {
        return super<View>.textContentType(type)
    }

    override fun textEditorStyle(style: TextEditorStyle): View {
        return super<View>.textEditorStyle(style)
    }

    override fun textFieldContentPadding(insets: EdgeInsets): View {
        return super<View>.textFieldContentPadding(insets)
    }

    override fun textFieldStyle(style: TextFieldStyle): View {
        return super<View>.textFieldStyle(style)
    }

    override fun textInputAutocapitalization(autocapitalization: TextInputAutocapitalization): View {
        return super<View>.textInputAutocapitalization(autocapitalization)
    }

    override fun tint(style: ShapeStyle): View {
        return super<View>.tint(style)
    }

    override fun toolbar(title: String, content: View): View {
        return super<View>.toolbar(title, content)
    }

    /**
     * Placements is a skip.lib.Array of Int, not a Kotlin array or list. Callers must build that
     * type.
     */
    override fun toolbarBackground(style: ShapeStyle, placements: Array<Int>): View {
        return super<View>.toolbarBackground(style, placements)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super<View>.toolbarBackgroundVisibility(visibility)
    }

    override fun toolbarColorScheme(scheme: ColorScheme): View {
        return super<View>.toolbarColorScheme(scheme)
    }

    override fun toolbarTitleDisplayMode(mode: ToolbarTitleDisplayMode): View {
        return super<View>.toolbarTitleDisplayMode(mode)
    }

    override fun toolbarTitleMenu(content: View): View {
        return super<View>.toolbarTitleMenu(content)
    }

    override fun toolbarVisibility(visibility: Visibility): View {
        return super<View>.toolbarVisibility(visibility)
    }

    override fun typeSelectEquivalent(resource: LocalizedStringResource): View {
        return super<View>.typeSelectEquivalent(resource)
    }

    override fun userActivity(activityType: String, isActive: Boolean, action: (Any) -> Unit): View {
        return super<View>.userActivity(activityType, isActive, action)
    }

    override fun accessibilityAction(resource: LocalizedStringResource, action: () -> Unit): View {
        return super<View>.accessibilityAction(resource, action)
    }

    override fun accessibilityCustomContent(resource: LocalizedStringResource, label: Text, value: Any?): View {
        return super<View>.accessibilityCustomContent(resource, label, value)
    }

    override fun accessibilityHint(key: LocalizedStringKey): View {
        return super<View>.accessibilityHint(key)
    }

    override fun accessibilityLabel(key: LocalizedStringKey, isEnabled: Boolean): View {
        return super<View>.accessibilityLabel(key, isEnabled)
    }

    override fun <EntryModel> accessibilityRotor(label: String, entries: Array<EntryModel>, entryLabel: Any?): View {
        return super<View>.accessibilityRotor(label, entries, entryLabel)
    }

    override fun accessibilityValue(key: LocalizedStringKey): View {
        return super<View>.accessibilityValue(key)
    }

    override fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View): View {
        return super<View>.alert(title, isPresented, actions)
    }

    override fun aspectRatio(size: CGSize, contentMode: ContentMode): View {
        return super<View>.aspectRatio(size, contentMode)
    }

    override fun background(edges: Edge.Set): View {
        return super<View>.background(edges)
    }

    override fun badge(resource: LocalizedStringResource): View {
        return super<View>.badge(resource)
    }

    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions)
    }

    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment, length: (Double, Axis) -> Double): View {
        return super<View>.containerRelativeFrame(axes, alignment, length)
    }

    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View {
        return super<View>.contentMargins(edges, length, placement)
    }

    override fun <I> contextMenu(type: kotlin.reflect.KClass<*>, menuItems: (Set<I>) -> View, preview: (Set<I>) -> Unit): View {
        return super<View>.contextMenu(type, menuItems, preview)
    }

    override fun dialogSuppressionToggle(key: LocalizedStringKey, isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(key, isSuppressed)
    }

    /**
     * Items is an Array of Any? and payload maps Any? to Any?. No element type is enforced at this
     * level.
     */
    override fun dragContainer(type: kotlin.reflect.KClass<*>, payload: (Any?) -> Any?, id: Namespace.ID, items: Array<Any?>, preview: (Array<Any?>) -> Collection<*>): View {
        return super<View>.dragContainer(type, payload, id, items, preview)
    }

    override fun <V> environment(action: (V) -> Unit, value: V, isEnabled: Boolean): View {
        return super<View>.environment(action, value, isEnabled)
    }

    /**
     * This fileMover takes a Collection of URLs and reports a Result over an Array of URLs. The
     * single-URL overload above reports one URL and also takes onCancel. Both coexist as
     * overloads.
     */
    override fun fileMover(isPresented: Binding<Boolean>, urls: Collection<URL>, onCompletion: (Result<Array<URL>, skip.lib.Error>) -> Unit): View {
        return super<View>.fileMover(isPresented, urls, onCompletion)
    }

    /**
     * This three-style form and the two-style form above are separate overloads. Each forwards to
     * the View member with the same arity.
     */
    override fun foregroundStyle(style: ShapeStyle, style2: ShapeStyle, style3: ShapeStyle): View {
        return super<View>.foregroundStyle(style, style2, style3)
    }

    /**
     * Unlike the Double-based frame overload above, minLength and maxLength are Strings here. A
     * call with only width and height may need named arguments to pick an overload.
     */
    override fun frame(width: Double?, height: Double?, minLength: String, maxLength: String): View {
        return super<View>.frame(width, height, minLength, maxLength)
    }

    /**
     * This item-bound form passes the Item to content. The Boolean form above takes a content
     * builder with no argument.
     */
    override fun <Item> fullScreenCover(isPresented: Binding<Item>, onDismiss: () -> Unit, content: (Item) -> View): View {
        return super<View>.fullScreenCover(isPresented, onDismiss, content)
    }

    override fun help(key: LocalizedStringKey): View {
        return super<View>.help(key)
    }

    override fun keyboardShortcut(shortcut: KeyboardShortcut): View {
        return super<View>.keyboardShortcut(shortcut)
    }

    /**
     * Takes a ClosedRange<Int>, for example 1..3, as opposed to the single nullable Int limit
     * above.
     */
    override fun lineLimit(range: ClosedRange<Int>): View {
        return super<View>.lineLimit(range)
    }

    /**
     * Takes a ready-built View followed by alignment. The other mask overload takes alignment
     * first and a builder closure, so argument order selects between them.
     */
    override fun mask(view: View, alignment: Alignment): View {
        return super<View>.mask(view, alignment)
    }

    override fun multilineTextAlignment(alignment: TextAlignment): View {
        return super<View>.multilineTextAlignment(alignment)
    }

    /**
     * Value is a Boolean supplier and content a finished View. This separates it from the
     * Any-typed overload that takes a content builder.
     */
    override fun navigationDestination(value: () -> Boolean, onChange: (Boolean) -> Unit, content: View): View {
        return super<View>.navigationDestination(value, onChange, content)
    }

    /**
     * The first argument is a KClass here and a String title in the overload above. The parameter
     * type alone picks which one runs.
     */
    override fun navigationDestinationLayoutHints(type: kotlin.reflect.KClass<*>, text: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(type, text, mode)
    }

    override fun navigationSubtitle(key: LocalizedStringKey): View {
        return super<View>.navigationSubtitle(key)
    }

    /**
     * Takes a Binding<String>, unlike the LocalizedStringResource and LocalizedStringKey forms, so
     * the title is supplied through a binding.
     */
    override fun navigationTitle(title: Binding<String>): View {
        return super<View>.navigationTitle(title)
    }

    override fun <V> onChange(value: V, action: (V, V) -> Unit): View {
        return super<View>.onChange(value, action)
    }

    /**
     * This overlay takes a ShapeStyle and an Int index rather than an alignment and content
     * builder.
     */
    override fun overlay(style: ShapeStyle, index: Int): View {
        return super<View>.overlay(style, index)
    }

    /**
     * Edges is an Edge.Set and length may be null. The single-argument padding above takes only
     * the nullable length.
     */
    override fun padding(edges: Edge.Set, length: Double?): View {
        return super<View>.padding(edges, length)
    }

    /**
     * Adds a Binding for the selected detent on top of the detent set. The one-argument form above
     * takes only the set.
     */
    override fun presentationDetents(detents: Set<PresentationDetent>, selection: Binding<PresentationDetent>): View {
        return super<View>.presentationDetents(detents, selection)
    }

    /**
     * Axis components are Doubles here. This form also forwards anchor and anchorZ, which the
     * Int-based overload does not take.
     */
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Double, Double, Double>, anchor: UnitPoint, anchorZ: Double, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, anchor, anchorZ, perspective)
    }
}
