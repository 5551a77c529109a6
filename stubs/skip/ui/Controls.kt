// Stand-in for Skip's skip.ui (SwiftUI on Compose): text, images and controls, each a node the screen can show and drive.
package skip.ui

import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import skip.foundation.Bundle
import skip.foundation.LocalizedStringResource

class Text(verbatim: String) : Primitive() {
    val string: String = verbatim
    private val styles = LinkedHashMap<String, Any?>()

    constructor(key: LocalizedStringKey) : this(key.string)
    constructor(resource: LocalizedStringResource) : this(resource.toString())

    /** Text's own modifiers give Text again, keeping the value for its node. */
    private fun styled(name: String, value: Any?): Text = Text(string).also { it.styles.putAll(styles); it.styles[name] = value }

    override fun font(font: Font?): Text = styled("font", font)
    override fun fontWeight(weight: Font.Weight?): Text = styled("fontWeight", weight)
    override fun foregroundStyle(style: ShapeStyle): Text = styled("foregroundStyle", style)
    override fun foregroundColor(color: Color): Text = styled("foregroundColor", color)
    override fun kerning(kerning: Double): Text = styled("kerning", kerning)

    override fun Render(context: ComposeContext) {
        Tree.emit("Text", string).attrs.putAll(styles)
    }

    override fun toString(): String = string

    enum class Case
    enum class Scale
    enum class TruncationMode
    enum class WritingDirectionStrategy
    enum class AlignmentStrategy
    class LineStyle {
        enum class Pattern
    }
}

class Image(name: String = "", bundle: Bundle? = null, systemName: String? = null) : Primitive() {
    /**
     * The bundle argument is ignored here, whereas SwiftUI looks the named image up in the given
     * bundle.
     */
    val name: String = systemName ?: name
    val isSystem = systemName != null
    private val traits = LinkedHashMap<String, Any?>()

    /** Named by the asset that the painter's bitmap came from, where that is known. */
    constructor(painter: Painter, scale: Double) : this((painter as? BitmapPainter)?.image?.assetName ?: "painter") {
        traits["painter"] = painter
    }

    /**
     * This changes and returns the same Image object, whereas SwiftUI's Image is a value, so
     * resizable there gives a new image and leaves the original unchanged.
     */
    private fun trait(name: String, value: Any?): Image = also { traits[name] = value }

    fun resizable(): Image = trait("resizable", true)
    fun interpolation(interpolation: Interpolation): Image = trait("interpolation", interpolation)

    override fun Render(context: ComposeContext) {
        Tree.emit("Image", if (isSystem) "system:$name" else name).attrs.putAll(traits)
    }

    enum class Interpolation { none, low, medium, high }
    enum class DynamicRange
    enum class Scale
}

class Button private constructor(val action: () -> Any?, val label: () -> Any?, val role: ButtonRole?) : Primitive() {
    constructor(action: () -> Any?, label: () -> Any?) : this(action, label, null)
    constructor(title: String, action: () -> Unit) : this(action, { Text(title) }, null)
    constructor(titleKey: LocalizedStringKey, role: ButtonRole? = null, action: () -> Unit) : this(action, { Text(titleKey) }, role)
    constructor(role: ButtonRole?, action: () -> Unit, label: () -> View) : this(action, label, role)

    /**
     * The role is stored but never used, unlike SwiftUI, where a destructive or cancel role
     * changes how the button looks.
     */
    override fun Render(context: ComposeContext) {
        val node = Tree.emit("Button") { (label() as View).Compose(context) }
        node.taps.add { action() }
    }

    companion object
}

class TextField(val title: String, val text: Binding<String>, val prompt: Text? = null) : Primitive() {
    constructor(titleKey: LocalizedStringKey, text: Binding<String>, prompt: Text? = null) : this(titleKey.string, text, prompt)

    override fun Render(context: ComposeContext) {
        val node = Tree.emit("TextField", title.ifEmpty { prompt?.string ?: "" })
        node.field = text
        node.value = "\"" + text.wrappedValue + "\""
    }

    companion object
}

class Label(val title: String, val systemImage: String) : Primitive() {
    constructor(titleKey: LocalizedStringKey, systemImage: String) : this(titleKey.string, systemImage)

    override fun Render(context: ComposeContext) {
        Tree.emit("Label", title) { Tree.emit("Image", "system:$systemImage") }
    }
}

class ContentUnavailableView(val title: String, val systemImage: String, val description: Text? = null) : Primitive() {
    override fun Render(context: ComposeContext) {
        Tree.emit("ContentUnavailableView", title) {
            Tree.emit("Image", "system:$systemImage")
            description?.Compose(context)
        }
    }
}

class ProgressView : Primitive() {
    override fun Render(context: ComposeContext) {
        Tree.emit("ProgressView")
    }

    companion object
}
