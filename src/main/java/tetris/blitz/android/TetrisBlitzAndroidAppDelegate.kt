/*
 * Singleton bridge from Android platform callbacks into the shared game code. Lifecycle hooks log,
 * and onLaunch also publishes the current profile and active save slot to the battle notification
 * bridge. Replay and notification-open callbacks post NotificationCenter notifications for
 * observers; the open callbacks first record a pending route. Identity changes update the
 * tournament identity store first, then refresh the notification bridges and Game Center state so
 * those read the new identity.
 */
package tetris.blitz.android

import skip.foundation.Notification
import skip.foundation.NotificationCenter

class TetrisBlitzAndroidAppDelegate {

    fun androidReplayExportDidComplete() {
        // Posts with a null object, so observers match on the name string alone, which must equal
        // the name they registered for.
        NotificationCenter.default.post(Notification.Name("BlockBlitzReplayExportDidComplete"), null)
    }

    fun androidReplayExternalOpenDidComplete() {
        NotificationCenter.default.post(Notification.Name("BlockBlitzReplayExternalOpenDidComplete"), null)
    }

    fun androidReplayImportDidComplete() {
        NotificationCenter.default.post(Notification.Name("BlockBlitzReplayImportDidComplete"), null)
    }

    fun configureTournamentCatalog(apiToken: String, environment: String, relayURL: String) {
        TournamentCloudKitWebConfiguration.configure(apiToken, environment, relayURL)
    }

    fun onDestroy() {
        getLogger().debug("onDestroy")
    }

    fun onInit() {
        getLogger().debug("onInit")
    }

    fun onLaunch() {
        getLogger().debug("onLaunch")
        BattleNotificationIdentityBridge.publish(
            TournamentPlayerIdentityStore.shared.currentProfile,
            SaveSlotManager.shared.activeSlot
        )
    }

    fun onLowMemory() {
        getLogger().debug("onLowMemory")
    }

    fun onPause() {
        getLogger().debug("onPause")
    }

    fun onResume() {
        getLogger().debug("onResume")
    }

    fun onStop() {
        getLogger().debug("onStop")
    }

    fun openBattlesFromNotification(recordID: String?) {
        // The route is marked before posting so an observer reacting to the notification can
        // already find the pending record ID; recordID may be null.
        BattleNotificationRoute.markPendingBattleRoute(recordID)
        NotificationCenter.default.post(Notification.Name.battleNotificationDidOpen, null)
    }

    fun openTournamentsFromNotification(recordID: String?) {
        TournamentNotificationRoute.markPendingTournamentRoute(recordID)
        // Tournament opens reuse the catalog-changed notification rather than a dedicated open
        // notification.
        NotificationCenter.default.post(Notification.Name.tournamentCatalogDidChange, null)
    }

    fun updateTournamentPlayGamesIdentity(
        providerID: String,
        displayName: String,
        avatarPNGBase64: String?
    ) {
        TournamentPlayerIdentityStore.shared.updatePlayGamesIdentity(
            providerID,
            displayName,
            avatarPNGBase64
        )
        // Refresh after the identity store changes so the bridges pick up the new identity.
        TournamentMenuAcceptanceStore.refreshNotificationBridge()
        BattleNotificationIdentityBridge.publish(TournamentPlayerIdentityStore.shared.currentProfile, SaveSlotManager.shared.activeSlot)
        GameCenterManager.shared.refreshPlayerState()
    }

    fun useTournamentInstallationIdentity() {
        // Follows the same refresh order as updateTournamentPlayGamesIdentity, after switching the
        // store back to the installation identity.
        TournamentPlayerIdentityStore.shared.useInstallationIdentity()
        TournamentMenuAcceptanceStore.refreshNotificationBridge()
        BattleNotificationIdentityBridge.publish(TournamentPlayerIdentityStore.shared.currentProfile, SaveSlotManager.shared.activeSlot)
        GameCenterManager.shared.refreshPlayerState()
    }

    /**
     * Private, so shared is the only instance.
     */
    private constructor() {
    }

    companion object {
        val shared = TetrisBlitzAndroidAppDelegate()
    }
}
