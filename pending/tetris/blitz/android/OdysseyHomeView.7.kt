package tetris.blitz.android

import kotlin.reflect.KClass
import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.Error
import skip.lib.MutableStruct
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
import skip.ui.FillStyle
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
import skip.ui.Shape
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

// View modifier overrides that each delegate to the View interface's default implementation.
internal class OdysseyHomeView: View, MutableStruct {

    /**
     * The title String form is distinct from the KClass form below only by the type of its first
     * parameter.
     */
    override fun navigationDestinationLayoutHints(title: String, text: Text, mode: ToolbarTitleDisplayMode): View {
        return super.navigationDestinationLayoutHints(title, text, mode)
    }

    override fun navigationSplitViewColumnWidth(minWidth: Double?, idealWidth: Double, maxWidth: Double?): View {
        return super.navigationSplitViewColumnWidth(minWidth, idealWidth, maxWidth)
    }

    override fun navigationStackLayoutHints(text: Text, mode: ToolbarTitleDisplayMode): View {
        return super.navigationStackLayoutHints(text, mode)
    }

    override fun navigationSubtitle(resource: LocalizedStringResource): View {
        return super.navigationSubtitle(resource)
    }

    override fun navigationTitle(resource: LocalizedStringResource): View {
        return super.navigationTitle(resource)
    }

    override fun offset(size: CGSize): View {
        return super.offset(size)
    }

    /**
     * One-argument action. The two-argument overload further down also receives the previous
     * value.
     */
    override fun <V : Any> onChange(value: V, action: (V) -> Unit): View {
        return super.onChange(value, action)
    }

    /**
     * The explicit KClass carries the type of T that a non-reified T cannot provide at runtime.
     * The erased variant below takes no such argument.
     */
    override fun <T : Any> onGeometryChange(type: KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super.onGeometryChange(type, transform, action)
    }

    /**
     * This variant has no type token, so anything relying on T's runtime class is unavailable
     * here.
     */
    override fun <T: Any> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super.onGeometryChangeErased(transform, action)
    }

    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, action: () -> Unit, onPressingChanged: (Boolean) -> Unit): View {
        return super.onLongPressGesture(minimumDuration, maximumDistance, action, onPressingChanged)
    }

    override fun onOpenURL(enabled: Boolean): View {
        return super.onOpenURL(enabled)
    }

    /**
     * V is fixed by K's bound, but the key type is also passed as a KClass because the type
     * parameters are erased at runtime.
     */
    override fun <K: PreferenceKey<V>, V: Any> onPreferenceChange(type: KClass<*>, action: (V) -> Unit): View {
        return super.onPreferenceChange(type, action)
    }

    override fun onSubmit(triggers: SubmitTriggers, action: () -> Unit): View {
        return super.onSubmit(triggers, action)
    }

    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, action: (CGPoint) -> Unit): View {
        return super.onTapGesture(count, coordinateSpace, action)
    }

    override fun overlay(alignment: Alignment, content: () -> View): View {
        return super.overlay(alignment, content)
    }

    /**
     * Only a length is given here. The edge-set overload below restricts padding to particular
     * edges.
     */
    override fun padding(length: Double?): View {
        return super.padding(length)
    }

    override fun pickerStyle(style: PickerStyle): View {
        return super.pickerStyle(style)
    }

    override fun <Item: Any> popover_3(binding: Binding<Item>, attachmentAnchor: Any?, arrowEdge: Edge, content: (Item) -> View): View {
        return super.popover_3(binding, attachmentAnchor, arrowEdge, content)
    }

    override fun position(point: CGPoint): View {
        return super.position(point)
    }

    override fun preferredColorScheme(scheme: ColorScheme): View {
        return super.preferredColorScheme(scheme)
    }

    override fun presentationBackground(style: ShapeStyle): View {
        return super.presentationBackground(style)
    }

    override fun presentationCompactAdaptation(vertical: PresentationAdaptation, horizontal: PresentationAdaptation): View {
        return super.presentationCompactAdaptation(vertical, horizontal)
    }

    /**
     * Detents only, with no selection binding. The overload below also binds the current detent.
     */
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

    override fun renameAction(action: () -> Unit): View {
        return super.renameAction(action)
    }

    /**
     * The axis is given as Int components with no anchor or perspective. The five-parameter
     * overload takes Double components.
     */
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, anchorZ: Double): View {
        return super.rotation3DEffect(angle, axis, anchorZ)
    }

    /**
     * This form has no anchor parameter. The two-argument overload below takes an explicit
     * UnitPoint.
     */
    override fun rotationEffect(angle: Angle): View {
        return super.rotationEffect(angle)
    }

    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaBar(edge, alignment, spacing, content)
    }

    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaInset(edge, alignment, spacing, content)
    }

    /**
     * Edges plus an optional length. The EdgeInsets overload below gives per-edge values.
     */
    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View {
        return super.safeAreaPadding(edges, length)
    }

    /**
     * Separate x and y factors. The overload below applies one factor to both axes.
     */
    override fun scaleEffect(sx: Double, sy: Double, anchor: UnitPoint): View {
        return super.scaleEffect(sx, sy, anchor)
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

    override fun scrollIndicatorsFlash(trigger: Boolean): View {
        return super.scrollIndicatorsFlash(trigger)
    }

    override fun scrollPosition(binding: Binding<Any?>, anchor: UnitPoint): View {
        return super.scrollPosition(binding, anchor)
    }

    /**
     * This overload takes a plain String prompt. The LocalizedStringResource overload below is the
     * localized counterpart.
     */
    override fun searchable(binding: Binding<String>, placement: SearchFieldPlacement, prompt: String): View {
        return super.searchable(binding, placement, prompt)
    }

    override fun sectionIndexLabel(text: Text): View {
        return super.sectionIndexLabel(text)
    }

    override fun <T : Any> sensoryFeedback(value: T, feedback: (T, T) -> SensoryFeedback): View {
        return super.sensoryFeedback(value, feedback)
    }

    /**
     * The sheet is driven by a Boolean binding, and its content takes no argument.
     */
    override fun sheet(binding: Binding<Boolean>, onDismiss: () -> Unit, content: () -> View): View {
        return super.sheet(binding, onDismiss, content)
    }

    override fun <V : Any> simultaneousGesture(gesture: Gesture<V>, mask: Boolean): View {
        return super.simultaneousGesture(gesture, mask)
    }

    override fun submitLabel(label: SubmitLabel): View {
        return super.submitLabel(label)
    }

    override fun swipeActions(edge: HorizontalEdge, allowsFullSwipe: Boolean, content: () -> View): View {
        return super.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolEffect(effect: Any?, options: Any?, isActive: Boolean): View {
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
     * With an id, the task is tied to that value. The id-less overload below takes only priority
     * and action.
     */
    override fun task(id: Any?, priority: TaskPriority, action: suspend () -> Unit): View {
        return super.task(id, priority, action)
    }

    override fun textContentType(type: UITextContentType): View {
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

    override fun textInputAutocapitalization(autocapitalization: TextInputAutocapitalization): View {
        return super.textInputAutocapitalization(autocapitalization)
    }

    override fun tint(style: ShapeStyle): View {
        return super.tint(style)
    }

    override fun toolbar(title: String, content: View): View {
        return super.toolbar(title, content)
    }

    /**
     * This overload is separate from the vararg ToolbarPlacement one further down. A call passing
     * an Array<Int> binds here, and one passing placements one by one binds there.
     */
    override fun toolbarBackground(style: ShapeStyle, placements: Array<Int>): View {
        return super.toolbarBackground(style, placements)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super.toolbarBackgroundVisibility(visibility)
    }

    override fun toolbarColorScheme(scheme: ColorScheme): View {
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

    override fun typeSelectEquivalent(resource: LocalizedStringResource): View {
        return super.typeSelectEquivalent(resource)
    }

    override fun userActivity(activityType: String, isActive: Boolean, action: (Any?) -> Unit): View {
        return super.userActivity(activityType, isActive, action)
    }

    override fun accessibilityAction(resource: LocalizedStringResource, action: () -> Unit): View {
        return super.accessibilityAction(resource, action)
    }

    override fun accessibilityCustomContent(resource: LocalizedStringResource, label: Text, value: Any?): View {
        return super.accessibilityCustomContent(resource, label, value)
    }

    override fun accessibilityHint(key: LocalizedStringKey): View {
        return super.accessibilityHint(key)
    }

    /**
     * Keyed label. The overload below takes a Text instead of a LocalizedStringKey.
     */
    override fun accessibilityLabel(key: LocalizedStringKey, isDecorative: Boolean): View {
        return super.accessibilityLabel(key, isDecorative)
    }

    /**
     * No entry id. The overload below adds an ID type parameter and an entryId argument.
     */
    override fun <EntryModel> accessibilityRotor(name: String, entries: Array<EntryModel>, entryLabel: Any?): View {
        return super.accessibilityRotor(name, entries, entryLabel)
    }

    override fun accessibilityValue(key: LocalizedStringKey): View {
        return super.accessibilityValue(key)
    }

    /**
     * The single content lambda form. The four-argument overload below splits actions and message
     * into two lambdas.
     */
    override fun alert(title: String, binding: Binding<Boolean>, content: () -> View): View {
        return super.alert(title, binding, content)
    }

    override fun aspectRatio(size: CGSize, mode: ContentMode): View {
        return super.aspectRatio(size, mode)
    }

    override fun background(edges: Edge.Set): View {
        return super.background(edges)
    }

    override fun badge(resource: LocalizedStringResource): View {
        return super.badge(resource)
    }

    override fun confirmationDialog(title: String, binding: Binding<Boolean>, visibility: Visibility, content: () -> View): View {
        return super.confirmationDialog(title, binding, visibility, content)
    }

    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment, length: (Double, Axis) -> Double): View {
        return super.containerRelativeFrame(axes, alignment, length)
    }

    /**
     * A single optional length is applied to the listed edges. The overload below takes EdgeInsets
     * instead.
     */
    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View {
        return super.contentMargins(edges, length, placement)
    }

    override fun <I : Any> contextMenu(type: KClass<*>, menu: (Set<I>) -> View, action: (Set<I>) -> Unit): View {
        return super.contextMenu(type, menu, action)
    }

    override fun dialogSuppressionToggle(key: LocalizedStringKey, binding: Binding<Boolean>): View {
        return super.dialogSuppressionToggle(key, binding)
    }

    override fun dragContainer(type: KClass<*>, transform: (Any?) -> Any, namespace: Namespace.ID?, items: Array<Any>, preview: (Array<Any>) -> Collection<*>?): View {
        return super.dragContainer(type, transform, namespace, items, preview)
    }

    override fun <V: Any> environment(action: (V) -> Unit, value: V, isEnabled: Boolean): View {
        return super.environment(action, value, isEnabled)
    }

    override fun fileMover(binding: Binding<Boolean>, urls: Collection<URL>, action: (Result<Array<URL>, Error>) -> Unit): View {
        return super.fileMover(binding, urls, action)
    }

    override fun foregroundStyle(style: ShapeStyle, secondary: ShapeStyle, tertiary: ShapeStyle): View {
        return super.foregroundStyle(style, secondary, tertiary)
    }

    override fun frame(minWidth: Double?, maxWidth: Double?, alignment: String, tag: String): View {
        return super.frame(minWidth, maxWidth, alignment, tag)
    }

    /**
     * The presented content receives the bound Item value, unlike the Boolean-driven
     * presentations.
     */
    override fun <Item: Any> fullScreenCover(binding: Binding<Item>, onDismiss: () -> Unit, content: (Item) -> View): View {
        return super.fullScreenCover(binding, onDismiss, content)
    }

    override fun help(key: LocalizedStringKey): View {
        return super.help(key)
    }

    override fun keyboardShortcut(shortcut: KeyboardShortcut): View {
        return super.keyboardShortcut(shortcut)
    }

    override fun lineLimit(range: IntRange): View {
        return super.lineLimit(range)
    }

    override fun mask(mask: View, alignment: Alignment): View {
        return super.mask(mask, alignment)
    }

    override fun multilineTextAlignment(alignment: TextAlignment): View {
        return super.multilineTextAlignment(alignment)
    }

    override fun navigationDestination(isPresented: () -> Boolean, onChange: (Boolean) -> Unit, destination: View): View {
        return super.navigationDestination(isPresented, onChange, destination)
    }

    /**
     * Destinations are matched by type here instead of by title string.
     */
    override fun navigationDestinationLayoutHints(type: KClass<*>, text: Text, mode: ToolbarTitleDisplayMode): View {
        return super.navigationDestinationLayoutHints(type, text, mode)
    }

    override fun navigationSubtitle(key: LocalizedStringKey): View {
        return super.navigationSubtitle(key)
    }

    override fun navigationTitle(binding: Binding<String>): View {
        return super.navigationTitle(binding)
    }

    /**
     * This is the two-argument action variant. It stays distinct from the one-argument onChange
     * above because the action types differ in arity after erasure.
     */
    override fun <V : Any> onChange(value: V, action: (V, V) -> Unit): View {
        return super.onChange(value, action)
    }

    override fun overlay(style: ShapeStyle, alignment: Int): View {
        return super.overlay(style, alignment)
    }

    /**
     * This overload adds an Edge.Set and otherwise forwards unchanged.
     */
    override fun padding(edges: Edge.Set, length: Double?): View {
        return super.padding(edges, length)
    }

    /**
     * The selection binding tracks which of the given detents is active.
     */
    override fun presentationDetents(detents: Set<PresentationDetent>, selection: Binding<PresentationDetent>): View {
        return super.presentationDetents(detents, selection)
    }

    /**
     * This overload and the three-element Int-axis rotation3DEffect above can coexist because
     * their parameter counts differ. Tuple3's type arguments are erased on the JVM, so two
     * same-arity overloads differing only in Int versus Double would clash.
     */
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Double, Double, Double>, anchor: UnitPoint, anchorZ: Double, perspective: Double): View {
        return super.rotation3DEffect(angle, axis, anchor, anchorZ, perspective)
    }

    override fun rotationEffect(angle: Angle, anchor: UnitPoint): View {
        return super.rotationEffect(angle, anchor)
    }

    override fun safeAreaPadding(insets: EdgeInsets): View {
        return super.safeAreaPadding(insets)
    }

    /**
     * A single scale factor is applied with the given anchor.
     */
    override fun scaleEffect(scale: Double, anchor: UnitPoint): View {
        return super.scaleEffect(scale, anchor)
    }

    /**
     * This overload takes a localized prompt. Both search overloads share the binding and
     * placement parameters.
     */
    override fun searchable(binding: Binding<String>, placement: SearchFieldPlacement, prompt: LocalizedStringResource): View {
        return super.searchable(binding, placement, prompt)
    }

    override fun <T : Any> sensoryFeedback(feedback: SensoryFeedback, value: T): View {
        return super.sensoryFeedback(feedback, value)
    }

    /**
     * The Boolean-binding sheet overload above also erases to Binding. The two signatures stay
     * distinct only because the content lambda takes no argument there and an Item here.
     */
    override fun <Item: Any> sheet(binding: Binding<Item>, onDismiss: () -> Unit, content: (Item) -> View): View {
        return super.sheet(binding, onDismiss, content)
    }

    /**
     * This overload has no id parameter. See the id-taking overload above.
     */
    override fun task(priority: TaskPriority, action: suspend () -> Unit): View {
        return super.task(priority, action)
    }

    override fun toolbar(content: () -> View): View {
        return super.toolbar(content)
    }

    /**
     * The spread operator forwards each placement as a separate argument. Without it the array
     * would be passed where a single ToolbarPlacement is expected, and the call would not compile.
     */
    override fun toolbarBackground(style: ShapeStyle, vararg placements: ToolbarPlacement): View {
        return super.toolbarBackground(style, *placements)
    }

    /**
     * The spread is needed here for the same reason: the array must be unpacked to fill the
     * parent's vararg parameter.
     */
    override fun toolbarBackgroundVisibility(visibility: Visibility, vararg placements: ToolbarPlacement): View {
        return super.toolbarBackgroundVisibility(visibility, *placements)
    }

    /**
     * The spread unpacks the array into the parent's vararg parameter, as in the other toolbar
     * overloads.
     */
    override fun toolbarColorScheme(scheme: ColorScheme, vararg placements: ToolbarPlacement): View {
        return super.toolbarColorScheme(scheme, *placements)
    }

    /**
     * The spread unpacks the array into the parent's vararg parameter, as in the other toolbar
     * overloads.
     */
    override fun toolbarVisibility(visibility: Visibility, vararg placements: ToolbarPlacement): View {
        return super.toolbarVisibility(visibility, *placements)
    }

    override fun typeSelectEquivalent(key: LocalizedStringKey): View {
        return super.typeSelectEquivalent(key)
    }

    override fun accessibilityAction(kind: AccessibilityActionKind, action: () -> Unit): View {
        return super.accessibilityAction(kind, action)
    }

    override fun accessibilityCustomContent(key: AccessibilityCustomContentKey, label: String, value: Any?): View {
        return super.accessibilityCustomContent(key, label, value)
    }

    override fun accessibilityHint(text: Text): View {
        return super.accessibilityHint(text)
    }

    override fun accessibilityLabel(text: Text, isDecorative: Boolean): View {
        return super.accessibilityLabel(text, isDecorative)
    }

    /**
     * ID is constrained to Any and passed through together with entryId.
     */
    override fun <EntryModel, ID: Any> accessibilityRotor(name: String, entries: Array<EntryModel>, entryLabel: Any?, entryId: Any?): View {
        return super.accessibilityRotor(name, entries, entryLabel, entryId)
    }

    /**
     * Unlike the keyed accessibilityValue overload, this one also takes an isDecorative flag.
     */
    override fun accessibilityValue(text: Text, isDecorative: Boolean): View {
        return super.accessibilityValue(text, isDecorative)
    }

    /**
     * Actions and message are supplied as separate lambdas, unlike the single-content alert above.
     */
    override fun alert(title: String, binding: Binding<Boolean>, actions: () -> View, message: () -> View): View {
        return super.alert(title, binding, actions, message)
    }

    override fun background(shape: Shape, style: FillStyle): View {
        return super.background(shape, style)
    }

    override fun badge(key: LocalizedStringKey): View {
        return super.badge(key)
    }

    /**
     * This is the two-lambda counterpart of the single-content confirmationDialog.
     */
    override fun confirmationDialog(title: String, binding: Binding<Boolean>, visibility: Visibility, actions: () -> View, message: () -> View): View {
        return super.confirmationDialog(title, binding, visibility, actions, message)
    }

    override fun contentMargins(edges: Edge.Set, insets: EdgeInsets, placement: ContentMarginPlacement): View {
        return super.contentMargins(edges, insets, placement)
    }

    override fun contextMenu(menu: View): View {
        return super.contextMenu(menu)
    }
}
