/*
 * Names the seven player inputs that the handling code works with. Each case's raw string equals
 * its case name, and that string is what Codable writes and reads.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

internal enum class ClassicHandlingInput(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : Codable, RawRepresentable<String> {
    moveLeft("moveLeft"),
    moveRight("moveRight"),
    softDrop("softDrop"),
    hardDrop("hardDrop"),
    rotateClockwise("rotateClockwise"),
    rotateCounterClockwise("rotateCounterClockwise"),
    hold("hold");

    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        // A single value container holds just the string; for example, hardDrop encodes as
        // "hardDrop".
        container.encode(this.rawValue)
    }

    companion object: DecodableCompanion<ClassicHandlingInput> {

        @Throws(ErrorException::class)
        override fun init(from: Decoder): ClassicHandlingInput = ClassicHandlingInput(from)

        /**
         * Matching is exact and case-sensitive, so "MoveLeft" or an empty string returns null.
         * Keep these branches in step with the case list whenever inputs are added.
         */
        fun init(rawValue: String): ClassicHandlingInput? {
            when (rawValue) {
                "moveLeft" -> return ClassicHandlingInput.moveLeft
                "moveRight" -> return ClassicHandlingInput.moveRight
                "softDrop" -> return ClassicHandlingInput.softDrop
                "hardDrop" -> return ClassicHandlingInput.hardDrop
                "rotateClockwise" -> return ClassicHandlingInput.rotateClockwise
                "rotateCounterClockwise" -> return ClassicHandlingInput.rotateCounterClockwise
                "hold" -> return ClassicHandlingInput.hold
                else -> return null
            }
        }
    }
}
