// Stand-in for skip.foundation (Skip's Foundation layer): Data, UUID, StringEncoding, CharacterSet and Foundation's String members.
package skip.foundation

import skip.lib.Array
import skip.lib.NullReturnException

class Data internal constructor(val platformValue: ByteArray) {
    constructor() : this(ByteArray(0))

    constructor(bytes: Array<UByte>) : this(ByteArray(bytes.count) { bytes[it].toByte() })

    constructor(contentsOf: URL) : this(java.io.File(contentsOf.path).readBytes())

    /** Throws NullReturnException (the failable init's nil) for text that is not base64. */
    constructor(base64Encoded: String) : this(decodeBase64(base64Encoded))

    val count: Int
        get() = platformValue.size

    val isEmpty: Boolean
        get() = platformValue.isEmpty()

    fun base64EncodedString(): String = java.util.Base64.getEncoder().encodeToString(platformValue)

    fun write(to: URL, options: WritingOptions? = null) {
        val file = java.io.File(to.path)
        if (options != WritingOptions.atomic) return file.writeBytes(platformValue)
        val temporary = java.io.File(file.parentFile, "." + file.name + ".tmp")
        temporary.writeBytes(platformValue)
        if (!temporary.renameTo(file)) {
            temporary.delete()
            throw java.io.IOException("Could not write " + file)
        }
    }

    enum class WritingOptions { atomic }

    override fun equals(other: Any?): Boolean = other is Data && other.platformValue.contentEquals(platformValue)
    override fun hashCode(): Int = platformValue.contentHashCode()
    override fun toString(): String = "$count bytes"
}

private fun decodeBase64(text: String): ByteArray = try {
    java.util.Base64.getDecoder().decode(text)
} catch (_: IllegalArgumentException) {
    throw NullReturnException()
}

class UUID(internal val platformValue: java.util.UUID = java.util.UUID.randomUUID()) {
    val uuidString: String
        get() = platformValue.toString().uppercase()

    override fun equals(other: Any?): Boolean = other is UUID && other.platformValue == platformValue
    override fun hashCode(): Int = platformValue.hashCode()
    override fun toString(): String = uuidString
}

enum class StringEncoding(internal val charset: java.nio.charset.Charset) {
    utf8(Charsets.UTF_8),
}

/** Null when the bytes are not valid in the encoding, as Foundation's failable init gives. */
fun String(data: Data, encoding: StringEncoding): String? = try {
    encoding.charset.newDecoder().decode(java.nio.ByteBuffer.wrap(data.platformValue)).toString()
} catch (_: java.nio.charset.CharacterCodingException) {
    null
}

fun String.data(using: StringEncoding): Data? = Data(toByteArray(using.charset))

class CharacterSet private constructor(internal val contains: (Char) -> Boolean) {
    companion object {
        /**
         * Trims U+001C to U+001F as well, since Kotlin's isWhitespace counts them; Foundation's
         * whitespacesAndNewlines holds only the Unicode separator (Z*) characters, tab, U+000A to
         * U+000D and U+0085.
         */
        val whitespacesAndNewlines = CharacterSet { it.isWhitespace() || it == '\u0085' }
    }
}

fun String.trimmingCharacters(in_: CharacterSet): String = trim(in_.contains)

fun String.replacingOccurrences(of: String, with: String): String = if (of.isEmpty()) this else replace(of, with)

fun String.components(separatedBy: String): Array<String> = Array(split(separatedBy))
