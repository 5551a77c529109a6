// Stand-in for skip.ui's colours and shape styles (Skip's SwiftUI layer): values that keep what they are given.
package skip.ui

import skip.lib.Array

interface ShapeStyle

/** An sRGB colour with opacity, each component 0...1; as a view, a node that it fills. */
data class Color(val red: Double, val green: Double, val blue: Double, val opacity: Double = 1.0) : ShapeStyle, View, Renderable, skip.lib.SwiftProjecting {
    override fun opacity(opacity: Double): Color = copy(opacity = this.opacity * opacity)
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> = listOf(this)
    override fun Render(context: ComposeContext) {
        Tree.emit("Color").attrs["fill"] = this
    }

    companion object {
        val clear = Color(0.0, 0.0, 0.0, 0.0)
        val black = Color(0.0, 0.0, 0.0)
        val white = Color(1.0, 1.0, 1.0)
        val gray = Color(0.557, 0.557, 0.576)
        val red = Color(1.0, 0.231, 0.188)
        val orange = Color(1.0, 0.584, 0.0)
        val yellow = Color(1.0, 0.8, 0.0)
        val green = Color(0.204, 0.78, 0.349)
        val mint = Color(0.0, 0.78, 0.745)
        val teal = Color(0.188, 0.69, 0.78)
        val cyan = Color(0.196, 0.678, 0.902)
        val blue = Color(0.0, 0.478, 1.0)
        val indigo = Color(0.345, 0.337, 0.839)
        val purple = Color(0.686, 0.322, 0.871)
        val pink = Color(1.0, 0.176, 0.333)
        val brown = Color(0.635, 0.518, 0.369)
        // The app runs in the dark colour scheme: primary and secondary are its label colours.
        val primary = white
        val secondary = Color(0.922, 0.922, 0.961, 0.6)
    }
}

data class Gradient(val colors: Array<Color>)

data class LinearGradient(val gradient: Gradient, val startPoint: UnitPoint, val endPoint: UnitPoint) : ShapeStyle, View, Renderable {
    constructor(colors: Array<Color>, startPoint: UnitPoint, endPoint: UnitPoint) : this(Gradient(colors), startPoint, endPoint)

    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> = listOf(this)
    override fun Render(context: ComposeContext) {
        Tree.emit("LinearGradient").attrs["fill"] = this
    }
}

data class FillStyle(val eoFill: Boolean = false, val antialiased: Boolean = true)
