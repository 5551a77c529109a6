package tetris.blitz.android

import kotlin.reflect.KClass
import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.MutableStruct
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

// Overrides that forward View modifier calls to the default View implementations.
private class TournamentsPlaceholderView : View, MutableStruct {

    /**
     * Every override in this class passes its arguments unchanged to the View default and returns
     * that result, so each one behaves the same as inheriting the default. The super<View>
     * qualifier pins the call to View, since the class has two supertypes. Kotlin rejects a bare
     * super call, and also rejects leaving out the override, whenever MutableStruct supplies a
     * member with the same signature. Keep the qualifier on any forwarder added here.
     */
    override fun accessibilityAction(resource: LocalizedStringResource, action: () -> Unit): View {
        return super<View>.accessibilityAction(resource, action)
    }

    override fun accessibilityCustomContent(resource: LocalizedStringResource, value: Text, label: Any?): View {
        return super<View>.accessibilityCustomContent(resource, value, label)
    }

    override fun accessibilityHint(key: LocalizedStringKey): View {
        return super<View>.accessibilityHint(key)
    }

    override fun accessibilityLabel(key: LocalizedStringKey, enabled: Boolean): View {
        return super<View>.accessibilityLabel(key, enabled)
    }

    /**
     * EntryModel is inferred from entries. textRange is Any? and is passed on as is, including
     * null.
     */
    override fun <EntryModel> accessibilityRotor(label: String, entries: Array<EntryModel>, textRange: Any?): View {
        return super<View>.accessibilityRotor(label, entries, textRange)
    }

    override fun accessibilityValue(key: LocalizedStringKey): View {
        return super<View>.accessibilityValue(key)
    }

    override fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View): View {
        return super<View>.alert(title, isPresented, actions)
    }

    override fun aspectRatio(size: CGSize, mode: ContentMode): View {
        return super<View>.aspectRatio(size, mode)
    }

    override fun background(edges: Edge.Set): View {
        return super<View>.background(edges)
    }

    override fun badge(resource: LocalizedStringResource): View {
        return super<View>.badge(resource)
    }

    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, visibility: Visibility, content: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, visibility, content)
    }

    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment, length: (Double, Axis) -> Double): View {
        return super<View>.containerRelativeFrame(axes, alignment, length)
    }

    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View {
        return super<View>.contentMargins(edges, length, placement)
    }

    override fun <I> contextMenu(keyPath: KClass<*>, menu: (Set<I>) -> View, action: (Set<I>) -> Unit): View {
        return super<View>.contextMenu(keyPath, menu, action)
    }

    override fun dialogSuppressionToggle(key: LocalizedStringKey, isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(key, isSuppressed)
    }

    /**
     * items and the preview argument are both Array<Any?>, so element types are not checked here.
     */
    override fun dragContainer(keyPath: KClass<*>, transform: (Any?) -> Any?, id: Namespace.ID, items: Array<Any?>, preview: (Array<Any?>) -> Collection<*>): View {
        return super<View>.dragContainer(keyPath, transform, id, items, preview)
    }

    /**
     * V is inferred from both update and value, so the lambda's parameter type must match the
     * value's type.
     */
    override fun <V> environment(update: (V) -> Unit, value: V, enabled: Boolean): View {
        return super<View>.environment(update, value, enabled)
    }

    override fun fileMover(isPresented: Binding<Boolean>, files: Collection<URL>, onCompletion: (Result<Array<URL>, skip.lib.Error>) -> Unit): View {
        return super<View>.fileMover(isPresented, files, onCompletion)
    }

    override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle?, tertiary: ShapeStyle?): View {
        return super<View>.foregroundStyle(primary, secondary, tertiary)
    }

    override fun frame(width: Double?, height: Double?, alignment: String, placement: String): View {
        return super<View>.frame(width, height, alignment, placement)
    }

    /**
     * content takes Item?, so it must handle a null item. The binding's item type and the lambda's
     * parameter type are tied together by Item.
     */
    override fun <Item> fullScreenCover(binding: Binding<Item?>, onDismiss: () -> Unit, content: (Item?) -> View): View {
        return super<View>.fullScreenCover(binding, onDismiss, content)
    }

    /**
     * The two help overloads are chosen at compile time by the argument's static type:
     * LocalizedStringKey here, LocalizedStringResource below.
     */
    override fun help(key: LocalizedStringKey): View {
        return super<View>.help(key)
    }

    override fun help(resource: LocalizedStringResource): View {
        return super<View>.help(resource)
    }

    override fun <V> highPriorityGesture(gesture: Gesture<V>, enabled: Boolean): View {
        return super<View>.highPriorityGesture(gesture, enabled)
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

    /**
     * Takes a prebuilt KeyboardShortcut. The next overload builds one from its parts.
     */
    override fun keyboardShortcut(shortcut: KeyboardShortcut): View {
        return super<View>.keyboardShortcut(shortcut)
    }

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
     * A null argument resolves here rather than to the IntRange overload, because only this
     * parameter type is nullable.
     */
    override fun lineLimit(limit: Int?): View {
        return super<View>.lineLimit(limit)
    }

    /**
     * A range such as 2..4 selects this overload.
     */
    override fun lineLimit(range: IntRange): View {
        return super<View>.lineLimit(range)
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

    override fun mask(view: View, alignment: Alignment): View {
        return super<View>.mask(view, alignment)
    }

    /**
     * The mask overloads differ in parameter order as well as type. This one takes the alignment
     * first and a content lambda, while the one above takes a ready view first.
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

    override fun multilineTextAlignment(alignment: TextAlignment): View {
        return super<View>.multilineTextAlignment(alignment)
    }

    /**
     * This overload takes a Text.AlignmentStrategy, while the one above takes a TextAlignment. The
     * argument's type decides which one is called.
     */
    override fun multilineTextAlignment(strategy: Text.AlignmentStrategy): View {
        return super<View>.multilineTextAlignment(strategy)
    }

    override fun navigationBarTitleDisplayMode(mode: NavigationBarItem.TitleDisplayMode): View {
        return super<View>.navigationBarTitleDisplayMode(mode)
    }

    /**
     * This form is driven by a Boolean supplier and a fixed destination view. The next overload is
     * driven by a value and builds the destination from it.
     */
    override fun navigationDestination(isPresented: () -> Boolean, onChange: (Boolean) -> Unit, destination: View): View {
        return super<View>.navigationDestination(isPresented, onChange, destination)
    }

    /**
     * The value supplier may return null, but onChange and destination take a non-null Any. Both
     * lambdas are forwarded as given, so that nullability gap passes through unchanged.
     */
    override fun navigationDestination(value: () -> Any?, onChange: (Any) -> Unit, destination: (Any) -> View): View {
        return super<View>.navigationDestination(value, onChange, destination)
    }

    override fun navigationDestinationLayoutHints(s: String, text: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(s, text, mode)
    }

    override fun navigationDestinationLayoutHints(keyPath: KClass<*>, text: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(keyPath, text, mode)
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

    override fun navigationSubtitle(key: LocalizedStringKey): View {
        return super<View>.navigationSubtitle(key)
    }

    override fun navigationTitle(binding: Binding<String>): View {
        return super<View>.navigationTitle(binding)
    }

    override fun navigationTitle(resource: LocalizedStringResource): View {
        return super<View>.navigationTitle(resource)
    }

    override fun offset(size: CGSize): View {
        return super<View>.offset(size)
    }

    /**
     * The lambda's arity picks between the two onChange overloads. A two-parameter lambda comes
     * here and receives two values of type V, while a one-parameter lambda goes to the next
     * overload.
     */
    override fun <V> onChange(value: V, action: (V, V) -> Unit): View {
        return super<View>.onChange(value, action)
    }

    override fun <V> onChange(value: V, action: (V) -> Unit): View {
        return super<View>.onChange(value, action)
    }

    /**
     * The keyPath is a KClass and is not checked against T by the compiler. Only transform and
     * action share T.
     */
    override fun <T> onGeometryChange(keyPath: KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChange(keyPath, transform, action)
    }

    /**
     * This is the same as onGeometryChange but without a keyPath argument.
     */
    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChangeErased(transform, action)
    }

    /**
     * onPressingChanged is nullable, and null is forwarded unchanged.
     */
    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit, onPressingChanged: ((Boolean) -> Unit)?): View {
        return super<View>.onLongPressGesture(minimumDuration, maximumDistance, perform, onPressingChanged)
    }

    override fun onOpenURL(flag: Boolean): View {
        return super<View>.onOpenURL(flag)
    }

    /**
     * K appears only in the type-parameter bounds and in no value parameter, so it cannot be
     * inferred from the arguments. Callers must write both type arguments explicitly, as in
     * onPreferenceChange<SomeKey, SomeValue>(...).
     */
    override fun <K : PreferenceKey<V>, V> onPreferenceChange(keyPath: KClass<*>, action: (V) -> Unit): View {
        return super<View>.onPreferenceChange(keyPath, action)
    }

    override fun onSubmit(triggers: SubmitTriggers, action: () -> Unit): View {
        return super<View>.onSubmit(triggers, action)
    }

    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, action: (CGPoint) -> Unit): View {
        return super<View>.onTapGesture(count, coordinateSpace, action)
    }

    /**
     * The content-lambda overlay, as opposed to the style-and-layer form below.
     */
    override fun overlay(alignment: Alignment, content: () -> View): View {
        return super<View>.overlay(alignment, content)
    }

    override fun overlay(style: ShapeStyle, layer: Int): View {
        return super<View>.overlay(style, layer)
    }

    override fun padding(edges: Edge.Set, length: Double?): View {
        return super<View>.padding(edges, length)
    }

    override fun padding(length: Double?): View {
        return super<View>.padding(length)
    }

    override fun pickerStyle(style: PickerStyle): View {
        return super<View>.pickerStyle(style)
    }

    override fun <Item> popover_3(binding: Binding<Item?>, anchor: Any?, edge: skip.ui.Edge, content: (Item?) -> View): View {
        return super<View>.popover_3(binding, anchor, edge, content)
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

    override fun presentationCompactAdaptation(vertical: PresentationAdaptation, horizontal: PresentationAdaptation): View {
        return super<View>.presentationCompactAdaptation(vertical, horizontal)
    }

    override fun presentationDetents(detents: Set<PresentationDetent>): View {
        return super<View>.presentationDetents(detents)
    }

    /**
     * The same as the overload above, plus a binding that reports and drives the selected detent.
     */
    override fun presentationDetents(detents: Set<PresentationDetent>, selection: Binding<PresentationDetent>): View {
        return super<View>.presentationDetents(detents, selection)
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
     * The two rotation3DEffect overloads differ in Tuple3 element type (Int or Double) and in
     * parameter count. An Int triple therefore reaches this three-argument form, and a Double
     * triple needs the five-argument form below.
     */
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, depth: Double): View {
        return super<View>.rotation3DEffect(angle, axis, depth)
    }

    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Double, Double, Double>, anchor: UnitPoint, perspective: Double, depth: Double): View {
        return super<View>.rotation3DEffect(angle, axis, anchor, perspective, depth)
    }

    override fun rotationEffect(angle: Angle): View {
        return super<View>.rotationEffect(angle)
    }

    override fun rotationEffect(angle: Angle, anchor: UnitPoint): View {
        return super<View>.rotationEffect(angle, anchor)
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

    override fun safeAreaPadding(insets: EdgeInsets): View {
        return super<View>.safeAreaPadding(insets)
    }

    /**
     * A single factor applies to both axes. The next overload takes x and y separately.
     */
    override fun scaleEffect(x: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(x, anchor)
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

    override fun scrollPosition(binding: Binding<Any?>, anchor: UnitPoint): View {
        return super<View>.scrollPosition(binding, anchor)
    }

    /**
     * A literal null prompt can only resolve to this overload, because the String overload takes a
     * non-null prompt.
     */
    override fun searchable(binding: Binding<String>, placement: SearchFieldPlacement, prompt: LocalizedStringResource?): View {
        return super<View>.searchable(binding, placement, prompt)
    }

    /**
     * A string literal prompt selects this overload. A LocalizedStringResource prompt, or null,
     * goes to the overload above.
     */
    override fun searchable(binding: Binding<String>, placement: SearchFieldPlacement, prompt: String): View {
        return super<View>.searchable(binding, placement, prompt)
    }

    override fun sectionIndexLabel(text: Text): View {
        return super<View>.sectionIndexLabel(text)
    }

    /**
     * The feedback value is fixed when the call is made, and value is forwarded with it.
     */
    override fun <T> sensoryFeedback(feedback: SensoryFeedback, value: T): View {
        return super<View>.sensoryFeedback(feedback, value)
    }

    /**
     * The parameter order is reversed from the overload above. Here the feedback is computed by a
     * function of two T values instead of being given as a fixed SensoryFeedback.
     */
    override fun <T> sensoryFeedback(value: T, feedback: (T, T) -> SensoryFeedback): View {
        return super<View>.sensoryFeedback(value, feedback)
    }

    override fun sheet(isPresented: Binding<Boolean>, onDismiss: () -> Unit, content: () -> View): View {
        return super<View>.sheet(isPresented, onDismiss, content)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, enabled: Boolean): View {
        return super<View>.simultaneousGesture(gesture, enabled)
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
     * action is a suspend function. id and priority are forwarded together with it, unchanged.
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

    override fun toolbar(id: String, content: View): View {
        return super<View>.toolbar(id, content)
    }

    /**
     * bars is an Array<Int> and is passed through without any check here.
     */
    override fun toolbarBackground(style: ShapeStyle, bars: Array<Int>): View {
        return super<View>.toolbarBackground(style, bars)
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

    override fun userActivity(activityType: String, isActive: Boolean, update: (Any) -> Unit): View {
        return super<View>.userActivity(activityType, isActive, update)
    }

}
