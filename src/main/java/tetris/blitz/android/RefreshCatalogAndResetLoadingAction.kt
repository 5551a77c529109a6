/*
 * Refreshes the catalog, then clears isAwaitingInitialCatalogRefresh unless the catalog is still
 * loading.
 */
package tetris.blitz.android

internal suspend fun TournamentsPlaceholderView.refreshCatalogAndResetLoadingAction() {
    refreshCatalog()
    if (!catalog.isLoading) {
        isAwaitingInitialCatalogRefresh = false
    }
}
