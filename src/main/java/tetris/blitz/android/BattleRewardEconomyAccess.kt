package tetris.blitz.android

internal class BattleRewardEconomyAccess(
    internal val goldForSlot: (Int) -> Int,
    internal val setGoldForSlot: (Int, Int) -> Unit,
) {
    companion object {
        internal fun live(goldStore: GoldStore): BattleRewardEconomyAccess {
            return BattleRewardEconomyAccess(
                goldForSlot = { slot -> goldStore.tournamentRewardGold(slot) },
                setGoldForSlot = { amount, slot -> goldStore.setTournamentRewardGold(amount, slot) },
            )
        }
    }
}
