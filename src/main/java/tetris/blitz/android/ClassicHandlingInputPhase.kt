/*
 * Lists three input phases, began, ended and cancelled. Each has a raw string equal to its name,
 * which Codable encodes as a single value.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

internal enum class ClassicHandlingInputPhase(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : Codable, RawRepresentable<String> {
    began("began"),
    ended("ended"),
    cancelled("cancelled");

    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        // Only the raw string is written.
        container.encode(this.rawValue)
    }

    companion object: DecodableCompanion<ClassicHandlingInputPhase> {

        @Throws(ErrorException::class)
        override fun init(from: Decoder): ClassicHandlingInputPhase = ClassicHandlingInputPhase(from)

        /**
         * Returns null for any string outside the three raw values, so a caller decoding stored
         * phases must handle that null.
         */
        fun init(rawValue: String): ClassicHandlingInputPhase? {
            when (rawValue) {
                "began" -> return ClassicHandlingInputPhase.began
                "ended" -> return ClassicHandlingInputPhase.ended
                "cancelled" -> return ClassicHandlingInputPhase.cancelled
                else -> return null
            }
        }
    }
}
