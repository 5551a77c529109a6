package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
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
import skip.ui.ComposeBuilder
import skip.ui.ContentMarginPlacement
import skip.ui.ContentMode
import skip.ui.CoordinateSpaceProtocol
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.FillStyle
import skip.ui.Gesture
import skip.ui.HorizontalAlignment
import skip.ui.HorizontalEdge
import skip.ui.KeyboardShortcut
import skip.ui.LocalizedStringKey
import skip.ui.Namespace
import skip.ui.PickerStyle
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
import skip.ui.ZStack
import kotlin.reflect.KClass
import kotlin.ranges.IntRange

/**
 * Full-screen layer for an Odyssey run. It stacks the board, the fever HUD, the pause button and
 * the edge fever timer. All state comes from `model` or from bindings owned by the caller, so this
 * view keeps no state of its own.
 */
@Stable
internal class OdysseyRunView: View, MutableStruct {
    /**
     * Shared run model. The board, HUD and timer all read from it, and the rotate and pause
     * callbacks act through it.
     */
    private var model: OdysseyModel
    /**
     * Set to true by the pause button. The caller decides what presenting the pause menu means.
     */
    private var showPause: Binding<Boolean>
    private var showResult: Binding<Boolean>
    /**
     * Read only as the trigger of the board's `onChange`. It is never passed to the board
     * directly.
     */
    private var controls: Binding<TouchControlMode>
    private var landscape: Binding<Boolean>
    private var pauses: Binding<PauseMenuStyle>
    private var hasPayout: Binding<Boolean>

    /**
     * Stores the model and the bindings as given. Writes through a binding reach the caller's
     * storage.
     */
    constructor(model: OdysseyModel, showPause: Binding<Boolean>, showResult: Binding<Boolean>, controls: Binding<TouchControlMode>, landscape: Binding<Boolean>, pauses: Binding<PauseMenuStyle>, hasPayout: Binding<Boolean>) {
        this.model = model
        this.showPause = showPause
        this.showResult = showResult
        this.controls = controls
        this.landscape = landscape
        this.pauses = pauses
        this.hasPayout = hasPayout
    }


    override var body: View
        @Composable get() = ComposeBuilder.from {
            // Children are drawn in order, so later ones sit on top. The board is at the bottom.
            // The pause button comes after the HUD so it is never covered by it.
            ZStack(alignment = Alignment.topLeading){
                // The board is always given `TouchControlMode.none`. A mode change from the
                // binding is applied by calling `execute` on the game instead. `onChange` fires
                // only when the value changes, not for the first value, so the starting mode has
                // to be set up elsewhere. Drip opacity is 1 while fever is active or charging, and
                // 0 otherwise. The drip amount always follows `model.game.fever`. Both rotate
                // callbacks read `board.active` when they run, so they act on whichever piece is
                // active at tap time.
                GameBoardView(game = model.game, showsWords = false, controls = TouchControlMode.none, honeyDripAmount = model.game.fever, honeyDripAmountOpacity = if (model.game.isFever || model.game.isFeverCharging) 1.0f else 0.0f, onRotateFlippedLeft = { model.rotateFlipped(piece = model.game.board.active, left = true) }, onRotateFlippedRight = { model.rotateFlipped(piece = model.game.board.active, left = false) }).onChange(of = controls.get()) { _, controls ->
                    controls.execute(game = model.game)
                }
                // The fever bar and burst counter are removed from the tree while fever is
                // charging. During that time the edge timer below is the only fever indicator. The
                // two are never shown together.
                if (!model.game.isFeverCharging) {
                    // The HUD is pinned to the top-trailing corner. The burst counter is declared
                    // after the fever bar, so it draws over it where they overlap.
                    ZStack(alignment = Alignment.topTrailing){
                        OdysseyFeverBarView(model = model)
                        // Shows `model.burstsRemaining` as it is. No range is enforced here.
                        OdysseyBurstCounterView(burstsRemaining = model.burstsRemaining)
                    }.allowsHitTesting(false)
                }
                // Plays the toggle sound before raising the pause flag, so the sound is heard even
                // if the pause UI replaces this view right away.
                OdysseyPauseButtonView(didPause = {
                    model.sound.playSound(kind = SoundKind.toggle)
                    showPause.set(true)
                })
                // Unlike the HUD, the timer always stays in the tree and is shown or hidden
                // through `visible`. Its `fraction` is passed even while it is hidden.
                OdysseyEdgeFeverTimerView(fraction = model.feverFraction, visible = model.game.isFeverCharging)
            }
        }

    /**
     * Each override below only forwards to `View`'s own implementation with the same arguments, so
     * the modifier behaves exactly as it does on `View`. Changing one of these bodies changes that
     * modifier for this view only. Overloads with the same name, such as the two `padding`,
     * `sheet` or `toolbar` forms, are separate members and must be kept in step by hand.
     */
    override fun onTapGesture(tapCount: Int, protocol: CoordinateSpaceProtocol, action: (CGPoint) -> Unit): View {
        return super<View>.onTapGesture(tapCount, protocol, action)
    }

    override fun overlay(alignment: Alignment, content: () -> View): View {
        return super<View>.overlay(alignment, content)
    }

    /**
     * `length` may be null. It is passed through unchanged and not replaced with a default here.
     */
    override fun padding(length: Double?): View {
        return super<View>.padding(length)
    }

    override fun pickerStyle(style: PickerStyle): View {
        return super<View>.pickerStyle(style)
    }

    override fun <Item> popover_3(item: Binding<Item?>, attachmentAnchor: Any?, arrowEdge: Edge?, content: (Item?) -> View): View {
        return super<View>.popover_3(item, attachmentAnchor, arrowEdge, content)
    }

    override fun position(point: CGPoint): View {
        return super<View>.position(point)
    }

    override fun preferredColorScheme(scheme: ColorScheme?): View {
        return super<View>.preferredColorScheme(scheme)
    }

    override fun presentationBackground(style: ShapeStyle): View {
        return super<View>.presentationBackground(style)
    }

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

    override fun renameAction(action: (() -> Unit)?): View {
        return super<View>.renameAction(action)
    }

    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Int, Int, Int>, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, perspective)
    }

    override fun rotationEffect(angle: Angle): View {
        return super<View>.rotationEffect(angle)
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

    override fun scaleEffect(scaleX: Double, scaleY: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(scaleX, scaleY, anchor)
    }

    override fun scenePadding(type: ScenePadding, set: Edge.Set): View {
        return super<View>.scenePadding(type, set)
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

    override fun scrollIndicatorsFlash(trigger: Boolean): View {
        return super<View>.scrollIndicatorsFlash(trigger)
    }

    override fun scrollPosition(id: Binding<Any?>, anchor: UnitPoint?): View {
        return super<View>.scrollPosition(id, anchor)
    }

    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: String?): View {
        return super<View>.searchable(text, placement, prompt)
    }

    override fun sectionIndexLabel(label: Text?): View {
        return super<View>.sectionIndexLabel(label)
    }

    override fun <T> sensoryFeedback(trigger: T, sensoryFeedback: (T, T) -> SensoryFeedback): View {
        return super<View>.sensoryFeedback(trigger, sensoryFeedback)
    }

    override fun sheet(binding: Binding<Boolean>, onDismiss: (() -> Unit)?, content: () -> View): View {
        return super<View>.sheet(binding, onDismiss, content)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, mask: Boolean): View {
        return super<View>.simultaneousGesture(gesture, mask)
    }

    override fun submitLabel(label: SubmitLabel?): View {
        return super<View>.submitLabel(label)
    }

    override fun swipeActions(edge: HorizontalEdge, allowsFullSwipe: Boolean, content: () -> View): View {
        return super<View>.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolEffect(effect: Any?, options: Any?, isActive: Boolean): View {
        return super<View>.symbolEffect(effect, options, isActive)
    }

    override fun symbolVariant(variant: SymbolVariants?): View {
        return super<View>.symbolVariant(variant)
    }

    override fun tabItem(content: View): View {
        return super<View>.tabItem(content)
    }

    override fun tabViewStyle(style: TabViewStyle): View {
        return super<View>.tabViewStyle(style)
    }

    /**
     * `action` is a suspend function. It is passed through as is, and its lifetime is governed by
     * `View`'s implementation.
     */
    override fun task(id: Any?, priority: TaskPriority, action: suspend () -> Unit): View {
        return super<View>.task(id, priority, action)
    }

    override fun textContentType(type: UITextContentType?): View {
        return super<View>.textContentType(type)
    }

    override fun textEditorStyle(style: TextEditorStyle): View {
        return super<View>.textEditorStyle(style)
    }

    override fun textFieldContentPadding(insets: EdgeInsets?): View {
        return super<View>.textFieldContentPadding(insets)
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

    override fun toolbar(ids: String?, content: View): View {
        return super<View>.toolbar(ids, content)
    }

    override fun toolbarBackground(style: ShapeStyle, bars: Array<Int>): View {
        return super<View>.toolbarBackground(style, bars)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility): View {
        return super<View>.toolbarBackgroundVisibility(visibility)
    }

    override fun toolbarColorScheme(colorScheme: ColorScheme?): View {
        return super<View>.toolbarColorScheme(colorScheme)
    }

    override fun toolbarTitleDisplayMode(mode: ToolbarTitleDisplayMode?): View {
        return super<View>.toolbarTitleDisplayMode(mode)
    }

    override fun toolbarTitleMenu(content: View): View {
        return super<View>.toolbarTitleMenu(content)
    }

    override fun toolbarVisibility(visibility: Visibility): View {
        return super<View>.toolbarVisibility(visibility)
    }

    override fun typeSelectEquivalent(key: LocalizedStringResource): View {
        return super<View>.typeSelectEquivalent(key)
    }

    override fun userActivity(activityType: String?, isActive: Boolean, perform: (Any?) -> Unit): View {
        return super<View>.userActivity(activityType, isActive, perform)
    }

    override fun accessibilityAction(named: LocalizedStringResource, handler: () -> Unit): View {
        return super<View>.accessibilityAction(named, handler)
    }

    override fun accessibilityCustomContent(key: LocalizedStringResource, value: Text, importance: Any?): View {
        return super<View>.accessibilityCustomContent(key, value, importance)
    }

    override fun accessibilityHint(hint: LocalizedStringKey): View {
        return super<View>.accessibilityHint(hint)
    }

    override fun accessibilityLabel(label: LocalizedStringKey, bundle: Boolean): View {
        return super<View>.accessibilityLabel(label, bundle)
    }

    override fun <EntryModel> accessibilityRotor(label: String, entries: Array<EntryModel>, entryLabel: Any?): View {
        return super<View>.accessibilityRotor(label, entries, entryLabel)
    }

    override fun accessibilityValue(value: LocalizedStringKey): View {
        return super<View>.accessibilityValue(value)
    }

    override fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View): View {
        return super<View>.alert(title, isPresented, actions)
    }

    override fun aspectRatio(size: CGSize, contentMode: ContentMode): View {
        return super<View>.aspectRatio(size, contentMode)
    }

    override fun background(edges: Edge.Set): View {
        return super<View>.background(edges)
    }

    override fun badge(key: LocalizedStringResource): View {
        return super<View>.badge(key)
    }

    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions)
    }

    /**
     * `length` is called by `View`'s implementation with the container size and axis. Its result
     * is not clamped here.
     */
    override fun containerRelativeFrame(axes: Axis.Set, alignment: Alignment, length: (Double, Axis) -> Double): View {
        return super<View>.containerRelativeFrame(axes, alignment, length)
    }

    override fun contentMargins(edges: Edge.Set, length: Double?, placement: ContentMarginPlacement): View {
        return super<View>.contentMargins(edges, length, placement)
    }

    override fun <I> contextMenu(type: KClass<*>, menuItems: (Set<I>) -> View, primaryAction: (Set<I>) -> Unit): View {
        return super<View>.contextMenu(type, menuItems, primaryAction)
    }

    override fun dialogSuppressionToggle(message: LocalizedStringKey, isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(message, isSuppressed)
    }

    override fun dragContainer(type: KClass<*>, initializeDragItems: (Any?) -> Any?, namespace: Namespace.ID, selection: Array<Any?>, preview: (Array<Any?>) -> Collection<*>): View {
        return super<View>.dragContainer(type, initializeDragItems, namespace, selection, preview)
    }

    override fun <V> environment(keyPath: (V) -> Unit, value: V, mark: Boolean): View {
        return super<View>.environment(keyPath, value, mark)
    }

    override fun fileMover(isPresented: Binding<Boolean>, files: Collection<URL>, completionHandler: (Result<Array<URL>, Error>) -> Unit): View {
        return super<View>.fileMover(isPresented, files, completionHandler)
    }

    override fun foregroundStyle(primary: ShapeStyle?, secondary: ShapeStyle?, tertiary: ShapeStyle?): View {
        return super<View>.foregroundStyle(primary, secondary, tertiary)
    }

    /**
     * `maxWidth` and `minHeight` are typed `String` in this overload and are forwarded without
     * conversion.
     */
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: String, minHeight: String): View {
        return super<View>.frame(minWidth, idealWidth, maxWidth, minHeight)
    }

    override fun <Item> fullScreenCover(item: Binding<Item?>, onDismiss: (() -> Unit)?, content: (Item?) -> View): View {
        return super<View>.fullScreenCover(item, onDismiss, content)
    }

    override fun help(key: LocalizedStringKey): View {
        return super<View>.help(key)
    }

    override fun keyboardShortcut(shortcut: KeyboardShortcut?): View {
        return super<View>.keyboardShortcut(shortcut)
    }

    override fun lineLimit(limit: IntRange?): View {
        return super<View>.lineLimit(limit)
    }

    override fun mask(mask: View, alignment: Alignment): View {
        return super<View>.mask(mask, alignment)
    }

    override fun multilineTextAlignment(alignment: TextAlignment): View {
        return super<View>.multilineTextAlignment(alignment)
    }

    /**
     * `isPresented` is a closure here, not a binding. It is evaluated by `View`'s implementation,
     * not by this class.
     */
    override fun navigationDestination(isPresented: () -> Boolean, onEnded: (Boolean) -> Unit, content: View): View {
        return super<View>.navigationDestination(isPresented, onEnded, content)
    }

    override fun navigationDestinationLayoutHints(type: KClass<*>, title: Text?, mode: ToolbarTitleDisplayMode?): View {
        return super<View>.navigationDestinationLayoutHints(type, title, mode)
    }

    override fun navigationSubtitle(subtitle: LocalizedStringKey): View {
        return super<View>.navigationSubtitle(subtitle)
    }

    override fun navigationTitle(title: Binding<String>): View {
        return super<View>.navigationTitle(title)
    }

    /**
     * Also used by `body` for the controls trigger. Any change here affects how a new touch mode
     * reaches the game.
     */
    override fun <V> onChange(of: V, action: (V, V) -> Unit): View {
        return super<View>.onChange(of, action)
    }

    override fun overlay(content: ShapeStyle, ignoresSafeAreaEdges: Int): View {
        return super<View>.overlay(content, ignoresSafeAreaEdges)
    }

    override fun padding(edges: Edge.Set, length: Double?): View {
        return super<View>.padding(edges, length)
    }

    override fun presentationDetents(detents: Set<PresentationDetent>, selection: Binding<PresentationDetent?>): View {
        return super<View>.presentationDetents(detents, selection)
    }

    override fun rotation3DEffect(angle: Angle, axis: Tuple3<Double, Double, Double>, anchor: UnitPoint, anchorZ: Double, perspective: Double): View {
        return super<View>.rotation3DEffect(angle, axis, anchor, anchorZ, perspective)
    }

    override fun rotationEffect(angle: Angle, anchor: UnitPoint): View {
        return super<View>.rotationEffect(angle, anchor)
    }

    override fun safeAreaPadding(length: EdgeInsets?): View {
        return super<View>.safeAreaPadding(length)
    }

    override fun scaleEffect(scale: Double, anchor: UnitPoint): View {
        return super<View>.scaleEffect(scale, anchor)
    }

    override fun searchable(text: Binding<String>, placement: SearchFieldPlacement, prompt: LocalizedStringResource?): View {
        return super<View>.searchable(text, placement, prompt)
    }

    override fun <T> sensoryFeedback(sensoryFeedback: SensoryFeedback, trigger: T): View {
        return super<View>.sensoryFeedback(sensoryFeedback, trigger)
    }

    override fun <Item> sheet(item: Binding<Item?>, onDismiss: (() -> Unit)?, content: (Item?) -> View): View {
        return super<View>.sheet(item, onDismiss, content)
    }

    override fun task(priority: TaskPriority, action: suspend () -> Unit): View {
        return super<View>.task(priority, action)
    }

    override fun toolbar(content: () -> View): View {
        return super<View>.toolbar(content)
    }

    /**
     * The vararg is spread back out with `*` so `View` receives the same placements, not one array
     * argument. The same applies to the other vararg overrides below.
     */
    override fun toolbarBackground(style: ShapeStyle, vararg bars: ToolbarPlacement): View {
        return super<View>.toolbarBackground(style, *bars)
    }

    override fun toolbarBackgroundVisibility(visibility: Visibility, vararg bars: ToolbarPlacement): View {
        return super<View>.toolbarBackgroundVisibility(visibility, *bars)
    }

    override fun toolbarColorScheme(colorScheme: ColorScheme?, vararg bars: ToolbarPlacement): View {
        return super<View>.toolbarColorScheme(colorScheme, *bars)
    }

    override fun toolbarVisibility(visibility: Visibility, vararg bars: ToolbarPlacement): View {
        return super<View>.toolbarVisibility(visibility, *bars)
    }

    override fun typeSelectEquivalent(key: LocalizedStringKey): View {
        return super<View>.typeSelectEquivalent(key)
    }

    override fun accessibilityAction(kind: AccessibilityActionKind, handler: () -> Unit): View {
        return super<View>.accessibilityAction(kind, handler)
    }

    override fun accessibilityCustomContent(key: AccessibilityCustomContentKey, value: String?, importance: Any?): View {
        return super<View>.accessibilityCustomContent(key, value, importance)
    }

    override fun accessibilityHint(hint: Text): View {
        return super<View>.accessibilityHint(hint)
    }

    override fun accessibilityLabel(label: Text, bundle: Boolean): View {
        return super<View>.accessibilityLabel(label, bundle)
    }

    override fun <EntryModel, ID> accessibilityRotor(label: String, entries: Array<EntryModel>, entryID: Any?, entryLabel: Any?): View {
        return super<View>.accessibilityRotor(label, entries, entryID, entryLabel)
    }

    override fun accessibilityValue(value: Text, bundle: Boolean): View {
        return super<View>.accessibilityValue(value, bundle)
    }

    override fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View, message: () -> View): View {
        return super<View>.alert(title, isPresented, actions, message)
    }

    override fun background(shape: Shape, fillStyle: FillStyle): View {
        return super<View>.background(shape, fillStyle)
    }

    override fun badge(key: LocalizedStringKey): View {
        return super<View>.badge(key)
    }

    override fun confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View, message: () -> View): View {
        return super<View>.confirmationDialog(title, isPresented, titleVisibility, actions, message)
    }

    override fun contentMargins(edges: Edge.Set, insets: EdgeInsets, placement: ContentMarginPlacement): View {
        return super<View>.contentMargins(edges, insets, placement)
    }

    override fun contextMenu(menuItems: View): View {
        return super<View>.contextMenu(menuItems)
    }

    override fun dialogSuppressionToggle(message: Text, isSuppressed: Binding<Boolean>): View {
        return super<View>.dialogSuppressionToggle(message, isSuppressed)
    }

    /**
     * Argument order differs from the other `dragContainer` overload. Keep the names matched when
     * forwarding.
     */
    override fun dragContainer(type: KClass<*>, namespace: Namespace.ID, selection: Any?, initializeDragItems: (Any?) -> Any?): View {
        return super<View>.dragContainer(type, namespace, selection, initializeDragItems)
    }

    override fun fileMover(isPresented: Binding<Boolean>, files: Collection<URL>, completionHandler: (Result<Array<URL>, Error>) -> Unit, onCompletion: () -> Unit): View {
        return super<View>.fileMover(isPresented, files, completionHandler, onCompletion)
    }

    override fun frame(width: Double?, height: Double?, alignment: Alignment): View {
        return super<View>.frame(width, height, alignment)
    }

    override fun help(text: Text): View {
        return super<View>.help(text)
    }

    /**
     * The closure parameter is named `ignoresSafeAreaEdges` but is forwarded as the destination
     * builder for `type`.
     */
    override fun <D> navigationDestination(type: KClass<*>, ignoresSafeAreaEdges: (D) -> View?): View {
        return super<View>.navigationDestination(type, ignoresSafeAreaEdges)
    }

    override fun navigationSubtitle(subtitle: Text): View {
        return super<View>.navigationSubtitle(subtitle)
    }

    override fun navigationTitle(key: LocalizedStringKey): View {
        return super<View>.navigationTitle(key)
    }
}
