package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.arrayOf

private enum class BattleTab : CaseIterable {
    battles,
    leaderboard,
    history;

    companion object : CaseIterableCompanion<BattleTab> {
        /**
         * This sets the listing order of the tabs. Add new cases here as well as in the enum.
         */
        override val allCases: Array<BattleTab>
            get() = arrayOf(battles, leaderboard, history)
    }

    internal val title: String
        get() = when (this) {
        battles -> "BATTLES"
        leaderboard -> "LEADERBOARD"
        history -> "HISTORY"
        }
}
