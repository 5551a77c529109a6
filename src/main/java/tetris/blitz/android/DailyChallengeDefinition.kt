/*
 * Describes one daily challenge with its tier, prompt text, optional notes, numeric target and
 * quick tap eligibility, identified by its DailyChallengeID.
 */
package tetris.blitz.android

import skip.lib.Identifiable

internal class DailyChallengeDefinition: Identifiable<DailyChallengeID> {
    override val id: DailyChallengeID
    internal val tier: DailyChallengeTier
    internal val prompt: String
    internal val notes: String?
    internal val target: Int
    internal val isQuickTapEligible: Boolean

    constructor(id: DailyChallengeID, tier: DailyChallengeTier, prompt: String, notes: String? = null, target: Int, isQuickTapEligible: Boolean) {
        this.id = id
        this.tier = tier
        this.prompt = prompt
        this.notes = notes
        this.target = target
        this.isQuickTapEligible = isQuickTapEligible
    }

    /**
     * Compares all six stored fields including id, so definitions that share an id but differ in
     * text or target are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DailyChallengeDefinition) return false
        return id == other.id && tier == other.tier && prompt == other.prompt && notes == other.notes && target == other.target && isQuickTapEligible == other.isQuickTapEligible
    }

    /**
     * Read from the tier on each access rather than stored, so it always follows the tier.
     */
    internal val difficulty: DailyChallengeDifficulty
        get() = tier.difficulty
}
