/*
 * Suspending action that delegates straight to refreshCatalog and changes no other state.
 */
package tetris.blitz.android

internal suspend fun TournamentsPlaceholderView.refreshCatalogAction() {
    refreshCatalog()
}
