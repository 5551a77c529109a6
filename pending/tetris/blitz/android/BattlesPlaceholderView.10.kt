package tetris.blitz.android

import kotlin.coroutines.Continuation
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
import skip.ui.AccessibilityActionKind
import skip.ui.AccessibilityCustomContentKey
import skip.ui.AccessibilityRotorContent
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.Axis
import skip.ui.Binding
import skip.ui.ColorScheme
import skip.ui.ContentMarginPlacement
import skip.ui.ContentMode
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.FillStyle
import skip.ui.Gesture
import skip.ui.HorizontalAlignment
import skip.ui.HorizontalEdge
import skip.ui.KeyboardShortcut
import skip.ui.LocalizedStringKey
import skip.ui.Namespace
import skip.ui.PresentationAdaptation
import skip.ui.PresentationDetent
import skip.ui.ProgressViewStyle
import skip.ui.RedactionReasons
import skip.ui.ScenePadding
import skip.ui.ScrollDismissesKeyboardMode
import skip.ui.ScrollIndicatorVisibility
import skip.ui.SearchFieldPlacement
import skip.ui.SensoryFeedback
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.SubmitLabel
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

// This file shows part of the class BattlesPlaceholderView. This part holds
// overrides that forward each call unchanged to the default implementation in View.
internal class BattlesPlaceholderView: View, MutableStruct {
    /**
     * Every override here returns exactly what the View default returns for the same arguments, so
     * deleting one leaves behavior unchanged. Adding logic before or after the super call changes
     * this view's result for that modifier only.
     */
    override fun accessibilityAction(resource: LocalizedStringResource, action: () -> Unit): View {
        return super.accessibilityAction(resource, action)
    }

    /**
     * The accessibilityCustomContent overloads differ only in parameter types. Each forwards to
     * the super method with the same signature, because Kotlin picks the super target from the
     * static argument types.
     */
    override fun accessibilityCustomContent(resource: LocalizedStringResource, content: Text, value: Any?): View {
        return super.accessibilityCustomContent(resource, content, value)
    }

    override fun accessibilityHint(key: LocalizedStringKey): View {
        return super.accessibilityHint(key)
    }

    override fun accessibilityLabel(key: LocalizedStringKey, combine: Boolean): View {
        return super.accessibilityLabel(key, combine)
    }

    /**
     * An override must declare the same number of type parameters as the base method. EntryModel
     * is kept here even though no value of that type is created in this class.
     */
    override fun <EntryModel> accessibilityRotor(label: String, entries: Array<EntryModel>, content: Any): View {
        return super.accessibilityRotor(label, entries, content)
    }

    override fun accessibilityValue(key: LocalizedStringKey): View {
        return super.accessibilityValue(key)
    }

    override fun alert(title: String, isPresented: Binding<Boolean>, content: () -> View): View {
        return super.alert(title, isPresented, content)
    }

    override fun aspectRatio(size: CGSize?, mode: ContentMode): View {
        return super.aspectRatio(size, mode)
    }

    /**
     * background has several overloads: Edge.Set here, ShapeStyle with a layer, and Shape with
     * FillStyle. Each reaches a different default, so the argument types must stay as declared.
     */
    override fun background(alignments: Edge.Set): View {
        return super.background(alignments)
    }

    override fun badge(resource: LocalizedStringResource): View {
        return super.badge(resource)
    }

    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, visibility: Visibility, content: () -> View): View {
        return super.confirmationDialog(title, isPresented, visibility, content)
    }

    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment, length: (Double, Axis) -> Double): View {
        return super.containerRelativeFrame(axes, alignment, length)
    }

    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View {
        return super.contentMargins(edges, length, placement)
    }

    override fun <I> contextMenu(type: KClass<*>, menuItems: (Set<I>) -> View, preview: ((Set<I>) -> Unit)?): View {
        return super.contextMenu(type, menuItems, preview)
    }

    override fun dialogSuppressionToggle(key: LocalizedStringKey, isSuppressed: Binding<Boolean>?): View {
        return super.dialogSuppressionToggle(key, isSuppressed)
    }

    override fun dragContainer(type: KClass<*>, payload: ((Any) -> Any?)?, id: Namespace.ID?, items: Array<Any>, preview: (Array<Any>) -> Collection<*>): View {
        return super.dragContainer(type, payload, id, items, preview)
    }

    /**
     * V is inferred at each call site. The setter, value and animated flag go to the default as
     * one group, so their order must match the base signature.
     */
    override fun <V> environment(setter: (V) -> Unit, value: V, animated: Boolean): View {
        return super.environment(setter, value, animated)
    }

    override fun fileMover(isPresented: Binding<Boolean>, files: Collection<URL>?, onCompletion: (Result<Array<URL>, skip.lib.Error>) -> Unit): View {
        return super.fileMover(isPresented, files, onCompletion)
    }

    override fun foregroundStyle(primary: ShapeStyle?, secondary: ShapeStyle?, tertiary: ShapeStyle?): View {
        return super.foregroundStyle(primary, secondary, tertiary)
    }

    /**
     * The parameter types must match the base method exactly, or this stops being an override and
     * fails to compile.
     */
    override fun frame(minWidth: Double?, maxWidth: Double?, minHeight: String, maxHeight: String): View {
        return super.frame(minWidth, maxWidth, minHeight, maxHeight)
    }

    override fun <Item> fullScreenCover(binding: Binding<Item?>, onDismiss: (() -> Unit)?, content: (Item) -> View): View {
        return super.fullScreenCover(binding, onDismiss, content)
    }

    override fun help(key: LocalizedStringKey): View {
        return super.help(key)
    }

    override fun keyboardShortcut(shortcut: KeyboardShortcut): View {
        return super.keyboardShortcut(shortcut)
    }

    override fun lineLimit(limit: IntRange?): View {
        return super.lineLimit(limit)
    }

    override fun mask(mask: View, alignment: Alignment): View {
        return super.mask(mask, alignment)
    }

    override fun multilineTextAlignment(alignment: TextAlignment): View {
        return super.multilineTextAlignment(alignment)
    }

    override fun navigationDestination(isPresented: () -> Boolean, setter: (Boolean) -> Unit, destination: View): View {
        return super.navigationDestination(isPresented, setter, destination)
    }

    override fun navigationDestinationLayoutHints(type: KClass<*>, title: Text?, mode: ToolbarTitleDisplayMode): View {
        return super.navigationDestinationLayoutHints(type, title, mode)
    }

    override fun navigationSubtitle(key: LocalizedStringKey): View {
        return super.navigationSubtitle(key)
    }

    override fun navigationTitle(title: Binding<String>): View {
        return super.navigationTitle(title)
    }

    /**
     * This onChange action receives two V values. The other onChange overload takes an initial
     * flag and a no-argument action, so calls that pass a two-argument lambda resolve here.
     */
    override fun <V> onChange(value: V, action: (V, V) -> Unit): View {
        return super.onChange(value, action)
    }

    override fun overlay(style: ShapeStyle, layer: Int): View {
        return super.overlay(style, layer)
    }

    override fun padding(edges: Edge.Set, length: Double?): View {
        return super.padding(edges, length)
    }

    override fun position(point: CGPoint): View {
        return super.position(point)
    }

    /**
     * The popover_3 name is used as it stands, so the override matches the base member of the same
     * name.
     */
    override fun <Item> popover_3(binding: Binding<Item?>, anchor: Any?, edge: Edge, content: (Item) -> View): View {
        return super.popover_3(binding, anchor, edge, content)
    }

    override fun preferredColorScheme(scheme: ColorScheme): View {
        return super.preferredColorScheme(scheme)
    }

    override fun presentationBackground(style: ShapeStyle): View {
        return super.presentationBackground(style)
    }

    override fun presentationCompactAdaptation(horizontal: PresentationAdaptation, vertical: PresentationAdaptation): View {
        return super.presentationCompactAdaptation(horizontal, vertical)
    }

    override fun presentationDetents(detents: Set<PresentationDetent>): View {
        return super.presentationDetents(detents)
    }

    override fun presentationDetents(detents: Set<PresentationDetent>, selection: Binding<PresentationDetent?>?): View {
        return super.presentationDetents(detents, selection)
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

    override fun renameAction(action: () -> Unit): View {
        return super.renameAction(action)
    }

    /**
     * The two rotation3DEffect overloads differ in the element type of the axis Tuple3 (Int or
     * Double) and in their extra anchor arguments. An Int tuple resolves to this one.
     */
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, perspective: Double): View {
        return super.rotation3DEffect(angle, axis, perspective)
    }

    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Double, Double, Double>, anchor: UnitPoint, anchorZ: Double, perspective: Double): View {
        return super.rotation3DEffect(angle, axis, anchor, anchorZ, perspective)
    }

    override fun rotationEffect(angle: Angle): View {
        return super.rotationEffect(angle)
    }

    override fun rotationEffect(angle: Angle, anchor: UnitPoint): View {
        return super.rotationEffect(angle, anchor)
    }

    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaBar(edge, alignment, spacing, content)
    }

    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaInset(edge, alignment, spacing, content)
    }

    override fun safeAreaPadding(insets: EdgeInsets): View {
        return super.safeAreaPadding(insets)
    }

    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View {
        return super.safeAreaPadding(edges, length)
    }

    override fun scaleEffect(scale: Double, anchor: UnitPoint): View {
        return super.scaleEffect(scale, anchor)
    }

    override fun scaleEffect(x: Double, y: Double, anchor: UnitPoint): View {
        return super.scaleEffect(x, y, anchor)
    }

    override fun scenePadding(padding: ScenePadding, edges: Edge.Set): View {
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

    override fun scrollIndicatorsFlash(flash: Boolean): View {
        return super.scrollIndicatorsFlash(flash)
    }

    override fun scrollPosition(binding: Binding<Any?>, anchor: UnitPoint): View {
        return super.scrollPosition(binding, anchor)
    }

    override fun searchable(binding: Binding<String>, placement: SearchFieldPlacement, prompt: String): View {
        return super.searchable(binding, placement, prompt)
    }

    override fun searchable(binding: Binding<String>, placement: SearchFieldPlacement, prompt: LocalizedStringResource): View {
        return super.searchable(binding, placement, prompt)
    }

    override fun sectionIndexLabel(text: Text): View {
        return super.sectionIndexLabel(text)
    }

    /**
     * Three sensoryFeedback overloads exist: a fixed feedback, a closure choosing the feedback
     * from old and new values, and a fixed feedback gated by a predicate. Each forwards to its own
     * counterpart.
     */
    override fun <T> sensoryFeedback(feedback: SensoryFeedback, value: T): View {
        return super.sensoryFeedback(feedback, value)
    }

    override fun <T> sensoryFeedback(value: T, feedback: (T, T) -> SensoryFeedback?): View {
        return super.sensoryFeedback(value, feedback)
    }

    /**
     * The two sheet overloads are told apart by the binding type. A Binding<Item?> passes the item
     * to content, while a Binding<Boolean> uses a no-argument content.
     */
    override fun <Item> sheet(binding: Binding<Item?>, onDismiss: (() -> Unit)?, content: (Item) -> View): View {
        return super.sheet(binding, onDismiss, content)
    }

    override fun sheet(isPresented: Binding<Boolean>, onDismiss: (() -> Unit)?, content: () -> View): View {
        return super.sheet(isPresented, onDismiss, content)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, mask: Boolean): View {
        return super.simultaneousGesture(gesture, mask)
    }

    override fun submitLabel(label: SubmitLabel): View {
        return super.submitLabel(label)
    }

    override fun swipeActions(edge: HorizontalEdge, allowsFullSwipe: Boolean, content: () -> View): View {
        return super.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolEffect(effect: Any, options: Any?, isActive: Boolean): View {
        return super.symbolEffect(effect, options, isActive)
    }

    override fun symbolVariant(variants: SymbolVariants): View {
        return super.symbolVariant(variants)
    }

    override fun tabItem(view: View): View {
        return super.tabItem(view)
    }

    override fun tabViewStyle(style: TabViewStyle): View {
        return super.tabViewStyle(style)
    }

    /**
     * The action takes a Continuation and returns Any, which is the shape of a suspending block.
     * It is passed on as-is, so cancellation and priority stay with the default task handling.
     */
    override fun task(priority: TaskPriority, action: (Continuation<Unit>) -> Any): View {
        return super.task(priority, action)
    }

    /**
     * This overload adds an id ahead of priority. The argument order must stay id, priority,
     * action to match the base.
     */
    override fun task(id: Any, priority: TaskPriority, action: (Continuation<Unit>) -> Any): View {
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

    override fun tint(style: ShapeStyle): View {
        return super.tint(style)
    }

    override fun toolbar(title: String, content: View): View {
        return super.toolbar(title, content)
    }

    override fun toolbar(content: () -> View): View {
        return super.toolbar(content)
    }

    override fun toolbar(visibility: Visibility): View {
        return super.toolbar(visibility)
    }

    /**
     * This toolbarBackground takes placements as an Array<Int>, unlike the vararg ToolbarPlacement
     * overload below. The two are distinct overloads chosen by argument type.
     */
    override fun toolbarBackground(style: ShapeStyle, placements: Array<Int>): View {
        return super.toolbarBackground(style, placements)
    }

    /**
     * The spread operator is required to forward a vararg. Passing placements without it hands
     * over an Array<out ToolbarPlacement> where individual ToolbarPlacement values are expected,
     * which does not compile.
     */
    override fun toolbarBackground(style: ShapeStyle, vararg placements: ToolbarPlacement): View {
        return super.toolbarBackground(style, *placements)
    }

    override fun toolbarBackground(visibility: Visibility): View {
        return super.toolbarBackground(visibility)
    }

    /**
     * The overload without placements and the vararg overload below are separate methods. A call
     * with zero placements resolves to this one.
     */
    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super.toolbarBackgroundVisibility(visibility)
    }

    /**
     * Spread forwards each placement as its own vararg element. An empty placements array forwards
     * an empty vararg.
     */
    override fun toolbarBackgroundVisibility(visibility: Visibility, vararg placements: ToolbarPlacement): View {
        return super.toolbarBackgroundVisibility(visibility, *placements)
    }

    override fun toolbarColorScheme(scheme: ColorScheme): View {
        return super.toolbarColorScheme(scheme)
    }

    /**
     * Spread is needed for the same vararg forwarding reason as toolbarBackground.
     */
    override fun toolbarColorScheme(scheme: ColorScheme, vararg placements: ToolbarPlacement): View {
        return super.toolbarColorScheme(scheme, *placements)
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
     * Spread is needed for the same vararg forwarding reason as toolbarBackground.
     */
    override fun toolbarVisibility(visibility: Visibility, vararg placements: ToolbarPlacement): View {
        return super.toolbarVisibility(visibility, *placements)
    }

    override fun typeSelectEquivalent(resource: LocalizedStringResource): View {
        return super.typeSelectEquivalent(resource)
    }

    override fun typeSelectEquivalent(key: LocalizedStringKey): View {
        return super.typeSelectEquivalent(key)
    }

    override fun userActivity(activityType: String, isActive: Boolean, action: (Any) -> Unit): View {
        return super.userActivity(activityType, isActive, action)
    }

    override fun accessibilityAction(kind: AccessibilityActionKind, action: () -> Unit): View {
        return super.accessibilityAction(kind, action)
    }

    override fun accessibilityAction(key: LocalizedStringKey, action: () -> Unit): View {
        return super.accessibilityAction(key, action)
    }

    override fun accessibilityCustomContent(key: AccessibilityCustomContentKey, label: String, value: Any?): View {
        return super.accessibilityCustomContent(key, label, value)
    }

    override fun accessibilityCustomContent(key: AccessibilityCustomContentKey, resource: LocalizedStringResource, value: Any?): View {
        return super.accessibilityCustomContent(key, resource, value)
    }

    override fun accessibilityHint(text: Text): View {
        return super.accessibilityHint(text)
    }

    override fun accessibilityLabel(text: Text, combine: Boolean): View {
        return super.accessibilityLabel(text, combine)
    }

    /**
     * The ID type parameter must match the base method for this to override it. The id argument
     * itself is typed Any? and is passed through unchanged.
     */
    override fun <EntryModel, ID> accessibilityRotor(label: String, entries: Array<EntryModel>, content: Any?, id: Any?): View {
        return super.accessibilityRotor(label, entries, content, id)
    }

    override fun accessibilityRotor(resource: LocalizedStringResource, content: () -> AccessibilityRotorContent): View {
        return super.accessibilityRotor(resource, content)
    }

    override fun accessibilityValue(text: Text, combine: Boolean): View {
        return super.accessibilityValue(text, combine)
    }

    /**
     * The value is nullable and content takes a non-null T. How a null value is handled is left
     * entirely to the default alert.
     */
    override fun <T> alert(resource: LocalizedStringResource, isPresented: Binding<Boolean>, value: T?, content: (T) -> View): View {
        return super.alert(resource, isPresented, value, content)
    }

    override fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View, message: () -> View): View {
        return super.alert(title, isPresented, actions, message)
    }

    override fun background(style: ShapeStyle, layer: Int): View {
        return super.background(style, layer)
    }

    override fun background(shape: Shape?, style: FillStyle): View {
        return super.background(shape, style)
    }

    override fun badge(text: Text): View {
        return super.badge(text)
    }

    override fun badge(key: LocalizedStringKey): View {
        return super.badge(key)
    }

    override fun <T> confirmationDialog(resource: LocalizedStringResource, isPresented: Binding<Boolean>, visibility: Visibility, value: T?, content: (T) -> View): View {
        return super.confirmationDialog(resource, isPresented, visibility, value, content)
    }

    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, visibility: Visibility, actions: () -> View, message: () -> View): View {
        return super.confirmationDialog(title, isPresented, visibility, actions, message)
    }

    override fun contentMargins(edges: Edge.Set, insets: EdgeInsets, placement: ContentMarginPlacement): View {
        return super.contentMargins(edges, insets, placement)
    }

    override fun contextMenu(menuItems: View): View {
        return super.contextMenu(menuItems)
    }

    override fun dialogSuppressionToggle(text: Text, isSuppressed: Binding<Boolean>?): View {
        return super.dialogSuppressionToggle(text, isSuppressed)
    }

    /**
     * This dragContainer overload takes id before payload, the opposite order from the one above.
     * The arguments are forwarded in this overload's own order.
     */
    override fun dragContainer(type: KClass<*>, id: Namespace.ID?, payload: Any?, preview: (Any?) -> Any?): View {
        return super.dragContainer(type, id, payload, preview)
    }

    /**
     * This fileMover adds an optional onDismiss. Passing null forwards null, so the default
     * decides what happens when there is no dismiss callback.
     */
    override fun fileMover(isPresented: Binding<Boolean>, files: Collection<URL>?, onCompletion: (Result<Array<URL>, skip.lib.Error>) -> Unit, onDismiss: (() -> Unit)?): View {
        return super.fileMover(isPresented, files, onCompletion, onDismiss)
    }

    override fun frame(minWidth: Double?, maxWidth: Double?, alignment: Alignment): View {
        return super.frame(minWidth, maxWidth, alignment)
    }

    override fun help(text: Text): View {
        return super.help(text)
    }

    override fun <D> navigationDestination(type: KClass<*>, destination: (D) -> View): View {
        return super.navigationDestination(type, destination)
    }

    override fun navigationSubtitle(text: Text): View {
        return super.navigationSubtitle(text)
    }

    override fun navigationTitle(key: LocalizedStringKey): View {
        return super.navigationTitle(key)
    }

    /**
     * The initial flag is forwarded together with a no-argument action, so the action is not given
     * the old or new value.
     */
    override fun <V> onChange(value: V, initial: Boolean, action: () -> Unit): View {
        return super.onChange(value, initial, action)
    }

    override fun overlay(style: ShapeStyle, edges: Edge.Set): View {
        return super.overlay(style, edges)
    }

    override fun padding(insets: EdgeInsets): View {
        return super.padding(insets)
    }

    override fun scaleEffect(size: CGSize, anchor: UnitPoint): View {
        return super.scaleEffect(size, anchor)
    }

    override fun searchable(binding: Binding<String>, placement: SearchFieldPlacement, key: LocalizedStringKey): View {
        return super.searchable(binding, placement, key)
    }

    override fun <T> sensoryFeedback(feedback: SensoryFeedback, value: T, predicate: (T, T) -> Boolean): View {
        return super.sensoryFeedback(feedback, value, predicate)
    }

    override fun typeSelectEquivalent(text: Text): View {
        return super.typeSelectEquivalent(text)
    }

}
