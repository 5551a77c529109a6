/*
 * Shows the catalog's placeholder card when no new tournament is open: a title, a message and a
 * REFRESH button stacked vertically on a dark rounded background. The body composes three entries
 * by index through TournamentEmptyRowComposeFunction, and the companion holds the title, message
 * and button content. composeEmptyRowBody and the button's action go through
 * TournamentEmptyRowThunk with indexes 0 and 1. refreshTournaments plays the menu tap sound, then
 * starts onRefresh in a main-actor Task, so the tap returns without waiting for the refresh to
 * finish.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.Task
import skip.ui.*

/** The catalog's row when no new tournament is open: a title, a line, and REFRESH. */
@Suppress("UNCHECKED_CAST")
internal class TournamentEmptyRow(internal val onRefresh: suspend () -> Unit): View {
    // The modifier order shapes the card. The full-width frame and the 16-point padding sit inside
    // the background. The 12-point horizontal padding is applied after the background, so it
    // insets the whole card from the screen edges.
    override fun body(): View = VStack(spacing = 8.0) { ->
        ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(TournamentEmptyRowComposeFunction(this, 0)).Compose(composectx)
            // The entries compose in call order, so the message sits between the title and the
            // button.
            ComposeBuilder(TournamentEmptyRowComposeFunction(this, 1)).Compose(composectx)
            ComposeBuilder(TournamentEmptyRowComposeFunction(this, 2)).Compose(composectx)
            ComposeResult.ok
        }
    }.frame(maxWidth = Double.POSITIVE_INFINITY).padding(16.0).background(RoundedRectangle(cornerRadius = 8.0).fill(Color.black.opacity(0.4))).padding(Edge.Set.horizontal, 12.0)

    companion object {
        @JvmStatic
        fun composeEmptyRowTitle(row: TournamentEmptyRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Centred alignment keeps the title balanced if it wraps onto a second line.
            Text("NO NEW TOURNAMENTS RIGHT NOW.").font(Font.agencyBold(20.0)).foregroundStyle(Color.white).multilineTextAlignment(TextAlignment.center).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeEmptyRowBody(row: TournamentEmptyRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (TournamentEmptyRowThunk(row, 0).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeEmptyRowAction(row: TournamentEmptyRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The button passes its action to the thunk and does not run the refresh itself.
            Button(action = { TournamentEmptyRowThunk(row, 1).invoke() }) { ->
                Text("REFRESH").font(Font.agencyBold(20.0)).foregroundStyle(Color.black).frame(width = 130.0, height = 42.0)
            }.originalBlitzOrangeButtonCompat().accessibilityIdentifier("tournament-empty-refresh").Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun showEmptyMessage(row: TournamentEmptyRow): View =
            Text("CHECK BACK SOON, OR REFRESH TO LOOK AGAIN.").font(Font.agencyBold(16.0)).foregroundStyle(Color.white.opacity(0.7)).multilineTextAlignment(TextAlignment.center)

        @JvmStatic
        fun refreshTournaments(row: TournamentEmptyRow): Unit? {
            // The sound plays first, synchronously, before the refresh task is started.
            MenuSoundManager.shared.playButtonTap()
            // onRefresh is a suspend function, so it runs inside a main-actor Task. The button's
            // action returns at once, without waiting for the refresh.
            Task(isMainActor = true) { row.onRefresh() }
            return Unit
        }
    }
}
