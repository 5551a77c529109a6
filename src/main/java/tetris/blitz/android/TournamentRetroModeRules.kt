package tetris.blitz.android

import skip.lib.Set
import skip.lib.setOf

/** Retro tournaments play with the nostalgic copies of the classic powers and no others. */
internal class TournamentRetroModeRules {
    companion object {
        internal val powerups: Set<TournamentPowerup>
            get() = setOf(TournamentPowerup.nostalgicTimeShift, TournamentPowerup.nostalgicLazers, TournamentPowerup.nostalgicMultiplier, TournamentPowerup.nostalgicQuake)
    }
}
