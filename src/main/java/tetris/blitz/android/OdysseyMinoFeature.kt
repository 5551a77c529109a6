/*
 * Holds the special traits one mino can carry and turns them into clearing rules and overlay image
 * names. Six stored fields hold the traits. Derived properties read noClearKind to decide what may
 * remove the mino. Four time-driven methods pick the current animation frame from frame-name
 * arrays and durations kept in the companion. The type is encoded and decoded through CodingKeys,
 * copied through scopy and compared by value on all six fields.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Int
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.invoke
import skip.lib.map

internal class OdysseyMinoFeature: Codable, MutableStruct {
    /**
     * Each raw value equals its case name; init(rawValue) returns null for any other string.
     */
    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        isLocked("isLocked"),
        noClearKind("noClearKind"),
        isShiny("isShiny"),
        isLinked("isLinked"),
        isCascade("isCascade"),
        isRepeat("isRepeat");

        companion object {
            fun init(rawValue: String): CodingKeys? = when (rawValue) {
                "isLocked" -> OdysseyMinoFeature.CodingKeys.isLocked
                "noClearKind" -> OdysseyMinoFeature.CodingKeys.noClearKind
                "isShiny" -> OdysseyMinoFeature.CodingKeys.isShiny
                "isLinked" -> OdysseyMinoFeature.CodingKeys.isLinked
                "isCascade" -> OdysseyMinoFeature.CodingKeys.isCascade
                "isRepeat" -> OdysseyMinoFeature.CodingKeys.isRepeat
                else -> null
            }
        }
    }

    /**
     * Every setter stores between willmutate and didmutate, the MutableStruct hooks, and the
     * constructors assign through these setters too.
     */
    internal var isLocked: Boolean = false
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Null means the mino clears normally; basicX or superX marks it as resisting clears.
     */
    internal var noClearKind: OdysseyMinoNoClearKind? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var isShiny: Boolean = false
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var isLinked: Boolean = false
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var isCascade: Boolean = false
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var isRepeat: Boolean = false
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal constructor(isLocked: Boolean = false, noClearKind: OdysseyMinoNoClearKind? = null, isShiny: Boolean = false, isLinked: Boolean = false, isCascade: Boolean = false, isRepeat: Boolean = false) {
        this.isLocked = isLocked
        this.noClearKind = noClearKind
        this.isShiny = isShiny
        this.isLinked = isLinked
        this.isCascade = isCascade
        this.isRepeat = isRepeat
    }

    internal val noClearAssetName: String?
        get() = noClearKind?.assetName

    /**
     * Any non-null kind, basicX or superX, blocks line clearing.
     */
    internal val isLineClearable: Boolean
        get() = noClearKind == null

    /**
     * Only superX resists powerups, so a basicX mino survives line clears but a powerup can still
     * remove it.
     */
    internal val isPowerupRemovable: Boolean
        get() = noClearKind != OdysseyMinoNoClearKind.superX

    /**
     * Returns null when the trait is off or the frame list is empty, which also keeps the modulo
     * from dividing by zero. Otherwise the seconds since the reference date are divided by the
     * frame duration, truncated and wrapped over the frames. At 12.35 s with 0.1 s frames the
     * index is 123, and 123 % 12 = 3 gives OdysseyShinyMinoFrame04. The result depends only on the
     * date, so every shiny mino shows the same frame at once.
     */
    internal fun shinyOverlayAssetName(at: Date): String? {
        if (!isShiny) {
            return null
        }
        val frameCount = shinyOverlayAssetNames.count
        if (frameCount <= 0) {
            return null
        }
        // Animation frame is picked from the wall-clock time.
        val elapsed = at.timeIntervalSinceReferenceDate
        val frameIndex = Int(elapsed / shinyFrameDuration)
        return shinyOverlayAssetNames[frameIndex % frameCount]
    }

    /**
     * Same selection over 13 frames: at 12.35 s, 123 % 13 = 6 gives OdysseyLinkedMinoFrame07.
     */
    internal fun linkedOverlayAssetName(at: Date): String? {
        if (!isLinked) {
            return null
        }
        val frameCount = linkedOverlayAssetNames.count
        if (frameCount <= 0) {
            return null
        }
        val elapsed = at.timeIntervalSinceReferenceDate
        val frameIndex = Int(elapsed / linkedFrameDuration)
        return linkedOverlayAssetNames[frameIndex % frameCount]
    }

    /**
     * With 11 frames, 123 % 11 = 2, so 12.35 s gives OdysseyCascadeMinoFrame03.
     */
    internal fun cascadeOverlayAssetName(at: Date): String? {
        if (!isCascade) {
            return null
        }
        val frameCount = cascadeOverlayAssetNames.count
        if (frameCount <= 0) {
            return null
        }
        val elapsed = at.timeIntervalSinceReferenceDate
        val frameIndex = Int(elapsed / cascadeFrameDuration)
        return cascadeOverlayAssetNames[frameIndex % frameCount]
    }

    /**
     * Repeat has 13 frames and the same duration as linked, so the two animations always show the
     * same frame number.
     */
    internal fun repeatOverlayAssetName(at: Date): String? {
        if (!isRepeat) {
            return null
        }
        val frameCount = repeatOverlayAssetNames.count
        if (frameCount <= 0) {
            return null
        }
        val elapsed = at.timeIntervalSinceReferenceDate
        val frameIndex = Int(elapsed / repeatFrameDuration)
        return repeatOverlayAssetNames[frameIndex % frameCount]
    }

    /**
     * Every key is optional: a missing Boolean decodes as false and a missing noClearKind as null,
     * so partial data decodes with the rest at defaults.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        isLocked = container.decodeIfPresent(Boolean::class, forKey = CodingKeys.isLocked) ?: false
        noClearKind = container.decodeIfPresent(OdysseyMinoNoClearKind::class, forKey = CodingKeys.noClearKind)
        isShiny = container.decodeIfPresent(Boolean::class, forKey = CodingKeys.isShiny) ?: false
        isLinked = container.decodeIfPresent(Boolean::class, forKey = CodingKeys.isLinked) ?: false
        isCascade = container.decodeIfPresent(Boolean::class, forKey = CodingKeys.isCascade) ?: false
        isRepeat = container.decodeIfPresent(Boolean::class, forKey = CodingKeys.isRepeat) ?: false
    }

    /**
     * Booleans are always written, while a null noClearKind is left out; decoding restores it as
     * null, so a round trip keeps all six fields.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(isLocked, forKey = CodingKeys.isLocked)
        container.encodeIfPresent(noClearKind, forKey = CodingKeys.noClearKind)
        container.encode(isShiny, forKey = CodingKeys.isShiny)
        container.encode(isLinked, forKey = CodingKeys.isLinked)
        container.encode(isCascade, forKey = CodingKeys.isCascade)
        container.encode(isRepeat, forKey = CodingKeys.isRepeat)
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount: Int = 0
    /**
     * The private copy constructor copies the six traits only, so a copy starts with supdate null
     * and smutatingcount 0.
     */
    override fun scopy(): MutableStruct = OdysseyMinoFeature(this as MutableStruct)

    /**
     * hashCode below hashes the same six values, so equal features hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is OdysseyMinoFeature) return false
        return isLocked == other.isLocked &&
            noClearKind == other.noClearKind &&
            isShiny == other.isShiny &&
            isLinked == other.isLinked &&
            isCascade == other.isCascade &&
            isRepeat == other.isRepeat
    }

    override fun hashCode(): Int = listOf(isLocked, noClearKind, isShiny, isLinked, isCascade, isRepeat).hashCode()

    private constructor(copy: MutableStruct) {
        val src = copy as OdysseyMinoFeature
        isLocked = src.isLocked
        noClearKind = src.noClearKind
        isShiny = src.isShiny
        isLinked = src.isLinked
        isCascade = src.isCascade
        isRepeat = src.isRepeat
    }

    companion object : DecodableCompanion<OdysseyMinoFeature> {
        /**
         * Every trait off and no noClearKind; equal to any default-constructed feature.
         */
        internal val normal: OdysseyMinoFeature = OdysseyMinoFeature()

        /**
         * All four overlay animations advance one frame per tenth of a second.
         */
        internal val cascadeFrameDuration: Double = 1.0 / 10.0

        /**
         * Builds OdysseyCascadeMinoFrame01 to 11; %02d pads single digits with a zero, and array
         * order is playback order.
         */
        internal val cascadeOverlayAssetNames: Array<String> = (1..11).map(::fromIntValue)

        internal val lockedOverlayAssetName: String = "mino_locked"

        internal val linkedFrameDuration: Double = 1.0 / 10.0

        internal val linkedOverlayAssetNames: Array<String> = (1..13).map(::parseIntValue)

        internal val repeatFrameDuration: Double = 1.0 / 10.0

        internal val repeatOverlayAssetNames: Array<String> = (1..13).map(::resolveIntValue)

        internal val shinyFrameDuration: Double = 1.0 / 10.0

        internal val shinyOverlayAssetNames: Array<String> = (1..12).map(::lookupIntValue)

        // The overlays' frame names, as their maps name them.
        @JvmStatic
        fun fromIntValue(frame: Int): String = String(format = "OdysseyCascadeMinoFrame%02d", frame)

        @JvmStatic
        fun parseIntValue(frame: Int): String = String(format = "OdysseyLinkedMinoFrame%02d", frame)

        @JvmStatic
        fun resolveIntValue(frame: Int): String = String(format = "OdysseyRepeatMinoFrame%02d", frame)

        @JvmStatic
        fun lookupIntValue(frame: Int): String = String(format = "OdysseyShinyMinoFrame%02d", frame)

        /**
         * Forwards to the Decoder constructor so generic decoding can build this type through the
         * companion.
         */
        override fun init(from: Decoder): OdysseyMinoFeature = OdysseyMinoFeature(from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
