/*
 * Draws a rank plate as a ZStack of two layers from BlitzTournamentTopperComposeLambda.
 * composeContent draws a medal image only for ranks 1 to 3. composeBackground draws a dark disc
 * only for ranks above 3. So each rank from 1 up gets exactly one of the two, and a rank of 0 or
 * below gets neither.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.*

/** The plate behind a leaderboard rank: a medal topper for the first three places, a dark disc below them. */
internal class OriginalBlitzTournamentLeaderboardTopper(internal val rank: Int): View {
    override fun body(): View = topperContent(this)

    companion object {
        @JvmStatic
        fun topperContent(topper: OriginalBlitzTournamentLeaderboardTopper): View = ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(BlitzTournamentTopperComposeLambda(topper, 1)).Compose(composectx)
                // Index 1 is composed first, so the builder at index 0 is drawn over it.
                ComposeBuilder(BlitzTournamentTopperComposeLambda(topper, 0)).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun composeBackground(topper: OriginalBlitzTournamentLeaderboardTopper, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Ranks 1 to 3 fail this test, leaving only the medal drawn. For example, rank 4
            // passes it and gets the disc.
            if (topper.rank > 3) Circle().fill(Color.black.opacity(0.45)).overlay(Circle().stroke(Color.white.opacity(0.35), lineWidth = 2.0)).Compose(composectx)
            return ComposeResult.ok
        }

        /** For example "OriginalTournamentLeaderboardTopper2nd" for second place. */
        @JvmStatic
        fun composeContent(topper: OriginalBlitzTournamentLeaderboardTopper, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Any rank outside 1 to 3, including 0 and negatives, yields null, so no image is
            // drawn here.
            val place = when (topper.rank) { 1 -> "1st"; 2 -> "2nd"; 3 -> "3rd"; else -> null }
            if (place != null) originalBlitzMenuImage("OriginalTournamentLeaderboardTopper$place").resizable().scaledToFit().Compose(composectx)
            return ComposeResult.ok
        }
    }
}
