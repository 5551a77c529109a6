/*
 * Shows a modal alert titled RULES & REWARDS for one hosted tournament, built only from the
 * tournament's modifiers and reward rules. The alert holds four parts in a leading-aligned scroll
 * view, 16 points apart: a one-sentence summary of attempts and scoring, the rules section, the
 * rewards section, and a note on when rewards can be claimed. Closing goes through onClose.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.*

/** The leaderboard's RULES & REWARDS sheet: how the tournament ranks players, its rules, its rewards, and when they pay. */
internal class TournamentLeaderboardHelpView(internal val tournament: HostedTournament, internal val onClose: () -> Unit): View {
    // The scroll view is capped at 420 points tall inside an alert at most 520 points wide, so a
    // long reward list scrolls instead of growing the alert.
    override fun body(): View = BlitzAlert("RULES & REWARDS", maxWidth = 520.0, onClose = onClose) { ->
        ScrollView { ->
            VStack(alignment = HorizontalAlignment.leading, spacing = 16.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(TournamentLeaderboardHelpAdapter(this, 0)).Compose(composectx)
                    // The parts appear in the order they are composed here, with adapter indexes
                    // 0, 2, 1, 3, not in index order.
                    ComposeBuilder(TournamentLeaderboardHelpAdapter(this, 2)).Compose(composectx)
                    ComposeBuilder(TournamentLeaderboardHelpAdapter(this, 1)).Compose(composectx)
                    ComposeBuilder(TournamentLeaderboardHelpAdapter(this, 3)).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }.frame(maxHeight = 420.0)
    }

    companion object {
        /** How a player is ranked: the attempts they have and which of their scores counts. */
        @JvmStatic
        fun composeOverview(view: TournamentLeaderboardHelpView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val modifiers = view.tournament.modifiers
            // A count of exactly 1 reads "ONE ATTEMPT". Any other count is printed as a number, so
            // 3 gives "3 ATTEMPTS".
            val attempts = if (modifiers.maxAttempts == 1) "ONE ATTEMPT" else "${modifiers.maxAttempts} ATTEMPTS"
            // Only the best method is described as the best score; every other method is described
            // as the average.
            val counts = if (modifiers.attemptScoreMethod == TournamentAttemptScoreMethod.best) "YOUR BEST SCORE" else "THE AVERAGE OF YOUR SCORES"
            // With 3 attempts and best scoring, the line reads "JOIN, THEN PLAY UP TO 3 ATTEMPTS
            // BEFORE THE TOURNAMENT ENDS. YOUR BEST SCORE RANKS YOU."
            Text("JOIN, THEN PLAY UP TO $attempts BEFORE THE TOURNAMENT ENDS. $counts RANKS YOU.").font(Font.agencyBold(17.0)).foregroundStyle(Color.white).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeRules(view: TournamentLeaderboardHelpView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            TournamentLeaderboardRulesHelpSection(view.tournament.modifiers).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeBody(view: TournamentLeaderboardHelpView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            TournamentLeaderboardRewardsHelpSection(view.tournament.rewards).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeFooter(view: TournamentLeaderboardHelpView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text("REWARDS CAN BE CLAIMED HERE ONCE THE FINAL RESULTS ARE IN.").font(Font.agencyBold(15.0)).foregroundStyle(Color.white.opacity(0.7)).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
