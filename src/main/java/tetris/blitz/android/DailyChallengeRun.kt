/*
 * Holds one attempt at a daily challenge, identified by set, difficulty, challenge and attempt
 * number, and serializes it through the Skip Codable types. Generic decoding enters through the
 * companion's init, which calls the Decoder constructor, while encode writes the same four keys
 * that constructor reads. The catalog definition is not stored but looked up on each access.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.KeyedDecodingContainer
import skip.lib.RawRepresentable

class DailyChallengeRun: Codable {

    internal val setID: String
    internal val difficulty: DailyChallengeDifficulty
    internal val challengeID: DailyChallengeID
    internal val attemptNumber: Int

    constructor(setID: String, difficulty: DailyChallengeDifficulty, challengeID: DailyChallengeID, attemptNumber: Int) {
        this.setID = setID
        this.difficulty = difficulty
        this.challengeID = challengeID
        this.attemptNumber = attemptNumber
    }

    /**
     * Two runs are equal only when all four fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DailyChallengeRun) return false
        val lhs = this
        val rhs = other
        return lhs.setID == rhs.setID && lhs.difficulty == rhs.difficulty && lhs.challengeID == rhs.challengeID && lhs.attemptNumber == rhs.attemptNumber
    }

    /**
     * This is neither stored nor encoded; each read asks DailyChallengeCatalog again, so it is
     * null whenever the catalog has no entry for challengeID.
     */
    internal val definition: DailyChallengeDefinition?
        get() {
            return DailyChallengeCatalog.definition(challengeID)
        }

    /**
     * The raw strings are the serialized key names, so renaming one changes the stored format and
     * breaks reading older data.
     */
    enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        setID("setID"),
        difficulty("difficulty"),
        challengeID("challengeID"),
        attemptNumber("attemptNumber");

        companion object {
            /**
             * Unknown key strings give null instead of a case.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "setID" -> CodingKeys.setID
                    "difficulty" -> CodingKeys.difficulty
                    "challengeID" -> CodingKeys.challengeID
                    "attemptNumber" -> CodingKeys.attemptNumber
                    else -> null
                }
            }
        }
    }

    /**
     * All four keys are read with no defaults, so the data must contain every one of them.
     */
    constructor(from: Decoder) {
        val container: KeyedDecodingContainer = from.container(keyedBy = CodingKeys::class)
        setID = container.decode(String::class, forKey = CodingKeys.setID)
        difficulty = container.decode(DailyChallengeDifficulty::class, forKey = CodingKeys.difficulty)
        challengeID = container.decode(DailyChallengeID::class, forKey = CodingKeys.challengeID)
        attemptNumber = container.decode(Int::class, forKey = CodingKeys.attemptNumber)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(setID, forKey = CodingKeys.setID)
        container.encode(difficulty, forKey = CodingKeys.difficulty)
        container.encode(challengeID, forKey = CodingKeys.challengeID)
        container.encode(attemptNumber, forKey = CodingKeys.attemptNumber)
    }

    companion object: DecodableCompanion<DailyChallengeRun> {
        /**
         * Lets generic code decode this type through its companion alone.
         */
        override fun init(from: Decoder): DailyChallengeRun = DailyChallengeRun(from = from)

        /**
         * Forwards to CodingKeys.init, so an unknown string also yields null here.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
