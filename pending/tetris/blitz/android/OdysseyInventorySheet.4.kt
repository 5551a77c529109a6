/*
 * Presents an inventory sheet for an Odyssey run by wrapping one layout view and routing its
 * callbacks to two handlers passed in by the owner. The run state is not stored here: every read
 * goes through the Bindable, so the owner keeps the data and the sheet always sees its current
 * value. body builds the layout with that state and a tap-count wrapper made from the run's
 * tapCounts. Rotate, slot-toggle, card-tap and overlay-hide events all call onChanged, while the
 * failure and back events call onClose. The many View overrides only forward to the default
 * implementations, and the last two fields are the bookkeeping MutableStruct requires.
 */
package tetris.blitz.android

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Modifier

import kotlin.reflect.KClass

import skip.foundation.LocalizedStringResource
import skip.foundation.URL
import skip.foundation.UserDefaults
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.Result
import skip.lib.Set
import skip.ui.AccessibilityTextContentType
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
import skip.ui.DynamicTypeSize
import skip.ui.Edge
import skip.ui.EnvironmentSupport
import skip.ui.EventModifiers
import skip.ui.FillStyle
import skip.ui.Font
import skip.ui.FormStyle
import skip.ui.Gesture
import skip.ui.GestureMask
import skip.ui.Glass
import skip.ui.GlassEffectTransition
import skip.ui.HoverEffect
import skip.ui.Image
import skip.ui.KeyEquivalent
import skip.ui.LabeledContentStyle
import skip.ui.LayoutDirectionBehavior
import skip.ui.NamedCoordinateSpace
import skip.ui.Namespace
import skip.ui.Prominence
import skip.ui.Renderable
import skip.ui.Shape
import skip.ui.ShapeStyle
import skip.ui.TabCustomizationBehavior
import skip.ui.View
import skip.ui.Visibility

/**
 * The three constructor parameters are vars, so the owner can replace the handlers or the binding
 * after construction. Because the closures in body read these properties when they run, a replaced
 * handler takes effect even for closures created earlier. _run is the only link to the game data,
 * so any change the owner makes through the binding shows up the next time body reads run.
 */
internal class OdysseyInventorySheet(internal var onChanged: () -> Unit, internal var onClose: () -> Unit, internal var _run: Bindable<OdysseyRunState>): View, MutableStruct {
    /**
     * There is no backing field: each read goes through _run.wrappedValue. A body pass therefore
     * uses whatever the binding holds at that moment, and no stale snapshot stays in the sheet
     * between passes.
     */
    internal val run: OdysseyRunState
        get() = _run.wrappedValue
    /**
     * This override and the plain modifier overrides that follow pass their arguments unchanged to
     * the View default and return its result. Nothing in this class changes the modifier
     * behaviour, so a call on the sheet acts exactly as it would on any other View.
     */
    override fun accessibilityTextContentType(type: AccessibilityTextContentType?): View {
        return super.accessibilityTextContentType(type)
    }
    override fun accessibilityValue(label: String): View {
        return super.accessibilityValue(label)
    }
    override fun accessibilityZoomAction(action: ((AccessibilityZoomGestureAction?) -> Unit)?): View {
        return super.accessibilityZoomAction(action)
    }
    /**
     * The generic presenting value and its actions closure go to the default unchanged, so T is
     * fixed by the caller and never narrowed here.
     */
    override fun <T> alert(title: String, isPresented: Binding<Boolean?>?, presenting: T?, actions: (T) -> View): View {
        return super.alert(title, isPresented, presenting, actions)
    }
    override fun allowedDynamicRange(range: Image.DynamicRange?): View {
        return super.allowedDynamicRange(range)
    }
    override fun allowsHitTesting(enabled: Boolean): View {
        return super.allowsHitTesting(enabled)
    }
    override fun allowsTightening(enabled: Boolean): View {
        return super.allowsTightening(enabled)
    }
    override fun androidVerticalOverscrollPullDown(enabled: Boolean, onPull: ((Double) -> Unit)?, onRelease: (() -> Unit)?): View {
        return super.androidVerticalOverscrollPullDown(enabled, onPull, onRelease)
    }
    override fun animation(animation: Animation?): View {
        return super.animation(animation)
    }
    /**
     * The modifier arrives as Any and goes to the default without a type check, so any conversion
     * or rejection happens in the default implementation.
     */
    override fun applyContentModifier(modifier: Any): View {
        return super.applyContentModifier(modifier)
    }
    /**
     * The sheet produces a Renderable only through the default path; body below is where its
     * content is defined.
     */
    override fun asRenderable(): Renderable {
        return super.asRenderable()
    }
    override fun aspectRatio(ratio: Double?, contentMode: Int): View {
        return super.aspectRatio(ratio, contentMode)
    }
    override fun autocorrectionDisabled(disable: Boolean): View {
        return super.autocorrectionDisabled(disable)
    }
    override fun backDismissDisabled(disabled: Boolean): View {
        return super.backDismissDisabled(disabled)
    }
    override fun background(first: String, second: String, content: View): View {
        return super.background(first, second, content)
    }
    override fun backgroundStyle(style: ShapeStyle?): View {
        return super.backgroundStyle(style)
    }
    override fun badge(count: Int): View {
        return super.badge(count)
    }
    override fun badgeProminence(prominence: Int): View {
        return super.badgeProminence(prominence)
    }
    override fun baselineOffset(offset: Double): View {
        return super.baselineOffset(offset)
    }
    override fun blendMode(mode: Int): View {
        return super.blendMode(mode)
    }
    override fun blur(radius: Double, opaque: Boolean): View {
        return super.blur(radius, opaque)
    }
    /**
     * Returns one ComposeBuilder whose closure runs when the view is composed, not when body is
     * called. Each pass reads run afresh and wraps run.tapCounts in a new PersistentSetTapCounts,
     * so the layout always gets the current set. Four events map to onChanged and two to onClose.
     * For example, a card tap with any argument calls only onChanged and leaves the sheet open. A
     * failure with any argument calls only onClose. The values passed to onTapCard and onFail are
     * discarded, so neither handler learns which card was tapped or why the run failed.
     */
    override fun body(): View {
        // The composectx given to the closure goes straight to the layout's Compose call, so the
        // layout draws into the same composition context as this sheet.
        return ComposeBuilder { composectx: ComposeContext ->
            OdysseyInventorySheetLayout(run = run, tapCounts = PersistentSetTapCounts(storage = run.tapCounts), onRotate = { this.onChanged() }, onToggleSlot = { this.onChanged() }, onTapCard = { _ ->
                this.onChanged()
            }, onHideOverlay = {
                this.onChanged()
            }, onFail = { _ -> this.onClose() }, onBack = { this.onClose() }).Compose(composectx)
            // Success is reported right after the layout is composed, and this closure has no
            // failure path. Any problem inside the layout therefore cannot change this result.
            ComposeResult.ok
        }
    }
    override fun bold(isActive: Boolean): View {
        return super.bold(isActive)
    }
    override fun border(content: ShapeStyle, width: Double): View {
        return super.border(content, width)
    }
    override fun bridgedGesture(gesture: Any, including: Boolean): View {
        return super.bridgedGesture(gesture, including)
    }
    override fun bridgedSimultaneousGesture(gesture: Any, including: Boolean): View {
        return super.bridgedSimultaneousGesture(gesture, including)
    }
    override fun bridgedStrikethrough(active: Boolean): View {
        return super.bridgedStrikethrough(active)
    }
    override fun bridgedTextCase(textCase: Int?): View {
        return super.bridgedTextCase(textCase)
    }
    override fun bridgedUnderline(active: Boolean): View {
        return super.bridgedUnderline(active)
    }
    override fun brightness(amount: Double): View {
        return super.brightness(amount)
    }
    override fun buttonBorderShape(shape: Any?): View {
        return super.buttonBorderShape(shape)
    }
    override fun buttonRepeatBehavior(behavior: ButtonRepeatBehavior?): View {
        return super.buttonRepeatBehavior(behavior)
    }
    override fun buttonSizing(sizing: ButtonSizing?): View {
        return super.buttonSizing(sizing)
    }
    override fun buttonStyle(style: Int): View {
        return super.buttonStyle(style)
    }
    override fun clipShape(shape: Shape?, style: FillStyle): View {
        return super.clipShape(shape, style)
    }
    override fun clipped(isEnabled: Boolean): View {
        return super.clipped(isEnabled)
    }
    override fun colorInvert(): View {
        return super.colorInvert()
    }
    override fun colorMultiply(color: Color): View {
        return super.colorMultiply(color)
    }
    override fun colorScheme(colorScheme: Int): View {
        return super.colorScheme(colorScheme)
    }
    /**
     * A null block goes to the default as null, so the sheet adds no Compose Modifier of its own.
     */
    override fun composeModifier(block: ((Modifier) -> Modifier)?): View {
        return super.composeModifier(block)
    }
    override fun compositingGroup(): View {
        return super.compositingGroup()
    }
    override fun <T> confirmationDialog(title: String, isPresented: Binding<Boolean?>?, titleVisibility: Visibility, presenting: T?, actions: (T) -> View): View {
        return super.confirmationDialog(title, isPresented, titleVisibility, presenting, actions)
    }
    override fun containerBackground(placement: ContainerBackgroundPlacement?, alignment: Alignment, content: () -> View): View {
        return super.containerBackground(placement, alignment, content)
    }
    override fun containerRelativeFrame(axes: Axis.Set, count: Int, span: Int, spacing: Double, alignment: Alignment): View {
        return super.containerRelativeFrame(axes, count, span, spacing, alignment)
    }
    /**
     * The type argument T is passed on explicitly because the default cannot infer it from the
     * shape alone.
     */
    override fun <T> containerShape(shape: Shape?): View {
        return super.containerShape<T>(shape)
    }
    override fun contentMargins(length: Double, placement: ContentMarginPlacement?): View {
        return super.contentMargins(length, placement)
    }
    override fun contentShape(kinds: ContentShapeKinds, shape: Shape?, eoFill: Boolean): View {
        return super.contentShape(kinds, shape, eoFill)
    }
    override fun contentTransition(transition: Any): View {
        return super.contentTransition(transition)
    }
    override fun contextMenu(menuItems: () -> View?): View {
        return super.contextMenu(menuItems)
    }
    override fun contrast(amount: Double): View {
        return super.contrast(amount)
    }
    override fun controlGroupStyle(style: ControlGroupStyle): View {
        return super.controlGroupStyle(style)
    }
    override fun controlSize(size: ControlSize): View {
        return super.controlSize(size)
    }
    override fun coordinateSpace(name: NamedCoordinateSpace?): View {
        return super.coordinateSpace(name)
    }
    override fun cornerRadius(radius: Double, antialiased: Boolean): View {
        return super.cornerRadius(radius, antialiased)
    }
    /**
     * The vararg placements are spread with * so the default receives each placement as its own
     * element. Passing the array without the spread would not match the vararg parameter.
     */
    override fun customizationBehavior(visibility: TabCustomizationBehavior, vararg placements: AdaptableTabBarPlacement): View {
        return super.customizationBehavior(visibility, *placements)
    }
    override fun customizationID(id: String): View {
        return super.customizationID(id)
    }
    override fun datePickerStyle(style: Int): View {
        return super.datePickerStyle(style)
    }
    override fun defaultAdaptableTabBarPlacement(placement: AdaptableTabBarPlacement): View {
        return super.defaultAdaptableTabBarPlacement(placement)
    }
    override fun defaultAppStorage(store: UserDefaults): View {
        return super.defaultAppStorage(store)
    }
    override fun defaultHoverEffect(effect: HoverEffect): View {
        return super.defaultHoverEffect(effect)
    }
    /**
     * The placements are spread the same way as in customizationBehavior, so both tab-bar
     * overrides hand their lists on in the same form.
     */
    override fun defaultVisibility(visibility: Visibility, vararg placements: AdaptableTabBarPlacement): View {
        return super.defaultVisibility(visibility, *placements)
    }
    override fun defersSystemGestures(edges: Edge.Set): View {
        return super.defersSystemGestures(edges)
    }
    override fun deleteDisabled(isDisabled: Boolean): View {
        return super.deleteDisabled(isDisabled)
    }
    override fun dialogSuppression(title: String, isPresented: Binding<Boolean?>?): View {
        return super.dialogSuppression(title, isPresented)
    }
    override fun dialogSuppressionToggle(title: LocalizedStringResource, isSuppressed: Binding<Boolean?>?): View {
        return super.dialogSuppressionToggle(title, isSuppressed)
    }
    /**
     * Mutation notices from MutableStruct go only to the default, so the sheet adds no reaction of
     * its own when its fields change.
     */
    override fun didmutate() {
        super.didmutate()
    }
    override fun disabled(disabled: Boolean): View {
        return super.disabled(disabled)
    }
    override fun disclosureGroupStyle(style: DisclosureGroupStyle?): View {
        return super.disclosureGroupStyle(style)
    }
    override fun dragConfiguration(configuration: DragConfiguration): View {
        return super.dragConfiguration(configuration)
    }
    /**
     * The itemID and payload closures and the optional selection go to the default untouched, so
     * drag identity is decided entirely by the caller's closures.
     */
    override fun dragContainer(type: KClass<*>, itemID: (Any) -> Any, namespace: Namespace.ID?, selection: Any?, payload: (Any) -> Any): View {
        return super.dragContainer(type, itemID, namespace, selection, payload)
    }
    override fun draggable(type: KClass<*>, item: Any?, payload: (Any) -> Any): View {
        return super.draggable(type, item, payload)
    }
    override fun drawingGroup(): View {
        return super.drawingGroup()
    }
    override fun dropConfiguration(configuration: (DropSession?) -> DropConfiguration): View {
        return super.dropConfiguration(configuration)
    }
    /**
     * The drop action is handed on with isEnabled, so whether drops are accepted depends only on
     * the caller's flag and the default.
     */
    override fun dropDestination(type: KClass<*>, isEnabled: Boolean, action: (Array<Any>, DropSession) -> Unit): View {
        return super.dropDestination(type, isEnabled, action)
    }
    override fun dynamicTypeSize(range: ClosedRange<DynamicTypeSize>): View {
        return super.dynamicTypeSize(range)
    }
    override fun environment(keyPath: String, value: EnvironmentSupport?): View {
        return super.environment(keyPath, value)
    }
    /**
     * The parameter is escaped with backticks because object is a Kotlin keyword. The environment
     * object is forwarded as given.
     */
    override fun environmentObject(`object`: Any): View {
        return super.environmentObject(`object`)
    }
    override fun equatable(): View {
        return super.equatable()
    }
    /**
     * The completion receives a Result holding a URL or a skip.lib.Error, and its delivery is left
     * entirely to the default.
     */
    override fun fileMover(isPresented: Binding<Boolean?>?, file: URL?, onCompletion: (Result<URL, skip.lib.Error>) -> Unit): View {
        return super.fileMover(isPresented, file, onCompletion)
    }
    override fun findDisabled(disabled: Boolean): View {
        return super.findDisabled(disabled)
    }
    override fun findNavigator(isPresented: Binding<Boolean?>?): View {
        return super.findNavigator(isPresented)
    }
    override fun fixedSize(): View {
        return super.fixedSize()
    }
    override fun flipsForRightToLeftLayoutDirection(enabled: Boolean): View {
        return super.flipsForRightToLeftLayoutDirection(enabled)
    }
    override fun focused(condition: Binding<Boolean?>?): View {
        return super.focused(condition)
    }
    /**
     * Focus state is passed as a getter and setter pair together with the value that counts as
     * focused. The sheet keeps no focus state of its own.
     */
    override fun focusedBool(getValue: () -> Boolean, setValue: (Boolean) -> Unit, equals: Boolean): View {
        return super.focusedBool(getValue, setValue, equals)
    }
    override fun focusedHashable(getValue: () -> Any?, setValue: (Any?) -> Unit, equals: Any): View {
        return super.focusedHashable(getValue, setValue, equals)
    }
    override fun font(value: Font?): View {
        return super.font(value)
    }
    override fun fontDesign(design: Int?): View {
        return super.fontDesign(design)
    }
    override fun fontWeight(weight: Int?): View {
        return super.fontWeight(weight)
    }
    override fun fontWidth(width: Font.Width?): View {
        return super.fontWidth(width)
    }
    override fun foregroundColor(color: Color): View {
        return super.foregroundColor(color)
    }
    override fun foregroundStyle(style: ShapeStyle?): View {
        return super.foregroundStyle(style)
    }
    override fun formStyle(style: FormStyle): View {
        return super.formStyle(style)
    }
    /**
     * Every dimension is optional and the alignments are strings, and all of them go to the
     * default as given. A null dimension is passed as null and is not replaced with zero here.
     */
    override fun frame(minWidth: Double?, idealWidth: Double?, maxWidth: Double?, minHeight: Double?, idealHeight: Double?, maxHeight: Double?, horizontalAlignment: String, verticalAlignment: String): View {
        return super.frame(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, horizontalAlignment, verticalAlignment)
    }
    /**
     * Presentation is driven by an isPresented getter and a setPresented setter instead of a
     * Binding. The optional onDismiss goes through as it is, including null.
     */
    override fun fullScreenCover(isPresented: () -> Boolean, setPresented: (Boolean) -> Unit, onDismiss: (() -> Unit)?, content: View): View {
        return super.fullScreenCover(isPresented, setPresented, onDismiss, content)
    }
    override fun <V> gesture(gesture: Gesture<V>, including: GestureMask): View {
        return super.gesture(gesture, including)
    }
    /**
     * The shape parameter is written `in` with backticks because in is a Kotlin keyword. It is
     * forwarded with the glass value and the enabled flag.
     */
    override fun glassEffect(glass: Glass?, `in`: Shape?, isEnabled: Boolean): View {
        return super.glassEffect(glass, `in`, isEnabled)
    }
    override fun glassEffectID(id: Any, `in`: Namespace.ID?): View {
        return super.glassEffectID(id, `in`)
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
    /**
     * Both string sets go to the default unchanged, and an empty set is passed as empty.
     */
    override fun handlesExternalEvents(preferring: Set<String>, allowing: Set<String>): View {
        return super.handlesExternalEvents(preferring, allowing)
    }
    override fun headerProminence(prominence: Prominence?): View {
        return super.headerProminence(prominence)
    }
    override fun help(text: String): View {
        return super.help(text)
    }
    override fun hidden(): View {
        return super.hidden()
    }
    override fun <V> highPriorityGesture(gesture: Gesture<V>, including: GestureMask): View {
        return super.highPriorityGesture(gesture, including)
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
    override fun ignoresSafeArea(regions: Int, edges: Int): View {
        return super.ignoresSafeArea(regions, edges)
    }
    override fun imageScale(scale: Image.Scale?): View {
        return super.imageScale(scale)
    }
    /**
     * The content closure is not called here but is handed on with the presentation binding, so
     * the inspector content is built only when the default asks for it.
     */
    override fun inspector(isPresented: Binding<Boolean?>?, content: () -> View): View {
        return super.inspector(isPresented, content)
    }
    override fun inspectorColumnWidth(width: Double): View {
        return super.inspectorColumnWidth(width)
    }
    override fun interactionActivityTrackingTag(tagName: String): View {
        return super.interactionActivityTrackingTag(tagName)
    }
    override fun interactiveDismissDisabled(isDisabled: Boolean): View {
        return super.interactiveDismissDisabled(isDisabled)
    }
    override fun invalidatableContent(invalidatable: Boolean): View {
        return super.invalidatableContent(invalidatable)
    }
    override fun italic(active: Boolean): View {
        return super.italic(active)
    }
    override fun kerning(kerning: Double): View {
        return super.kerning(kerning)
    }
    /**
     * The apply closure may return null, and that null goes to the default, which decides what it
     * means for the keyboard options.
     */
    override fun keyboardOptionsModifierView(apply: (KeyboardOptions) -> KeyboardOptions?): View {
        return super.keyboardOptionsModifierView(apply)
    }
    override fun keyboardShortcut(key: KeyEquivalent, modifiers: EventModifiers): View {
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
    override fun labelStyle(style: Int): View {
        return super.labelStyle(style)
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
    override fun lineHeight(height: Any): View {
        return super.lineHeight(height)
    }
    /**
     * The line limit and reservesSpace go through together, so a caller that sets one keeps the
     * other exactly as passed.
     */
    override fun lineLimit(limit: Int, reservesSpace: Boolean): View {
        return super.lineLimit(limit, reservesSpace)
    }
    override fun lineSpacing(lineSpacing: Double): View {
        return super.lineSpacing(lineSpacing)
    }
    override fun listItemTint(tint: Color): View {
        return super.listItemTint(tint)
    }
    /**
     * This callback slot is required by MutableStruct and starts as null, so nothing is notified
     * until the framework assigns a callback.
     */
    override var supdate: ((Any) -> Unit)? = null
    /**
     * This counter is also required by MutableStruct and starts at zero. The class never changes
     * it directly.
     */
    override var smutatingcount = 0
}
