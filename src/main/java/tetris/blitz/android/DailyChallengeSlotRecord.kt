/*
 * Holds the saved state of one daily-challenge slot: its difficulty, its challenge, the attempts
 * used, whether it is completed, and an optional reward. It behaves as a mutable value in the Skip
 * runtime's style. The three var setters wrap each write in willmutate and didmutate, and scopy
 * builds a fresh instance from the current fields. Serialization goes through CodingKeys, whose
 * raw strings are also the field names written out. The reward key is written only when it has a
 * value, and it is read only if present.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.RawRepresentable

internal class DailyChallengeSlotRecord : Codable, Identifiable<String>, MutableStruct {
    internal val difficulty: DailyChallengeDifficulty
    internal val challengeID: DailyChallengeID
    /**
     * Each setter calls willmutate before the store and didmutate after it, so one assignment is
     * reported as one bracketed mutation. difficulty and challengeID are val, so they need no such
     * hooks.
     */
    internal var attemptsUsed: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var isCompleted: Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var reward: DailyChallengeReward?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * The id comes from difficulty alone. Two records with the same difficulty but different
     * challengeIDs therefore get equal ids, for example both "easy" if that is the raw value.
     */
    override val id: String
        get() {
            return difficulty.rawValue
        }

    internal fun getAttemptsRemaining(): Int {
        return (skip.ui.n0.maxValue(2, attemptsUsed, 0) as Number).toInt()
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        difficulty("difficulty"),
        challengeID("challengeID"),
        attemptsUsed("attemptsUsed"),
        isCompleted("isCompleted"),
        reward("reward");

        companion object {
            /**
             * Matching is exact and case-sensitive. "Reward" or any other unknown name returns
             * null instead of a key.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "difficulty" -> CodingKeys.difficulty
                    "challengeID" -> CodingKeys.challengeID
                    "attemptsUsed" -> CodingKeys.attemptsUsed
                    "isCompleted" -> CodingKeys.isCompleted
                    "reward" -> CodingKeys.reward
                    else -> null
                }
            }
        }
    }

    /**
     * These two fields are MutableStruct bookkeeping. equals ignores them, and scopy does not pass
     * them on, so a copy starts with a null supdate and a count of zero.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    constructor(difficulty: DailyChallengeDifficulty, challengeID: DailyChallengeID, attemptsUsed: Int, isCompleted: Boolean, reward: DailyChallengeReward? = null) {
        this.difficulty = difficulty
        this.challengeID = challengeID
        this.attemptsUsed = attemptsUsed
        this.isCompleted = isCompleted
        this.reward = reward
    }

    @Suppress("NAME_SHADOWING")
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.difficulty = container.decode(DailyChallengeDifficulty::class, forKey = CodingKeys.difficulty)
        this.challengeID = container.decode(DailyChallengeID::class, forKey = CodingKeys.challengeID)
        this.attemptsUsed = container.decode(Int::class, forKey = CodingKeys.attemptsUsed)
        this.isCompleted = container.decode(Boolean::class, forKey = CodingKeys.isCompleted)
        // A missing reward key decodes to null instead of failing. This matches encodeIfPresent in
        // encode, which leaves the key out when reward is null. The other four keys must be
        // present or decoding throws.
        this.reward = container.decodeIfPresent(DailyChallengeReward::class, forKey = CodingKeys.reward)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(difficulty, forKey = CodingKeys.difficulty)
        container.encode(challengeID, forKey = CodingKeys.challengeID)
        container.encode(attemptsUsed, forKey = CodingKeys.attemptsUsed)
        container.encode(isCompleted, forKey = CodingKeys.isCompleted)
        container.encodeIfPresent(reward, forKey = CodingKeys.reward)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is DailyChallengeSlotRecord) return false
        return this.difficulty == other.difficulty && this.challengeID == other.challengeID && this.attemptsUsed == other.attemptsUsed && this.isCompleted == other.isCompleted && this.reward == other.reward
    }

    override fun scopy(): MutableStruct = DailyChallengeSlotRecord(difficulty, challengeID, attemptsUsed, isCompleted, reward)

    companion object: DecodableCompanion<DailyChallengeSlotRecord> {
        override fun init(from: Decoder): DailyChallengeSlotRecord = DailyChallengeSlotRecord(from = from)

        // This private helper lets code in the companion write CodingKeys(rawValue) in initializer
        // style. It returns null for unknown names, just as CodingKeys.init does.
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
