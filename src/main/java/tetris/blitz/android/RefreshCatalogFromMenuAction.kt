/*
 * Suspending action that delegates straight to refreshCatalog and leaves the awaiting flag
 * unchanged.
 */
package tetris.blitz.android

internal suspend fun TournamentsPlaceholderView.refreshCatalogFromMenuAction() {
    refreshCatalog()
}
