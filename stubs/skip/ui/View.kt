// Stand-in for Skip's skip.ui (SwiftUI on Compose): View and its modifiers, composed into the stand-in tree.
package skip.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.Modifier
import kotlin.reflect.KClass
import skip.foundation.LocalizedStringResource
import skip.lib.Array
import skip.lib.CGPoint
import skip.lib.Set
import skip.lib.TaskPriority
import skip.model.Publisher

class ComposeResult private constructor() {
    companion object {
        val ok = ComposeResult()
    }
}

/** What a View evaluates to: something that adds itself to the tree. */
interface Renderable {
    fun Render(context: ComposeContext)
}

class ComposeContext(val modifier: Modifier = Modifier) {
    val stateSaver: Saver<Any?, Any> = IdentitySaver

    fun content(modifier: Modifier = Modifier): ComposeContext = ComposeContext(modifier)

    private object IdentitySaver : Saver<Any?, Any> {
        override fun save(value: Any?): Any? = value
        override fun restore(value: Any): Any? = value
    }
}

interface View : KeptModifiers {
    fun body(): View = EmptyView()

    override fun keep(name: String, vararg values: Any?): View = style(name, values.toList())

    /** Composes this view at the current place: its own group, then what it evaluates to. */
    fun Compose(context: ComposeContext): ComposeResult {
        inGroup(this) {
            ComposeContent(context)
            _ComposeContent(context)
            Evaluate(context, 0).forEach { it.Render(context) }
        }
        return ComposeResult.ok
    }

    /** The compiled form of [Compose], with the composer and its change flags. */
    fun Compose(context: ComposeContext, composer: Composer, flags: Int): ComposeResult = Compose(context)

    /** Runs in the view's place before it evaluates: where a view restores its remembered state. */
    fun ComposeContent(context: ComposeContext) {}
    fun _ComposeContent(context: ComposeContext) {}

    fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> = body().Evaluate(context, options)

    fun asRenderable(): Renderable = this as? Renderable ?: object : Renderable {
        override fun Render(context: ComposeContext) { this@View.Compose(context) }
    }

    // Styling: the values are kept on the nodes the view adds.
    fun frame(width: Double? = null, height: Double? = null, alignment: Alignment = Alignment.center): View =
        style("frame", listOf(width, height, alignment)).sized(width, height)
    /**
     * Records the bounds only and leaves the offered space as it is, unlike SwiftUI, where a
     * flexible frame changes the size its content is offered.
     */
    fun frame(minWidth: Double? = null, idealWidth: Double? = null, maxWidth: Double? = null, minHeight: Double? = null, idealHeight: Double? = null, maxHeight: Double? = null, alignment: Alignment = Alignment.center): View =
        style("frame", listOf(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment))
    fun padding(edges: Edge.Set = Edge.Set.all, length: Double? = null): View = style("padding", listOf(edges, length))
    fun padding(length: Double): View = style("padding", length)
    fun padding(insets: EdgeInsets): View = style("padding", insets)
    fun font(font: Font?): View = style("font", font)
    fun foregroundStyle(style: ShapeStyle): View = style("foregroundStyle", style)
    fun foregroundColor(color: Color): View = style("foregroundColor", color)
    fun opacity(opacity: Double): View = style("opacity", opacity)
    fun zIndex(zIndex: Double): View = style("zIndex", zIndex)
    fun shadow(color: Color = Color.black.opacity(0.33), radius: Double, x: Double = 0.0, y: Double = 0.0): View =
        style("shadow", listOf(color, radius, x, y))
    fun lineLimit(number: Int?): View = style("lineLimit", number)
    fun minimumScaleFactor(factor: Double): View = style("minimumScaleFactor", factor)
    fun multilineTextAlignment(alignment: TextAlignment): View = style("multilineTextAlignment", alignment)
    fun fixedSize(horizontal: Boolean = true, vertical: Boolean = true): View = style("fixedSize", listOf(horizontal, vertical))
    fun lineSpacing(lineSpacing: Double): View = style("lineSpacing", lineSpacing)
    fun offset(x: Double = 0.0, y: Double = 0.0): View = style("offset", listOf(x, y))
    fun position(x: Double = 0.0, y: Double = 0.0): View = style("position", listOf(x, y))
    fun scaleEffect(scale: Double, anchor: UnitPoint = UnitPoint(0.5, 0.5)): View = style("scaleEffect", listOf(scale, scale, anchor))
    fun scaleEffect(x: Double = 1.0, y: Double = 1.0, anchor: UnitPoint = UnitPoint(0.5, 0.5)): View = style("scaleEffect", listOf(x, y, anchor))
    fun brightness(amount: Double): View = style("brightness", amount)
    /**
     * The opaque flag is ignored and nothing is blurred; only the radius is recorded.
     */
    fun blur(radius: Double, opaque: Boolean = false): View = style("blur", radius)
    fun clipShape(shape: Shape, style: FillStyle = FillStyle()): View = style("clipShape", shape)
    fun clipped(antialiased: Boolean = false): View = style("clipped", true)
    /**
     * Only recorded: unlike SwiftUI, the shape does not change the area that accepts taps, and
     * eoFill is ignored.
     */
    fun contentShape(shape: Shape, eoFill: Boolean = false): View = style("contentShape", shape)
    /**
     * The regions argument is ignored; only the edges are recorded.
     */
    fun ignoresSafeArea(regions: SafeAreaRegions = SafeAreaRegions(7), edges: Edge.Set = Edge.Set.all): View = style("ignoresSafeArea", edges)
    fun transition(t: AnyTransition): View = style("transition", t)
    fun buttonStyle(style: ButtonStyle): View = style("buttonStyle", style)
    fun saturation(amount: Double): View = style("saturation", amount)
    fun hueRotation(angle: Angle): View = style("hueRotation", angle)
    fun toolbar(visibility: Visibility): View = style("toolbar", visibility)
    /**
     * The bars argument is ignored here and in the three overloads below, and this visibility goes
     * under the same key as toolbar(visibility).
     */
    fun _toolbarVisibility(visibility: Visibility, bars: Array<ToolbarPlacement>): View = style("toolbar", visibility)
    fun _toolbarBackground(backgroundStyle: ShapeStyle, bars: Array<ToolbarPlacement>): View = style("toolbarBackground", backgroundStyle)
    fun _toolbarBackgroundVisibility(visibility: Visibility, bars: Array<ToolbarPlacement>): View = style("toolbarBackgroundVisibility", visibility)
    fun _toolbarColorScheme(colorScheme: ColorScheme, bars: Array<ToolbarPlacement>): View = style("toolbarColorScheme", colorScheme)
    fun navigationTitle(title: LocalizedStringKey): View = style("navigationTitle", title.string)
    fun navigationTitle(title: String): View = style("navigationTitle", title)
    /**
     * Only recorded: sheets here have no size, so no detent changes what is composed.
     */
    fun presentationDetents(detents: Set<PresentationDetent>): View = style("presentationDetents", detents)
    fun tracking(tracking: Double): View = style("tracking", tracking)
    fun monospacedDigit(): View = style("monospacedDigit", true)
    fun fontWeight(weight: Font.Weight?): View = style("fontWeight", weight)
    fun scaledToFit(): View = style("contentMode", "fit")
    fun scaledToFill(): View = style("contentMode", "fill")
    /**
     * The axes are ignored.
     */
    fun scrollIndicators(visibility: ScrollIndicatorVisibility, axes: Axis.Set = Axis.Set(3)): View = style("scrollIndicators", visibility)
    fun navigationBarBackButtonHidden(hidesBackButton: Boolean = true): View = style("navigationBarBackButtonHidden", hidesBackButton)
    fun badge(label: String?): View = style("badge", label)
    fun badge(count: Int): View = style("badge", count)
    /**
     * The transform is applied to an empty Modifier and the result only recorded; unlike Skip, it
     * is never applied to what the view renders.
     */
    fun composeModifier(transform: (Modifier) -> Modifier): View = style("composeModifier", transform(Modifier))
    fun modifier(modifier: ViewModifier): View = modify { context, content -> modifier.body(content).Compose(context) }

    /**
     * The alignment is ignored; unlike SwiftUI, the background is composed as a child of the
     * view's last node rather than drawn behind it.
     */
    fun background(background: View, alignment: Alignment = Alignment.center): View = layer("background", background)
    fun background(style: ShapeStyle): View = style("background", style)
    /** A colour or gradient is both a view and a style: as a background it is the style. */
    fun <S> background(style: S): View where S : View, S : ShapeStyle = style("background", style)
    fun background(alignment: Alignment = Alignment.center, content: () -> View): View = layer("background", content())
    fun background(alignment: String, resizable: String, content: View): View = layer("background", content)
    fun background(edges: Edge.Set): View = keep("background", edges)
    fun background(shape: Shape, fillStyle: FillStyle): View = keep("background", shape, fillStyle)
    fun background(style: ShapeStyle, edges: Edge.Set): View = keep("background", style, edges)
    fun background(style: ShapeStyle, layer: Int): View = keep("background", style, layer)
    fun background(style: ShapeStyle, `in`: Shape, fillStyle: FillStyle = FillStyle()): View = keep("background", style, `in`, fillStyle)
    fun background(style: ShapeStyle, shape: Shape, eoFill: Boolean, antialiased: Boolean): View = keep("background", style, shape, eoFill)
    /**
     * The alignment is ignored here and in the next two overloads; the overlay becomes a child
     * node of the view's last node rather than being drawn over it.
     */
    fun overlay(overlay: View, alignment: Alignment = Alignment.center): View = layer("overlay", overlay)
    fun overlay(alignment: Alignment = Alignment.center, content: () -> View): View = layer("overlay", content())
    fun overlay(horizontalAlignment: String, verticalAlignment: String, content: View): View = layer("overlay", content)
    fun overlay(style: ShapeStyle, edges: Edge.Set): View = keep("overlay", style, edges)
    fun overlay(style: ShapeStyle, zIndex: Int): View = keep("overlay", style, zIndex)
    fun overlay(style: ShapeStyle, shape: Shape, eoFill: Boolean, antialiased: Boolean): View = keep("overlay", style, shape, eoFill)
    /**
     * Only recorded: unlike SwiftUI, nothing is masked, and the content closure is kept without
     * being composed.
     */
    fun mask(alignment: Alignment, content: () -> View): View = keep("mask", alignment, content)
    fun mask(view: View, alignment: Alignment): View = keep("mask", view, alignment)
    fun mask(alignment: String, resizable: String, content: View): View = keep("mask", content)

    // Behaviour: these act.
    fun disabled(disabled: Boolean): View = nodes { if (disabled) it.enabled = false }
    fun allowsHitTesting(enabled: Boolean): View = nodes { if (!enabled) it.hitTesting = false }
    fun accessibilityIdentifier(identifier: String): View = nodes { it.identifier = identifier }
    fun accessibilityIdentifier(identifier: String, isEnabled: Boolean): View = if (isEnabled) accessibilityIdentifier(identifier) else this
    fun accessibilityLabel(label: String): View = nodes { it.label = label }
    fun accessibilityLabel(label: Text): View = accessibilityLabel(label.string)
    fun accessibilityLabel(key: LocalizedStringKey): View = accessibilityLabel(key.string)
    fun accessibilityLabel(label: String, isEnabled: Boolean): View = if (isEnabled) accessibilityLabel(label) else this
    fun accessibilityLabel(label: Text, isEnabled: Boolean): View = accessibilityLabel(label.string, isEnabled)
    fun accessibilityLabel(key: LocalizedStringKey, isEnabled: Boolean): View = accessibilityLabel(key.string, isEnabled)
    fun accessibilityLabel(resource: LocalizedStringResource, isEnabled: Boolean): View = accessibilityLabel(resource.toString(), isEnabled)
    fun accessibilityValue(value: String): View = nodes { it.value = value }
    fun accessibilityValue(key: LocalizedStringKey): View = accessibilityValue(key.string)
    fun accessibilityValue(resource: LocalizedStringResource): View = accessibilityValue(resource.toString())
    fun accessibilityValue(value: Text, isEnabled: Boolean): View = if (isEnabled) accessibilityValue(value.string) else this
    /** A named action: the screen runs it when a tap names it. */
    fun accessibilityAction(name: String, handler: () -> Unit): View = nodes { it.add(Node("AccessibilityAction", name)).taps.add(handler) }
    fun accessibilityAction(kind: AccessibilityActionKind, handler: () -> Unit): View = accessibilityAction(kind.toString(), handler)
    fun accessibilityAction(name: LocalizedStringResource, handler: () -> Unit): View = accessibilityAction(name.toString(), handler)
    fun accessibilityAction(key: LocalizedStringKey, handler: () -> Unit): View = accessibilityAction(key.string, handler)
    fun accessibilityAction(name: Text, handler: () -> Unit): View = accessibilityAction(name.string, handler)
    fun accessibilityAction(action: () -> Unit, label: () -> View): View = modify { context, content ->
        Tree.decorate({ content.Compose(context) }) { node ->
            Tree.into(node) { Tree.emit("AccessibilityAction") { label().Compose(context) }.taps.add(action) }
        }
    }
    fun accessibilityActions(content: () -> View): View = layer("AccessibilityActions", content())
    fun accessibilityAddTraits(traits: AccessibilityTraits): View = style("accessibilityTraits", traits)
    fun accessibilityHidden(hidden: Boolean): View = style("accessibilityHidden", hidden)
    fun id(id: Any?): View = modify { context, content -> inGroup(id) { content.Compose(context) } }

    /** A tap at the view: the screen's tap runs it (at the view's origin). */
    fun onTapGesture(count: Int = 1, coordinateSpace: CoordinateSpaceProtocol = GlobalCoordinateSpace.global, action: (CGPoint) -> Unit): View =
        nodes { it.taps.add { action(CGPoint()) } }
    /**
     * maxInterval and coordinateSpace are ignored and perform always gets (0.0, 0.0).
     */
    fun onTapGesture(count: Int, maxInterval: Int, coordinateSpace: Any?, perform: (Double, Double) -> Unit): View = onTapGesture(count) { _ -> perform(0.0, 0.0) }
    fun <V> gesture(gesture: Gesture<V>, including: GestureMask = GestureMask(3)): View = nodes { gesture.attach(it) }
    fun <V> gesture(gesture: Gesture<V>, isEnabled: Boolean): View = if (isEnabled) gesture(gesture) else this
    /**
     * Unlike SwiftUI, no gesture takes precedence here: this and the high-priority overloads below
     * attach exactly as gesture does, and the mask is ignored.
     */
    fun <V> simultaneousGesture(gesture: Gesture<V>, including: GestureMask = GestureMask(3)): View = gesture(gesture)
    fun <V> simultaneousGesture(gesture: Gesture<V>, isEnabled: Boolean): View = gesture(gesture, isEnabled)
    fun <V> highPriorityGesture(gesture: Gesture<V>, including: GestureMask): View = gesture(gesture)
    fun <V> highPriorityGesture(gesture: Gesture<V>, isEnabled: Boolean): View = gesture(gesture, isEnabled)

    fun onAppear(perform: () -> Unit): View = modify { context, content ->
        content.Compose(context)
        Lifecycle.appear(perform)
    }
    fun onDisappear(perform: () -> Unit): View = modify { context, content ->
        content.Compose(context)
        Lifecycle.disappear(perform)
    }
    /**
     * The priority is ignored; the action is started after the pass through Lifecycle.task.
     */
    fun task(priority: TaskPriority = TaskPriority.medium, action: suspend () -> Unit): View = task(null, priority, action)
    fun task(id: Any?, priority: TaskPriority = TaskPriority.medium, action: suspend () -> Unit): View = modify { context, content ->
        content.Compose(context)
        Lifecycle.task(id, action)
    }
    /** The task whose action reports its end through a completion handler. */
    fun task(value: Any?, action: (CompletionHandler) -> Unit): View = task(value, TaskPriority.medium) { action { } }
    fun <V> onChange(of: V, initial: Boolean = false, action: (V, V) -> Unit): View = modify { context, content ->
        content.Compose(context)
        Lifecycle.change(of, initial, action)
    }
    fun <V> onChange(of: V, action: (V, V) -> Unit): View = onChange(of, false, action)
    fun <V> onChange(of: V, perform: (V) -> Unit): View = onChange(of, false) { _: V, new: V -> perform(new) }
    fun <V> onChange(of: V, action: () -> Unit): View = onChange(of, false) { _: V, _: V -> action() }
    fun <V> onChange(of: V, initial: Boolean, action: () -> Unit): View = onChange(of, initial) { _: V, _: V -> action() }
    /**
     * Only recorded: the action is never run here, unlike SwiftUI, which runs it when the user
     * pulls to refresh.
     */
    fun refreshable(action: suspend () -> Unit): View = style("refreshable", action)
    /**
     * Unlike SwiftUI, which shows the menu only after a long press, the items are always composed
     * under the view, so find and tap reach them at once.
     */
    fun contextMenu(menuItems: () -> View): View = layer("ContextMenu", menuItems())
    fun contextMenu(menuItems: View): View = layer("ContextMenu", menuItems)
    /**
     * The preview is ignored.
     */
    fun contextMenu(menuItems: () -> View, preview: () -> View): View = contextMenu(menuItems)
    /**
     * Only recorded: primaryAction is dropped and the menu is never composed.
     */
    fun <I> contextMenu(type: KClass<*>, menuItems: (Set<I>) -> View, primaryAction: (Set<I>) -> Unit): View = keep("contextMenu", type, menuItems)
    fun <P : Publisher<Output, *>, Output> onReceive(publisher: P, perform: (Output) -> Unit): View = modify { context, content ->
        content.Compose(context)
        Lifecycle.receive(publisher, perform)
    }

    fun <V> environment(setValue: (V) -> Unit, value: V): View = modify { context, content ->
        EnvironmentValues.shared.frame { setValue(value); content.Compose(context) }
    }
    fun <V> environment(setValue: (V) -> Unit, value: V, isEnabled: Boolean): View = if (isEnabled) environment(setValue, value) else this
    fun environment(key: String, value: EnvironmentSupport): View = environment({ it: EnvironmentSupport -> EnvironmentValues.shared.put(key, it) }, value)
    fun environmentObject(object_: Any): View = environmentObject(object_::class, object_)
    fun environmentObject(type: KClass<*>, object_: Any): View =
        environment({ it: Any -> EnvironmentValues.shared.setEnvironmentObject(type, it) }, object_)

    // Presentations: shown while their binding says so.
    fun sheet(isPresented: Binding<Boolean>, onDismiss: () -> Unit = {}, content: () -> View): View =
        present("Sheet", null, isPresented, onDismiss, content = content)
    fun sheet(isPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, onDismiss: () -> Unit, content: View): View =
        present("Sheet", null, Binding(isPresented, setIsPresented), onDismiss) { content }
    fun <Item> sheet(item: Binding<Item?>, onDismiss: (() -> Unit)? = null, content: (Item) -> View): View =
        presentItem("Sheet", item, onDismiss, content)
    fun fullScreenCover(isPresented: Binding<Boolean>, onDismiss: (() -> Unit)? = null, content: () -> View): View =
        present("FullScreenCover", null, isPresented, onDismiss, content = content)
    fun fullScreenCover(isPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, onDismiss: (() -> Unit)?, content: View): View =
        present("FullScreenCover", null, Binding(isPresented, setIsPresented), onDismiss) { content }
    fun <Item> fullScreenCover(item: Binding<Item?>, onDismiss: (() -> Unit)? = null, content: (Item) -> View): View =
        presentItem("FullScreenCover", item, onDismiss, content)
    /**
     * The anchor and arrow edge are ignored; the popover is composed inline, as a sheet is.
     */
    fun popover_2(isPresented: Binding<Boolean>, attachmentAnchor: Any, arrowEdge: Edge, content: () -> View): View =
        present("Popover", null, isPresented, null, content = content)
    fun <Item> popover_3(item: Binding<Item?>, attachmentAnchor: Any?, arrowEdge: Edge, content: (Item) -> View): View =
        presentItem("Popover", item, null, content)
    fun navigationDestination(isPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, destination: View): View =
        present("NavigationDestination", null, Binding(isPresented, setIsPresented), null) { destination }
    fun navigationDestination(item: () -> Any?, setItem: (Any?) -> Unit, destination: (Any?) -> View): View =
        presentItem("NavigationDestination", Binding(item, setItem), null, destination)
    @Suppress("UNCHECKED_CAST")
    fun <D> navigationDestination(item: Binding<D>, destination: (D) -> View): View =
        presentItem("NavigationDestination", item as Binding<D?>, null, destination)
    /**
     * Only recorded, here and in the next overload: unlike SwiftUI, which shows the destination
     * when a value of that type is pushed, nothing here ever composes it.
     */
    fun navigationDestination(data: String, destination: (Any) -> View): View = keep("navigationDestination", data, destination)
    fun <D> navigationDestination(type: KClass<*>, destination: (D) -> View?): View = keep("navigationDestination", type, destination)

    fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View): View = dialog("Alert", title, isPresented, actions, null)
    fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View, message: () -> View): View = dialog("Alert", title, isPresented, actions, message)
    fun alert(title: LocalizedStringKey, isPresented: Binding<Boolean>, actions: () -> View): View = alert(title.string, isPresented, actions)
    fun alert(title: LocalizedStringKey, isPresented: Binding<Boolean>, actions: () -> View, message: () -> View): View = alert(title.string, isPresented, actions, message)
    fun alert(title: LocalizedStringResource, isPresented: Binding<Boolean>, actions: () -> View): View = alert(title.toString(), isPresented, actions)
    fun alert(title: LocalizedStringResource, isPresented: Binding<Boolean>, actions: () -> View, message: () -> View): View = alert(title.toString(), isPresented, actions, message)
    fun alert(title: Text, isPresented: Binding<Boolean>, actions: () -> View): View = alert(title.string, isPresented, actions)
    fun alert(title: Text, isPresented: Binding<Boolean>, actions: () -> View, message: () -> View): View = alert(title.string, isPresented, actions, message)
    fun alert(title: Text, isPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, actions: View): View =
        alert(title.string, Binding(isPresented, setIsPresented), { actions })
    fun alert(title: Text, isPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, actions: View, message: View): View =
        alert(title.string, Binding(isPresented, setIsPresented), { actions }, { message })
    fun <T> alert(title: String, isPresented: Binding<Boolean>, presenting: T, actions: (T) -> View, message: (T) -> View): View =
        dialog("Alert", title, isPresented, presenting, actions, message)
    fun <T> alert(title: String, isPresented: Binding<Boolean?>?, presenting: T?, actions: (T) -> View): View =
        dialog("Alert", title, optionalBinding(isPresented), presenting, actions, null)
    fun <T> alert(title: LocalizedStringKey, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View): View =
        dialog("Alert", title.string, isPresented, presenting, actions, null)
    fun <T> alert(title: LocalizedStringKey, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View, message: (T) -> View): View =
        dialog("Alert", title.string, isPresented, presenting, actions, message)
    fun <T> alert(title: LocalizedStringResource, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View): View =
        dialog("Alert", title.toString(), isPresented, presenting, actions, null)
    fun <T> alert(title: LocalizedStringResource, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View, message: (T) -> View): View =
        dialog("Alert", title.toString(), isPresented, presenting, actions, message)
    fun <T> alert(title: Text, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View): View =
        dialog("Alert", title.string, isPresented, presenting, actions, null)
    fun <T> alert(title: Text, isPresented: Binding<Boolean>, presenting: T?, actions: (T) -> View, message: (T) -> View): View =
        dialog("Alert", title.string, isPresented, presenting, actions, message)

    /**
     * titleVisibility is ignored in every confirmationDialog overload; the title always becomes
     * the text of the dialog's node.
     */
    fun confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View): View =
        dialog("ConfirmationDialog", title, isPresented, actions, null)
    fun confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View, message: () -> View): View =
        dialog("ConfirmationDialog", title, isPresented, actions, message)
    fun confirmationDialog(title: LocalizedStringKey, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View): View =
        confirmationDialog(title.string, isPresented, titleVisibility, actions)
    fun confirmationDialog(title: LocalizedStringKey, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View, message: () -> View): View =
        confirmationDialog(title.string, isPresented, titleVisibility, actions, message)
    fun confirmationDialog(title: LocalizedStringResource, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View): View =
        confirmationDialog(title.toString(), isPresented, titleVisibility, actions)
    fun confirmationDialog(title: LocalizedStringResource, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View, message: () -> View): View =
        confirmationDialog(title.toString(), isPresented, titleVisibility, actions, message)
    fun confirmationDialog(title: Text, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View): View =
        confirmationDialog(title.string, isPresented, titleVisibility, actions)
    fun confirmationDialog(title: Text, isPresented: Binding<Boolean>, titleVisibility: Visibility, actions: () -> View, message: () -> View): View =
        confirmationDialog(title.string, isPresented, titleVisibility, actions, message)
    fun confirmationDialog(title: Text, isPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, titleVisibility: Int, actions: View): View =
        dialog("ConfirmationDialog", title.string, Binding(isPresented, setIsPresented), { actions }, null)
    fun confirmationDialog(title: Text, isPresented: () -> Boolean, setIsPresented: (Boolean) -> Unit, titleVisibility: Int, actions: View, message: View): View =
        dialog("ConfirmationDialog", title.string, Binding(isPresented, setIsPresented), { actions }, { message })
    fun <T> confirmationDialog(title: String, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T, actions: (T) -> View, message: (T) -> View): View =
        dialog("ConfirmationDialog", title, isPresented, presenting, actions, message)
    fun <T> confirmationDialog(title: String, isPresented: Binding<Boolean?>?, titleVisibility: Visibility, presenting: T?, actions: (T) -> View): View =
        dialog("ConfirmationDialog", title, optionalBinding(isPresented), presenting, actions, null)
    fun <T> confirmationDialog(title: LocalizedStringKey, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T) -> View): View =
        dialog("ConfirmationDialog", title.string, isPresented, presenting, actions, null)
    fun <T> confirmationDialog(title: LocalizedStringKey, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T) -> View, message: (T) -> View): View =
        dialog("ConfirmationDialog", title.string, isPresented, presenting, actions, message)
    fun <T> confirmationDialog(title: LocalizedStringResource, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T) -> View): View =
        dialog("ConfirmationDialog", title.toString(), isPresented, presenting, actions, null)
    fun <T> confirmationDialog(title: LocalizedStringResource, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T) -> View, message: (T) -> View): View =
        dialog("ConfirmationDialog", title.toString(), isPresented, presenting, actions, message)
    fun <T> confirmationDialog(title: Text, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T) -> View): View =
        dialog("ConfirmationDialog", title.string, isPresented, presenting, actions, null)
    fun <T> confirmationDialog(title: Text, isPresented: Binding<Boolean>, titleVisibility: Visibility, presenting: T?, actions: (T) -> View, message: (T) -> View): View =
        dialog("ConfirmationDialog", title.string, isPresented, presenting, actions, message)

    companion object
}

/** What a task's action calls when it is done. */
typealias CompletionHandler = () -> Unit

/** A reusable change to a view: its body wraps the content. */
interface ViewModifier {
    fun body(content: View): View
}

/** The empty view. */
class EmptyView : View, Renderable {
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> = listOf()
    override fun Render(context: ComposeContext) {}
}

/** A view given as a composing closure (the transpiled form of a view builder). */
class ComposeBuilder(private val view: (ComposeContext) -> ComposeResult) : View, Renderable {
    /** The compiled form of a composable lambda, as the Java dispatchers implement it. */
    constructor(content: Function3<ComposeContext, Composer, Int, Any?>) : this({ context ->
        content.invoke(context, Composer.current ?: Composer(), 0)
        ComposeResult.ok
    })

    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> = listOf(this)
    override fun Render(context: ComposeContext) { view(context) }

    companion object {
        fun from(content: () -> View): ComposeBuilder = ComposeBuilder { context -> content().Compose(context) }
    }
}

/** A view with one modifier: [modify] composes the content its own way. */
class ModifiedContent(val content: View, private val modify: (ComposeContext, View) -> Unit) : View, Renderable {
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> = listOf(this)
    override fun Render(context: ComposeContext) = modify(context, content)
}

fun <T> linvokeComposable(block: () -> T): T = block()

/** The unreachable branch of an exhaustive choice. */
object fd {
    @JvmStatic
    fun d(): Nothing = throw NoWhenBranchMatchedException()
}

internal fun <T> inGroup(key: Any?, block: () -> T): T {
    val composer = Composer.current ?: return block()
    val name = if (key is View) key::class.java.name else key
    return composer.group(name, block)
}

internal fun View.modify(block: (ComposeContext, View) -> Unit): View = ModifiedContent(this, block)

/** Composes the view, then hands each node it added to [decorate]. */
internal fun View.nodes(decorate: (Node) -> Unit): View = modify { context, content ->
    Tree.decorate({ content.Compose(context) }, decorate)
}

internal fun View.style(name: String, value: Any?): View = nodes { it.attrs[name] = value }

internal fun View.sized(width: Double?, height: Double?): View = modify { context, content ->
    Geometry.within(width, height) { content.Compose(context) }
}

/** Composes [layer] inside a node of [kind] under the view's (last) node. */
internal fun View.layer(kind: String, layer: View): View = modify { context, content ->
    val added = Tree.decorate({ content.Compose(context) }) {}
    val host = added.lastOrNull() ?: Tree.parent
    Tree.into(host) { Tree.emit(kind) { inGroup(kind) { layer.Compose(context) } } }
}

/** Shows [content] in a node of [kind] while [isPresented] says so; in a dialog, every button also dismisses it. */
internal fun View.present(kind: String, title: String?, isPresented: Binding<Boolean>, onDismiss: (() -> Unit)?, isDialog: Boolean = false, content: () -> View): View =
    modify { context, view ->
        view.Compose(context)
        val shown = remember { booleanArrayOf(false) }
        if (isPresented.wrappedValue) {
            shown[0] = true
            val dismiss = DismissAction { isPresented.wrappedValue = false }
            // Unlike SwiftUI, the presentation is a child node at the current place rather than a
            // separate layer over the screen; the nodes beneath it stay in the tree and stay
            // tappable.
            val node = Tree.emit(kind, title) {
                EnvironmentValues.shared.frame {
                    EnvironmentValues.shared.dismiss = dismiss
                    inGroup(kind) { content().Compose(context) }
                }
            }
            node.presented = true
            if (isDialog) {
                node.walk().filter { it.kind == "Button" }.forEach { it.taps.add { isPresented.wrappedValue = false } }
            }
        } else if (shown[0]) {
            shown[0] = false
            onDismiss?.let { Lifecycle.afterPass(it) }
        }
    }

internal fun <Item> View.presentItem(kind: String, item: Binding<Item?>, onDismiss: (() -> Unit)?, content: (Item) -> View): View {
    val isPresented = Binding({ item.wrappedValue != null }, { if (!it) item.wrappedValue = null })
    return present(kind, null, isPresented, onDismiss) { item.wrappedValue?.let { content(it) } ?: EmptyView() }
}

/** An alert or dialog: its message, then its actions. */
internal fun View.dialog(kind: String, title: String, isPresented: Binding<Boolean>, actions: () -> View, message: (() -> View)?): View =
    present(kind, title, isPresented, null, isDialog = true) {
        ComposeBuilder { context ->
            message?.invoke()?.Compose(context)
            actions().Compose(context)
        }
    }

/** A dialog about [data], shown while the binding says so and there is data. */
internal fun <T> View.dialog(kind: String, title: String, isPresented: Binding<Boolean>, data: T?, actions: (T) -> View, message: ((T) -> View)?): View =
    dialog(kind, title, Binding({ isPresented.wrappedValue && data != null }, { isPresented.wrappedValue = it }), { data?.let(actions) ?: EmptyView() },
        message?.let { m -> { data?.let(m) ?: EmptyView() } })

internal fun optionalBinding(binding: Binding<Boolean?>?): Binding<Boolean> = Binding({ binding?.wrappedValue == true }, { binding?.wrappedValue = it })
