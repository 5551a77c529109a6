/*
 * Holds a Codable record of one diagnostic step: a phase name plus detail text. The decoding
 * constructor and encode use the same CodingKeys, so an encoded event decodes back to equal
 * fields. The companion's init(from:) lets a decoder build an event when it is given only the
 * type.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

/// 可编解码的诊断事件：阶段名与细节说明。
class RandomBattleDiagnosticEvent: Codable {
    internal val phase: String
    internal val detail: String

    constructor(phase: String, detail: String) {
        this.phase = phase
        this.detail = detail
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.phase = container.decode(String::class, forKey = CodingKeys.phase)
        this.detail = container.decode(String::class, forKey = CodingKeys.detail)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(phase, forKey = CodingKeys.phase)
        container.encode(detail, forKey = CodingKeys.detail)
    }

    /**
     * rawValue is the string used as the key in the encoded form; each entry's raw value matches
     * its name.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        phase("phase"),
        detail("detail");

        companion object {
            /**
             * Maps "phase" or "detail" back to its entry; any other string, including one that
             * differs only in case, returns null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "phase" -> CodingKeys.phase
                    "detail" -> CodingKeys.detail
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<RandomBattleDiagnosticEvent> {
        override fun init(from: Decoder): RandomBattleDiagnosticEvent = RandomBattleDiagnosticEvent(from)

        /**
         * Lets CodingKeys("phase") be called like a constructor that can fail, forwarding to
         * CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
