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
import kotlin.reflect.KClass

// Overrides that forward view-modifier calls (fonts, frames, gestures, navigation,
// toolbars and accessibility) to the default View implementations.
class OriginalPostGameResultsPanel(
    val solo: SoloViewModel,
    val vs: VsGameViewModel,
) : View {
    /**
     * Private and starting at 0.0, so only code in this class can change it. Any read returns 0.0
     * until this class assigns another value.
     */
    private var buttonsContainerIdealWidth: kotlin.Double = 0.0
    /**
     * Same rule as the ideal width: private and starting at 0.0.
     */
    private var buttonsContainerMinWidth: kotlin.Double = 0.0

    /**
     * Every override in this class returns exactly what the View default returns for the same
     * arguments, so the panel behaves as if none of them were declared. A body that does anything
     * else here changes that modifier for every caller holding this panel. Because each call
     * reaches super<View>, View supplies a body for each member, so deleting one of these
     * overrides still compiles and keeps the same behaviour.
     */
    override fun rotation3DEffect(angle: skip.ui.Angle, axis: Tuple3<Double, Double, Double>, anchor: skip.ui.UnitPoint, anchorZ: Double, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, anchor, anchorZ, perspective)
    }

    override fun rotationEffect(angle: skip.ui.Angle, anchor: skip.ui.UnitPoint): View {
        return super<View>.rotationEffect(angle, anchor)
    }

    /**
     * Null insets are forwarded to View as given.
     */
    override fun safeAreaPadding(insets: EdgeInsets?): View {
        return super<View>.safeAreaPadding(insets)
    }

    override fun scaleEffect(s: Double, anchor: skip.ui.UnitPoint): View {
        return super<View>.scaleEffect(s, anchor)
    }

    /**
     * The suspend action is handed on with its id and priority. Nothing here starts, awaits or
     * cancels it.
     */
    override fun task(id: Any?, priority: skip.lib.TaskPriority, action: suspend () -> Unit): View {
        return super<View>.task(id, priority, action)
    }

    override fun fontWeight(weight: skip.ui.Font.Weight?): View {
        return super<View>.fontWeight(weight)
    }

    /**
     * Null primary or secondary styles reach the View default as given.
     */
    override fun foregroundStyle(primary: skip.ui.ShapeStyle?, secondary: skip.ui.ShapeStyle?): View {
        return super<View>.foregroundStyle(primary, secondary)
    }

    /**
     * Every size bound is nullable and forwarded as given, so a null bound reaches the View
     * default unchanged rather than becoming 0.
     */
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: skip.ui.Alignment): View {
        return super<View>.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment)
    }

    /**
     * The Boolean-binding form of the cover. onDismiss may be null and is forwarded as given.
     */
    override fun fullScreenCover(isPresented: Binding<Boolean>, onDismiss: (() -> Unit)?, content: () -> View): View {
        return super<View>.fullScreenCover(isPresented, onDismiss, content)
    }

    override fun <V> gesture(gesture: Gesture<V>, isIncluded: Boolean): View {
        return super<View>.gesture(gesture, isIncluded)
    }

    override fun help(description: LocalizedStringResource): View {
        return super<View>.help(description)
    }

    override fun <V> highPriorityGesture(gesture: Gesture<V>, isIncluded: Boolean): View {
        return super<View>.highPriorityGesture(gesture, isIncluded)
    }

    override fun hueRotation(angle: skip.ui.Angle): View {
        return super<View>.hueRotation(angle)
    }

    override fun ignoresSafeArea(regions: skip.ui.SafeAreaRegions, edges: Edge.Set): View {
        return super<View>.ignoresSafeArea(regions, edges)
    }

    override fun inspectorColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.inspectorColumnWidth(min, ideal, max)
    }

    override fun keyboardShortcut(key: KeyEquivalent, modifiers: EventModifiers, localization: KeyboardShortcut.Localization?): View {
        return super<View>.keyboardShortcut(key, modifiers, localization)
    }

    override fun keyboardType(keyboardType: UIKeyboardType): View {
        return super<View>.keyboardType(keyboardType)
    }

    override fun labelStyle(style: skip.ui.LabelStyle): View {
        return super<View>.labelStyle(style)
    }

    /**
     * A null limit is forwarded as given.
     */
    override fun lineLimit(number: Int?): View {
        return super<View>.lineLimit(number)
    }

    override fun listItemTint(tint: skip.ui.ListItemTint): View {
        return super<View>.listItemTint(tint)
    }

    override fun listRowSeparator(visibility: skip.ui.Visibility, edges: VerticalEdge.Set): View {
        return super<View>.listRowSeparator(visibility, edges)
    }

    override fun listSectionSpacing(spacing: skip.ui.ListSectionSpacing): View {
        return super<View>.listSectionSpacing(spacing)
    }

    override fun listStyle(style: skip.ui.ListStyle): View {
        return super<View>.listStyle(style)
    }

    override fun mask(alignment: skip.ui.Alignment, mask: () -> View): View {
        return super<View>.mask(alignment, mask)
    }

    override fun menuActionDismissBehavior(behavior: skip.ui.MenuActionDismissBehavior): View {
        return super<View>.menuActionDismissBehavior(behavior)
    }

    override fun menuOrder(order: skip.ui.MenuOrder): View {
        return super<View>.menuOrder(order)
    }

    override fun menuStyle(style: skip.ui.MenuStyle): View {
        return super<View>.menuStyle(style)
    }

    override fun multilineTextAlignment(alignment: skip.ui.Text.AlignmentStrategy): View {
        return super<View>.multilineTextAlignment(alignment)
    }

    override fun navigationBarTitleDisplayMode(displayMode: skip.ui.NavigationBarItem.TitleDisplayMode): View {
        return super<View>.navigationBarTitleDisplayMode(displayMode)
    }

    override fun navigationDestination(getItem: () -> Any?, setItem: (Any?) -> Unit, destination: (Any?) -> View): View {
        return super<View>.navigationDestination(getItem, setItem, destination)
    }

    override fun navigationDestinationLayoutHints(targetType: KClass<*>, title: Text?, displayMode: ToolbarTitleDisplayMode?): View {
        return super<View>.navigationDestinationLayoutHints(targetType, title, displayMode)
    }

    override fun navigationSplitViewColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.navigationSplitViewColumnWidth(min, ideal, max)
    }

    override fun navigationStackLayoutHints(title: Text?, displayMode: ToolbarTitleDisplayMode?): View {
        return super<View>.navigationStackLayoutHints(title, displayMode)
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
     * The callback takes one value here, while the two-value form is a separate overload. Both
     * forward to View unchanged.
     */
    override fun <V : Any> onChange(of: V, action: (V) -> Unit): View {
        return super<View>.onChange(of, action)
    }

    /**
     * The type token is passed through with the transform and action, and nothing is read from it
     * here.
     */
    override fun <T> onGeometryChange(type: KClass<T>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View {
        return super<View>.onGeometryChange(type, transform, action)
    }

    /**
     * The erased form takes no KClass, and both transform and action work with nullable T. The
     * typed onGeometryChange above is a separate overload; each forwards unchanged.
     */
    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T?, action: (T?, T?) -> Unit): View {
        return super<View>.onGeometryChangeErased(transform, action)
    }

    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit, onPressingChanged: ((Boolean) -> Unit)?): View {
        return super<View>.onLongPressGesture(minimumDuration, maximumDistance, perform, onPressingChanged)
    }

    override fun onOpenURL(isEnabled: Boolean): View {
        return super<View>.onOpenURL(isEnabled)
    }

    override fun <K : PreferenceKey<V>, V> onPreferenceChange(type: KClass<K>, action: (V) -> Unit): View {
        return super<View>.onPreferenceChange(type, action)
    }

    override fun onSubmit(of: skip.ui.SubmitTriggers, action: () -> Unit): View {
        return super<View>.onSubmit(of, action)
    }

    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, perform: (CGPoint) -> Unit): View {
        return super<View>.onTapGesture(count, coordinateSpace, perform)
    }

    override fun overlay(alignment: skip.ui.Alignment, overlay: () -> View): View {
        return super<View>.overlay(alignment, overlay)
    }

    override fun padding(length: Double?): View {
        return super<View>.padding(length)
    }

    override fun pickerStyle(style: skip.ui.PickerStyle): View {
        return super<View>.pickerStyle(style)
    }

    /**
     * The item binding holds an optional Item, and attachmentAnchor and arrowEdge may be null. All
     * are forwarded unchanged.
     */
    override fun <Item> popover_3(item: Binding<Item?>, attachmentAnchor: Any?, arrowEdge: Edge?, content: (Item) -> View): View {
        return super<View>.popover_3(item, attachmentAnchor, arrowEdge, content)
    }

    override fun position(position: CGPoint): View {
        return super<View>.position(position)
    }

    override fun preferredColorScheme(scheme: skip.ui.ColorScheme?): View {
        return super<View>.preferredColorScheme(scheme)
    }

    override fun presentationBackground(style: skip.ui.ShapeStyle): View {
        return super<View>.presentationBackground(style)
    }

    override fun presentationCompactAdaptation(horizontal: skip.ui.PresentationAdaptation, vertical: skip.ui.PresentationAdaptation): View {
        return super<View>.presentationCompactAdaptation(horizontal, vertical)
    }

    override fun presentationDetents(detents: skip.lib.Set<skip.ui.PresentationDetent>): View {
        return super<View>.presentationDetents(detents)
    }

    override fun presentationDragIndicator(visibility: skip.ui.Visibility): View {
        return super<View>.presentationDragIndicator(visibility)
    }

    override fun progressViewStyle(style: skip.ui.ProgressViewStyle): View {
        return super<View>.progressViewStyle(style)
    }

    override fun redacted(reasons: skip.ui.RedactionReasons): View {
        return super<View>.redacted(reasons)
    }

    override fun renameAction(action: () -> Unit): View {
        return super<View>.renameAction(action)
    }

    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaBar(edge, alignment, spacing, content)
    }

    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View {
        return super<View>.safeAreaInset(edge, alignment, spacing, content)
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
     * The id binding holds Any?, so any identifier type, null included, passes through.
     */
    override fun scrollPosition(id: Binding<Any?>, anchor: UnitPoint): View {
        return super<View>.scrollPosition(id, anchor)
    }

    /**
     * The text binding and prompt string are forwarded as given.
     */
    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: String): View {
        return super<View>.searchable(text, placement, prompt)
    }

    override fun sectionIndexLabel(label: Text): View {
        return super<View>.sectionIndexLabel(label)
    }

    override fun <T> sensoryFeedback(trigger: T, feedback: (T, T) -> SensoryFeedback): View {
        return super<View>.sensoryFeedback(trigger, feedback)
    }

    override fun sheet(isPresented: Binding<Boolean>, onDismiss: (() -> Unit)?, content: () -> View): View {
        return super<View>.sheet(isPresented, onDismiss, content)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, isIncluded: Boolean): View {
        return super<View>.simultaneousGesture(gesture, isIncluded)
    }

    override fun submitLabel(submitLabel: SubmitLabel): View {
        return super<View>.submitLabel(submitLabel)
    }

    override fun swipeActions(edge: HorizontalEdge, allowsFullSwipe: Boolean, content: () -> View): View {
        return super<View>.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolEffect(effect: Any?, value: Any?, isActive: Boolean): View {
        return super<View>.symbolEffect(effect, value, isActive)
    }

    override fun symbolVariant(variant: SymbolVariants): View {
        return super<View>.symbolVariant(variant)
    }

    override fun tabItem(label: View): View {
        return super<View>.tabItem(label)
    }

    override fun tabViewStyle(style: TabViewStyle): View {
        return super<View>.tabViewStyle(style)
    }

    override fun textContentType(textContentType: UITextContentType): View {
        return super<View>.textContentType(textContentType)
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

    override fun tint(tint: ShapeStyle): View {
        return super<View>.tint(tint)
    }

    override fun toolbar(id: String, content: View): View {
        return super<View>.toolbar(id, content)
    }

    /**
     * Bars arrive as an Array of Int and are forwarded unchanged.
     */
    override fun toolbarBackground(style: ShapeStyle, bars: Array<Int>): View {
        return super<View>.toolbarBackground(style, bars)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super<View>.toolbarBackgroundVisibility(visibility)
    }

    override fun toolbarColorScheme(colorScheme: ColorScheme): View {
        return super<View>.toolbarColorScheme(colorScheme)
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

    override fun typeSelectEquivalent(label: LocalizedStringResource): View {
        return super<View>.typeSelectEquivalent(label)
    }

    override fun userActivity(activityType: String, isActive: Boolean, update: (Any?) -> Unit): View {
        return super<View>.userActivity(activityType, isActive, update)
    }

    override fun accessibilityAction(label: LocalizedStringResource, action: () -> Unit): View {
        return super<View>.accessibilityAction(label, action)
    }

    override fun accessibilityCustomContent(key: LocalizedStringResource, value: skip.ui.Text, importance: Any?): View {
        return super<View>.accessibilityCustomContent(key, value, importance)
    }

    override fun accessibilityHint(hint: skip.ui.LocalizedStringKey): View {
        return super<View>.accessibilityHint(hint)
    }

    override fun accessibilityLabel(label: skip.ui.LocalizedStringKey, isEnabled: Boolean): View {
        return super<View>.accessibilityLabel(label, isEnabled)
    }

    /**
     * The entries array is forwarded as given; entryLabel is Any? and may be null.
     */
    override fun <EntryModel : Any> accessibilityRotor(label: String, entries: skip.lib.Array<EntryModel>, entryLabel: Any?): View {
        return super<View>.accessibilityRotor(label, entries, entryLabel)
    }

    override fun accessibilityValue(value: skip.ui.LocalizedStringKey): View {
        return super<View>.accessibilityValue(value)
    }

    override fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View): View {
        return super<View>.alert(title, isPresented, actions)
    }

    override fun aspectRatio(aspectRatio: CGSize?, contentMode: skip.ui.ContentMode): View {
        return super<View>.aspectRatio(aspectRatio, contentMode)
    }

    override fun background(ignoresSafeAreaEdges: Edge.Set): View {
        return super<View>.background(ignoresSafeAreaEdges)
    }

    override fun badge(label: LocalizedStringResource): View {
        return super<View>.badge(label)
    }

    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: skip.ui.Visibility, actions: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions)
    }

    override fun containerRelativeFrame(axes: skip.ui.Axis.Set, alignment: skip.ui.Alignment, length: (Double, skip.ui.Axis) -> Double): View {
        return super<View>.containerRelativeFrame(axes, alignment, length)
    }

    override fun contentMargins(edges: Edge.Set, length: Double?, placement: skip.ui.ContentMarginPlacement): View {
        return super<View>.contentMargins(edges, length, placement)
    }

    /**
     * The type token, menu builder and optional primary action are forwarded as given. The primary
     * action may be null.
     */
    override fun <I> contextMenu(type: KClass<I>?, menuItems: (Set<I>?) -> View?, primaryAction: ((Set<I>?) -> Unit)?): View {
        return super<View>.contextMenu(type, menuItems, primaryAction)
    }

    override fun dialogSuppressionToggle(title: LocalizedStringKey, isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(title, isSuppressed)
    }

    /**
     * The selection array and preview lambda go to View as given, and nothing here reads or
     * changes the selection.
     */
    override fun dragContainer(type: KClass<*>, transform: (Any?) -> Any?, namespace: skip.ui.Namespace.ID?, selection: skip.lib.Array<Any?>, preview: (skip.lib.Array<Any?>) -> Collection<*>): View {
        return super<View>.dragContainer(type, transform, namespace, selection, preview)
    }

    /**
     * The setter lambda and value go to View together, and isEnabled is passed through untouched.
     */
    override fun <V> environment(setValue: (V) -> Unit, value: V, isEnabled: Boolean): View {
        return super<View>.environment(setValue, value, isEnabled)
    }

    /**
     * The completion callback receives a Result of URL array or error from the View default.
     * Nothing here inspects it.
     */
    override fun fileMover(isPresented: Binding<Boolean>, files: Collection<URL>, onCompletion: (Result<skip.lib.Array<URL>, skip.lib.Error>) -> Unit): View {
        return super<View>.fileMover(isPresented, files, onCompletion)
    }

    /**
     * The three-level form is a separate overload from the two-level one. Null levels are passed
     * through unchanged.
     */
    override fun foregroundStyle(level1: skip.ui.ShapeStyle?, level2: skip.ui.ShapeStyle?, level3: skip.ui.ShapeStyle?): View {
        return super<View>.foregroundStyle(level1, level2, level3)
    }

    /**
     * This frame overload is separate from the min/ideal/max one. Overload resolution picks it by
     * its parameter types, and it also passes every argument straight through, nulls included.
     */
    override fun frame(width: Double?, height: Double?, minWidth: String?, alignment: String?): View {
        return super<View>.frame(width, height, minWidth, alignment)
    }

    /**
     * Presented by an optional item binding rather than a Boolean binding. The content lambda
     * receives the item, and onDismiss may be null.
     */
    override fun <Item> fullScreenCover(item: Binding<Item?>, onDismiss: (() -> Unit)?, content: (Item) -> View): View {
        return super<View>.fullScreenCover(item, onDismiss, content)
    }

    override fun help(key: LocalizedStringKey): View {
        return super<View>.help(key)
    }

    override fun keyboardShortcut(shortcut: KeyboardShortcut): View {
        return super<View>.keyboardShortcut(shortcut)
    }

    /**
     * The IntRange form is a separate overload from the nullable Int limit. The range is forwarded
     * as given.
     */
    override fun lineLimit(range: IntRange): View {
        return super<View>.lineLimit(range)
    }

    override fun mask(mask: View, alignment: skip.ui.Alignment): View {
        return super<View>.mask(mask, alignment)
    }

    override fun multilineTextAlignment(alignment: skip.ui.TextAlignment): View {
        return super<View>.multilineTextAlignment(alignment)
    }

    override fun navigationDestination(getIsPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, destination: View): View {
        return super<View>.navigationDestination(getIsPresented, setIsPresented, destination)
    }

    override fun navigationDestinationLayoutHints(identifier: String, title: Text?, displayMode: ToolbarTitleDisplayMode?): View {
        return super<View>.navigationDestinationLayoutHints(identifier, title, displayMode)
    }

    override fun navigationSubtitle(subtitle: LocalizedStringKey): View {
        return super<View>.navigationSubtitle(subtitle)
    }

    /**
     * The binding form of navigationTitle holds a nullable String and is forwarded unchanged.
     */
    override fun navigationTitle(title: Binding<String?>): View {
        return super<View>.navigationTitle(title)
    }

    /**
     * The two-argument callback is what separates this overload from the single-argument onChange.
     * Kotlin picks between them by the lambda's parameter count, and both forward unchanged.
     */
    override fun <V : Any> onChange(of: V, action: (V, V) -> Unit): View {
        return super<View>.onChange(of, action)
    }

    /**
     * Edges arrive as an Int here rather than an Edge.Set, and are passed on as is.
     */
    override fun overlay(style: ShapeStyle, edges: Int): View {
        return super<View>.overlay(style, edges)
    }

    override fun padding(edges: Edge.Set, length: Double?): View {
        return super<View>.padding(edges, length)
    }

    override fun presentationDetents(detents: skip.lib.Set<skip.ui.PresentationDetent>, selection: Binding<skip.ui.PresentationDetent?>): View {
        return super<View>.presentationDetents(detents, selection)
    }

    /**
     * This overload takes an Int axis and no anchor or perspective. Calls with Int components
     * resolve here, and Double components resolve to the five-argument version above. Both forward
     * unchanged.
     */
    override fun rotation3DEffect(angle: skip.ui.Angle, axis: Tuple3<Int, Int, Int>, anchorZ: Double): View {
        return super<View>.rotation3DEffect(angle, axis, anchorZ)
    }

    /**
     * Same as the anchored rotationEffect, minus the anchor argument. Forwarded unchanged.
     */
    override fun rotationEffect(angle: skip.ui.Angle): View {
        return super<View>.rotationEffect(angle)
    }

    /**
     * Edges plus an optional length, unlike the nullable EdgeInsets overload. A null length is
     * forwarded as is.
     */
    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View {
        return super<View>.safeAreaPadding(edges, length)
    }

    /**
     * Separate x and y factors, unlike the single uniform s overload. Forwarded unchanged.
     */
    override fun scaleEffect(x: Double, y: Double, anchor: skip.ui.UnitPoint): View {
        return super<View>.scaleEffect(x, y, anchor)
    }
}
