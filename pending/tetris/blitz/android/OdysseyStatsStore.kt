package tetris.blitz.android

import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.foundation.OperationQueue
import skip.foundation.UserDefaults
import skip.lib.Task
import skip.lib.sref
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published
import kotlin.math.max

/** Odyssey run counts of the active save slot: runs started, runs won and the best round cleared. */
internal class OdysseyStatsStore: ObservableObject {
    private constructor() {
        loadCurrentSlot()
        slotObserver = NotificationCenter.default.addObserver(Notification.Name.saveSlotDidChange, null, OperationQueue.main) { notification ->
            handleNotification(this, notification)
        }
    }

    override val objectWillChange = ObservableObjectPublisher()

    private var slotObserver: Any? = null
        get() = field.sref({ this.slotObserver = it })
        set(newValue) {
            field = newValue.sref()
        }

    internal var runsStarted: Int
        get() = _runsStarted.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _runsStarted.wrappedValue = newValue
        }
    internal var _runsStarted: Published<Int> = Published(0)

    internal var runsWon: Int
        get() = _runsWon.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _runsWon.wrappedValue = newValue
        }
    internal var _runsWon: Published<Int> = Published(0)

    internal var bestRound: Int
        get() = _bestRound.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _bestRound.wrappedValue = newValue
        }
    internal var _bestRound: Published<Int> = Published(0)

    internal fun loadCurrentSlot() {
        val defaults = UserDefaults.standard
        runsStarted = defaults.integer(forKey = SaveSlotManager.shared.key(runsStartedKey))
        runsWon = defaults.integer(forKey = SaveSlotManager.shared.key(runsWonKey))
        bestRound = defaults.integer(forKey = SaveSlotManager.shared.key(bestRoundKey))
    }

    internal fun recordRunStarted() {
        runsStarted += 1
        save()
    }

    internal fun recordRoundCleared(round: Int) {
        if (round <= bestRound) return
        bestRound = round
        save()
    }

    /** A won run also counts its last round as cleared. */
    internal fun recordRunEnded(round: Int, won: Boolean) {
        if (won) {
            runsWon += 1
            bestRound = max(bestRound, round)
        }
        save()
    }

    private fun save() {
        val defaults = UserDefaults.standard
        defaults.set(runsStarted, forKey = SaveSlotManager.shared.key(runsStartedKey))
        defaults.set(runsWon, forKey = SaveSlotManager.shared.key(runsWonKey))
        defaults.set(bestRound, forKey = SaveSlotManager.shared.key(bestRoundKey))
        SaveGameSyncCoordinator.shared.markActiveSlotDirty()
    }

    private val runsStartedKey = "odysseyStats.runsStarted"
    private val runsWonKey = "odysseyStats.runsWon"
    private val bestRoundKey = "odysseyStats.bestRound"

    companion object {
        internal val shared = OdysseyStatsStore()

        /** The active save slot changed: read that slot's counts. */
        @JvmStatic
        fun handleNotification(store: OdysseyStatsStore, notification: Notification): Unit? {
            Task(true) {
                store.loadCurrentSlot()
            }
            return Unit
        }

        @JvmStatic
        fun handleChange(store: OdysseyStatsStore, value: Any?): Unit? {
            store.loadCurrentSlot()
            return Unit
        }
    }
}
