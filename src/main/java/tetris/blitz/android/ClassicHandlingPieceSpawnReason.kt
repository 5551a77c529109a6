/*
 * Records why a new piece appeared, using five string-backed cases that encode and decode by their
 * raw names. The case `other` is matched only by the literal string "other" and is not a fallback
 * for unknown input.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable

internal enum class ClassicHandlingPieceSpawnReason(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : Codable, RawRepresentable<String> {
    initial("initial"),
    automaticLock("automaticLock"),
    hardDrop("hardDrop"),
    hold("hold"),
    other("other");

    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(this.rawValue)
    }

    companion object: DecodableCompanion<ClassicHandlingPieceSpawnReason> {

        @Throws(ErrorException::class)
        override fun init(from: Decoder): ClassicHandlingPieceSpawnReason = ClassicHandlingPieceSpawnReason(from)

        /**
         * Unknown strings give null rather than `other`; for example, "softDrop" returns null even
         * though softDrop exists as an input.
         */
        fun init(rawValue: String): ClassicHandlingPieceSpawnReason? {
            when (rawValue) {
                "initial" -> return ClassicHandlingPieceSpawnReason.initial
                "automaticLock" -> return ClassicHandlingPieceSpawnReason.automaticLock
                "hardDrop" -> return ClassicHandlingPieceSpawnReason.hardDrop
                "hold" -> return ClassicHandlingPieceSpawnReason.hold
                "other" -> return ClassicHandlingPieceSpawnReason.other
                else -> return null
            }
        }
    }
}
