package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import kotlin.reflect.KClass

import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.lib.Array
import skip.lib.Collection
import skip.lib.InOut
import skip.lib.Result
import skip.ui.AccessibilityHeadingLevel
import skip.ui.AccessibilityTraits
import skip.ui.Alignment
import skip.ui.Angle
import skip.ui.Animation
import skip.ui.AnyTransition
import skip.ui.Axis
import skip.ui.BadgeProminence
import skip.ui.Bindable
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
import skip.ui.DatePickerStyle
import skip.ui.DynamicTypeSize
import skip.ui.Edge
import skip.ui.EventModifiers
import skip.ui.Font
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.KeyEquivalent
import skip.ui.KeyboardShortcut
import skip.ui.LabelStyle
import skip.ui.ListItemTint
import skip.ui.ListSectionSpacing
import skip.ui.ListStyle
import skip.ui.MenuActionDismissBehavior
import skip.ui.Namespace
import skip.ui.NavDisplayTransitionOptions
import skip.ui.SafeAreaRegions
import skip.ui.ScrollEdgeEffectStyle
import skip.ui.ScrollTargetBehavior
import skip.ui.SearchToolbarBehavior
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.SpringLoadingBehavior
import skip.ui.SymbolColorRenderingMode
import skip.ui.SymbolRenderingMode
import skip.ui.SymbolVariableValueMode
import skip.ui.TabBarMinimizeBehavior
import skip.ui.TabPlacement
import skip.ui.TableStyle
import skip.ui.Text
import skip.ui.TextInputFormattingControlPlacement
import skip.ui.TextSelectability
import skip.ui.ToggleStyle
import skip.ui.ToolbarRole
import skip.ui.UIKeyboardType
import skip.ui.UnitPoint
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.Visibility

/**
 * Every modifier override below hands its arguments, unchanged, to View's own implementation and
 * returns that result as is. A change to one body affects only that modifier on this view. The
 * only state of its own is the run wrapper.
 */
internal class OdysseyShopView: View {

    // The run state is held in a bindable wrapper; reads and writes go through its wrapped value.
    internal var run: OdysseyRunState
        get() = _run.wrappedValue
        set(newValue) {
            // The write lands inside the wrapper rather than in a field of this view. Anything
            // else holding the same _run therefore sees the new run state.
            _run.wrappedValue = newValue
        }
    /**
     * Both the wrapper and the run state inside it can change. Assigning run swaps the value
     * inside the current wrapper. Assigning _run swaps the wrapper itself, so later reads and
     * writes of run go to the new one, while anything still holding the old wrapper keeps seeing
     * its old value.
     */
    internal var _run: Bindable<OdysseyRunState>

    override fun shadow(color: Color, radius: Double, x: Double, y: Double): View {
        return super<View>.shadow(color, radius, x, y)
    }

    /**
     * Presentation state arrives as a getter and a setter closure. Both are forwarded untouched,
     * so this view never reads or flips the flag itself. onDismiss may be null and is passed on as
     * null.
     */
    override fun sheet(isPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, onDismiss: (() -> Unit)?, sheetContent: View): View {
        return super<View>.sheet(isPresented, setIsPresented, onDismiss, sheetContent)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, mask: GestureMask?): View {
        return super<View>.simultaneousGesture(gesture, mask)
    }

    @kotlin.a override fun speechAdjustedPitch(adjustedPitch: Double): View {
        return super<View>.speechAdjustedPitch(adjustedPitch)
    }

    @kotlin.a override fun speechAlwaysIncludesPunctuation(value: Boolean): View {
        return super<View>.speechAlwaysIncludesPunctuation(value)
    }

    @kotlin.a override fun speechAnnouncementsQueued(value: Boolean): View {
        return super<View>.speechAnnouncementsQueued(value)
    }

    @kotlin.a override fun speechSpellsOutCharacters(value: Boolean): View {
        return super<View>.speechSpellsOutCharacters(value)
    }

    @kotlin.a override fun springLoadingBehavior(behavior: SpringLoadingBehavior): View {
        return super<View>.springLoadingBehavior(behavior)
    }

    override fun statusBarHidden(hidden: Boolean): View {
        return super<View>.statusBarHidden(hidden)
    }

    override fun strikethrough(active: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View {
        return super<View>.strikethrough(active, pattern, color)
    }

    override fun subcomposeAsyncImage(value: Boolean): View {
        return super<View>.subcomposeAsyncImage(value)
    }

    override fun submitLabel(submitLabel: Int): View {
        return super<View>.submitLabel(submitLabel)
    }

    @kotlin.a override fun submitScope(isBlocking: Boolean): View {
        return super<View>.submitScope(isBlocking)
    }

    override fun swipeActions(edge: Int, allowsFullSwipe: Boolean, content: View): View {
        return super<View>.swipeActions(edge, allowsFullSwipe, content)
    }

    @kotlin.a override fun symbolColorRenderingMode(mode: skip.ui.SymbolColorRenderingMode): View {
        return super<View>.symbolColorRenderingMode(mode)
    }

    @kotlin.a override fun symbolEffect(effect: Any, options: Any?, isActive: Any?): View {
        return super<View>.symbolEffect(effect, options, isActive)
    }

    @kotlin.a override fun symbolEffectsRemoved(isEnabled: Boolean): View {
        return super<View>.symbolEffectsRemoved(isEnabled)
    }

    @kotlin.a override fun symbolRenderingMode(mode: skip.ui.SymbolRenderingMode): View {
        return super<View>.symbolRenderingMode(mode)
    }

    @kotlin.a override fun symbolVariableValueMode(mode: skip.ui.SymbolVariableValueMode): View {
        return super<View>.symbolVariableValueMode(mode)
    }

    override fun symbolVariant(variant: Int): View {
        return super<View>.symbolVariant(variant)
    }

    override fun tabBarMinimizeBehavior(behavior: TabBarMinimizeBehavior): View {
        return super<View>.tabBarMinimizeBehavior(behavior)
    }

    override fun tabItem(tabItem: () -> View): View {
        return super<View>.tabItem(tabItem)
    }

    @kotlin.a override fun tabPlacement(placement: TabPlacement): View {
        return super<View>.tabPlacement(placement)
    }

    /**
     * A null content builder is forwarded as null.
     */
    @kotlin.a override fun tabViewBottomAccessory(content: (() -> View)?): View {
        return super<View>.tabViewBottomAccessory(content)
    }

    /**
     * indices may be null and is passed on as null. No default is filled in here.
     */
    override fun tabViewStyle(style: Int, indices: Int?): View {
        return super<View>.tabViewStyle(style, indices)
    }

    override fun tabViewTransitions(mapping: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View {
        return super<View>.tabViewTransitions(mapping)
    }

    @kotlin.a override fun tableColumnHeaders(visibility: Visibility): View {
        return super<View>.tableColumnHeaders(visibility)
    }

    @kotlin.a override fun tableStyle(style: TableStyle): View {
        return super<View>.tableStyle(style)
    }

    override fun tag(tag: Any): View {
        return super<View>.tag(tag)
    }

    /**
     * The action value and the task closure are passed on together. The CompletionHandler the
     * closure receives comes from View's implementation, not from this class.
     */
    override fun task(action: Any?, task: (CompletionHandler) -> Unit): View {
        return super<View>.task(action, task)
    }

    override fun textCase(textCase: Text.Case?): View {
        return super<View>.textCase(textCase)
    }

    override fun textContentType(contentType: Int): View {
        return super<View>.textContentType(contentType)
    }

    override fun textEditorStyle(style: Int): View {
        return super<View>.textEditorStyle(style)
    }

    /**
     * The padding values keep the order leading, top, trailing, bottom, which differs from
     * contentMargins above.
     */
    override fun textFieldContentPadding(leading: Double, top: Double, trailing: Double, bottom: Double): View {
        return super<View>.textFieldContentPadding(leading, top, trailing, bottom)
    }

    override fun textFieldStyle(style: Int): View {
        return super<View>.textFieldStyle(style)
    }

    override fun textInputAutocapitalization(autocapitalization: Int?): View {
        return super<View>.textInputAutocapitalization(autocapitalization)
    }

    @kotlin.a override fun textInputFormattingControlVisibility(visibility: Visibility, placement: TextInputFormattingControlPlacement.Set): View {
        return super<View>.textInputFormattingControlVisibility(visibility, placement)
    }

    @kotlin.a override fun textScale(scale: Text.Scale, isEnabled: Boolean): View {
        return super<View>.textScale(scale, isEnabled)
    }

    @kotlin.a override fun textSelection(selectability: TextSelectability): View {
        return super<View>.textSelection(selectability)
    }

    override fun tint(color: Color?): View {
        return super<View>.tint(color)
    }

    override fun toggleStyle(style: ToggleStyle): View {
        return super<View>.toggleStyle(style)
    }

    override fun toolbar(id: String, toolbarBuilder: () -> View): View {
        return super<View>.toolbar(id, toolbarBuilder)
    }

    override fun toolbarBackground(style: ShapeStyle): View {
        return super<View>.toolbarBackground(style)
    }

    /**
     * The bar kinds array goes through as the same argument, alongside the visibility code.
     */
    override fun toolbarBackgroundVisibility(visibility: Int, barKinds: Array<Int>): View {
        return super<View>.toolbarBackgroundVisibility(visibility, barKinds)
    }

    /**
     * A null colorScheme is forwarded as null, together with the bar kinds array.
     */
    override fun toolbarColorScheme(colorScheme: Int?, barKinds: Array<Int>): View {
        return super<View>.toolbarColorScheme(colorScheme, barKinds)
    }

    @kotlin.a override fun toolbarRole(role: ToolbarRole): View {
        return super<View>.toolbarRole(role)
    }

    override fun toolbarTitleDisplayMode(mode: Int): View {
        return super<View>.toolbarTitleDisplayMode(mode)
    }

    override fun toolbarTitleMenu(toolbarTitleMenu: () -> View): View {
        return super<View>.toolbarTitleMenu(toolbarTitleMenu)
    }

    /**
     * The visibility code and bars array are forwarded together, without any filtering of the
     * bars.
     */
    override fun toolbarVisibility(visibility: Int, bars: Array<Int>): View {
        return super<View>.toolbarVisibility(visibility, bars)
    }

    override fun tracking(tracking: Double): View {
        return super<View>.tracking(tracking)
    }

    @kotlin.a override fun transformEffect(transform: Any): View {
        return super<View>.transformEffect(transform)
    }

    /**
     * A null transform closure is passed on as null, together with the key path.
     */
    @kotlin.a override fun <V> transformEnvironment(keyPath: Any, transform: ((InOut<V>) -> Unit)?): View {
        return super<View>.transformEnvironment(keyPath, transform)
    }

    override fun transition(t: AnyTransition): View {
        return super<View>.transition(t)
    }

    override fun truncationMode(mode: Text.TruncationMode): View {
        return super<View>.truncationMode(mode)
    }

    @kotlin.a override fun typeSelectEquivalent(equivalent: String?): View {
        return super<View>.typeSelectEquivalent(equivalent)
    }

    override fun underline(active: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View {
        return super<View>.underline(active, pattern, color)
    }

    @kotlin.a override fun unredacted(): View {
        return super<View>.unredacted()
    }

    /**
     * data may be null and update is optional. Both reach View's implementation unchanged.
     */
    @kotlin.a override fun <P> userActivity(activityType: String, data: P?, update: ((P, Any) -> Unit)?): View {
        return super<View>.userActivity(activityType, data, update)
    }

    override fun writingDirection(writingDirection: Text.WritingDirectionStrategy): View {
        return super<View>.writingDirection(writingDirection)
    }

    override fun zIndex(zIndex: Double): View {
        return super<View>.zIndex(zIndex)
    }

    /**
     * Rendering is left entirely to View's own Compose with the caller's context. The result is
     * returned unchanged. Nothing in this body reads run.
     */
    @Composable override fun Compose(context: ComposeContext): ComposeResult {
        return super<View>.Compose(context)
    }

    @kotlin.a override fun accessibilityAction(action: () -> Unit, content: () -> View): View {
        return super<View>.accessibilityAction(action, content)
    }

    @kotlin.a override fun accessibilityActivationPoint(point: UnitPoint?): View {
        return super<View>.accessibilityActivationPoint(point)
    }

    override fun accessibilityAddTraits(traits: AccessibilityTraits): View {
        return super<View>.accessibilityAddTraits(traits)
    }

    /**
     * value and importance may be null independently. The key is always present.
     */
    @kotlin.a override fun accessibilityCustomContent(key: LocalizedStringResource, value: LocalizedStringResource?, importance: Any?): View {
        return super<View>.accessibilityCustomContent(key, value, importance)
    }

    /**
     * focusIdentity may be null and is forwarded with the value it is compared against.
     */
    @kotlin.a override fun <Value> accessibilityFocused(focusIdentity: Any?, equals: Value): View {
        return super<View>.accessibilityFocused(focusIdentity, equals)
    }

    override fun accessibilityHeading(level: AccessibilityHeadingLevel): View {
        return super<View>.accessibilityHeading(level)
    }

    override fun accessibilityHint(hint: LocalizedStringResource?): View {
        return super<View>.accessibilityHint(hint)
    }

    override fun accessibilityLabel(label: LocalizedStringResource?, isEnabled: Boolean): View {
        return super<View>.accessibilityLabel(label, isEnabled)
    }

    /**
     * The entry ranges array is forwarded with the system type string.
     */
    @kotlin.a override fun accessibilityRotor(systemType: String, entryRanges: Array<IntRange>): View {
        return super<View>.accessibilityRotor(systemType, entryRanges)
    }

    /**
     * The type parameter V is not used by the body. The optional content builder is what gets
     * forwarded.
     */
    @kotlin.a override fun <V> accessibilityShowsLargeContentViewer(content: (() -> View)?): View {
        return super<View>.accessibilityShowsLargeContentViewer(content)
    }

    override fun accessibilityValue(value: LocalizedStringResource?): View {
        return super<View>.accessibilityValue(value)
    }

    /**
     * The same data value is handed over with both builders. The message builder may yield null,
     * and that is not checked here.
     */
    override fun <T> alert(title: String, isPresented: Binding<Boolean>?, data: T, actions: (T) -> View, message: (T) -> View?): View
        = super<View>.alert(title, isPresented, data, actions, message)

    override fun animation(animation: Animation?, value: Any?): View
        = super<View>.animation(animation, value)

    override fun aspectRatio(aspectRatio: Double?, contentMode: ContentMode): View
        = super<View>.aspectRatio(aspectRatio, contentMode)

    override fun background(alignment: Alignment, background: () -> View?): View
        = super<View>.background(alignment, background)

    override fun badge(count: String?): View {
        return super<View>.badge(count)
    }

    override fun badgeProminence(badgeProminence: BadgeProminence?): View {
        return super<View>.badgeProminence(badgeProminence)
    }

    override fun blendMode(mode: BlendMode): View
        = super<View>.blendMode(mode)

    override fun buttonStyle(style: ButtonStyle): View
        = super<View>.buttonStyle(style)

    override fun clipShape(shape: Shape, eoFill: Boolean, antialiased: Boolean): View
        = super<View>.clipShape(shape, eoFill, antialiased)

    override fun colorScheme(colorScheme: ColorScheme): View
        = super<View>.colorScheme(colorScheme)

    /**
     * The context class and the modifier closure are forwarded as given. The closure's first
     * argument type S is fixed by the caller's type parameter, not by anything in this class.
     */
    override fun <S> composeModifier(context: KClass<*>, modifier: (S, Modifier) -> Modifier): View
        = super<View>.composeModifier(context, modifier)

    /**
     * As with alert, data, the title visibility and both builders pass through together. A null
     * isPresented binding is forwarded as null.
     */
    override fun <T> confirmationDialog(title: String, isPresented: Binding<Boolean>?, titleVisibility: Visibility, data: T, actions: (T) -> View, message: (T) -> View?): View
        = super<View>.confirmationDialog(title, isPresented, titleVisibility, data, actions, message)

    @kotlin.a
    override fun containerBackground(shapeStyle: ShapeStyle, alignment: ContainerBackgroundPlacement?): View {
        return super<View>.containerBackground(shapeStyle, alignment)
    }

    @kotlin.a override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment): View {
        return super<View>.containerRelativeFrame(axes, alignment)
    }

    /**
     * The four insets and the edges and placement codes keep their declared order, top, leading,
     * bottom, trailing, when forwarded.
     */
    override fun contentMargins(edges: Int, top: Double, leading: Double, bottom: Double, trailing: Double, placement: Int): View {
        return super<View>.contentMargins(edges, top, leading, bottom, trailing, placement)
    }

    @kotlin.a override fun contentShape(shape: Shape, eoFill: Boolean): View {
        return super<View>.contentShape(shape, eoFill)
    }

    /**
     * The menu builder may yield null, and the preview builder itself may be null. Both are passed
     * on unchanged.
     */
    override fun contextMenu(menuItems: () -> View?, preview: (() -> View)?): View {
        return super<View>.contextMenu(menuItems, preview)
    }

    override fun datePickerStyle(style: DatePickerStyle): View {
        return super<View>.datePickerStyle(style)
    }

    @kotlin.a override fun dialogSuppressionToggle(isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(isSuppressed)
    }

    @kotlin.a
    override fun dragContainer(context: KClass<*>, identity: (Any?) -> Any?, namespace: Namespace.ID?, content: (Any?) -> Collection<*>?): View = super.dragContainer(context, identity, namespace, content)

    override fun drawingGroup(opaque: Boolean, colorMode: ColorRenderingMode): View
        = super<View>.drawingGroup(opaque, colorMode)

    @kotlin.a override fun dynamicTypeSize(typeSize: DynamicTypeSize): View {
        return super<View>.dynamicTypeSize(typeSize)
    }

    override fun <V> environment(keyPath: (V) -> Unit, value: V): View
        = super<View>.environment(keyPath, value)

    override fun environmentObject(clazz: KClass<*>, observableObject: Any?): View
        = super<View>.environmentObject(clazz, observableObject)

    /**
     * The completion handler receives a Result of URL or error. The optional cancellation callback
     * is forwarded even when null.
     */
    @kotlin.a override fun fileMover(isPresented: Binding<Boolean>?, file: URL?, completionHandler: (Result<URL, skip.lib.Error>) -> Unit, onCancellation: (() -> Unit)?): View {
        return super<View>.fileMover(isPresented, file, completionHandler, onCancellation)
    }

    override fun fixedSize(horizontal: Boolean, vertical: Boolean): View
        = super<View>.fixedSize(horizontal, vertical)

    /**
     * A null binding is forwarded as is, together with the value that counts as focused.
     */
    override fun <Value> focused(binding:Binding<Value>?, equals: Value): View {
        return super<View>.focused(binding, equals)
    }

    override fun fontDesign(design: Font.Design?): View
        = super<View>.fontDesign(design)

    override fun fontWeight(weight: Font.Weight?): View
        = super<View>.fontWeight(weight)

    @kotlin.a override fun foregroundStyle(primary: ShapeStyle, secondary: ShapeStyle?): View {
        return super<View>.foregroundStyle(primary, secondary)
    }

    /**
     * All six size bounds may be null independently. They are forwarded in the same order as
     * declared, with no reordering or clamping.
     */
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, alignment: Alignment): View
        = super<View>.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment)

    override fun fullScreenCover(isPresented: Binding<Boolean>, onDismiss: (() -> Unit)?, content: () -> View): View
        = super<View>.fullScreenCover(isPresented, onDismiss, content)

    override fun <V> gesture(gesture: Gesture<V>, isEnabled: Boolean): View
        = super<View>.gesture(gesture, isEnabled)

    @kotlin.a override fun help(hint: LocalizedStringResource?): View {
        return super<View>.help(hint)
    }

    @kotlin.a override fun <V> highPriorityGesture(gesture: Gesture<V>, isEnabled: Boolean): View {
        return super<View>.highPriorityGesture(gesture, isEnabled)
    }

    override fun hueRotation(hueRotation: Angle): View = super<View>.hueRotation(hueRotation)

    override fun ignoresSafeArea(regions: SafeAreaRegions?, edges: Edge.Set?): View
        = super<View>.ignoresSafeArea(regions, edges)

    /**
     * Only ideal is required. min and max may each be null and are passed on that way.
     */
    @kotlin.a override fun inspectorColumnWidth(min: Double?, ideal: Double, max: Double?): View {
        return super<View>.inspectorColumnWidth(min, ideal, max)
    }

    /**
     * key may be null, and localization may be null too. Both are forwarded with the event
     * modifiers.
     */
    @kotlin.a override fun keyboardShortcut(key: KeyEquivalent?, modifiers: EventModifiers, localization: KeyboardShortcut.Localization?): View {
        return super<View>.keyboardShortcut(key, modifiers, localization)
    }

    override fun keyboardType(type: UIKeyboardType): View
        = super<View>.keyboardType(type)

    override fun labelStyle(style: LabelStyle): View {
        return super<View>.labelStyle(style)
    }

    override fun lineLimit(limit: Int?): View {
        return super<View>.lineLimit(limit)
    }

    @kotlin.a override fun listItemTint(tint: ListItemTint): View {
        return super<View>.listItemTint(tint)
    }

    override fun listRowSeparator(visibility: Visibility, edges: VerticalEdge.Set): View {
        return super<View>.listRowSeparator(visibility, edges)
    }

    @kotlin.a override fun listSectionSpacing(spacing: ListSectionSpacing): View {
        return super<View>.listSectionSpacing(spacing)
    }

    override fun listStyle(style: ListStyle): View {
        return super<View>.listStyle(style)
    }

    override fun mask(alignment: Alignment, mask: () -> View?): View
        = super<View>.mask(alignment, mask)

    override fun menuActionDismissBehavior(behavior: MenuActionDismissBehavior?): View {
        return super<View>.menuActionDismissBehavior(behavior)
    }

    @kotlin.a override fun scrollEdgeEffectStyle(style: ScrollEdgeEffectStyle?, edges: Edge.Set): View {
        return super<View>.scrollEdgeEffectStyle(style, edges)
    }

    override fun scrollIndicators(visibility: Int, axes: Int): View {
        return super<View>.scrollIndicators(visibility, axes)
    }

    @kotlin.a override fun scrollIndicatorsFlash(trigger: Any?): View {
        return super<View>.scrollIndicatorsFlash(trigger)
    }

    /**
     * The position getter and the anchor callback are forwarded as the same closures. Scroll state
     * is read and written only through them, never stored here.
     */
    override fun scrollPosition(id: () -> Any?, anchor: (Any?) -> Unit): View {
        return super<View>.scrollPosition(id, anchor)
    }

    @kotlin.a override fun scrollTarget(isEnabled: Boolean): View {
        return super<View>.scrollTarget(isEnabled)
    }

    override fun scrollTargetBehavior(behavior: ScrollTargetBehavior): View {
        return super<View>.scrollTargetBehavior(behavior)
    }

    override fun scrollTargetLayout(isEnabled: Boolean): View {
        return super<View>.scrollTargetLayout(isEnabled)
    }

    @kotlin.a override fun searchToolbarBehavior(behavior: SearchToolbarBehavior): View {
        return super<View>.searchToolbarBehavior(behavior)
    }

    /**
     * The text getter, the optional callback and the placement go straight through. A null
     * callback stays null.
     */
    override fun searchable(text: () -> String, isPresented: ((String) -> Unit)?, placement: Text): View {
        return super<View>.searchable(text, isPresented, placement)
    }

    /**
     * A null content builder is forwarded as null.
     */
    @kotlin.a override fun sectionActions_2(content: (() -> View)?): View {
        return super<View>.sectionActions_2(content)
    }

    @kotlin.a override fun sectionIndexLabel(label: String?): View {
        return super<View>.sectionIndexLabel(label)
    }

    @kotlin.a override fun selectionDisabled(disabled: Boolean): View {
        return super<View>.selectionDisabled(disabled)
    }

    override fun sensoryFeedback(feedback: Int, trigger: Any?): View {
        return super<View>.sensoryFeedback(feedback, trigger)
    }

    /**
     * The feedback closure may return null. That result is not inspected here, so any handling of
     * null belongs to View's implementation.
     */
    override fun sensoryFeedbackClosure(trigger: Any?, feedback: (Any?, Any?) -> Int?): View {
        return super<View>.sensoryFeedbackClosure(trigger, feedback)
    }
}
