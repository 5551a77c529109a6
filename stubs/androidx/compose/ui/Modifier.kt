// Stand-in for Jetpack Compose's Modifier: an ordered chain of named elements that the screen tree keeps.
package androidx.compose.ui

/** Compose's Modifier, under the name `r` that the Java dispatchers use (Kotlin code says `Modifier`). */
interface r {
    /** The chain's elements, outermost first. */
    val elements: List<ModifierElement> get() = emptyList()

    infix fun then(other: Modifier): Modifier =
        if (other.elements.isEmpty()) this else if (elements.isEmpty()) other else ModifierChain(elements + other.elements)

    companion object : r {
        override fun toString() = "Modifier"
    }
}

typealias Modifier = r

/** One entry of a chain: what it is (e.g. "fillMaxSize", "background") and the values it was given. */
data class ModifierElement(val name: String, val values: List<Any?>) : Modifier {
    override val elements get() = listOf(this)
}

private data class ModifierChain(override val elements: List<ModifierElement>) : Modifier

/** Appends one element to this chain. */
fun Modifier.element(name: String, vararg values: Any?): Modifier = then(ModifierElement(name, values.toList()))

/** Adds a node of the given kind to the screen tree, its modifier elements kept on it, and composes the content inside it. */
fun emitNode(kind: String, modifier: Modifier, text: String? = null, content: (() -> Unit)? = null): skip.ui.Node =
    skip.ui.Tree.emit(kind, text, content).also { it.attrs["modifier"] = modifier.elements }

/** Where content sits in its box: -1 is the start or top edge, 0 the centre, 1 the end or bottom. */
data class Alignment(val horizontalBias: Float, val verticalBias: Float) {
    companion object {
        val TopStart = Alignment(-1f, -1f)
    }
}

/** The alignment constants under the shortened names that callers use. */
object b {
    @JvmField val a = Alignment.TopStart
}
