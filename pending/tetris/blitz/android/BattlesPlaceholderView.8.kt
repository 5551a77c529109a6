package tetris.blitz.android

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import skip.foundation.URL
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.Tuple3
import skip.model.Publisher
import skip.ui.Alignment
import skip.ui.Axis
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.Color
import skip.ui.CoordinateSpaceProtocol
import skip.ui.DragSession
import skip.ui.DropSession
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.HorizontalEdge
import skip.ui.HoverPhase
import skip.ui.LabeledContentStyle
import skip.ui.LayoutDirectionBehavior
import skip.ui.MatchedGeometryProperties
import skip.ui.Material3BottomAppBarOptions
import skip.ui.Material3ButtonOptions
import skip.ui.Material3NavigationBarOptions
import skip.ui.Material3RippleOptions
import skip.ui.Material3SegmentedButtonOptions
import skip.ui.Material3TextFieldOptions
import skip.ui.Material3TextOptions
import skip.ui.Material3TopAppBarOptions
import skip.ui.NavDisplayTransitionOptions
import skip.ui.NavigationSplitViewStyle
import skip.ui.PresentationAdaptation
import skip.ui.PresentationBackgroundInteraction
import skip.ui.PresentationContentInteraction
import skip.ui.ScrollBounceBehavior
import skip.ui.ScrollEdgeEffectStyle
import skip.ui.ScrollTargetBehavior
import skip.ui.SearchToolbarBehavior
import skip.ui.Text
import skip.ui.UnitPoint
import skip.ui.VerticalAlignment
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.ViewModifier
import skip.ui.Visibility

/**
 * Acts as both a View and a MutableStruct. Value-style copying goes through scopy, and changes to
 * stored properties are announced through willmutate/didmutate so that whoever holds the struct
 * can react.
 */
internal class BattlesPlaceholderView: View, MutableStruct {

    /**
     * The GameSettings value is held inside a Bindable. The settings property below reads and
     * writes through that wrapper rather than owning a plain field.
     */
    internal var _settings: Bindable<GameSettings>
    internal var settings: GameSettings
        get() = _settings.wrappedValue
        set(newValue) {
            // This writes into the existing Bindable's wrappedValue instead of replacing
            // _settings. It also does not call willmutate/didmutate itself, unlike the onBack
            // setter.
            _settings.wrappedValue = newValue
        }

    // Changing the callback counts as a mutation of the struct.
    internal var onBack: () -> Unit
        set(newValue) {
            // willmutate must run before the new value is stored and didmutate after it, so the
            // change is bracketed as a single mutation. Reversing or dropping either call would
            // break that pairing.
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * These are bookkeeping for the MutableStruct hooks. A new instance starts with no update
     * callback and a count of zero.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0



    /**
     * Assigning onBack here goes through its custom setter, so the mutation hooks already run once
     * during construction, while supdate is still null. The settings argument is always wrapped in
     * a new Bindable and never stored directly.
     */
    constructor(settings: GameSettings, onBack: () -> Unit) {
        this._settings = Bindable(settings)
        this.onBack = onBack
    }

    /**
     * Copies are produced by the constructor that takes an existing instance, and the copy is
     * returned typed as MutableStruct. Any new stored property needs handling there too, or copies
     * will lose it.
     */
    override fun scopy(): MutableStruct = BattlesPlaceholderView(this)
    /**
     * This and every override below forward to View's own implementation unchanged. The qualified
     * super<View> call selects View's member explicitly among the supertypes, so none of these
     * alters the modifier's behaviour.
     */
    override fun keyboardType(type: Int): View = super<View>.keyboardType(type)

    override fun labelIconToTitleSpacing(spacing: Double): View = super<View>.labelIconToTitleSpacing(spacing)

    override fun labelReservedIconWidth(width: Double): View = super<View>.labelReservedIconWidth(width)

    override fun labelStyle(style: Int): View = super<View>.labelStyle(style)

    override fun labeledContentStyle(style: LabeledContentStyle): View = super<View>.labeledContentStyle(style)

    override fun labelsHidden(): View = super<View>.labelsHidden()

    override fun layoutDirectionBehavior(behavior: LayoutDirectionBehavior): View = super<View>.layoutDirectionBehavior(behavior)

    override fun layoutImplementationVersion(version: Int): View = super<View>.layoutImplementationVersion(version)

    override fun layoutPriority(priority: Double): View = super<View>.layoutPriority(priority)

    override fun lineHeight(height: Any): View = super<View>.lineHeight(height)

    override fun lineLimit(limit: Int, reserves: Boolean): View = super<View>.lineLimit(limit, reserves)

    override fun lineSpacing(spacing: Double): View = super<View>.lineSpacing(spacing)

    override fun listItemTint(color: Color): View = super<View>.listItemTint(color)

    override fun listRowBackground(view: View): View = super<View>.listRowBackground(view)

    override fun listRowInsets(insets: EdgeInsets): View = super<View>.listRowInsets(insets)

    override fun listRowSeparator(edge: Int, visibility: Int): View = super<View>.listRowSeparator(edge, visibility)

    override fun listRowSeparatorTint(color: Color, edges: VerticalEdge.Set): View = super<View>.listRowSeparatorTint(color, edges)

    /**
     * A null spacing is passed through as is, and View's default decides what it means.
     */
    override fun listRowSpacing(spacing: Double?): View = super<View>.listRowSpacing(spacing)

    override fun listSectionIndexVisibility(visibility: Visibility): View = super<View>.listSectionIndexVisibility(visibility)

    override fun listSectionSeparator(visibility: Visibility, edges: VerticalEdge.Set): View = super<View>.listSectionSeparator(visibility, edges)

    override fun listSectionSeparatorTint(color: Color, edges: VerticalEdge.Set): View = super<View>.listSectionSeparatorTint(color, edges)

    override fun listSectionSpacing(spacing: Double): View = super<View>.listSectionSpacing(spacing)

    override fun listStyle(style: Int): View = super<View>.listStyle(style)

    override fun luminanceToAlpha(): View = super<View>.luminanceToAlpha()

    override fun mask(first: String, second: String, view: View): View = super<View>.mask(first, second, view)

    /**
     * The ID type must be non-null (ID: Any), while the first argument is untyped. Both are handed
     * on without checks.
     */
    override fun <ID: Any> matchedGeometryEffect(first: Any, second: ID, properties: MatchedGeometryProperties, point: UnitPoint, isSource: Boolean): View = super<View>.matchedGeometryEffect(first, second, properties, point, isSource)

    override fun material3BottomAppBar(function: @Composable (Material3BottomAppBarOptions) -> Material3BottomAppBarOptions): View = super<View>.material3BottomAppBar(function)

    override fun material3Button(function: @Composable (Material3ButtonOptions) -> Material3ButtonOptions): View = super<View>.material3Button(function)

    /**
     * The ColorScheme transform also receives a Boolean alongside the scheme. It is forwarded as
     * is, the same as in materialColorScheme below.
     */
    override fun material3ColorScheme(function: @Composable (ColorScheme, Boolean) -> ColorScheme): View = super<View>.material3ColorScheme(function)

    override fun material3NavigationBar(function: @Composable (Material3NavigationBarOptions) -> Material3NavigationBarOptions): View = super<View>.material3NavigationBar(function)

    override fun material3Ripple(function: @Composable (Material3RippleOptions) -> Material3RippleOptions): View = super<View>.material3Ripple(function)

    override fun material3SegmentedButton(function: @Composable (Material3SegmentedButtonOptions) -> Material3SegmentedButtonOptions): View = super<View>.material3SegmentedButton(function)

    override fun material3Text(function: @Composable (Material3TextOptions) -> Material3TextOptions): View = super<View>.material3Text(function)

    override fun material3TextField(function: @Composable (Material3TextFieldOptions) -> Material3TextFieldOptions): View = super<View>.material3TextField(function)

    override fun material3TopAppBar(function: @Composable (Material3TopAppBarOptions) -> Material3TopAppBarOptions): View = super<View>.material3TopAppBar(function)

    override fun materialColorScheme(function: @Composable (ColorScheme, Boolean) -> ColorScheme): View = super<View>.materialColorScheme(function)

    override fun menuActionDismissBehavior(behavior: Int): View = super<View>.menuActionDismissBehavior(behavior)

    override fun menuIndicator(visibility: Visibility): View = super<View>.menuIndicator(visibility)

    override fun menuOrder(order: Int): View = super<View>.menuOrder(order)

    override fun menuStyle(style: Int): View = super<View>.menuStyle(style)

    override fun minimumScaleFactor(factor: Double): View = super<View>.minimumScaleFactor(factor)

    override fun modifier(modifier: ViewModifier): View = super<View>.modifier(modifier)

    override fun monospaced(isMonospaced: Boolean): View = super<View>.monospaced(isMonospaced)

    override fun monospacedDigit(): View = super<View>.monospacedDigit()

    override fun moveDisabled(isDisabled: Boolean): View = super<View>.moveDisabled(isDisabled)

    override fun multilineTextAlignment(alignment: Int): View = super<View>.multilineTextAlignment(alignment)

    override fun navigationBarBackButtonHidden(hidden: Boolean): View = super<View>.navigationBarBackButtonHidden(hidden)

    override fun navigationBarTitleDisplayMode(mode: Int): View = super<View>.navigationBarTitleDisplayMode(mode)

    override fun navigationDestination(value: String, function: (Any) -> View): View = super<View>.navigationDestination(value, function)

    override fun navigationDestinationLayoutHints(value: String, text: Text?, count: Int?): View = super<View>.navigationDestinationLayoutHints(value, text, count)

    override fun navigationDocument(url: URL): View = super<View>.navigationDocument(url)

    override fun navigationSplitViewColumnWidth(width: Double): View = super<View>.navigationSplitViewColumnWidth(width)

    override fun navigationSplitViewStyle(style: NavigationSplitViewStyle): View = super<View>.navigationSplitViewStyle(style)

    override fun navigationStackLayoutHints(text: Text?, count: Int?): View = super<View>.navigationStackLayoutHints(text, count)

    override fun navigationStackTransitions(function: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View = super<View>.navigationStackTransitions(function)

    override fun navigationSubtitle(subtitle: String): View = super<View>.navigationSubtitle(subtitle)

    override fun navigationTitle(title: String): View = super<View>.navigationTitle(title)

    override fun offset(x: Double, y: Double): View = super<View>.offset(x, y)

    override fun onAppear(action: () -> Unit): View = super<View>.onAppear(action)

    /**
     * V is bounded by Any, so a null value cannot be passed here. The action takes no arguments
     * and never receives the new value.
     */
    override fun <V: Any> onChange(value: V, action: () -> Unit): View = super<View>.onChange(value, action)

    override fun onContinueUserActivity(activityType: String, action: (Any) -> Unit): View = super<View>.onContinueUserActivity(activityType, action)

    override fun onContinuousHover(coordinateSpace: CoordinateSpaceProtocol, action: (HoverPhase) -> Unit): View = super<View>.onContinuousHover(coordinateSpace, action)

    override fun onDisappear(action: () -> Unit): View = super<View>.onDisappear(action)

    override fun onDragSessionUpdated(action: (DragSession) -> Unit): View = super<View>.onDragSessionUpdated(action)

    override fun onDropSessionUpdated(action: (DropSession) -> Unit): View = super<View>.onDropSessionUpdated(action)

    /**
     * The KClass argument travels separately from transform's result type T. Nothing here checks
     * that they agree.
     */
    override fun <T: Any> onGeometryChange(type: kotlin.reflect.KClass<*>, transform: (GeometryProxy) -> T, action: (T) -> Unit): View = super<View>.onGeometryChange(type, transform, action)

    /**
     * Unlike onGeometryChange, this variant has no KClass parameter and leaves T unbounded, so
     * nullable results are allowed.
     */
    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T) -> Unit): View = super<View>.onGeometryChangeErased(transform, action)

    override fun onHover(action: (Boolean) -> Unit): View = super<View>.onHover(action)

    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, action: () -> Unit): View = super<View>.onLongPressGesture(minimumDuration, maximumDistance, action)

    override fun onOpenURL(action: (URL) -> Unit): View = super<View>.onOpenURL(action)

    override fun onOpenURLString(action: (String) -> Unit): View = super<View>.onOpenURLString(action)

    override fun onPreferenceChange(key: Any, defaultValue: Any, combine: (Any, Any) -> Any, action: (Any) -> Unit): View = super<View>.onPreferenceChange(key, defaultValue, combine, action)

    override fun <P: Publisher<Output, *>, Output> onReceive(publisher: P, action: (Output) -> Unit): View = super<View>.onReceive(publisher, action)

    override fun onSubmit(trigger: Int, action: () -> Unit): View = super<View>.onSubmit(trigger, action)

    /**
     * The tap action receives two Doubles. The space argument may be null and is passed through
     * unchanged.
     */
    override fun onTapGesture(count: Int, button: Int, space: Any?, action: (Double, Double) -> Unit): View = super<View>.onTapGesture(count, button, space, action)

    override fun opacity(opacity: Double): View = super<View>.opacity(opacity)

    override fun overlay(first: String, second: String, view: View): View = super<View>.overlay(first, second, view)

    override fun padding(top: Double, leading: Double, bottom: Double, trailing: Double): View = super<View>.padding(top, leading, bottom, trailing)

    override fun persistentSystemOverlays(visibility: Visibility): View = super<View>.persistentSystemOverlays(visibility)

    override fun pickerStyle(style: Int): View = super<View>.pickerStyle(style)

    /**
     * The name popover_2 is used as it stands. arrowEdge is untyped and nullable, while edge is a
     * required Edge.
     */
    override fun popover_2(isPresented: Binding<Boolean>, arrowEdge: Any?, edge: Edge, content: () -> View): View = super<View>.popover_2(isPresented, arrowEdge, edge, content)

    override fun position(x: Double, y: Double): View = super<View>.position(x, y)

    override fun preference(key: Any, value: Any): View = super<View>.preference(key, value)

    override fun preferredColorScheme(scheme: Int?): View = super<View>.preferredColorScheme(scheme)

    override fun presentationBackground(alignment: Alignment, content: () -> View): View = super<View>.presentationBackground(alignment, content)

    override fun presentationBackgroundInteraction(interaction: PresentationBackgroundInteraction): View = super<View>.presentationBackgroundInteraction(interaction)

    override fun presentationCompactAdaptation(adaptation: PresentationAdaptation): View = super<View>.presentationCompactAdaptation(adaptation)

    override fun presentationContentInteraction(interaction: PresentationContentInteraction): View = super<View>.presentationContentInteraction(interaction)

    override fun presentationCornerRadius(radius: Double?): View = super<View>.presentationCornerRadius(radius)

    /**
     * Detents arrive as two parallel arrays, one of Int and one of Double. Both are forwarded
     * without checking their lengths.
     */
    override fun presentationDetents(detentInts: Array<Int>, detentFractions: Array<Double>): View = super<View>.presentationDetents(detentInts, detentFractions)

    override fun presentationDragIndicator(visibility: Int): View = super<View>.presentationDragIndicator(visibility)

    override fun privacySensitive(sensitive: Boolean): View = super<View>.privacySensitive(sensitive)

    override fun progressViewStyle(style: Int): View = super<View>.progressViewStyle(style)

    override fun projectionEffect(transform: Any): View = super<View>.projectionEffect(transform)

    override fun redacted(reason: Int): View = super<View>.redacted(reason)

    /**
     * The refresh action is a suspend function, so it can only be invoked from a coroutine. It is
     * forwarded without being run here.
     */
    override fun refreshable(action: suspend () -> Unit): View = super<View>.refreshable(action)

    override fun renameAction(action: Any): View = super<View>.renameAction(action)

    override fun replaceDisabled(isDisabled: Boolean): View = super<View>.replaceDisabled(isDisabled)

    /**
     * The rotation axis is a Tuple3 of Doubles, followed by a separate anchor for each of x, y and
     * z and a perspective value, all passed on in the same order.
     */
    override fun rotation3DEffect(angle: Double, axis: Tuple3<Double, Double, Double>, anchorX: Double, anchorY: Double, anchorZ: Double, perspective: Double): View = super<View>.rotation3DEffect(angle, axis, anchorX, anchorY, anchorZ, perspective)

    override fun rotationEffect(angle: Double, anchorX: Double, anchorY: Double): View = super<View>.rotationEffect(angle, anchorX, anchorY)

    override fun safeAreaBar(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View = super<View>.safeAreaBar(edge, alignment, spacing, content)

    override fun safeAreaInset(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View = super<View>.safeAreaInset(edge, alignment, spacing, content)

    override fun safeAreaPadding(length: Double): View = super<View>.safeAreaPadding(length)

    override fun saturation(amount: Double): View = super<View>.saturation(amount)

    override fun scaleEffect(x: Double, y: Double, anchorX: Double, anchorY: Double): View = super<View>.scaleEffect(x, y, anchorX, anchorY)

    override fun scaledToFill(): View = super<View>.scaledToFill()

    override fun scaledToFit(): View = super<View>.scaledToFit()

    override fun scenePadding(edges: Edge.Set): View = super<View>.scenePadding(edges)

    override fun scrollBounceBehavior(behavior: ScrollBounceBehavior, axes: Axis.Set): View = super<View>.scrollBounceBehavior(behavior, axes)

    override fun scrollClipDisabled(isDisabled: Boolean): View = super<View>.scrollClipDisabled(isDisabled)

    override fun scrollContentBackground(visibility: Int): View = super<View>.scrollContentBackground(visibility)

    override fun scrollDisabled(isDisabled: Boolean): View = super<View>.scrollDisabled(isDisabled)

    override fun scrollDismissesKeyboard(mode: Int): View = super<View>.scrollDismissesKeyboard(mode)

    override fun scrollEdgeEffectDisabled(isDisabled: Boolean, edges: Edge.Set): View = super<View>.scrollEdgeEffectDisabled(isDisabled, edges)

    override fun scrollEdgeEffectStyle(style: ScrollEdgeEffectStyle, edges: Edge.Set): View = super<View>.scrollEdgeEffectStyle(style, edges)

    override fun scrollIndicators(visibility: Int, axes: Int): View = super<View>.scrollIndicators(visibility, axes)

    override fun scrollIndicatorsFlash(trigger: Any): View = super<View>.scrollIndicatorsFlash(trigger)

    /**
     * Both lambdas are forwarded as given. The id supplier may return null, and the second lambda
     * receives that possibly-null value.
     */
    override fun scrollPosition(id: () -> Any?, anchor: (Any?) -> Unit): View = super<View>.scrollPosition(id, anchor)

    override fun scrollTarget(isEnabled: Boolean): View = super<View>.scrollTarget(isEnabled)

    override fun scrollTargetBehavior(behavior: ScrollTargetBehavior): View = super<View>.scrollTargetBehavior(behavior)

    override fun scrollTargetLayout(isEnabled: Boolean): View = super<View>.scrollTargetLayout(isEnabled)

    override fun searchToolbarBehavior(behavior: SearchToolbarBehavior): View = super<View>.searchToolbarBehavior(behavior)

    /**
     * Search text is supplied through a getter lambda, and a String callback takes the second
     * slot. The prompt may be null.
     */
    override fun searchable(text: () -> String, isPresented: (String) -> Unit, prompt: Text?): View = super<View>.searchable(text, isPresented, prompt)

    override fun sectionActions_2(content: () -> View): View = super<View>.sectionActions_2(content)

    override fun sectionIndexLabel(label: String): View = super<View>.sectionIndexLabel(label)

    override fun selectionDisabled(isDisabled: Boolean): View = super<View>.selectionDisabled(isDisabled)

    override fun sensoryFeedback(feedback: Int, trigger: Any): View = super<View>.sensoryFeedback(feedback, trigger)

    /**
     * The closure returns Int?, so it may yield null for a given pair of values. The result is
     * handled by View's default.
     */
    override fun sensoryFeedbackClosure(trigger: Any, closure: (Any, Any) -> Int?): View = super<View>.sensoryFeedbackClosure(trigger, closure)

    override fun shadow(color: Color, x: Double, y: Double, radius: Double): View = super<View>.shadow(color, x, y, radius)

    /**
     * Presentation is read through isPresented and reported back through onDismiss.
     * onDismissAction is optional, and the content is a ready View rather than a builder lambda.
     */
    override fun sheet(isPresented: () -> Boolean, onDismiss: (Boolean) -> Unit, onDismissAction: (() -> Unit)?, content: View): View = super<View>.sheet(isPresented, onDismiss, onDismissAction, content)

    /**
     * V must be non-null, matching the Gesture<V> being attached. The mask is forwarded unchanged.
     */
    override fun <V: Any> simultaneousGesture(gesture: Gesture<V>, mask: GestureMask): View = super<View>.simultaneousGesture(gesture, mask)

    override fun speechAdjustedPitch(pitch: Double): View = super<View>.speechAdjustedPitch(pitch)

    override fun speechAlwaysIncludesPunctuation(includes: Boolean): View = super<View>.speechAlwaysIncludesPunctuation(includes)

    override fun speechAnnouncementsQueued(queued: Boolean): View = super<View>.speechAnnouncementsQueued(queued)

}
