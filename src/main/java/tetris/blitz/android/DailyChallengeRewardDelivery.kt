/*
 * Holds one daily-challenge reward record and moves it through the Codable interface. The
 * memberwise constructor builds it in code, while the Decoder constructor and encode read and
 * write the same nine keys named by CodingKeys. The two optional fields, finisher and
 * finisherTarget, are written only when non-null and read back as null when absent, so records
 * without them still round-trip. The companion object lets generic decoding code create instances
 * through init(from:).
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.UnkeyedDecodingContainer
import skip.lib.sref

internal class DailyChallengeRewardDelivery: Codable {
    internal val setID: String
    internal val difficulty: DailyChallengeDifficulty
    internal val challengeID: DailyChallengeID
    internal val saveSlot: Int
    internal val reward: DailyChallengeReward
    internal val goldTarget: Int
    internal val powerupTargets: skip.lib.Array<DailyChallengePowerupTarget>
    internal val finisher: FinisherType?
    internal val finisherTarget: Int?

    internal constructor(setID: String, difficulty: DailyChallengeDifficulty, challengeID: DailyChallengeID, saveSlot: Int, reward: DailyChallengeReward, goldTarget: Int, powerupTargets: skip.lib.Array<DailyChallengePowerupTarget>, finisher: FinisherType? = null, finisherTarget: Int? = null) {
        this.setID = setID
        this.difficulty = difficulty
        this.challengeID = challengeID
        this.saveSlot = saveSlot
        this.reward = reward
        this.goldTarget = goldTarget
        // Only the array field goes through sref, which Skip uses to keep value semantics for
        // shared arrays; the other fields are stored as passed.
        this.powerupTargets = powerupTargets.sref()
        this.finisher = finisher
        this.finisherTarget = finisherTarget
    }

    /**
     * Each raw string equals its case name, so encoded keys match the property names; renaming
     * either changes the stored format and stops older data from decoding.
     */
    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        setID("setID"),
        difficulty("difficulty"),
        challengeID("challengeID"),
        saveSlot("saveSlot"),
        reward("reward"),
        goldTarget("goldTarget"),
        powerupTargets("powerupTargets"),
        finisher("finisher"),
        finisherTarget("finisherTarget");

        companion object {
            /**
             * Maps a raw key string back to its case and returns null for any string outside the
             * nine listed, for example "gold".
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "setID" -> CodingKeys.setID
                    "difficulty" -> CodingKeys.difficulty
                    "challengeID" -> CodingKeys.challengeID
                    "saveSlot" -> CodingKeys.saveSlot
                    "reward" -> CodingKeys.reward
                    "goldTarget" -> CodingKeys.goldTarget
                    "powerupTargets" -> CodingKeys.powerupTargets
                    "finisher" -> CodingKeys.finisher
                    "finisherTarget" -> CodingKeys.finisherTarget
                    else -> null
                }
            }
        }
    }

    /**
     * Every non-optional key must be present with a value of the right type, or decoding fails
     * before the object is built.
     */
    internal constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        setID = container.decode(String::class, forKey = CodingKeys.setID)
        difficulty = container.decode(DailyChallengeDifficulty::class, forKey = CodingKeys.difficulty)
        challengeID = container.decode(DailyChallengeID::class, forKey = CodingKeys.challengeID)
        saveSlot = container.decode(Int::class, forKey = CodingKeys.saveSlot)
        reward = container.decode(DailyChallengeReward::class, forKey = CodingKeys.reward)
        goldTarget = container.decode(Int::class, forKey = CodingKeys.goldTarget)
        // The list is read element by element until the nested container reports its end; an empty
        // encoded array yields an empty list.
        var powerupTargetsContainer: UnkeyedDecodingContainer? = null
        powerupTargetsContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.powerupTargets)
        val powerupTargets = ArrayList<DailyChallengePowerupTarget>()
        while (!powerupTargetsContainer.isAtEnd) {
            powerupTargets.add(powerupTargetsContainer.decode(DailyChallengePowerupTarget::class))
        }
        // The freshly built list is handed over without copying
        this.powerupTargets = skip.lib.Array(powerupTargets, true)
        // decodeIfPresent leaves these two fields null when their keys are missing, matching what
        // encode writes for null values.
        finisher = container.decodeIfPresent(FinisherType::class, forKey = CodingKeys.finisher)
        finisherTarget = container.decodeIfPresent(Int::class, forKey = CodingKeys.finisherTarget)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(setID, forKey = CodingKeys.setID)
        container.encode(difficulty, forKey = CodingKeys.difficulty)
        container.encode(challengeID, forKey = CodingKeys.challengeID)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        container.encode(reward, forKey = CodingKeys.reward)
        container.encode(goldTarget, forKey = CodingKeys.goldTarget)
        container.encode(powerupTargets, forKey = CodingKeys.powerupTargets)
        // encodeIfPresent omits the key entirely when the value is null rather than writing a null
        // entry.
        container.encodeIfPresent(finisher, forKey = CodingKeys.finisher)
        container.encodeIfPresent(finisherTarget, forKey = CodingKeys.finisherTarget)
    }

    /**
     * Two records are equal only when all nine fields match, where two null finishers or two null
     * targets count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DailyChallengeRewardDelivery) return false
        return setID == other.setID && difficulty == other.difficulty && challengeID == other.challengeID && saveSlot == other.saveSlot && reward == other.reward && goldTarget == other.goldTarget && powerupTargets == other.powerupTargets && finisher == other.finisher && finisherTarget == other.finisherTarget
    }

    companion object: DecodableCompanion<DailyChallengeRewardDelivery> {
        /**
         * Delegates to the Decoder constructor, so both decoding paths share the same key rules.
         */
        override fun init(from: Decoder): DailyChallengeRewardDelivery = DailyChallengeRewardDelivery(from = from)

        /**
         * A private shortcut that lets code inside the companion map raw strings through
         * CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
