/*
 * Records the outcome of one daily challenge attempt: whether it completed, the reward if any, and
 * the attempts left, compared by all three fields.
 */
package tetris.blitz.android

internal class DailyChallengeAttemptResolution(internal val didComplete: Boolean, internal val reward: DailyChallengeReward? = null, internal val attemptsRemaining: Int) {
    override fun equals(other: Any?): Boolean {
        if (other !is DailyChallengeAttemptResolution) return false
        return didComplete == other.didComplete && reward == other.reward && attemptsRemaining == other.attemptsRemaining
    }
}
