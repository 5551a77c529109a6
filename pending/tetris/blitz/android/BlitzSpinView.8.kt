package tetris.blitz.android

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import skip.foundation.URL
import skip.lib.Array
import skip.lib.Tuple3
import skip.model.Publisher
import skip.ui.Alignment
import skip.ui.Axis
import skip.ui.Binding
import skip.ui.Color
import skip.ui.CoordinateSpaceProtocol
import skip.ui.DragSession
import skip.ui.DropSession
import skip.ui.Edge
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.HorizontalEdge
import skip.ui.HoverPhase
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
import skip.ui.SpringLoadingBehavior
import skip.ui.SymbolColorRenderingMode
import skip.ui.SymbolRenderingMode
import skip.ui.SymbolVariableValueMode
import skip.ui.TabBarMinimizeBehavior
import skip.ui.Text
import skip.ui.UnitPoint
import skip.ui.VerticalAlignment
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.ViewModifier
import skip.ui.Visibility
import kotlin.reflect.KClass

// View modifier overrides that forward to the View defaults, covering list, menu,
// material, navigation, presentation, scrolling, speech, symbol and gesture behaviour.
class BlitzSpinView: View {
    /**
     * Every override in this class returns the View default's result unchanged and adds no state.
     * Removing one leaves BlitzSpinView's behaviour the same, and changing a body affects only
     * this class.
     */
    override fun listSectionSeparatorTint(color: Color, edges: VerticalEdge.Set): View {
        return super.listSectionSeparatorTint(color, edges)
    }

    override fun listSectionSpacing(spacing: Double): View {
        return super.listSectionSpacing(spacing)
    }

    override fun listStyle(style: Int): View {
        return super.listStyle(style)
    }

    override fun luminanceToAlpha(): View {
        return super.luminanceToAlpha()
    }

    /**
     * alignment and value are both Strings, so swapping them still compiles. Keep the order
     * matched to the super signature.
     */
    override fun mask(alignment: String, value: String, content: View): View {
        return super.mask(alignment, value, content)
    }

    /**
     * `in` needs backticks because it is a Kotlin keyword. The id's type ID is not constrained, so
     * any value is passed on as given.
     */
    override fun <ID> matchedGeometryEffect(id: ID, `in`: Any, properties: MatchedGeometryProperties, anchor: UnitPoint, isSource: Boolean): View {
        return super.matchedGeometryEffect(id, `in`, properties, anchor, isSource)
    }

    override fun material3BottomAppBar(content: @Composable (Material3BottomAppBarOptions) -> Material3BottomAppBarOptions): View {
        return super.material3BottomAppBar(content)
    }

    override fun material3Button(content: @Composable (Material3ButtonOptions) -> Material3ButtonOptions): View {
        return super.material3Button(content)
    }

    /**
     * The lambda is passed on without being called here. The ColorScheme and Boolean it takes come
     * from the caller of the lambda, not from this class.
     */
    override fun material3ColorScheme(content: @Composable (ColorScheme, Boolean) -> ColorScheme): View {
        return super.material3ColorScheme(content)
    }

    override fun material3NavigationBar(content: @Composable (Material3NavigationBarOptions) -> Material3NavigationBarOptions): View {
        return super.material3NavigationBar(content)
    }

    override fun material3Ripple(content: @Composable (Material3RippleOptions) -> Material3RippleOptions): View {
        return super.material3Ripple(content)
    }

    override fun material3SegmentedButton(content: @Composable (Material3SegmentedButtonOptions) -> Material3SegmentedButtonOptions): View {
        return super.material3SegmentedButton(content)
    }

    override fun material3Text(content: @Composable (Material3TextOptions) -> Material3TextOptions): View {
        return super.material3Text(content)
    }

    override fun material3TextField(content: @Composable (Material3TextFieldOptions) -> Material3TextFieldOptions): View {
        return super.material3TextField(content)
    }

    override fun material3TopAppBar(content: @Composable (Material3TopAppBarOptions) -> Material3TopAppBarOptions): View {
        return super.material3TopAppBar(content)
    }

    override fun materialColorScheme(content: @Composable (ColorScheme, Boolean) -> ColorScheme): View {
        return super.materialColorScheme(content)
    }

    override fun menuActionDismissBehavior(behavior: Int): View {
        return super.menuActionDismissBehavior(behavior)
    }

    override fun menuIndicator(visibility: Visibility): View {
        return super.menuIndicator(visibility)
    }

    override fun menuOrder(order: Int): View {
        return super.menuOrder(order)
    }

    override fun menuStyle(style: Int): View {
        return super.menuStyle(style)
    }

    override fun minimumScaleFactor(factor: Double): View {
        return super.minimumScaleFactor(factor)
    }

    override fun modifier(modifier: ViewModifier): View {
        return super.modifier(modifier)
    }

    override fun monospaced(isActive: Boolean): View {
        return super.monospaced(isActive)
    }

    override fun monospacedDigit(): View {
        return super.monospacedDigit()
    }

    override fun moveDisabled(moveDisabled: Boolean): View {
        return super.moveDisabled(moveDisabled)
    }

    override fun multilineTextAlignment(alignment: Int): View {
        return super.multilineTextAlignment(alignment)
    }

    override fun navigationBarBackButtonHidden(hidesBackButton: Boolean): View {
        return super.navigationBarBackButtonHidden(hidesBackButton)
    }

    override fun navigationBarTitleDisplayMode(displayMode: Int): View {
        return super.navigationBarTitleDisplayMode(displayMode)
    }

    /**
     * destination is stored by the default as given and is not invoked in this method.
     */
    override fun navigationDestination(data: String, destination: (Any) -> View): View {
        return super.navigationDestination(data, destination)
    }

    /**
     * role and icon may be null, and null is passed through as is. What it means is left to the
     * default.
     */
    override fun navigationDestinationLayoutHints(title: String, role: Text?, icon: Int?): View {
        return super.navigationDestinationLayoutHints(title, role, icon)
    }

    override fun navigationDocument(url: URL): View {
        return super.navigationDocument(url)
    }

    override fun navigationSplitViewColumnWidth(width: Double): View {
        return super.navigationSplitViewColumnWidth(width)
    }

    override fun navigationSplitViewStyle(style: NavigationSplitViewStyle): View {
        return super.navigationSplitViewStyle(style)
    }

    /**
     * role and icon are nullable and are forwarded unchanged, null included.
     */
    override fun navigationStackLayoutHints(role: Text?, icon: Int?): View {
        return super.navigationStackLayoutHints(role, icon)
    }

    override fun navigationStackTransitions(content: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View {
        return super.navigationStackTransitions(content)
    }

    override fun navigationSubtitle(subtitle: String): View {
        return super.navigationSubtitle(subtitle)
    }

    override fun navigationTitle(title: String): View {
        return super.navigationTitle(title)
    }

    /**
     * x and y are both Doubles, so a swapped pair would compile silently. The order must stay x
     * then y.
     */
    override fun offset(x: Double, y: Double): View {
        return super.offset(x, y)
    }

    /**
     * perform is not called here. When it runs is up to the default implementation.
     */
    override fun onAppear(perform: () -> Unit): View {
        return super.onAppear(perform)
    }

    /**
     * V is unconstrained, so any value type can be watched. action takes no arguments and does not
     * receive the new value.
     */
    override fun <V> onChange(of: V, action: () -> Unit): View {
        return super.onChange(of, action)
    }

    override fun onContinueUserActivity(activityType: String, perform: (Any) -> Unit): View {
        return super.onContinueUserActivity(activityType, perform)
    }

    override fun onContinuousHover(space: CoordinateSpaceProtocol, action: (HoverPhase) -> Unit): View {
        return super.onContinuousHover(space, action)
    }

    override fun onDisappear(perform: () -> Unit): View {
        return super.onDisappear(perform)
    }

    override fun onDragSessionUpdated(action: (DragSession) -> Unit): View {
        return super.onDragSessionUpdated(action)
    }

    override fun onDropSessionUpdated(action: (DropSession) -> Unit): View {
        return super.onDropSessionUpdated(action)
    }

    /**
     * The KClass passed as of and the T produced by transform are forwarded separately. Nothing
     * here ties one to the other.
     */
    override fun <T> onGeometryChange(of: KClass<*>, transform: (GeometryProxy) -> T, action: (T) -> Unit): View {
        return super.onGeometryChange(of, transform, action)
    }

    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T) -> Unit): View {
        return super.onGeometryChangeErased(transform, action)
    }

    override fun onHover(action: (Boolean) -> Unit): View {
        return super.onHover(action)
    }

    /**
     * Both limits are Doubles in the order duration then distance. Swapping them still compiles.
     */
    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit): View {
        return super.onLongPressGesture(minimumDuration, maximumDistance, perform)
    }

    override fun onOpenURL(action: (URL) -> Unit): View {
        return super.onOpenURL(action)
    }

    override fun onOpenURLString(action: (String) -> Unit): View {
        return super.onOpenURLString(action)
    }

    /**
     * defaultValue and transform are handed on uninvoked. Any folding of values happens in the
     * default.
     */
    override fun onPreferenceChange(key: Any, defaultValue: Any, transform: (Any, Any) -> Any, action: (Any) -> Unit): View {
        return super.onPreferenceChange(key, defaultValue, transform, action)
    }

    /**
     * P is bounded by Publisher<Output, *>, so perform receives the publisher's Output type. The
     * second type argument is not restricted.
     */
    override fun <P : Publisher<Output, *>, Output> onReceive(publisher: P, perform: (Output) -> Unit): View {
        return super.onReceive(publisher, perform)
    }

    override fun onSubmit(triggers: Int, action: () -> Unit): View {
        return super.onSubmit(triggers, action)
    }

    /**
     * count and fingers are both Ints, so a swap still compiles. `try` needs backticks because it
     * is a Kotlin keyword.
     */
    override fun onTapGesture(count: Int, fingers: Int, target: Any, `try`: (Double, Double) -> Unit): View {
        return super.onTapGesture(count, fingers, target, `try`)
    }

    override fun opacity(opacity: Double): View {
        return super.opacity(opacity)
    }

    override fun overlay(alignment: String, value: String, content: View): View {
        return super.overlay(alignment, value, content)
    }

    /**
     * The four insets are all Doubles, passed in the order top, leading, bottom, trailing. A
     * reorder would compile but shift the padding.
     */
    override fun padding(top: Double, leading: Double, bottom: Double, trailing: Double): View {
        return super.padding(top, leading, bottom, trailing)
    }

    override fun persistentSystemOverlays(visibility: Visibility): View {
        return super.persistentSystemOverlays(visibility)
    }

    override fun pickerStyle(style: Int): View {
        return super.pickerStyle(style)
    }

    /**
     * The Binding is forwarded as the same object, so reads and writes by the default go to the
     * caller's state.
     */
    override fun popover_2(isPresented: Binding<Boolean>, attachmentAnchor: Any, arrowEdge: Edge, content: () -> View): View {
        return super.popover_2(isPresented, attachmentAnchor, arrowEdge, content)
    }

    /**
     * Like offset, this takes x then y as two Doubles, and the order is not checked by the type
     * system.
     */
    override fun position(x: Double, y: Double): View {
        return super.position(x, y)
    }

    override fun preference(key: Any, value: Any): View {
        return super.preference(key, value)
    }

    /**
     * null is passed through unchanged.
     */
    override fun preferredColorScheme(colorScheme: Int?): View {
        return super.preferredColorScheme(colorScheme)
    }

    override fun presentationBackground(alignment: Alignment, content: () -> View): View {
        return super.presentationBackground(alignment, content)
    }

    override fun presentationBackgroundInteraction(interaction: PresentationBackgroundInteraction): View {
        return super.presentationBackgroundInteraction(interaction)
    }

    override fun presentationCompactAdaptation(adaptation: PresentationAdaptation): View {
        return super.presentationCompactAdaptation(adaptation)
    }

    override fun presentationContentInteraction(behavior: PresentationContentInteraction): View {
        return super.presentationContentInteraction(behavior)
    }

    /**
     * A null radius reaches the default unchanged.
     */
    override fun presentationCornerRadius(cornerRadius: Double?): View {
        return super.presentationCornerRadius(cornerRadius)
    }

    /**
     * identifiers and ratios are forwarded as two separate arrays. Nothing here checks that their
     * lengths match.
     */
    override fun presentationDetents(identifiers: Array<Int>, ratios: Array<Double>): View {
        return super.presentationDetents(identifiers, ratios)
    }

    override fun presentationDragIndicator(visibility: Int): View {
        return super.presentationDragIndicator(visibility)
    }

    override fun privacySensitive(sensitive: Boolean): View {
        return super.privacySensitive(sensitive)
    }

    override fun progressViewStyle(style: Int): View {
        return super.progressViewStyle(style)
    }

    override fun projectionEffect(transform: Any): View {
        return super.projectionEffect(transform)
    }

    override fun redacted(reason: Int): View {
        return super.redacted(reason)
    }

    /**
     * The suspend action is passed along without being launched, so no coroutine starts in this
     * method.
     */
    override fun refreshable(action: suspend () -> Unit): View {
        return super.refreshable(action)
    }

    override fun renameAction(action: Any): View {
        return super.renameAction(action)
    }

    override fun replaceDisabled(replaceDisabled: Boolean): View {
        return super.replaceDisabled(replaceDisabled)
    }

    /**
     * The angle comes first, then the axis as a Tuple3, then the three anchor coordinates in x, y,
     * z order, then perspective. Every scalar is a Double, so a reorder still compiles.
     */
    override fun rotation3DEffect(angle: Double, axis: Tuple3<Double, Double, Double>, anchorX: Double, anchorY: Double, anchorZ: Double, perspective: Double): View {
        return super.rotation3DEffect(angle, axis, anchorX, anchorY, anchorZ, perspective)
    }

    /**
     * The anchors follow the angle as x then y.
     */
    override fun rotationEffect(angle: Double, anchorX: Double, anchorY: Double): View {
        return super.rotationEffect(angle, anchorX, anchorY)
    }

    /**
     * spacing is nullable and is forwarded unchanged, null included.
     */
    override fun safeAreaBar(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaBar(edge, alignment, spacing, content)
    }

    /**
     * spacing is nullable and is forwarded unchanged, null included.
     */
    override fun safeAreaInset(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View {
        return super.safeAreaInset(edge, alignment, spacing, content)
    }

    override fun safeAreaPadding(length: Double): View {
        return super.safeAreaPadding(length)
    }

    override fun saturation(amount: Double): View {
        return super.saturation(amount)
    }

    /**
     * The scale factors x and y come before the anchor pair. All four are Doubles, so their order
     * is not checked.
     */
    override fun scaleEffect(x: Double, y: Double, anchorX: Double, anchorY: Double): View {
        return super.scaleEffect(x, y, anchorX, anchorY)
    }

    override fun scaledToFill(): View {
        return super.scaledToFill()
    }

    override fun scaledToFit(): View {
        return super.scaledToFit()
    }

    override fun scenePadding(edges: Edge.Set): View {
        return super.scenePadding(edges)
    }

    override fun scrollBounceBehavior(behavior: ScrollBounceBehavior, axes: Axis.Set): View {
        return super.scrollBounceBehavior(behavior, axes)
    }

    override fun scrollClipDisabled(disabled: Boolean): View {
        return super.scrollClipDisabled(disabled)
    }

    override fun scrollContentBackground(visibility: Int): View {
        return super.scrollContentBackground(visibility)
    }

    override fun scrollDisabled(disabled: Boolean): View {
        return super.scrollDisabled(disabled)
    }

    override fun scrollDismissesKeyboard(mode: Int): View {
        return super.scrollDismissesKeyboard(mode)
    }

    override fun scrollEdgeEffectDisabled(disabled: Boolean, edges: Edge.Set): View {
        return super.scrollEdgeEffectDisabled(disabled, edges)
    }

    /**
     * A null style is passed through unchanged, together with edges.
     */
    override fun scrollEdgeEffectStyle(style: ScrollEdgeEffectStyle?, edges: Edge.Set): View {
        return super.scrollEdgeEffectStyle(style, edges)
    }

    override fun scrollIndicators(visibility: Int, axes: Int): View {
        return super.scrollIndicators(visibility, axes)
    }

    override fun scrollIndicatorsFlash(trigger: Any): View {
        return super.scrollIndicatorsFlash(trigger)
    }

    /**
     * The getter and setter are forwarded as a pair. Wiring them to different state would split
     * what is read from what is written.
     */
    override fun scrollPosition(id: () -> Any, setId: (Any) -> Unit): View {
        return super.scrollPosition(id, setId)
    }

    override fun scrollTarget(isEnabled: Boolean): View {
        return super.scrollTarget(isEnabled)
    }

    override fun scrollTargetBehavior(behavior: ScrollTargetBehavior): View {
        return super.scrollTargetBehavior(behavior)
    }

    override fun scrollTargetLayout(isEnabled: Boolean): View {
        return super.scrollTargetLayout(isEnabled)
    }

    override fun searchToolbarBehavior(behavior: SearchToolbarBehavior): View {
        return super.searchToolbarBehavior(behavior)
    }

    /**
     * text and setText form a read and write pair for the same value. prompt may be null and is
     * forwarded unchanged.
     */
    override fun searchable(text: () -> String, setText: (String) -> Unit, prompt: Text?): View {
        return super.searchable(text, setText, prompt)
    }

    override fun sectionActions_2(content: () -> View): View {
        return super.sectionActions_2(content)
    }

    override fun sectionIndexLabel(label: String): View {
        return super.sectionIndexLabel(label)
    }

    override fun selectionDisabled(disabled: Boolean): View {
        return super.selectionDisabled(disabled)
    }

    override fun sensoryFeedback(feedback: Int, trigger: Any): View {
        return super.sensoryFeedback(feedback, trigger)
    }

    override fun sensoryFeedbackClosure(trigger: Any, condition: (Any, Any) -> Int): View {
        return super.sensoryFeedbackClosure(trigger, condition)
    }

    /**
     * radius, x and y are all Doubles in that order. A swap still compiles.
     */
    override fun shadow(color: Color, radius: Double, x: Double, y: Double): View {
        return super.shadow(color, radius, x, y)
    }

    /**
     * isPresented and setIsPresented must refer to the same flag. onDismiss is forwarded without
     * being called here.
     */
    override fun sheet(isPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, onDismiss: () -> Unit, content: View): View {
        return super.sheet(isPresented, setIsPresented, onDismiss, content)
    }

    override fun <V> simultaneousGesture(gesture: Gesture<V>, including: GestureMask): View {
        return super.simultaneousGesture(gesture, including)
    }

    override fun speechAdjustedPitch(pitch: Double): View {
        return super.speechAdjustedPitch(pitch)
    }

    override fun speechAlwaysIncludesPunctuation(value: Boolean): View {
        return super.speechAlwaysIncludesPunctuation(value)
    }

    override fun speechAnnouncementsQueued(queueAnnouncement: Boolean): View {
        return super.speechAnnouncementsQueued(queueAnnouncement)
    }

    override fun speechSpellsOutCharacters(spellsOut: Boolean): View {
        return super.speechSpellsOutCharacters(spellsOut)
    }

    override fun springLoadingBehavior(behavior: SpringLoadingBehavior): View {
        return super.springLoadingBehavior(behavior)
    }

    override fun statusBarHidden(hidden: Boolean): View {
        return super.statusBarHidden(hidden)
    }

    /**
     * color may be null and is forwarded unchanged.
     */
    override fun strikethrough(active: Boolean, pattern: Text.LineStyle.Pattern, color: Color?): View {
        return super.strikethrough(active, pattern, color)
    }

    override fun subcomposeAsyncImage(enabled: Boolean): View {
        return super.subcomposeAsyncImage(enabled)
    }

    override fun submitLabel(label: Int): View {
        return super.submitLabel(label)
    }

    override fun submitScope(isBlocking: Boolean): View {
        return super.submitScope(isBlocking)
    }

    /**
     * content is a built View, not a lambda, so it is created before this call.
     */
    override fun swipeActions(edge: Int, allowsFullSwipe: Boolean, content: View): View {
        return super.swipeActions(edge, allowsFullSwipe, content)
    }

    override fun symbolColorRenderingMode(mode: SymbolColorRenderingMode): View {
        return super.symbolColorRenderingMode(mode)
    }

    override fun symbolEffect(effect: Any, options: Any, animated: Any): View {
        return super.symbolEffect(effect, options, animated)
    }

    override fun symbolEffectsRemoved(isEnabled: Boolean): View {
        return super.symbolEffectsRemoved(isEnabled)
    }

    /**
     * A null mode is forwarded unchanged.
     */
    override fun symbolRenderingMode(mode: SymbolRenderingMode?): View {
        return super.symbolRenderingMode(mode)
    }

    override fun symbolVariableValueMode(mode: SymbolVariableValueMode): View {
        return super.symbolVariableValueMode(mode)
    }

    override fun symbolVariant(variant: Int): View {
        return super.symbolVariant(variant)
    }

    override fun tabBarMinimizeBehavior(behavior: TabBarMinimizeBehavior): View {
        return super.tabBarMinimizeBehavior(behavior)
    }

    /**
     * content is a lambda and is not invoked in this method.
     */
    override fun tabItem(content: () -> View): View {
        return super.tabItem(content)
    }

}
