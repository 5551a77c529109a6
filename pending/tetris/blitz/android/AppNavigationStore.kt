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

    internal fun startChallenge(setID: String, challengeID: DailyChallengeID, isRetry: Boolean) {
        pendingChallenge = ChallengeRequest(setID, challengeID, isRetry)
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
