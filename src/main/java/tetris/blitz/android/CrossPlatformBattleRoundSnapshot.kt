/*
 * Carries one round's result between its typed form, OdysseyRoundResult, and a keyed Codable form
 * where powerups and the finisher are plain string IDs. One constructor copies a result in and
 * turns each PowerupType and FinisherType into its raw string, while odysseyRoundResult parses
 * those strings back and gives up with null if any of them is not recognised. encode and the
 * Decoder constructor read and write every field through CodingKeys, whose raw strings set the key
 * names used in the payload. The replay reference lives only in the snapshot and is never handed
 * to OdysseyRoundResult.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.sref

/**
 * Because IDs are stored as strings, decoding never checks them against PowerupType or
 * FinisherType; an unknown ID only surfaces later, when odysseyRoundResult returns null.
 */
internal class CrossPlatformBattleRoundSnapshot: Codable {
    internal val score: Long
    internal val extraGoldBonus: Int
    internal val linesCleared: Int
    internal val finalMultiplier: Double
    internal val powerupsUsed: Int
    internal val finisherUsed: Boolean
    /**
     * Null and an empty array mean different things here: null survives both conversions and is
     * left out of the encoded form, while an empty array is written as an empty list.
     */
    internal val equippedPowerupIDs: Array<String>?
    internal val activatedPowerupIDs: Array<String>
    /**
     * Null means no finisher type was recorded; it is written under the key "finisherType", not
     * "finisherID".
     */
    internal val finisherID: String?
    internal val finisherPoints: Long
    internal val maxCombo: Int
    internal val threeLineClears: Int
    internal val tetrisClears: Int
    internal val tetrisPlusClears: Int
    internal val allClears: Int
    internal val frenzyActivations: Int
    internal val basicXRemovedByPowerups: Int
    /**
     * Optional on both sides of the conversion; a null value is left out of the encoded form.
     */
    internal val effectiveTargetScore: Long?
    internal val replayReference: MatchReplayRemoteReference?

    // ---- Conversions ----

    /** Returns null if any powerup or finisher ID is unknown. */
    internal fun odysseyRoundResult(): OdysseyRoundResult? {
        // A null equipped list stays null in the result rather than becoming empty.
        val equippedPowerups: Array<PowerupType>? = if (equippedPowerupIDs != null) {
            // compactMap drops each ID that fails to parse, so the comparison on the next line
            // detects unknown IDs: for ["a", "b"] where only "a" parses, arr.count is 1 against 2
            // and the whole conversion returns null.
            val arr = equippedPowerupIDs.compactMap(BlitzStaticDispatchFunction(13) as (String) -> PowerupType?)
            if (arr.count != equippedPowerupIDs.count) return null
            arr.sref()
        } else {
            null
        }

        // activatedPowerupIDs is never null, so this check always runs; an empty array gives 0 ==
        // 0 and passes.
        val activatedPowerups = activatedPowerupIDs.compactMap(BlitzStaticDispatchFunction(14) as (String) -> PowerupType?)
        if (activatedPowerups.count != activatedPowerupIDs.count) return null

        val finisherType: FinisherType? = if (finisherID != null) {
            // The elvis return exits odysseyRoundResult itself, not just this branch, when the raw
            // value matches no FinisherType.
            FinisherType(rawValue = finisherID) ?: return null
        } else {
            null
        }

        // replayReference is not passed, so converting to a result and back with the result-based
        // constructor leaves it null unless the caller supplies it again.
        return OdysseyRoundResult(
            score = score,
            extraGoldBonus = extraGoldBonus,
            linesCleared = linesCleared,
            finalMultiplier = finalMultiplier,
            powerupsUsed = powerupsUsed,
            finisherUsed = finisherUsed,
            equippedPowerups = equippedPowerups,
            activatedPowerups = activatedPowerups,
            finisherType = finisherType,
            finisherPoints = finisherPoints,
            maxCombo = maxCombo,
            threeLineClears = threeLineClears,
            tetrisClears = tetrisClears,
            tetrisPlusClears = tetrisPlusClears,
            allClears = allClears,
            frenzyActivations = frenzyActivations,
            basicXRemovedByPowerups = basicXRemovedByPowerups,
            effectiveTargetScore = effectiveTargetScore,
        )
    }

    /**
     * Takes the replay reference as a separate argument because OdysseyRoundResult does not carry
     * one; it defaults to null.
     */
    constructor(
        result: OdysseyRoundResult,
        replayReference: MatchReplayRemoteReference? = null,
    ) {
        this.score = result.score
        this.extraGoldBonus = result.extraGoldBonus
        this.linesCleared = result.linesCleared
        this.finalMultiplier = result.finalMultiplier
        this.powerupsUsed = result.powerupsUsed
        this.finisherUsed = result.finisherUsed
        // map keeps null as null, and each powerup becomes its rawValue, which is the form
        // odysseyRoundResult parses back.
        this.equippedPowerupIDs = result.equippedPowerups?.map(BlitzStaticDispatchFunction(15) as (PowerupType) -> String)
        this.activatedPowerupIDs = result.activatedPowerups.map(BlitzStaticDispatchFunction(16) as (PowerupType) -> String)
        this.finisherID = result.finisherType?.rawValue
        this.finisherPoints = result.finisherPoints
        this.maxCombo = result.maxCombo
        this.threeLineClears = result.threeLineClears
        this.tetrisClears = result.tetrisClears
        this.tetrisPlusClears = result.tetrisPlusClears
        this.allClears = result.allClears
        this.frenzyActivations = result.frenzyActivations
        this.basicXRemovedByPowerups = result.basicXRemovedByPowerups
        this.effectiveTargetScore = result.effectiveTargetScore
        this.replayReference = replayReference
    }

    /**
     * Two snapshots are equal only if all nineteen stored fields match, including replayReference
     * and the string ID arrays, which are compared as arrays.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CrossPlatformBattleRoundSnapshot) return false
        return (this.score == other.score &&
            this.extraGoldBonus == other.extraGoldBonus &&
            this.linesCleared == other.linesCleared &&
            this.finalMultiplier == other.finalMultiplier &&
            this.powerupsUsed == other.powerupsUsed &&
            this.finisherUsed == other.finisherUsed &&
            this.equippedPowerupIDs == other.equippedPowerupIDs &&
            this.activatedPowerupIDs == other.activatedPowerupIDs &&
            this.finisherID == other.finisherID &&
            this.finisherPoints == other.finisherPoints &&
            this.maxCombo == other.maxCombo &&
            this.threeLineClears == other.threeLineClears &&
            this.tetrisClears == other.tetrisClears &&
            this.tetrisPlusClears == other.tetrisPlusClears &&
            this.allClears == other.allClears &&
            this.frenzyActivations == other.frenzyActivations &&
            this.basicXRemovedByPowerups == other.basicXRemovedByPowerups &&
            this.effectiveTargetScore == other.effectiveTargetScore &&
            this.replayReference == other.replayReference)
    }

    /**
     * Only the first six arguments are required; the rest take defaults such as an empty activated
     * list and zero counters. The Decoder constructor does not use these defaults.
     */
    constructor(
        score: Long,
        extraGoldBonus: Int,
        linesCleared: Int,
        finalMultiplier: Double,
        powerupsUsed: Int,
        finisherUsed: Boolean,
        equippedPowerupIDs: Array<String>? = null,
        activatedPowerupIDs: Array<String> = arrayOf(),
        finisherID: String? = null,
        finisherPoints: Long = 0,
        maxCombo: Int = 0,
        threeLineClears: Int = 0,
        tetrisClears: Int = 0,
        tetrisPlusClears: Int = 0,
        allClears: Int = 0,
        frenzyActivations: Int = 0,
        basicXRemovedByPowerups: Int = 0,
        effectiveTargetScore: Long? = null,
        replayReference: MatchReplayRemoteReference? = null,
    ) {
        this.score = score
        this.extraGoldBonus = extraGoldBonus
        this.linesCleared = linesCleared
        this.finalMultiplier = finalMultiplier
        this.powerupsUsed = powerupsUsed
        this.finisherUsed = finisherUsed
        this.equippedPowerupIDs = equippedPowerupIDs.sref()
        this.activatedPowerupIDs = activatedPowerupIDs.sref()
        this.finisherID = finisherID
        this.finisherPoints = finisherPoints
        this.maxCombo = maxCombo
        this.threeLineClears = threeLineClears
        this.tetrisClears = tetrisClears
        this.tetrisPlusClears = tetrisPlusClears
        this.allClears = allClears
        this.frenzyActivations = frenzyActivations
        this.basicXRemovedByPowerups = basicXRemovedByPowerups
        this.effectiveTargetScore = effectiveTargetScore
        this.replayReference = replayReference
    }

    /**
     * Keeps code shrinking from removing or renaming this enum.
     */
    @androidx.annotation.Keep
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CodingKey, RawRepresentable<String> {
        score("score"),
        extraGoldBonus("extraGoldBonus"),
        linesCleared("linesCleared"),
        finalMultiplier("finalMultiplier"),
        powerupsUsed("powerupsUsed"),
        finisherUsed("finisherUsed"),
        /**
         * The raw value, not the case name, is the key used in the payload; this case and the two
         * after activatedPowerupIDs use different names from their properties.
         */
        equippedPowerupIDs("equippedPowerups"),
        activatedPowerupIDs("activatedPowerups"),
        finisherID("finisherType"),
        finisherPoints("finisherPoints"),
        maxCombo("maxCombo"),
        threeLineClears("threeLineClears"),
        tetrisClears("tetrisClears"),
        tetrisPlusClears("tetrisPlusClears"),
        allClears("allClears"),
        frenzyActivations("frenzyActivations"),
        basicXRemovedByPowerups("basicXRemovedByPowerups"),
        effectiveTargetScore("effectiveTargetScore"),
        replayReference("replayReference");

        companion object {
            /**
             * Maps a payload key back to its case; any string not listed returns null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "frenzyActivations" -> frenzyActivations
                    "basicXRemovedByPowerups" -> basicXRemovedByPowerups
                    "equippedPowerups" -> equippedPowerupIDs
                    "finisherType" -> finisherID
                    "finisherUsed" -> finisherUsed
                    "threeLineClears" -> threeLineClears
                    "tetrisClears" -> tetrisClears
                    "allClears" -> allClears
                    "replayReference" -> replayReference
                    "tetrisPlusClears" -> tetrisPlusClears
                    "effectiveTargetScore" -> effectiveTargetScore
                    "activatedPowerups" -> activatedPowerupIDs
                    "score" -> score
                    "linesCleared" -> linesCleared
                    "maxCombo" -> maxCombo
                    "powerupsUsed" -> powerupsUsed
                    "finisherPoints" -> finisherPoints
                    "finalMultiplier" -> finalMultiplier
                    "extraGoldBonus" -> extraGoldBonus
                    else -> null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        // Non-optional fields are always written; the four optional ones go through
        // encodeIfPresent.
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(score, forKey = CodingKeys.score)
        container.encode(extraGoldBonus, forKey = CodingKeys.extraGoldBonus)
        container.encode(linesCleared, forKey = CodingKeys.linesCleared)
        container.encode(finalMultiplier, forKey = CodingKeys.finalMultiplier)
        container.encode(powerupsUsed, forKey = CodingKeys.powerupsUsed)
        container.encode(finisherUsed, forKey = CodingKeys.finisherUsed)
        // When the value is null, encodeIfPresent writes no key at all rather than an explicit
        // null.
        container.encodeIfPresent(equippedPowerupIDs, forKey = CodingKeys.equippedPowerupIDs)
        container.encode(activatedPowerupIDs, forKey = CodingKeys.activatedPowerupIDs)
        container.encodeIfPresent(finisherID, forKey = CodingKeys.finisherID)
        container.encode(finisherPoints, forKey = CodingKeys.finisherPoints)
        container.encode(maxCombo, forKey = CodingKeys.maxCombo)
        container.encode(threeLineClears, forKey = CodingKeys.threeLineClears)
        container.encode(tetrisClears, forKey = CodingKeys.tetrisClears)
        container.encode(tetrisPlusClears, forKey = CodingKeys.tetrisPlusClears)
        container.encode(allClears, forKey = CodingKeys.allClears)
        container.encode(frenzyActivations, forKey = CodingKeys.frenzyActivations)
        container.encode(basicXRemovedByPowerups, forKey = CodingKeys.basicXRemovedByPowerups)
        container.encodeIfPresent(effectiveTargetScore, forKey = CodingKeys.effectiveTargetScore)
        container.encodeIfPresent(replayReference, forKey = CodingKeys.replayReference)
    }

    constructor(from: Decoder) {
        // Every field read with decode must be present under its key; only the four read with
        // decodeIfPresent may be missing.
        val container = from.container(keyedBy = CodingKeys::class)
        this.score = container.decode(Long::class, forKey = CodingKeys.score)
        this.extraGoldBonus = container.decode(Int::class, forKey = CodingKeys.extraGoldBonus)
        this.linesCleared = container.decode(Int::class, forKey = CodingKeys.linesCleared)
        this.finalMultiplier = container.decode(Double::class, forKey = CodingKeys.finalMultiplier)
        this.powerupsUsed = container.decode(Int::class, forKey = CodingKeys.powerupsUsed)
        this.finisherUsed = container.decode(Boolean::class, forKey = CodingKeys.finisherUsed)
        // A missing key yields null here, matching what encodeIfPresent leaves out for a null
        // list.
        this.equippedPowerupIDs = container.decodeIfPresent(Array::class, elementType = String::class, forKey = CodingKeys.equippedPowerupIDs)
        this.activatedPowerupIDs = container.decode(Array::class, elementType = String::class, forKey = CodingKeys.activatedPowerupIDs)
        this.finisherID = container.decodeIfPresent(String::class, forKey = CodingKeys.finisherID)
        // This and the counters below are required when decoding, even though the memberwise
        // constructor defaults them to 0, so a payload without them does not fall back to zero.
        this.finisherPoints = container.decode(Long::class, forKey = CodingKeys.finisherPoints)
        this.maxCombo = container.decode(Int::class, forKey = CodingKeys.maxCombo)
        this.threeLineClears = container.decode(Int::class, forKey = CodingKeys.threeLineClears)
        this.tetrisClears = container.decode(Int::class, forKey = CodingKeys.tetrisClears)
        this.tetrisPlusClears = container.decode(Int::class, forKey = CodingKeys.tetrisPlusClears)
        this.allClears = container.decode(Int::class, forKey = CodingKeys.allClears)
        this.frenzyActivations = container.decode(Int::class, forKey = CodingKeys.frenzyActivations)
        this.basicXRemovedByPowerups = container.decode(Int::class, forKey = CodingKeys.basicXRemovedByPowerups)
        this.effectiveTargetScore = container.decodeIfPresent(Long::class, forKey = CodingKeys.effectiveTargetScore)
        this.replayReference = container.decodeIfPresent(MatchReplayRemoteReference::class, forKey = CodingKeys.replayReference)
    }

    /**
     * Lets generic decoding code create a snapshot from a Decoder by way of the companion.
     */
    companion object: DecodableCompanion<CrossPlatformBattleRoundSnapshot> {
        /**
         * Forwards to the Decoder constructor.
         */
        override fun init(from: Decoder): CrossPlatformBattleRoundSnapshot = CrossPlatformBattleRoundSnapshot(from = from)

        // The powerup ID mappings, as BlitzStaticDispatchFunction calls them.
        @JvmStatic
        fun parsePowerupType(id: String): PowerupType? = PowerupType(rawValue = id)

        /**
         * Same body as parsePowerupType; both return null for an unknown ID, which the compactMap
         * calls in odysseyRoundResult then drop.
         */
        @JvmStatic
        fun parseActivatedPowerupType(id: String): PowerupType? = PowerupType(rawValue = id)

        /**
         * The inverse of the parse functions: gives back the raw string, which the parse functions
         * turn into the same PowerupType again.
         */
        @JvmStatic
        fun powerupToRawValue(type: PowerupType): String = type.rawValue

        /**
         * Same body as powerupToRawValue.
         */
        @JvmStatic
        fun activatedPowerupToRawValue(type: PowerupType): String = type.rawValue

        /**
         * Lets CodingKeys be built with a constructor-style call; it forwards to CodingKeys.init,
         * so an unknown key gives null.
         */
        internal fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
