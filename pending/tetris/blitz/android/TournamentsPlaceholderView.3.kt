package tetris.blitz.android

import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.foundation.UserDefaults
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.MutableStruct
import skip.lib.Result
import skip.lib.Set
import skip.lib.sref
import skip.ui.AccessibilityAdjustmentDirection
import skip.ui.AccessibilityChildBehavior
import skip.ui.AccessibilityDirectTouchOptions
import skip.ui.AccessibilityLabeledPairRole
import skip.ui.AccessibilityRotorContent
import skip.ui.AccessibilityTextContentType
import skip.ui.AccessibilityTraits
import skip.ui.AccessibilityZoomGestureAction
import skip.ui.AdaptableTabBarPlacement
import skip.ui.Alignment
import skip.ui.Animation
import skip.ui.Axis
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.ButtonRepeatBehavior
import skip.ui.ButtonSizing
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.ContainerBackgroundPlacement
import skip.ui.ContentMarginPlacement
import skip.ui.ContentShapeKinds
import skip.ui.ControlGroupStyle
import skip.ui.ControlSize
import skip.ui.DisclosureGroupStyle
import skip.ui.DragConfiguration
import skip.ui.DropConfiguration
import skip.ui.DropSession
import skip.ui.Edge
import skip.ui.EnvironmentSupport
import skip.ui.FillStyle
import skip.ui.Font
import skip.ui.FormStyle
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.Glass
import skip.ui.GlassEffectTransition
import skip.ui.HoverEffect
import skip.ui.Image
import skip.ui.NamedCoordinateSpace
import skip.ui.Namespace
import skip.ui.Renderable
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.TabCustomizationBehavior
import skip.ui.ToolbarPlacement
import skip.ui.View
import skip.ui.Visibility

/**
 * A view that carries bindings to settings, accepted occurrence IDs and the leaderboard
 * tournament. It also carries the back and play callbacks. The MutableStruct members below track
 * mutation for the value-style semantics the other properties rely on.
 */
internal class TournamentsPlaceholderView: View, MutableStruct {
    /**
     * Kept as the Bindable wrapper so settings always reads the live value instead of a snapshot
     * taken at construction.
     */
    internal var _settings: Bindable<GameSettings>
    internal val catalog: TournamentCatalogStore
    internal var _acceptedOccurrenceIDs: Binding<Set<String>>
    /**
     * Reads hand back the binding's current set, wrapped by sref with a closure that assigns the
     * result to this property. Changes made through the returned value therefore go through the
     * setter below and reach the binding.
     */
    internal var acceptedOccurrenceIDs: Set<String>
        get() = _acceptedOccurrenceIDs.wrappedValue.sref({ this.acceptedOccurrenceIDs = it })
        set(newValue) {
            // Writes go straight into the binding, so whoever owns that binding sees the new set.
            // This view keeps no copy of its own.
            _acceptedOccurrenceIDs.wrappedValue = newValue
        }
    /**
     * A var, so the back action can be replaced after construction. onPlay below is a val and
     * cannot.
     */
    internal var onBack: () -> Unit
    internal var _leaderboardTournament: Binding<HostedTournament?>
    /**
     * Receives both the tournament and the score context chosen for it. The view does not store
     * either value after the call.
     */
    internal val onPlay: (HostedTournament, TournamentGameplayScoreContext) -> Unit
    /**
     * Same write-back pattern as acceptedOccurrenceIDs. A null read from or written to the binding
     * is passed through unchanged.
     */
    internal var leaderboardTournament: HostedTournament?
        get() = _leaderboardTournament.wrappedValue.sref({ this.leaderboardTournament = it })
        set(newValue) {
            // Assigning null here stores null in the shared binding rather than clearing a local
            // field.
            _leaderboardTournament.wrappedValue = newValue
        }
    /**
     * Read-only here. This getter has no setter, so changes to settings must go through _settings.
     */
    internal val settings: GameSettings
        get() = _settings.wrappedValue

    /**
     * Starts at zero for every new instance and is maintained through the MutableStruct contract,
     * not by this class.
     */
    override var smutatingcount = 0
    /**
     * Null until an update callback is attached. Until then there is no listener for mutations of
     * this instance.
     */
    override var supdate: ((Any) -> Unit)? = null

    /**
     * Only bindings and callbacks are stored. settings, acceptedOccurrenceIDs and
     * leaderboardTournament are read through them on every access, so the view always reflects the
     * caller's current state.
     */
    constructor(settings: Bindable<GameSettings>, catalog: TournamentCatalogStore, acceptedOccurrenceIDs: Binding<Set<String>>, leaderboardTournament: Binding<HostedTournament?>, onBack: () -> Unit, onPlay: (HostedTournament, TournamentGameplayScoreContext) -> Unit) {
        this._settings = settings
        this.catalog = catalog
        this._acceptedOccurrenceIDs = acceptedOccurrenceIDs
        this._leaderboardTournament = leaderboardTournament
        this.onBack = onBack
        this.onPlay = onPlay
    }

    override fun body(): View = ComposeBuilder { composectx: ComposeContext ->
        ComposeResult.ok
    }

    /**
     * This and every override below return the super implementation with the arguments passed
     * through in the same order. No modifier is changed, filtered or added by this view.
     */
    override fun _toolbarVisibility(visibility: Visibility, bars: Array<ToolbarPlacement>): View = super._toolbarVisibility(visibility, bars)

    override fun accessibilityAction(action: String, handler: () -> Unit): View = super.accessibilityAction(action, handler)

    override fun accessibilityActions(content: () -> View): View = super.accessibilityActions(content)

    override fun accessibilityActivationPoint(activationPoint: CGPoint): View = super.accessibilityActivationPoint(activationPoint)

    override fun accessibilityAddTraits(traits: Int): View = super.accessibilityAddTraits(traits)

    override fun accessibilityAdjustableAction(handler: (AccessibilityAdjustmentDirection) -> Unit): View = super.accessibilityAdjustableAction(handler)

    override fun accessibilityChartDescriptor(descriptor: Any?): View = super.accessibilityChartDescriptor(descriptor)

    override fun accessibilityChildren(content: () -> View): View = super.accessibilityChildren(content)

    override fun accessibilityCustomContent(label: LocalizedStringResource, value: String, importance: Any?): View = super.accessibilityCustomContent(label, value, importance)

    override fun accessibilityDirectTouch(isEnabled: Boolean, options: AccessibilityDirectTouchOptions): View = super.accessibilityDirectTouch(isEnabled, options)

    override fun accessibilityElement(children: AccessibilityChildBehavior): View = super.accessibilityElement(children)

    override fun accessibilityFocused(condition: Any?): View = super.accessibilityFocused(condition)

    override fun accessibilityHeading(kind: Int): View = super.accessibilityHeading(kind)

    override fun accessibilityHidden(isHidden: Boolean, treatPaintAsHidden: Boolean): View = super.accessibilityHidden(isHidden, treatPaintAsHidden)

    override fun accessibilityHint(hint: String?): View = super.accessibilityHint(hint)

    override fun accessibilityIdentifier(identifier: String, accessibilityDynamicStyle: Boolean): View = super.accessibilityIdentifier(identifier, accessibilityDynamicStyle)

    override fun accessibilityIgnoresInvertColors(active: Boolean): View = super.accessibilityIgnoresInvertColors(active)

    override fun accessibilityInputLabels(label: Any?): View = super.accessibilityInputLabels(label)

    override fun accessibilityLabel(label: String, asHidden: Boolean): View = super.accessibilityLabel(label, asHidden)

    override fun accessibilityLabeledPair(role: AccessibilityLabeledPairRole, id: Any?, namespace: Namespace.ID): View = super.accessibilityLabeledPair(role, id, namespace)

    override fun accessibilityLinkedGroup(id: Any?, namespace: Namespace.ID): View = super.accessibilityLinkedGroup(id, namespace)

    override fun accessibilityRemoveTraits(traits: AccessibilityTraits): View = super.accessibilityRemoveTraits(traits)

    override fun accessibilityRepresentation(representation: () -> View): View = super.accessibilityRepresentation(representation)

    override fun accessibilityRespondsToUserInteraction(respondsToUserInteraction: Boolean): View = super.accessibilityRespondsToUserInteraction(respondsToUserInteraction)

    override fun accessibilityRotor(label: String, entries: () -> AccessibilityRotorContent): View = super.accessibilityRotor(label, entries)

    override fun accessibilityRotorEntry(id: Any?, namespace: Namespace.ID): View = super.accessibilityRotorEntry(id, namespace)

    override fun accessibilityScrollAction(handler: (Edge) -> Unit): View = super.accessibilityScrollAction(handler)

    override fun accessibilityShowsLargeContentViewer(): View = super.accessibilityShowsLargeContentViewer()

    override fun accessibilitySortPriority(sortPriority: Double): View = super.accessibilitySortPriority(sortPriority)

    override fun accessibilityTextContentType(textContentType: AccessibilityTextContentType): View = super.accessibilityTextContentType(textContentType)

    override fun accessibilityValue(value: String): View = super.accessibilityValue(value)

    override fun accessibilityZoomAction(handler: (AccessibilityZoomGestureAction) -> Unit): View = super.accessibilityZoomAction(handler)

    override fun <T> alert(title: String, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View): View = super.alert(title, isPresented, presenting, actions)

    override fun allowedDynamicRange(range: Image.DynamicRange?): View = super.allowedDynamicRange(range)

    override fun allowsHitTesting(enabled: Boolean): View = super.allowsHitTesting(enabled)

    override fun allowsTightening(flag: Boolean): View = super.allowsTightening(flag)

    /**
     * Block-bodied but still a plain forward. isEnabled, action and onDidTrigger reach super
     * unchanged.
     */
    override fun androidVerticalOverscrollPullDown(isEnabled: Boolean, action: (Double) -> Unit, onDidTrigger: () -> Unit): View {
        return super.androidVerticalOverscrollPullDown(isEnabled, action, onDidTrigger)

    }

    override fun animation(animation: Animation?): View = super.animation(animation)

    override fun applyContentModifier(modifier: Any?): View = super.applyContentModifier(modifier)

    override fun asRenderable(): Renderable = super.asRenderable()

    override fun aspectRatio(ratio: Double?, contentMode: Int): View = super.aspectRatio(ratio, contentMode)

    override fun autocorrectionDisabled(disabled: Boolean): View = super.autocorrectionDisabled(disabled)

    override fun backDismissDisabled(disabled: Boolean): View = super.backDismissDisabled(disabled)

    override fun background(color: String, ignoresSafeAreaEdges: String, view: View): View = super.background(color, ignoresSafeAreaEdges, view)

    override fun backgroundStyle(style: ShapeStyle): View = super.backgroundStyle(style)

    override fun badge(count: Int): View = super.badge(count)

    override fun badgeProminence(prominence: Int): View = super.badgeProminence(prominence)

    override fun baselineOffset(baselineOffset: Double): View = super.baselineOffset(baselineOffset)

    override fun blendMode(blendMode: Int): View = super.blendMode(blendMode)

    override fun blur(radius: Double, opaque: Boolean): View = super.blur(radius, opaque)

    override fun bold(isActive: Boolean): View = super.bold(isActive)

    override fun border(border: ShapeStyle, width: Double): View = super.border(border, width)

    override fun bridgedGesture(gestureFactory: Any?, including: Boolean): View = super.bridgedGesture(gestureFactory, including)

    override fun bridgedSimultaneousGesture(gestureFactory: Any?, including: Boolean): View = super.bridgedSimultaneousGesture(gestureFactory, including)

    override fun bridgedStrikethrough(isActive: Boolean): View = super.bridgedStrikethrough(isActive)

    override fun bridgedTextCase(textCase: Int?): View = super.bridgedTextCase(textCase)

    override fun bridgedUnderline(isActive: Boolean): View = super.bridgedUnderline(isActive)

    override fun brightness(amount: Double): View = super.brightness(amount)

    override fun buttonBorderShape(shape: Any?): View = super.buttonBorderShape(shape)

    override fun buttonRepeatBehavior(behavior: ButtonRepeatBehavior): View = super.buttonRepeatBehavior(behavior)

    override fun buttonSizing(sizing: ButtonSizing): View = super.buttonSizing(sizing)

    override fun buttonStyle(style: Int): View = super.buttonStyle(style)

    override fun clipShape(shape: Shape, style: FillStyle): View = super.clipShape(shape, style)

    override fun clipped(antialiased: Boolean): View = super.clipped(antialiased)

    override fun colorInvert(): View = super.colorInvert()

    override fun colorMultiply(color: Color): View = super.colorMultiply(color)

    override fun colorScheme(colorScheme: Int): View = super.colorScheme(colorScheme)

    /**
     * The Compose Modifier type is written with its full package name because it is not imported
     * in this file.
     */
    override fun composeModifier(transform: (androidx.compose.ui.Modifier) -> androidx.compose.ui.Modifier): View = super.composeModifier(transform)

    override fun compositingGroup(): View = super.compositingGroup()

    override fun <T> confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T) -> View): View = super.confirmationDialog(title, isPresented, titleVisibility, presenting, actions)

    override fun containerBackground(placement: ContainerBackgroundPlacement, alignment: Alignment, content: () -> View): View = super.containerBackground(placement, alignment, content)

    override fun containerRelativeFrame(axes: Axis.Set, count: Int, span: Int, spacing: Double, alignment: Alignment): View = super.containerRelativeFrame(axes, count, span, spacing, alignment)

    /**
     * The type argument is given explicitly because T appears in no parameter, so Kotlin cannot
     * infer it from shape.
     */
    override fun <T> containerShape(shape: Shape): View = super.containerShape<T>(shape)

    override fun contentMargins(length: Double, edges: ContentMarginPlacement): View = super.contentMargins(length, edges)

    override fun contentShape(kinds: ContentShapeKinds, shape: Shape, eoFill: Boolean): View = super.contentShape(kinds, shape, eoFill)

    override fun contentTransition(transition: Any?): View = super.contentTransition(transition)

    override fun contextMenu(menuItems: () -> View): View = super.contextMenu(menuItems)

    override fun contrast(amount: Double): View = super.contrast(amount)

    override fun controlGroupStyle(style: ControlGroupStyle): View = super.controlGroupStyle(style)

    override fun controlSize(controlSize: ControlSize): View = super.controlSize(controlSize)

    override fun coordinateSpace(coordinateSpace: NamedCoordinateSpace): View = super.coordinateSpace(coordinateSpace)

    override fun cornerRadius(radius: Double, antialiased: Boolean): View = super.cornerRadius(radius, antialiased)

    /**
     * The spread operator is needed to forward placements as separate vararg arguments. Passing
     * the array without it would not match the vararg parameter.
     */
    override fun customizationBehavior(behavior: TabCustomizationBehavior, vararg placements: AdaptableTabBarPlacement): View = super.customizationBehavior(behavior, *placements)

    override fun customizationID(id: String): View = super.customizationID(id)

    override fun datePickerStyle(style: Int): View = super.datePickerStyle(style)

    override fun defaultAdaptableTabBarPlacement(placement: AdaptableTabBarPlacement): View = super.defaultAdaptableTabBarPlacement(placement)

    override fun defaultAppStorage(store: UserDefaults): View = super.defaultAppStorage(store)

    override fun defaultHoverEffect(effect: HoverEffect?): View = super.defaultHoverEffect(effect)

    /**
     * Spread again so the vararg placements reach super as individual arguments.
     */
    override fun defaultVisibility(visibility: Visibility, vararg placements: AdaptableTabBarPlacement): View = super.defaultVisibility(visibility, *placements)

    override fun defersSystemGestures(edges: Edge.Set): View = super.defersSystemGestures(edges)

    override fun deleteDisabled(isDisabled: Boolean): View = super.deleteDisabled(isDisabled)

    override fun dialogSuppression(title: String, isSuppressed: Binding<Boolean>): View = super.dialogSuppression(title, isSuppressed)

    override fun dialogSuppressionToggle(label: LocalizedStringResource, isToggle: Binding<Boolean>): View = super.dialogSuppressionToggle(label, isToggle)

    /**
     * Mutation notification is left to the MutableStruct default, so the count and supdate behave
     * the same as in any other conforming type.
     */
    override fun didmutate() = super.didmutate()

    override fun disabled(disabled: Boolean): View = super.disabled(disabled)

    override fun disclosureGroupStyle(style: DisclosureGroupStyle): View = super.disclosureGroupStyle(style)

    override fun dragConfiguration(configuration: DragConfiguration): View = super.dragConfiguration(configuration)

    /**
     * for and in are Kotlin keywords, so these parameter names must stay in backticks wherever
     * they are declared or passed.
     */
    override fun dragContainer(`for`: kotlin.reflect.KClass<*>, itemID: (Any?) -> Any?, `in`: Namespace.ID, selection: Any?, dragging: (Any?) -> Any?): View {
        return super.dragContainer(`for`, itemID, `in`, selection, dragging)
    }

    override fun draggable(payloadType: kotlin.reflect.KClass<*>, payload: Any?, preview: (Any?) -> Any?): View = super.draggable(payloadType, payload, preview)

    override fun drawingGroup(): View = super.drawingGroup()

    override fun dropConfiguration(operation: ((DropSession) -> DropConfiguration)?): View = super.dropConfiguration(operation)

    /**
     * Plain forward with the keyword-named parameter kept in backticks. The drop action receives
     * exactly what super delivers.
     */
    override fun dropDestination(`for`: kotlin.reflect.KClass<*>, isEnabled: Boolean, action: (Array<Any?>, DropSession) -> Unit): View {
        return super.dropDestination(`for`, isEnabled, action)
    }

    override fun dynamicTypeSize(range: kotlin.ranges.IntRange): View = super.dynamicTypeSize(range)

    override fun environment(keyPath: String, value: EnvironmentSupport): View = super.environment(keyPath, value)

    override fun environmentObject(`object`: Any?): View = super.environmentObject(`object`)

    override fun equatable(): View = super.equatable()

    /**
     * skip.lib.Error is written out in full because Kotlin auto-imports kotlin.Error, which would
     * otherwise be the type picked here.
     */
    override fun fileMover(isPresented: Binding<Boolean>, file: URL, onCompletion: (Result<URL, skip.lib.Error>) -> Unit): View = super.fileMover(isPresented, file, onCompletion)

    override fun findDisabled(disabled: Boolean): View = super.findDisabled(disabled)

    override fun findNavigator(isPresented: Binding<Boolean>): View = super.findNavigator(isPresented)

    override fun fixedSize(): View = super.fixedSize()

    override fun flipsForRightToLeftLayoutDirection(enabled: Boolean): View = super.flipsForRightToLeftLayoutDirection(enabled)

    override fun focused(condition: Binding<Boolean>): View = super.focused(condition)

    override fun focusedBool(get: () -> Boolean, set: (Boolean) -> Unit, equals: Boolean): View = super.focusedBool(get, set, equals)

    override fun focusedHashable(get: () -> Any?, set: (Any?) -> Unit, equals: Any?): View = super.focusedHashable(get, set, equals)

    override fun font(font: Font?): View = super.font(font)

    override fun fontDesign(design: Int?): View = super.fontDesign(design)

    override fun fontWeight(weight: Int?): View = super.fontWeight(weight)

    override fun fontWidth(width: Font.Width): View = super.fontWidth(width)

    override fun foregroundColor(color: Color): View = super.foregroundColor(color)

    override fun foregroundStyle(foregroundStyle: ShapeStyle): View = super.foregroundStyle(foregroundStyle)

    override fun formStyle(style: FormStyle): View = super.formStyle(style)

    /**
     * All eight frame arguments are forwarded in their declared order. Null size values stay null,
     * so super applies its own handling for each unset dimension.
     */
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, horizontalAlignment: String, verticalAlignment: String): View {
        return super.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, horizontalAlignment, verticalAlignment)

    }

    override fun fullScreenCover(isPresented: () -> Boolean, set: (Boolean) -> Unit, onDismiss: (() -> Unit)?, content: View): View = super.fullScreenCover(isPresented, set, onDismiss, content)

    override fun <V> gesture(gesture: Gesture<V>, mask: GestureMask): View = super.gesture(gesture, mask)

    override fun glassEffect(glass: Glass, `in`: Shape, isEnabled: Boolean): View = super.glassEffect(glass, `in`, isEnabled)

    override fun glassEffectID(id: Any?, `in`: Namespace.ID): View = super.glassEffectID(id, `in`)

    override fun glassEffectTransition(transition: GlassEffectTransition, isEnabled: Boolean): View = super.glassEffectTransition(transition, isEnabled)
}
