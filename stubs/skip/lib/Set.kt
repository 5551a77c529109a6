// Stand-in for skip.lib (Skip's Swift standard library layer): Swift Set with value semantics.
package skip.lib

/** Swift's Set: a value, copy on write like [Array]; keeps insertion order. */
class Set<Element> private constructor(private var storage: Storage<LinkedHashSet<Element>>) : AbstractSet<Element>(), MutableStruct {
    /**
     * Iteration, first and map follow insertion order through the LinkedHashSet, whereas Swift's
     * Set promises no order.
     */
    constructor() : this(Storage(LinkedHashSet()))
    constructor(sequence: Iterable<Element>) : this(Storage(sequence.mapTo(LinkedHashSet()) { it.sref() }))
    constructor(sequence: Iterable<Element>, nocopy: Boolean) : this(Storage(if (nocopy) sequence.toCollection(LinkedHashSet()) else sequence.mapTo(LinkedHashSet()) { it.sref() }))

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct {
        storage.shared = true
        return Set(storage)
    }

    private inline fun <R> mutate(block: (LinkedHashSet<Element>) -> R): R {
        willmutate()
        if (storage.shared) storage = Storage(LinkedHashSet(storage.items))
        try {
            return block(storage.items)
        } finally {
            didmutate()
        }
    }

    override val size: Int get() = storage.items.size
    override fun contains(element: Element): Boolean = storage.items.contains(element)
    override fun iterator(): Iterator<Element> {
        storage.shared = true
        return storage.items.iterator()
    }

    val count: Int get() = size
    @get:JvmName("isEmptyValue")
    val isEmpty: Boolean get() = storage.items.isEmpty()
    val first: Element? get() = storage.items.firstOrNull()

    fun insert(element: Element): Tuple2<Boolean, Element> {
        if (contains(element)) return Tuple2(false, storage.items.first { it == element })
        val value = element.sref()
        mutate { it.add(value) }
        return Tuple2(true, value)
    }

    fun remove(element: Element): Element? {
        val found = storage.items.firstOrNull { it == element } ?: return null
        mutate { it.remove(element) }
        return found
    }

    fun removeAll() = mutate { it.clear() }
    fun formUnion(other: Iterable<Element>) = mutate { it.addAll(other) }
    fun formIntersection(other: Iterable<Element>) = mutate { it.retainAll(other.toHashSet()) }

    fun union(other: Iterable<Element>): Set<Element> = Set(storage.items + other)
    fun intersection(other: Iterable<Element>): Set<Element> = other.toHashSet().let { o -> Set(storage.items.filter { it in o }) }
    fun isSubset(of: Iterable<Element>): Boolean = of.toHashSet().containsAll(storage.items)

    fun filter(isIncluded: (Element) -> Boolean): Set<Element> = Set(storage.items.filterTo(ArrayList(), isIncluded))
    fun <R> map(transform: (Element) -> R): Array<R> = Array(storage.items.mapTo(ArrayList(), transform))
    fun <R> compactMap(transform: (Element) -> R?): Array<R> = Array(storage.items.mapNotNull(transform))
    fun sorted(): Array<Element> = Array(storage.items.sortedWith(swiftOrder()))
    fun sorted(by: (Element, Element) -> Boolean): Array<Element> = Array(storage.items.sortedWith(comparator(by)))
    fun first(where: (Element) -> Boolean): Element? = storage.items.firstOrNull(where)
    fun contains(where: (Element) -> Boolean): Boolean = storage.items.any(where)
    fun allSatisfy(predicate: (Element) -> Boolean): Boolean = storage.items.all(predicate)
    fun randomElement(): Element? = storage.items.randomOrNull()
    fun min(): Element? = storage.items.minWithOrNull(swiftOrder())
    fun max(): Element? = storage.items.maxWithOrNull(swiftOrder())
}

fun <Element> setOf(vararg elements: Element): Set<Element> = Set(elements.asList())
