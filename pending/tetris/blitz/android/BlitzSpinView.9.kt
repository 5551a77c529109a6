package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.InOut
import skip.lib.Result
import skip.lib.Set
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
import skip.ui.CoordinateSpaceProtocol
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
import skip.ui.PickerStyle
import skip.ui.PreferenceKey
import skip.ui.PresentationAdaptation
import skip.ui.PresentationDetent
import skip.ui.ProgressViewStyle
import skip.ui.RedactionReasons
import skip.ui.SafeAreaRegions
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.SubmitTriggers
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
import kotlin.reflect.KClass

// Forwarding overrides of the View modifier functions, each delegating to the interface default.
class BlitzSpinView: View {

    /**
     * Every override here calls the View default with the same arguments in the same order, and
     * returns its result unchanged. View is the only supertype besides Any, so each super call
     * resolves to the View default. Deleting any one of these overrides would leave behaviour as
     * it is. Kotlin forbids default parameter values on an override, so calls made through this
     * class still pick up the defaults declared on View.
     */
    override fun tabPlacement(placement: TabPlacement): View = super.tabPlacement(placement)
    override fun tabViewBottomAccessory(content: () -> View): View = super.tabViewBottomAccessory(content)
    override fun tabViewStyle(style: Int, barVisibility: Int?): View = super.tabViewStyle(style, barVisibility)
    override fun tabViewTransitions(transitionSpec: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View = super.tabViewTransitions(transitionSpec)
    override fun tableColumnHeaders(visibility: Visibility): View = super.tableColumnHeaders(visibility)
    override fun tableStyle(style: TableStyle): View = super.tableStyle(style)
    override fun tag(tag: Any?): View = super.tag(tag)
    override fun task(id: Any?, action: (CompletionHandler) -> Unit): View = super.task(id, action)
    /**
     * The nullable Text.Case parameter is forwarded unchanged, so null is handled by the View
     * default and not here.
     */
    override fun textCase(textCase: Text.Case?): View = super.textCase(textCase)
    override fun textContentType(textContentType: Int): View = super.textContentType(textContentType)
    override fun textEditorStyle(textEditorStyle: Int): View = super.textEditorStyle(textEditorStyle)
    /**
     * All four insets have the same Double type. They must be forwarded in the exact order View
     * declares them, which is top, bottom, leading, trailing; a swap would compile but move
     * padding to the wrong edge.
     */
    override fun textFieldContentPadding(top: Double, bottom: Double, leading: Double, trailing: Double): View = super.textFieldContentPadding(top, bottom, leading, trailing)
    override fun textFieldStyle(textFieldStyle: Int): View = super.textFieldStyle(textFieldStyle)
    override fun textInputAutocapitalization(autocapitalization: Int?): View = super.textInputAutocapitalization(autocapitalization)
    override fun textInputFormattingControlVisibility(visibility: Visibility, placement: TextInputFormattingControlPlacement.Set): View = super.textInputFormattingControlVisibility(visibility, placement)
    override fun textScale(scale: Text.Scale, isEnabled: Boolean): View = super.textScale(scale, isEnabled)
    override fun textSelection(selectability: TextSelectability): View = super.textSelection(selectability)
    /**
     * A null tint is passed through to the default unchanged.
     */
    override fun tint(tint: Color?): View = super.tint(tint)
    override fun toggleStyle(style: ToggleStyle): View = super.toggleStyle(style)
    override fun toolbar(id: String, content: () -> View): View = super.toolbar(id, content)
    override fun toolbarBackground(style: ShapeStyle): View = super.toolbarBackground(style)
    override fun toolbarBackgroundVisibility(visibility: Int, bars: Array<Int>): View = super.toolbarBackgroundVisibility(visibility, bars)
    override fun toolbarColorScheme(colorScheme: Int?, bars: Array<Int>): View = super.toolbarColorScheme(colorScheme, bars)
    override fun toolbarRole(role: ToolbarRole): View = super.toolbarRole(role)
    override fun toolbarTitleDisplayMode(displayMode: Int): View = super.toolbarTitleDisplayMode(displayMode)
    override fun toolbarTitleMenu(content: () -> View): View = super.toolbarTitleMenu(content)
    override fun toolbarVisibility(visibility: Int, bar: Array<Int>): View = super.toolbarVisibility(visibility, bar)
    override fun tracking(tracking: Double): View = super.tracking(tracking)
    override fun transformEffect(transform: Any?): View = super.transformEffect(transform)
    /**
     * The type parameter V must stay even though the body only passes it through. Kotlin matches
     * an override by its type-parameter count as well as its parameter types. Dropping or renaming
     * the bound would make this a new overload instead of an override, and the compiler rejects
     * the `override` keyword on it.
     */
    override fun <V> transformEnvironment(keyPath: Any?, transform: (InOut<V>) -> Unit): View = super.transformEnvironment(keyPath, transform)
    override fun transition(transition: AnyTransition): View = super.transition(transition)
    override fun truncationMode(truncationMode: Text.TruncationMode): View = super.truncationMode(truncationMode)
    override fun typeSelectEquivalent(text: String): View = super.typeSelectEquivalent(text)
    override fun underline(isActive: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View = super.underline(isActive, pattern, color)
    override fun unredacted(): View = super.unredacted()
    override fun <P> userActivity(activityType: String, element: P, update: (P, Any?) -> Unit): View = super.userActivity(activityType, element, update)
    override fun writingDirection(writingDirection: Text.WritingDirectionStrategy): View = super.writingDirection(writingDirection)
    override fun zIndex(value: Double): View = super.zIndex(value)
    @Composable
    override fun Compose(context: ComposeContext): ComposeResult = super.Compose(context)
    override fun accessibilityAction(action: () -> Unit, label: () -> View): View = super.accessibilityAction(action, label)
    override fun accessibilityActivationPoint(point: UnitPoint): View = super.accessibilityActivationPoint(point)
    override fun accessibilityAddTraits(traits: AccessibilityTraits): View = super.accessibilityAddTraits(traits)
    override fun accessibilityCustomContent(label: LocalizedStringResource?, value: LocalizedStringResource, importance: Any): View = super.accessibilityCustomContent(label, value, importance)
    override fun <Value> accessibilityFocused(binding: Any?, to: Value): View = super.accessibilityFocused(binding, to)
    override fun accessibilityHeading(h: AccessibilityHeadingLevel): View = super.accessibilityHeading(h)
    override fun accessibilityHint(hint: LocalizedStringResource): View = super.accessibilityHint(hint)
    override fun accessibilityLabel(label: LocalizedStringResource, isEnabled: Boolean): View = super.accessibilityLabel(label, isEnabled)
    override fun accessibilityRotor(label: String, entries: Array<kotlin.ranges.i>): View = super.accessibilityRotor(label, entries)
    /**
     * V is not used in any parameter or in the return type. It is still required here so that the
     * signature lines up with the generic declaration on View.
     */
    override fun <V> accessibilityShowsLargeContentViewer(content: () -> View): View = super.accessibilityShowsLargeContentViewer(content)
    override fun accessibilityValue(value: LocalizedStringResource): View = super.accessibilityValue(value)
    /**
     * T is inferred from item, and the same T flows into both the content and actions lambdas.
     * Passing item unchanged keeps all three in agreement.
     */
    override fun <T> alert(title: String, isPresented: Binding<Boolean>, item: T, content: (T) -> View, actions: (T) -> View): View = super.alert(title, isPresented, item, content, actions)
    override fun animation(animation: Animation?, value: Any?): View = super.animation(animation, value)
    override fun aspectRatio(aspectRatio: Double?, contentMode: ContentMode): View = super.aspectRatio(aspectRatio, contentMode)
    override fun background(alignment: Alignment, background: () -> View): View = super.background(alignment, background)
    override fun badge(label: String?): View = super.badge(label)
    override fun badgeProminence(badgeProminence: BadgeProminence): View = super.badgeProminence(badgeProminence)
    override fun blendMode(blendMode: BlendMode): View = super.blendMode(blendMode)
    override fun buttonStyle(style: ButtonStyle): View = super.buttonStyle(style)
    override fun clipShape(shape: Shape, eoFill: Boolean, antialiased: Boolean): View = super.clipShape(shape, eoFill, antialiased)
    override fun colorScheme(colorScheme: ColorScheme): View = super.colorScheme(colorScheme)
    /**
     * The KClass and the modifier lambda are handed on together. The lambda's first argument type
     * S is fixed by whoever calls this, not by this class.
     */
    override fun <S> composeModifier(bridgedType: KClass<*>, modifier: (S, Modifier) -> Modifier): View = super.composeModifier(bridgedType, modifier)
    /**
     * As with alert, item and both lambdas share the one type parameter T. The argument order here
     * follows the View declaration, so title visibility comes before item.
     */
    override fun <T> confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, item: T, actions: (T) -> View, message: (T) -> View): View = super.confirmationDialog(title, isPresented, titleVisibility, item, actions, message)
    override fun containerBackground(style: ShapeStyle, placement: ContainerBackgroundPlacement): View = super.containerBackground(style, placement)
    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment): View = super.containerRelativeFrame(axes, alignment)
    /**
     * The four Double margins sit between two Int parameters and are forwarded in the same top,
     * leading, bottom, trailing order View declares. Any permutation still type-checks, so the
     * order has to be kept by hand.
     */
    override fun contentMargins(edges: Int, top: Double, leading: Double, bottom: Double, trailing: Double, placement: Int): View = super.contentMargins(edges, top, leading, bottom, trailing, placement)
    override fun contentShape(shape: Shape, eoFill: Boolean): View = super.contentShape(shape, eoFill)
    override fun contextMenu(menuItems: () -> View, preview: () -> View): View = super.contextMenu(menuItems, preview)
    override fun datePickerStyle(style: DatePickerStyle): View = super.datePickerStyle(style)
    override fun dialogSuppressionToggle(isSuppressed: Binding<Boolean>): View = super.dialogSuppressionToggle(isSuppressed)
    /**
     * The three lambdas and the namespace go through untouched, and a null namespace is forwarded
     * as null.
     */
    override fun dragContainer(itemType: KClass<*>, item: (Any?) -> Any?, namespace: Namespace.ID?, items: (Any?) -> Collection<*>): View = super.dragContainer(itemType, item, namespace, items)
    override fun drawingGroup(opaque: Boolean, colorMode: ColorRenderingMode): View = super.drawingGroup(opaque, colorMode)
    override fun dynamicTypeSize(size: DynamicTypeSize): View = super.dynamicTypeSize(size)
    override fun <V> environment(keyPath: (V) -> Unit, value: V): View = super.environment(keyPath, value)
    override fun environmentObject(type: KClass<*>, value: Any?): View = super.environmentObject(type, value)
    /**
     * The error type is spelled out as skip.lib.Error because skip.lib.Error is not imported in
     * this file. An unqualified Error would resolve to kotlin.Error, the result type would no
     * longer match the View signature, and the override would not compile.
     */
    override fun fileMover(isPresented: Binding<Boolean>, file: URL?, onCompletion: (Result<URL, skip.lib.Error>) -> Unit, onCancellation: () -> Unit): View = super.fileMover(isPresented, file, onCompletion, onCancellation)
    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View = super.fixedSize(horizontal, vertical)
    override fun <Value> focused(binding: Binding<Value>, equals: Value): View = super.focused(binding, equals)
    override fun fontDesign(design: Font.Design?): View = super.fontDesign(design)
    override fun fontWeight(weight: Font.Weight?): View = super.fontWeight(weight)
    override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle): View = super.foregroundStyle(primary, secondary)
    /**
     * All six size bounds are nullable and are forwarded in declaration order: width min, ideal
     * and max, then height min, ideal and max. Reordering them here would silently swap
     * constraints, because they all share the Double? type.
     */
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: Alignment): View = super.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment)
    /**
     * onDismiss is nullable and is passed as is, so a null here reaches the View default as null.
     */
    override fun fullScreenCover(isPresented: Binding<Boolean>, onDismiss: (() -> Unit)?, content: () -> View): View = super.fullScreenCover(isPresented, onDismiss, content)
    override fun <V> gesture(gesture: Gesture<V>, including: Boolean): View = super.gesture(gesture, including)
    override fun help(text: LocalizedStringResource): View = super.help(text)
    override fun <V> highPriorityGesture(gesture: Gesture<V>, including: Boolean): View = super.highPriorityGesture(gesture, including)
    override fun hueRotation(hueRotation: Angle): View = super.hueRotation(hueRotation)
    override fun ignoresSafeArea(regions: SafeAreaRegions, edges: Edge.Set): View = super.ignoresSafeArea(regions, edges)
    /**
     * Only ideal is non-null. min and max may be null and are passed through as such.
     */
    override fun inspectorColumnWidth(min: Double?, ideal: Double, max: Double?): View = super.inspectorColumnWidth(min, ideal, max)
    override fun keyboardShortcut(key: KeyEquivalent, modifiers: EventModifiers, localization: KeyboardShortcut.Localization): View = super.keyboardShortcut(key, modifiers, localization)
    override fun keyboardType(keyboardType: UIKeyboardType): View = super.keyboardType(keyboardType)
    override fun labelStyle(style: LabelStyle): View = super.labelStyle(style)
    override fun lineLimit(limit: Int?): View = super.lineLimit(limit)
    override fun listItemTint(tint: ListItemTint?): View = super.listItemTint(tint)
    override fun listRowSeparator(visibility: Visibility, edges: VerticalEdge.Set): View = super.listRowSeparator(visibility, edges)
    override fun listSectionSpacing(spacing: ListSectionSpacing): View = super.listSectionSpacing(spacing)
    override fun listStyle(style: ListStyle): View = super.listStyle(style)
    override fun mask(alignment: Alignment, mask: () -> View): View = super.mask(alignment, mask)
    override fun menuActionDismissBehavior(behavior: MenuActionDismissBehavior): View = super.menuActionDismissBehavior(behavior)
    override fun menuOrder(order: MenuOrder): View = super.menuOrder(order)
    override fun menuStyle(style: MenuStyle): View = super.menuStyle(style)
    override fun multilineTextAlignment(alignment: Text.AlignmentStrategy): View = super.multilineTextAlignment(alignment)
    override fun navigationBarTitleDisplayMode(displayMode: NavigationBarItem.TitleDisplayMode): View = super.navigationBarTitleDisplayMode(displayMode)
    override fun navigationDestination(destination: () -> Any?, body: (Any?) -> Unit, block: (Any?) -> View): View = super.navigationDestination(destination, body, block)
    override fun navigationDestinationLayoutHints(navigationTitle: String, inlineTitle: Text, hintDisplayMode: ToolbarTitleDisplayMode): View = super.navigationDestinationLayoutHints(navigationTitle, inlineTitle, hintDisplayMode)
    /**
     * Same shape as inspectorColumnWidth: only ideal is required, and min and max are forwarded
     * even when null.
     */
    override fun navigationSplitViewColumnWidth(min: Double?, ideal: Double, max: Double?): View = super.navigationSplitViewColumnWidth(min, ideal, max)
    override fun navigationStackLayoutHints(inlineTitle: Text, hintDisplayMode: ToolbarTitleDisplayMode): View = super.navigationStackLayoutHints(inlineTitle, hintDisplayMode)
    override fun navigationSubtitle(subtitle: LocalizedStringResource): View = super.navigationSubtitle(subtitle)
    override fun navigationTitle(title: LocalizedStringResource): View = super.navigationTitle(title)
    override fun offset(offset: CGSize): View = super.offset(offset)
    override fun <V> onChange(value: V, action: (V) -> Unit): View = super.onChange(value, action)
    /**
     * The parameter for_ is passed straight to the View default under the same name. Keeping
     * parameter names identical to the overridden ones avoids Kotlin's warning about renamed
     * parameters in overrides, and keeps named-argument calls working the same through either
     * type.
     */
    override fun <T> onGeometryChange(for_: KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View = super.onGeometryChange(for_, transform, action)
    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View = super.onGeometryChangeErased(transform, action)
    /**
     * minimumDuration and maximumDistance are both Double and sit next to each other. Keep them in
     * this order when editing.
     */
    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit, onPressingChanged: (Boolean) -> Unit): View = super.onLongPressGesture(minimumDuration, maximumDistance, perform, onPressingChanged)
    override fun onOpenURL(prefersInApp: Boolean): View = super.onOpenURL(prefersInApp)
    /**
     * The bound K : PreferenceKey<V> must be written exactly as on View. A looser or tighter bound
     * stops this from overriding, and then the `override` modifier fails to compile.
     */
    override fun <K : PreferenceKey<V>, V> onPreferenceChange(key: KClass<K>, perform: (V) -> Unit): View = super.onPreferenceChange(key, perform)
    override fun onSubmit(triggers: SubmitTriggers, action: () -> Unit): View = super.onSubmit(triggers, action)
    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, action: (CGPoint) -> Unit): View = super.onTapGesture(count, coordinateSpace, action)
    override fun overlay(alignment: Alignment, overlay: () -> View): View = super.overlay(alignment, overlay)
    override fun padding(padding: Double?): View = super.padding(padding)
    override fun pickerStyle(style: PickerStyle): View = super.pickerStyle(style)
    /**
     * The name carries the suffix exactly as View declares it. Any other spelling is an unrelated
     * new method that nothing on View calls.
     */
    override fun <Item> popover_3(item: Binding<Item>, attachmentAnchor: Any?, arrowEdge: Edge, content: (Item) -> View): View = super.popover_3(item, attachmentAnchor, arrowEdge, content)
    override fun position(position: CGPoint): View = super.position(position)
    override fun preferredColorScheme(colorScheme: ColorScheme?): View = super.preferredColorScheme(colorScheme)
    override fun presentationBackground(style: ShapeStyle): View = super.presentationBackground(style)
    override fun presentationCompactAdaptation(horizontal: PresentationAdaptation, vertical: PresentationAdaptation): View = super.presentationCompactAdaptation(horizontal, vertical)
    override fun presentationDetents(detents: Set<PresentationDetent>): View = super.presentationDetents(detents)
    override fun presentationDragIndicator(visibility: Visibility): View = super.presentationDragIndicator(visibility)
    override fun progressViewStyle(style: ProgressViewStyle): View = super.progressViewStyle(style)
    override fun redacted(reasons: RedactionReasons): View = super.redacted(reasons)
}
