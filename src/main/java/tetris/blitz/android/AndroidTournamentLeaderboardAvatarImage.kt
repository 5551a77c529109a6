/*
 * Shows a leaderboard avatar through one native TetrisBlitzTournamentAvatarView hosted in
 * AndroidView. The view is created once by the factory. Each update passes it the current base64
 * string.
 */
package tetris.blitz.android

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.viewinterop.AndroidView
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** A leaderboard avatar drawn natively: a TetrisBlitzTournamentAvatarView decodes the base64 PNG (blank shows nothing). */
internal class AndroidTournamentLeaderboardAvatarImage(internal val avatarPNGBase64: String) : View {
    /**
     * The body is just the hosted native view, with no Compose drawing of its own.
     */
    override fun body(): View = ComposeBuilder { composectx: ComposeContext -> composeImage(this, composectx, currentComposer, 0) }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun composeImage(image: AndroidTournamentLeaderboardAvatarImage, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            // The update lambda captures the current image, so a changed base64 string reaches the
            // existing native view instead of creating a new one.
            AndroidView(factory = { createImageView(it) }, update = { updateAvatarView(image, it) })
            return ComposeResult.ok
        }

        @JvmStatic
        fun createImageView(context: Context): TetrisBlitzTournamentAvatarView = TetrisBlitzTournamentAvatarView(context)

        @JvmStatic
        fun updateAvatarView(image: AndroidTournamentLeaderboardAvatarImage, view: TetrisBlitzTournamentAvatarView): Unit? {
            view.update(avatarPNGBase64 = image.avatarPNGBase64)
            return Unit
        }
    }
}
