package tetris.blitz.android

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import skip.foundation.URL
import skip.lib.Array
import skip.lib.Set
import skip.lib.Tuple3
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
import skip.ui.PresentationContentInteraction
import skip.ui.Prominence
import skip.ui.Shape
import skip.ui.Text
import skip.ui.UnitPoint
import skip.ui.VerticalEdge
import skip.ui.View
import skip.ui.ViewModifier
import skip.ui.Visibility

// Battle result alert holding the reward, opponent and action properties; the View modifier
// overrides forward to the default View methods.
private class BattleResultPreviewAlert(
  internal val opponent: BattlePlaceholderOpponent,
  internal val result: GameCenterBattleResultSummary,
  internal val rewardCoins: Int,
  internal val isRewardClaimed: Boolean,
  internal val isClaimingReward: Boolean,
  internal val rewardErrorMessage: String?,
  internal val isDownloadingReplay: Boolean,
  internal val onClaimReward: () -> Unit,
  internal val onWatchOpponentReplay: () -> Unit,
  internal val onDismiss: () -> Unit,
  internal val onLobby: () -> Unit,
  internal val onRematch: () -> Unit
): View {

  /**
   * Every override in this class returns the superclass result unchanged and adds no state of its
   * own. The twelve constructor values therefore never affect these modifiers, and editing one
   * override changes only that modifier.
   */
  override fun glassEffect(glass: Glass, shape: Shape, isEnabled: Boolean): View = super.glassEffect(glass, shape, isEnabled)

  override fun glassEffectID(id: Any?, `in`: Namespace.ID): View = super.glassEffectID(id, `in`)

  override fun glassEffectTransition(transition: GlassEffectTransition, isEnabled: Boolean): View = super.glassEffectTransition(transition, isEnabled)

  /**
   * Unlike glassEffectID above, the union id is non-null Any, so a null id cannot reach this
   * overload.
   */
  override fun glassEffectUnion(id: Any, namespace: Namespace.ID): View = super.glassEffectUnion(id, namespace)

  override fun grayscale(amount: Double): View = super.grayscale(amount)

  override fun handlesExternalEvents(`preferring`: Set<String>, allowing: Set<String>): View = super.handlesExternalEvents(`preferring`, allowing)

  override fun headerProminence(prominence: Prominence): View = super.headerProminence(prominence)

  override fun help(text: String): View = super.help(text)

  override fun hidden(): View = super.hidden()

  override fun <V : Any> highPriorityGesture(gesture: Gesture<V>, including: GestureMask): View = super.highPriorityGesture(gesture, including)

  override fun hoverEffect(effect: HoverEffect, isEnabled: Boolean): View = super.hoverEffect(effect, isEnabled)

  override fun hoverEffectDisabled(disabled: Boolean): View = super.hoverEffectDisabled(disabled)

  override fun hueRotation(angle: Double): View = super.hueRotation(angle)

  override fun id(id: Any?): View = super.id(id)

  /**
   * Both regions and edges are plain Ints. Swapping them would still compile but apply the values
   * to the wrong setting, so the forwarding order must match the declaration.
   */
  override fun ignoresSafeArea(regions: Int, edges: Int): View = super.ignoresSafeArea(regions, edges)

  override fun imageScale(scale: Image.Scale): View = super.imageScale(scale)

  override fun inspector(isPresented: Binding<Boolean>, content: () -> View): View = super.inspector(isPresented, content)

  override fun inspectorColumnWidth(width: Double): View = super.inspectorColumnWidth(width)

  override fun interactionActivityTrackingTag(tag: String): View = super.interactionActivityTrackingTag(tag)

  override fun interactiveDismissDisabled(isDisabled: Boolean): View = super.interactiveDismissDisabled(isDisabled)

  override fun invalidatableContent(invalidatable: Boolean): View = super.invalidatableContent(invalidatable)

  override fun italic(active: Boolean): View = super.italic(active)

  override fun kerning(value: Double): View = super.kerning(value)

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

  override fun layoutPriority(value: Double): View = super.layoutPriority(value)

  override fun lineHeight(value: Any?): View = super.lineHeight(value)

  override fun lineLimit(limit: Int, reservesVerticalSpace: Boolean): View = super.lineLimit(limit, reservesVerticalSpace)

  override fun lineSpacing(value: Double): View = super.lineSpacing(value)

  override fun listItemTint(color: Color): View = super.listItemTint(color)

  override fun listRowBackground(content: View): View = super.listRowBackground(content)

  override fun listRowInsets(insets: EdgeInsets): View = super.listRowInsets(insets)

  /**
   * Both visibility and edges are Ints, so they must keep their declared order.
   */
  override fun listRowSeparator(visibility: Int, edges: Int): View = super.listRowSeparator(visibility, edges)

  override fun listRowSeparatorTint(color: Color, edges: VerticalEdge.Set): View = super.listRowSeparatorTint(color, edges)

  override fun listRowSpacing(spacing: Double?): View = super.listRowSpacing(spacing)

  override fun listSectionIndexVisibility(visibility: Visibility): View = super.listSectionIndexVisibility(visibility)

  override fun listSectionSeparator(visibility: Visibility, edges: VerticalEdge.Set): View = super.listSectionSeparator(visibility, edges)

  override fun listSectionSeparatorTint(color: Color, edges: VerticalEdge.Set): View = super.listSectionSeparatorTint(color, edges)

  override fun listSectionSpacing(spacing: Double): View = super.listSectionSpacing(spacing)

  override fun listStyle(style: Int): View = super.listStyle(style)

  override fun luminanceToAlpha(): View = super.luminanceToAlpha()

  override fun mask(alignment: String, `in`: String, mask: View): View = super.mask(alignment, `in`, mask)

  /**
   * ID appears in no parameter, so Kotlin cannot infer it. It has to be passed explicitly to
   * super, and dropping the type argument would not compile.
   */
  override fun <ID> matchedGeometryEffect(id: Any, `in`: Any, properties: MatchedGeometryProperties, anchor: UnitPoint, isSource: Boolean): View = super.matchedGeometryEffect<ID>(id, `in`, properties, anchor, isSource)

  override fun material3BottomAppBar(options: @Composable (Material3BottomAppBarOptions) -> Material3BottomAppBarOptions): View = super.material3BottomAppBar(options)

  override fun material3Button(options: @Composable (Material3ButtonOptions) -> Material3ButtonOptions): View = super.material3Button(options)

  override fun material3ColorScheme(scheme: @Composable (ColorScheme, Boolean) -> ColorScheme): View = super.material3ColorScheme(scheme)

  override fun material3NavigationBar(options: @Composable (Material3NavigationBarOptions) -> Material3NavigationBarOptions): View = super.material3NavigationBar(options)

  override fun material3Ripple(options: @Composable (Material3RippleOptions) -> Material3RippleOptions): View = super.material3Ripple(options)

  override fun material3SegmentedButton(options: @Composable (Material3SegmentedButtonOptions) -> Material3SegmentedButtonOptions): View = super.material3SegmentedButton(options)

  override fun material3Text(options: @Composable (Material3TextOptions) -> Material3TextOptions): View = super.material3Text(options)

  override fun material3TextField(options: @Composable (Material3TextFieldOptions) -> Material3TextFieldOptions): View = super.material3TextField(options)

  override fun material3TopAppBar(options: @Composable (Material3TopAppBarOptions) -> Material3TopAppBarOptions): View = super.material3TopAppBar(options)

  override fun materialColorScheme(scheme: @Composable (ColorScheme, Boolean) -> ColorScheme): View = super.materialColorScheme(scheme)

  override fun menuActionDismissBehavior(behavior: Int): View = super.menuActionDismissBehavior(behavior)

  override fun menuIndicator(visibility: Visibility): View = super.menuIndicator(visibility)

  override fun menuOrder(order: Int): View = super.menuOrder(order)

  override fun menuStyle(style: Int): View = super.menuStyle(style)

  override fun minimumScaleFactor(factor: Double): View = super.minimumScaleFactor(factor)

  override fun modifier(modifier: ViewModifier): View = super.modifier(modifier)

  override fun monospaced(active: Boolean): View = super.monospaced(active)

  override fun monospacedDigit(): View = super.monospacedDigit()

  override fun moveDisabled(isDisabled: Boolean): View = super.moveDisabled(isDisabled)

  override fun multilineTextAlignment(alignment: Int): View = super.multilineTextAlignment(alignment)

  override fun navigationBarBackButtonHidden(hidesBackButton: Boolean): View = super.navigationBarBackButtonHidden(hidesBackButton)

  override fun navigationBarTitleDisplayMode(displayMode: Int): View = super.navigationBarTitleDisplayMode(displayMode)

  override fun navigationDestination(`for`: String, destination: (Any?) -> View): View = super.navigationDestination(`for`, destination)

  override fun navigationDestinationLayoutHints(kind: String, title: Text, level: Int?): View = super.navigationDestinationLayoutHints(kind, title, level)

  override fun navigationDocument(url: URL): View = super.navigationDocument(url)

  override fun navigationSplitViewColumnWidth(width: Double): View = super.navigationSplitViewColumnWidth(width)

  override fun navigationSplitViewStyle(style: NavigationSplitViewStyle): View = super.navigationSplitViewStyle(style)

  override fun navigationStackLayoutHints(title: Text, level: Int?): View = super.navigationStackLayoutHints(title, level)

  override fun navigationStackTransitions(options: (NavDisplayTransitionOptions) -> NavDisplayTransitionOptions): View = super.navigationStackTransitions(options)

  override fun navigationSubtitle(subtitle: String): View = super.navigationSubtitle(subtitle)

  override fun navigationTitle(title: String): View = super.navigationTitle(title)

  /**
   * Both x and y are Doubles and are forwarded in declared order. Swapping them compiles silently
   * and moves the view along the other axis.
   */
  override fun offset(x: Double, y: Double): View = super.offset(x, y)

  override fun onAppear(perform: () -> Unit): View = super.onAppear(perform)

  override fun <V : Any> onChange(of: V, perform: () -> Unit): View = super.onChange(of, perform)

  override fun onContinueUserActivity(activityType: String, perform: (Any?) -> Unit): View = super.onContinueUserActivity(activityType, perform)

  override fun onContinuousHover(coordinateSpace: CoordinateSpaceProtocol, perform: (HoverPhase) -> Unit): View = super.onContinuousHover(coordinateSpace, perform)

  override fun onDisappear(perform: () -> Unit): View = super.onDisappear(perform)

  override fun onDragSessionUpdated(action: (DragSession) -> Unit): View = super.onDragSessionUpdated(action)

  override fun onDropSessionUpdated(action: (DropSession) -> Unit): View = super.onDropSessionUpdated(action)

  /**
   * The KClass argument is forwarded alongside transform and action. onGeometryChangeErased below
   * is the same call without it.
   */
  override fun <T : Any> onGeometryChange(
        `for`: kotlin.reflect.KClass<*>,
        transform: (GeometryProxy) -> T,
        action: (T) -> Unit
    ): View = super.onGeometryChange(`for`, transform, action)

  override fun <T : Any> onGeometryChangeErased(
        transform: (GeometryProxy) -> T,
        action: (T) -> Unit
    ): View = super.onGeometryChangeErased(transform, action)

  override fun onHover(perform: (Boolean) -> Unit): View = super.onHover(perform)

  /**
   * minimumDuration and maximumDistance are both Doubles. Their order must match the parent
   * signature, because a swap would not be caught at compile time.
   */
  override fun onLongPressGesture(minimumDuration: Double, maximumDistance: Double, perform: () -> Unit): View = super.onLongPressGesture(minimumDuration, maximumDistance, perform)

  override fun onOpenURL(perform: (URL) -> Unit): View = super.onOpenURL(perform)

  override fun onOpenURLString(perform: (String) -> Unit): View = super.onOpenURLString(perform)

  /**
   * combine may be null and is handed to super as is. This override never substitutes a default
   * merge function.
   */
  override fun onPreferenceChange(
        key: Any,
        defaultValue: Any,
        combine: ((Any, Any) -> Any)?,
        perform: (Any) -> Unit
    ): View = super.onPreferenceChange(key, defaultValue, combine, perform)

  /**
   * Output is bound to the publisher type P, so perform receives exactly the type P emits.
   */
  override fun <P : Publisher<Output, *>, Output> onReceive(publisher: P, perform: (Output) -> Unit): View = super.onReceive(publisher, perform)

  override fun onSubmit(of: Int, action: () -> Unit): View = super.onSubmit(of, action)

  /**
   * The parameter is declared with backticks as `including` but passed as plain including.
   * Backticks only quote an identifier, so both spellings name the same parameter.
   */
  override fun onTapGesture(count: Int, `including`: Int, coordinateSpace: Any?, perform: (Double, Double) -> Unit): View = super.onTapGesture(count, including, coordinateSpace, perform)

  /**
   * The leading underscore keeps the parameter name distinct from the method name opacity. The
   * value is passed on untouched.
   */
  override fun opacity(_opacity: Double): View = super.opacity(_opacity)

  override fun overlay(alignment: String, `in`: String, content: View): View = super.overlay(alignment, `in`, content)

  /**
   * All four insets are Doubles, in the order top, leading, bottom, trailing. Reordering them
   * compiles but pads the wrong edges.
   */
  override fun padding(top: Double, leading: Double, bottom: Double, trailing: Double): View = super.padding(top, leading, bottom, trailing)

  override fun persistentSystemOverlays(visibility: Visibility): View = super.persistentSystemOverlays(visibility)

  override fun pickerStyle(style: Int): View = super.pickerStyle(style)

  /**
   * The override keyword ties this to the parent's popover_2. Renaming the suffix would make it
   * stop compiling rather than quietly add a new method.
   */
  override fun popover_2(
        isPresented: Binding<Boolean>,
        attachmentAnchor: Any,
        arrowEdge: Edge,
        content: () -> View
    ): View = super.popover_2(isPresented, attachmentAnchor, arrowEdge, content)

  /**
   * As with offset, x and y are both Doubles and must stay in declared order.
   */
  override fun position(x: Double, y: Double): View = super.position(x, y)

  override fun preference(key: Any, value: Any): View = super.preference(key, value)

  override fun preferredColorScheme(colorScheme: Int?): View = super.preferredColorScheme(colorScheme)

  override fun presentationBackground(alignment: Alignment, content: () -> View): View = super.presentationBackground(alignment, content)

  override fun presentationBackgroundInteraction(interaction: PresentationBackgroundInteraction): View = super.presentationBackgroundInteraction(interaction)

  override fun presentationCompactAdaptation(adaptation: PresentationAdaptation): View = super.presentationCompactAdaptation(adaptation)

  override fun presentationContentInteraction(interaction: PresentationContentInteraction): View = super.presentationContentInteraction(interaction)

  override fun presentationCornerRadius(cornerRadius: Double?): View = super.presentationCornerRadius(cornerRadius)

  /**
   * values holds Ints and largestUndimmed holds Doubles, so their types keep them from being
   * swapped by mistake.
   */
  override fun presentationDetents(values: Array<Int>, largestUndimmed: Array<Double>): View = super.presentationDetents(values, largestUndimmed)

  override fun presentationDragIndicator(visibility: Int): View = super.presentationDragIndicator(visibility)

  override fun privacySensitive(sensitive: Boolean): View = super.privacySensitive(sensitive)

  override fun progressViewStyle(style: Int): View = super.progressViewStyle(style)

  override fun projectionEffect(transform: Any): View = super.projectionEffect(transform)

  override fun redacted(reason: Int): View = super.redacted(reason)

  /**
   * action is a suspend function and is not invoked in this class, so no coroutine scope is needed
   * here.
   */
  override fun refreshable(action: suspend () -> Unit): View = super.refreshable(action)

  override fun renameAction(action: Any?): View = super.renameAction(action)

  override fun replaceDisabled(isDisabled: Boolean): View = super.replaceDisabled(isDisabled)

  /**
   * The three anchor coordinates and perspective are all Doubles. They are forwarded in declared
   * order, and swapping any two would compile but change the effect.
   */
  override fun rotation3DEffect(
        angle: Double,
        axis: Tuple3<Double, Double, Double>,
        anchorX: Double,
        anchorY: Double,
        anchorZ: Double,
        perspective: Double
    ): View = super.rotation3DEffect(angle, axis, anchorX, anchorY, anchorZ, perspective)

  override fun rotationEffect(angle: Double, anchorX: Double, anchorY: Double): View = super.rotationEffect(angle, anchorX, anchorY)

}
