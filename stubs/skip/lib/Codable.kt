// Stand-in for skip.lib (Skip's Swift standard library layer): Codable protocols, coding keys and errors.
package skip.lib

import kotlin.reflect.KClass

interface Encodable {
    fun encode(to: Encoder)
}

interface Decodable

interface Codable : Encodable, Decodable

/** What a Decodable type's companion object offers: Swift's `init(from:)` (a few companions answer an optional). */
interface DecodableCompanion<T> {
    fun init(from: Decoder): T?
}

interface CodingKey {
    val rawValue: String
    val stringValue: String get() = rawValue
    val intValue: Int? get() = null
    val description: String get() = stringValue
    val debugDescription: String get() = stringValue
}

/** A key made from any string, such as a dictionary's key. */
class DictionaryCodingKey(override val stringValue: String) : CodingKey {
    constructor(intValue: Int) : this(intValue.toString())

    override val rawValue: String get() = stringValue
    override val intValue: Int? get() = stringValue.toIntOrNull()
    override fun equals(other: Any?): Boolean = other is DictionaryCodingKey && other.stringValue == stringValue
    override fun hashCode(): Int = stringValue.hashCode()
    override fun toString(): String = stringValue
}

interface Encoder {
    val codingPath: List<CodingKey>
    fun <Key : CodingKey> container(keyedBy: KClass<Key>): KeyedEncodingContainer<Key>
    fun unkeyedContainer(): UnkeyedEncodingContainer
    fun singleValueContainer(): SingleValueEncodingContainer
}

interface Decoder {
    val codingPath: List<CodingKey>
    fun <Key : CodingKey> container(keyedBy: KClass<Key>): KeyedDecodingContainer
    fun unkeyedContainer(): UnkeyedDecodingContainer
    fun singleValueContainer(): SingleValueDecodingContainer
}

/** Swift's `T(from: decoder)` for a value held in a single-value container. */
fun <T : Any> Decoder.decode(type: KClass<T>): T = singleValueContainer().decode(type)

/**
 * Holds no underlying error, unlike Swift's DecodingError.Context, which also carries an optional
 * underlyingError.
 */
class DecodingErrorContext(val codingPath: List<CodingKey>, val debugDescription: String) {
    override fun toString(): String = if (codingPath.isEmpty()) debugDescription else "${codingPath.joinToString(".") { it.stringValue }}: $debugDescription"
}

sealed class DecodingError(val context: DecodingErrorContext) : Exception(context.toString()), Error {
    class typeMismatch(val type: KClass<*>, context: DecodingErrorContext) : DecodingError(context)
    class valueNotFound(val type: KClass<*>, context: DecodingErrorContext) : DecodingError(context)
    class keyNotFound(val key: CodingKey, context: DecodingErrorContext) : DecodingError(context)
    class dataCorrupted(context: DecodingErrorContext) : DecodingError(context)

    companion object {
        fun dataCorruptedError(forKey: CodingKey, in_: KeyedDecodingContainer, debugDescription: String): DecodingError =
            dataCorrupted(DecodingErrorContext(in_.codingPath + forKey, debugDescription))

        fun dataCorruptedError(in_: SingleValueDecodingContainer, debugDescription: String): DecodingError =
            dataCorrupted(DecodingErrorContext(in_.codingPath, debugDescription))

        fun dataCorruptedError(in_: UnkeyedDecodingContainer, debugDescription: String): DecodingError =
            dataCorrupted(DecodingErrorContext(in_.codingPath, debugDescription))
    }
}

sealed class EncodingError(message: String) : Exception(message), Error {
    /**
     * Takes the path and description directly, where Swift's invalidValue wraps them in an
     * EncodingError.Context that can also hold an underlying error.
     */
    class invalidValue(val value: Any?, val codingPath: List<CodingKey>, debugDescription: String) : EncodingError(debugDescription)
}
