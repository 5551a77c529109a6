/*
 * Holds one point-in-time record of a tournament attempt's gameplay: identifiers, a revision
 * number, scores, cleared lines, powerup lists, finisher details and timing. Instances come from
 * the internal constructor or from a Decoder through the companion's init, and encode writes them
 * back out. Decoding and encoding both go through the same CodingKeys enum, so encoded output can
 * be decoded again under the same key names. Equality compares every stored field.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.sref

/**
 * Every field is a read-only val, so an instance never changes after construction. Any different
 * value needs a new snapshot.
 */
class TournamentGameplaySnapshot: Codable {
    internal val tournamentOccurrenceIdentifier: String
    internal val attemptIdentifier: String
    internal val revision: Long
    internal val rawScore: Long
    internal val rankingScore: Long
    internal val linesCleared: Int
    internal val powerupsActivated: Int
    /**
     * Order and duplicates are kept as decoded or passed in, and equals compares these arrays with
     * ==.
     */
    internal val activatedPowerups: Array<PowerupType>
    internal val equippedPowerups: Array<PowerupType>
    internal val finisherWasUsed: Boolean
    /**
     * This field and equippedFinisher are the only optional fields. When they are null, encode
     * leaves their keys out entirely rather than writing a null.
     */
    internal val finisher: FinisherType?
    internal val finisherPoints: Long
    internal val equippedFinisher: FinisherType?
    internal val timeRemaining: Double
    internal val elapsedMilliseconds: Long

    /**
     * All fifteen fields must match. Two snapshots that differ only in revision or
     * elapsedMilliseconds are therefore unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TournamentGameplaySnapshot) return false
        return tournamentOccurrenceIdentifier == other.tournamentOccurrenceIdentifier && attemptIdentifier == other.attemptIdentifier && revision == other.revision && rawScore == other.rawScore && rankingScore == other.rankingScore && linesCleared == other.linesCleared && powerupsActivated == other.powerupsActivated && activatedPowerups == other.activatedPowerups && equippedPowerups == other.equippedPowerups && finisherWasUsed == other.finisherWasUsed && finisher == other.finisher && finisherPoints == other.finisherPoints && equippedFinisher == other.equippedFinisher && timeRemaining == other.timeRemaining && elapsedMilliseconds == other.elapsedMilliseconds
    }

    /**
     * Only finisher and equippedFinisher have defaults (null), so a caller may omit them. Every
     * other argument is required.
     */
    internal constructor(
        tournamentOccurrenceIdentifier: String,
        attemptIdentifier: String,
        revision: Long,
        rawScore: Long,
        rankingScore: Long,
        linesCleared: Int,
        powerupsActivated: Int,
        activatedPowerups: Array<PowerupType>,
        equippedPowerups: Array<PowerupType>,
        finisherWasUsed: Boolean,
        finisher: FinisherType? = null,
        finisherPoints: Long,
        equippedFinisher: FinisherType? = null,
        timeRemaining: Double,
        elapsedMilliseconds: Long
    ) {
        this.tournamentOccurrenceIdentifier = tournamentOccurrenceIdentifier
        this.attemptIdentifier = attemptIdentifier
        this.revision = revision
        this.rawScore = rawScore
        this.rankingScore = rankingScore
        this.linesCleared = linesCleared
        this.powerupsActivated = powerupsActivated
        // The two arrays are stored through sref(), while the scalar and enum values are stored
        // exactly as given.
        this.activatedPowerups = activatedPowerups.sref()
        this.equippedPowerups = equippedPowerups.sref()
        this.finisherWasUsed = finisherWasUsed
        this.finisher = finisher
        this.finisherPoints = finisherPoints
        this.equippedFinisher = equippedFinisher
        this.timeRemaining = timeRemaining
        this.elapsedMilliseconds = elapsedMilliseconds
    }

    /**
     * Each raw value is spelled exactly like its property name, so the encoded field names follow
     * the property names. Renaming a case or its string changes the encoded format. The extra
     * unusedp parameter is never read.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        tournamentOccurrenceIdentifier("tournamentOccurrenceIdentifier"),
        attemptIdentifier("attemptIdentifier"),
        revision("revision"),
        rawScore("rawScore"),
        rankingScore("rankingScore"),
        linesCleared("linesCleared"),
        powerupsActivated("powerupsActivated"),
        activatedPowerups("activatedPowerups"),
        equippedPowerups("equippedPowerups"),
        finisherWasUsed("finisherWasUsed"),
        finisher("finisher"),
        finisherPoints("finisherPoints"),
        equippedFinisher("equippedFinisher"),
        timeRemaining("timeRemaining"),
        elapsedMilliseconds("elapsedMilliseconds");

        companion object {
            /**
             * Matching is exact and case-sensitive. For example, "revision" gives
             * CodingKeys.revision, while "Revision" or any unknown string gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "tournamentOccurrenceIdentifier" -> CodingKeys.tournamentOccurrenceIdentifier
                    "attemptIdentifier" -> CodingKeys.attemptIdentifier
                    "revision" -> CodingKeys.revision
                    "rawScore" -> CodingKeys.rawScore
                    "rankingScore" -> CodingKeys.rankingScore
                    "linesCleared" -> CodingKeys.linesCleared
                    "powerupsActivated" -> CodingKeys.powerupsActivated
                    "activatedPowerups" -> CodingKeys.activatedPowerups
                    "equippedPowerups" -> CodingKeys.equippedPowerups
                    "finisherWasUsed" -> CodingKeys.finisherWasUsed
                    "finisher" -> CodingKeys.finisher
                    "finisherPoints" -> CodingKeys.finisherPoints
                    "equippedFinisher" -> CodingKeys.equippedFinisher
                    "timeRemaining" -> CodingKeys.timeRemaining
                    "elapsedMilliseconds" -> CodingKeys.elapsedMilliseconds
                    else -> null
                }
            }
        }
    }

    /**
     * Fields are read in declaration order from one keyed container. Every key except finisher and
     * equippedFinisher goes through decode, so each one must be present with a value of the
     * expected type.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        tournamentOccurrenceIdentifier = container.decode(String::class, forKey = CodingKeys.tournamentOccurrenceIdentifier)
        attemptIdentifier = container.decode(String::class, forKey = CodingKeys.attemptIdentifier)
        revision = container.decode(Long::class, forKey = CodingKeys.revision)
        rawScore = container.decode(Long::class, forKey = CodingKeys.rawScore)
        rankingScore = container.decode(Long::class, forKey = CodingKeys.rankingScore)
        linesCleared = container.decode(Int::class, forKey = CodingKeys.linesCleared)
        powerupsActivated = container.decode(Int::class, forKey = CodingKeys.powerupsActivated)
        // The array is read element by element until isAtEnd. An encoded array of two powerups
        // runs the loop twice, and an empty array yields an empty list without entering the loop.
        var activatedPowerupsContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.activatedPowerups)
        var activatedPowerups_decoded_list = ArrayList<PowerupType>()
        while (!activatedPowerupsContainer.isAtEnd) {
            activatedPowerups_decoded_list.add(activatedPowerupsContainer.decode(PowerupType::class))
        }
        // The freshly built list is handed over without copying
        activatedPowerups = Array(activatedPowerups_decoded_list, true)
        // The equipped list is decoded the same way as the activated list, with its own nested
        // container, so the two lists stay independent.
        var equippedPowerupsContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.equippedPowerups)
        var equippedPowerups_decoded_list = ArrayList<PowerupType>()
        while (!equippedPowerupsContainer.isAtEnd) {
            equippedPowerups_decoded_list.add(equippedPowerupsContainer.decode(PowerupType::class))
        }
        equippedPowerups = Array(equippedPowerups_decoded_list, true)
        finisherWasUsed = container.decode(Boolean::class, forKey = CodingKeys.finisherWasUsed)
        // decodeIfPresent yields null when the key is absent. This matches encode, which omits the
        // key when finisher is null.
        finisher = container.decodeIfPresent(FinisherType::class, forKey = CodingKeys.finisher)
        finisherPoints = container.decode(Long::class, forKey = CodingKeys.finisherPoints)
        equippedFinisher = container.decodeIfPresent(FinisherType::class, forKey = CodingKeys.equippedFinisher)
        timeRemaining = container.decode(Double::class, forKey = CodingKeys.timeRemaining)
        elapsedMilliseconds = container.decode(Long::class, forKey = CodingKeys.elapsedMilliseconds)
    }

    /**
     * The same keys are written that the decoding constructor reads. The two arrays are passed
     * whole to the container instead of element by element. The two optional finishers use
     * encodeIfPresent, so a null value produces no key, and decoding that output yields null
     * again.
     */
    override fun encode(to: Encoder) {
        var container = to.container(keyedBy = CodingKeys::class)
        container.encode(tournamentOccurrenceIdentifier, forKey = CodingKeys.tournamentOccurrenceIdentifier)
        container.encode(attemptIdentifier, forKey = CodingKeys.attemptIdentifier)
        container.encode(revision, forKey = CodingKeys.revision)
        container.encode(rawScore, forKey = CodingKeys.rawScore)
        container.encode(rankingScore, forKey = CodingKeys.rankingScore)
        container.encode(linesCleared, forKey = CodingKeys.linesCleared)
        container.encode(powerupsActivated, forKey = CodingKeys.powerupsActivated)
        container.encode(activatedPowerups, forKey = CodingKeys.activatedPowerups)
        container.encode(equippedPowerups, forKey = CodingKeys.equippedPowerups)
        container.encode(finisherWasUsed, forKey = CodingKeys.finisherWasUsed)
        container.encodeIfPresent(finisher, forKey = CodingKeys.finisher)
        container.encode(finisherPoints, forKey = CodingKeys.finisherPoints)
        container.encodeIfPresent(equippedFinisher, forKey = CodingKeys.equippedFinisher)
        container.encode(timeRemaining, forKey = CodingKeys.timeRemaining)
        container.encode(elapsedMilliseconds, forKey = CodingKeys.elapsedMilliseconds)
    }

    companion object: DecodableCompanion<TournamentGameplaySnapshot> {
        /**
         * Gives generic decoding code a way to build a snapshot from a Decoder without calling the
         * constructor directly.
         */
        override fun init(from: Decoder): TournamentGameplaySnapshot = TournamentGameplaySnapshot(from = from)

        /**
         * Lets code inside the companion write CodingKeys(rawValue = ...) like a constructor call.
         * It returns null for unknown strings, just as CodingKeys.init does.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
