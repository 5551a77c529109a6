/*
 * Encodes a horizontal direction as a signed unit step, -1 for left and 1 for right, and
 * round-trips it through Codable as a bare integer.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

enum class ClassicHandlingHorizontalDirection(override val rawValue: Int, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : Codable, RawRepresentable<Int> {
    left(-1),
    right(1);

    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        // Only the integer is written, so the encoded data holds -1 or 1 rather than the case
        // name.
        container.encode(this.rawValue)
    }

    companion object: DecodableCompanion<ClassicHandlingHorizontalDirection> {

        @Throws(ErrorException::class)
        override fun init(from: Decoder): ClassicHandlingHorizontalDirection = ClassicHandlingHorizontalDirection(from)

        /**
         * Any raw value other than -1 or 1, including 0, yields null instead of throwing.
         */
        fun init(rawValue: Int): ClassicHandlingHorizontalDirection? {
            when (rawValue) {
                -1 -> return ClassicHandlingHorizontalDirection.left
                1 -> return ClassicHandlingHorizontalDirection.right
                else -> return null
            }
        }
    }
}
