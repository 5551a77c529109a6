package tetris.blitz.android

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import skip.foundation.Date
import skip.foundation.URL
import skip.lib.MutableStruct
import skip.lib.Set
import skip.model.Publisher
import skip.ui.Bindable
import skip.ui.Binding
import skip.ui.Color
import skip.ui.CoordinateSpaceProtocol
import skip.ui.DragSession
import skip.ui.DropSession
import skip.ui.Edge
import skip.ui.EdgeInsets
import skip.ui.Environment
import skip.ui.EventModifiers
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
import skip.ui.Prominence
import skip.ui.Shape
import skip.ui.Text
import skip.ui.UnitPoint
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.ViewModifier
import skip.ui.Visibility
import kotlin.reflect.KClass

/**
 * A View that is also a MutableStruct. It carries the tournament callbacks, an optional run
 * configuration, an environment gold store and a settings binding, and it forwards every modifier
 * below to the View default.
 */
class PowerupSelectionView : View, MutableStruct {
    /**
     * This callback can suspend, so it may only be invoked from a coroutine. Its result is typed
     * Any?, so callers must check or cast it before use.
     */
    internal var onPrepareTournamentAttempt: suspend (TournamentGameplayRunConfiguration) -> Any?
    internal var onReturnToMainMenu: () -> Unit
    /**
     * Receives the final result together with a Date supplied by the caller.
     */
    internal var onTournamentAttemptSealed: (TournamentGameplayResult, Date) -> Unit
    /**
     * This has the same function type as onTournamentCheckpoint, so swapping the two when
     * constructing the view still compiles. Only the assignment decides which one fires.
     */
    internal var onTournamentAttemptStarted: (TournamentGameplaySnapshot) -> Unit
    /**
     * This shares its type with onTournamentAttemptStarted, so nothing but the property name keeps
     * the two apart.
     */
    internal var onTournamentCheckpoint: (TournamentGameplaySnapshot) -> Unit
    /**
     * Required by MutableStruct and starts at zero for every new instance.
     */
    override var smutatingcount = 0
    /**
     * Stays null until something assigns it, so by default no update is reported.
     */
    override var supdate: ((Any) -> Unit)? = null
    /**
     * A synchronous check on the same configuration type that onPrepareTournamentAttempt takes. It
     * returns a plain Boolean with no reason attached.
     */
    internal var tournamentAttemptGate: (TournamentGameplayRunConfiguration) -> Boolean
    /**
     * Null means no tournament configuration is held, so readers must handle the null case.
     */
    internal var tournamentRunConfiguration: TournamentGameplayRunConfiguration?
    internal var _goldStore = Environment<GoldStore>()
    /**
     * Has no initializer on this line, so every constructor must assign it before settings is
     * read.
     */
    internal var _settings: Bindable<GameSettings>

    /**
     * This property has no backing field. Every read and write goes to _settings.wrappedValue, so
     * replacing _settings changes what settings reports.
     */
    internal var settings: GameSettings
        get() = _settings.wrappedValue
        set(newValue) {
            // The new value is handed to the binding and nothing is stored in this class.
            _settings.wrappedValue = newValue
        }

    // View modifiers below forward to the View defaults.
    override fun glassEffect(glass: Glass, shape: Shape?, interactive: Boolean): View {
        // These bodies only call super, so deleting any one of these overrides leaves the same
        // View default in effect.
        return super.glassEffect(glass, shape, interactive)
    }

    override fun glassEffectID(value: Any, namespace: Namespace.ID): View {
        return super.glassEffectID(value, namespace)
    }

    override fun glassEffectTransition(transition: GlassEffectTransition, isEnabled: Boolean): View {
        return super.glassEffectTransition(transition, isEnabled)
    }

    override fun glassEffectUnion(id: Any, namespace: Namespace.ID): View {
        return super.glassEffectUnion(id, namespace)
    }

    override fun grayscale(amount: Double): View {
        return super.grayscale(amount)
    }

    override fun handlesExternalEvents(preferring: Set<String>, allowing: Set<String>): View {
        return super.handlesExternalEvents(preferring, allowing)
    }

    override fun headerProminence(prominence: Prominence): View {
        return super.headerProminence(prominence)
    }

    override fun help(text: String): View {
        return super.help(text)
    }

    override fun hidden(): View {
        return super.hidden()
    }

    /**
     * The gesture value type V is passed through unchanged along with the mask.
     */
    override fun <V> highPriorityGesture(gesture: Gesture<V>, mask: GestureMask): View {
        return super.highPriorityGesture(gesture, mask)
    }

    override fun hoverEffect(effect: HoverEffect, isEnabled: Boolean): View {
        return super.hoverEffect(effect, isEnabled)
    }

    override fun hoverEffectDisabled(disabled: Boolean): View {
        return super.hoverEffectDisabled(disabled)
    }

    override fun hueRotation(angle: Double): View {
        return super.hueRotation(angle)
    }

    override fun id(id: Any): View {
        return super.id(id)
    }

    /**
     * regions and edges are plain Ints and are forwarded without any range check.
     */
    override fun ignoresSafeArea(regions: Int, edges: Int): View {
        return super.ignoresSafeArea(regions, edges)
    }

    override fun imageScale(scale: Image.Scale): View {
        return super.imageScale(scale)
    }

    override fun inspector(isPresented: Binding<Boolean>, content: () -> View): View {
        return super.inspector(isPresented, content)
    }

    override fun inspectorColumnWidth(width: Double): View {
        return super.inspectorColumnWidth(width)
    }

    override fun interactionActivityTrackingTag(tagValue: String): View {
        return super.interactionActivityTrackingTag(tagValue)
    }

    override fun interactiveDismissDisabled(isDisabled: Boolean): View {
        return super.interactiveDismissDisabled(isDisabled)
    }

    override fun invalidatableContent(value: Boolean): View {
        return super.invalidatableContent(value)
    }

    override fun italic(isActive: Boolean): View {
        return super.italic(isActive)
    }

    override fun kerning(kerning: Double): View {
        return super.kerning(kerning)
    }

    override fun keyboardOptionsModifierView(modifier: (KeyboardOptions) -> KeyboardOptions): View {
        return super.keyboardOptionsModifierView(modifier)
    }

    override fun keyboardShortcut(key: KeyEquivalent?, modifiers: EventModifiers): View {
        return super.keyboardShortcut(key, modifiers)
    }

    override fun keyboardType(type: Int): View {
        return super.keyboardType(type)
    }

    override fun labelIconToTitleSpacing(spacing: Double): View {
        return super.labelIconToTitleSpacing(spacing)
    }

    override fun labelReservedIconWidth(width: Double): View {
        return super.labelReservedIconWidth(width)
    }

    override fun labelStyle(labelStyle: Int): View {
        return super.labelStyle(labelStyle)
    }

    override fun labeledContentStyle(style: LabeledContentStyle): View {
        return super.labeledContentStyle(style)
    }

    override fun labelsHidden(): View {
        return super.labelsHidden()
    }

    override fun layoutDirectionBehavior(behavior: LayoutDirectionBehavior): View {
        return super.layoutDirectionBehavior(behavior)
    }

    override fun layoutImplementationVersion(version: Int): View {
        return super.layoutImplementationVersion(version)
    }

    override fun layoutPriority(value: Double): View {
        return super.layoutPriority(value)
    }

    override fun lineHeight(lineHeight: Any): View {
        return super.lineHeight(lineHeight)
    }

    /**
     * reserve is forwarded together with limit, with no check on either value.
     */
    override fun lineLimit(limit: Int, reserve: Boolean): View {
        return super.lineLimit(limit, reserve)
    }

    override fun lineSpacing(lineSpacing: Double): View {
        return super.lineSpacing(lineSpacing)
    }

    override fun listItemTint(tint: Color): View {
        return super.listItemTint(tint)
    }

    override fun listRowBackground(view: View?): View {
        return super.listRowBackground(view)
    }

    override fun listRowInsets(insets: EdgeInsets): View {
        return super.listRowInsets(insets)
    }

    override fun listRowSeparator(visibility: Int, edges: Int): View {
        return super.listRowSeparator(visibility, edges)
    }

    override fun listRowSeparatorTint(color: Color, edges: VerticalEdge.Set): View {
        return super.listRowSeparatorTint(color, edges)
    }

    /**
     * A null spacing is passed to the default unchanged rather than replaced with a number.
     */
    override fun listRowSpacing(spacing: Double?): View {
        return super.listRowSpacing(spacing)
    }

    override fun listSectionIndexVisibility(visibility: Visibility): View {
        return super.listSectionIndexVisibility(visibility)
    }

    override fun listSectionSeparator(visibility: Visibility, edges: VerticalEdge.Set): View {
        return super.listSectionSeparator(visibility, edges)
    }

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
     * Both alignments are Strings here and reach the default exactly as given.
     */
    override fun mask(horizontalAlignment: String, verticalAlignment: String, mask: View): View {
        return super.mask(horizontalAlignment, verticalAlignment, mask)
    }

    override fun <ID> matchedGeometryEffect(id: Any, namespace: Any, properties: MatchedGeometryProperties, anchor: UnitPoint, isSource: Boolean): View {
        // ID has to be stated explicitly because no argument carries that type, so it cannot be
        // inferred.
        return super.matchedGeometryEffect<ID>(id, namespace, properties, anchor, isSource)
    }

    override fun material3BottomAppBar(options: @Composable (Material3BottomAppBarOptions) -> Material3BottomAppBarOptions): View {
        return super.material3BottomAppBar(options)
    }

    override fun material3Button(options: @Composable (Material3ButtonOptions) -> Material3ButtonOptions): View {
        return super.material3Button(options)
    }

    override fun material3ColorScheme(colorScheme: @Composable (ColorScheme, Boolean) -> ColorScheme): View {
        return super.material3ColorScheme(colorScheme)
    }

    override fun material3NavigationBar(options: @Composable (Material3NavigationBarOptions) -> Material3NavigationBarOptions): View {
        return super.material3NavigationBar(options)
    }

    override fun material3Ripple(options: @Composable (Material3RippleOptions) -> Material3RippleOptions): View {
        return super.material3Ripple(options)
    }

    override fun material3SegmentedButton(options: @Composable (Material3SegmentedButtonOptions) -> Material3SegmentedButtonOptions): View {
        return super.material3SegmentedButton(options)
    }

    override fun material3Text(options: @Composable (Material3TextOptions) -> Material3TextOptions): View {
        return super.material3Text(options)
    }

    override fun material3TextField(options: @Composable (Material3TextFieldOptions) -> Material3TextFieldOptions): View {
        return super.material3TextField(options)
    }

    override fun material3TopAppBar(options: @Composable (Material3TopAppBarOptions) -> Material3TopAppBarOptions): View {
        return super.material3TopAppBar(options)
    }

    override fun materialColorScheme(colorScheme: @Composable (ColorScheme, Boolean) -> ColorScheme): View {
        return super.materialColorScheme(colorScheme)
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

    override fun moveDisabled(disabled: Boolean): View {
        return super.moveDisabled(disabled)
    }

    override fun multilineTextAlignment(alignment: Int): View {
        return super.multilineTextAlignment(alignment)
    }

    override fun navigationBarBackButtonHidden(hidden: Boolean): View {
        return super.navigationBarBackButtonHidden(hidden)
    }

    override fun navigationBarTitleDisplayMode(mode: Int): View {
        return super.navigationBarTitleDisplayMode(mode)
    }

    /**
     * destinationKey is forwarded as given; this override never validates or looks it up.
     */
    override fun navigationDestination(destinationKey: String, destination: (Any) -> View): View {
        return super.navigationDestination(destinationKey, destination)
    }

    override fun navigationDestinationLayoutHints(destinationKey: String, title: Text?, priority: Int?): View {
        return super.navigationDestinationLayoutHints(destinationKey, title, priority)
    }

    override fun navigationDocument(url: URL): View {
        return super.navigationDocument(url)
    }

    override fun navigationSplitViewColumnWidth(ideal: Double): View {
        return super.navigationSplitViewColumnWidth(ideal)
    }

    override fun navigationSplitViewStyle(style: NavigationSplitViewStyle): View {
        return super.navigationSplitViewStyle(style)
    }

    override fun navigationStackLayoutHints(title: Text?, priority: Int?): View {
        return super.navigationStackLayoutHints(title, priority)
    }

    override fun navigationStackTransitions(transitions: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View {
        return super.navigationStackTransitions(transitions)
    }

    override fun navigationSubtitle(subtitle: String): View {
        return super.navigationSubtitle(subtitle)
    }

    override fun navigationTitle(title: String): View {
        return super.navigationTitle(title)
    }

    override fun offset(x: Double, y: Double): View {
        return super.offset(x, y)
    }

    /**
     * A null action is allowed and is forwarded as null.
     */
    override fun onAppear(action: (() -> Unit)?): View {
        return super.onAppear(action)
    }

    /**
     * Both the value and a possibly null action go to the default unchanged.
     */
    override fun <V> onChange(value: V, action: (() -> Unit)?): View {
        return super.onChange(value, action)
    }

    override fun onContinueUserActivity(activityType: String, action: (Any) -> Unit): View {
        return super.onContinueUserActivity(activityType, action)
    }

    override fun onContinuousHover(coordinateSpace: CoordinateSpaceProtocol, action: (HoverPhase) -> Unit): View {
        return super.onContinuousHover(coordinateSpace, action)
    }

    override fun onDisappear(action: (() -> Unit)?): View {
        return super.onDisappear(action)
    }

    override fun onDragSessionUpdated(action: (DragSession) -> Unit): View {
        return super.onDragSessionUpdated(action)
    }

    override fun onDropSessionUpdated(action: (DropSession) -> Unit): View {
        return super.onDropSessionUpdated(action)
    }

    /**
     * T is taken from transform, and type is passed as a KClass alongside it without any check
     * that the two agree.
     */
    override fun <T> onGeometryChange(type: KClass<*>, transform: (GeometryProxy) -> T, action: (T) -> Unit): View {
        return super.onGeometryChange(type, transform, action)
    }

    /**
     * Same as onGeometryChange, but no KClass argument is passed.
     */
    override fun <T> onGeometryChangeErased(transform: (GeometryProxy) -> T, action: (T) -> Unit): View {
        return super.onGeometryChangeErased(transform, action)
    }

    override fun onHover(action: (Boolean) -> Unit): View {
        return super.onHover(action)
    }

    override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, action: () -> Unit): View {
        return super.onLongPressGesture(minimumDuration, maximumDistance, action)
    }

    override fun onOpenURL(action: (URL) -> Unit): View {
        return super.onOpenURL(action)
    }

    override fun onOpenURLString(action: (String) -> Unit): View {
        return super.onOpenURLString(action)
    }

    /**
     * key, defaultValue and the reduce results are all typed Any. A mismatch between them is not
     * caught at compile time.
     */
    override fun onPreferenceChange(key: Any, defaultValue: Any, reduce: (Any, Any) -> Any, action: (Any) -> Unit): View {
        return super.onPreferenceChange(key, defaultValue, reduce, action)
    }

    /**
     * Output is tied to the publisher's first type argument, so action must accept exactly that
     * type.
     */
    override fun <P : Publisher<Output, *>, Output> onReceive(publisher: P, action: (Output) -> Unit): View {
        return super.onReceive(publisher, action)
    }

    override fun onSubmit(triggers: Int, action: () -> Unit): View {
        return super.onSubmit(triggers, action)
    }

    /**
     * count, coordinateSpace and a nullable name are forwarded as given; action receives two
     * Doubles.
     */
    override fun onTapGesture(count: Int, coordinateSpace: Int, name: Any?, action: (Double, Double) -> Unit): View {
        return super.onTapGesture(count, coordinateSpace, name, action)
    }

    override fun opacity(opacity: Double): View {
        return super.opacity(opacity)
    }

    override fun overlay(horizontalAlignment: String, verticalAlignment: String, overlay: View): View {
        return super.overlay(horizontalAlignment, verticalAlignment, overlay)
    }

    /**
     * All four insets are given separately and forwarded in the same order: top, leading, bottom,
     * trailing.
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
     * attachmentAnchor is typed Any and reaches the default unchecked, together with arrowEdge and
     * the content builder.
     */
    override fun popover_2(isPresented: Binding<Boolean>, attachmentAnchor: Any, arrowEdge: Edge, content: () -> View): View {
        return super.popover_2(isPresented, attachmentAnchor, arrowEdge, content)
    }

    override fun position(x: Double, y: Double): View {
        return super.position(x, y)
    }

    override fun preference(key: Any, value: Any): View {
        return super.preference(key, value)
    }

    /**
     * A null colorScheme is forwarded as null.
     */
    override fun preferredColorScheme(colorScheme: Int?): View {
        return super.preferredColorScheme(colorScheme)
    }
}
