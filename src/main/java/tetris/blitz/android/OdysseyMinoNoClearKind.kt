/*
 * Names the two ways a mino can resist clearing, each encoded as its raw string and mapped to its
 * own image name.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal enum class OdysseyMinoNoClearKind(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    basicX("basicX"),
    superX("superX");

    /**
     * Writes only the raw string as a single value, so basicX encodes as "basicX".
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    internal val assetName: String
        get() = when (this) {
            OdysseyMinoNoClearKind.basicX -> "mino_basic_noclear"
            // The image name is not built from the case name: superX uses "advanced".
            OdysseyMinoNoClearKind.superX -> "mino_advanced_noclear"
        }
    companion object: DecodableCompanion<OdysseyMinoNoClearKind> {
        override fun init(from: Decoder): OdysseyMinoNoClearKind {
            return OdysseyMinoNoClearKind(from)
        }

        /**
         * Exact, case-sensitive match; any other string returns null.
         */
        fun init(rawValue: String): OdysseyMinoNoClearKind? {
            return when (rawValue) {
                "basicX" -> OdysseyMinoNoClearKind.basicX
                "superX" -> OdysseyMinoNoClearKind.superX
                else -> null
            }
        }
    }
}
