/*
 * Describes a tournament's reward state as one of five closed cases. Only some cases carry data:
 * the final standing, the reward grant, and for a claimed reward, the claim as well. The cases
 * that carry data define equals over all of their associated values. The two cases without data do
 * not override equals, so they compare by identity. The companion exposes one shared instance of
 * each of those two cases and factory functions for the cases that carry data.
 */
package tetris.blitz.android

sealed class TournamentRewardAvailability {
    /**
     * This case does not override equals, so a freshly built instance never equals the companion's
     * settlementInProgress. Compare against that shared value instead.
     */
    class SettlementInProgressCase: TournamentRewardAvailability() {
    }
    /**
     * associated0 is the standing and associated1 is the grant. Two instances are equal only when
     * both values match.
     */
    class AvailableCase(val associated0: TournamentFinalStanding, val associated1: TournamentRewardGrant): TournamentRewardAvailability() {
        override fun equals(other: Any?): kotlin.Boolean {
            if (other !is AvailableCase) return false
            return associated0 == other.associated0 && associated1 == other.associated1
        }
    }
    /**
     * This case holds the same standing and grant as AvailableCase plus the claim in associated2.
     * Equality needs all three to match.
     */
    class ClaimedCase(val associated0: TournamentFinalStanding, val associated1: TournamentRewardGrant, val associated2: TournamentRewardClaim): TournamentRewardAvailability() {
        override fun equals(other: Any?): kotlin.Boolean {
            if (other !is ClaimedCase) return false
            return associated0 == other.associated0 && associated1 == other.associated1 && associated2 == other.associated2
        }
    }
    /**
     * Like SettlementInProgressCase, this case is compared by identity, so use
     * settledWithoutEntry.
     */
    class SettledWithoutEntryCase: TournamentRewardAvailability() {
    }
    /**
     * This case keeps the standing but has no grant.
     */
    class SettledWithoutRewardCase(val associated0: TournamentFinalStanding): TournamentRewardAvailability() {
        override fun equals(other: Any?): kotlin.Boolean {
            if (other !is SettledWithoutRewardCase) return false
            return associated0 == other.associated0
        }
    }

    /**
     * Only the two shared vals give stable instances that compare equal. Each factory call builds
     * a new object.
     */
    companion object {
        val settlementInProgress: TournamentRewardAvailability = SettlementInProgressCase()
        fun available(associated0: TournamentFinalStanding, associated1: TournamentRewardGrant): TournamentRewardAvailability = AvailableCase(associated0, associated1)
        fun claimed(associated0: TournamentFinalStanding, associated1: TournamentRewardGrant, associated2: TournamentRewardClaim): TournamentRewardAvailability = ClaimedCase(associated0, associated1, associated2)
        val settledWithoutEntry: TournamentRewardAvailability = SettledWithoutEntryCase()
        fun settledWithoutReward(associated0: TournamentFinalStanding): TournamentRewardAvailability = SettledWithoutRewardCase(associated0)
    }
}
