package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Date
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.Task
import skip.lib.filter
import skip.lib.sref
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Renderable
import skip.ui.State
import skip.ui.View

class GameOverView: View, MutableStruct {
    private var includesXP = false
    private var startingCurrency: Int? = null
    /**
     * Only read at the XP-kind check when includesXP is true. It must be assigned before that, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var xpKind: PostGameXPKind

    private var _sequenceTask: State<Task<Unit>?> = State(null)
    private var _initialCurrencySnapshot: State<Int?> = State(null)
    private var _initialXPSnapshot: State<Int?> = State(null)
    private var _activeSequenceKey: State<String?> = State(null)
    private var _levelUpAlert: State<LevelUpAlertState?> = State(null)
    /**
     * These lateinit states have no default. They must be assigned before Evaluate seeds them or
     * any getter reads them, or access throws UninitializedPropertyAccessException.
     */
    private lateinit var _settings: State<GameSettings>
    private lateinit var _soundPlayers: State<Array<BlitzAudioPlayer>>
    private lateinit var _sequenceStartedAt: State<Date>
    private lateinit var _sequenceFinished: State<Boolean>
    private lateinit var _hasClaimedCurrency: State<Boolean>
    private lateinit var _hasClaimedXP: State<Boolean>
    private lateinit var _hasConsumedItems: State<Boolean>
    private lateinit var _showingLevelUnlocks: State<Boolean>

    private fun startSequenceIfNeeded() {
        // A task already exists, so calling this again on recomposition neither restarts the
        // sequence nor re-runs the side effects below.
        if (getSequenceTask() != null) {
            return
        }

        MenuMusicManager.shared.startMenuMusic(getSettings().soundtrack)

        // Snapshots and claim flags reset only when the sequence key changes. A restart under the
        // same key keeps the earlier snapshots and claimed flags.
        if (getActiveSequenceKey() != sequenceKey) {
            setActiveSequenceKey(sequenceKey)
            // An explicit startingCurrency wins. Otherwise the store's current gold is used, and 0
            // if there is no store or no gold value.
            setInitialCurrencySnapshot(startingCurrency ?: (resolvedGoldStore?.gold ?: 0))
            setInitialXPSnapshot(currentXPValue)
            setHasClaimedCurrency(false)
            setHasClaimedXP(false)
            setHasConsumedItems(false)
        }

        // Standard games record the high score and consume equipped items before the sequence runs.
        if (includesXP) {
            if (xpKind == PostGameXPKind.standard) {
                recordSimpleHighScoreIfNeeded()
                consumeEquippedItemsIfNeeded()
            }
        }

        // These are reset on every new task, even when the key is unchanged, so the timeline
        // always runs from a fresh start time.
        setSequenceFinished(false)
        setSequenceStartedAt(Date())
        // The start time is taken into a local so the task works from this value rather than
        // reading view state later.
        val startedAt = getSequenceStartedAt().sref()

        // Read once here so the task gets the timeline as it was when the sequence started.
        val timeline = this.timeline
        setSequenceTask(Task(true) {
            runSequence(timeline, startedAt)
        })
    }

    /**
     * Keeps the first occurrence of each type in its original position. For example, [A, B, A, C]
     * becomes [A, B, C], and an empty array stays empty.
     */
    private fun uniquePowerupsPreservingOrder(powerups: Array<PowerupType>): Array<PowerupType> {
        var seen = Set<PowerupType>()
        return powerups.filter { type: PowerupType ->
            if (seen.contains(type)) {
                return@filter false
            }
            seen.insert(type)
            true
        }
    }

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            results.Compose(composectx)
            ComposeResult.ok
        }
    }

    // Restores each piece of view state through the context's state saver.
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // On first composition each saveable is seeded with the field's current State. After that,
        // the remembered State replaces the field, so the getters and setters below work on the
        // state that survives recomposition.
        val rememberedSettings by rememberSaveable(stateSaver = context.stateSaver as Saver<State<GameSettings>, Any>) { mutableStateOf(_settings) }
        _settings = rememberedSettings
        val rememberedSequenceTask by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Task<Unit>?>, Any>) { mutableStateOf(_sequenceTask) }
        _sequenceTask = rememberedSequenceTask
        val rememberedSoundPlayers by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Array<BlitzAudioPlayer>>, Any>) { mutableStateOf(_soundPlayers) }
        _soundPlayers = rememberedSoundPlayers
        val rememberedSequenceStartedAt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date>, Any>) { mutableStateOf(_sequenceStartedAt) }
        _sequenceStartedAt = rememberedSequenceStartedAt
        val rememberedSequenceFinished by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_sequenceFinished) }
        _sequenceFinished = rememberedSequenceFinished
        val rememberedInitialCurrencySnapshot by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int?>, Any>) { mutableStateOf(_initialCurrencySnapshot) }
        _initialCurrencySnapshot = rememberedInitialCurrencySnapshot
        val rememberedInitialXPSnapshot by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int?>, Any>) { mutableStateOf(_initialXPSnapshot) }
        _initialXPSnapshot = rememberedInitialXPSnapshot
        val rememberedHasClaimedCurrency by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_hasClaimedCurrency) }
        _hasClaimedCurrency = rememberedHasClaimedCurrency
        val rememberedHasClaimedXP by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_hasClaimedXP) }
        _hasClaimedXP = rememberedHasClaimedXP
        val rememberedHasConsumedItems by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_hasConsumedItems) }
        _hasConsumedItems = rememberedHasConsumedItems
        val rememberedActiveSequenceKey by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_activeSequenceKey) }
        _activeSequenceKey = rememberedActiveSequenceKey
        val rememberedLevelUpAlert by rememberSaveable(stateSaver = context.stateSaver as Saver<State<LevelUpAlertState?>, Any>) { mutableStateOf(_levelUpAlert) }
        _levelUpAlert = rememberedLevelUpAlert
        val rememberedShowingLevelUnlocks by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_showingLevelUnlocks) }
        _showingLevelUnlocks = rememberedShowingLevelUnlocks

        // This must come after every field is rebound, because the body reads these states.
        return super.Evaluate(context, options)
    }

    private fun getSettings(): GameSettings = _settings.wrappedValue

    private fun setSettings(newValue: GameSettings) {
        _settings.wrappedValue = newValue
    }

    private fun getSequenceTask(): Task<Unit>? = _sequenceTask.wrappedValue

    private fun setSequenceTask(newValue: Task<Unit>?) {
        _sequenceTask.wrappedValue = newValue
    }

    private fun getSoundPlayers(): Array<BlitzAudioPlayer> = _soundPlayers.wrappedValue

    private fun setSoundPlayers(newValue: Array<BlitzAudioPlayer>) {
        _soundPlayers.wrappedValue = newValue
    }

    private fun getSequenceStartedAt(): Date = _sequenceStartedAt.wrappedValue

    private fun setSequenceStartedAt(newValue: Date) {
        _sequenceStartedAt.wrappedValue = newValue
    }

    private fun getSequenceFinished(): Boolean = _sequenceFinished.wrappedValue

    private fun setSequenceFinished(newValue: Boolean) {
        _sequenceFinished.wrappedValue = newValue
    }

    private fun getInitialCurrencySnapshot(): Int? = _initialCurrencySnapshot.wrappedValue

    private fun setInitialCurrencySnapshot(newValue: Int?) {
        _initialCurrencySnapshot.wrappedValue = newValue
    }

    private fun getInitialXPSnapshot(): Int? = _initialXPSnapshot.wrappedValue

    private fun setInitialXPSnapshot(newValue: Int?) {
        _initialXPSnapshot.wrappedValue = newValue
    }

    private fun getHasClaimedCurrency(): Boolean = _hasClaimedCurrency.wrappedValue

    private fun setHasClaimedCurrency(newValue: Boolean) {
        _hasClaimedCurrency.wrappedValue = newValue
    }

    private fun getHasClaimedXP(): Boolean = _hasClaimedXP.wrappedValue

    private fun setHasClaimedXP(newValue: Boolean) {
        _hasClaimedXP.wrappedValue = newValue
    }

    private fun getHasConsumedItems(): Boolean = _hasConsumedItems.wrappedValue

    private fun setHasConsumedItems(newValue: Boolean) {
        _hasConsumedItems.wrappedValue = newValue
    }

    private fun getActiveSequenceKey(): String? = _activeSequenceKey.wrappedValue

    private fun setActiveSequenceKey(newValue: String?) {
        _activeSequenceKey.wrappedValue = newValue
    }

    private fun getLevelUpAlert(): LevelUpAlertState? = _levelUpAlert.wrappedValue

    private fun setLevelUpAlert(newValue: LevelUpAlertState?) {
        _levelUpAlert.wrappedValue = newValue
    }

    private fun getShowingLevelUnlocks(): Boolean = _showingLevelUnlocks.wrappedValue

    private fun setShowingLevelUnlocks(newValue: Boolean) {
        _showingLevelUnlocks.wrappedValue = newValue
    }
}
