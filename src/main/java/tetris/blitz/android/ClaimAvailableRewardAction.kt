/*
 * Suspending action that claims an available leaderboard reward through the leaderboard store,
 * passing the gold store along.
 */
package tetris.blitz.android

internal suspend fun TournamentsPlaceholderView.claimAvailableRewardAction() {
    leaderboardStore.claimAvailableReward(goldStore)
}
