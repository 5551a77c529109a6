/*
 * Holds the running totals of one tournament attempt as a value that can be serialized, compared,
 * merged and reduced to a single ranking number. The main constructor clamps every counter and
 * deduplicates and sorts the powerup list. The Decoder constructor reads the same six keys that
 * encode writes, and the private copy constructor backs scopy. Every property setter wraps its
 * assignment in willmutate and didmutate, and the usedPowerups getter hands out its array through
 * sref with a write-back callback. mergingCumulative combines an earlier snapshot with a newer
 * one, and objectiveValue picks the counter that a scoring method ranks by.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.Set
import skip.lib.max
import skip.lib.min
import skip.lib.sref
import skip.lib.arrayOf

/**
 * Cumulative facts for one attempt.
 * Numeric fields mean total counts since the attempt started, clamped to the range 0...maximumCounterValue.
 * The powerup field holds the distinct powerups used during the attempt, sorted by raw value.
 */
class TournamentAttemptProgress: Codable, MutableStruct {

    /**
     * The raw values equal the property names, and both encode and the Decoder constructor use
     * these keys, so renaming a case changes the stored format.
     */
    @Suppress("unused")
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        score("score"),
        linesCleared("linesCleared"),
        powerupsActivated("powerupsActivated"),
        usedPowerups("usedPowerups"),
        finisherUsed("finisherUsed"),
        elapsedMilliseconds("elapsedMilliseconds");

        companion object {
            /**
             * Maps a stored key string back to its case, and any string other than the six names
             * yields null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "score" -> CodingKeys.score
                    "linesCleared" -> CodingKeys.linesCleared
                    "powerupsActivated" -> CodingKeys.powerupsActivated
                    "usedPowerups" -> CodingKeys.usedPowerups
                    "finisherUsed" -> CodingKeys.finisherUsed
                    "elapsedMilliseconds" -> CodingKeys.elapsedMilliseconds
                    else -> null
                }
            }
        }
    }

    /**
     * Reads each value as stored, without passing it through boundedCounter or uniquePowerups, so
     * decoded counters and powerup lists keep whatever range and order the input had. Every key
     * except finisherUsed is required.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        score = container.decode(Long::class, forKey = CodingKeys.score)
        linesCleared = container.decode(Long::class, forKey = CodingKeys.linesCleared)
        powerupsActivated = container.decode(Long::class, forKey = CodingKeys.powerupsActivated)
        val usedPowerupsArrayContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.usedPowerups)
        val usedPowerupsList = ArrayList<TournamentPowerup>()
        // Decode the nested list element by element until the container is exhausted.
        while (!usedPowerupsArrayContainer.isAtEnd) {
            usedPowerupsList.add(usedPowerupsArrayContainer.decode(TournamentPowerup::class) as TournamentPowerup)
        }
        usedPowerups = Array(usedPowerupsList, true)
        // A missing finisherUsed key decodes to null instead of failing.
        finisherUsed = container.decodeIfPresent(TournamentFinisher::class, forKey = CodingKeys.finisherUsed)
        elapsedMilliseconds = container.decode(Long::class, forKey = CodingKeys.elapsedMilliseconds)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(score, forKey = CodingKeys.score)
        container.encode(linesCleared, forKey = CodingKeys.linesCleared)
        container.encode(powerupsActivated, forKey = CodingKeys.powerupsActivated)
        container.encode(usedPowerups, forKey = CodingKeys.usedPowerups)
        // A null finisher writes no key at all, which matches decodeIfPresent on the way back in.
        container.encodeIfPresent(finisherUsed, forKey = CodingKeys.finisherUsed)
        container.encode(elapsedMilliseconds, forKey = CodingKeys.elapsedMilliseconds)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TournamentAttemptProgress) return false
        val lhs = this
        val rhs = other
        // Compares the same six fields that hashCode combines, so equal values also hash alike.
        return lhs.score == rhs.score && lhs.linesCleared == rhs.linesCleared && lhs.powerupsActivated == rhs.powerupsActivated && lhs.usedPowerups == rhs.usedPowerups && lhs.finisherUsed == rhs.finisherUsed && lhs.elapsedMilliseconds == rhs.elapsedMilliseconds
    }

    internal var score: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var linesCleared: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var powerupsActivated: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var elapsedMilliseconds: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Counters and elapsed time come from newer unchanged, since both snapshots already hold
     * totals. Powerups are concatenated and passed through the constructor, which deduplicates and
     * sorts them: older [b, a] and newer [a, c] give [b, a, a, c], then one each of a, b and c in
     * raw-value order. The older finisher is kept only when newer has none.
     */
    internal fun mergingCumulative(newer: TournamentAttemptProgress): TournamentAttemptProgress {
        return TournamentAttemptProgress(score = newer.score, linesCleared = newer.linesCleared, powerupsActivated = newer.powerupsActivated, usedPowerups = (usedPowerups + newer.usedPowerups), finisherUsed = newer.finisherUsed ?: finisherUsed, elapsedMilliseconds = newer.elapsedMilliseconds)
    }

    /**
     * Only powerupsActivated and linesCleared rank by their own counters. Each other listed
     * method, including piecesDropped and secondsPlayed, ranks by score.
     */
    internal fun objectiveValue(for_: TournamentScoringMethod): Long = when(for_) {
        TournamentScoringMethod.powerupsActivated -> powerupsActivated
        TournamentScoringMethod.linesCleared -> linesCleared
        TournamentScoringMethod.pureScore, TournamentScoringMethod.tSpins, TournamentScoringMethod.singleLineClears, TournamentScoringMethod.doubleLineClears, TournamentScoringMethod.tripleLineClears, TournamentScoringMethod.quadLineClears, TournamentScoringMethod.quadPlusLineClears, TournamentScoringMethod.highestMultiplier, TournamentScoringMethod.piecesDropped, TournamentScoringMethod.secondsPlayed -> score
    }

    internal var usedPowerups: Array<TournamentPowerup>
        get() = field.sref({ applyUsedPowerups(this, it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var finisherUsed: TournamentFinisher?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    override var supdate: ((Any) -> Unit)? = null

    override var smutatingcount = 0

    /**
     * Every argument passes through the companion's normalizers, so a value built here starts with
     * counters in 0...maximumCounterValue and a sorted, duplicate-free powerup list.
     */
    constructor(score: Long = 0L, linesCleared: Long = 0L, powerupsActivated: Long = 0L, usedPowerups: Array<TournamentPowerup> = arrayOf(), finisherUsed: TournamentFinisher? = null, elapsedMilliseconds: Long = 0L) {
        this.score = Companion.boundedCounter(score)
        this.linesCleared = Companion.boundedCounter(linesCleared)
        this.powerupsActivated = Companion.boundedCounter(powerupsActivated)
        this.usedPowerups = Companion.uniquePowerups(usedPowerups)
        this.finisherUsed = finisherUsed
        this.elapsedMilliseconds = Companion.boundedCounter(elapsedMilliseconds)
    }

    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, score)
        result = Hasher.combine(result, linesCleared)
        result = Hasher.combine(result, powerupsActivated)
        result = Hasher.combine(result, usedPowerups)
        result = Hasher.combine(result, finisherUsed)
        result = Hasher.combine(result, elapsedMilliseconds)
        return result
    }

    override fun scopy(): MutableStruct = TournamentAttemptProgress(this)

    /**
     * Assigns fields straight across without normalizing again, so the copy matches the source
     * exactly, including any unclamped values that came from decoding.
     */
    private constructor(copy: MutableStruct) {
        @Suppress("NAME_SHADOWING") val copy = copy as TournamentAttemptProgress
        this.score = copy.score
        this.linesCleared = copy.linesCleared
        this.powerupsActivated = copy.powerupsActivated
        this.usedPowerups = copy.usedPowerups
        this.finisherUsed = copy.finisherUsed
        this.elapsedMilliseconds = copy.elapsedMilliseconds
    }

    companion object: DecodableCompanion<TournamentAttemptProgress> {
        @JvmStatic @JvmName("applyUsedPowerups")
        internal fun applyUsedPowerups(owner: TournamentAttemptProgress, value: Array<TournamentPowerup>): Unit? {
            owner.usedPowerups = value
            return Unit
        }

        internal val maximumCounterValue: Long = 9_000_000_000_000_000L

        override fun init(from: Decoder): TournamentAttemptProgress = TournamentAttemptProgress(from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)

        /**
         * Set drops duplicates but gives no defined order, so the sort by raw value is what makes
         * the result deterministic. An empty input yields an empty array.
         */
        internal fun uniquePowerups(powerups: Array<TournamentPowerup>): Array<TournamentPowerup> = Array(Set(powerups)).sorted(by = { firstPowerup, secondPowerup -> comparePowerupRawValues(firstPowerup, secondPowerup) })

        fun comparePowerupRawValues(firstPowerup: TournamentPowerup, secondPowerup: TournamentPowerup): Boolean = firstPowerup.rawValue < secondPowerup.rawValue

        /**
         * Clamps into 0...maximumCounterValue: -5 becomes 0, Long.MAX_VALUE becomes
         * 9_000_000_000_000_000, and values in between pass unchanged.
         */
        private fun boundedCounter(value: Long): Long = min(max(0L, value), maximumCounterValue)
    }
}
