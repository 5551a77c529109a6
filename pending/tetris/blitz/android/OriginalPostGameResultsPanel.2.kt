package tetris.blitz.android

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import skip.foundation.URL
import skip.lib.Array
import skip.lib.Set
import skip.model.Publisher
import skip.ui.Alignment
import skip.ui.Binding
import skip.ui.Color
import skip.ui.CoordinateSpaceProtocol
import skip.ui.DragSession
import skip.ui.DropSession
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.EventModifiers
import skip.ui.Font
import skip.ui.FormStyle
import skip.ui.GeometryProxy
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.Glass
import skip.ui.GlassEffectTransition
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
import skip.ui.Prominence
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.Text
import skip.ui.UnitPoint
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.ViewModifier
import skip.ui.Visibility
import kotlin.reflect.KClass

// Post-game results panel state; the view-modifier overrides delegate to the View defaults.
internal class OriginalPostGameResultsPanel(
    internal val score: Long,
    internal val lines: Int,
    internal val multiplier: String,
    internal val gameXP: Int,
    internal val powerupXP: Int,
    internal val finisherXP: Int,
    internal val powerups: Array<PowerupType>,
    internal val finisher: FinisherType,
    internal val finisherPoints: Long,
    internal val currency: PostGameCurrencyKind,
    internal val earnedCurrency: Int,
    internal val includesXP: Boolean,
    internal val xpKind: PostGameXPKind,
    internal val elapsed: Double,
    internal val timeline: OriginalBlitzPostGameTimeline,
    internal val onSkip: () -> Unit,
    internal val onContinue: () -> Unit,
) : View {
    /**
     * Every override in this class passes its arguments unchanged to the View default and returns
     * that result. Chaining a modifier on this panel therefore behaves as it does on any other
     * View. To change behaviour, edit the body and keep the signature exactly as the interface
     * declares it.
     */
    override fun menuActionDismissBehavior(behavior: Int): View = super.menuActionDismissBehavior(behavior)

    override fun menuOrder(order: Int): View = super.menuOrder(order)

    override fun menuStyle(menuStyle: Int): View = super.menuStyle(menuStyle)

    override fun minimumScaleFactor(factor: Double): View = super.minimumScaleFactor(factor)

    override fun modifier(modifier: ViewModifier): View = super.modifier(modifier)

    override fun monospaced(isActive: Boolean): View = super.monospaced(isActive)

    override fun monospacedDigit(): View = super.monospacedDigit()

    override fun moveDisabled(disabled: Boolean): View = super.moveDisabled(disabled)

    override fun multilineTextAlignment(alignment: Int): View = super.multilineTextAlignment(alignment)

    override fun navigationBarBackButtonHidden(hidden: Boolean): View = super.navigationBarBackButtonHidden(hidden)

    override fun navigationBarTitleDisplayMode(mode: Int): View = super.navigationBarTitleDisplayMode(mode)

    /**
     * The trailing underscore in for_ avoids the Kotlin keyword for. The layout-hints override
     * below uses a backtick-escaped name instead. Both spellings carry the same kind of argument.
     */
    override fun navigationDestination(for_: String, destination: (Any) -> View?): View = super.navigationDestination(for_, destination)

    /**
     * The backticks are required because for is a keyword. Callers using named arguments must
     * write the name with backticks too.
     */
    override fun navigationDestinationLayoutHints(`for`: String, anchorID: Text?, alignment: Int?): View = super.navigationDestinationLayoutHints(`for`, anchorID, alignment)

    override fun navigationDocument(url: URL): View = super.navigationDocument(url)

    override fun navigationSplitViewColumnWidth(width: Double): View = super.navigationSplitViewColumnWidth(width)

    override fun navigationSplitViewStyle(style: NavigationSplitViewStyle?): View = super.navigationSplitViewStyle(style)

    override fun navigationStackLayoutHints(anchorID: Text?, alignment: Int?): View = super.navigationStackLayoutHints(anchorID, alignment)

    override fun navigationStackTransitions(selector: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View = super.navigationStackTransitions(selector)

    override fun navigationSubtitle(subtitle: String): View = super.navigationSubtitle(subtitle)

    override fun navigationTitle(title: String): View = super.navigationTitle(title)

    /**
     * x and y are both Double, so swapping them still compiles but moves the view along the wrong
     * axis.
     */
    override fun offset(x: Double, y: Double): View = super.offset(x, y)

    override fun onAppear(action: () -> Unit): View = super.onAppear(action)

    /**
     * The of value is only forwarded. This override does no old-versus-new comparison of its own.
     */
    override fun <V> onChange(of: V, action: () -> Unit): View = super.onChange(of, action)

    override fun onContinueUserActivity(activityType: String, perform: (Any) -> Unit): View = super.onContinueUserActivity(activityType, perform)

    override fun onContinuousHover(coordinateSpace: CoordinateSpaceProtocol, perform: (HoverPhase) -> Unit): View = super.onContinuousHover(coordinateSpace, perform)

    override fun onDisappear(action: () -> Unit): View = super.onDisappear(action)

    override fun onDragSessionUpdated(perform: (DragSession) -> Unit): View = super.onDragSessionUpdated(perform)

    override fun onDropSessionUpdated(perform: (DropSession) -> Unit): View = super.onDropSessionUpdated(perform)

    /**
     * T is inferred from what transform returns, and that same type is what action receives. of is
     * a KClass<*>, so any class token is accepted.
     */
    override fun <T> onGeometryChange(of: KClass<*>, transform: (GeometryProxy) -> T, action: (T) -> Unit): View = super.onGeometryChange(of, transform, action)

    override fun onHover(perform: (Boolean) -> Unit): View = super.onHover(perform)

    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit): View = super.onLongPressGesture(minimumDuration, maximumDistance, perform)

    override fun onOpenURL(perform: (URL) -> Unit): View = super.onOpenURL(perform)

    override fun onOpenURLString(perform: (String) -> Unit): View = super.onOpenURLString(perform)

    override fun onPreferenceChange(key: Any, defaultValue: Any?, selector: (Any, Any) -> Any, action: (Any) -> Unit): View = super.onPreferenceChange(key, defaultValue, selector, action)

    /**
     * Output is bound to the publisher's first type argument, so perform only compiles with a
     * handler for the type P emits. The star projection leaves the publisher's second type
     * argument unconstrained.
     */
    override fun <P : Publisher<Output, *>, Output> onReceive(publisher: P, perform: (Output) -> Unit): View = super.onReceive(publisher, perform)

    override fun onSubmit(triggers: Int, perform: () -> Unit): View = super.onSubmit(triggers, perform)

    override fun onTapGesture(count: Int, coordinateSpace: Int, name: Any?, perform: (Double, Double) -> Unit): View = super.onTapGesture(count, coordinateSpace, name, perform)

    override fun opacity(opacity: Double): View = super.opacity(opacity)

    override fun overlay(horizontalAlignment: String, verticalAlignment: String, content: View): View = super.overlay(horizontalAlignment, verticalAlignment, content)

    /**
     * All four insets are Double and are forwarded in declared order: top, leading, bottom,
     * trailing. A swapped pair compiles silently and pads the wrong edge.
     */
    override fun padding(top: Double, leading: Double, bottom: Double, trailing: Double): View = super.padding(top, leading, bottom, trailing)

    override fun persistentSystemOverlays(persistentSystemOverlays: Visibility): View = super.persistentSystemOverlays(persistentSystemOverlays)

    override fun pickerStyle(style: Int): View = super.pickerStyle(style)

    override fun popover_2(isPresented: Binding<Boolean>, attachmentAnchor: Any?, arrowEdge: Edge?, content: () -> View): View = super.popover_2(isPresented, attachmentAnchor, arrowEdge, content)

    override fun position(x: Double, y: Double): View = super.position(x, y)

    override fun preference(key: Any, value: Any): View = super.preference(key, value)

    override fun preferredColorScheme(colorScheme: Int?): View = super.preferredColorScheme(colorScheme)

    override fun presentationBackground(alignment: Alignment, content: () -> View): View = super.presentationBackground(alignment, content)

    override fun presentationBackgroundInteraction(interaction: PresentationBackgroundInteraction): View = super.presentationBackgroundInteraction(interaction)

    override fun presentationCompactAdaptation(adaptation: PresentationAdaptation?): View = super.presentationCompactAdaptation(adaptation)

    /**
     * This overload takes no KClass argument. Otherwise it pairs transform and action the same way
     * as onGeometryChange above.
     */
    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T) -> Unit): View = super.onGeometryChangeErased(transform, action)

    override fun menuIndicator(visibility: Visibility): View = super.menuIndicator(visibility)

    override fun listStyle(style: Int): View = super.listStyle(style)

    override fun font(font: Font?): View = super.font(font)

    override fun fontDesign(design: Int?): View = super.fontDesign(design)

    override fun fontWeight(weight: Int?): View = super.fontWeight(weight)

    override fun fontWidth(width: Font.Width?): View = super.fontWidth(width)

    override fun foregroundColor(color: Color?): View = super.foregroundColor(color)

    override fun foregroundStyle(style: ShapeStyle): View = super.foregroundStyle(style)

    override fun formStyle(style: FormStyle?): View = super.formStyle(style)

    /**
     * edges and regions are both Int, so transposing them still type-checks.
     */
    override fun ignoresSafeArea(edges: Int, regions: Int): View = super.ignoresSafeArea(edges, regions)

    override fun id(value: Any?): View = super.id(value)

    override fun imageScale(scale: Image.Scale?): View = super.imageScale(scale)

    override fun inspector(isPresented: Binding<Boolean>, content: () -> View): View = super.inspector(isPresented, content)

    override fun inspectorColumnWidth(width: Double): View = super.inspectorColumnWidth(width)

    override fun interactionActivityTrackingTag(tag: String): View = super.interactionActivityTrackingTag(tag)

    override fun interactiveDismissDisabled(isDisabled: Boolean): View = super.interactiveDismissDisabled(isDisabled)

    override fun invalidatableContent(invalidatable: Boolean): View = super.invalidatableContent(invalidatable)

    override fun italic(isActive: Boolean): View = super.italic(isActive)

    override fun kerning(kerning: Double): View = super.kerning(kerning)

    /**
     * Focus state arrives as a getter and setter pair plus the value to compare against, not as a
     * Binding.
     */
    override fun focusedBool(getValue: () -> Boolean, setValue: (Boolean) -> Unit, equals: Boolean): View = super.focusedBool(getValue, setValue, equals)

    /**
     * Because equals is Any?, null is a legal value to compare focus against here.
     */
    override fun focusedHashable(getValue: () -> Any?, setValue: (Any?) -> Unit, equals: Any?): View = super.focusedHashable(getValue, setValue, equals)

    override fun keyboardOptionsModifierView(update: (KeyboardOptions) -> KeyboardOptions): View = super.keyboardOptionsModifierView(update)

    override fun keyboardShortcut(key: KeyEquivalent, modifiers: EventModifiers): View = super.keyboardShortcut(key, modifiers)

    override fun keyboardType(type: Int): View = super.keyboardType(type)

    override fun labelIconToTitleSpacing(spacing: Double): View = super.labelIconToTitleSpacing(spacing)

    override fun labelReservedIconWidth(width: Double): View = super.labelReservedIconWidth(width)

    override fun labelStyle(style: Int): View = super.labelStyle(style)

    override fun labeledContentStyle(style: LabeledContentStyle?): View = super.labeledContentStyle(style)

    override fun labelsHidden(): View = super.labelsHidden()

    override fun layoutDirectionBehavior(behavior: LayoutDirectionBehavior?): View = super.layoutDirectionBehavior(behavior)

    override fun layoutImplementationVersion(version: Int): View = super.layoutImplementationVersion(version)

    override fun layoutPriority(value: Double): View = super.layoutPriority(value)

    override fun lineHeight(value: Any?): View = super.lineHeight(value)

    override fun lineLimit(limit: Int, reservesSpace: Boolean): View = super.lineLimit(limit, reservesSpace)

    override fun lineSpacing(value: Double): View = super.lineSpacing(value)

    override fun listItemTint(tint: Color?): View = super.listItemTint(tint)

    override fun listRowBackground(content: View?): View = super.listRowBackground(content)

    override fun listRowInsets(insets: EdgeInsets): View = super.listRowInsets(insets)

    override fun listRowSeparator(visibility: Int, edges: Int): View = super.listRowSeparator(visibility, edges)

    /**
     * edges is a VerticalEdge.Set here, while listRowSeparator takes an Int. Edge values cannot be
     * passed between the two calls unchanged.
     */
    override fun listRowSeparatorTint(tint: Color?, edges: VerticalEdge.Set): View = super.listRowSeparatorTint(tint, edges)

    override fun listRowSpacing(spacing: Double?): View = super.listRowSpacing(spacing)

    override fun listSectionIndexVisibility(visibility: Visibility): View = super.listSectionIndexVisibility(visibility)

    override fun listSectionSeparator(visibility: Visibility, edges: VerticalEdge.Set): View = super.listSectionSeparator(visibility, edges)

    override fun listSectionSeparatorTint(tint: Color?, edges: VerticalEdge.Set): View = super.listSectionSeparatorTint(tint, edges)

    override fun listSectionSpacing(spacing: Double): View = super.listSectionSpacing(spacing)

    /**
     * The backticks around in are needed because it is a keyword. glassEffect and glassEffectID
     * spell the same parameter in_ instead.
     */
    override fun glassEffectUnion(id: Any?, `in`: Namespace.ID): View = super.glassEffectUnion(id, `in`)

    override fun luminanceToAlpha(): View = super.luminanceToAlpha()

    override fun mask(horizontalAlignment: String, verticalAlignment: String, mask: View): View = super.mask(horizontalAlignment, verticalAlignment, mask)

    /**
     * ID appears in no parameter, so Kotlin cannot infer it. It has to be passed to super
     * explicitly, and dropping <ID> there stops the call compiling.
     */
    override fun <ID> matchedGeometryEffect(id: Any, in_: Any, properties: MatchedGeometryProperties, anchor: UnitPoint, isSource: Boolean): View = super.matchedGeometryEffect<ID>(id, in_, properties, anchor, isSource)

    override fun material3BottomAppBar(options: @Composable (Material3BottomAppBarOptions) -> Material3BottomAppBarOptions): View = super.material3BottomAppBar(options)

    override fun material3Button(options: @Composable (Material3ButtonOptions) -> Material3ButtonOptions): View = super.material3Button(options)

    /**
     * The scheme lambda may return null, since its type allows that, and the null goes to the
     * default untouched. material3Ripple and materialColorScheme likewise accept lambdas with
     * nullable results.
     */
    override fun material3ColorScheme(scheme: @Composable (ColorScheme, Boolean) -> ColorScheme?): View = super.material3ColorScheme(scheme)

    override fun material3NavigationBar(options: @Composable (Material3NavigationBarOptions) -> Material3NavigationBarOptions): View = super.material3NavigationBar(options)

    override fun material3Ripple(options: @Composable (Material3RippleOptions) -> Material3RippleOptions?): View = super.material3Ripple(options)

    override fun material3SegmentedButton(options: @Composable (Material3SegmentedButtonOptions) -> Material3SegmentedButtonOptions): View = super.material3SegmentedButton(options)

    override fun material3Text(options: @Composable (Material3TextOptions) -> Material3TextOptions): View = super.material3Text(options)

    override fun material3TextField(options: @Composable (Material3TextFieldOptions) -> Material3TextFieldOptions): View = super.material3TextField(options)

    override fun material3TopAppBar(options: @Composable (Material3TopAppBarOptions) -> Material3TopAppBarOptions): View = super.material3TopAppBar(options)

    override fun materialColorScheme(scheme: @Composable (ColorScheme, Boolean) -> ColorScheme?): View = super.materialColorScheme(scheme)

    override fun handlesExternalEvents(preferring: Set<String>, allowing: Set<String>): View = super.handlesExternalEvents(preferring, allowing)

    override fun headerProminence(prominence: Prominence?): View = super.headerProminence(prominence)

    override fun help(key: String): View = super.help(key)

    override fun hidden(): View = super.hidden()

    override fun <T> highPriorityGesture(gesture: Gesture<T>, including: GestureMask): View = super.highPriorityGesture(gesture, including)

    override fun hoverEffect(effect: HoverEffect, isEnabled: Boolean): View = super.hoverEffect(effect, isEnabled)

    override fun hoverEffectDisabled(disabled: Boolean): View = super.hoverEffectDisabled(disabled)

    override fun hueRotation(angle: Double): View = super.hueRotation(angle)

    override fun glassEffectTransition(transition: GlassEffectTransition?, isEnabled: Boolean): View = super.glassEffectTransition(transition, isEnabled)

    override fun glassEffect(effect: Glass, in_: Shape, isEnabled: Boolean): View = super.glassEffect(effect, in_, isEnabled)

    override fun glassEffectID(id: Any?, in_: Namespace.ID): View = super.glassEffectID(id, in_)

    override fun grayscale(amount: Double): View = super.grayscale(amount)

    override fun <T> gesture(gesture: Gesture<T>, including: GestureMask): View = super.gesture(gesture, including)

    /**
     * Six optional Doubles and two alignment strings are forwarded positionally. Because
     * neighbouring arguments share a type, any reordering compiles but produces a different frame.
     * null leaves that dimension unconstrained only as far as the default does.
     */
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, horizontalAlignment: String, verticalAlignment: String): View = super.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, horizontalAlignment, verticalAlignment)

    /**
     * Presentation state comes as a getter and setter pair rather than the Binding used by
     * inspector and popover_2. onDismiss may be null.
     */
    override fun fullScreenCover(getIsPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, onDismiss: (() -> Unit)?, content: View): View = super.fullScreenCover(getIsPresented, setIsPresented, onDismiss, content)
}
