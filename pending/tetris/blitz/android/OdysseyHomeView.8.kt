package tetris.blitz.android

import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.setOf
import skip.ui.View
import skip.ui.fd

class OdysseyHomeView(
    private val settings: GameSettings,
    private var onReturnToMainMenu: (() -> Unit)? = null,
    private val statsStore: OdysseyStatsStore = OdysseyStatsStore.shared,
    private val powerupLevelStore: PowerupLevelStore = PowerupLevelStore.odyssey,
    private var isStarterMenuExpanded: Boolean = false,
    private var isPremiumMenuExpanded: Boolean = false,
    private var hasSavedRun: Boolean = OdysseyRunSaveStore.shared.hasAnySavedRun,
    private var ownedPowerups: Set<PowerupType> = currentSavedRunOwnedPowerups(),
    private var pendingRunConflict: OdysseyRunSyncConflict? = null,
    private var selectedPowerup: PowerupType? = null,
    // Only keeps this constructor's signature apart from the secondary one.
    disambiguator: Nothing? = null,
) : View, MutableStruct {

    /**
     * Callers passing only settings and the callback get every other field from its default:
     * shared stores, collapsed menus, no pending conflict, and saved-run state read at
     * construction.
     */
    constructor(settings: GameSettings, onReturnToMainMenu: (() -> Unit)? = null) :
        this(settings, onReturnToMainMenu, disambiguator = null)

    companion object {
        // Powerups of the saved run; for a sync conflict the local copy is used.
        private fun currentSavedRunOwnedPowerups(): Set<PowerupType> {
            val state = OdysseyRunSaveStore.shared.resumeSyncState()
            return when {
                // With no saved run nothing is owned.
                state is OdysseyRunResumeSyncState.NoRunCase -> {
                    setOf()
                }
                state is OdysseyRunResumeSyncState.LocalOnlyCase -> {
                    val associated0 = state.associated0
                    val payload = associated0
                    // Converting to a set drops repeated entries, so a powerup listed several
                    // times in the weighted pool counts as owned once.
                    Set(payload.runState.weightedPowerupPool)
                }
                state is OdysseyRunResumeSyncState.CloudOnlyCase -> {
                    val associated0 = state.associated0
                    val payload = associated0
                    Set(payload.runState.weightedPowerupPool)
                }
                state is OdysseyRunResumeSyncState.MatchingCase -> {
                    val associated0 = state.associated0
                    val payload = associated0
                    Set(payload.runState.weightedPowerupPool)
                }
                state is OdysseyRunResumeSyncState.ConflictCase -> {
                    val associated0 = state.associated0
                    val payload = associated0
                    Set(payload.local.runState.weightedPowerupPool)
                }
                else -> fd.d()
            }
        }
    }
}
