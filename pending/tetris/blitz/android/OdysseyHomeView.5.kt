package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Date
import skip.foundation.formatted
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.arrayOf
import skip.lib.filter
import skip.lib.infinity
import skip.lib.joined
import skip.lib.setOf
import skip.lib.sref
import skip.lib.uppercased
import skip.ui.Alignment
import skip.ui.Bindable
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.DismissAction
import skip.ui.Edge
import skip.ui.EnvironmentValues
import skip.ui.Font
import skip.ui.Renderable
import skip.ui.RoundedRectangle
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

class OdysseyHomeView : View, MutableStruct {
    var onReturnToMainMenu: (() -> Unit)?

    @Composable override fun Evaluate(context: ComposeContext, options: Int): List<Renderable> {
        // Each rememberSaveable result is written back into its backing field before
        // super.Evaluate, so the body and the property getters read the remembered State, not the
        // initial one.
        val rememberedshowingRun by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingRun) }
        _showingRun = rememberedshowingRun
        val rememberedshouldResumeSavedRun by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_shouldResumeSavedRun) }
        _shouldResumeSavedRun = rememberedshouldResumeSavedRun
        val rememberedhasSavedRun by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_hasSavedRun) }
        _hasSavedRun = rememberedhasSavedRun
        val rememberedsavedRunOwnedPowerups by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Set<PowerupType>>, Any>) { mutableStateOf(_savedRunOwnedPowerups) }
        _savedRunOwnedPowerups = rememberedsavedRunOwnedPowerups
        val rememberedpendingSyncConflict by rememberSaveable(stateSaver = context.stateSaver as Saver<State<OdysseyRunSyncConflict?>, Any>) { mutableStateOf(_pendingSyncConflict) }
        _pendingSyncConflict = rememberedpendingSyncConflict
        val rememberedupgradePowerup by rememberSaveable(stateSaver = context.stateSaver as Saver<State<PowerupType?>, Any>) { mutableStateOf(_upgradePowerup) }
        _upgradePowerup = rememberedupgradePowerup
        // dismiss is lateinit and is only assigned here, so returnToMainMenu must not run before
        // the first Evaluate.
        dismiss = EnvironmentValues.shared.dismiss
        return super.Evaluate(context, options)
    }

    private var showingRun: Boolean
        get() = _showingRun.wrappedValue
        set(newValue) {
            _showingRun.wrappedValue = newValue
        }
    private var _showingRun: State<Boolean>

    private var shouldResumeSavedRun: Boolean
        get() = _shouldResumeSavedRun.wrappedValue
        set(newValue) {
            _shouldResumeSavedRun.wrappedValue = newValue
        }
    private var _shouldResumeSavedRun: State<Boolean>

    private var hasSavedRun: Boolean
        get() = _hasSavedRun.wrappedValue
        set(newValue) {
            _hasSavedRun.wrappedValue = newValue
        }
    private var _hasSavedRun: State<Boolean>

    private var savedRunOwnedPowerups: Set<PowerupType>
        get() = _savedRunOwnedPowerups.wrappedValue
        set(newValue) {
            _savedRunOwnedPowerups.wrappedValue = newValue.sref()
        }
    private var _savedRunOwnedPowerups: State<Set<PowerupType>>

    private var pendingSyncConflict: OdysseyRunSyncConflict?
        get() = _pendingSyncConflict.wrappedValue
        set(newValue) {
            _pendingSyncConflict.wrappedValue = newValue.sref()
        }
    private var _pendingSyncConflict: State<OdysseyRunSyncConflict?> = State(null)

    private var upgradePowerup: PowerupType?
        get() = _upgradePowerup.wrappedValue
        set(newValue) {
            _upgradePowerup.wrappedValue = newValue
        }
    private var _upgradePowerup: State<PowerupType?> = State(null)

    private var stats: OdysseyStatsStore
        get() = _stats.wrappedValue
        set(newValue) {
            _stats.wrappedValue = newValue
        }
    private var _stats: Bindable<OdysseyStatsStore>

    private var odysseyPowerupLevelStore: PowerupLevelStore
        get() = _odysseyPowerupLevelStore.wrappedValue
        set(newValue) {
            _odysseyPowerupLevelStore.wrappedValue = newValue
        }
    private var _odysseyPowerupLevelStore: Bindable<PowerupLevelStore>

    private lateinit var dismiss: DismissAction

    private fun odysseyRunSyncConflictPrompt(conflict: OdysseyRunSyncConflict): View {
        // Dismissing without choosing only clears the conflict; neither snapshot is saved or
        // imported.
        return BlitzAlertPrompt(title = "CLOUD SYNC CONFLICT", message = syncConflictMessage(conflict), actions = arrayOf(BlitzAlertPromptAction(title = "KEEP THIS DEVICE", action = { resolveSyncConflictKeepingLocal(conflict) }), BlitzAlertPromptAction(title = "KEEP iCloud", action = { resolveSyncConflictKeepingCloud(conflict) })), dismiss = { pendingSyncConflict = null })
    }

    private fun statTile(title: String, value: String, tint: Color): View {
        return VStack(spacing = 2.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                Text(title).font(Font.agencyBold(13.0)).foregroundStyle(Color.white.opacity(0.66)).Compose(composectx)
                // Long values shrink to as little as 62% of 24 pt so they stay on one line inside
                // the 58 pt tile.
                Text(value).font(Font.agencyBold(24.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.62).Compose(composectx)
                ComposeResult.ok
            }
        }.frame(maxWidth = Double.infinity).frame(height = 58.0).background(RoundedRectangle(cornerRadius = 6.0).fill(Color.black.opacity(0.7)).overlay(RoundedRectangle(cornerRadius = 6.0).stroke(tint.opacity(0.85), lineWidth = 2.0)))
    }

    private fun returnToMainMenu() {
        // invoke() returns Unit, never null, so dismiss() only runs when no onReturnToMainMenu
        // callback is set.
        onReturnToMainMenu?.invoke()
            ?: dismiss()
    }

    private fun startRunWithMenuTransition() {
        // A new run discards any saved run first: the resume flag, any pending conflict, the
        // stored save and the level progress are all reset before the transition starts.
        shouldResumeSavedRun = false
        pendingSyncConflict = null
        OdysseyRunSaveStore.shared.clear()
        OdysseyLevelStore.shared.resetForNewRun()
        hasSavedRun = false
        savedRunOwnedPowerups = setOf<PowerupType>()
        // showingRun only flips inside beforeClose, so the run screen is swapped in during the
        // transition, and menu music stops at that point too.
        MenuTransitionCoordinator.shared.perform(playEntryTransition = true, beforeClose = {
            withOriginalBlitzMenuTransitionDisabled { showingRun = true }
            MenuMusicManager.shared.stopMenuMusic()
        })
    }

    private fun rarityHeader(rarity: OdysseyPerkRarity): View {
        return Text(rarity.displayName.uppercased()).font(Font.agencyBold(18.0)).foregroundStyle(rarityTint(rarity)).frame(maxWidth = Double.infinity, alignment = Alignment.leading).padding(Edge.Set.top, 4.0)
    }

    private fun rarityTint(rarity: OdysseyPerkRarity): Color {
        return when (rarity) {
            OdysseyPerkRarity.common -> {
                Color.gray
            }
            OdysseyPerkRarity.uncommon -> {
                Color.green
            }
            OdysseyPerkRarity.rare -> {
                Color.blue
            }
            OdysseyPerkRarity.epic -> {
                Color.purple
            }
            OdysseyPerkRarity.legendary -> {
                Color.orange
            }
        }
    }

    private fun refreshSavedRunStatus() {
        // The cloud is synchronized before hasAnySavedRun is read, so the status reflects the
        // merged result.
        OdysseyRunSaveStore.shared.synchronizeCloud()
        hasSavedRun = OdysseyRunSaveStore.shared.hasAnySavedRun
        savedRunOwnedPowerups = currentSavedRunOwnedPowerups()
        // With no saved run, the resume flag, any pending conflict and the owned power-ups are all
        // cleared, even if currentSavedRunOwnedPowerups returned something.
        if (!hasSavedRun) {
            shouldResumeSavedRun = false
            pendingSyncConflict = null
            savedRunOwnedPowerups = setOf<PowerupType>()
        }
    }

    private fun resolveSyncConflictKeepingLocal(conflict: OdysseyRunSyncConflict) {
        // The conflict is cleared first so the prompt closes before the chosen snapshot is stored
        // and the run resumes.
        pendingSyncConflict = null
        OdysseyRunSaveStore.shared.save(conflict.local)
        beginContinueRunWithMenuTransition()
    }

    private fun resolveSyncConflictKeepingCloud(conflict: OdysseyRunSyncConflict) {
        // The cloud snapshot is imported rather than saved; the run then resumes the same way as
        // when keeping this device.
        pendingSyncConflict = null
        OdysseyRunSaveStore.shared.importCloudSnapshot(conflict.cloud)
        beginContinueRunWithMenuTransition()
    }

    private fun syncConflictMessage(conflict: OdysseyRunSyncConflict): String {
        return "CHOOSE WHICH ODYSSEY RUN TO KEEP.\n\n${runSummary(conflict.local, "THIS DEVICE")}\n\n${runSummary(conflict.cloud, "iCloud")}"
    }

    private fun runSummary(snapshot: OdysseyRunSaveSnapshot, source: String): String {
        val phase = when (snapshot.phase) {
            OdysseyRunSavePhase.playing -> {
                "PLAYING"
            }
            OdysseyRunSavePhase.shop -> {
                "SHOP"
            }
        }
        val saved = snapshot.savedAt.formatted(date = Date.FormatStyle.DateStyle.abbreviated, time = Date.FormatStyle.TimeStyle.shortened)
        val round = snapshot.runState.round
        val balance = snapshot.runState.rCoins.formatted()
        val loadout = powerupSummary(snapshot.runState.weightedPowerupPool)
        // Five lines per snapshot, e.g. "iCloud\nROUND 3  |  SHOP\n1,250 ODYSSEY COINS\nPOWER-UPS:
        // NONE\nSAVED ...".
        return "${source}\nROUND ${round}  |  ${phase}\n${balance} ODYSSEY COINS\nPOWER-UPS: ${loadout}\nSAVED ${saved}"
    }

    /// Lists each distinct power-up once, sorted by name, with a count when it appears more than once.
    private fun powerupSummary(owned: Array<PowerupType>): String {
        // An empty pool gives "NONE" rather than an empty string.
        if (owned.isEmpty) {
            return "NONE"
        }
        // Keeps the first occurrence of each type in pool order, so each type is listed once
        // however often it appears.
        val unique = arrayOf<PowerupType>()
        for (type in owned.sref()) {
            if (unique.contains(type)) {
                continue
            }
            unique.append(type)
        }
        // Sorting compares the display names before uppercasing, so the order is case-sensitive.
        val powerups = unique.sorted { l: PowerupType, r: PowerupType -> l.displayName < r.displayName }
        return powerups.map { type ->
            val count = owned.filter { it == type }.count
            if (count > 1) {
                "${type.displayName.uppercased()} x${count}"
            } else {
                type.displayName.uppercased()
            }
        }.joined(separator = ", ")
    }
}
