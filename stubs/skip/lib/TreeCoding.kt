// Stand-in for skip.lib (Skip's Swift standard library layer): Codable encoding to and decoding from plain Kotlin trees.
package skip.lib

import java.math.BigDecimal
import java.math.BigInteger
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/*
 * Entry points (for JSONEncoder/JSONDecoder and other formats):
 *   TreeEncoder(special).encode(value): Any?  - an Encodable, Array, Set, Dictionary or primitive as a tree of
 *       LinkedHashMap<String, Any?>, ArrayList<Any?>, String, Number (Int, Long, Double, Float, BigInteger), Boolean and null.
 *   TreeDecoder(special).decode(type, tree), .decodeArray(elementType, tree), .decodeSet(elementType, tree),
 *       .decodeDictionary(keyType, valueType, tree): a value back from such a tree (maps may be any Map with String keys, lists any List).
 * `special` lets a format encode or decode some types its own way (a non-null result is used as it is).
 * Decodable types are built through their companion `DecodableCompanion.init(from:)` or a constructor taking a Decoder;
 * RawRepresentable values without their own coding go as their raw value.
 */
open class TreeEncoder(private val special: ((Any) -> Any?)? = null) {
    fun encode(value: Any?): Any? = box(value, emptyList())

    internal fun box(value: Any?, path: List<CodingKey>): Any? {
        if (value == null) return null
        special?.invoke(value)?.let { return it }
        return when (value) {
            is String, is Boolean, is Int, is Long, is Short, is Byte, is Double, is Float, is BigInteger, is BigDecimal -> value
            is UInt -> value.toLong()
            is UShort -> value.toLong()
            is UByte -> value.toLong()
            is ULong -> if (value <= Long.MAX_VALUE.toULong()) value.toLong() else BigInteger(value.toString())
            is Char -> value.toString()
            is Encodable -> TreeEncoderNode(this, path).also { value.encode(it) }.tree ?: LinkedHashMap<String, Any?>()
            is Dictionary<*, *> -> {
                // Swift's Dictionary picks its encoded form from the key type, so an empty
                // [Double: Int] encodes as an empty array. Here the choice is made from the
                // entries, and all() over no entries is true, so every empty Dictionary becomes an
                // empty map.
                val keyed = value.all { it.element0 is String || it.element0 is Int }
                if (keyed) dictionaryTree(value, path)
                else value.flatMapTo(ArrayList()) { listOf(box(it.element0, path), box(it.element1, path)) }
            }
            is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { stringKey(it.key) to box(it.value, path + DictionaryCodingKey(stringKey(it.key))) }
            is Iterable<*> -> value.mapIndexedTo(ArrayList()) { i, e -> box(e, path + IndexKey(i)) }
            is RawRepresentable<*> -> box(value.rawValue, path)
            else -> throw EncodingError.invalidValue(value, path, "${value::class.simpleName} is not Encodable")
        }
    }

    internal fun dictionaryTree(value: Dictionary<*, *>, path: List<CodingKey>): LinkedHashMap<String, Any?> =
        value.associateTo(LinkedHashMap()) { stringKey(it.element0) to box(it.element1, path + DictionaryCodingKey(stringKey(it.element0))) }

    private fun stringKey(key: Any?): String = when (key) {
        is CodingKey -> key.stringValue
        is RawRepresentable<*> -> key.rawValue.toString()
        else -> key.toString()
    }
}

internal class IndexKey(val index: Int) : CodingKey {
    override val rawValue: String get() = "Index $index"
    override val intValue: Int get() = index
}

@Suppress("UNCHECKED_CAST")
private class TreeEncoderNode(val encoder: TreeEncoder, override val codingPath: List<CodingKey>) : Encoder {
    var tree: Any? = null

    /**
     * Asking for a keyed container after an unkeyed one, or the reverse below, drops the earlier
     * container and starts a new one. Swift's JSONEncoder stops with a precondition failure in
     * that case.
     */
    override fun <Key : CodingKey> container(keyedBy: KClass<Key>): KeyedEncodingContainer<Key> =
        KeyedEncodingContainer(encoder, tree as? LinkedHashMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { tree = it }, codingPath)

    override fun unkeyedContainer(): UnkeyedEncodingContainer =
        UnkeyedEncodingContainer(encoder, tree as? ArrayList<Any?> ?: ArrayList<Any?>().also { tree = it }, codingPath)

    override fun singleValueContainer(): SingleValueEncodingContainer = SingleValueEncodingContainer(encoder, codingPath) { tree = it }
}

class KeyedEncodingContainer<Key : CodingKey> internal constructor(private val encoder: TreeEncoder, private val map: MutableMap<String, Any?>, val codingPath: List<CodingKey>) {
    fun encode(value: Any?, forKey: CodingKey) {
        map[forKey.stringValue] = encoder.box(value, codingPath + forKey)
    }

    fun encodeIfPresent(value: Any?, forKey: CodingKey) {
        if (value != null) encode(value, forKey)
    }

    fun encodeNil(forKey: CodingKey) {
        map[forKey.stringValue] = null
    }

    /** A dictionary as a keyed object whatever its key type (keys by raw value or description). */
    fun encodeAsDictionary(value: Dictionary<*, *>, forKey: CodingKey) {
        map[forKey.stringValue] = encoder.dictionaryTree(value, codingPath + forKey)
    }

    fun <NestedKey : CodingKey> nestedContainer(keyedBy: KClass<NestedKey>, forKey: CodingKey): KeyedEncodingContainer<NestedKey> =
        KeyedEncodingContainer(encoder, LinkedHashMap<String, Any?>().also { map[forKey.stringValue] = it }, codingPath + forKey)

    fun nestedUnkeyedContainer(forKey: CodingKey): UnkeyedEncodingContainer =
        UnkeyedEncodingContainer(encoder, ArrayList<Any?>().also { map[forKey.stringValue] = it }, codingPath + forKey)
}

class UnkeyedEncodingContainer internal constructor(private val encoder: TreeEncoder, private val list: MutableList<Any?>, val codingPath: List<CodingKey>) {
    val count: Int get() = list.size

    fun encode(value: Any?) {
        list.add(encoder.box(value, codingPath + IndexKey(list.size)))
    }

    fun encode(contentsOf: Iterable<*>) = contentsOf.forEach { encode(it) }

    fun encodeNil() {
        list.add(null)
    }

    fun <NestedKey : CodingKey> nestedContainer(keyedBy: KClass<NestedKey>): KeyedEncodingContainer<NestedKey> =
        KeyedEncodingContainer(encoder, LinkedHashMap<String, Any?>().also { list.add(it) }, codingPath + IndexKey(list.size))

    fun nestedUnkeyedContainer(): UnkeyedEncodingContainer = UnkeyedEncodingContainer(encoder, ArrayList<Any?>().also { list.add(it) }, codingPath + IndexKey(list.size))
}

class SingleValueEncodingContainer internal constructor(private val encoder: TreeEncoder, val codingPath: List<CodingKey>, private val store: (Any?) -> Unit) {
    /**
     * A second encode through the same container replaces the first value here, whereas Swift's
     * JSONEncoder stops with a precondition failure.
     */
    fun encode(value: Any?) = store(encoder.box(value, codingPath))

    fun encodeNil() = store(null)
}

@Suppress("UNCHECKED_CAST")
open class TreeDecoder(private val special: ((KClass<*>, Any?) -> Any?)? = null) {
    fun <T : Any> decode(type: KClass<T>, tree: Any?): T = unbox(type, tree, emptyList())
    fun <E : Any> decodeArray(elementType: KClass<E>, tree: Any?): Array<E> = unboxArray(elementType, tree, emptyList())
    fun <E : Any> decodeSet(elementType: KClass<E>, tree: Any?): Set<E> = Set(unboxArray(elementType, tree, emptyList()))
    fun <K : Any, V : Any> decodeDictionary(keyType: KClass<K>, valueType: KClass<V>, tree: Any?): Dictionary<K, V> = unboxDictionary(keyType, valueType, tree, emptyList())

    internal fun <T : Any> unbox(type: KClass<T>, tree: Any?, path: List<CodingKey>): T {
        if (tree == null) throw DecodingError.valueNotFound(type, DecodingErrorContext(path, "Expected ${type.simpleName} value but found null instead."))
        special?.invoke(type, tree)?.let { return it as T }
        val value: Any = when (type.javaObjectType) {
            String::class.java -> tree as? String ?: mismatch(type, tree, path)
            Boolean::class.javaObjectType -> tree as? Boolean ?: mismatch(type, tree, path)
            Double::class.javaObjectType -> (tree as? Number ?: mismatch(type, tree, path)).toDouble()
            // Swift's JSONDecoder throws dataCorrupted for a number beyond Float's range. Here
            // toFloat turns it into infinity, so 1e300 decodes as Float.POSITIVE_INFINITY.
            Float::class.javaObjectType -> (tree as? Number ?: mismatch(type, tree, path)).toFloat()
            Int::class.javaObjectType -> integer(type, tree, path, Int.MIN_VALUE.toBigInteger(), Int.MAX_VALUE.toBigInteger()).toInt()
            Long::class.javaObjectType -> integer(type, tree, path, Long.MIN_VALUE.toBigInteger(), Long.MAX_VALUE.toBigInteger()).toLong()
            Short::class.javaObjectType -> integer(type, tree, path, Short.MIN_VALUE.toInt().toBigInteger(), Short.MAX_VALUE.toInt().toBigInteger()).toShort()
            Byte::class.javaObjectType -> integer(type, tree, path, Byte.MIN_VALUE.toInt().toBigInteger(), Byte.MAX_VALUE.toInt().toBigInteger()).toByte()
            UInt::class.java -> integer(type, tree, path, BigInteger.ZERO, UInt.MAX_VALUE.toLong().toBigInteger()).toLong().toUInt()
            UShort::class.java -> integer(type, tree, path, BigInteger.ZERO, UShort.MAX_VALUE.toLong().toBigInteger()).toInt().toUShort()
            UByte::class.java -> integer(type, tree, path, BigInteger.ZERO, UByte.MAX_VALUE.toLong().toBigInteger()).toInt().toUByte()
            ULong::class.java -> integer(type, tree, path, BigInteger.ZERO, BigInteger(ULong.MAX_VALUE.toString())).toString().toULong()
            else -> decodable(type, tree, path)
        }
        return value as T
    }

    internal fun <E : Any> unboxArray(elementType: KClass<E>, tree: Any?, path: List<CodingKey>): Array<E> {
        val list = tree as? List<*> ?: mismatch(Array::class, tree, path)
        return Array(list.mapIndexed { i, e -> unbox(elementType, e, path + IndexKey(i)) })
    }

    internal fun <K : Any, V : Any> unboxDictionary(keyType: KClass<K>, valueType: KClass<V>, tree: Any?, path: List<CodingKey>): Dictionary<K, V> {
        val result = Dictionary<K, V>()
        if (tree is Map<*, *>) {
            for ((key, value) in tree) {
                val keyPath = path + DictionaryCodingKey(key.toString())
                result[unbox(keyType, if (keyType == String::class) key else numberOrString(key.toString()), keyPath)] = unbox(valueType, value, keyPath)
            }
        } else {
            val list = tree as? List<*> ?: mismatch(Dictionary::class, tree, path)
            // An odd-length list loses its last element here: 3 items make 1 pair, since 3 / 2 is
            // 1. Swift's Dictionary decoding throws dataCorrupted for an odd count.
            for (i in 0 until list.size / 2) {
                result[unbox(keyType, list[2 * i], path + IndexKey(2 * i))] = unbox(valueType, list[2 * i + 1], path + IndexKey(2 * i + 1))
            }
        }
        return result
    }

    private fun numberOrString(key: String): Any = key.toLongOrNull() ?: key

    private fun integer(type: KClass<*>, tree: Any, path: List<CodingKey>, min: BigInteger, max: BigInteger): BigInteger {
        val number = tree as? Number ?: mismatch(type, tree, path)
        val exact = when (number) {
            is BigInteger -> number
            is BigDecimal -> runCatching { number.toBigIntegerExact() }.getOrNull()
            is Double, is Float -> number.toDouble().takeIf { it.isFinite() && it == kotlin.math.floor(it) }?.let { BigDecimal(it).toBigInteger() }
            else -> number.toLong().toBigInteger()
        }
        if (exact == null || exact < min || exact > max) {
            throw DecodingError.dataCorrupted(DecodingErrorContext(path, "Parsed number <$number> does not fit in ${type.simpleName}."))
        }
        return exact
    }

    private fun decodable(type: KClass<*>, tree: Any, path: List<CodingKey>): Any {
        val initializer = initializer(type.java) ?: throw DecodingError.typeMismatch(type, DecodingErrorContext(path, "${type.simpleName} is not Decodable."))
        return initializer(this, tree, path)
    }

    internal fun mismatch(type: KClass<*>, tree: Any?, path: List<CodingKey>): Nothing =
        throw DecodingError.typeMismatch(type, DecodingErrorContext(path, "Expected to decode ${type.simpleName} but found ${tree?.let { it::class.simpleName } ?: "null"} instead."))

    private companion object {
        val initializers = ConcurrentHashMap<Class<*>, (TreeDecoder, Any, List<CodingKey>) -> Any>()

        /** How to build a value of [type] from a tree: companion `init(from:)`, a Decoder constructor, or an enum's raw value. */
        fun initializer(type: Class<*>): ((TreeDecoder, Any, List<CodingKey>) -> Any)? {
            initializers[type]?.let { return it }
            val companion = type.declaredFields.firstOrNull { java.lang.reflect.Modifier.isStatic(it.modifiers) && DecodableCompanion::class.java.isAssignableFrom(it.type) }
                ?.let { it.isAccessible = true; it.get(null) as DecodableCompanion<*> }
            val constructor = runCatching { type.getDeclaredConstructor(Decoder::class.java).apply { isAccessible = true } }.getOrNull()
            val rawCases = type.enumConstants?.filterIsInstance<RawRepresentable<*>>()
            val result: ((TreeDecoder, Any, List<CodingKey>) -> Any)? = when {
                companion != null -> { decoder, tree, path ->
                    companion.init(TreeDecoderNode(decoder, tree, path)) ?: throw DecodingError.dataCorrupted(DecodingErrorContext(path, "Cannot initialize ${type.simpleName} from this value"))
                }
                constructor != null -> { decoder, tree, path -> constructor.newInstance(TreeDecoderNode(decoder, tree, path)) }
                !rawCases.isNullOrEmpty() -> { decoder, tree, path ->
                    val raw = decoder.unbox(rawCases.first().rawValue!!::class as KClass<Any>, tree, path)
                    rawCases.firstOrNull { it.rawValue == raw } ?: throw DecodingError.dataCorrupted(DecodingErrorContext(path, "Cannot initialize ${type.simpleName} from invalid value $raw"))
                }
                else -> null
            }
            if (result != null) initializers[type] = result
            return result
        }
    }
}

@Suppress("UNCHECKED_CAST")
private class TreeDecoderNode(val decoder: TreeDecoder, val tree: Any?, override val codingPath: List<CodingKey>) : Decoder {
    override fun <Key : CodingKey> container(keyedBy: KClass<Key>): KeyedDecodingContainer =
        KeyedDecodingContainer(decoder, tree as? Map<String, Any?> ?: decoder.mismatch(Dictionary::class, tree, codingPath), keyedBy, codingPath)

    override fun unkeyedContainer(): UnkeyedDecodingContainer =
        UnkeyedDecodingContainer(decoder, tree as? List<Any?> ?: decoder.mismatch(Array::class, tree, codingPath), codingPath)

    override fun singleValueContainer(): SingleValueDecodingContainer = SingleValueDecodingContainer(decoder, tree, codingPath)
}

/** A keyed container, as the compiled app names it: without a type argument; [keyType] is the key type it was asked for. */
@Suppress("UNCHECKED_CAST")
class KeyedDecodingContainer internal constructor(private val decoder: TreeDecoder, private val map: Map<String, Any?>, private val keyType: KClass<out CodingKey>, val codingPath: List<CodingKey>) {
    /** The keys present, as keys of the container's key type (unknown names are left out for enum keys). */
    val allKeys: Array<CodingKey>
        get() {
            val cases = keyType.java.enumConstants
            return if (cases != null) Array(cases.filter { (it as CodingKey).stringValue in map }.map { it as CodingKey })
            else Array(map.keys.map { DictionaryCodingKey(it) })
        }

    fun contains(key: CodingKey): Boolean = map.containsKey(key.stringValue)

    private fun value(key: CodingKey): Any? {
        if (!map.containsKey(key.stringValue)) throw DecodingError.keyNotFound(key, DecodingErrorContext(codingPath, "No value associated with key ${key.stringValue}."))
        return map[key.stringValue]
    }

    fun decodeNil(forKey: CodingKey): Boolean = value(forKey) == null

    fun <T : Any> decode(type: KClass<T>, forKey: CodingKey): T = decoder.unbox(type, value(forKey), codingPath + forKey)
    fun <T : Any> decodeIfPresent(type: KClass<T>, forKey: CodingKey): T? = map[forKey.stringValue]?.let { decoder.unbox(type, it, codingPath + forKey) }

    fun <E : Any> decode(type: KClass<Array<*>>, elementType: KClass<E>, forKey: CodingKey): Array<E> = decoder.unboxArray(elementType, value(forKey), codingPath + forKey)
    fun <E : Any> decodeIfPresent(type: KClass<Array<*>>, elementType: KClass<E>, forKey: CodingKey): Array<E>? = map[forKey.stringValue]?.let { decoder.unboxArray(elementType, it, codingPath + forKey) }

    @JvmName("decodeSet")
    fun <E : Any> decode(type: KClass<Set<*>>, elementType: KClass<E>, forKey: CodingKey): Set<E> = Set(decode(Array::class, elementType, forKey))
    @JvmName("decodeSetIfPresent")
    fun <E : Any> decodeIfPresent(type: KClass<Set<*>>, elementType: KClass<E>, forKey: CodingKey): Set<E>? = decodeIfPresent(Array::class, elementType, forKey)?.let { Set(it) }

    fun <K : Any, V : Any> decode(type: KClass<Dictionary<*, *>>, keyType: KClass<K>, valueType: KClass<V>, forKey: CodingKey): Dictionary<K, V> =
        decoder.unboxDictionary(keyType, valueType, value(forKey), codingPath + forKey)
    fun <K : Any, V : Any> decodeIfPresent(type: KClass<Dictionary<*, *>>, keyType: KClass<K>, valueType: KClass<V>, forKey: CodingKey): Dictionary<K, V>? =
        map[forKey.stringValue]?.let { decoder.unboxDictionary(keyType, valueType, it, codingPath + forKey) }

    fun <NestedKey : CodingKey> nestedContainer(keyedBy: KClass<NestedKey>, forKey: CodingKey): KeyedDecodingContainer =
        KeyedDecodingContainer(decoder, value(forKey) as? Map<String, Any?> ?: decoder.mismatch(Dictionary::class, map[forKey.stringValue], codingPath + forKey), keyedBy, codingPath + forKey)

    fun nestedUnkeyedContainer(forKey: CodingKey): UnkeyedDecodingContainer =
        UnkeyedDecodingContainer(decoder, value(forKey) as? List<Any?> ?: decoder.mismatch(Array::class, map[forKey.stringValue], codingPath + forKey), codingPath + forKey)

    fun superDecoder(forKey: CodingKey): Decoder = TreeDecoderNode(decoder, value(forKey), codingPath + forKey)

    // Names that the compiled app's helpers call (overloads and unsigned forms, the latter giving the value's bits).
    fun <T : Any> decode_2(type: KClass<T>, forKey: CodingKey): T = decode(type, forKey)
    fun <T : Any> decode_3(type: KClass<T>, forKey: CodingKey): T = decode(type, forKey)
    fun decode_xfHcF5w(type: KClass<*>, forKey: CodingKey): Int = decode(UInt::class, forKey).toInt()
    fun decode_ErzVvmY(type: KClass<*>, forKey: CodingKey): Short = decode(UShort::class, forKey).toShort()
    fun decode_Iymvxus(type: KClass<*>, forKey: CodingKey): Byte = decode(UByte::class, forKey).toByte()
    fun decode_ZIaKswc(type: KClass<*>, forKey: CodingKey): Long = decode(ULong::class, forKey).toLong()
}

class UnkeyedDecodingContainer internal constructor(private val decoder: TreeDecoder, private val list: List<Any?>, val codingPath: List<CodingKey>) {
    var currentIndex = 0
        private set
    val count: Int get() = list.size
    val isAtEnd: Boolean get() = currentIndex >= list.size

    private fun next(type: KClass<*>): Any? {
        if (isAtEnd) throw DecodingError.valueNotFound(type, DecodingErrorContext(codingPath + IndexKey(currentIndex), "Unkeyed container is at end."))
        return list[currentIndex++]
    }

    private val path: List<CodingKey> get() = codingPath + IndexKey(currentIndex)

    /**
     * At the end of the list this returns false, whereas Swift's JSONDecoder throws valueNotFound.
     * decodeIfPresent checks isAtEnd first, so it is not affected.
     */
    fun decodeNil(): Boolean {
        if (!isAtEnd && list[currentIndex] == null) {
            currentIndex++
            return true
        }
        return false
    }

    fun <T : Any> decode(type: KClass<T>): T = path.let { decoder.unbox(type, next(type), it) }
    fun <T : Any> decodeIfPresent(type: KClass<T>): T? = if (isAtEnd || decodeNil()) null else decode(type)
    fun <E : Any> decode(type: KClass<Array<*>>, elementType: KClass<E>): Array<E> = path.let { decoder.unboxArray(elementType, next(type), it) }
    @JvmName("decodeSet")
    fun <E : Any> decode(type: KClass<Set<*>>, elementType: KClass<E>): Set<E> = Set(decode(Array::class, elementType))
    fun <K : Any, V : Any> decode(type: KClass<Dictionary<*, *>>, keyType: KClass<K>, valueType: KClass<V>): Dictionary<K, V> =
        path.let { decoder.unboxDictionary(keyType, valueType, next(type), it) }

    @Suppress("UNCHECKED_CAST")
    fun <NestedKey : CodingKey> nestedContainer(keyedBy: KClass<NestedKey>): KeyedDecodingContainer =
        path.let { KeyedDecodingContainer(decoder, next(Dictionary::class) as? Map<String, Any?> ?: decoder.mismatch(Dictionary::class, list[currentIndex - 1], it), keyedBy, it) }

    @Suppress("UNCHECKED_CAST")
    fun nestedUnkeyedContainer(): UnkeyedDecodingContainer =
        path.let { UnkeyedDecodingContainer(decoder, next(Array::class) as? List<Any?> ?: decoder.mismatch(Array::class, list[currentIndex - 1], it), it) }

    // Names that the compiled app's helpers call (see KeyedDecodingContainer).
    fun <T : Any> decode_3(type: KClass<T>): T = decode(type)
    fun decode_OGnWXxg(type: KClass<*>): Int = decode(UInt::class).toInt()
    fun decode_BwKQO78(type: KClass<*>): Short = decode(UShort::class).toShort()
    fun decode_Wa3L5BU(type: KClass<*>): Byte = decode(UByte::class).toByte()
    fun decode_I7RO_PI(type: KClass<*>): Long = decode(ULong::class).toLong()
}

class SingleValueDecodingContainer internal constructor(private val decoder: TreeDecoder, private val tree: Any?, val codingPath: List<CodingKey>) {
    fun decodeNil(): Boolean = tree == null
    fun <T : Any> decode(type: KClass<T>): T = decoder.unbox(type, tree, codingPath)
    fun <E : Any> decode(type: KClass<Array<*>>, elementType: KClass<E>): Array<E> = decoder.unboxArray(elementType, tree, codingPath)
    @JvmName("decodeSet")
    fun <E : Any> decode(type: KClass<Set<*>>, elementType: KClass<E>): Set<E> = Set(decoder.unboxArray(elementType, tree, codingPath))
    fun <K : Any, V : Any> decode(type: KClass<Dictionary<*, *>>, keyType: KClass<K>, valueType: KClass<V>): Dictionary<K, V> =
        decoder.unboxDictionary(keyType, valueType, tree, codingPath)
    // Names that the compiled app's helpers call (see KeyedDecodingContainer).
    fun <T : Any> decode_3(type: KClass<T>): T = decode(type)
    fun decode_OGnWXxg(type: KClass<*>): Int = decode(UInt::class).toInt()
    fun decode_BwKQO78(type: KClass<*>): Short = decode(UShort::class).toShort()
    fun decode_Wa3L5BU(type: KClass<*>): Byte = decode(UByte::class).toByte()
    fun decode_I7RO_PI(type: KClass<*>): Long = decode(ULong::class).toLong()
}
