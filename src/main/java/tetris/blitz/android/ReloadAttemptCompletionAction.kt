/*
 * Suspending action that reloads attempt completion by calling the view's
 * refreshAttemptCompletion.
 */
package tetris.blitz.android

internal suspend fun TournamentsPlaceholderView.reloadAttemptCompletionAction() {
    refreshAttemptCompletion()
}
