// Stand-in for skip.lib (Skip's Swift standard library layer): Swift Array with value semantics.
package skip.lib

/** Storage shared between copies until one of them mutates (copy on write). */
internal class Storage<T>(val items: T) {
    var shared = false
}

/**
 * Swift's Array: a value. Copies made by [sref] share storage until one mutates; elements that are
 * structs are copied when stored and when read by subscript.
 */
class Array<Element> private constructor(private var storage: Storage<ArrayList<Element>>) : AbstractList<Element>(), RandomAccess, MutableStruct {
    constructor() : this(Storage(ArrayList()))
    constructor(sequence: Iterable<Element>) : this(Storage(sequence.mapTo(ArrayList()) { it.sref() }))
    /** With [nocopy], elements are taken as they are (the caller made them). */
    constructor(sequence: Iterable<Element>, nocopy: Boolean) : this(Storage(if (nocopy) sequence.toCollection(ArrayList()) else sequence.mapTo(ArrayList()) { it.sref() }))
    constructor(repeating: Element, count: Int) : this(Storage(ArrayList<Element>(count).apply { repeat(count) { add(repeating.sref()) } }))

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct {
        storage.shared = true
        return Array(storage)
    }

    private inline fun <R> mutate(block: (ArrayList<Element>) -> R): R {
        willmutate()
        if (storage.shared) storage = Storage(ArrayList(storage.items))
        try {
            return block(storage.items)
        } finally {
            didmutate()
        }
    }

    override val size: Int get() = storage.items.size
    override fun get(index: Int): Element = storage.items[index].sref { set(index, it) }
    override fun iterator(): Iterator<Element> {
        storage.shared = true
        return storage.items.iterator()
    }

    /** A slice, as a new array. */
    operator fun get(range: IntRange): Array<Element> = Array(storage.items.subList(range.first, range.last + 1))

    operator fun set(index: Int, element: Element) {
        val value = element.sref()
        mutate { it[index] = value }
    }

    val count: Int get() = size
    @get:JvmName("isEmptyValue")
    val isEmpty: Boolean get() = storage.items.isEmpty()
    val first: Element? get() = storage.items.firstOrNull()
    val last: Element? get() = storage.items.lastOrNull()

    fun append(element: Element) {
        val value = element.sref()
        mutate { it.add(value) }
    }

    fun append(contentsOf: Iterable<Element>) {
        val values = contentsOf.map { it.sref() }
        mutate { it.addAll(values) }
    }

    fun insert(element: Element, at: Int) {
        val value = element.sref()
        mutate { it.add(at, value) }
    }

    fun remove(at: Int): Element = mutate { it.removeAt(at) }
    fun removeFirst(): Element = mutate { it.removeAt(0) }
    fun removeLast(): Element = mutate { it.removeAt(it.size - 1) }
    fun removeFirst(k: Int) = mutate { it.subList(0, k).clear() }
    fun removeAll() = mutate { it.clear() }
    /**
     * Does not go through mutate, so it neither unshares storage nor reports through supdate,
     * unlike Swift, where reserveCapacity is a mutating call on the array.
     */
    fun reserveCapacity(minimumCapacity: Int) = storage.items.ensureCapacity(minimumCapacity)
    fun removeAll(where: (Element) -> Boolean) = mutate { it.removeAll(where) }
    fun swapAt(i: Int, j: Int) = mutate { java.util.Collections.swap(it, i, j) }
    fun sort() = mutate { it.sortWith(swiftOrder()) }
    fun sort(by: (Element, Element) -> Boolean) = mutate { it.sortWith(comparator(by)) }
    fun shuffle() = mutate { it.shuffle() }

    operator fun plus(other: Iterable<Element>): Array<Element> = Array(storage.items + other)

    fun filter(isIncluded: (Element) -> Boolean): Array<Element> = Array(storage.items.filterTo(ArrayList(), isIncluded))
    fun <R> map(transform: (Element) -> R): Array<R> = Array(storage.items.mapTo(ArrayList(), transform))
    fun <R> compactMap(transform: (Element) -> R?): Array<R> = Array(storage.items.mapNotNull(transform))
    fun <R> flatMap(transform: (Element) -> Iterable<R>): Array<R> = Array(storage.items.flatMap(transform))
    fun sorted(): Array<Element> = Array(storage.items.sortedWith(swiftOrder()))
    fun sorted(by: (Element, Element) -> Boolean): Array<Element> = Array(storage.items.sortedWith(comparator(by)))
    fun reversed(): Array<Element> = Array(storage.items.asReversed())
    fun shuffled(): Array<Element> = Array(storage.items.shuffled())
    /**
     * Builds every pair at once into an Array of Tuple2, where Swift's enumerated() gives a lazy
     * sequence of offset and element pairs.
     */
    fun enumerated(): Array<Tuple2<Int, Element>> = Array(storage.items.mapIndexed { i, e -> Tuple2(i, e) })
    fun prefix(maxLength: Int): Array<Element> = Array(storage.items.take(maxLength))
    fun suffix(maxLength: Int): Array<Element> = Array(storage.items.takeLast(maxLength))
    fun dropFirst(k: Int = 1): Array<Element> = Array(storage.items.drop(k))
    fun dropLast(k: Int = 1): Array<Element> = Array(storage.items.dropLast(k))
    fun first(where: (Element) -> Boolean): Element? = storage.items.firstOrNull(where)
    fun firstIndex(of: Element): Int? = storage.items.indexOf(of).takeIf { it >= 0 }
    fun firstIndex(where: (Element) -> Boolean): Int? = storage.items.indexOfFirst(where).takeIf { it >= 0 }
    fun lastIndex(of: Element): Int? = storage.items.lastIndexOf(of).takeIf { it >= 0 }
    fun contains(where: (Element) -> Boolean): Boolean = storage.items.any(where)
    fun allSatisfy(predicate: (Element) -> Boolean): Boolean = storage.items.all(predicate)
    fun <R> reduce(initialResult: R, nextPartialResult: (R, Element) -> R): R = storage.items.fold(initialResult, nextPartialResult)
    fun randomElement(): Element? = storage.items.randomOrNull()
    fun min(): Element? = storage.items.minWithOrNull(swiftOrder())
    fun max(): Element? = storage.items.maxWithOrNull(swiftOrder())
}

/** A comparator from Swift's `areInIncreasingOrder` predicate. */
internal fun <T> comparator(by: (T, T) -> Boolean): Comparator<T> = Comparator { a, b -> if (by(a, b)) -1 else if (by(b, a)) 1 else 0 }

@Suppress("UNCHECKED_CAST")
internal fun <T> swiftOrder(): Comparator<T> = Comparator { a, b -> (a as Comparable<Any>).compareTo(b as Any) }

fun <Element> arrayOf(vararg elements: Element): Array<Element> = Array(elements.asList())
