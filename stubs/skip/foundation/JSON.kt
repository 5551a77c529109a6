// Stand-in for skip.foundation (Skip's Foundation layer): JSONEncoder and JSONDecoder over skip.lib's Codable trees.
package skip.foundation

import java.math.BigDecimal
import kotlin.reflect.KClass
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import skip.lib.Array
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.DecodingError
import skip.lib.DecodingErrorContext
import skip.lib.Dictionary
import skip.lib.EncodingError
import skip.lib.TreeDecoder
import skip.lib.TreeEncoder

/** Foundation's own types in JSON: dates as seconds since 2001 (deferredToDate), data as base64, URLs and UUIDs as strings. */
private fun encodeFoundationValue(value: Any): Any? = when (value) {
    is Date -> value.timeIntervalSinceReferenceDate
    is Data -> value.base64EncodedString()
    is URL -> value.absoluteString
    is UUID -> value.uuidString
    else -> null
}

private fun decodeFoundationValue(type: KClass<*>, tree: Any?): Any? {
    fun corrupted(): Nothing = throw DecodingError.dataCorrupted(DecodingErrorContext(emptyList(), "Invalid ${type.simpleName}: $tree"))
    return when (type) {
        Date::class -> Date((tree as? Number ?: corrupted()).toDouble() + Date.referenceDateOffset)
        Data::class -> try { Data(tree as? String ?: corrupted()) } catch (_: skip.lib.NullReturnException) { corrupted() }
        URL::class -> try { URL(tree as? String ?: corrupted()) } catch (_: skip.lib.NullReturnException) { corrupted() }
        UUID::class -> try { UUID(java.util.UUID.fromString(tree as? String ?: corrupted())) } catch (_: IllegalArgumentException) { corrupted() }
        else -> null
    }
}

class JSONEncoder {
    var outputFormatting = OutputFormatting(0)

    fun encode(value: Any?): Data {
        val text = StringBuilder()
        write(TreeEncoder(::encodeFoundationValue).encode(value), text, "")
        return Data(text.toString().toByteArray(Charsets.UTF_8))
    }

    private fun write(tree: Any?, text: StringBuilder, indent: String) {
        val pretty = outputFormatting.contains(OutputFormatting.prettyPrinted)
        val inner = if (pretty) "$indent  " else indent
        val separator = if (pretty) ",\n" else ","
        when (tree) {
            null -> text.append("null")
            is String -> quote(tree, text)
            is Boolean, is Int, is Long, is Short, is Byte, is java.math.BigInteger -> text.append(tree.toString())
            is BigDecimal -> text.append(tree.toPlainString())
            is Double -> text.append(number(tree, tree.toString()))
            is Float -> text.append(number(tree.toDouble(), tree.toString()))
            is Map<*, *> -> {
                val keys = tree.keys.map { it.toString() }.let { if (outputFormatting.contains(OutputFormatting.sortedKeys)) it.sorted() else it }
                text.append('{')
                if (pretty && keys.isNotEmpty()) text.append('\n')
                keys.forEachIndexed { i, key ->
                    if (i > 0) text.append(separator)
                    text.append(inner)
                    quote(key, text)
                    text.append(if (pretty) " : " else ":")
                    write(tree[key], text, inner)
                }
                if (pretty && keys.isNotEmpty()) text.append('\n').append(indent)
                text.append('}')
            }
            is List<*> -> {
                text.append('[')
                if (pretty && tree.isNotEmpty()) text.append('\n')
                tree.forEachIndexed { i, element ->
                    if (i > 0) text.append(separator)
                    text.append(inner)
                    write(element, text, inner)
                }
                if (pretty && tree.isNotEmpty()) text.append('\n').append(indent)
                text.append(']')
            }
            else -> throw EncodingError.invalidValue(tree, emptyList(), "Cannot write ${tree::class.simpleName} as JSON")
        }
    }

    /** Whole numbers without a fraction, others in their shortest decimal form. */
    private fun number(value: Double, shortest: String): String {
        if (!value.isFinite()) throw EncodingError.invalidValue(value, emptyList(), "Unable to encode $value directly in JSON.")
        return if (value == Math.floor(value) && Math.abs(value) < 1e15) value.toLong().toString() else BigDecimal(shortest).stripTrailingZeros().toPlainString()
    }

    private fun quote(string: String, text: StringBuilder) {
        text.append('"')
        for (c in string) {
            when (c) {
                '"' -> text.append("\\\"")
                '\\' -> text.append("\\\\")
                '/' -> text.append("\\/")
                '\n' -> text.append("\\n")
                '\r' -> text.append("\\r")
                '\t' -> text.append("\\t")
                '\b' -> text.append("\\b")
                '\u000C' -> text.append("\\f")
                else -> if (c < ' ') text.append(String.format("\\u%04x", c.code)) else text.append(c)
            }
        }
        text.append('"')
    }

    /**
     * Only prettyPrinted and sortedKeys exist here; Foundation also offers withoutEscapingSlashes,
     * and with no such option quote always writes / as \/.
     */
    class OutputFormatting(val rawValue: Int) {
        fun contains(member: OutputFormatting): Boolean = rawValue and member.rawValue == member.rawValue

        companion object {
            val prettyPrinted = OutputFormatting(1)
            val sortedKeys = OutputFormatting(2)

            fun of(vararg members: OutputFormatting): OutputFormatting = OutputFormatting(members.fold(0) { all, member -> all or member.rawValue })
        }
    }
}

class JSONDecoder {
    private val trees = TreeDecoder(::decodeFoundationValue)

    fun <T : Any> decode(type: KClass<T>, from: Data): T = trees.decode(type, parse(from))

    fun <E : Any> decode(type: KClass<Array<*>>, elementType: KClass<E>, from: Data): Array<E> = trees.decodeArray(elementType, parse(from))

    fun <K : Any, V : Any> decode(type: KClass<Dictionary<*, *>>, from: Data, keyType: KClass<K>, valueType: KClass<V>): Dictionary<K, V> =
        trees.decodeDictionary(keyType, valueType, parse(from))

    /** A Decoder positioned at the document's top-level value. */
    fun decoder(data: Data): Decoder = trees.decode(DecoderCapture::class, parse(data)).decoder

    private class DecoderCapture(val decoder: Decoder) {
        companion object : DecodableCompanion<DecoderCapture> {
            override fun init(from: Decoder) = DecoderCapture(from)
        }
    }

    private fun parse(data: Data): Any? {
        val text = String(data, StringEncoding.utf8) ?: throw corrupted("The given data was not valid UTF-8.")
        try {
            // Android's org.json tokener is lenient: it accepts single-quoted or unquoted strings,
            // // and # comments, = or => between name and value, and ; between elements, all of
            // which Foundation's JSONDecoder rejects as invalid JSON.
            val tokener = JSONTokener(text)
            val value = tokener.nextValue()
            if (tokener.nextClean() != 0.toChar()) throw corrupted("Garbage at end of JSON.")
            return tree(value)
        } catch (error: org.json.JSONException) {
            throw corrupted("The given data was not valid JSON: " + error.message)
        }
    }

    private fun tree(value: Any?): Any? = when (value) {
        null, JSONObject.NULL -> null
        is JSONObject -> LinkedHashMap<String, Any?>().also { map -> value.keys().forEach { map[it] = tree(value.opt(it)) } }
        is JSONArray -> (0 until value.length()).mapTo(ArrayList()) { tree(value.opt(it)) }
        else -> value
    }

    private fun corrupted(description: String) = DecodingError.dataCorrupted(DecodingErrorContext(emptyList(), description))
}
