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
import skip.ui.UIKeyboardType
import skip.ui.UITextContentType
import skip.ui.UnitPoint
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.Visibility
import kotlin.reflect.KClass

// View modifier overrides that forward each call to the default View implementation.
internal class BattleResultPreviewAlert: View {
    /**
     * This override and the keyboardShortcut(shortcut) one below are separate overloads. Each
     * calls its own View default through super<View>, so the result is whatever View would return
     * if this class did not override it.
     */
    @kotlin.a
    override fun keyboardShortcut(equivalent: KeyEquivalent, modifiers: EventModifiers, localization: KeyboardShortcut.Localization): View {
        return super<View>.keyboardShortcut(equivalent, modifiers, localization)
    }
    override fun keyboardType(type: UIKeyboardType): View {
        return super<View>.keyboardType(type)
    }
    override fun labelStyle(style: LabelStyle): View {
        return super<View>.labelStyle(style)
    }
    /**
     * A null limit is forwarded as null, not replaced. The IntRange overload further down is
     * separate and forwards its range unchanged.
     */
    override fun lineLimit(limit: Int?): View {
        return super<View>.lineLimit(limit)
    }
    @kotlin.a
    override fun listItemTint(tint: ListItemTint): View {
        return super<View>.listItemTint(tint)
    }
    override fun listRowSeparator(visibility: Visibility, edges: VerticalEdge.Set): View {
        return super<View>.listRowSeparator(visibility, edges)
    }
    @kotlin.a
    override fun listSectionSpacing(spacing: ListSectionSpacing): View {
        return super<View>.listSectionSpacing(spacing)
    }
    override fun listStyle(style: ListStyle): View {
        return super<View>.listStyle(style)
    }
    /**
     * The content lambda comes before alignment here. The other mask overload takes a finished
     * View first and alignment second, so argument order differs between the two.
     */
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
     * This overload works from item getter and setter closures. The one further down takes a
     * Boolean getter and setter with a prebuilt destination view.
     */
    override fun navigationDestination(getItem: () -> Any?, setItem: (Any?) -> Unit, destination: (Any) -> View): View {
        return super<View>.navigationDestination(getItem, setItem, destination)
    }
    override fun navigationDestinationLayoutHints(key: String, title: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(key, title, mode)
    }
    @kotlin.a
    override fun navigationSplitViewColumnWidth(minimum: Double?, ideal: Double, maximum: Double?): View {
        return super<View>.navigationSplitViewColumnWidth(minimum, ideal, maximum)
    }
    override fun navigationStackLayoutHints(title: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationStackLayoutHints(title, mode)
    }
    @kotlin.a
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
     * action here gets one value. The onChange overload further down takes an action of two values
     * of the same type V, and each forwards to its own View default.
     */
    override fun <V> onChange(of: V, action: (V) -> Unit): View {
        return super<View>.onChange(of, action)
    }
    /**
     * The KClass token is passed through as given. onGeometryChangeErased further down takes the
     * same transform and action without a token, and both call distinct View defaults.
     */
    override fun <T> onGeometryChange(for_: KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChange(for_, transform, action)
    }
    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChangeErased(transform, action)
    }
    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit, onPressing: ((Boolean) -> Unit)?): View {
        return super<View>.onLongPressGesture(minimumDuration, maximumDistance, perform, onPressing)
    }
    override fun onOpenURL(prefersInApp: Boolean): View {
        return super<View>.onOpenURL(prefersInApp)
    }
    /**
     * K is bound to PreferenceKey<V>, so the compiler forces action to accept the value type that
     * key declares. The call still only forwards key and action unchanged.
     */
    override fun <K : PreferenceKey<V>, V> onPreferenceChange(key: KClass<K>, action: (V) -> Unit): View {
        return super<View>.onPreferenceChange(key, action)
    }
    override fun onSubmit(of: SubmitTriggers, action: () -> Unit): View {
        return super<View>.onSubmit(of, action)
    }
    /**
     * perform gets the tap location as a CGPoint in the given coordinateSpace. count is forwarded
     * without checks.
     */
    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, perform: ((CGPoint) -> Unit)): View {
        return super<View>.onTapGesture(count, coordinateSpace, perform)
    }
    override fun overlay(alignment: Alignment, content: () -> View): View {
        return super<View>.overlay(alignment, content)
    }
    /**
     * value may be null and is passed on as null. The padding(edges, length) overload is separate
     * and also lets length be null.
     */
    override fun padding(value: Double?): View {
        return super<View>.padding(value)
    }
    override fun pickerStyle(style: PickerStyle): View {
        return super<View>.pickerStyle(style)
    }
    @kotlin.a
    override fun <Item> popover_3(item: Binding<Item>, attachmentAnchor: Any, arrowEdge: Edge?, content: (Item) -> View): View {
        return super<View>.popover_3(item, attachmentAnchor, arrowEdge, content)
    }
    override fun position(position: CGPoint): View {
        return super<View>.position(position)
    }
    override fun preferredColorScheme(scheme: ColorScheme): View {
        return super<View>.preferredColorScheme(scheme)
    }
    @kotlin.a
    override fun presentationBackground(style: ShapeStyle): View {
        return super<View>.presentationBackground(style)
    }
    @kotlin.a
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
    @kotlin.a
    override fun renameAction(action: () -> Unit): View {
        return super<View>.renameAction(action)
    }
    /**
     * The axis here is a Tuple3 of Int. The five-argument overload further down takes a Tuple3 of
     * Double plus anchor and anchorZ, and each forwards to a different View default.
     */
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, perspective)
    }
    override fun rotationEffect(angle: Angle): View {
        return super<View>.rotationEffect(angle)
    }
    @kotlin.a
    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaBar(edge, alignment, spacing, content)
    }
    @kotlin.a
    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaInset(edge, alignment, spacing, content)
    }
    @kotlin.a
    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View {
        return super<View>.safeAreaPadding(edges, length)
    }
    /**
     * x and y scale separately here. The scaleEffect(scale, anchor) overload applies one factor to
     * both axes.
     */
    override fun scaleEffect(x: Double, y: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(x, y, anchor)
    }
    @kotlin.a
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
    @kotlin.a
    override fun scrollIndicatorsFlash(trigger: Boolean): View {
        return super<View>.scrollIndicatorsFlash(trigger)
    }
    override fun scrollPosition(id: Binding<Any?>, anchor: UnitPoint?): View {
        return super<View>.scrollPosition(id, anchor)
    }
    /**
     * prompt is a plain String here. The overload further down takes a LocalizedStringResource
     * prompt instead.
     */
    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: String): View {
        return super<View>.searchable(text, placement, prompt)
    }
    @kotlin.a
    override fun sectionIndexLabel(label: Text): View {
        return super<View>.sectionIndexLabel(label)
    }
    /**
     * feedback gets the trigger values as (T, T) and may return null. The
     * sensoryFeedback(feedback, trigger) overload takes one fixed SensoryFeedback.
     */
    override fun <T> sensoryFeedback(trigger: T, feedback: (T, T) -> SensoryFeedback?): View {
        return super<View>.sensoryFeedback(trigger, feedback)
    }
    /**
     * This form is driven by a Boolean binding. The item-based sheet overload takes a Binding of a
     * nullable Item and passes the item to content.
     */
    override fun sheet(isPresented: Binding<Boolean>, onDismiss: (() -> Unit)?, content: () -> View): View {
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
    @kotlin.a
    override fun symbolEffect(effect: Any, options: Any, isActive: Boolean): View {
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
     * id is forwarded together with priority and action. The task(priority, action) overload has
     * no id.
     */
    override fun task(id: Any, priority: TaskPriority, action: suspend () -> Unit): View {
        return super<View>.task(id, priority, action)
    }
    override fun textContentType(type: UITextContentType?): View {
        return super<View>.textContentType(type)
    }
    override fun textEditorStyle(style: TextEditorStyle): View {
        return super<View>.textEditorStyle(style)
    }
    override fun textFieldContentPadding(padding: EdgeInsets): View {
        return super<View>.textFieldContentPadding(padding)
    }
    override fun textFieldStyle(style: TextFieldStyle): View {
        return super<View>.textFieldStyle(style)
    }
    override fun textInputAutocapitalization(autocapitalization: TextInputAutocapitalization?): View {
        return super<View>.textInputAutocapitalization(autocapitalization)
    }
    @kotlin.a
    override fun tint(tint: ShapeStyle?): View {
        return super<View>.tint(tint)
    }
    /**
     * This overload takes an id and a built View. The toolbar(content) overload takes a lambda.
     */
    override fun toolbar(id: String, content: View): View {
        return super<View>.toolbar(id, content)
    }
    /**
     * This overload takes the placements as an Array<Int>, and the vararg overload further down
     * takes ToolbarPlacement values. Both forward to different View defaults, so a change to one
     * does not carry over to the other.
     */
    override fun toolbarBackground(style: ShapeStyle, for_: Array<Int>): View {
        return super<View>.toolbarBackground(style, for_)
    }
    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super<View>.toolbarBackgroundVisibility(visibility)
    }
    override fun toolbarColorScheme(scheme: ColorScheme?): View {
        return super<View>.toolbarColorScheme(scheme)
    }
    override fun toolbarTitleDisplayMode(displayMode: ToolbarTitleDisplayMode): View {
        return super<View>.toolbarTitleDisplayMode(displayMode)
    }
    override fun toolbarTitleMenu(content: View): View {
        return super<View>.toolbarTitleMenu(content)
    }
    override fun toolbarVisibility(visibility: Visibility): View {
        return super<View>.toolbarVisibility(visibility)
    }
    @kotlin.a
    override fun typeSelectEquivalent(text: LocalizedStringResource): View {
        return super<View>.typeSelectEquivalent(text)
    }
    @kotlin.a
    override fun userActivity(activityType: String, isActive: Boolean, perform: (Any?) -> Unit): View {
        return super<View>.userActivity(activityType, isActive, perform)
    }
    @kotlin.a
    override fun accessibilityAction(named: LocalizedStringResource, action: () -> Unit): View {
        return super<View>.accessibilityAction(named, action)
    }
    @kotlin.a
    override fun accessibilityCustomContent(label: LocalizedStringResource, value: Text, importance: Any): View {
        return super<View>.accessibilityCustomContent(label, value, importance)
    }
    override fun accessibilityHint(key: LocalizedStringKey): View {
        return super<View>.accessibilityHint(key)
    }
    override fun accessibilityLabel(key: LocalizedStringKey, isDecorative: Boolean): View {
        return super<View>.accessibilityLabel(key, isDecorative)
    }
    @kotlin.a
    override fun <EntryModel> accessibilityRotor(label: String, entries: Array<EntryModel>, entryLabel: Any): View {
        return super<View>.accessibilityRotor(label, entries, entryLabel)
    }
    override fun accessibilityValue(key: LocalizedStringKey): View {
        return super<View>.accessibilityValue(key)
    }
    override fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View): View {
        return super<View>.alert(title, isPresented, actions)
    }
    override fun aspectRatio(ratio: CGSize, contentMode: ContentMode): View {
        return super<View>.aspectRatio(ratio, contentMode)
    }
    override fun background(ignoresSafeAreaEdges: Edge.Set): View {
        return super<View>.background(ignoresSafeAreaEdges)
    }
    @kotlin.a
    override fun badge(label: LocalizedStringResource): View {
        return super<View>.badge(label)
    }
    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions)
    }
    @kotlin.a
    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment, length: (Double, Axis) -> Double): View {
        return super<View>.containerRelativeFrame(axes, alignment, length)
    }
    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View {
        return super<View>.contentMargins(edges, length, placement)
    }
    @kotlin.a
    override fun <I> contextMenu(for_: KClass<*>, menuItems: (Set<I>) -> View, primaryAction: ((Set<I>) -> Unit)?): View {
        return super<View>.contextMenu(for_, menuItems, primaryAction)
    }
    @kotlin.a
    override fun dialogSuppressionToggle(messageKey: LocalizedStringKey, isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(messageKey, isSuppressed)
    }
    @kotlin.a
    override fun dragContainer(for_: KClass<*>, transform: (Any) -> Any, coordinateSpace: Namespace.ID?, selection: Array<Any>, itemsForSelection: (Array<Any>) -> Collection<*>): View {
        return super<View>.dragContainer(for_, transform, coordinateSpace, selection, itemsForSelection)
    }
    /**
     * affectsEvaluate is forwarded unchanged, together with the setter and the value.
     */
    override fun <V> environment(setValue: (V) -> Unit, value: V, affectsEvaluate: Boolean): View {
        return super<View>.environment(setValue, value, affectsEvaluate)
    }
    /**
     * onCompletion gets a Result of either the moved URLs or a skip.lib.Error, exactly as View's
     * default delivers it.
     */
    @kotlin.a
    override fun fileMover(isPresented: Binding<Boolean>, file: Collection<URL>, onCompletion: (Result<Array<URL>, skip.lib.Error>) -> Unit): View {
        return super<View>.fileMover(isPresented, file, onCompletion)
    }
    @kotlin.a
    override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle?, tertiary: ShapeStyle?): View {
        return super<View>.foregroundStyle(primary, secondary, tertiary)
    }
    /**
     * Both alignments are passed as Strings, and null width or height is forwarded as null.
     */
    override fun frame(width: Double?, height: Double?, horizontalAlignment: String, verticalAlignment: String): View {
        return super<View>.frame(width, height, horizontalAlignment, verticalAlignment)
    }
    /**
     * item is a Binding of a nullable Item, and content gets the Item itself. onDismiss may be
     * null and is forwarded as null.
     */
    override fun <Item> fullScreenCover(item: Binding<Item?>, onDismiss: (() -> Unit)?, content: (Item) -> View): View {
        return super<View>.fullScreenCover(item, onDismiss, content)
    }
    @kotlin.a
    override fun help(key: LocalizedStringKey): View {
        return super<View>.help(key)
    }
    @kotlin.a
    override fun keyboardShortcut(shortcut: KeyboardShortcut): View {
        return super<View>.keyboardShortcut(shortcut)
    }
    @kotlin.a
    override fun lineLimit(range: IntRange): View {
        return super<View>.lineLimit(range)
    }
    override fun mask(mask: View, alignment: Alignment): View {
        return super<View>.mask(mask, alignment)
    }
    override fun multilineTextAlignment(alignment: TextAlignment): View {
        return super<View>.multilineTextAlignment(alignment)
    }
    override fun navigationDestination(getIsPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, destination: View): View {
        return super<View>.navigationDestination(getIsPresented, setIsPresented, destination)
    }
    override fun navigationDestinationLayoutHints(for_: KClass<*>, title: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(for_, title, mode)
    }
    @kotlin.a
    override fun navigationSubtitle(subtitle: LocalizedStringKey): View {
        return super<View>.navigationSubtitle(subtitle)
    }
    @kotlin.a
    override fun navigationTitle(title: Binding<String>): View {
        return super<View>.navigationTitle(title)
    }
    override fun <V> onChange(of: V, action: (V, V) -> Unit): View {
        return super<View>.onChange(of, action)
    }
    /**
     * edges is an Int here, not an Edge.Set, and goes to View unchanged.
     */
    override fun overlay(content: ShapeStyle, edges: Int): View {
        return super<View>.overlay(content, edges)
    }
    override fun padding(edges: Edge.Set, length: Double?): View {
        return super<View>.padding(edges, length)
    }
    @kotlin.a
    override fun presentationDetents(detents: Set<PresentationDetent>, selection: Binding<PresentationDetent>): View {
        return super<View>.presentationDetents(detents, selection)
    }
    /**
     * This overload adds anchor and anchorZ to the Double axis. All five values go to View in the
     * same order.
     */
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Double, Double, Double>, anchor: UnitPoint, anchorZ: Double, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, anchor, anchorZ, perspective)
    }
    override fun rotationEffect(angle: Angle, anchor: UnitPoint): View {
        return super<View>.rotationEffect(angle, anchor)
    }
    @kotlin.a
    override fun safeAreaPadding(insets: EdgeInsets): View {
        return super<View>.safeAreaPadding(insets)
    }
    override fun scaleEffect(scale: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(scale, anchor)
    }
    /**
     * Same as the String-prompt searchable above, but with a localized prompt. The text binding is
     * shared with the caller, not copied here.
     */
    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: LocalizedStringResource): View {
        return super<View>.searchable(text, placement, prompt)
    }
    override fun <T> sensoryFeedback(feedback: SensoryFeedback, trigger: T): View {
        return super<View>.sensoryFeedback(feedback, trigger)
    }
    /**
     * content gets the unwrapped Item. onDismiss may be null and is passed on unchanged.
     */
    override fun <Item> sheet(item: Binding<Item?>, onDismiss: (() -> Unit)?, content: (Item) -> View): View {
        return super<View>.sheet(item, onDismiss, content)
    }
    override fun task(priority: TaskPriority, action: suspend () -> Unit): View {
        return super<View>.task(priority, action)
    }
    override fun toolbar(content: () -> View): View {
        return super<View>.toolbar(content)
    }
    /**
     * The spread operator passes each placement as its own vararg element, so View sees the same
     * list the caller gave, including an empty one when no placement is named. Passing for_ bare
     * would hand over the array as one value, which does not match the vararg element type.
     */
    override fun toolbarBackground(style: ShapeStyle, vararg for_: ToolbarPlacement): View {
        return super<View>.toolbarBackground(style, *for_)
    }
    /**
     * Same spread as toolbarBackground above: zero, one or many placements reach View's default
     * unchanged and in caller order.
     */
    override fun toolbarBackgroundVisibility(visibility: Visibility, vararg for_: ToolbarPlacement): View {
        return super<View>.toolbarBackgroundVisibility(visibility, *for_)
    }
}
