/*
 * Holds the player's classic-mode handling preferences as an immutable value and persists them as
 * JSON in UserDefaults. Each instance is built either through the primary constructor, which
 * sanitizes the three frame counts, or through the Decoder constructor, which stores decoded
 * values as they are. load() decodes the stored JSON and then rebuilds the result through the
 * primary constructor, so loaded frame counts are sanitized too; save() encodes with the same
 * CodingKeys. Any change goes through replacing(), which returns a new instance rather than
 * mutating this one.
 */
package tetris.blitz.android

import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.UserDefaults
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Double
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.isFinite
import skip.lib.max
import skip.lib.rounded

/**
 * All nine fields are vals, so changing a setting means building a new instance, usually with
 * replacing().
 */
internal class ClassicHandlingSettings : Codable {

    /**
     * When built by the primary constructor, the three frame counts below lie between 0 and their
     * companion maximum and have at most one decimal place.
     */
    internal val arrFrames: Double
    internal val dasFrames: Double
    internal val dcdFrames: Double
    internal val softDropSpeed: ClassicSoftDropSpeed
    internal val preventsAccidentalHardDrops: Boolean
    internal val cancelsDASWhenChangingDirections: Boolean
    internal val prefersSoftDropOverHorizontalMovement: Boolean
    internal val rotationBuffering: ClassicHandlingBufferMode
    internal val holdBuffering: ClassicHandlingBufferMode

    internal constructor(
        arrFrames: Double,
        dasFrames: Double,
        dcdFrames: Double,
        softDropSpeed: ClassicSoftDropSpeed,
        preventsAccidentalHardDrops: Boolean,
        cancelsDASWhenChangingDirections: Boolean,
        prefersSoftDropOverHorizontalMovement: Boolean,
        rotationBuffering: ClassicHandlingBufferMode,
        holdBuffering: ClassicHandlingBufferMode,
    ) {
        // For example, an ARR of 12.34 is clamped to the maximum of 10.0 and stays 10.0, while
        // 2.46 becomes 2.5.
        this.arrFrames = sanitizedDecimal(arrFrames, Companion.maximumARRFrames)
        this.dasFrames = sanitizedDecimal(dasFrames, Companion.maximumDASFrames)
        this.dcdFrames = sanitizedDecimal(dcdFrames, Companion.maximumDCDFrames)
        this.softDropSpeed = softDropSpeed
        this.preventsAccidentalHardDrops = preventsAccidentalHardDrops
        this.cancelsDASWhenChangingDirections = cancelsDASWhenChangingDirections
        this.prefersSoftDropOverHorizontalMovement = prefersSoftDropOverHorizontalMovement
        this.rotationBuffering = rotationBuffering
        this.holdBuffering = holdBuffering
    }

    /**
     * The raw strings are the JSON keys written by save() and read by load(), so renaming one
     * makes existing stored settings fail to decode and fall back to the standard values.
     */
    private enum class CodingKeys(override val rawValue: String) : CodingKey, RawRepresentable<String> {
        arrFrames("arrFrames"),
        dasFrames("dasFrames"),
        dcdFrames("dcdFrames"),
        softDropSpeed("softDropSpeed"),
        preventsAccidentalHardDrops("preventsAccidentalHardDrops"),
        cancelsDASWhenChangingDirections("cancelsDASWhenChangingDirections"),
        prefersSoftDropOverHorizontalMovement("prefersSoftDropOverHorizontalMovement"),
        rotationBuffering("rotationBuffering"),
        holdBuffering("holdBuffering");

        companion object {
            /**
             * Returns null for any string that is not one of the nine keys.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "arrFrames" -> CodingKeys.arrFrames
                    "dasFrames" -> CodingKeys.dasFrames
                    "dcdFrames" -> CodingKeys.dcdFrames
                    "softDropSpeed" -> CodingKeys.softDropSpeed
                    "preventsAccidentalHardDrops" -> CodingKeys.preventsAccidentalHardDrops
                    "cancelsDASWhenChangingDirections" -> CodingKeys.cancelsDASWhenChangingDirections
                    "prefersSoftDropOverHorizontalMovement" -> CodingKeys.prefersSoftDropOverHorizontalMovement
                    "rotationBuffering" -> CodingKeys.rotationBuffering
                    "holdBuffering" -> CodingKeys.holdBuffering
                    else -> null
                }
            }
        }
    }

    @Throws(Exception::class)
    constructor(from: Decoder) {
        // Values are stored without sanitizing here; load() passes them through the primary
        // constructor afterwards to clamp and round them.
        val values = from.container(keyedBy = CodingKeys::class)
        this.arrFrames = values.decode(Double::class, forKey = CodingKeys.arrFrames)
        this.dasFrames = values.decode(Double::class, forKey = CodingKeys.dasFrames)
        this.dcdFrames = values.decode(Double::class, forKey = CodingKeys.dcdFrames)
        this.softDropSpeed = values.decode(ClassicSoftDropSpeed::class, forKey = CodingKeys.softDropSpeed)
        this.preventsAccidentalHardDrops = values.decode(Boolean::class, forKey = CodingKeys.preventsAccidentalHardDrops)
        this.cancelsDASWhenChangingDirections = values.decode(Boolean::class, forKey = CodingKeys.cancelsDASWhenChangingDirections)
        this.prefersSoftDropOverHorizontalMovement = values.decode(Boolean::class, forKey = CodingKeys.prefersSoftDropOverHorizontalMovement)
        this.rotationBuffering = values.decode(ClassicHandlingBufferMode::class, forKey = CodingKeys.rotationBuffering)
        this.holdBuffering = values.decode(ClassicHandlingBufferMode::class, forKey = CodingKeys.holdBuffering)
    }

    /**
     * Writes the same nine keys that the Decoder constructor reads, so an encoded instance can be
     * decoded again.
     */
    override fun encode(to: Encoder) {
        val values = to.container(keyedBy = CodingKeys::class)
        values.encode(arrFrames, forKey = CodingKeys.arrFrames)
        values.encode(dasFrames, forKey = CodingKeys.dasFrames)
        values.encode(dcdFrames, forKey = CodingKeys.dcdFrames)
        values.encode(softDropSpeed, forKey = CodingKeys.softDropSpeed)
        values.encode(preventsAccidentalHardDrops, forKey = CodingKeys.preventsAccidentalHardDrops)
        values.encode(cancelsDASWhenChangingDirections, forKey = CodingKeys.cancelsDASWhenChangingDirections)
        values.encode(prefersSoftDropOverHorizontalMovement, forKey = CodingKeys.prefersSoftDropOverHorizontalMovement)
        values.encode(rotationBuffering, forKey = CodingKeys.rotationBuffering)
        values.encode(holdBuffering, forKey = CodingKeys.holdBuffering)
    }

    /**
     * Two instances are equal only when all nine fields match, with the frame counts compared as
     * exact Double values.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ClassicHandlingSettings) return false
        return this.arrFrames == other.arrFrames && this.dasFrames == other.dasFrames && this.dcdFrames == other.dcdFrames && this.softDropSpeed == other.softDropSpeed && this.preventsAccidentalHardDrops == other.preventsAccidentalHardDrops && this.cancelsDASWhenChangingDirections == other.cancelsDASWhenChangingDirections && this.prefersSoftDropOverHorizontalMovement == other.prefersSoftDropOverHorizontalMovement && this.rotationBuffering == other.rotationBuffering && this.holdBuffering == other.holdBuffering
    }

    /**
     * A null argument means "keep the current value", so none of the fields can be cleared through
     * this method.
     */
    internal fun replacing(
        arrFrames: Double? = null,
        dasFrames: Double? = null,
        dcdFrames: Double? = null,
        softDropSpeed: ClassicSoftDropSpeed? = null,
        preventsAccidentalHardDrops: Boolean? = null,
        cancelsDASWhenChangingDirections: Boolean? = null,
        prefersSoftDropOverHorizontalMovement: Boolean? = null,
        rotationBuffering: ClassicHandlingBufferMode? = null,
        holdBuffering: ClassicHandlingBufferMode? = null,
    ): ClassicHandlingSettings {
        // Going through the primary constructor re-sanitizes the frame counts, so
        // replacing(arrFrames = -1.0) yields an ARR of 0.0.
        return ClassicHandlingSettings(
            arrFrames ?: this.arrFrames,
            dasFrames ?: this.dasFrames,
            dcdFrames ?: this.dcdFrames,
            softDropSpeed ?: this.softDropSpeed,
            preventsAccidentalHardDrops ?: this.preventsAccidentalHardDrops,
            cancelsDASWhenChangingDirections ?: this.cancelsDASWhenChangingDirections,
            prefersSoftDropOverHorizontalMovement ?: this.prefersSoftDropOverHorizontalMovement,
            rotationBuffering ?: this.rotationBuffering,
            holdBuffering ?: this.holdBuffering,
        )
    }

    /**
     * If encoding throws, nothing is written and the previously stored settings remain.
     */
    internal fun save(to: UserDefaults = UserDefaults.standard) {
        val encoded = try {
            JSONEncoder().encode(this)
        } catch (_: Throwable) {
            null
        }
        encoded ?: return
        to.set(encoded, forKey = storageKey)
    }

    /**
     * Also acts as the DecodableCompanion through which the type is decoded.
     */
    companion object: DecodableCompanion<ClassicHandlingSettings> {
        internal val framesPerSecond = 60
        internal val baseGravityFrames = 90.0
        internal val accidentalHardDropGuardFrames = 3
        internal val storageKey = "classicHandlingSettings"
        internal val maximumARRFrames = 10.0
        internal val maximumDASFrames = 30.0
        internal val maximumDCDFrames = 10.0
        /**
         * Multiplying by 10 before rounding and dividing afterwards keeps one decimal place.
         */
        private val decimalPrecision = 10.0
        /**
         * Used as the fallback whenever load() finds no stored data or cannot decode it.
         */
        internal val standard = ClassicHandlingSettings(
            arrFrames = 2.0,
            dasFrames = 10.0,
            dcdFrames = 2.0,
            softDropSpeed = ClassicSoftDropSpeed(multiplier = 6.0),
            preventsAccidentalHardDrops = true,
            cancelsDASWhenChangingDirections = false,
            prefersSoftDropOverHorizontalMovement = true,
            rotationBuffering = ClassicHandlingBufferMode.tap,
            holdBuffering = ClassicHandlingBufferMode.tap,
        )

        /**
         * Lets the companion build a CodingKeys from its raw string; any unknown string gives
         * null.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)

        // Non-finite values become 0, then the value is clamped to 0...maximum and rounded to one decimal place.
        private fun sanitizedDecimal(value: Double, maximum: Double): Double {
            // For example, NaN or infinity becomes 0.0, and a negative value such as -3.0 is
            // clamped up to 0.0 on the next line.
            val finite = if (!value.isFinite) 0.0 else value
            val clamped = StyleHelpers.clampToRange(0.0, finite, maximum) as Double
            // With value 2.46 this computes 24.6, rounds it to 25.0 and divides to give 2.5.
            return (decimalPrecision * clamped).rounded() / decimalPrecision
        }

        /**
         * Converts frames to milliseconds at 60 frames per second, treating negative input as
         * zero, so 10 frames gives 10 * 1000 / 60 ≈ 166.67 ms.
         */
        internal fun milliseconds(forFrames: Double): Double {
            return max(0.0, forFrames) * 1000.0 / Double(framesPerSecond)
        }

        @Throws(Exception::class)
        override fun init(from: Decoder): ClassicHandlingSettings {
            return ClassicHandlingSettings(from)
        }

        /**
         * Returns the standard settings when the key has no data, or when decoding throws for any
         * reason, such as a missing key.
         */
        internal fun load(from: UserDefaults = UserDefaults.standard): ClassicHandlingSettings {
            val data = from.data(forKey = storageKey) ?: return standard
            val decoded = try {
                JSONDecoder().decode(ClassicHandlingSettings::class, from = data)
            } catch (_: Throwable) {
                null
            }
            decoded ?: return standard
            // Rebuilding through the primary constructor sanitizes the frame counts. The soft drop
            // speed keeps its multiplier when one is present and otherwise becomes
            // ClassicSoftDropSpeed.instant.
            return ClassicHandlingSettings(
                arrFrames = decoded.arrFrames,
                dasFrames = decoded.dasFrames,
                dcdFrames = decoded.dcdFrames,
                softDropSpeed = decoded.softDropSpeed.multiplier?.let { ClassicSoftDropSpeed(multiplier = it) } ?: ClassicSoftDropSpeed.instant,
                preventsAccidentalHardDrops = decoded.preventsAccidentalHardDrops,
                cancelsDASWhenChangingDirections = decoded.cancelsDASWhenChangingDirections,
                prefersSoftDropOverHorizontalMovement = decoded.prefersSoftDropOverHorizontalMovement,
                rotationBuffering = decoded.rotationBuffering,
                holdBuffering = decoded.holdBuffering,
            )
        }
    }
}
