/*
 * The two phases a run can be saved in, serialized as the raw strings "playing" and "shop".
 * init(rawValue) returns null for any other text, including "postgame" and "summary".
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

internal enum class OdysseyRunSavePhase(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : Codable, RawRepresentable<String> {
    playing("playing"),
    shop("shop");

    // Encoded as its raw string value.
    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object : DecodableCompanion<OdysseyRunSavePhase> {
        fun init(rawValue: String): OdysseyRunSavePhase? {
            return when (rawValue) {
                "playing" -> OdysseyRunSavePhase.playing
                "shop" -> OdysseyRunSavePhase.shop
                else -> null
            }
        }

        /**
         * Decoding may throw ErrorException when the stored value is not one of the two raw
         * strings.
         */
        @Throws(ErrorException::class)
        override fun init(from: Decoder): OdysseyRunSavePhase = OdysseyRunSavePhase(from)
    }
}
