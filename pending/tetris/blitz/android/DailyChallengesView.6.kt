package tetris.blitz.android

import skip.foundation.Timer
import skip.ui.View

class DailyChallengesView: View {
    private val onBack: () -> Unit

    // The Nothing? marker lets the two-argument constructor delegate here without resolving to itself.
    constructor(settings: GameSettings, onBack: () -> Unit, manager: DailyChallengeManager = DailyChallengeManager(), difficulty: DailyChallengeDifficulty? = null, timer: Timer? = null, marker: Nothing? = null) {
        this.settings = settings
        this.onBack = onBack
        this.manager = manager
    }

    /**
     * Leaves manager, difficulty and timer at their defaults, so each view built this way gets its
     * own new DailyChallengeManager.
     */
    constructor(settings: GameSettings, onBack: () -> Unit): this(settings, onBack, marker = null)
}
