// Stand-in for Skip's skip.ui (SwiftUI on Compose): the composed tree that the stand-in screen prints and drives.
package skip.ui

/** One element of the composed screen: a primitive view or container, with what its modifiers attached. */
class Node(val kind: String, var text: String? = null) {
    var parent: Node? = null
    val children = ArrayList<Node>()
    /** Styling values as the modifiers gave them (frame, padding, font, colours, ...). */
    val attrs = LinkedHashMap<String, Any?>()
    var identifier: String? = null
    var label: String? = null
    var value: String? = null
    var enabled = true
    var hitTesting = true
    var presented = false
    val taps = ArrayList<() -> Unit>()
    val drags = ArrayList<DragGesture>()
    var field: Binding<String>? = null

    fun add(child: Node): Node {
        child.parent = this
        children.add(child)
        return child
    }

    /** The text of this node and of all below it, in order. */
    val allText: String
        get() = (listOfNotNull(text) + children.map { it.allText }).filter { it.isNotEmpty() }.joinToString(" ")

    val tappable: Boolean
        get() = generateSequence(this) { it.parent }.all { it.enabled && it.hitTesting }

    fun describe(): String = buildString {
        append(kind)
        val shown = text ?: if (kind == "Button") allText.takeIf { it.isNotEmpty() } else null
        if (shown != null) append(" \"").append(shown).append('"')
        if (label != null) append(" label=\"").append(label).append('"')
        if (value != null) append(" = ").append(value)
        if (identifier != null) append(" #").append(identifier)
        (attrs["offset"] as? kotlin.collections.List<*>)?.takeIf { it.any { v -> v != 0.0 } }?.let { append(" at ").append(it.joinToString(",") { v -> "%.0f".format(v) }) }
        if (!enabled) append(" (disabled)")
    }

    fun render(indent: Int, out: StringBuilder) {
        out.append("  ".repeat(indent)).append(describe()).append('\n')
        children.forEach { it.render(indent + 1, out) }
    }

    fun walk(): Sequence<Node> = sequence {
        yield(this@Node)
        children.forEach { yieldAll(it.walk()) }
    }

    override fun toString(): String = StringBuilder().also { render(0, it) }.toString()
}

/** Where the running composition adds nodes. */
object Tree {
    var parent: Node = Node("Detached")

    fun <T> into(node: Node, block: () -> T): T {
        val previous = parent
        parent = node
        try {
            return block()
        } finally {
            parent = previous
        }
    }

    /** Adds a node at the current place and composes [content] inside it. */
    fun emit(kind: String, text: String? = null, content: (() -> Unit)? = null): Node {
        val node = parent.add(Node(kind, text))
        if (content != null) into(node, content)
        return node
    }

    /** Composes [content], then hands every node it added at this level to [decorate]. */
    fun decorate(content: () -> Unit, decorate: (Node) -> Unit): kotlin.collections.List<Node> {
        val at = parent
        val start = at.children.size
        content()
        val added = at.children.subList(start, at.children.size).toList()
        added.forEach(decorate)
        return added
    }
}
