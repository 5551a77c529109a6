/*
 * SaveFilesView is a View that is also a MutableStruct, and every member it declares is a modifier
 * override that passes its arguments, unchanged and in the same order, to the View interface's own
 * implementation through super, then returns that result as is. The class declares no properties,
 * so no call reads or writes instance state and no two calls share data. The overrides can
 * therefore be called in any order and any number of times. Members marked
 * Deprecated("Unavailable") still compile and run the same way, but Kotlin flags each call to
 * them.
 */
package tetris.blitz.android

import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.lib.CGPoint
import skip.lib.CGSize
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
import skip.ui.DynamicTypeSize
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
import kotlin.reflect.KClass

// View modifiers that forward their calls to the default View implementation.
internal class SaveFilesView: View, MutableStruct {
    /**
     * Deprecated with no level argument uses Kotlin's WARNING level, so code calling this through
     * a SaveFilesView still compiles and still reaches super. The only effect is a warning
     * carrying the message "Unavailable". The same holds for every override below that carries
     * this annotation.
     */
    @Deprecated("Unavailable") override fun accessibilityAction(resource: LocalizedStringResource, action: () -> Unit): View {
        return super.accessibilityAction(resource, action)
    }

    /**
     * importance is typed Any, so any value, of any class, passes through here untouched. Whether
     * it is acceptable is decided only by the inherited implementation.
     */
    @Deprecated("Unavailable") override fun accessibilityCustomContent(resource: LocalizedStringResource, text: Text, importance: Any): View {
        return super.accessibilityCustomContent(resource, text, importance)
    }

    /**
     * Like accessibilityLabel and accessibilityValue below, this takes a LocalizedStringKey and
     * never turns it into text itself. The key object is what super receives.
     */
    override fun accessibilityHint(key: LocalizedStringKey): View {
        return super.accessibilityHint(key)
    }

    /**
     * isDecorative arrives and leaves exactly as given. The signature declares no default, so
     * callers must always supply it, false included.
     */
    override fun accessibilityLabel(key: LocalizedStringKey, isDecorative: Boolean): View {
        return super.accessibilityLabel(key, isDecorative)
    }

    /**
     * EntryModel is only carried through to super, so the element type of entries is never checked
     * at this level. content is typed Any and is likewise unchecked.
     */
    @Deprecated("Unavailable") override fun <EntryModel> accessibilityRotor(name: String, entries: skip.lib.Array<EntryModel>, content: Any): View {
        return super.accessibilityRotor(name, entries, content)
    }

    override fun accessibilityValue(key: LocalizedStringKey): View {
        return super.accessibilityValue(key)
    }

    /**
     * The Binding<Boolean> is handed on as the same object, so the inherited alert reads and
     * writes the caller's state through it. content is passed as a lambda and is never invoked by
     * this override.
     */
    override fun alert(title: String, isPresented: Binding<Boolean>, content: () -> View): View {
        return super.alert(title, isPresented, content)
    }

    /**
     * size is nullable, and both null and a real CGSize reach super unchanged. No ratio is
     * substituted here.
     */
    override fun aspectRatio(size: CGSize?, contentMode: ContentMode): View {
        return super.aspectRatio(size, contentMode)
    }

    /**
     * The whole Edge.Set goes on as one value, so an empty set and a set of several edges are
     * handled identically by this override.
     */
    override fun background(edges: Edge.Set): View {
        return super.background(edges)
    }

    @Deprecated("Unavailable") override fun badge(resource: LocalizedStringResource): View {
        return super.badge(resource)
    }

    /**
     * Like alert, this shares the caller's Binding<Boolean>. Any side effects inside content
     * happen only if the inherited code calls it, never here.
     */
    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, visibility: Visibility, content: () -> View): View {
        return super.confirmationDialog(title, isPresented, visibility, content)
    }

    @Deprecated("Unavailable") override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment, length: (Double, Axis) -> Double): View {
        return super.containerRelativeFrame(axes, alignment, length)
    }

    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View {
        return super.contentMargins(edges, length, placement)
    }

    /**
     * The I & Any intersection makes the KClass refer to a non-null I. menuItems and action both
     * receive a Set of I, and neither lambda is called at this level.
     */
    @Deprecated("Unavailable") override fun <I> contextMenu(type: KClass<out I & Any>, menuItems: (Set<I>) -> View, action: (Set<I>) -> Unit): View {
        return super.contextMenu(type, menuItems, action)
    }

    @Deprecated("Unavailable") override fun dialogSuppressionToggle(key: LocalizedStringKey, isSuppressed: Binding<Boolean>): View {
        return super.dialogSuppressionToggle(key, isSuppressed)
    }

    /**
     * Every parameter is loosely typed: payload returns Any, items is an Array of Any, and preview
     * may return null. Nothing is narrowed or checked before the call reaches super.
     */
    @Deprecated("Unavailable") override fun dragContainer(type: KClass<out Any>, payload: (Any) -> Any, id: Namespace.ID, items: skip.lib.Array<Any>, preview: (skip.lib.Array<Any>) -> skip.lib.Collection<*>?): View {
        return super.dragContainer(type, payload, id, items, preview)
    }

    @Deprecated("Unavailable") override fun dynamicTypeSize(size: DynamicTypeSize): View {
        return super.dynamicTypeSize(size)
    }

    /**
     * There are two environment overloads, and this one has no enabled flag. Kotlin chooses
     * between them by argument count, and each sends only its own arguments to the matching super
     * overload.
     */
    override fun <V> environment(action: (V) -> Unit, value: V): View {
        return super.environment(action, value)
    }

    override fun <V> environment(action: (V) -> Unit, value: V, enabled: Boolean): View {
        return super.environment(action, value, enabled)
    }

    /**
     * Nothing here ties value to type. An object whose class differs from type passes through
     * without a check.
     */
    override fun environmentObject(type: KClass<*>, value: Any): View {
        return super.environmentObject(type, value)
    }

    /**
     * This is one of two fileMover overloads. It moves a single URL and reports Result<URL,
     * Error>, while the next takes a Collection of URLs and reports an Array; only this one has
     * onCancel.
     */
    @Deprecated("Unavailable") override fun fileMover(isPresented: Binding<Boolean>, url: URL, onResult: (Result<URL, skip.lib.Error>) -> Unit, onCancel: () -> Unit): View {
        return super.fileMover(isPresented, url, onResult, onCancel)
    }

    @Deprecated("Unavailable") override fun fileMover(isPresented: Binding<Boolean>, urls: skip.lib.Collection<URL>, onResult: (Result<skip.lib.Array<URL>, skip.lib.Error>) -> Unit): View {
        return super.fileMover(isPresented, urls, onResult)
    }

    /**
     * super is called even when both flags are false; no combination is skipped or short-circuited
     * here.
     */
    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View {
        return super.fixedSize(horizontal, vertical)
    }

    /**
     * binding holds a nullable Value while value itself is non-null. Both are only relayed, with
     * no comparison between them.
     */
    override fun <Value> focused(binding: Binding<Value?>, value: Value): View {
        return super.focused(binding, value)
    }

    override fun fontDesign(design: Font.Design?): View {
        return super.fontDesign(design)
    }

    override fun fontWeight(weight: Font.Weight?): View {
        return super.fontWeight(weight)
    }

    /**
     * There are two- and three-style foregroundStyle overloads. Each passes exactly the styles it
     * receives, so a three-style call never falls back to the two-style one here.
     */
    @Deprecated("Unavailable") override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle): View {
        return super.foregroundStyle(primary, secondary)
    }

    @Deprecated("Unavailable") override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle, tertiary: ShapeStyle): View {
        return super.foregroundStyle(primary, secondary, tertiary)
    }

    /**
     * All six limits are nullable, and a null is relayed as null. The limits are not compared
     * here, so a minWidth larger than maxWidth reaches super unchecked.
     */
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: Alignment): View {
        return super.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment)
    }

    /**
     * This overload takes alignment as two Strings instead of an Alignment. The strings are passed
     * on as is, with no parsing.
     */
    override fun frame(width: Double?, height: Double?, horizontal: String, vertical: String): View {
        return super.frame(width, height, horizontal, vertical)
    }

    /**
     * fullScreenCover has two overloads, one driven by a Binding<Boolean> and one by a
     * Binding<Item?> whose content lambda receives the Item. The binding's type at the call site
     * decides which one runs.
     */
    override fun fullScreenCover(isPresented: Binding<Boolean>, onDismiss: () -> Unit, content: () -> View): View {
        return super.fullScreenCover(isPresented, onDismiss, content)
    }

    override fun <Item> fullScreenCover(isPresented: Binding<Item?>, onDismiss: () -> Unit, content: (Item) -> View): View {
        return super.fullScreenCover(isPresented, onDismiss, content)
    }

    /**
     * help has key and resource versions, both deprecated. The argument's static type fixes which
     * one is called at compile time.
     */
    @Deprecated("Unavailable") override fun help(key: LocalizedStringKey): View {
        return super.help(key)
    }

    @Deprecated("Unavailable") override fun help(resource: LocalizedStringResource): View {
        return super.help(resource)
    }

    /**
     * gesture, highPriorityGesture and simultaneousGesture all take a Gesture<V> and an including
     * flag and relay both unchanged. Any difference in behaviour between them lives only in the
     * inherited code.
     */
    override fun <V> gesture(gesture: Gesture<V>, including: Boolean): View {
        return super.gesture(gesture, including)
    }

    @Deprecated("Unavailable") override fun <V> highPriorityGesture(gesture: Gesture<V>, including: Boolean): View {
        return super.highPriorityGesture(gesture, including)
    }

    override fun hueRotation(angle: Angle): View {
        return super.hueRotation(angle)
    }

    override fun ignoresSafeArea(regions: SafeAreaRegions, edges: Edge.Set): View {
        return super.ignoresSafeArea(regions, edges)
    }

    /**
     * ideal is required while min and max may be null, the same shape as
     * navigationSplitViewColumnWidth below. No ordering among the three is enforced here.
     */
    @Deprecated("Unavailable") override fun inspectorColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super.inspectorColumnWidth(min, ideal, max)
    }

    @Deprecated("Unavailable") override fun keyboardShortcut(shortcut: KeyboardShortcut): View {
        return super.keyboardShortcut(shortcut)
    }

    @Deprecated("Unavailable") override fun keyboardShortcut(equivalent: KeyEquivalent, modifiers: EventModifiers, localization: KeyboardShortcut.Localization): View {
        return super.keyboardShortcut(equivalent, modifiers, localization)
    }

    override fun keyboardType(type: UIKeyboardType): View {
        return super.keyboardType(type)
    }

    override fun labelStyle(style: LabelStyle): View {
        return super.labelStyle(style)
    }

    /**
     * lineLimit takes a nullable Int, and null is relayed as null. The IntRange overload below is
     * deprecated: for example, lineLimit(2..4) compiles with a warning and calls
     * super.lineLimit(2..4).
     */
    override fun lineLimit(limit: Int?): View {
        return super.lineLimit(limit)
    }

    @Deprecated("Unavailable") override fun lineLimit(range: IntRange): View {
        return super.lineLimit(range)
    }

    @Deprecated("Unavailable") override fun listItemTint(tint: ListItemTint): View {
        return super.listItemTint(tint)
    }

    override fun listRowSeparator(visibility: Visibility, edges: VerticalEdge.Set): View {
        return super.listRowSeparator(visibility, edges)
    }

    @Deprecated("Unavailable") override fun listSectionSpacing(spacing: ListSectionSpacing): View {
        return super.listSectionSpacing(spacing)
    }

    override fun listStyle(style: ListStyle): View {
        return super.listStyle(style)
    }

    /**
     * The two mask overloads take their arguments in opposite orders. This one takes alignment
     * first and a content lambda, while the next takes an already built View first and alignment
     * second.
     */
    override fun mask(alignment: Alignment, content: () -> View): View {
        return super.mask(alignment, content)
    }

    override fun mask(content: View, alignment: Alignment): View {
        return super.mask(content, alignment)
    }

    override fun menuActionDismissBehavior(behavior: MenuActionDismissBehavior): View {
        return super.menuActionDismissBehavior(behavior)
    }

    override fun menuOrder(order: MenuOrder): View {
        return super.menuOrder(order)
    }

    override fun menuStyle(style: MenuStyle): View {
        return super.menuStyle(style)
    }

    override fun multilineTextAlignment(alignment: TextAlignment): View {
        return super.multilineTextAlignment(alignment)
    }

    /**
     * A Text.AlignmentStrategy version sits beside the TextAlignment one above. Kotlin picks
     * between them by argument type, with no conversion between the two types.
     */
    override fun multilineTextAlignment(strategy: Text.AlignmentStrategy): View {
        return super.multilineTextAlignment(strategy)
    }

    override fun navigationBarTitleDisplayMode(mode: NavigationBarItem.TitleDisplayMode): View {
        return super.navigationBarTitleDisplayMode(mode)
    }

    /**
     * isPresented is a function returning Boolean rather than a Binding, and onDismiss receives a
     * Boolean. destination is an already built View, and none of the three is evaluated here.
     */
    override fun navigationDestination(isPresented: () -> Boolean, onDismiss: (Boolean) -> Unit, destination: View): View {
        return super.navigationDestination(isPresented, onDismiss, destination)
    }

    /**
     * In this value-based variant, valueProvider may return null and onValueChange accepts null.
     * destination, however, takes a non-null Any, so only the inherited code decides when it is
     * built.
     */
    override fun navigationDestination(valueProvider: () -> Any?, onValueChange: (Any?) -> Unit, destination: (Any) -> View): View {
        return super.navigationDestination(valueProvider, onValueChange, destination)
    }

    /**
     * Layout hints can be keyed either by a KClass, here, or by a String, in the next overload.
     * Both relay text and mode unchanged.
     */
    override fun navigationDestinationLayoutHints(type: KClass<out Any>, text: Text, mode: ToolbarTitleDisplayMode): View {
        return super.navigationDestinationLayoutHints(type, text, mode)
    }

    override fun navigationDestinationLayoutHints(key: String, text: Text, mode: ToolbarTitleDisplayMode): View {
        return super.navigationDestinationLayoutHints(key, text, mode)
    }

    @Deprecated("Unavailable") override fun navigationSplitViewColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super.navigationSplitViewColumnWidth(min, ideal, max)
    }

    override fun navigationStackLayoutHints(text: Text, mode: ToolbarTitleDisplayMode): View {
        return super.navigationStackLayoutHints(text, mode)
    }

    @Deprecated("Unavailable") override fun navigationSubtitle(key: LocalizedStringKey): View {
        return super.navigationSubtitle(key)
    }

    @Deprecated("Unavailable") override fun navigationSubtitle(resource: LocalizedStringResource): View {
        return super.navigationSubtitle(resource)
    }

    @Deprecated("Unavailable") override fun navigationTitle(title: Binding<String>): View {
        return super.navigationTitle(title)
    }

    override fun navigationTitle(resource: LocalizedStringResource): View {
        return super.navigationTitle(resource)
    }

    override fun offset(size: CGSize): View {
        return super.offset(size)
    }

    /**
     * There are two onChange overloads, taking an action that receives (old, new) or one value.
     * For example, onChange(score) { old, new -> ... } matches this one and calls
     * super.onChange(score, thatLambda).
     */
    override fun <V> onChange(value: V, action: (V, V) -> Unit): View {
        return super.onChange(value, action)
    }

    override fun <V> onChange(value: V, action: (V) -> Unit): View {
        return super.onChange(value, action)
    }

    /**
     * transform maps a GeometryProxy to T, and action receives two T values. Neither is run here,
     * and type is passed on alongside them.
     */
    override fun <T> onGeometryChange(type: KClass<out Any>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super.onGeometryChange(type, transform, action)
    }

    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super.onGeometryChangeErased(transform, action)
    }

    /**
     * minimumDuration and maximumDistance are relayed as given, zero or negative included. onPress
     * and onRelease are not called by this override.
     */
    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, onPress: () -> Unit, onRelease: (Boolean) -> Unit): View {
        return super.onLongPressGesture(minimumDuration, maximumDistance, onPress, onRelease)
    }

    override fun onOpenURL(handled: Boolean): View {
        return super.onOpenURL(handled)
    }

    /**
     * K must be a PreferenceKey<V>, so the compiler makes the action's parameter type match the
     * key's value type.
     */
    override fun <K : PreferenceKey<V>, V> onPreferenceChange(key: KClass<out K>, action: (V) -> Unit): View {
        return super.onPreferenceChange(key, action)
    }

    override fun onSubmit(triggers: SubmitTriggers, action: () -> Unit): View {
        return super.onSubmit(triggers, action)
    }

    /**
     * count goes on exactly as given, even 0 or negative, and the coordinate space is relayed with
     * it.
     */
    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, action: (CGPoint) -> Unit): View {
        return super.onTapGesture(count, coordinateSpace, action)
    }

    override fun overlay(alignment: Alignment, content: () -> View): View {
        return super.overlay(alignment, content)
    }

    override fun overlay(style: ShapeStyle, index: Int): View {
        return super.overlay(style, index)
    }

    /**
     * There are two padding overloads, with and without edges. A null length is relayed as null in
     * both.
     */
    override fun padding(edges: Edge.Set, length: Double?): View {
        return super.padding(edges, length)
    }

    override fun padding(length: Double?): View {
        return super.padding(length)
    }

    override fun pickerStyle(style: PickerStyle): View {
        return super.pickerStyle(style)
    }

    /**
     * The binding's Item, attachment typed Any, and arrowEdge are relayed unchanged. content is
     * not invoked here.
     */
    @Deprecated("Unavailable") override fun <Item> popover_3(binding: Binding<Item>, attachment: Any, arrowEdge: Edge, content: (Item) -> View): View {
        return super.popover_3(binding, attachment, arrowEdge, content)
    }

    override fun position(point: CGPoint): View {
        return super.position(point)
    }

    override fun preferredColorScheme(scheme: ColorScheme?): View {
        return super.preferredColorScheme(scheme)
    }

    @Deprecated("Unavailable") override fun presentationBackground(style: ShapeStyle): View {
        return super.presentationBackground(style)
    }

    @Deprecated("Unavailable") override fun presentationCompactAdaptation(horizontal: PresentationAdaptation, vertical: PresentationAdaptation): View {
        return super.presentationCompactAdaptation(horizontal, vertical)
    }

    override fun presentationDetents(detents: Set<PresentationDetent>): View {
        return super.presentationDetents(detents)
    }

    override fun presentationDragIndicator(visibility: Visibility): View {
        return super.presentationDragIndicator(visibility)
    }

    override fun progressViewStyle(style: ProgressViewStyle): View {
        return super.progressViewStyle(style)
    }

    override fun redacted(reasons: RedactionReasons): View {
        return super.redacted(reasons)
    }

    @Deprecated("Unavailable") override fun renameAction(action: () -> Unit): View {
        return super.renameAction(action)
    }

    /**
     * For example, rotation3DEffect(angle, Tuple3(0, 1, 0), 1.0) reaches super with the same
     * angle, the same tuple object and perspective 1.0. The axis components are not normalized.
     */
    override fun rotation3DEffect(angle: Angle, xyz: Tuple3<Int, Int, Int>, perspective: Double): View {
        return super.rotation3DEffect(angle, xyz, perspective)
    }

    override fun rotationEffect(angle: Angle): View {
        return super.rotationEffect(angle)
    }

    @Deprecated("Unavailable") override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaBar(edge, alignment, spacing, content)
    }

    @Deprecated("Unavailable") override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaInset(edge, alignment, spacing, content)
    }

    @Deprecated("Unavailable") override fun safeAreaPadding(edges: Edge.Set, length: Double?): View {
        return super.safeAreaPadding(edges, length)
    }

    /**
     * x and y are separate factors relayed without change. A 0 or negative factor still reaches
     * super.
     */
    override fun scaleEffect(x: Double, y: Double, anchor: UnitPoint): View {
        return super.scaleEffect(x, y, anchor)
    }

    @Deprecated("Unavailable") override fun scenePadding(padding: ScenePadding, edges: Edge.Set): View {
        return super.scenePadding(padding, edges)
    }

    override fun scrollContentBackground(visibility: Visibility): View {
        return super.scrollContentBackground(visibility)
    }

    override fun scrollDismissesKeyboard(mode: ScrollDismissesKeyboardMode): View {
        return super.scrollDismissesKeyboard(mode)
    }

    override fun scrollIndicators(visibility: ScrollIndicatorVisibility, axes: Axis.Set): View {
        return super.scrollIndicators(visibility, axes)
    }

    @Deprecated("Unavailable") override fun scrollIndicatorsFlash(trigger: Boolean): View {
        return super.scrollIndicatorsFlash(trigger)
    }

    /**
     * The Binding<Any?> is shared with super, so the inherited code can read and write the
     * caller's scroll state through it.
     */
    override fun scrollPosition(binding: Binding<Any?>, anchor: UnitPoint): View {
        return super.scrollPosition(binding, anchor)
    }

    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: String): View {
        return super.searchable(text, placement, prompt)
    }

    @Deprecated("Unavailable") override fun sectionIndexLabel(label: Text): View {
        return super.sectionIndexLabel(label)
    }

    /**
     * feedback receives two values of the trigger's type and returns a SensoryFeedback. It is not
     * called here.
     */
    override fun <T> sensoryFeedback(trigger: T, feedback: (T, T) -> SensoryFeedback): View {
        return super.sensoryFeedback(trigger, feedback)
    }

    override fun sheet(isPresented: Binding<Boolean>, onDismiss: () -> Unit, content: () -> View): View {
        return super.sheet(isPresented, onDismiss, content)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, including: Boolean): View {
        return super.simultaneousGesture(gesture, including)
    }

    override fun submitLabel(label: SubmitLabel): View {
        return super.submitLabel(label)
    }

    /**
     * The full-swipe flag and the edge are relayed unchanged, and content is only passed along.
     */
    override fun swipeActions(edge: HorizontalEdge, allowsFullSwipe: Boolean, content: () -> View): View {
        return super.swipeActions(edge, allowsFullSwipe, content)
    }

    @Deprecated("Unavailable") override fun symbolEffect(effect: Any, options: Any, isActive: Boolean): View {
        return super.symbolEffect(effect, options, isActive)
    }

    override fun symbolVariant(variants: SymbolVariants): View {
        return super.symbolVariant(variants)
    }

    override fun tabItem(content: View): View {
        return super.tabItem(content)
    }

    override fun tabViewStyle(style: TabViewStyle): View {
        return super.tabViewStyle(style)
    }

    /**
     * The suspend action is not started or awaited by this override. id, priority and the action
     * go to super together, in the same order.
     */
    override fun task(id: Any, priority: TaskPriority, action: suspend () -> Unit): View {
        return super.task(id, priority, action)
    }

    override fun textContentType(type: UITextContentType?): View {
        return super.textContentType(type)
    }

    override fun textEditorStyle(style: TextEditorStyle): View {
        return super.textEditorStyle(style)
    }

    override fun textFieldContentPadding(insets: EdgeInsets): View {
        return super.textFieldContentPadding(insets)
    }

    override fun textFieldStyle(style: TextFieldStyle): View {
        return super.textFieldStyle(style)
    }

    override fun textInputAutocapitalization(autocapitalization: TextInputAutocapitalization?): View {
        return super.textInputAutocapitalization(autocapitalization)
    }

    @Deprecated("Unavailable") override fun tint(style: ShapeStyle): View {
        return super.tint(style)
    }

    override fun toolbar(placement: String, content: View): View {
        return super.toolbar(placement, content)
    }

    /**
     * placements is an Array of Int relayed as is, so an empty array reaches super unchanged.
     */
    override fun toolbarBackground(style: ShapeStyle, placements: skip.lib.Array<Int>): View {
        return super.toolbarBackground(style, placements)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super.toolbarBackgroundVisibility(visibility)
    }

    override fun toolbarColorScheme(scheme: ColorScheme?): View {
        return super.toolbarColorScheme(scheme)
    }

    override fun toolbarTitleDisplayMode(mode: ToolbarTitleDisplayMode): View {
        return super.toolbarTitleDisplayMode(mode)
    }

    override fun toolbarTitleMenu(content: View): View {
        return super.toolbarTitleMenu(content)
    }

    override fun toolbarVisibility(visibility: Visibility): View {
        return super.toolbarVisibility(visibility)
    }

    /**
     * A null resource is passed to super as null.
     */
    @Deprecated("Unavailable") override fun typeSelectEquivalent(resource: LocalizedStringResource?): View {
        return super.typeSelectEquivalent(resource)
    }

    /**
     * The action takes an Any and is not called here. activityType and isActive are relayed as
     * given.
     */
    @Deprecated("Unavailable") override fun userActivity(activityType: String, isActive: Boolean, action: (Any) -> Unit): View {
        return super.userActivity(activityType, isActive, action)
    }
}
