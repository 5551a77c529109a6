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
import skip.ui.AccessibilityActionKind
import skip.ui.AccessibilityCustomContentKey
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
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.HorizontalAlignment
import skip.ui.HorizontalEdge
import skip.ui.KeyboardShortcut
import skip.ui.LocalizedStringKey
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
import skip.ui.ToolbarPlacement
import skip.ui.ToolbarTitleDisplayMode
import skip.ui.UITextContentType
import skip.ui.UnitPoint
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.Visibility
import kotlin.reflect.KClass

/**
 * Every member passes its arguments unchanged to the View implementation and returns that result,
 * so this type adds no behaviour of its own. Removing one of these overrides leaves calls resolved
 * to the same base method. Changing a parameter type instead creates a new overload and can shift
 * which one existing calls bind to.
 */
private class OdysseyShopView : View {

    override fun menuOrder(order: MenuOrder): View = super.menuOrder(order)

    override fun menuStyle(style: MenuStyle): View = super.menuStyle(style)

    override fun multilineTextAlignment(strategy: Text.AlignmentStrategy): View = super.multilineTextAlignment(strategy)

    override fun navigationBarTitleDisplayMode(mode: NavigationBarItem.TitleDisplayMode): View = super.navigationBarTitleDisplayMode(mode)

    override fun navigationDestination(value: () -> Any?, onChange: (Any?) -> Unit, content: (Any?) -> View): View = super.navigationDestination(value, onChange, content)

    override fun navigationDestinationLayoutHints(title: String, text: Text, mode: ToolbarTitleDisplayMode): View = super.navigationDestinationLayoutHints(title, text, mode)

    @kotlin.a
    override fun navigationSplitViewColumnWidth(idealWidth: Double?, minWidth: Double, maxWidth: Double?): View = super.navigationSplitViewColumnWidth(idealWidth, minWidth, maxWidth)

    override fun navigationStackLayoutHints(text: Text, mode: ToolbarTitleDisplayMode): View = super.navigationStackLayoutHints(text, mode)

    @kotlin.a
    override fun navigationSubtitle(resource: LocalizedStringResource): View = super.navigationSubtitle(resource)

    override fun navigationTitle(resource: LocalizedStringResource): View = super.navigationTitle(resource)

    override fun offset(offset: CGSize): View = super.offset(offset)

    override fun <V> onChange(value: V, action: (V) -> Unit): View = super.onChange(value, action)

    /**
     * The KClass argument carries the type explicitly, since T is erased at runtime. The erased
     * variant below takes no type argument and forwards only the transform and action.
     */
    override fun <T> onGeometryChange(type: KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View = super.onGeometryChange(type, transform, action)

    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View = super.onGeometryChangeErased(transform, action)

    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, action: () -> Unit, onPressingChanged: (Boolean) -> Unit): View = super.onLongPressGesture(minimumDuration, maximumDistance, action, onPressingChanged)

    override fun onOpenURL(enabled: Boolean): View = super.onOpenURL(enabled)

    /**
     * K is bound to PreferenceKey<V> only at compile time. The key's class still travels as a
     * KClass value, because a type parameter of a non-inline function is not available at runtime.
     */
    override fun <K : PreferenceKey<V>, V> onPreferenceChange(type: KClass<*>, action: (V) -> Unit): View = super.onPreferenceChange(type, action)

    override fun onSubmit(triggers: SubmitTriggers, action: () -> Unit): View = super.onSubmit(triggers, action)

    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, action: (CGPoint) -> Unit): View = super.onTapGesture(count, coordinateSpace, action)

    override fun overlay(alignment: Alignment, content: () -> View): View = super.overlay(alignment, content)

    override fun padding(length: Double?): View = super.padding(length)

    override fun pickerStyle(style: PickerStyle): View = super.pickerStyle(style)

    @kotlin.a
    override fun <Item> popover_3(item: Binding<Item?>, attachmentAnchor: Any?, arrowEdge: Edge, content: (Item) -> View): View = super.popover_3(item, attachmentAnchor, arrowEdge, content)

    override fun position(point: CGPoint): View = super.position(point)

    override fun preferredColorScheme(colorScheme: ColorScheme): View = super.preferredColorScheme(colorScheme)

    @kotlin.a
    override fun presentationBackground(style: ShapeStyle): View = super.presentationBackground(style)

    @kotlin.a
    override fun presentationCompactAdaptation(horizontal: PresentationAdaptation, vertical: PresentationAdaptation): View = super.presentationCompactAdaptation(horizontal, vertical)

    override fun presentationDetents(detents: Set<PresentationDetent>): View = super.presentationDetents(detents)

    override fun presentationDragIndicator(visibility: Visibility): View = super.presentationDragIndicator(visibility)

    override fun progressViewStyle(style: ProgressViewStyle): View = super.progressViewStyle(style)

    override fun redacted(reasons: RedactionReasons): View = super.redacted(reasons)

    @kotlin.a
    override fun renameAction(action: () -> Unit): View = super.renameAction(action)

    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, perspective: Double): View = super.rotation3DEffect(angle, axis, perspective)

    override fun rotationEffect(angle: Angle): View = super.rotationEffect(angle)

    @kotlin.a
    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View = super.safeAreaBar(edge, alignment, spacing, content)

    @kotlin.a
    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View = super.safeAreaInset(edge, alignment, spacing, content)

    @kotlin.a
    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View = super.safeAreaPadding(edges, length)

    override fun scaleEffect(x: Double, y: Double, anchor: UnitPoint): View = super.scaleEffect(x, y, anchor)

    @kotlin.a
    override fun scenePadding(padding: ScenePadding, edges: Edge.Set): View = super.scenePadding(padding, edges)

    override fun scrollContentBackground(visibility: Visibility): View = super.scrollContentBackground(visibility)

    override fun scrollDismissesKeyboard(mode: ScrollDismissesKeyboardMode): View = super.scrollDismissesKeyboard(mode)

    override fun scrollIndicators(visibility: ScrollIndicatorVisibility, axes: Axis.Set): View = super.scrollIndicators(visibility, axes)

    @kotlin.a
    override fun scrollIndicatorsFlash(onAppear: Boolean): View = super.scrollIndicatorsFlash(onAppear)

    override fun scrollPosition(binding: Binding<Any?>, anchor: UnitPoint): View = super.scrollPosition(binding, anchor)

    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: String): View = super.searchable(text, placement, prompt)

    @kotlin.a
    override fun sectionIndexLabel(label: Text): View = super.sectionIndexLabel(label)

    override fun <T> sensoryFeedback(value: T, feedback: (T, T) -> SensoryFeedback): View = super.sensoryFeedback(value, feedback)

    override fun sheet(isPresented: Binding<Boolean>, onDismiss: () -> Unit, content: () -> View): View = super.sheet(isPresented, onDismiss, content)

    override fun <V> simultaneousGesture(gesture: Gesture<V>, including: Boolean): View = super.simultaneousGesture(gesture, including)

    override fun submitLabel(label: SubmitLabel): View = super.submitLabel(label)

    override fun swipeActions(edge: HorizontalEdge, allowsFullSwipe: Boolean, content: () -> View): View = super.swipeActions(edge, allowsFullSwipe, content)

    @kotlin.a
    override fun symbolEffect(effect: Any, options: Any, isActive: Boolean): View = super.symbolEffect(effect, options, isActive)

    override fun symbolVariant(variants: SymbolVariants): View = super.symbolVariant(variants)

    override fun tabItem(view: View): View = super.tabItem(view)

    override fun tabViewStyle(style: TabViewStyle): View = super.tabViewStyle(style)

    override fun task(id: Any?, priority: TaskPriority, action: suspend () -> Unit): View = super.task(id, priority, action)

    override fun textContentType(type: UITextContentType): View = super.textContentType(type)

    override fun textEditorStyle(style: TextEditorStyle): View = super.textEditorStyle(style)

    override fun textFieldContentPadding(insets: EdgeInsets): View = super.textFieldContentPadding(insets)

    override fun textFieldStyle(style: TextFieldStyle): View = super.textFieldStyle(style)

    override fun textInputAutocapitalization(autocapitalization: TextInputAutocapitalization): View = super.textInputAutocapitalization(autocapitalization)

    @kotlin.a
    override fun tint(style: ShapeStyle): View = super.tint(style)

    override fun toolbar(title: String, content: View): View = super.toolbar(title, content)

    /**
     * Takes placements as an Array<Int>, while the vararg overload below takes ToolbarPlacement
     * values. Callers holding ToolbarPlacement values therefore bind to the vararg form.
     */
    override fun toolbarBackground(style: ShapeStyle, placements: Array<Int>): View = super.toolbarBackground(style, placements)

    override fun toolbarBackgroundVisibility(visibility: Visibility): View = super.toolbarBackgroundVisibility(visibility)

    override fun toolbarColorScheme(scheme: ColorScheme): View = super.toolbarColorScheme(scheme)

    override fun toolbarTitleDisplayMode(mode: ToolbarTitleDisplayMode): View = super.toolbarTitleDisplayMode(mode)

    override fun toolbarTitleMenu(content: View): View = super.toolbarTitleMenu(content)

    override fun toolbarVisibility(visibility: Visibility): View = super.toolbarVisibility(visibility)

    @kotlin.a
    override fun typeSelectEquivalent(resource: LocalizedStringResource): View = super.typeSelectEquivalent(resource)

    @kotlin.a
    override fun userActivity(activityType: String, isEligibleForSearch: Boolean, action: (Any) -> Unit): View = super.userActivity(activityType, isEligibleForSearch, action)

    @kotlin.a
    override fun accessibilityAction(resource: LocalizedStringResource, action: () -> Unit): View = super.accessibilityAction(resource, action)

    @kotlin.a
    override fun accessibilityCustomContent(resource: LocalizedStringResource, label: Text, value: Any?): View = super.accessibilityCustomContent(resource, label, value)

    override fun accessibilityHint(key: LocalizedStringKey): View = super.accessibilityHint(key)

    override fun accessibilityLabel(key: LocalizedStringKey, isEnabled: Boolean): View = super.accessibilityLabel(key, isEnabled)

    @kotlin.a
    override fun <EntryModel> accessibilityRotor(label: String, entries: Array<EntryModel>, textRange: Any?): View = super.accessibilityRotor(label, entries, textRange)

    override fun accessibilityValue(key: LocalizedStringKey): View = super.accessibilityValue(key)

    override fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View): View = super.alert(title, isPresented, actions)

    override fun aspectRatio(size: CGSize, contentMode: ContentMode): View = super.aspectRatio(size, contentMode)

    override fun background(edges: Edge.Set): View = super.background(edges)

    @kotlin.a
    override fun badge(resource: LocalizedStringResource): View = super.badge(resource)

    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, visibility: Visibility, actions: () -> View): View = super.confirmationDialog(title, isPresented, visibility, actions)

    @kotlin.a
    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment, length: (Double?, Axis) -> Double?): View = super.containerRelativeFrame(axes, alignment, length)

    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View = super.contentMargins(edges, length, placement)

    @kotlin.a
    override fun <I> contextMenu(type: KClass<*>, menuItems: (Set<I>) -> View, action: (Set<I>) -> Unit): View = super.contextMenu(type, menuItems, action)

    @kotlin.a
    override fun dialogSuppressionToggle(key: LocalizedStringKey, isSuppressed: Binding<Boolean>): View = super.dialogSuppressionToggle(key, isSuppressed)

    @kotlin.a
    override fun dragContainer(type: KClass<*>, transform: (Any?) -> Any?, id: Namespace.ID, items: Array<Any>, preview: (Array<Any>) -> Collection<*>): View = super.dragContainer(type, transform, id, items, preview)

    override fun <V> environment(action: (V) -> Unit, value: V, isEnabled: Boolean): View = super.environment(action, value, isEnabled)

    @kotlin.a
    override fun fileMover(isPresented: Binding<Boolean>, files: Collection<URL?>, onCompletion: (Result<Array<URL?>, skip.lib.Error>) -> Unit): View = super.fileMover(isPresented, files, onCompletion)

    @kotlin.a
    override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle, tertiary: ShapeStyle): View = super.foregroundStyle(primary, secondary, tertiary)

    override fun frame(width: Double?, height: Double?, alignment: String, label: String): View = super.frame(width, height, alignment, label)

    override fun <Item> fullScreenCover(item: Binding<Item?>, onDismiss: () -> Unit, content: (Item) -> View): View = super.fullScreenCover(item, onDismiss, content)

    @kotlin.a
    override fun help(key: LocalizedStringKey): View = super.help(key)

    @kotlin.a
    override fun keyboardShortcut(shortcut: KeyboardShortcut): View = super.keyboardShortcut(shortcut)

    @kotlin.a
    override fun lineLimit(range: IntRange): View = super.lineLimit(range)

    override fun mask(view: View, alignment: Alignment): View = super.mask(view, alignment)

    override fun multilineTextAlignment(alignment: TextAlignment): View = super.multilineTextAlignment(alignment)

    /**
     * Differs from the first navigationDestination by a Boolean value and onChange and a
     * ready-made destination View instead of a content builder. The parameter types, not the
     * names, select between them.
     */
    override fun navigationDestination(value: () -> Boolean, onChange: (Boolean) -> Unit, destination: View): View = super.navigationDestination(value, onChange, destination)

    /**
     * Overloads the String-title form by taking a KClass first. Passing a String or a class picks
     * the version.
     */
    override fun navigationDestinationLayoutHints(type: KClass<*>, text: Text, mode: ToolbarTitleDisplayMode): View = super.navigationDestinationLayoutHints(type, text, mode)

    @kotlin.a
    override fun navigationSubtitle(key: LocalizedStringKey): View = super.navigationSubtitle(key)

    @kotlin.a
    override fun navigationTitle(title: Binding<String>): View = super.navigationTitle(title)

    /**
     * Differs from the single-argument onChange only in the action's arity, `(V) -> Unit` versus
     * `(V, V) -> Unit`. Callers pick the overload through the lambda's parameter count. Giving
     * both the same lambda shape would make them clash after erasure.
     */
    override fun <V> onChange(value: V, action: (V, V) -> Unit): View = super.onChange(value, action)

    override fun overlay(style: ShapeStyle, inset: Int): View = super.overlay(style, inset)

    /**
     * Adds an Edge.Set to the single-length padding. A null length is passed through to the base
     * as null in both forms.
     */
    override fun padding(edges: Edge.Set, length: Double?): View = super.padding(edges, length)

    @kotlin.a
    override fun presentationDetents(detents: Set<PresentationDetent>, selection: Binding<PresentationDetent>): View = super.presentationDetents(detents, selection)

    /**
     * Shares its name with the Int-tuple rotation3DEffect. The five-parameter shape and the Double
     * tuple keep the two overloads distinct after erasure.
     */
    override fun rotation3DEffect(angle: Angle, rotation: Tuple3<Double, Double, Double>, anchor: UnitPoint, anchorZ: Double, perspective: Double): View = super.rotation3DEffect(angle, rotation, anchor, anchorZ, perspective)

    override fun rotationEffect(angle: Angle, anchor: UnitPoint): View = super.rotationEffect(angle, anchor)

    @kotlin.a
    override fun safeAreaPadding(insets: EdgeInsets): View = super.safeAreaPadding(insets)

    override fun scaleEffect(s: Double, anchor: UnitPoint): View = super.scaleEffect(s, anchor)

    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: LocalizedStringResource): View = super.searchable(text, placement, prompt)

    /**
     * Same name as the sensoryFeedback above but with a fixed SensoryFeedback first and the
     * watched value second. Argument order and the feedback's type, not the value, decide which
     * overload a call binds to.
     */
    override fun <T> sensoryFeedback(feedback: SensoryFeedback, value: T): View = super.sensoryFeedback(feedback, value)

    /**
     * This overload and the Boolean sheet above share erased parameter types except for the
     * content lambda, `() -> View` versus `(Item) -> View`. That difference in lambda arity keeps
     * their JVM signatures apart, so both content types must stay as they are.
     */
    override fun <Item> sheet(isPresented: Binding<Item?>, onDismiss: () -> Unit, content: (Item) -> View): View = super.sheet(isPresented, onDismiss, content)

    /**
     * Without an id, only the priority and action are forwarded. The three-argument task above
     * also passes an id through unchanged.
     */
    override fun task(priority: TaskPriority, action: suspend () -> Unit): View = super.task(priority, action)

    /**
     * Takes a builder lambda, whereas the two-argument toolbar takes a title and an already built
     * View.
     */
    override fun toolbar(content: () -> View): View = super.toolbar(content)

    /**
     * The array is passed by parameter name so the base receives the same placements as its vararg
     * elements, not a one-element vararg holding the array. Keep this form if the call is edited.
     * A spread (`*placements`) would also work but copies the array first.
     */
    override fun toolbarBackground(style: ShapeStyle, vararg placements: ToolbarPlacement): View = super.toolbarBackground(style, placements = placements)

    /**
     * Forwards the vararg by name for the same reason as toolbarBackground: the elements reach the
     * base unchanged, and an empty call passes an empty array.
     */
    override fun toolbarBackgroundVisibility(visibility: Visibility, vararg placements: ToolbarPlacement): View = super.toolbarBackgroundVisibility(visibility, placements = placements)

    /**
     * Same named vararg forwarding as toolbarBackground, so no placements given means an empty
     * array, not a missing argument.
     */
    override fun toolbarColorScheme(scheme: ColorScheme, vararg placements: ToolbarPlacement): View = super.toolbarColorScheme(scheme, placements = placements)

    /**
     * Same named vararg forwarding as toolbarBackground.
     */
    override fun toolbarVisibility(visibility: Visibility, vararg placements: ToolbarPlacement): View = super.toolbarVisibility(visibility, placements = placements)

    @kotlin.a
    override fun typeSelectEquivalent(key: LocalizedStringKey): View = super.typeSelectEquivalent(key)

    @kotlin.a
    override fun accessibilityAction(kind: AccessibilityActionKind, action: () -> Unit): View = super.accessibilityAction(kind, action)

    @kotlin.a
    override fun accessibilityCustomContent(key: AccessibilityCustomContentKey, label: String, value: Any?): View = super.accessibilityCustomContent(key, label, value)

    override fun accessibilityHint(text: Text): View = super.accessibilityHint(text)

    override fun accessibilityLabel(text: Text, isEnabled: Boolean): View = super.accessibilityLabel(text, isEnabled)

    @kotlin.a
    override fun <EntryModel, ID> accessibilityRotor(label: String, entries: Array<EntryModel>, textRange: Any?, id: Any?): View = super.accessibilityRotor(label, entries, textRange, id)

    override fun accessibilityValue(text: Text, isEnabled: Boolean): View = super.accessibilityValue(text, isEnabled)

    /**
     * Takes a second builder for secondary actions. The three-argument alert forwards only the
     * primary builder.
     */
    override fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View, secondaryActions: () -> View): View = super.alert(title, isPresented, actions, secondaryActions)
}
