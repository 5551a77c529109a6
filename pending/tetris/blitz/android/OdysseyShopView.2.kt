package tetris.blitz.android

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import kotlin.reflect.KClass
import skip.foundation.URL
import skip.lib.Array
import skip.lib.Set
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
import skip.ui.EdgeInsets
import skip.ui.EventModifiers
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.GlassEffectTransition
import skip.ui.HorizontalEdge
import skip.ui.HoverEffect
import skip.ui.HoverPhase
import skip.ui.Image
import skip.ui.KeyEquivalent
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
import skip.ui.Namespace
import skip.ui.NavDisplayTransitionOptions
import skip.ui.NavigationSplitViewStyle
import skip.ui.PresentationAdaptation
import skip.ui.PresentationBackgroundInteraction
import skip.ui.PresentationContentInteraction
import skip.ui.Prominence
import skip.ui.ScrollBounceBehavior
import skip.ui.Text
import skip.ui.UnitPoint
import skip.ui.VerticalAlignment
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.ViewModifier
import skip.ui.Visibility

// View modifier overrides that forward each call to the default View implementation.
private class OdysseyShopView: View {
    /**
     * A null value is forwarded unchanged. Any handling of null is left to the default
     * implementation.
     */
    override fun glassEffectID(value: Any?, id: Namespace.ID): View = super.glassEffectID(value, id)

    override fun glassEffectTransition(transition: GlassEffectTransition, isEnabled: Boolean): View = super.glassEffectTransition(transition, isEnabled)

    override fun glassEffectUnion(value: Any?, id: Namespace.ID): View = super.glassEffectUnion(value, id)

    override fun grayscale(amount: Double): View = super.grayscale(amount)

    override fun handlesExternalEvents(preferring: Set<String>, allowing: Set<String>): View = super.handlesExternalEvents(preferring, allowing)

    override fun headerProminence(prominence: Prominence): View = super.headerProminence(prominence)

    override fun help(text: String): View = super.help(text)

    override fun hidden(): View = super.hidden()

    override fun <V> highPriorityGesture(gesture: Gesture<V>, mask: GestureMask): View = super.highPriorityGesture(gesture, mask)

    override fun hoverEffect(effect: HoverEffect, isEnabled: Boolean): View = super.hoverEffect(effect, isEnabled)

    override fun hoverEffectDisabled(disabled: Boolean): View = super.hoverEffectDisabled(disabled)

    override fun hueRotation(angle: Double): View = super.hueRotation(angle)

    /**
     * A null value is passed through as-is. This override adds no identity of its own.
     */
    override fun id(value: Any?): View = super.id(value)

    /**
     * Both parameters are Ints and are passed through in the same order. Swapping first and second
     * would compile without warning but change the result.
     */
    override fun ignoresSafeArea(first: Int, second: Int): View = super.ignoresSafeArea(first, second)

    override fun imageScale(scale: Image.Scale): View = super.imageScale(scale)

    /**
     * isPresented is forwarded as the same Binding, so writes from the default implementation
     * reach the caller's state. content is not built here.
     */
    override fun inspector(isPresented: Binding<Boolean>, content: () -> View): View = super.inspector(isPresented, content)

    override fun inspectorColumnWidth(width: Double): View = super.inspectorColumnWidth(width)

    override fun interactionActivityTrackingTag(tag: String): View = super.interactionActivityTrackingTag(tag)

    override fun interactiveDismissDisabled(isDisabled: Boolean): View = super.interactiveDismissDisabled(isDisabled)

    override fun invalidatableContent(enabled: Boolean): View = super.invalidatableContent(enabled)

    override fun italic(enabled: Boolean): View = super.italic(enabled)

    override fun kerning(amount: Double): View = super.kerning(amount)

    override fun keyboardOptionsModifierView(transform: (KeyboardOptions) -> KeyboardOptions): View = super.keyboardOptionsModifierView(transform)

    override fun keyboardShortcut(key: KeyEquivalent, modifiers: EventModifiers): View = super.keyboardShortcut(key, modifiers)

    override fun keyboardType(type: Int): View = super.keyboardType(type)

    override fun labelIconToTitleSpacing(spacing: Double): View = super.labelIconToTitleSpacing(spacing)

    override fun labelReservedIconWidth(width: Double): View = super.labelReservedIconWidth(width)

    override fun labelStyle(style: Int): View = super.labelStyle(style)

    override fun labeledContentStyle(style: LabeledContentStyle): View = super.labeledContentStyle(style)

    override fun labelsHidden(): View = super.labelsHidden()

    override fun layoutDirectionBehavior(behavior: LayoutDirectionBehavior): View = super.layoutDirectionBehavior(behavior)

    override fun layoutImplementationVersion(version: Int): View = super.layoutImplementationVersion(version)

    override fun layoutPriority(priority: Double): View = super.layoutPriority(priority)

    override fun lineHeight(value: Any?): View = super.lineHeight(value)

    override fun lineLimit(limit: Int, reservesSpace: Boolean): View = super.lineLimit(limit, reservesSpace)

    override fun lineSpacing(spacing: Double): View = super.lineSpacing(spacing)

    override fun listItemTint(color: Color?): View = super.listItemTint(color)

    override fun listRowBackground(content: View?): View = super.listRowBackground(content)

    override fun listRowInsets(insets: EdgeInsets?): View = super.listRowInsets(insets)

    /**
     * first and second are both Ints, so their order is only checked by position. Keep them
     * aligned with the super signature.
     */
    override fun listRowSeparator(first: Int, second: Int): View = super.listRowSeparator(first, second)

    override fun listRowSeparatorTint(color: Color?, edges: VerticalEdge.Set): View = super.listRowSeparatorTint(color, edges)

    override fun listRowSpacing(spacing: Double?): View = super.listRowSpacing(spacing)

    override fun listSectionIndexVisibility(visibility: Visibility): View = super.listSectionIndexVisibility(visibility)

    override fun listSectionSeparator(visibility: Visibility, edges: VerticalEdge.Set): View = super.listSectionSeparator(visibility, edges)

    override fun listSectionSeparatorTint(color: Color?, edges: VerticalEdge.Set): View = super.listSectionSeparatorTint(color, edges)

    override fun listSectionSpacing(spacing: Double): View = super.listSectionSpacing(spacing)

    override fun listStyle(style: Int): View = super.listStyle(style)

    override fun luminanceToAlpha(): View = super.luminanceToAlpha()

    /**
     * first and second are both Strings, so the compiler cannot catch them being swapped. content
     * may be null and is forwarded as null.
     */
    override fun mask(first: String, second: String?, content: View?): View = super.mask(first, second, content)

    override fun <ID> matchedGeometryEffect(id: Any, source: Any?, properties: MatchedGeometryProperties, anchor: UnitPoint, isSource: Boolean): View = super.matchedGeometryEffect(id, source, properties, anchor, isSource)

    override fun material3BottomAppBar(options: @Composable (Material3BottomAppBarOptions) -> Material3BottomAppBarOptions): View = super.material3BottomAppBar(options)

    override fun material3Button(options: @Composable (Material3ButtonOptions) -> Material3ButtonOptions): View = super.material3Button(options)

    override fun material3ColorScheme(scheme: @Composable (ColorScheme, isDarkTheme: Boolean) -> ColorScheme): View = super.material3ColorScheme(scheme)

    override fun material3NavigationBar(options: @Composable (Material3NavigationBarOptions) -> Material3NavigationBarOptions): View = super.material3NavigationBar(options)

    override fun material3Ripple(options: @Composable (Material3RippleOptions) -> Material3RippleOptions): View = super.material3Ripple(options)

    override fun material3SegmentedButton(options: @Composable (Material3SegmentedButtonOptions) -> Material3SegmentedButtonOptions): View = super.material3SegmentedButton(options)

    override fun material3Text(options: @Composable (Material3TextOptions) -> Material3TextOptions): View = super.material3Text(options)

    override fun material3TextField(options: @Composable (Material3TextFieldOptions) -> Material3TextFieldOptions): View = super.material3TextField(options)

    override fun material3TopAppBar(options: @Composable (Material3TopAppBarOptions) -> Material3TopAppBarOptions): View = super.material3TopAppBar(options)

    /**
     * This has the same lambda shape as material3ColorScheme, but it goes to a separate super
     * method. Changing one override does not affect the other.
     */
    override fun materialColorScheme(scheme: @Composable (ColorScheme, isDarkTheme: Boolean) -> ColorScheme): View = super.materialColorScheme(scheme)

    override fun menuActionDismissBehavior(behavior: Int): View = super.menuActionDismissBehavior(behavior)

    override fun menuIndicator(visibility: Visibility): View = super.menuIndicator(visibility)

    override fun menuOrder(order: Int): View = super.menuOrder(order)

    override fun menuStyle(style: Int): View = super.menuStyle(style)

    override fun minimumScaleFactor(factor: Double): View = super.minimumScaleFactor(factor)

    override fun modifier(modifier: ViewModifier): View = super.modifier(modifier)

    override fun monospaced(enabled: Boolean): View = super.monospaced(enabled)

    override fun monospacedDigit(): View = super.monospacedDigit()

    override fun moveDisabled(isDisabled: Boolean): View = super.moveDisabled(isDisabled)

    override fun multilineTextAlignment(alignment: Int): View = super.multilineTextAlignment(alignment)

    override fun navigationBarBackButtonHidden(hidesBackButton: Boolean): View = super.navigationBarBackButtonHidden(hidesBackButton)

    override fun navigationBarTitleDisplayMode(displayMode: Int): View = super.navigationBarTitleDisplayMode(displayMode)

    override fun navigationDestination(type: String, destination: (Any?) -> View): View = super.navigationDestination(type, destination)

    override fun navigationDestinationLayoutHints(type: String, title: Text?, level: Int?): View = super.navigationDestinationLayoutHints(type, title, level)

    override fun navigationDocument(url: URL): View = super.navigationDocument(url)

    override fun navigationSplitViewColumnWidth(width: Double): View = super.navigationSplitViewColumnWidth(width)

    override fun navigationSplitViewStyle(style: NavigationSplitViewStyle): View = super.navigationSplitViewStyle(style)

    override fun navigationStackLayoutHints(title: Text?, level: Int?): View = super.navigationStackLayoutHints(title, level)

    override fun navigationStackTransitions(transitions: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View = super.navigationStackTransitions(transitions)

    override fun navigationSubtitle(subtitle: String): View = super.navigationSubtitle(subtitle)

    override fun navigationTitle(title: String): View = super.navigationTitle(title)

    override fun offset(x: Double, y: Double): View = super.offset(x, y)

    override fun onAppear(perform: () -> Unit): View = super.onAppear(perform)

    /**
     * The generic value is forwarded as given, whatever V is. action is not run by this override.
     */
    override fun <V> onChange(value: V, action: () -> Unit): View = super.onChange(value, action)

    override fun onContinueUserActivity(activityType: String, perform: (Any) -> Unit): View = super.onContinueUserActivity(activityType, perform)

    override fun onContinuousHover(coordinateSpace: CoordinateSpaceProtocol, perform: (HoverPhase) -> Unit): View = super.onContinuousHover(coordinateSpace, perform)

    override fun onDisappear(perform: () -> Unit): View = super.onDisappear(perform)

    override fun onDragSessionUpdated(drop: (DragSession) -> Unit): View = super.onDragSessionUpdated(drop)

    override fun onDropSessionUpdated(drop: (DropSession) -> Unit): View = super.onDropSessionUpdated(drop)

    /**
     * Neither transform nor action is called here. covering is handed on with them, and the T
     * produced by transform is what action later receives.
     */
    override fun <T : Any> onGeometryChange(covering: KClass<T>, transform: (GeometryProxy) -> T, action: (T) -> Unit): View = super.onGeometryChange(covering, transform, action)

    /**
     * This has no KClass argument, unlike onGeometryChange. Only the two lambdas are forwarded,
     * and neither is invoked by this override.
     */
    override fun <T : Any> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T) -> Unit): View = super.onGeometryChangeErased(transform, action)

    override fun onHover(action: (Boolean) -> Unit): View = super.onHover(action)

    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit): View = super.onLongPressGesture(minimumDuration, maximumDistance, perform)

    override fun onOpenURL(perform: (URL) -> Unit): View = super.onOpenURL(perform)

    override fun onOpenURLString(perform: (String) -> Unit): View = super.onOpenURLString(perform)

    /**
     * The combine and change lambdas are only forwarded. Whether and when preferences are merged
     * is decided by the default implementation.
     */
    override fun onPreferenceChange(key: Any, value: Any?, combine: (Any, Any) -> Any, change: (Any) -> Unit): View = super.onPreferenceChange(key, value, combine, change)

    /**
     * The where clause limits P to a Publisher whose output type is Output, so perform always
     * receives values of that type. The publisher is passed on without being subscribed to here.
     */
    override fun <P, Output> onReceive(publisher: P, perform: (Output) -> Unit): View where P : Publisher<Output, *> = super.onReceive(publisher, perform)

    override fun onSubmit(of: Int, trigger: () -> Unit): View = super.onSubmit(of, trigger)

    /**
     * count and maxInterval are both Ints, so swapping them still compiles. perform is not called
     * here; the default implementation decides when a tap fires it.
     */
    override fun onTapGesture(count: Int, maxInterval: Int, coordinateSpace: Any?, perform: (Double, Double) -> Unit): View = super.onTapGesture(count, maxInterval, coordinateSpace, perform)

    override fun opacity(opacity: Double): View = super.opacity(opacity)

    /**
     * alignment and spacing are both Strings, and spacing and content may be null. All three go to
     * super unchanged and in the same order.
     */
    override fun overlay(alignment: String, spacing: String?, content: View?): View = super.overlay(alignment, spacing, content)

    /**
     * All four insets are Doubles, so the compiler accepts any reordering. The order must stay
     * top, leading, bottom, trailing when handed to super, or a call like padding(8.0, 0.0, 16.0,
     * 0.0) would pad the wrong edges.
     */
    override fun padding(top: Double, leading: Double, bottom: Double, trailing: Double): View = super.padding(top, leading, bottom, trailing)

    override fun persistentSystemOverlays(visibility: Visibility): View = super.persistentSystemOverlays(visibility)

    override fun pickerStyle(style: Int): View = super.pickerStyle(style)

    /**
     * attachmentAnchor may be null and is forwarded as-is. The Binding is shared rather than
     * replaced, so dismissal updates the caller's state.
     */
    override fun popover_2(isPresented: Binding<Boolean>, attachmentAnchor: Any?, arrowEdge: Edge, content: () -> View): View = super.popover_2(isPresented, attachmentAnchor, arrowEdge, content)

    override fun position(x: Double, y: Double): View = super.position(x, y)

    override fun preference(key: Any, value: Any): View = super.preference(key, value)

    override fun preferredColorScheme(scheme: Int?): View = super.preferredColorScheme(scheme)

    override fun presentationBackground(alignment: Alignment, content: () -> View): View = super.presentationBackground(alignment, content)

    override fun presentationBackgroundInteraction(interaction: PresentationBackgroundInteraction): View = super.presentationBackgroundInteraction(interaction)

    override fun presentationCompactAdaptation(adaptation: PresentationAdaptation): View = super.presentationCompactAdaptation(adaptation)

    override fun presentationContentInteraction(interaction: PresentationContentInteraction): View = super.presentationContentInteraction(interaction)

    override fun presentationCornerRadius(cornerRadius: Double?): View = super.presentationCornerRadius(cornerRadius)

    /**
     * Both arrays are passed by reference, not rebuilt, so an empty detents array reaches super as
     * empty.
     */
    override fun presentationDetents(detents: Array<Int>, selection: Array<Double>): View = super.presentationDetents(detents, selection)

    override fun presentationDragIndicator(visibility: Int): View = super.presentationDragIndicator(visibility)

    override fun privacySensitive(sensitive: Boolean): View = super.privacySensitive(sensitive)

    override fun progressViewStyle(style: Int): View = super.progressViewStyle(style)

    override fun projectionEffect(transform: Any): View = super.projectionEffect(transform)

    override fun redacted(reason: Int): View = super.redacted(reason)

    /**
     * action is a suspend function, but this override is not suspending and never calls it. It
     * only passes the action on for the default implementation to run.
     */
    override fun refreshable(action: suspend () -> Unit): View = super.refreshable(action)

    override fun renameAction(renameAction: Any?): View = super.renameAction(renameAction)

    override fun replaceDisabled(isDisabled: Boolean): View = super.replaceDisabled(isDisabled)

    /**
     * The angle, the three anchor coordinates and the perspective are all Doubles. Swapping any of
     * them still compiles, so the argument order must match the super signature exactly.
     */
    override fun rotation3DEffect(angle: Double, axis: Tuple3<Double, Double, Double>, anchorX: Double, anchorY: Double, anchorZ: Double, perspective: Double): View = super.rotation3DEffect(angle, axis, anchorX, anchorY, anchorZ, perspective)

    override fun rotationEffect(angle: Double, anchorX: Double, anchorY: Double): View = super.rotationEffect(angle, anchorX, anchorY)

    /**
     * spacing may be null and is forwarded as null. content is not built by this override.
     */
    override fun safeAreaBar(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View = super.safeAreaBar(edge, alignment, spacing, content)

    /**
     * This has the same parameter shape as safeAreaBar but calls a different super method. Keep
     * each override paired with its matching super call.
     */
    override fun safeAreaInset(edge: HorizontalEdge, alignment: VerticalAlignment, spacing: Double?, content: () -> View): View = super.safeAreaInset(edge, alignment, spacing, content)

    override fun safeAreaPadding(length: Double): View = super.safeAreaPadding(length)

    override fun saturation(amount: Double): View = super.saturation(amount)

    /**
     * x, y, anchorX and anchorY are all Doubles. Passing them in any other order would compile but
     * scale or anchor along the wrong axis.
     */
    override fun scaleEffect(x: Double, y: Double, anchorX: Double, anchorY: Double): View = super.scaleEffect(x, y, anchorX, anchorY)

    override fun scaledToFill(): View = super.scaledToFill()

    override fun scaledToFit(): View = super.scaledToFit()

    override fun scenePadding(edges: Edge.Set): View = super.scenePadding(edges)

    override fun scrollBounceBehavior(behavior: ScrollBounceBehavior, axes: Axis.Set): View = super.scrollBounceBehavior(behavior, axes)

    override fun scrollClipDisabled(disabled: Boolean): View = super.scrollClipDisabled(disabled)

    override fun scrollContentBackground(visibility: Int): View = super.scrollContentBackground(visibility)

    override fun scrollDisabled(disabled: Boolean): View = super.scrollDisabled(disabled)

    override fun scrollDismissesKeyboard(mode: Int): View = super.scrollDismissesKeyboard(mode)

    override fun scrollEdgeEffectDisabled(disabled: Boolean, edges: Edge.Set): View = super.scrollEdgeEffectDisabled(disabled, edges)
}
