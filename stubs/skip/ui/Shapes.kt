// Stand-in for Skip's skip.ui (SwiftUI on Compose): shapes and paths, nodes that keep their fill and stroke.
package skip.ui

import skip.lib.CGPoint
import skip.lib.CGRect
import skip.lib.InOut

interface Shape : View, Renderable {
    val shapeName: String get() = this::class.java.simpleName

    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> = listOf(this)
    /**
     * Adds a node named after the shape and draws nothing, unlike Skip, which draws it; fill and
     * stroke only record their values on that node.
     */
    override fun Render(context: ComposeContext) { Tree.emit(shapeName) }

    fun fill(content: ShapeStyle): Shape = ModifiedShape(this, "fill", content)
    fun stroke(content: ShapeStyle, lineWidth: Double = 1.0): Shape = ModifiedShape(this, "stroke", listOf(content, lineWidth))
    fun strokeBorder(content: ShapeStyle, lineWidth: Double = 1.0): Shape = ModifiedShape(this, "strokeBorder", listOf(content, lineWidth))

    companion object
}

/** A shape with a fill or stroke. */
class ModifiedShape(val shape: Shape, val operation: String, val value: Any?) : Shape {
    override val shapeName: String get() = shape.shapeName

    override fun Render(context: ComposeContext) {
        Tree.decorate({ shape.Render(context) }) { it.attrs[operation] = value }
    }

    companion object
}

class Rectangle : Shape

class Circle : Shape

class Capsule : Shape

class RoundedRectangle(val cornerRadius: Double) : Shape

/** A path kept as its drawing commands. */
class Path() : Shape {
    val commands = ArrayList<Pair<String, kotlin.collections.List<Any?>>>()

    constructor(build: (InOut<Path>) -> Unit) : this() {
        build(InOut({ this }, { }))
    }

    fun move(to: CGPoint) { commands.add("move" to listOf(to)) }
    fun addLine(to: CGPoint) { commands.add("line" to listOf(to)) }
    fun addRect(rect: CGRect) { commands.add("rect" to listOf(rect)) }
    fun addArc(center: CGPoint, radius: Double, startAngle: Angle, endAngle: Angle, clockwise: Boolean) {
        commands.add("arc" to listOf(center, radius, startAngle, endAngle, clockwise))
    }
    fun closeSubpath() { commands.add("close" to listOf()) }
}

class UnevenRoundedRectangle(val topLeadingRadius: Double = 0.0, val bottomLeadingRadius: Double = 0.0, val bottomTrailingRadius: Double = 0.0, val topTrailingRadius: Double = 0.0) : Shape
