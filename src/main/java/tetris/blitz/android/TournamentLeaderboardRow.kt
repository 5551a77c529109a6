/*
 * Renders one tournament leaderboard row: a rank badge, an avatar, the player name with an
 * optional replay button, the formatted objective score with the scoring method title, and the
 * powerup and finisher loadout. The row measures its own width through BlitzSizeReader and turns
 * on a condensed layout below 450 points, and that one flag picks every font size, frame and
 * spacing below. The row holds no state and rebuilds everything from entry and scoringMethod each
 * time body runs. A replay tap plays a menu sound and then passes the entry back to the caller
 * through onReplay.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.*
import skip.ui.*

internal class TournamentLeaderboardRow(
    internal val entry: TournamentLeaderboardEntry,
    internal val scoringMethod: TournamentScoringMethod,
    internal val onReplay: (TournamentLeaderboardEntry) -> Unit
) : View {

    // A replay is only offered while it has an ID and its expiry date lies in the future.
    private val hasUnexpiredReplay: Boolean
        get() {
            // The ID is checked first, and a missing expiry date also hides the button, so both
            // values must be present.
            if (entry.replayID == null) {
                return false
            }
            val expiresAt = entry.replayExpiresAt.sref() ?: return false
            // The comparison is strict, so a replay whose expiry equals the current instant counts
            // as expired. Because this is read only while body is built, and nothing in this view
            // schedules a refresh, the button stays visible until the row is rebuilt after expiry.
            return Date.now < expiresAt
        }

    // The key holds only an interpolated rank and no literal text, so rank 3 renders as "3" rather
    // than being looked up as a fixed key string.
    private val rankKey: LocalizedStringKey
        get() {
            // The two zero arguments are capacity hints only, and the appends below are not
            // limited by them.
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendInterpolation(entry.rank)
            return LocalizedStringKey(str)
        }

    // For rank 3 and a player named Ana, this reads "Rank 3, Ana, ", then the formatted score, a
    // comma and the scoring method title. The title is spoken for every method, including
    // pureScore, where the visible title is hidden.
    private val accessibilityRowLabel: LocalizedStringKey
        get() {
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendLiteral("Rank ")
            str.appendInterpolation(entry.rank)
            str.appendLiteral(", ")
            str.appendInterpolation(entry.displayName)
            str.appendLiteral(", ")
            // This uses the same formatter as the visible score text, so the spoken value matches
            // what is drawn.
            str.appendInterpolation(scoringMethod.formattedObjectiveValue(entry.objectiveScore))
            str.appendLiteral(", ")
            str.appendInterpolation(scoringMethod.title)
            return LocalizedStringKey(str)
        }

    // Gives the replay button a spoken name such as "Watch Ana replay" in place of its icon and
    // the visual "REPLAY" caption.
    private val replayAccessibilityLabel: LocalizedStringKey
        get() {
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendLiteral("Watch ")
            str.appendInterpolation(entry.displayName)
            str.appendLiteral(" replay")
            return LocalizedStringKey(str)
        }

    // The structure is a zero-spacing VStack holding a 100-point-tall measured row and a divider
    // under it. Inside the row, an HStack holds the topper, avatar, info column and loadout.
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            VStack(spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(TournamentLeaderboardRowRenderer(this@TournamentLeaderboardRow, 0)).Compose(composectx)
                    ComposeResult.ok
                }
            }
            .accessibilityLabel(accessibilityRowLabel)
            .Compose(composectx)
        }
    }

    companion object {
        /** The row and the divider under it; the row measures its width and condenses below 450 points. */
        @JvmStatic
        fun composeRowContent0(row: TournamentLeaderboardRow, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            BlitzSizeReader(SwitchedUnaryLambda(row, 18) as (BlitzSizeProxy) -> View)
            .frame(height = 100.0)
            .Compose(composectx)
            // The divider is outside the size reader, so it adds height under the
            // 100-point row without being measured, and the zero VStack spacing keeps it
            // flush.
            OriginalBlitzStandardDividerBar().Compose(composectx)
            // This label on the outer VStack describes the whole row, including the
            // divider.
            return ComposeResult.ok
        }

        @JvmStatic
        fun contentForSize(row: TournamentLeaderboardRow, proxy: BlitzSizeProxy): View =
            ComposeBuilder(ComposeViewBuilder(8, proxy, row))

        /** The row at the width the reader reports: rank topper, avatar, player info and loadout. */
        @JvmStatic
        fun sizedRowContent(proxy: BlitzSizeProxy, row: TournamentLeaderboardRow, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
                    // Narrow rows use tighter spacing and smaller sizes.
                    val isCondensed = proxy.size.width < 450.0
                    // Worked widths: condensed fixed parts are 46 + 54 + 136, plus three
                    // 7-point gaps and 2×10 padding, which totals 277 and leaves 123 for
                    // the info column at 400 wide. Wide fixed parts are 48 + 62 + 174,
                    // plus 30 of gaps and 30 of padding, which totals 344 and leaves 106
                    // at 450 wide.
                    HStack(spacing = if (isCondensed) 7.0 else 10.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            // Rank topper
                            ZStack(content = TournamentLeaderboardRowThunk2(row, isCondensed, 0) as () -> View)
                            .frame(
                                width = if (isCondensed) 46.0 else 48.0,
                                height = if (isCondensed) 46.0 else 48.0
                            )
                            .Compose(composectx)

                            // Avatar
                            ComposeBuilder(TournamentLeaderboardRowComposeAdapter(row, isCondensed, 3)).Compose(composectx)

                            // Player info
                            VStack(alignment = HorizontalAlignment.leading, spacing = 1.0, content = TournamentLeaderboardRowThunk2(row, isCondensed, 1) as () -> View)
                            .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
                            .Compose(composectx)

                            // Powerups/finisher icons
                            TournamentLeaderboardLoadoutView(row.entry.usedPowerups, row.entry.usedFinisher, isCondensed)
                                .frame(width = if (isCondensed) 136.0 else 174.0, alignment = Alignment.trailing)
                                .Compose(composectx)
                            // The loadout has a fixed width with trailing alignment, so
                            // its icons line up against the right padding on every row.
                            ComposeResult.ok
                        }
                    }
                    .padding(Edge.Set.horizontal, if (isCondensed) 10.0 else 15.0)
                    .frame(width = proxy.size.width, height = proxy.size.height, alignment = Alignment.center)
                    .background(TournamentLeaderboardRowBackground(row.entry.rank, row.entry.isLocalPlayer))
                    .Compose(composectx)
                    // The HStack is framed to exactly the size the reader reports, and
                    // then the background is chosen from rank and isLocalPlayer.
                    return ComposeResult.ok
        }

        /** The rank topper's stack: the rank number over its topper. */
        @JvmStatic
        fun backgroundFor(row: TournamentLeaderboardRow, isCondensed: Boolean): View = ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(TournamentLeaderboardRowComposeAdapter(row, isCondensed, 0)).Compose(composectx)
            ComposeResult.ok
        }

        /** The player info column: the name line, then the score. */
        @JvmStatic
        fun foregroundFor(row: TournamentLeaderboardRow, isCondensed: Boolean): View = ComposeBuilder { composectx: ComposeContext ->
            HStack(spacing = 5.0, content = TournamentLeaderboardRowThunk2(row, isCondensed, 2) as () -> View)
            .Compose(composectx)

            ComposeBuilder(TournamentLeaderboardRowComposeAdapter(row, isCondensed, 2)).Compose(composectx)
            ComposeResult.ok
        }

        /** The name line: the name and the replay button. */
        @JvmStatic
        fun borderFor(row: TournamentLeaderboardRow, isCondensed: Boolean): View = ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(TournamentLeaderboardRowComposeAdapter(row, isCondensed, 1)).Compose(composectx)
            ComposeResult.ok
        }

        /** The replay button's label, hue-rotated from the orange tone. */
        @JvmStatic
        fun labelFor(row: TournamentLeaderboardRow, isCondensed: Boolean): View = ComposeBuilder { composectx: ComposeContext ->
            HStack(spacing = 2.0) { ->
                ComposeBuilder(TournamentLeaderboardRowRenderer(row, 1))
            }
            .originalBlitzStandardButtonLabelInsetCompat()
            .frame(width = if (isCondensed) 68.0 else 76.0, height = 26.0)
            .background(I4())
            .hueRotation(Angle.degrees(285.0))
            .saturation(1.18)
            .Compose(composectx)
            // The button's accessibility identifier embeds
            // entry.id, which keeps it distinct per row as long
            // as entry IDs are unique.
            ComposeResult.ok
        }

        /** The replay button's plate, in the orange tone. */
        @JvmStatic
        fun I4(): View = ComposeBuilder { composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int -> composeContent(composectx, composer, changed) }

        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.orange).Compose(composectx)
            return ComposeResult.ok
        }

        /** The replay button's label: its icon and caption. */
        @JvmStatic
        fun composeRowContent1(row: TournamentLeaderboardRow, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            OriginalBlitzReplayPlayIcon()
                .frame(width = 18.0, height = 18.0)
                .Compose(composectx)
            // Screen readers announce this caption through
            // replayAccessibilityLabel rather than as "REPLAY".
            Text(LocalizedStringKey("REPLAY"))
                .font(Font.agencyBold(11.0))
                .foregroundStyle(Color.black)
                .Compose(composectx)
            // The orange button background is hue-rotated by 285
            // degrees and saturated ×1.18 further down, so the
            // drawn color differs from the plain orange tone.
            return ComposeResult.ok
        }

        /** The rank number over its topper. */
        @JvmStatic
        fun rankContent(row: TournamentLeaderboardRow, isCondensed: Boolean, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            OriginalBlitzTournamentLeaderboardTopper(row.entry.rank).Compose(composectx)
            // The rank number sits on top of the topper graphic in
            // the ZStack, and the one-point black shadow separates
            // the white digits from it.
            Text(row.rankKey)
                .font(Font.agencyBold(if (isCondensed) 20.0 else 22.0))
                .foregroundStyle(Color.white)
                .blitzMonospacedDigitCompat()
                .shadow(color = Color.black, radius = 1.0, x = 0.0, y = 1.0)
                .Compose(composectx)
            // Each builder closure composes its children in order
            // and ends with ComposeResult.ok.
            return ComposeResult.ok
        }

        /** The name, and the replay button while the replay lasts. */
        @JvmStatic
        fun nameContent(row: TournamentLeaderboardRow, isCondensed: Boolean, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            Text(row.entry.displayName)
                .font(Font.agencyBold(if (isCondensed) 22.0 else 25.0))
                .foregroundStyle(Color.white)
                .lineLimit(1)
                .minimumScaleFactor(0.54)
                .Compose(composectx)

            // The replay button is left out of the tree
            // entirely, not disabled, when there is no unexpired
            // replay.
            if (row.hasUnexpiredReplay) {
                // The tap sound plays before the caller's handler
                // runs, so the sound is played even if onReplay
                // presents or replaces screens.
                Button(action = {
                    MenuSoundManager.shared.playButtonTap()
                    row.onReplay(row.entry)
                }, label = TournamentLeaderboardRowThunk2(row, isCondensed, 3) as () -> View)
                .accessibilityLabel(row.replayAccessibilityLabel)
                .accessibilityIdentifier("tournament-replay-${row.entry.id}")
                .Compose(composectx)
            }
            // The name and button share one line. The name may
            // shrink to 54% before truncating, while the button
            // keeps its fixed width.
            return ComposeResult.ok
        }

        /** The score, with the scoring method under it except for pure score. */
        @JvmStatic
        fun scoreContent(row: TournamentLeaderboardRow, isCondensed: Boolean, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            // Score
            Text(row.scoringMethod.formattedObjectiveValue(row.entry.objectiveScore))
                .font(Font.agencyBold(if (isCondensed) 21.0 else 24.0))
                .foregroundStyle(Color(red = 1.0, green = 0.67, blue = 0.13))
                .blitzMonospacedDigitCompat()
                .lineLimit(1)
                .minimumScaleFactor(0.58)
                .Compose(composectx)

            // A pureScore leaderboard shows only the number, and
            // every other method adds its uppercased title as a
            // caption under the score.
            if (row.scoringMethod != TournamentScoringMethod.pureScore) {
                Text(row.scoringMethod.title.uppercased())
                    .font(Font.agencyBold(if (isCondensed) 12.0 else 13.0))
                    .foregroundStyle(Color.white.opacity(0.65))
                    .lineLimit(1)
                    .minimumScaleFactor(0.62)
                    .Compose(composectx)
            }
            // The info column takes maxWidth infinity, so it
            // absorbs whatever width the fixed topper, avatar and
            // loadout leave. Its texts shrink through
            // minimumScaleFactor instead of wrapping.
            return ComposeResult.ok
        }

        /** The local player's row is outlined in light blue. */
        @JvmStatic
        fun rowHighlightState(isLocalPlayer: Boolean): View = ComposeBuilder { composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int -> rowContent(isLocalPlayer, composectx, composer, changed) }

        @JvmStatic
        fun rowContent(isLocalPlayer: Boolean, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            if (isLocalPlayer) Rectangle().stroke(Color(red = 0.45, green = 0.78, blue = 1.0), lineWidth = 2.0).Compose(composectx)
            return ComposeResult.ok
        }

        /** The player's avatar. */
        @JvmStatic
        fun avatarContent(row: TournamentLeaderboardRow, isCondensed: Boolean, composectx: ComposeContext, composer: androidx.compose.runtime.Composer, changed: Int): ComposeResult {
            TournamentLeaderboardAvatarView(row.entry.displayName, row.entry.avatarPNGData)
                .frame(
                    width = if (isCondensed) 54.0 else 62.0,
                    height = if (isCondensed) 54.0 else 62.0
                )
                .Compose(composectx)
            return ComposeResult.ok
        }
    }
}
