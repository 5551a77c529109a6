// Stand-in for Skip's skip.ui (SwiftUI on Compose): containers, each a node holding what its content composes.
package skip.ui

import skip.lib.CGPoint
import skip.lib.CGRect
import skip.lib.CGSize

/** A view that is its own single renderable. */
abstract class Primitive : View, Renderable {
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> = listOf(this)
}

/** A node of [kind] around the content. */
open class Container(private val kind: String, private val content: () -> View) : Primitive() {
    override fun Render(context: ComposeContext) {
        Tree.emit(kind) { content().Compose(context) }
    }
}

/**
 * Alignment and spacing are kept, but Render ignores them, unlike SwiftUI's stacks.
 */
class VStack(val alignment: HorizontalAlignment = HorizontalAlignment.center, val spacing: Double? = null, content: () -> View) : Container("VStack", content)

class HStack(val alignment: VerticalAlignment = VerticalAlignment.center, val spacing: Double? = null, content: () -> View) : Container("HStack", content)

class ZStack(val alignment: Alignment = Alignment.center, content: () -> View) : Container("ZStack", content) {
    companion object
}

class LazyVStack(val alignment: HorizontalAlignment = HorizontalAlignment.center, val spacing: Double? = null, content: () -> View) : Container("LazyVStack", content)

class LazyVGrid(val columns: kotlin.collections.List<GridItem>, val alignment: HorizontalAlignment = HorizontalAlignment.center, val spacing: Double? = null, content: () -> View) : Container("LazyVGrid", content)

class ScrollView(val axes: Axis.Set = Axis.Set.vertical, val showsIndicators: Boolean = true, content: () -> View) : Container("ScrollView", content)

class Group(private val content: () -> View) : Primitive() {
    override fun Render(context: ComposeContext) {
        content().Compose(context)
    }
}

class Section(content: () -> View, header: (() -> View)? = null, footer: (() -> View)? = null) : Container("Section", {
    ComposeBuilder { context ->
        header?.invoke()?.Compose(context)
        content().Compose(context)
        footer?.invoke()?.Compose(context)
        ComposeResult.ok
    }
})

/** One view per element, each in its own group keyed by the element's id. */
class ForEach<T>(val data: Iterable<T>, val id: ((T) -> Any?)? = null, val content: (T) -> View) : Primitive() {
    override fun Render(context: ComposeContext) {
        // With no id function each element is its own key, whereas SwiftUI needs Identifiable
        // elements or an id.
        for (element in data) inGroup(id?.invoke(element) ?: element) { content(element).Compose(context) }
    }
}

class Spacer(val minLength: Double? = null) : Primitive() {
    override fun Render(context: ComposeContext) {
        Tree.emit("Spacer")
    }
}

class Divider : Primitive() {
    override fun Render(context: ComposeContext) {
        Tree.emit("Divider")
    }
}

/** Hands its content the geometry of the space it is offered. */
class GeometryReader(val content: (GeometryProxy) -> View) : Primitive() {
    override fun Render(context: ComposeContext) {
        val proxy = GeometryProxy(CGSize(Geometry.width, Geometry.height))
        Tree.emit("GeometryReader") { content(proxy).Compose(context) }
    }
}

class GeometryProxy(val size: CGSize) : skip.lib.SwiftProjecting {
    /**
     * Insets are always zero and the frame sits at the origin in any coordinate space, unlike
     * SwiftUI, which reports real insets and position.
     */
    val safeAreaInsets: EdgeInsets get() = EdgeInsets()

    fun frame(in_: CoordinateSpaceProtocol): CGRect = CGRect(CGPoint(), size)
}

class NavigationStack<Root>(root: () -> Root) : Container("NavigationStack", { root() as View }) {
    companion object
}

/** A view of any type. */
class AnyView(val view: View) : Primitive() {
    override fun Render(context: ComposeContext) {
        view.Compose(context)
    }
}
