// Stand-in for Skip's skip.ui (SwiftUI on Compose): View and its modifiers, composed into the stand-in tree.
package skip.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.Modifier
import skip.foundation.LocalizedStringResource
import skip.lib.Array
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

interface View {
    fun body(): View = EmptyView()

    /** Composes this view at the current place: its own group, then what it evaluates to. */
    fun Compose(context: ComposeContext): ComposeResult {
        inGroup(this) {
            ComposeContent(context)
            _ComposeContent(context)
            Evaluate(context, 0).forEach { it.Render(context) }
        }
        return ComposeResult.ok
    }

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
    fun frame(minWidth: Double? = null, idealWidth: Double? = null, maxWidth: Double? = null, minHeight: Double? = null, idealHeight: Double? = null, maxHeight: Double? = null, alignment: Alignment = Alignment.center): View =
        style("frame", listOf(minWidth, idealWidth, maxWidth, minHeight, idealHeight, maxHeight, alignment))
    fun padding(edges: Edge.Set = Edge.Set.all, length: Double? = null): View = style("padding", listOf(edges, length))
    fun padding(length: Double): View = style("padding", length)
    fun padding(insets: EdgeInsets): View = style("padding", insets)
    fun font(font: Font?): View = style("font", font)
    fun foregroundStyle(style: ShapeStyle): View = style("foregroundStyle", style)
    fun foregroundColor(color: Color?): View = style("foregroundColor", color)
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
    fun rotationEffect(angle: Angle, anchor: UnitPoint = UnitPoint(0.5, 0.5)): View = style("rotationEffect", listOf(angle, anchor))
    fun brightness(amount: Double): View = style("brightness", amount)
    fun blur(radius: Double, opaque: Boolean = false): View = style("blur", radius)
    fun clipShape(shape: Shape, style: FillStyle = FillStyle()): View = style("clipShape", shape)
    fun clipped(antialiased: Boolean = false): View = style("clipped", true)
    fun cornerRadius(radius: Double, antialiased: Boolean = true): View = style("cornerRadius", radius)
    fun contentShape(shape: Shape, eoFill: Boolean = false): View = style("contentShape", shape)
    fun ignoresSafeArea(regions: SafeAreaRegions = SafeAreaRegions(7), edges: Edge.Set = Edge.Set.all): View = style("ignoresSafeArea", edges)
    fun animation(animation: Animation?, value: Any?): View = style("animation", animation)
    fun transition(t: AnyTransition): View = style("transition", t)
    fun buttonStyle(style: ButtonStyle): View = style("buttonStyle", style)
    fun tint(tint: Color?): View = style("tint", tint)
    fun saturation(amount: Double): View = style("saturation", amount)
    fun hueRotation(angle: Angle): View = style("hueRotation", angle)
    fun toolbar(visibility: Visibility): View = style("toolbar", visibility)
    fun _toolbarVisibility(visibility: Visibility, bars: Array<ToolbarPlacement>): View = style("toolbar", visibility)
    fun _toolbarBackground(backgroundStyle: ShapeStyle, bars: Array<ToolbarPlacement>): View = style("toolbarBackground", backgroundStyle)
    fun _toolbarBackgroundVisibility(visibility: Visibility, bars: Array<ToolbarPlacement>): View = style("toolbarBackgroundVisibility", visibility)
    fun _toolbarColorScheme(colorScheme: ColorScheme, bars: Array<ToolbarPlacement>): View = style("toolbarColorScheme", colorScheme)
    fun navigationTitle(title: LocalizedStringKey): View = style("navigationTitle", title.string)
    fun navigationTitle(title: String): View = style("navigationTitle", title)
    fun presentationDetents(detents: Set<PresentationDetent>): View = style("presentationDetents", detents)
    fun tracking(tracking: Double): View = style("tracking", tracking)
    fun monospacedDigit(): View = style("monospacedDigit", true)
    fun fontWeight(weight: Font.Weight?): View = style("fontWeight", weight)
    fun bold(isActive: Boolean = true): View = style("bold", isActive)
    fun scaledToFit(): View = style("contentMode", "fit")
    fun scaledToFill(): View = style("contentMode", "fill")
    fun aspectRatio(ratio: Double? = null, contentMode: ContentMode): View = style("aspectRatio", listOf(ratio, contentMode))
    fun scrollIndicators(visibility: ScrollIndicatorVisibility, axes: Axis.Set = Axis.Set(3)): View = style("scrollIndicators", visibility)
    fun navigationBarBackButtonHidden(hidesBackButton: Boolean = true): View = style("navigationBarBackButtonHidden", hidesBackButton)
    fun badge(label: String?): View = style("badge", label)
    fun badge(count: Int): View = style("badge", count)
    fun composeModifier(transform: (Modifier) -> Modifier): View = style("composeModifier", transform(Modifier))
    fun modifier(modifier: ViewModifier): View = modify { context, content -> modifier.body(content).Compose(context) }

    fun background(background: View, alignment: Alignment = Alignment.center): View = layer("background", background)
    fun background(style: ShapeStyle): View = style("background", style)
    fun background(alignment: Alignment = Alignment.center, content: () -> View): View = layer("background", content())
    fun overlay(overlay: View, alignment: Alignment = Alignment.center): View = layer("overlay", overlay)
    fun overlay(alignment: Alignment = Alignment.center, content: () -> View): View = layer("overlay", content())

    // Behaviour: these act.
    fun disabled(disabled: Boolean): View = nodes { if (disabled) it.enabled = false }
    fun allowsHitTesting(enabled: Boolean): View = nodes { if (!enabled) it.hitTesting = false }
    fun accessibilityIdentifier(identifier: String): View = nodes { it.identifier = identifier }
    fun accessibilityLabel(label: Text): View = nodes { it.label = label.string }
    fun accessibilityLabel(label: String): View = nodes { it.label = label }
    fun accessibilityLabel(key: LocalizedStringKey): View = nodes { it.label = key.string }
    fun accessibilityValue(value: String): View = nodes { it.value = value }
    /** A named action: the screen runs it when a tap names it. */
    fun accessibilityAction(name: String, handler: () -> Unit): View = nodes { it.add(Node("AccessibilityAction", name)).taps.add(handler) }
    fun accessibilityActions(content: () -> View): View = layer("AccessibilityActions", content())
    fun accessibilityAddTraits(traits: AccessibilityTraits): View = style("accessibilityTraits", traits)
    fun accessibilityHidden(hidden: Boolean): View = style("accessibilityHidden", hidden)
    fun id(id: Any?): View = modify { context, content -> inGroup(id) { content.Compose(context) } }
    fun tag(tag: Any?): View = style("tag", tag)

    fun onTapGesture(count: Int = 1, perform: () -> Unit): View = nodes { it.taps.add(perform) }
    fun <V> gesture(gesture: Gesture<V>, including: GestureMask = GestureMask(3)): View = nodes { gesture.attach(it) }
    fun <V> simultaneousGesture(gesture: Gesture<V>, including: GestureMask = GestureMask(3)): View = nodes { gesture.attach(it) }
    fun <V> highPriorityGesture(gesture: Gesture<V>, including: GestureMask = GestureMask(3)): View = nodes { gesture.attach(it) }

    fun onAppear(perform: (() -> Unit)? = null): View = modify { context, content ->
        content.Compose(context)
        if (perform != null) Lifecycle.appear(perform)
    }
    fun onDisappear(perform: (() -> Unit)? = null): View = modify { context, content ->
        content.Compose(context)
        if (perform != null) Lifecycle.disappear(perform)
    }
    fun task(priority: TaskPriority = TaskPriority.medium, action: suspend () -> Unit): View = task(null, priority, action)
    fun task(id: Any?, priority: TaskPriority = TaskPriority.medium, action: suspend () -> Unit): View = modify { context, content ->
        content.Compose(context)
        Lifecycle.task(id, action)
    }
    fun <V> onChange(of: V, initial: Boolean = false, action: (V, V) -> Unit): View = modify { context, content ->
        content.Compose(context)
        Lifecycle.change(of, initial, action)
    }
    fun <V> onChange(of: V, perform: (V) -> Unit): View = onChange(of, false) { _: V, new: V -> perform(new) }
    fun refreshable(action: suspend () -> Unit): View = style("refreshable", action)
    fun contextMenu(menuItems: () -> View): View = layer("ContextMenu", menuItems())
    fun <P : Publisher<Output, *>, Output> onReceive(publisher: P, perform: (Output) -> Unit): View = modify { context, content ->
        content.Compose(context)
        Lifecycle.receive(publisher, perform)
    }

    fun environment(setValue: (Any?) -> Unit, value: Any?): View = modify { context, content ->
        EnvironmentValues.shared.frame { setValue(value); content.Compose(context) }
    }
    fun environmentObject(object_: Any?): View = environmentObject(null, object_)
    fun environmentObject(type: kotlin.reflect.KClass<*>?, object_: Any?): View = modify { context, content ->
        EnvironmentValues.shared.frame {
            if (object_ != null) EnvironmentValues.shared.setEnvironmentObject(type ?: object_::class, object_)
            content.Compose(context)
        }
    }

    fun sheet(isPresented: Binding<Boolean>, onDismiss: (() -> Unit)? = null, content: () -> View): View =
        present("Sheet", null, isPresented, onDismiss, content)
    fun <Item : Any> sheet(item: Binding<Item?>, onDismiss: (() -> Unit)? = null, content: (Item) -> View): View =
        presentItem("Sheet", item, onDismiss, content)
    fun fullScreenCover(isPresented: Binding<Boolean>, onDismiss: (() -> Unit)? = null, content: () -> View): View =
        present("FullScreenCover", null, isPresented, onDismiss, content)
    fun <Item : Any> fullScreenCover(item: Binding<Item?>, onDismiss: (() -> Unit)? = null, content: (Item) -> View): View =
        presentItem("FullScreenCover", item, onDismiss, content)
    fun alert(titleKey: LocalizedStringKey, isPresented: Binding<Boolean>, actions: () -> View, message: (() -> View)? = null): View =
        alert(Text(titleKey), isPresented, actions, message)
    fun alert(title: String, isPresented: Binding<Boolean>, actions: () -> View, message: (() -> View)? = null): View =
        alert(Text(title), isPresented, actions, message)
    fun alert(title: Text, isPresented: Binding<Boolean>, actions: () -> View, message: (() -> View)? = null): View =
        present("Alert", title.string, isPresented, null) { dialog(actions, message) }

    companion object
}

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

internal fun View.present(kind: String, title: String?, isPresented: Binding<Boolean>, onDismiss: (() -> Unit)?, content: () -> View): View =
    modify { context, view ->
        view.Compose(context)
        val shown = remember { booleanArrayOf(false) }
        if (isPresented.wrappedValue) {
            shown[0] = true
            val dismiss = DismissAction { isPresented.wrappedValue = false }
            val node = Tree.emit(kind, title) {
                EnvironmentValues.shared.frame {
                    EnvironmentValues.shared.dismiss = dismiss
                    inGroup(kind) { content().Compose(context) }
                }
            }
            node.presented = true
            if (kind == "Alert" || kind == "ConfirmationDialog") {
                node.walk().filter { it.kind == "Button" }.forEach { it.taps.add { isPresented.wrappedValue = false } }
            }
        } else if (shown[0]) {
            shown[0] = false
            onDismiss?.let { Lifecycle.afterPass(it) }
        }
    }

internal fun <Item : Any> View.presentItem(kind: String, item: Binding<Item?>, onDismiss: (() -> Unit)?, content: (Item) -> View): View {
    val isPresented = Binding({ item.wrappedValue != null }, { if (!it) item.wrappedValue = null })
    return present(kind, null, isPresented, onDismiss) { item.wrappedValue?.let(content) ?: EmptyView() }
}

internal fun dialog(actions: () -> View, message: (() -> View)?): View = ComposeBuilder { context ->
    message?.invoke()?.Compose(context)
    actions().Compose(context)
    ComposeResult.ok
}
