/*
 * Distinguishes the two rotation directions and stores each as its case name, so that string is
 * the value Codable writes and reads back.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

enum class ClassicHandlingRotation(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : Codable, RawRepresentable<String> {
    clockwise("clockwise"),
    counterClockwise("counterClockwise");

    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        // The encoded form is the plain string, not a keyed object.
        container.encode(this.rawValue)
    }

    companion object: DecodableCompanion<ClassicHandlingRotation> {

        @Throws(ErrorException::class)
        override fun init(from: Decoder): ClassicHandlingRotation = ClassicHandlingRotation(from)

        /**
         * Only "clockwise" and "counterClockwise" match, and matching is case-sensitive, so a
         * lower-case "counterclockwise" returns null.
         */
        fun init(rawValue: String): ClassicHandlingRotation? {
            when (rawValue) {
                "clockwise" -> return ClassicHandlingRotation.clockwise
                "counterClockwise" -> return ClassicHandlingRotation.counterClockwise
                else -> return null
            }
        }
    }
}
