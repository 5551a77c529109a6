/*
 * Holds a Codable error record that can carry a tree of child errors. The decoding constructor
 * reads domain, code, name, message and the nested list from a keyed container, and encode writes
 * the same five keys through the same CodingKeys, so an encoded value decodes back to the same
 * fields. The companion's init(from:) is the DecodableCompanion entry point that builds an
 * instance from a Decoder.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.sref

/// 可编解码的诊断错误：域、错误码、名称、消息，以及嵌套的子错误。
class RandomBattleDiagnosticError: Codable {
    internal val domain: String
    internal val code: Int
    internal val name: String
    internal val message: String
    internal val nested: Array<RandomBattleDiagnosticError>

    constructor(domain: String, code: Int, name: String, message: String, nested: Array<RandomBattleDiagnosticError>) {
        this.domain = domain
        this.code = code
        this.name = name
        this.message = message
        this.nested = nested.sref()
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.domain = container.decode(String::class, forKey = CodingKeys.domain)
        this.code = container.decode(Int::class, forKey = CodingKeys.code)
        this.name = container.decode(String::class, forKey = CodingKeys.name_)
        this.message = container.decode(String::class, forKey = CodingKeys.message)
        // The element type is this class, so each child goes through this same constructor; the
        // recursion stops at a child whose nested array is empty.
        this.nested = container.decode(Array::class, elementType = RandomBattleDiagnosticError::class, forKey = CodingKeys.nested)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(domain, forKey = CodingKeys.domain)
        container.encode(code, forKey = CodingKeys.code)
        container.encode(name, forKey = CodingKeys.name_)
        container.encode(message, forKey = CodingKeys.message)
        container.encode(nested, forKey = CodingKeys.nested)
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        domain("domain"),
        code("code"),
        /**
         * The Kotlin entry is name_, but its raw value, and so the key written to the encoded
         * form, is "name".
         */
        name_("name"),
        message("message"),
        nested("nested");

        companion object {
            /**
             * Maps a raw key string back to its entry, for example "name" to name_; any string
             * outside the five keys returns null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "domain" -> CodingKeys.domain
                    "code" -> CodingKeys.code
                    "name" -> CodingKeys.name_
                    "message" -> CodingKeys.message
                    "nested" -> CodingKeys.nested
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<RandomBattleDiagnosticError> {
        override fun init(from: Decoder): RandomBattleDiagnosticError = RandomBattleDiagnosticError(from)

        /**
         * Lets CodingKeys("domain") be called like a constructor that can fail, forwarding to
         * CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
