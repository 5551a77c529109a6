/*
 * Declares a file-private view type whose overrides all forward their arguments unchanged to the
 * default implementations in View, using super<View>, so it adds no behavior of its own. A call
 * enters one of these methods, goes straight to the View default with the same arguments in the
 * same order, and returns whatever View returns. No fields or shared state are declared, so the
 * overrides need no particular call order. Paired overloads, such as the two
 * navigationDestination, onChange, rotation3DEffect and task variants, differ only in their
 * parameter types, and each one forwards to its own matching default.
 */
package tetris.blitz.android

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
import skip.ui.AccessibilityActionKind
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
import skip.ui.Namespace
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
 * Marked private, so only code in this file can name or construct it. It declares no stored
 * properties, so there is no state for the MutableStruct side to track here, and every member
 * below only returns the result of the View default.
 */
private class OdysseyInventorySheet: View, MutableStruct {

    /**
     * Takes three closures and only passes them on. None of them is called here, so the View
     * default decides when content, onChange or destination runs.
     */
    override fun navigationDestination(content: () -> Any?, onChange: (Any?) -> Unit, destination: (Any?) -> View): View {
        return super<View>.navigationDestination(content, onChange, destination)
    }

    /**
     * Forwards the title string, the Text and the display mode in their declared order.
     */
    override fun navigationDestinationLayoutHints(title: String, it: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(title, it, mode)
    }

    /**
     * min and max are both Double? and ideal is Double, so swapping min and max in this call would
     * still compile but would give the default the wrong bounds. For min 200, ideal 300 and max
     * 400, the default must receive exactly 200, 300 and 400.
     */
    override fun navigationSplitViewColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.navigationSplitViewColumnWidth(min, ideal, max)
    }

    override fun navigationStackLayoutHints(it: Text, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationStackLayoutHints(it, mode)
    }

    override fun navigationSubtitle(titleKey: LocalizedStringResource): View {
        return super<View>.navigationSubtitle(titleKey)
    }

    override fun navigationTitle(titleKey: LocalizedStringResource): View {
        return super<View>.navigationTitle(titleKey)
    }

    /**
     * The CGSize is passed on as the reference it arrived as. Nothing here reads its width or
     * height.
     */
    override fun offset(offset: CGSize): View {
        return super<View>.offset(offset)
    }

    /**
     * V is unconstrained here and action takes one argument. The overload at 459 needs V: Any and
     * a two-argument action, so the number of parameters in the action lambda tells the two apart.
     */
    override fun <V> onChange(of: V, action: (V) -> Unit): View {
        return super<View>.onChange(of, action)
    }

    /**
     * The KClass argument and both closures go through untouched. Neither transform nor action is
     * invoked here.
     */
    override fun <T: Any> onGeometryChange(for_: KClass<T>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChange(for_, transform, action)
    }

    /**
     * Forwards the same way as the KClass variant above, without the type token. T is still
     * inferred at the call site.
     */
    override fun <T: Any> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChangeErased(transform, action)
    }

    /**
     * minimumDuration and maximumDistance are both Double. Swapping them would compile but would
     * pass the wrong values, and neither closure is called here.
     */
    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit, onPressingChanged: (Boolean) -> Unit): View {
        return super<View>.onLongPressGesture(minimumDuration, maximumDistance, perform, onPressingChanged)
    }

    override fun onOpenURL(perform: Boolean): View {
        return super<View>.onOpenURL(perform)
    }

    /**
     * Both type parameters are carried through, so perform keeps the (V) -> Unit type that the
     * key's value type fixes.
     */
    override fun <K: PreferenceKey<V>, V> onPreferenceChange(key: KClass<K>, perform: (V) -> Unit): View {
        return super<View>.onPreferenceChange(key, perform)
    }

    override fun onSubmit(of: SubmitTriggers, action: () -> Unit): View {
        return super<View>.onSubmit(of, action)
    }

    /**
     * count is forwarded as given, so zero or negative counts reach the default without any check
     * here.
     */
    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, perform: (CGPoint) -> Unit): View {
        return super<View>.onTapGesture(count, coordinateSpace, perform)
    }

    override fun overlay(alignment: Alignment, content: () -> View): View {
        return super<View>.overlay(alignment, content)
    }

    /**
     * length is nullable and is passed on as it is, null included. This class adds no default
     * value of its own.
     */
    override fun padding(length: Double?): View {
        return super<View>.padding(length)
    }

    override fun pickerStyle(style: PickerStyle): View {
        return super<View>.pickerStyle(style)
    }

    /**
     * popover_3 is overridden under that name. The item binding, anchor, arrow edge and content
     * closure go through unchanged.
     */
    override fun <Item: Any> popover_3(item: Binding<Item?>, attachmentAnchor: Any?, arrowEdge: Edge, content: (Item) -> View): View {
        return super<View>.popover_3(item, attachmentAnchor, arrowEdge, content)
    }

    override fun position(position: CGPoint): View {
        return super<View>.position(position)
    }

    override fun preferredColorScheme(colorScheme: ColorScheme?): View {
        return super<View>.preferredColorScheme(colorScheme)
    }

    override fun presentationBackground(content: ShapeStyle): View {
        return super<View>.presentationBackground(content)
    }

    /**
     * horizontal and vertical have the same type, so only their order here keeps them apart.
     */
    override fun presentationCompactAdaptation(horizontal: PresentationAdaptation, vertical: PresentationAdaptation): View {
        return super<View>.presentationCompactAdaptation(horizontal, vertical)
    }

    /**
     * The detents set is forwarded as the same object, with no copying or filtering. The overload
     * at 471 also takes a selection binding.
     */
    override fun presentationDetents(detents: Set<PresentationDetent>): View {
        return super<View>.presentationDetents(detents)
    }

    override fun presentationDragIndicator(visibility: Visibility): View {
        return super<View>.presentationDragIndicator(visibility)
    }

    override fun progressViewStyle(style: ProgressViewStyle): View {
        return super<View>.progressViewStyle(style)
    }

    override fun redacted(reason: RedactionReasons): View {
        return super<View>.redacted(reason)
    }

    override fun renameAction(action: () -> Unit): View {
        return super<View>.renameAction(action)
    }

    /**
     * This variant takes an Int axis tuple. The one at 475 takes a Double tuple plus anchor and
     * anchorZ, and the element type of the Tuple3 decides which one is called.
     */
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, perspective)
    }

    override fun rotationEffect(angle: Angle): View {
        return super<View>.rotationEffect(angle)
    }

    /**
     * safeAreaBar and safeAreaInset below have identical parameter lists and each forwards to its
     * own default, so only the method name separates them.
     */
    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaBar(edge, alignment, spacing, content)
    }

    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaInset(edge, alignment, spacing, content)
    }

    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View {
        return super<View>.safeAreaPadding(edges, length)
    }

    /**
     * sx and sy are both Double. A call scaleEffect(2.0, 0.5, anchor) must reach the default as sx
     * 2.0 and sy 0.5, and swapping them here would still compile.
     */
    override fun scaleEffect(sx: Double, sy: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(sx, sy, anchor)
    }

    override fun scenePadding(style: ScenePadding, edges: Edge.Set): View {
        return super<View>.scenePadding(style, edges)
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
     * The id is a Binding<Any?>, so a value of any type can be bound. It is passed on without
     * being read or written.
     */
    override fun scrollPosition(id: Binding<Any?>, anchor: UnitPoint): View {
        return super<View>.scrollPosition(id, anchor)
    }

    /**
     * This overload takes the prompt as a plain String. The one at 491 takes a
     * LocalizedStringResource, and the type of the prompt chooses between them.
     */
    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: String): View {
        return super<View>.searchable(text, placement, prompt)
    }

    override fun sectionIndexLabel(label: Text): View {
        return super<View>.sectionIndexLabel(label)
    }

    /**
     * This variant computes feedback with a closure. The one at 495 takes a fixed SensoryFeedback?
     * before the trigger, so the argument order differs between the two.
     */
    override fun <T: Any> sensoryFeedback(trigger: T, feedback: (T, T) -> SensoryFeedback?): View {
        return super<View>.sensoryFeedback(trigger, feedback)
    }

    /**
     * This sheet is driven by a Boolean binding. The item-binding variant is at 499.
     */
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

    /**
     * options and animation are Any?, so the compiler checks nothing about them here. Whatever is
     * passed, null included, reaches the default.
     */
    override fun symbolEffect(options: Any?, animation: Any?, isActive: Boolean): View {
        return super<View>.symbolEffect(options, animation, isActive)
    }

    override fun symbolVariant(variants: SymbolVariants): View {
        return super<View>.symbolVariant(variants)
    }

    override fun tabItem(content: View): View {
        return super<View>.tabItem(content)
    }

    override fun tabViewStyle(style: TabViewStyle): View {
        return super<View>.tabViewStyle(style)
    }

    /**
     * The suspend action is passed as a function value and is never started here. Running it is
     * left to the default, which also receives id and priority.
     */
    override fun task(id: Any?, priority: TaskPriority, action: suspend () -> Unit): View {
        return super<View>.task(id, priority, action)
    }

    override fun textContentType(textContentType: UITextContentType?): View {
        return super<View>.textContentType(textContentType)
    }

    override fun textEditorStyle(style: TextEditorStyle): View {
        return super<View>.textEditorStyle(style)
    }

    override fun textFieldContentPadding(style: EdgeInsets): View {
        return super<View>.textFieldContentPadding(style)
    }

    override fun textFieldStyle(style: TextFieldStyle): View {
        return super<View>.textFieldStyle(style)
    }

    override fun textInputAutocapitalization(autocapitalization: TextInputAutocapitalization?): View {
        return super<View>.textInputAutocapitalization(autocapitalization)
    }

    override fun tint(tint: ShapeStyle?): View {
        return super<View>.tint(tint)
    }

    /**
     * This toolbar takes an already built View. The toolbar at 507 takes a closure that produces
     * one.
     */
    override fun toolbar(id: String, content: View): View {
        return super<View>.toolbar(id, content)
    }

    /**
     * for_ is an Array<Int> here, unlike the vararg ToolbarPlacement overload at 511, so the two
     * signatures never collide.
     */
    override fun toolbarBackground(style: ShapeStyle, for_: Array<Int>): View {
        return super<View>.toolbarBackground(style, for_)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super<View>.toolbarBackgroundVisibility(visibility)
    }

    override fun toolbarColorScheme(colorScheme: ColorScheme?): View {
        return super<View>.toolbarColorScheme(colorScheme)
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

    override fun typeSelectEquivalent(titleKey: LocalizedStringResource): View {
        return super<View>.typeSelectEquivalent(titleKey)
    }

    /**
     * update is forwarded without being called, together with the activity type and the isActive
     * flag.
     */
    override fun userActivity(activityType: String, isActive: Boolean, update: (Any?) -> Unit): View {
        return super<View>.userActivity(activityType, isActive, update)
    }

    /**
     * This accessibilityAction is keyed by a LocalizedStringResource. The AccessibilityActionKind
     * variant is at 531.
     */
    override fun accessibilityAction(named: LocalizedStringResource, action: () -> Unit): View {
        return super<View>.accessibilityAction(named, action)
    }

    override fun accessibilityCustomContent(key: LocalizedStringResource, value: Text, importance: Any?): View {
        return super<View>.accessibilityCustomContent(key, value, importance)
    }

    override fun accessibilityHint(key: LocalizedStringKey?): View {
        return super<View>.accessibilityHint(key)
    }

    override fun accessibilityLabel(key: LocalizedStringKey?, isEnabled: Boolean): View {
        return super<View>.accessibilityLabel(key, isEnabled)
    }

    /**
     * entries is forwarded as the same Array. entryID is Any?, so any id selector, or null, passes
     * through.
     */
    override fun <EntryModel: Any> accessibilityRotor(label: String, entries: Array<EntryModel>, entryID: Any?): View {
        return super<View>.accessibilityRotor(label, entries, entryID)
    }

    override fun accessibilityValue(key: LocalizedStringKey?): View {
        return super<View>.accessibilityValue(key)
    }

    /**
     * alert and the confirmationDialog below share title, isPresented and content.
     * confirmationDialog adds titleVisibility as its third argument.
     */
    override fun alert(title: String, isPresented: Binding<Boolean>, content: () -> View): View {
        return super<View>.alert(title, isPresented, content)
    }

    override fun aspectRatio(ratio: CGSize?, contentMode: ContentMode): View {
        return super<View>.aspectRatio(ratio, contentMode)
    }

    override fun background(ignoresSafeAreaEdges: Edge.Set): View {
        return super<View>.background(ignoresSafeAreaEdges)
    }

    override fun badge(label: LocalizedStringResource): View {
        return super<View>.badge(label)
    }

    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, content: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, content)
    }

    /**
     * length is a closure from (Double?, Axis) to Double? and is not evaluated here.
     */
    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment, length: (Double?, Axis) -> Double?): View {
        return super<View>.containerRelativeFrame(axes, alignment, length)
    }

    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View {
        return super<View>.contentMargins(edges, length, placement)
    }

    override fun <I: Any> contextMenu(for_: KClass<I>, menu: (Set<I>) -> View, primaryAction: (Set<I>) -> Unit): View {
        return super<View>.contextMenu(for_, menu, primaryAction)
    }

    override fun dialogSuppressionToggle(titleKey: LocalizedStringKey, isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(titleKey, isSuppressed)
    }

    /**
     * All five arguments go through in declaration order. selection is the same Array instance,
     * and previewRange is not called here.
     */
    override fun dragContainer(
        for_: KClass<*>,
        payload: (Any?) -> Any?,
        namespace: Namespace.ID,
        selection: Array<Any?>,
        previewRange: (Array<Any?>) -> Collection<*>
    ): View {
        return super<View>.dragContainer(for_, payload, namespace, selection, previewRange)
    }

    /**
     * includeOptional is forwarded as given. keyPath is a closure here and is not invoked.
     */
    override fun <V> environment(keyPath: (V) -> Unit, value: V, includeOptional: Boolean): View {
        return super<View>.environment(keyPath, value, includeOptional)
    }

    /**
     * skip.lib.Error is written out in full because Kotlin imports kotlin.Error by default, and a
     * bare Error would resolve to that instead.
     */
    override fun fileMover(completionPolicy: Binding<Boolean>, file: Collection<URL>, onCompletion: (Result<Array<URL>, skip.lib.Error>) -> Unit): View {
        return super<View>.fileMover(completionPolicy, file, onCompletion)
    }

    /**
     * All three parameters are ShapeStyle, so only their order tells primary, secondary and
     * tertiary apart.
     */
    override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle, tertiary: ShapeStyle): View {
        return super<View>.foregroundStyle(primary, secondary, tertiary)
    }

    /**
     * width and height are both Double?, and alignment and coordinateSpace are both String. Either
     * pair could be swapped here without a compile error, so their order must match the default's.
     */
    override fun frame(width: Double?, height: Double?, alignment: String, coordinateSpace: String): View {
        return super<View>.frame(width, height, alignment, coordinateSpace)
    }

    override fun <Item: Any> fullScreenCover(item: Binding<Item?>, onDismiss: () -> Unit, content: (Item) -> View): View {
        return super<View>.fullScreenCover(item, onDismiss, content)
    }

    override fun help(key: LocalizedStringKey?): View {
        return super<View>.help(key)
    }

    override fun keyboardShortcut(shortcut: KeyboardShortcut?): View {
        return super<View>.keyboardShortcut(shortcut)
    }

    /**
     * A null range passes through unchanged.
     */
    override fun lineLimit(range: ClosedRange<Int>?): View {
        return super<View>.lineLimit(range)
    }

    override fun mask(mask: View, alignment: Alignment): View {
        return super<View>.mask(mask, alignment)
    }

    override fun multilineTextAlignment(alignment: TextAlignment): View {
        return super<View>.multilineTextAlignment(alignment)
    }

    /**
     * Unlike the overload at 65, this one takes a Boolean supplier and an already built
     * destination View instead of closures over Any?.
     */
    override fun navigationDestination(isPresented: () -> Boolean, onChange: (Boolean) -> Unit, destination: View): View {
        return super<View>.navigationDestination(isPresented, onChange, destination)
    }

    override fun navigationDestinationLayoutHints(for_: KClass<*>, maxWidth: Text?, mode: ToolbarTitleDisplayMode): View {
        return super<View>.navigationDestinationLayoutHints(for_, maxWidth, mode)
    }

    override fun navigationSubtitle(key: LocalizedStringKey): View {
        return super<View>.navigationSubtitle(key)
    }

    override fun navigationTitle(title: Binding<String>): View {
        return super<View>.navigationTitle(title)
    }

    override fun <V: Any> onChange(of: V, action: (V, V) -> Unit): View {
        return super<View>.onChange(of, action)
    }

    /**
     * ignoresSafeAreaEdges is an Int here, not an Edge.Set as in background above, and it is
     * forwarded unchanged.
     */
    override fun overlay(content: ShapeStyle, ignoresSafeAreaEdges: Int): View {
        return super<View>.overlay(content, ignoresSafeAreaEdges)
    }

    /**
     * edges and a nullable length are forwarded together. A null length passes through as null, as
     * in the single-argument padding above.
     */
    override fun padding(edges: Edge.Set, length: Double?): View {
        return super<View>.padding(edges, length)
    }

    override fun presentationDetents(detents: Set<PresentationDetent>, selection: Binding<PresentationDetent?>): View {
        return super<View>.presentationDetents(detents, selection)
    }

    /**
     * anchorZ and perspective are both Double and sit next to each other, so their order must be
     * kept exactly.
     */
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Double, Double, Double>, anchor: UnitPoint, anchorZ: Double, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, anchor, anchorZ, perspective)
    }

    override fun rotationEffect(angle: Angle, anchor: UnitPoint): View {
        return super<View>.rotationEffect(angle, anchor)
    }

    override fun safeAreaPadding(insets: EdgeInsets): View {
        return super<View>.safeAreaPadding(insets)
    }

    override fun scaleEffect(s: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(s, anchor)
    }

    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: LocalizedStringResource): View {
        return super<View>.searchable(text, placement, prompt)
    }

    override fun <T: Any> sensoryFeedback(feedback: SensoryFeedback?, trigger: T): View {
        return super<View>.sensoryFeedback(feedback, trigger)
    }

    override fun <Item: Any> sheet(item: Binding<Item?>, onDismiss: () -> Unit, content: (Item) -> View): View {
        return super<View>.sheet(item, onDismiss, content)
    }

    override fun task(priority: TaskPriority, action: suspend () -> Unit): View {
        return super<View>.task(priority, action)
    }

    override fun toolbar(content: () -> View): View {
        return super<View>.toolbar(content)
    }

    /**
     * The spread operator in *for_ passes the received vararg array on as separate arguments.
     * Without it the array would not match the vararg parameter and the call would not compile.
     */
    override fun toolbarBackground(style: ShapeStyle, vararg for_: ToolbarPlacement): View {
        return super<View>.toolbarBackground(style, *for_)
    }

    /**
     * Uses the same *for_ spread as toolbarBackground above. An empty vararg forwards an empty
     * argument list.
     */
    override fun toolbarBackgroundVisibility(visibility: Visibility, vararg for_: ToolbarPlacement): View {
        return super<View>.toolbarBackgroundVisibility(visibility, *for_)
    }

    /**
     * The nullable colorScheme and the spread placements are forwarded in the same order they
     * arrived.
     */
    override fun toolbarColorScheme(colorScheme: ColorScheme?, vararg for_: ToolbarPlacement): View {
        return super<View>.toolbarColorScheme(colorScheme, *for_)
    }

    /**
     * Uses the same *for_ spread. Calling this with no placements still reaches the default, with
     * zero ToolbarPlacement values.
     */
    override fun toolbarVisibility(visibility: Visibility, vararg for_: ToolbarPlacement): View {
        return super<View>.toolbarVisibility(visibility, *for_)
    }

    override fun typeSelectEquivalent(key: LocalizedStringKey): View {
        return super<View>.typeSelectEquivalent(key)
    }

    /**
     * This overload takes a fixed AccessibilityActionKind instead of a localized name. The action
     * closure is forwarded without being invoked.
     */
    override fun accessibilityAction(named: AccessibilityActionKind, action: () -> Unit): View {
        return super<View>.accessibilityAction(named, action)
    }
}
