package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable

import skip.foundation.Date
import skip.foundation.Timer
import skip.lib.Int
import skip.lib.invoke
import skip.lib.max
import skip.lib.sref
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Environment
import skip.ui.EnvironmentValues
import skip.ui.ForEach
import skip.ui.LocalizedStringKey
import skip.ui.Renderable
import skip.ui.ScrollView
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

@Stable
internal class DailyChallengesView: View {
    private var _goldStore = Environment<GoldStore>()
    private var goldStore: GoldStore
        get() = _goldStore.wrappedValue
        set(newValue) {
            _goldStore.wrappedValue = newValue
        }
    internal val settings: GameSettings
        get() = GameSettings.shared
    private var _manager = State<DailyChallengeManager>(DailyChallengeManager.shared)
    private var manager: DailyChallengeManager
        get() {
            val value = _manager.wrappedValue
            return value
        }
        set(newValue) {
            _manager.wrappedValue = newValue
        }
    private var _selectedDifficulty = State<DailyChallengeDifficulty?>(null)
    private var selectedDifficulty: DailyChallengeDifficulty?
        get() {
            val value = _selectedDifficulty.wrappedValue
            return value
        }
        set(value) {
            _selectedDifficulty.wrappedValue = value
        }
    private var _resetTimer = State<Timer?>(null)
    private var resetTimer: Timer?
        get() {
            val value = _resetTimer.wrappedValue
            return value
        }
        set(value) {
            _resetTimer.wrappedValue = value
        }

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            val difficulty = selectedDifficulty
            if (difficulty != null) {
                powerupSelection(difficulty).Compose(composectx)
            } else {
                challengeList
                    .onAppear {
                        prepareForPresentation()
                        startResetTimer()
                    }
                    .onDisappear {
                        stopResetTimer()
                    }
                    .Compose(composectx)
            }
            ComposeResult.ok
        }
    }

    private fun powerupSelection(difficulty: DailyChallengeDifficulty): View {
        return DailyChallengeDetailView(difficulty = difficulty, begin = { definition ->
            prepareForPresentation()
            // Only start a run if the selected slot still holds this challenge.
            if (manager.currentSet?.slot(difficulty)?.challengeID != definition.id) {
                null
            } else {
                manager.beginAttempt(difficulty)
            }
        }, resolve = { run, succeeded ->
            manager.resolveAttempt(run, succeeded, goldStore)
        }, cancel = { returnToChallengeList() })
    }

    private val challengeList: View
        get() {
            return ScrollView { ->
                ComposeBuilder { composectx: ComposeContext ->
                    VStack(spacing = 18.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            challengeHeader().Compose(composectx)
                            dailyChallengeRows.Compose(composectx)
                            // The countdown appears only once a set exists.
                            if (manager.currentSet != null) {
                                Text(verbatim = resetLabel(at = Date())).Compose(composectx)
                            }
                            ComposeResult.ok
                        }
                    }.padding(24.0).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

    private val dailyChallengeRows: View
        get() {
            return VStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ForEach(DailyChallengeDifficulty.allCases, id = { it }) { difficulty ->
                        ComposeBuilder { composectx: ComposeContext ->
                            DailyChallengeRow(difficulty = difficulty, record = manager.currentSet?.slot(difficulty), manager = manager)
                                .onTapGesture {
                                    selectedDifficulty = difficulty
                                }
                                .Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

    private fun challengeHeader(): View {
        return VStack(spacing = 5.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                Text(LocalizedStringKey(stringLiteral = "DAILY CHALLENGES")).Compose(composectx)
                Text(LocalizedStringKey(stringLiteral = "Complete two modes to unlock the next game mode.")).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    private fun prepareForPresentation() {
        manager.prepareForPresentation(settings.controlScheme, goldStore)
    }

    // Refreshes the challenge set once the current one expires, while the list is showing.
    private fun startResetTimer() {
        // onAppear can fire more than once, and this guard keeps a second repeating timer from
        // being scheduled.
        if (resetTimer != null) {
            return
        }

        resetTimer = Timer.scheduledTimer(1.0, true) { _ ->
            if (selectedDifficulty != null) {
                return@scheduledTimer
            }
            val expiresAt = manager.currentSet?.expiresAt.sref()
            // The refresh happens only after the expiry time passes, so ticks before then cost
            // only a date comparison.
            if (expiresAt != null && expiresAt <= Date()) {
                prepareForPresentation()
            }
        }
    }

    private fun stopResetTimer() {
        resetTimer?.invalidate()
        // This is cleared so a later startResetTimer call can schedule again.
        resetTimer = null
    }

    private fun returnToChallengeList() {
        // Only the change back to the list runs with the menu transition disabled. The refresh
        // afterwards runs outside that block.
        withOriginalBlitzMenuTransitionDisabled {
            selectedDifficulty = null
        }
        // The result of an attempt may have changed the set, so it is reloaded before the list
        // shows again.
        prepareForPresentation()
    }

    private fun resetLabel(at: Date): String {
        val expiresAt = manager.currentSet?.expiresAt.sref()
        if (expiresAt == null) {
            return "NEW CHALLENGES READY"
        }
        // Negative intervals clamp to zero, so an expired set shows 00:00:00. For example, 3725
        // seconds left gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05. Hours do not wrap
        // at 24.
        val totalSeconds = max(0, Int(expiresAt.timeIntervalSince(at)))
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return String(format = "NEW CHALLENGES IN %02d:%02d:%02d", hours, minutes, seconds)
    }

    // Restores the saved state and reads the gold store from the environment before rendering.
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // Each State box is swapped for its remembered copy so the manager, the selected
        // difficulty and the timer handle survive recomposition; this must run before
        // super.Evaluate renders the body.
        val rememberedmanager by rememberSaveable(stateSaver = context.stateSaver as Saver<State<DailyChallengeManager>, Any>) { mutableStateOf(_manager) }
        _manager = rememberedmanager
        val rememberedselectedDifficulty by rememberSaveable(stateSaver = context.stateSaver as Saver<State<DailyChallengeDifficulty?>, Any>) { mutableStateOf(_selectedDifficulty) }
        _selectedDifficulty = rememberedselectedDifficulty
        val rememberedresetTimer by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Timer?>, Any>) { mutableStateOf(_resetTimer) }
        _resetTimer = rememberedresetTimer

        // An ancestor must provide a GoldStore environment object, because the force unwrap throws
        // when none is present.
        _goldStore.wrappedValue = EnvironmentValues.shared.environmentObject(GoldStore::class)!!

        return super.Evaluate(context, options)
    }
}
