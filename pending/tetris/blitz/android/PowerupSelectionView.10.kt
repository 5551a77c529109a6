package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.reflect.KClass

import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.CGSize
import skip.lib.Collection
import skip.lib.InOut
import skip.lib.MutableStruct
import skip.lib.Result
import skip.lib.Set
import skip.lib.Tuple3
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
import skip.ui.HorizontalAlignment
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
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.SubmitTriggers
import skip.ui.Text
import skip.ui.ToolbarRole
import skip.ui.ToolbarTitleDisplayMode
import skip.ui.UIKeyboardType
import skip.ui.UnitPoint
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.Visibility

// Overrides of View and MutableStruct members, each forwarding the call to the default
// implementation in View or MutableStruct.
class PowerupSelectionView: View, MutableStruct {
    /**
     * Every member in this class passes its arguments unchanged to super, so this type contributes
     * no behaviour of its own to these modifiers.
     */
    override fun toolbar(placement: String?, content: () -> View): View = super.toolbar(placement, content)
    override fun toolbarBackground(style: ShapeStyle): View = super.toolbarBackground(style)
    /**
     * visibility and the Int elements of bars are passed through as given. Any meaning or range
     * check for these values lies in View, not here.
     */
    override fun toolbarBackgroundVisibility(visibility: Int, bars: Array<Int>): View = super.toolbarBackgroundVisibility(visibility, bars)
    override fun toolbarColorScheme(colorScheme: Int?, bars: Array<Int>): View = super.toolbarColorScheme(colorScheme, bars)
    /**
     * Deprecated members in this class keep the annotation so that Kotlin does not warn about an
     * undeprecated override of a deprecated member. Call sites still see the "Unavailable"
     * message. The body still delegates, so a call still reaches View's implementation.
     */
    @Deprecated("Unavailable")
    override fun toolbarRole(role: ToolbarRole): View = super.toolbarRole(role)
    override fun toolbarTitleDisplayMode(displayMode: Int): View = super.toolbarTitleDisplayMode(displayMode)
    override fun toolbarTitleMenu(content: () -> View): View = super.toolbarTitleMenu(content)
    override fun toolbarVisibility(visibility: Int, bars: Array<Int>): View = super.toolbarVisibility(visibility, bars)
    override fun tracking(tracking: Double): View = super.tracking(tracking)
    @Deprecated("Unavailable")
    override fun transformEffect(transform: Any?): View = super.transformEffect(transform)
    @Deprecated("Unavailable")
    override fun <V : Any> transformEnvironment(keyPath: Any?, transform: (InOut<V>) -> Unit): View = super.transformEnvironment<V>(keyPath, transform)
    override fun transition(transition: AnyTransition): View = super.transition(transition)
    override fun truncationMode(mode: Text.TruncationMode): View = super.truncationMode(mode)
    @Deprecated("Unavailable")
    override fun typeSelectEquivalent(equivalent: String): View = super.typeSelectEquivalent(equivalent)
    override fun underline(active: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View = super.underline(active, pattern, color)
    @Deprecated("Unavailable")
    override fun unredacted(): View = super.unredacted()
    @Deprecated("Unavailable")
    override fun <P : Any> userActivity(activityType: String, element: P?, update: (P, Any) -> Unit): View = super.userActivity<P>(activityType, element, update)
    /**
     * The return type is not written out. It is inferred from MutableStruct's willmutate, so it
     * follows whatever that member declares.
     */
    override fun willmutate() = super.willmutate()
    override fun writingDirection(writingDirection: Text.WritingDirectionStrategy): View = super.writingDirection(writingDirection)
    override fun zIndex(value: Double): View = super.zIndex(value)
    @Composable
    override fun Compose(context: ComposeContext): ComposeResult = super.Compose(context)
    @Deprecated("Unavailable")
    override fun accessibilityAction(action: () -> Unit, label: () -> View): View = super.accessibilityAction(action, label)
    @Deprecated("Unavailable")
    override fun accessibilityActivationPoint(point: UnitPoint): View = super.accessibilityActivationPoint(point)
    override fun accessibilityAddTraits(traits: AccessibilityTraits): View = super.accessibilityAddTraits(traits)
    @Deprecated("Unavailable")
    override fun accessibilityCustomContent(label: LocalizedStringResource, value: LocalizedStringResource, key: Any?): View = super.accessibilityCustomContent(label, value, key)
    @Deprecated("Unavailable")
    override fun <T : Any> accessibilityFocused(focusedValue: Any?, equals: T): View = super.accessibilityFocused<T>(focusedValue, equals)
    override fun accessibilityHeading(level: AccessibilityHeadingLevel): View = super.accessibilityHeading(level)
    override fun accessibilityHint(hint: LocalizedStringResource): View = super.accessibilityHint(hint)
    override fun accessibilityLabel(label: LocalizedStringResource, isEnabled: Boolean): View = super.accessibilityLabel(label, isEnabled)
    @Deprecated("Unavailable")
    override fun accessibilityRotor(label: String, ranges: Array<IntRange>): View = super.accessibilityRotor(label, ranges)
    @Deprecated("Unavailable")
    override fun <V> accessibilityShowsLargeContentViewer(content: () -> View): View = super.accessibilityShowsLargeContentViewer<V>(content)
    override fun accessibilityValue(value: LocalizedStringResource): View = super.accessibilityValue(value)
    /**
     * isPresented and error may both be null. They are forwarded as they are, so any handling of
     * null belongs to View.
     */
    override fun <T : Any> alert(title: String, isPresented: Binding<Boolean>?, error: T?, actions: (T) -> View, message: (T) -> View): View = super.alert<T>(title, isPresented, error, actions, message)
    override fun animation(animation: Animation?, value: Any?): View = super.animation(animation, value)
    override fun aspectRatio(aspectRatio: Double?, contentMode: ContentMode): View = super.aspectRatio(aspectRatio, contentMode)
    override fun background(alignment: Alignment, content: () -> View): View = super.background(alignment, content)
    override fun badge(content: String?): View = super.badge(content)
    override fun badgeProminence(prominence: BadgeProminence?): View = super.badgeProminence(prominence)
    override fun blendMode(blendMode: BlendMode): View = super.blendMode(blendMode)
    override fun buttonStyle(style: ButtonStyle): View = super.buttonStyle(style)
    override fun clipShape(shape: Shape, eoFill: Boolean, antialiased: Boolean): View = super.clipShape(shape, eoFill, antialiased)
    override fun colorScheme(colorScheme: ColorScheme): View = super.colorScheme(colorScheme)
    /**
     * S is tied to the KClass passed as type. The modify closure receives an instance of that same
     * class alongside the current Modifier.
     */
    override fun <S : Any> composeModifier(type: KClass<S>, modify: (S, Modifier) -> Modifier): View = super.composeModifier<S>(type, modify)
    /**
     * Like alert, this forwards nullable isPresented and presenting untouched. The actions and
     * message closures take the same T as presenting.
     */
    override fun <T : Any> confirmationDialog(title: String, isPresented: Binding<Boolean>?, titleVisibility: Visibility, presenting: T?, actions: (T) -> View, message: (T) -> View): View = super.confirmationDialog<T>(title, isPresented, titleVisibility, presenting, actions, message)
    @Deprecated("Unavailable")
    override fun containerBackground(style: ShapeStyle, alignment: ContainerBackgroundPlacement): View = super.containerBackground(style, alignment)
    @Deprecated("Unavailable")
    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment): View = super.containerRelativeFrame(axes, alignment)
    /**
     * top, leading, bottom and trailing are all Double and forwarded by position. Their order must
     * match View's parameter list exactly, because a mismatch compiles without complaint.
     */
    override fun contentMargins(edges: Int, top: Double, leading: Double, bottom: Double, trailing: Double, placement: Int): View = super.contentMargins(edges, top, leading, bottom, trailing, placement)
    @Deprecated("Unavailable")
    override fun contentShape(shape: Shape, eoFill: Boolean): View = super.contentShape(shape, eoFill)
    override fun contextMenu(content: () -> View, preview: () -> View): View = super.contextMenu(content, preview)
    override fun datePickerStyle(style: DatePickerStyle): View = super.datePickerStyle(style)
    @Deprecated("Unavailable")
    override fun dialogSuppressionToggle(isSuppressed: Binding<Boolean>): View = super.dialogSuppressionToggle(isSuppressed)
    @Deprecated("Unavailable")
    override fun dragContainer(type: KClass<*>, itemID: (Any) -> Any, selection: Namespace.ID?, dataItems: (Any) -> Collection<*>): View = super.dragContainer(type, itemID, selection, dataItems)
    override fun drawingGroup(opaque: Boolean, colorMode: ColorRenderingMode): View = super.drawingGroup(opaque, colorMode)
    @Deprecated("Unavailable")
    override fun dynamicTypeSize(size: DynamicTypeSize): View = super.dynamicTypeSize(size)
    override fun <V : Any> environment(keyPath: (V) -> Unit, value: V): View = super.environment<V>(keyPath, value)
    override fun environmentObject(type: KClass<*>, value: Any): View = super.environmentObject(type, value)
    @Deprecated("Unavailable")
    override fun fileMover(isPresented: Binding<Boolean>, file: URL?, onCompletion: (Result<URL, out skip.lib.Error>) -> Unit, onCancellation: (() -> Unit)?): View = super.fileMover(isPresented, file, onCompletion, onCancellation)
    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View = super.fixedSize(horizontal, vertical)
    /**
     * Value has no bound, so condition and equals may hold a nullable type.
     */
    override fun <Value> focused(condition: Binding<Value>, equals: Value): View = super.focused<Value>(condition, equals)
    override fun fontDesign(design: Font.Design?): View = super.fontDesign(design)
    override fun fontWeight(weight: Font.Weight?): View = super.fontWeight(weight)
    @Deprecated("Unavailable")
    override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle): View = super.foregroundStyle(primary, secondary)
    /**
     * All seven arguments are forwarded by position. The six sizes share the type Double?, so
     * swapping two of them would still compile but would pass, for example, a minimum width where
     * an ideal width is expected.
     */
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: Alignment): View = super.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment)
    override fun fullScreenCover(isPresented: Binding<Boolean>?, onDismiss: (() -> Unit)?, content: () -> View): View = super.fullScreenCover(isPresented, onDismiss, content)
    override fun <V> gesture(gesture: Gesture<V>, isEnabled: Boolean): View = super.gesture<V>(gesture, isEnabled)
    @Deprecated("Unavailable")
    override fun help(text: LocalizedStringResource): View = super.help(text)
    @Deprecated("Unavailable")
    override fun <V> highPriorityGesture(gesture: Gesture<V>, isEnabled: Boolean): View = super.highPriorityGesture<V>(gesture, isEnabled)
    override fun hueRotation(angle: Angle): View = super.hueRotation(angle)
    override fun ignoresSafeArea(regions: SafeAreaRegions, edges: Edge.Set): View = super.ignoresSafeArea(regions, edges)
    @Deprecated("Unavailable")
    override fun inspectorColumnWidth(ideal: Double?, min: Double, max: Double?): View = super.inspectorColumnWidth(ideal, min, max)
    @Deprecated("Unavailable")
    override fun keyboardShortcut(key: KeyEquivalent?, modifiers: EventModifiers, localization: KeyboardShortcut.Localization): View = super.keyboardShortcut(key, modifiers, localization)
    override fun keyboardType(type: UIKeyboardType): View = super.keyboardType(type)
    override fun labelStyle(style: LabelStyle): View = super.labelStyle(style)
    override fun lineLimit(number: Int?): View = super.lineLimit(number)
    @Deprecated("Unavailable")
    override fun listItemTint(tint: ListItemTint): View = super.listItemTint(tint)
    override fun listRowSeparator(visibility: Visibility, edges: VerticalEdge.Set): View = super.listRowSeparator(visibility, edges)
    @Deprecated("Unavailable")
    override fun listSectionSpacing(spacing: ListSectionSpacing): View = super.listSectionSpacing(spacing)
    override fun listStyle(style: ListStyle): View = super.listStyle(style)
    override fun mask(alignment: Alignment, mask: () -> View): View = super.mask(alignment, mask)
    override fun menuActionDismissBehavior(behavior: MenuActionDismissBehavior): View = super.menuActionDismissBehavior(behavior)
    override fun menuOrder(order: MenuOrder): View = super.menuOrder(order)
    override fun menuStyle(style: MenuStyle): View = super.menuStyle(style)
    override fun multilineTextAlignment(alignment: Text.AlignmentStrategy): View = super.multilineTextAlignment(alignment)
    override fun navigationBarTitleDisplayMode(displayMode: NavigationBarItem.TitleDisplayMode): View = super.navigationBarTitleDisplayMode(displayMode)
    override fun navigationDestination(item: () -> Any?, onSet: (Any?) -> Unit, content: (Any?) -> View): View = super.navigationDestination(item, onSet, content)
    override fun navigationDestinationLayoutHints(key: String, title: Text, titleDisplayMode: ToolbarTitleDisplayMode): View = super.navigationDestinationLayoutHints(key, title, titleDisplayMode)
    @Deprecated("Unavailable")
    override fun navigationSplitViewColumnWidth(ideal: Double?, min: Double, max: Double?): View = super.navigationSplitViewColumnWidth(ideal, min, max)
    override fun navigationStackLayoutHints(title: Text, titleDisplayMode: ToolbarTitleDisplayMode): View = super.navigationStackLayoutHints(title, titleDisplayMode)
    @Deprecated("Unavailable")
    override fun navigationSubtitle(subtitle: LocalizedStringResource): View = super.navigationSubtitle(subtitle)
    override fun navigationTitle(title: LocalizedStringResource): View = super.navigationTitle(title)
    override fun offset(offset: CGSize): View = super.offset(offset)
    /**
     * V is bounded by Any, so value cannot be null here. A nullable value will not compile against
     * this override.
     */
    override fun <V : Any> onChange(value: V, perform: (V) -> Unit): View = super.onChange<V>(value, perform)
    /**
     * The explicit type argument T matches what the arguments already imply. type is forwarded as
     * a star-projected KClass.
     */
    override fun <T> onGeometryChange(type: KClass<*>, transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View = super.onGeometryChange<T>(type, transform, action)
    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T, T) -> Unit): View = super.onGeometryChangeErased<T>(transform, action)
    /**
     * pressing is optional. minimumDuration and maximumDistance are forwarded unchanged and are
     * not range-checked here.
     */
    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit, pressing: ((Boolean) -> Unit)?): View = super.onLongPressGesture(minimumDuration, maximumDistance, perform, pressing)
    override fun onOpenURL(prefersInApp: Boolean): View = super.onOpenURL(prefersInApp)
    /**
     * K appears in no parameter, so it cannot be inferred and has to be passed to super
     * explicitly. Dropping the type arguments here would not compile.
     */
    override fun <K : PreferenceKey<V>, V> onPreferenceChange(key: KClass<out PreferenceKey<*>>, perform: (V) -> Unit): View = super.onPreferenceChange<K, V>(key, perform)
    override fun onSubmit(of: SubmitTriggers, action: () -> Unit): View = super.onSubmit(of, action)
    override fun onTapGesture(count: Int, coordinateSpace: CoordinateSpaceProtocol, perform: (CGPoint) -> Unit): View = super.onTapGesture(count, coordinateSpace, perform)
    override fun overlay(alignment: Alignment, content: () -> View): View = super.overlay(alignment, content)
    override fun padding(length: Double?): View = super.padding(length)
    override fun pickerStyle(style: PickerStyle): View = super.pickerStyle(style)
    /**
     * popover_3 is forwarded under that exact name. The item binding and its value may each be
     * null.
     */
    @Deprecated("Unavailable")
    override fun <Item : Any> popover_3(item: Binding<Item?>?, attachmentAnchor: Any?, arrowEdge: Edge, content: (Item) -> View): View = super.popover_3<Item>(item, attachmentAnchor, arrowEdge, content)
    override fun position(position: CGPoint): View = super.position(position)
    override fun preferredColorScheme(colorScheme: ColorScheme?): View = super.preferredColorScheme(colorScheme)
    @Deprecated("Unavailable")
    override fun presentationBackground(style: ShapeStyle): View = super.presentationBackground(style)
    @Deprecated("Unavailable")
    override fun presentationCompactAdaptation(horizontal: PresentationAdaptation, vertical: PresentationAdaptation): View = super.presentationCompactAdaptation(horizontal, vertical)
    override fun presentationDetents(detents: Set<PresentationDetent>): View = super.presentationDetents(detents)
    override fun presentationDragIndicator(visibility: Visibility): View = super.presentationDragIndicator(visibility)
    override fun progressViewStyle(style: ProgressViewStyle): View = super.progressViewStyle(style)
    override fun redacted(reason: RedactionReasons): View = super.redacted(reason)
    @Deprecated("Unavailable")
    override fun renameAction(action: (() -> Unit)?): View = super.renameAction(action)
    /**
     * axis is a Tuple3 of Int, passed through as one value rather than as three separate
     * parameters.
     */
    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, perspective: Double): View = super.rotation3DEffect(angle, axis, perspective)
    override fun rotationEffect(angle: Angle): View = super.rotationEffect(angle)
    @Deprecated("Unavailable")
    override fun safeAreaBar(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View = super.safeAreaBar(edge, alignment, spacing, content)
    @Deprecated("Unavailable")
    override fun safeAreaInset(edge: VerticalEdge, alignment: HorizontalAlignment, spacing: Double?, content: () -> View): View = super.safeAreaInset(edge, alignment, spacing, content)
    @Deprecated("Unavailable")
    override fun safeAreaPadding(edges: Edge.Set, length: Double?): View = super.safeAreaPadding(edges, length)
    /**
     * x and y are both Double. Exchanging them would compile and silently scale along the wrong
     * axis.
     */
    override fun scaleEffect(x: Double, y: Double, anchor: UnitPoint): View = super.scaleEffect(x, y, anchor)
    @Deprecated("Unavailable")
    override fun scenePadding(padding: ScenePadding, edges: Edge.Set): View = super.scenePadding(padding, edges)
    override fun scrollContentBackground(visibility: Visibility): View = super.scrollContentBackground(visibility)
    override fun scrollDismissesKeyboard(mode: ScrollDismissesKeyboardMode): View = super.scrollDismissesKeyboard(mode)
}
