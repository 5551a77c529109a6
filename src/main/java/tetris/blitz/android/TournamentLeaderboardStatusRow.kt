/*
 * Fills the standings area with a centred message, plus a spinner while loading. statusRowContent
 * stacks two indexed composer builders in a full-width, padded column. statusContent draws the
 * message text. statusSecondaryContent adds the spinner from A4 only when isLoading is set.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.*

/** A message in place of the standings: loading (with a spinner), an error, or an empty board. */
internal class TournamentLeaderboardStatusRow(internal val message: String, internal val isLoading: Boolean): View {
    override fun body(): View = statusRowContent(this)

    companion object {
        @JvmStatic
        fun statusRowContent(row: TournamentLeaderboardStatusRow): View = VStack(spacing = 10.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TournamentLeaderboardStatusRowComposer(row, 1)).Compose(composectx)
                ComposeBuilder(TournamentLeaderboardStatusRowComposer(row, 0)).Compose(composectx)
                ComposeResult.ok
            }
        }.frame(maxWidth = Double.POSITIVE_INFINITY).padding(24.0)

        @JvmStatic
        fun statusContent(row: TournamentLeaderboardStatusRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(row.message).font(Font.agencyBold(20.0)).foregroundStyle(Color.white.opacity(0.85)).multilineTextAlignment(TextAlignment.center).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun statusSecondaryContent(row: TournamentLeaderboardStatusRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Rows with isLoading false render nothing here, leaving only the message.
            if (row.isLoading) A4().Compose(composectx)
            return ComposeResult.ok
        }

        /** The spinner beside a loading message. */
        @JvmStatic
        fun A4(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(composectx, composer, changed) }

        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ProgressView().Compose(composectx)
            return ComposeResult.ok
        }
    }
}
