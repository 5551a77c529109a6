// Stand-in for skip.lib (Skip's Swift standard library layer): Swift Dictionary with value semantics.
package skip.lib

/** Swift's Dictionary: a value, copy on write like [Array]; iterates (key, value) as [Tuple2] in insertion order. */
class Dictionary<Key, Value> private constructor(private var storage: Storage<LinkedHashMap<Key, Value>>) : Iterable<Tuple2<Key, Value>>, MutableStruct {
    constructor() : this(Storage(LinkedHashMap()))
    /**
     * Swift's init(uniqueKeysWithValues:) stops the program on a repeated key; here a later pair
     * simply replaces the earlier value.
     */
    constructor(uniqueKeysWithValues: Iterable<Tuple2<Key, Value>>) : this() {
        for ((key, value) in uniqueKeysWithValues) storage.items[key] = value.sref()
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct {
        storage.shared = true
        return Dictionary(storage)
    }

    private inline fun <R> mutate(block: (LinkedHashMap<Key, Value>) -> R): R {
        willmutate()
        if (storage.shared) storage = Storage(LinkedHashMap(storage.items))
        try {
            return block(storage.items)
        } finally {
            didmutate()
        }
    }

    /**
     * Pairs come in insertion order from the LinkedHashMap, whereas Swift's Dictionary promises no
     * order.
     */
    override fun iterator(): Iterator<Tuple2<Key, Value>> = storage.items.entries.map { Tuple2(it.key, it.value) }.iterator()

    operator fun get(key: Key): Value? = storage.items[key]?.sref { set(key, it) }

    operator fun get(key: Key, default: Value): Value = get(key) ?: default

    operator fun set(key: Key, value: Value?) {
        if (value == null) {
            if (storage.items.containsKey(key)) mutate { it.remove(key) }
        } else {
            val copy = value.sref()
            mutate { it[key] = copy }
        }
    }

    val count: Int get() = storage.items.size
    @get:JvmName("isEmptyValue")
    val isEmpty: Boolean get() = storage.items.isEmpty()
    fun isEmpty(): Boolean = storage.items.isEmpty()
    val keys: Array<Key> get() = Array(storage.items.keys)
    val values: Array<Value> get() = Array(storage.items.values)
    val first: Tuple2<Key, Value>? get() = storage.items.entries.firstOrNull()?.let { Tuple2(it.key, it.value) }

    fun removeAll() = mutate { it.clear() }

    fun filter(isIncluded: (Tuple2<Key, Value>) -> Boolean): Dictionary<Key, Value> = Dictionary(filterTo(ArrayList(), isIncluded))
    fun <R> map(transform: (Tuple2<Key, Value>) -> R): Array<R> = Array(mapTo(ArrayList(), transform))
    fun <R> compactMap(transform: (Tuple2<Key, Value>) -> R?): Array<R> = Array(mapNotNullTo(ArrayList(), transform))
    fun sorted(by: (Tuple2<Key, Value>, Tuple2<Key, Value>) -> Boolean): Array<Tuple2<Key, Value>> = Array(sortedWith(comparator(by)))
    fun first(where: (Tuple2<Key, Value>) -> Boolean): Tuple2<Key, Value>? = firstOrNull(where)
    fun contains(where: (Tuple2<Key, Value>) -> Boolean): Boolean = any(where)
    fun allSatisfy(predicate: (Tuple2<Key, Value>) -> Boolean): Boolean = all(predicate)

    override fun equals(other: Any?): Boolean = other is Dictionary<*, *> && other.storage.items == storage.items
    override fun hashCode(): Int = storage.items.hashCode()
    override fun toString(): String = if (storage.items.isEmpty()) "[:]" else storage.items.entries.joinToString(", ", "[", "]") { "${it.key}: ${it.value}" }
}

fun <Key, Value> dictionaryOf(vararg entries: Tuple2<Key, Value>): Dictionary<Key, Value> = Dictionary(entries.asList())
