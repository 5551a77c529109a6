/*
 * Lays out a ranked leaderboard as a heading row followed by either a placeholder or one row per
 * entry, on a purple inset background. body hands the panel to panelBody, which puts a composable
 * built by BattleRankedLeaderboardPanelComposable into a zero-spacing VStack. composeBody draws
 * the headings from y4, then picks the empty-state text or the rows. Each row is built from a rank
 * badge, a decoded avatar, the name and record, a spacer and two trailing pieces, with a Divider
 * after it. The local player is found by comparing each row's participantID to localParticipantID,
 * which sets both the row background and the gold rank colour.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Data
import skip.lib.NullReturnException
import skip.lib.arrayOf
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Divider
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** A ranked leaderboard page: one row per player with place, avatar, name, record, shield and medals; the local player's place is highlighted. */
internal class BattleRankedLeaderboardPanel(internal val leaderboard: BattleRankedLeaderboard?, internal val localParticipantID: String?): View {
    /**
     * Delegates to the companion, so the layout lives in static functions that take the panel as a
     * parameter.
     */
    override fun body(): View = panelBody(this)

    companion object {
        @JvmStatic
        fun panelBody(panel: BattleRankedLeaderboardPanel): View = VStack(spacing = 0.0) { ComposeBuilder(BattleRankedLeaderboardPanelComposable(panel, 1)) }.background(BattlePurpleInsetBackground())

        @JvmStatic
        fun composeBody(panel: BattleRankedLeaderboardPanel, composectx: ComposeContext, composer: Composer? = null, changed: Int? = null): ComposeResult {
            // The headings are composed before the branch, so they stay visible above the
            // placeholder as well as above the rows.
            y4().Compose(composectx)
            // The comparison with false holds when the leaderboard is null, when its rows are null
            // or when the rows are empty, so all three cases show the placeholder; for example, a
            // null leaderboard makes the left side null, and null != false is true.
            if (panel.leaderboard?.rows?.isEmpty() != false) {
                Text(verbatim = "NO RANKED PLAYERS YET").font(Font.agencyBold(17.0)).foregroundStyle(Color.white.opacity(0.7)).padding(12.0).Compose(composectx)
            } else {
                ComposeBuilder(BattleRankedLeaderboardPanelComposable(panel, 0)).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** The column headings. */
        @JvmStatic
        fun y4(): View = ComposeBuilder { composectx: ComposeContext -> composeContent(composectx) }

        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult {
            // The Spacer pushes PLAYER to the leading edge and MEDALS to the trailing edge; font,
            // colour and padding are set on the whole HStack, so both labels share them.
            HStack {
                ComposeBuilder { composectx: ComposeContext ->
                    Text(verbatim = "PLAYER").Compose(composectx)
                    Spacer().Compose(composectx)
                    Text(verbatim = "MEDALS").Compose(composectx)
                    ComposeResult.ok
                }
            }.font(Font.agencyBold(14.0)).foregroundStyle(Color.white.opacity(0.6)).padding(8.0).Compose(composectx)
            return ComposeResult.ok
        }

        // A null leaderboard or null rows fall back to an empty array, so nothing is drawn;
        // ForEach tells the rows apart by participantID.
        @JvmStatic
        fun composeRows(panel: BattleRankedLeaderboardPanel, composectx: ComposeContext, composer: Composer? = null, changed: Int? = null): ComposeResult =
            ForEach(panel.leaderboard?.rows ?: arrayOf(), id = { row -> row.participantID }) { row -> dividedRowView(panel, row) }.Compose(composectx)

        @JvmStatic
        fun dividedRowView(panel: BattleRankedLeaderboardPanel, row: BattleRankedLeaderboardRow): View = ComposeBuilder(BattleRankedLeaderboardComposeFunction(panel, row, 1))

        @JvmStatic
        fun composeDividedRow(panel: BattleRankedLeaderboardPanel, row: BattleRankedLeaderboardRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            ComposeBuilder(BattleRankedLeaderboardComposeFunction(panel, row, 2)).Compose(composectx)
            // Each row gets its own Divider, so a divider also appears under the last row.
            Divider().Compose(composectx)
            return ComposeResult.ok
        }

        // The background flag is true only for the row whose participantID equals
        // localParticipantID, which marks the local player's own place.
        @JvmStatic
        fun composeRowContent(panel: BattleRankedLeaderboardPanel, row: BattleRankedLeaderboardRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            HStack(spacing = 8.0) { rowContentView(panel, row) }.padding(6.0).background(BattleRowBackground(row.participantID == panel.localParticipantID)).Compose(composectx)

        @JvmStatic
        fun rowContentView(panel: BattleRankedLeaderboardPanel, row: BattleRankedLeaderboardRow): View = ComposeBuilder { composectx: ComposeContext ->
            rankBadgeView(panel, row).Compose(composectx)
            // A photo string is decoded with decodePhotoData; a missing or undecodable string
            // gives null, and BattleAvatarView then gets no photo data.
            BattleAvatarView(row.photoPNGBase64?.let(::decodePhotoData)).frame(width = 36.0, height = 36.0).Compose(composectx)
            ComposeBuilder(BattleRankedLeaderboardPanelComposeAdapter(row, 2)).Compose(composectx)
            // The Spacer separates the avatar and name group from the two pieces pushed to the
            // right end of the row.
            Spacer().Compose(composectx)
            ComposeBuilder(BattleRankedLeaderboardPanelComposeAdapter(row, 0)).Compose(composectx)
            ComposeBuilder(BattleRankedLeaderboardPanelComposeAdapter(row, 1)).Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun rankBadgeView(panel: BattleRankedLeaderboardPanel, row: BattleRankedLeaderboardRow): View = ComposeBuilder(BattleRankedLeaderboardComposeFunction(panel, row, 0))

        @JvmStatic
        fun composeRankBadge(panel: BattleRankedLeaderboardPanel, row: BattleRankedLeaderboardRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // This is the same test as the row background, so the badge colour and the row
            // highlight always agree.
            val isLocal = row.participantID == panel.localParticipantID
            // The fixed 44-point width gives every rank the same space whatever its digit count,
            // so #7 and #128 line up.
            return Text(verbatim = rankText(row)).font(Font.agencyBold(18.0))
                .foregroundStyle(if (isLocal) Color(red = 1.0, green = 0.78, blue = 0.16) else Color.white)
                .frame(width = 44.0).Compose(composectx)
        }

        @JvmStatic
        fun composeName(row: BattleRankedLeaderboardRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            VStack(alignment = HorizontalAlignment.leading, spacing = 1.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    Text(verbatim = nameText(row)).font(Font.agencyBold(17.0)).foregroundStyle(Color.white).lineLimit(1).Compose(composectx)
                    // Wins and losses share one line; for example, 12 wins and 4 losses read "12W
                    // 4L".
                    Text(verbatim = "${winsText(row)} ${lossesText(row)}").font(Font.agencyBold(13.0)).foregroundStyle(Color.white.opacity(0.65)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeTierShield(row: BattleRankedLeaderboardRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            BattleShieldBadge(row.tier, row.stars).Compose(composectx)

        // Monospaced digits and a minimum width of 56 keep the medal column steady as the counts
        // change length.
        @JvmStatic
        fun composeMedals(row: BattleRankedLeaderboardRow, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            Text(verbatim = ratingText(row)).font(Font.agencyBold(19.0)).foregroundStyle(Color.white).blitzMonospacedDigit().frame(minWidth = 56.0).Compose(composectx)

        // Skip's Data initialiser reports an undecodable Base64 string with NullReturnException;
        // catching it turns bad input into a null photo.
        @JvmStatic
        fun decodePhotoData(encoded: String): Data? = try { Data(base64Encoded = encoded) } catch (_: NullReturnException) { null }

        // Rank 3 gives "#3".
        @JvmStatic
        fun rankText(row: BattleRankedLeaderboardRow): String = "#${row.rank}"

        @JvmStatic
        fun nameText(row: BattleRankedLeaderboardRow): String = row.displayName

        // The text is the row's medals count, shown under the MEDALS heading.
        @JvmStatic
        fun ratingText(row: BattleRankedLeaderboardRow): String = "${row.medals}"

        @JvmStatic
        fun winsText(row: BattleRankedLeaderboardRow): String = "${row.wins}W"

        @JvmStatic
        fun lossesText(row: BattleRankedLeaderboardRow): String = "${row.losses}L"
    }
}
