package tetris.blitz.android

import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

/** Requests that a screen deep in the menu makes of the main menu: a daily challenge to start. */
internal class AppNavigationStore private constructor(): ObservableObject {
    /** A daily challenge of the set [setID] to play; a retry of one already played when [isRetry]. */
    internal class ChallengeRequest(internal val setID: String, internal val challengeID: DailyChallengeID, internal val isRetry: Boolean)

    override val objectWillChange = ObservableObjectPublisher()

    internal var pendingChallenge: ChallengeRequest?
        get() = _pendingChallenge.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _pendingChallenge.wrappedValue = newValue
        }
    private var _pendingChallenge: Published<ChallengeRequest?> = Published(null)

    /** Begins the attempt on the shared manager and returns its run, so the PLAY that asked starts it. */
    internal fun startChallenge(setID: String, challengeID: DailyChallengeID, isRetry: Boolean): DailyChallengeRun? {
        return beginAttempt(ChallengeRequest(setID, challengeID, isRetry))
    }

    /** The run of today's challenge that [request] names, begun on [DailyChallengeManager.shared]; null when the set changed or no try is left. */
    internal fun beginAttempt(request: ChallengeRequest): DailyChallengeRun? {
        val manager = DailyChallengeManager.shared
        val set = manager.currentSet ?: return null
        if (set.id != request.setID) return null
        val slot = set.slots.firstOrNull { it.challengeID == request.challengeID } ?: return null
        return manager.beginAttempt(slot.difficulty)
    }

    /** The waiting request, handed over once. */
    internal fun consumePendingChallenge(): ChallengeRequest? {
        val request = pendingChallenge ?: return null
        pendingChallenge = null
        return request
    }

    companion object {
        internal val shared = AppNavigationStore()
    }
}
