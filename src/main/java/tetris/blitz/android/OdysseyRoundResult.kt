/*
 * Holds the final statistics of one round and turns them into a keyed coded record and back. The
 * value constructor needs only the first six figures and fills the rest with zeros, empty arrays
 * or nulls. The decoding constructor requires those same six keys but accepts records that lack
 * any of the others, giving them the same defaults. encode writes every coded field back under the
 * keys of CodingKeys. equals compares all coded fields but leaves out replayReference.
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

internal class OdysseyRoundResult: Codable {
    internal val score: Long

    internal val extraGoldBonus: Int

    internal val linesCleared: Int

    internal val finalMultiplier: Double

    internal val powerupsUsed: Int

    internal val finisherUsed: Boolean

    /**
     * Null here is kept apart from an empty array: decoding gives null only when the key is absent
     * or holds nil, and encode omits the key entirely when the value is null.
     */
    internal val equippedPowerups: Array<PowerupType>?

    internal val activatedPowerups: Array<PowerupType>

    /**
     * Null when no finisher type was recorded; encode leaves the key out in that case, so a round
     * trip keeps it null.
     */
    internal val finisherType: FinisherType?

    internal val finisherPoints: Long

    internal val maxCombo: Int

    internal val threeLineClears: Int

    internal val tetrisClears: Int

    internal val tetrisPlusClears: Int

    internal val allClears: Int

    internal val frenzyActivations: Int

    internal val basicXRemovedByPowerups: Int

    /**
     * Stays null when the key is missing from a decoded record; encode writes it only when it is
     * set.
     */
    internal val effectiveTargetScore: Long?

    /** A battle round's uploaded replay, handed on with the result to the battle submission (not part of the coded record). */
    internal var replayReference: MatchReplayRemoteReference? = null

    /**
     * Only the first six parameters have no default. A caller that passes just those gets zero
     * counters, an empty activatedPowerups and null for the three optional fields. The arrays pass
     * through sref(), as the decoding path also does for activatedPowerups.
     */
    constructor(score: Long, extraGoldBonus: Int, linesCleared: Int, finalMultiplier: Double, powerupsUsed: Int, finisherUsed: Boolean, equippedPowerups: Array<PowerupType>? = null, activatedPowerups: Array<PowerupType> = arrayOf<PowerupType>(), finisherType: FinisherType? = null, finisherPoints: Long = 0L, maxCombo: Int = 0, threeLineClears: Int = 0, tetrisClears: Int = 0, tetrisPlusClears: Int = 0, allClears: Int = 0, frenzyActivations: Int = 0, basicXRemovedByPowerups: Int = 0, effectiveTargetScore: Long? = null) {
        this.score = score
        this.extraGoldBonus = extraGoldBonus
        this.linesCleared = linesCleared
        this.finalMultiplier = finalMultiplier
        this.powerupsUsed = powerupsUsed
        this.finisherUsed = finisherUsed
        this.equippedPowerups = equippedPowerups.sref()
        this.activatedPowerups = activatedPowerups.sref()
        this.finisherType = finisherType
        this.finisherPoints = finisherPoints
        this.maxCombo = maxCombo
        this.threeLineClears = threeLineClears
        this.tetrisClears = tetrisClears
        this.tetrisPlusClears = tetrisPlusClears
        this.allClears = allClears
        this.frenzyActivations = frenzyActivations
        this.basicXRemovedByPowerups = basicXRemovedByPowerups
        this.effectiveTargetScore = effectiveTargetScore
    }

    // MARK: Codable
    internal enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        score("score"),
        extraGoldBonus("extraGoldBonus"),
        linesCleared("linesCleared"),
        finalMultiplier("finalMultiplier"),
        powerupsUsed("powerupsUsed"),
        finisherUsed("finisherUsed"),
        equippedPowerups("equippedPowerups"),
        activatedPowerups("activatedPowerups"),
        finisherType("finisherType"),
        finisherPoints("finisherPoints"),
        maxCombo("maxCombo"),
        threeLineClears("threeLineClears"),
        tetrisClears("tetrisClears"),
        tetrisPlusClears("tetrisPlusClears"),
        allClears("allClears"),
        frenzyActivations("frenzyActivations"),
        basicXRemovedByPowerups("basicXRemovedByPowerups"),
        effectiveTargetScore("effectiveTargetScore");

        companion object {
            /**
             * Maps a stored key name to its case. Any name not in the list, including differences
             * in letter case, gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "score" -> CodingKeys.score
                    "extraGoldBonus" -> CodingKeys.extraGoldBonus
                    "linesCleared" -> CodingKeys.linesCleared
                    "finalMultiplier" -> CodingKeys.finalMultiplier
                    "powerupsUsed" -> CodingKeys.powerupsUsed
                    "finisherUsed" -> CodingKeys.finisherUsed
                    "equippedPowerups" -> CodingKeys.equippedPowerups
                    "activatedPowerups" -> CodingKeys.activatedPowerups
                    "finisherType" -> CodingKeys.finisherType
                    "finisherPoints" -> CodingKeys.finisherPoints
                    "maxCombo" -> CodingKeys.maxCombo
                    "threeLineClears" -> CodingKeys.threeLineClears
                    "tetrisClears" -> CodingKeys.tetrisClears
                    "tetrisPlusClears" -> CodingKeys.tetrisPlusClears
                    "allClears" -> CodingKeys.allClears
                    "frenzyActivations" -> CodingKeys.frenzyActivations
                    "basicXRemovedByPowerups" -> CodingKeys.basicXRemovedByPowerups
                    "effectiveTargetScore" -> CodingKeys.effectiveTargetScore
                    else -> null
                }
            }
        }
    }

    /**
     * The first six fields use decode, so a record missing any of them makes decoding fail instead
     * of falling back to a default.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        score = container.decode(Long::class, forKey = CodingKeys.score)
        extraGoldBonus = container.decode(Int::class, forKey = CodingKeys.extraGoldBonus)
        linesCleared = container.decode(Int::class, forKey = CodingKeys.linesCleared)
        finalMultiplier = container.decode(Double::class, forKey = CodingKeys.finalMultiplier)
        powerupsUsed = container.decode(Int::class, forKey = CodingKeys.powerupsUsed)
        finisherUsed = container.decode(Boolean::class, forKey = CodingKeys.finisherUsed)
        val equippedPowerupsKey = CodingKeys.equippedPowerups
        // Both checks are needed. contains alone would accept a key whose value is nil and then
        // try to open it as an array. If either check fails the field is null. Otherwise elements
        // are read until isAtEnd: a stored [a, b] gives a two-element array, and a stored [] gives
        // an empty array, not null.
        equippedPowerups = if (container.contains(equippedPowerupsKey) && !container.decodeNil(forKey = equippedPowerupsKey)) {
            val equippedPowerupsContainer = container.nestedUnkeyedContainer(forKey = equippedPowerupsKey)
            var equippedPowerupsArray = Array<PowerupType>()
            while (true) {
                if (equippedPowerupsContainer.isAtEnd) break
                // Each element is decoded as a PowerupType. One element that cannot be decoded
                // makes the whole record fail.
                equippedPowerupsArray.append(equippedPowerupsContainer.decode(PowerupType::class))
            }
            equippedPowerupsArray
        } else {
            null
        }
        val activatedPowerupsKey = CodingKeys.activatedPowerups
        // The same reading loop as for equippedPowerups, but its null result is only a temporary
        // value.
        val activatedPowerupsDecoded = if (container.contains(activatedPowerupsKey) && !container.decodeNil(forKey = activatedPowerupsKey)) {
            val activatedPowerupsContainer = container.nestedUnkeyedContainer(forKey = activatedPowerupsKey)
            var activatedPowerupsArray = Array<PowerupType>()
            while (true) {
                if (activatedPowerupsContainer.isAtEnd) break
                activatedPowerupsArray.append(activatedPowerupsContainer.decode(PowerupType::class))
            }
            activatedPowerupsArray
        } else {
            null
        }
        // A missing or nil activatedPowerups becomes an empty array, so the field is never null
        // after decoding.
        activatedPowerups = (activatedPowerupsDecoded ?: arrayOf<PowerupType>()).sref()
        finisherType = container.decodeIfPresent(FinisherType::class, forKey = CodingKeys.finisherType)
        // Records written without finisherPoints or any of the counters below decode them as 0,
        // which matches the constructor defaults.
        finisherPoints = container.decodeIfPresent(Long::class, forKey = CodingKeys.finisherPoints) ?: 0L
        maxCombo = container.decodeIfPresent(Int::class, forKey = CodingKeys.maxCombo) ?: 0
        threeLineClears = container.decodeIfPresent(Int::class, forKey = CodingKeys.threeLineClears) ?: 0
        tetrisClears = container.decodeIfPresent(Int::class, forKey = CodingKeys.tetrisClears) ?: 0
        tetrisPlusClears = container.decodeIfPresent(Int::class, forKey = CodingKeys.tetrisPlusClears) ?: 0
        allClears = container.decodeIfPresent(Int::class, forKey = CodingKeys.allClears) ?: 0
        frenzyActivations = container.decodeIfPresent(Int::class, forKey = CodingKeys.frenzyActivations) ?: 0
        basicXRemovedByPowerups = container.decodeIfPresent(Int::class, forKey = CodingKeys.basicXRemovedByPowerups) ?: 0
        // Unlike the counters above, this field gets no default and stays null when the key is
        // absent.
        effectiveTargetScore = container.decodeIfPresent(Long::class, forKey = CodingKeys.effectiveTargetScore)
    }

    /**
     * activatedPowerups and every counter are always written, even when empty or zero. The three
     * nullable fields are written only when set, which keeps them null after a round trip.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(score, forKey = CodingKeys.score)
        container.encode(extraGoldBonus, forKey = CodingKeys.extraGoldBonus)
        container.encode(linesCleared, forKey = CodingKeys.linesCleared)
        container.encode(finalMultiplier, forKey = CodingKeys.finalMultiplier)
        container.encode(powerupsUsed, forKey = CodingKeys.powerupsUsed)
        container.encode(finisherUsed, forKey = CodingKeys.finisherUsed)
        container.encodeIfPresent(equippedPowerups, forKey = CodingKeys.equippedPowerups)
        container.encode(activatedPowerups, forKey = CodingKeys.activatedPowerups)
        container.encodeIfPresent(finisherType, forKey = CodingKeys.finisherType)
        container.encode(finisherPoints, forKey = CodingKeys.finisherPoints)
        container.encode(maxCombo, forKey = CodingKeys.maxCombo)
        container.encode(threeLineClears, forKey = CodingKeys.threeLineClears)
        container.encode(tetrisClears, forKey = CodingKeys.tetrisClears)
        container.encode(tetrisPlusClears, forKey = CodingKeys.tetrisPlusClears)
        container.encode(allClears, forKey = CodingKeys.allClears)
        container.encode(frenzyActivations, forKey = CodingKeys.frenzyActivations)
        container.encode(basicXRemovedByPowerups, forKey = CodingKeys.basicXRemovedByPowerups)
        container.encodeIfPresent(effectiveTargetScore, forKey = CodingKeys.effectiveTargetScore)
    }

    /**
     * Compares every coded field, including finalMultiplier as an exact Double and the arrays
     * element by element. replayReference is left out, so two results that differ only in their
     * attached replay count as equal. A null equippedPowerups does not equal an empty one.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is OdysseyRoundResult) return false
        return score == other.score && extraGoldBonus == other.extraGoldBonus && linesCleared == other.linesCleared && finalMultiplier == other.finalMultiplier && powerupsUsed == other.powerupsUsed && finisherUsed == other.finisherUsed && equippedPowerups == other.equippedPowerups && activatedPowerups == other.activatedPowerups && finisherType == other.finisherType && finisherPoints == other.finisherPoints && maxCombo == other.maxCombo && threeLineClears == other.threeLineClears && tetrisClears == other.tetrisClears && tetrisPlusClears == other.tetrisPlusClears && allClears == other.allClears && frenzyActivations == other.frenzyActivations && basicXRemovedByPowerups == other.basicXRemovedByPowerups && effectiveTargetScore == other.effectiveTargetScore
    }

    /**
     * Implementing DecodableCompanion lets generic decoding code build an OdysseyRoundResult
     * through init(from) without knowing the concrete constructor.
     */
    companion object: DecodableCompanion<OdysseyRoundResult> {
        override fun init(from: Decoder): OdysseyRoundResult = OdysseyRoundResult(from = from)

        /**
         * Forwards to CodingKeys.init, so it gives null for an unknown key name in the same way.
         */
        internal fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
