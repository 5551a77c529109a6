/*
 * Defines the three buffer modes, each backed by its lowercase string raw value. That raw value is
 * written when encoding and is mapped back to a case by init(rawValue), so the two must stay in
 * step whenever a case is added.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable
import skip.lib.arrayOf

internal enum class ClassicHandlingBufferMode(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, RawRepresentable<String> {
    off("off"),
    hold("hold"),
    tap("tap");

    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    companion object: CaseIterableCompanion<ClassicHandlingBufferMode>, DecodableCompanion<ClassicHandlingBufferMode> {
        /**
         * Builds a fresh array on each access, in the order off, hold, tap.
         */
        override val allCases: skip.lib.Array<ClassicHandlingBufferMode>
            get() = arrayOf(off, hold, tap)

        /**
         * Matches exactly and case-sensitively, so "Tap" or an empty string yields null.
         */
        fun init(rawValue: String): ClassicHandlingBufferMode? {
            when (rawValue) {
                "off" -> return ClassicHandlingBufferMode.off
                "hold" -> return ClassicHandlingBufferMode.hold
                "tap" -> return ClassicHandlingBufferMode.tap
                else -> return null
            }
        }

        @Throws(ErrorException::class)
        override fun init(from: Decoder): ClassicHandlingBufferMode = ClassicHandlingBufferMode(from)
    }
}
