/*
 * Draws a placeholder avatar as a ZStack of two entries composed by index through
 * TournamentLeaderboardAvatarFallbackComposable. composeAvatarFallback reuses the avatar view's
 * filled disc, so both avatars share one background colour. composeAvatarFallbackLabel draws the
 * first letter of the trimmed display name in upper case.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.uppercased
import skip.ui.*

/** A player without a readable avatar: their initial on a plain disc. */
internal class TournamentLeaderboardAvatarFallback(internal val displayName: String): View {
    override fun body(): View = fallbackContent(this)

    companion object {
        @JvmStatic
        fun fallbackContent(fallback: TournamentLeaderboardAvatarFallback): View = ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TournamentLeaderboardAvatarFallbackComposable(fallback, 0)).Compose(composectx)
                // This entry is composed second, so it sits in front of the first.
                ComposeBuilder(TournamentLeaderboardAvatarFallbackComposable(fallback, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun composeAvatarFallback(fallback: TournamentLeaderboardAvatarFallback, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult =
            TournamentLeaderboardAvatarView.composeAvatarContent(composectx, composer, changed)

        @JvmStatic
        fun composeAvatarFallbackLabel(fallback: TournamentLeaderboardAvatarFallback, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Trimming skips leading spaces, so " ann" gives "A". A blank name gives empty text
            // and leaves just the disc.
            Text(fallback.displayName.trim().take(1).uppercased()).font(Font.agencyBold(26.0)).foregroundStyle(Color.white).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
