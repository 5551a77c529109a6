// Stand-in for Jetpack Compose's runtime: composables are plain calls; the Composer keeps remembered values per place in the tree.
package androidx.compose.runtime

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.TYPE_PARAMETER, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
annotation class Composable

@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class Stable

/** Shortened names of Composer, as the compiled callers spell it. */
typealias m = Composer
typealias h0 = Composer

/**
 * One composition: a pass runs its content from the root; every value remembered during the pass is kept under
 * the path of groups open at the call plus the call's order in its group. Values not reached in a pass are dropped
 * (and disposed when they ask for it). A state write outside the pass marks the composition invalid and asks [onInvalidate].
 */
class Composer {
    private var slots = HashMap<String, Any?>()
    private var reached = HashMap<String, Any?>()
    private val path = ArrayList<String>()
    private val counters = ArrayList<HashMap<String, Int>>()
    private val effects = ArrayList<() -> Unit>()
    private val locals = ArrayList<Pair<CompositionLocal<*>, Any?>>()
    var invalid = true
        private set
    var onInvalidate: (() -> Unit)? = null
    private var composing: Thread? = null

    /** Runs one pass of [content] from the root, then the effects it queued. */
    fun compose(content: () -> Unit) {
        val previous = current
        current = this
        composing = Thread.currentThread()
        invalid = false
        reached = HashMap()
        path.clear(); counters.clear(); counters.add(HashMap()); locals.clear()
        try {
            content()
        } finally {
            current = previous
            composing = null
        }
        for ((key, value) in slots) if (key !in reached) (value as? Disposer)?.dispose()
        slots = reached
        val queued = ArrayList(effects)
        effects.clear()
        queued.forEach { it() }
    }

    /** Runs [block] inside a group named by [key]; siblings with the same key are told apart by their order. */
    fun <T> group(key: Any?, block: () -> T): T {
        val name = key.toString()
        path.add("$name#${next(name)}")
        counters.add(HashMap())
        try {
            return block()
        } finally {
            path.removeAt(path.size - 1)
            counters.removeAt(counters.size - 1)
        }
    }

    /** A group marker as the compiled callers emit it; the stand-in keeps places by [group], so it does nothing. */
    fun h0(key: Int) {}

    @Suppress("UNCHECKED_CAST")
    fun <T> cache(keys: List<Any?>, calculation: () -> T): T {
        val slot = path.joinToString("/") + "/@" + next("@")
        val old = slots[slot] as? Slot
        val kept = if (old != null && old.keys == keys) old else {
            (old?.value as? Disposer)?.dispose()
            Slot(keys, calculation())
        }
        reached[slot] = kept
        return kept.value as T
    }

    private fun next(name: String): Int {
        val counter = counters.last()
        val index = counter[name] ?: 0
        counter[name] = index + 1
        return index
    }

    fun afterPass(effect: () -> Unit) { effects.add(effect) }

    /** Ends the composition: every remembered value that asks for it is disposed. */
    fun dispose() {
        val dropped = slots.values.toList()
        slots = HashMap()
        dropped.forEach { (it as? Disposer)?.dispose() }
    }

    /** Marks the composition for another pass; a write made by the pass itself does not count. */
    fun invalidate() {
        if (invalid || composing === Thread.currentThread()) return
        invalid = true
        onInvalidate?.invoke()
    }

    internal fun <T> provide(values: Array<out ProvidedValue<*>>, content: () -> T): T {
        val size = locals.size
        values.forEach { locals.add(it.local to it.value) }
        try {
            return content()
        } finally {
            while (locals.size > size) locals.removeAt(locals.size - 1)
        }
    }

    internal fun provided(local: CompositionLocal<*>): Pair<CompositionLocal<*>, Any?>? = locals.lastOrNull { it.first === local }

    private class Slot(val keys: List<Any?>, val value: Any?) : Disposer {
        override fun dispose() { (value as? Disposer)?.dispose() }
    }

    /** A remembered value that must be told when its place leaves the tree. */
    interface Disposer { fun dispose() }

    companion object {
        /** The composition whose pass is running, if any. */
        var current: Composer? = null
            private set
        /** Every live composition, so a state write anywhere reaches them. */
        val live = ArrayList<Composer>()

        fun invalidateAll() { synchronized(live) { live.toList() }.forEach { it.invalidate() } }
    }
}

/** The composition whose pass is running; outside a pass, a composer that belongs to none. */
val currentComposer: Composer get() = Composer.current ?: Composer()
