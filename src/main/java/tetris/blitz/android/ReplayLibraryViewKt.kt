/*
 * Maps each of the five replay game modes to the text used for it in the library and in replay
 * file names.
 */
package tetris.blitz.android

/**
 * Uppercase label for display, for example dailyChallenge gives "DAILY CHALLENGE".
 */
internal val MatchReplayGameMode.replayDisplayName: String
    get() {
        when (this) {
        MatchReplayGameMode.standard ->             return "STANDARD"
        MatchReplayGameMode.dailyChallenge ->             return "DAILY CHALLENGE"
        MatchReplayGameMode.odyssey ->             return "ODYSSEY"
        MatchReplayGameMode.battle ->             return "BATTLE"
        MatchReplayGameMode.tournament ->             return "TOURNAMENT"
        }
    }

/**
 * Shorter mixed-case word for file names, for example dailyChallenge gives "Daily" rather than the
 * display label.
 */
internal val MatchReplayGameMode.replayFileNameComponent: String
    get() {
        when (this) {
        MatchReplayGameMode.standard ->             return "Standard"
        MatchReplayGameMode.dailyChallenge ->             return "Daily"
        MatchReplayGameMode.odyssey ->             return "Odyssey"
        MatchReplayGameMode.battle ->             return "Battle"
        MatchReplayGameMode.tournament ->             return "Tournament"
        }
    }
