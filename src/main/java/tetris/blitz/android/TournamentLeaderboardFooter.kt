/*
 * Builds the tournament leaderboard's bottom bar from plain values and callbacks that the caller
 * passes in. It keeps no state of its own, so any change of text or enablement comes from the
 * caller building a new footer. The bar sits in a 96-point navigation footer. The status text and
 * the button row read the same flags: a claim error outranks the update notice, which outranks the
 * attempts count, and primaryTitle picks the green button. Each button plays a sound before
 * calling its callback, and while a claim runs every button except BACK is disabled.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.*

/**
 * The leaderboard's bottom bar: a status line (claim error, update needed, or attempts left) over BACK
 * and the one action that applies: CLAIM for an available reward, JOIN before joining, PLAY after.
 */
internal class TournamentLeaderboardFooter(internal val isAccepted: Boolean, internal val canPlay: Boolean, internal val requiresUpdate: Boolean, internal val attemptsRemaining: Int?, internal val maximumAttempts: Int, internal val canClaimReward: Boolean, internal val isClaimingReward: Boolean, internal val rewardClaimErrorMessage: String?, internal val onBack: () -> Unit, internal val onJoin: () -> Unit, internal val onPlay: () -> Unit, internal val onClaim: () -> Unit): View {
    /** The action button's title, or null when none applies. */
    internal val primaryTitle: String?
        get() = when {
            // A claimable reward beats every other case, even a required update: with
            // canClaimReward and requiresUpdate both true, the title is "CLAIM". While a claim is
            // running, the title reads "CLAIMING..." and the button stays on screen but disabled.
            canClaimReward -> if (isClaimingReward) "CLAIMING..." else "CLAIM"
            // A player whose app needs updating gets no JOIN or PLAY button, only BACK.
            requiresUpdate -> null
            !isAccepted -> "JOIN"
            // An accepted player whose canPlay is false falls through to null and gets no action
            // button.
            canPlay -> "PLAY"
            else -> null
        }

    override fun body(): View = ComposeBuilder(TournamentLeaderboardFooterComposeLambda(this, 3))

    companion object {
        @JvmStatic
        fun composeNavigationFooter(footer: TournamentLeaderboardFooter, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OriginalBlitzNavigationFooter(96.0) { -> TournamentLeaderboardFooterAction(footer, 2)() as View }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun contentStackBuilder(footer: TournamentLeaderboardFooter): View = ComposeBuilder(TournamentLeaderboardFooterComposeLambda(footer, 1))

        @JvmStatic
        fun composePaddedStack(footer: TournamentLeaderboardFooter, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Four points separate the two stacked parts. The 18 points of horizontal padding keep
            // them off the screen edges.
            VStack(spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    (TournamentLeaderboardFooterAction(footer, 0)() as View).Compose(composectx)
                    (TournamentLeaderboardFooterAction(footer, 4)() as View).Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(Edge.Set.horizontal, 18.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun statusRowBuilder(footer: TournamentLeaderboardFooter): View = ComposeBuilder(TournamentLeaderboardFooterComposeLambda(footer, 2))

        @JvmStatic
        fun composeStatusContent(footer: TournamentLeaderboardFooter, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val remaining = footer.attemptsRemaining
            // The claim error comes first, then the update notice. Otherwise, an accepted player
            // with a known count sees, for example, "ATTEMPTS LEFT: 2 / 3" when remaining is 2 and
            // maximumAttempts is 3. A player who has not joined, or whose remaining count is null,
            // sees no line.
            val text = rewardErrorMessageKey(footer) ?: when {
                footer.requiresUpdate -> "UPDATE THE APP TO PLAY THIS TOURNAMENT."
                footer.isAccepted && remaining != null -> "ATTEMPTS LEFT: $remaining / ${footer.maximumAttempts}"
                else -> null
            }
            // Red depends on rewardClaimErrorMessage being non-null, which is exactly when that
            // message is the text shown. The other two texts draw in 85% white. Long messages wrap
            // to at most two centered lines, and a null text composes nothing.
            if (text != null) Text(text).font(Font.agencyBold(16.0)).foregroundStyle(if (footer.rewardClaimErrorMessage != null) Color.red else Color.white.opacity(0.85)).lineLimit(2).multilineTextAlignment(TextAlignment.center).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun rewardErrorMessageKey(footer: TournamentLeaderboardFooter): String? = footer.rewardClaimErrorMessage

        @JvmStatic
        fun buttonRowBuilder(footer: TournamentLeaderboardFooter): View = ComposeBuilder(TournamentLeaderboardFooterComposeLambda(footer, 0))

        @JvmStatic
        fun composeButtonRow(footer: TournamentLeaderboardFooter, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The title is read once, so the same value decides both whether the green button
            // appears and what it says.
            val primary = footer.primaryTitle
            HStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    footerButtonView("BACK", footer, OriginalBlitzStandardButtonTone.orange).Compose(composectx)
                    // A spacer with zero minimum length pushes the primary button to the trailing
                    // edge, away from BACK.
                    Spacer(0.0).Compose(composectx)
                    if (primary != null) footerButtonView(primary, footer, OriginalBlitzStandardButtonTone.green).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /** BACK leaves; the green button runs the action its title names. */
        @JvmStatic
        fun footerButtonView(title: String, footer: TournamentLeaderboardFooter, tone: OriginalBlitzStandardButtonTone): View {
            // The action is chosen by title string, so any title that is not BACK, JOIN or PLAY
            // lands in the claim branch. Both "CLAIM" and "CLAIMING..." reach onClaim this way.
            val action: () -> Unit = when (title) {
                "BACK" -> { -> invokeBackAction(footer) }
                "JOIN" -> { -> MenuSoundManager.shared.playButtonTap(); footer.onJoin() }
                "PLAY" -> { -> MenuSoundManager.shared.playButtonTap(); footer.onPlay() }
                else -> { -> MenuSoundManager.shared.playButtonTap(); footer.onClaim() }
            }
            // While a claim is in progress, every button except BACK is disabled, so onClaim
            // cannot fire again from this bar mid-claim. The accessibility identifier lower-cases
            // the title and strips trailing dots: "CLAIMING..." becomes "tournament-claiming" and
            // "BACK" becomes "tournament-back".
            return Button(action = action, label = { -> ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeFooterButton(title, footer, tone, composectx, composer, changed) } })
                .disabled(footer.isClaimingReward && title != "BACK")
                .accessibilityIdentifier("tournament-" + title.lowercase().trimEnd('.'))
        }

        @JvmStatic
        fun composeFooterButton(title: String, footer: TournamentLeaderboardFooter, tone: OriginalBlitzStandardButtonTone, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Every footer button has a fixed 140 by 48 point frame over its tone's background, so
            // titles of different lengths still give buttons of one size.
            Text(title).font(Font.agencyBold(22.0)).foregroundStyle(Color.black).originalBlitzStandardButtonLabelInsetCompat()
                .frame(width = 140.0, height = 48.0).background(OriginalBlitzStandardButtonBackground(tone)).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun invokeBackAction(footer: TournamentLeaderboardFooter): Unit? {
            // BACK plays its own back sound instead of the tap sound the other buttons use, and
            // plays it before onBack runs.
            MenuSoundManager.shared.playBackButton()
            footer.onBack()
            return Unit
        }
    }
}
