/*
 * Holds the ranked battle hub's state for observers: the profile, the global and tier
 * leaderboards, a loading flag and an error text. Each of these is published, so every write fires
 * objectWillChange. load fetches the profile, then the global leaderboard, then the tier
 * leaderboard from the service, one after another, and publishes each as it arrives. reset clears
 * everything. Both bump a shared generation counter, which lets a running load see that it has
 * been superseded and stop writing.
 */
package tetris.blitz.android

import skip.lib.MainActor
import skip.lib.aserror
import skip.lib.max
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

class BattleRankedHubModel: ObservableObject {
    override val objectWillChange = ObservableObjectPublisher()
    internal var _profile = Published<BattleRankedProfile?>(null)
    internal var profile: BattleRankedProfile?
        get() = _profile.wrappedValue
        private set(newValue) {
            // Observers are notified before the stored value changes.
            objectWillChange.send()
            _profile.wrappedValue = newValue
        }
    internal var _globalLeaderboard = Published<BattleRankedLeaderboard?>(null)
    internal var globalLeaderboard: BattleRankedLeaderboard?
        get() = _globalLeaderboard.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _globalLeaderboard.wrappedValue = newValue
        }
    internal var _tierLeaderboard = Published<BattleRankedLeaderboard?>(null)
    internal var tierLeaderboard: BattleRankedLeaderboard?
        get() = _tierLeaderboard.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _tierLeaderboard.wrappedValue = newValue
        }
    internal var _isLoading = Published<Boolean>(false)
    internal var isLoading: Boolean
        get() = _isLoading.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _isLoading.wrappedValue = newValue
        }
    internal var _errorMessage = Published<String?>(null)
    internal var errorMessage: String?
        get() = _errorMessage.wrappedValue
        private set(newValue) {
            objectWillChange.send()
            _errorMessage.wrappedValue = newValue
        }

    private val service: RandomBattleCloudKitService
    // Bumped on every load or reset so results of an outdated load are dropped.
    private var loadGeneration = 0

    constructor(service: RandomBattleCloudKitService = RandomBattleCloudKitService.shared) {
        this.service = service
    }

    internal suspend fun load(identity: RandomBattlePlayerIdentity): Unit = MainActor.run {
        // Wraps to 1 at Int.max instead of overflowing, so Int.max becomes 1.
        loadGeneration = if (loadGeneration == Int.max) 1 else loadGeneration + 1
        // This captured value is compared after each suspending fetch. If reset or a newer load
        // ran in between, the load returns without touching any state and leaves isLoading to
        // whoever bumped the counter.
        val generation = loadGeneration
        isLoading = true
        errorMessage = null
        try {
            val loadedProfile = MainActor.run { service }.rankedProfileFor(identity)
            if (generation != loadGeneration) { return@run }
            // The profile is published before the leaderboards are requested, so it stays visible
            // even if a later fetch fails.
            profile = loadedProfile
            val loadedGlobal = MainActor.run { service }.rankedLeaderboardFor(identity, BattleRankedLeaderboardScope.global, 100)
            if (generation != loadGeneration) { return@run }
            globalLeaderboard = loadedGlobal
            val loadedTier = MainActor.run { service }.rankedLeaderboardFor(identity, BattleRankedLeaderboardScope.tier, 100)
            if (generation != loadGeneration) { return@run }
            tierLeaderboard = loadedTier
            isLoading = false
        } catch (error: Throwable) {
            @Suppress("NAME_SHADOWING", "UNUSED_VARIABLE") val error = error.aserror()
            // A failure in any of the three fetches lands here. A superseded load's error is
            // dropped so it cannot overwrite newer state, and the message is the same whatever the
            // error.
            if (generation != loadGeneration) { return@run }
            isLoading = false
            errorMessage = "BATTLES ARE TEMPORARILY UNAVAILABLE"
        }
    }

    internal fun reset() {
        // Bumping the generation makes any load still in flight discard its results.
        loadGeneration = if (loadGeneration == Int.max) 1 else loadGeneration + 1
        profile = null
        globalLeaderboard = null
        tierLeaderboard = null
        isLoading = false
        errorMessage = null
    }

    /**
     * Any scope other than global returns the tier leaderboard.
     */
    internal fun leaderboard(for_: BattleRankedLeaderboardScope): BattleRankedLeaderboard? =
        if (for_ == BattleRankedLeaderboardScope.global) globalLeaderboard else tierLeaderboard
}
