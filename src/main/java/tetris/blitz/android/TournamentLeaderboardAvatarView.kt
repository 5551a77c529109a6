/*
 * Draws a player's round avatar as a ZStack whose two entries are composed by index through
 * TournamentLeaderboardAvatarComposer. The composing avatarContent overload decodes the PNG bytes
 * with Android's BitmapFactory and draws them filled into a circle. When there are no bytes or
 * they cannot be decoded, it draws TournamentLeaderboardAvatarFallback instead.
 * avatarSecondaryContent strokes a white ring, and composeAvatarContent supplies the disc colour
 * that the fallback also uses.
 */
package tetris.blitz.android

import android.graphics.BitmapFactory
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import skip.foundation.Data
import skip.ui.*

/** A player's round avatar: the PNG the player published, or their initial when there is none or it can't be read. */
internal class TournamentLeaderboardAvatarView(internal val displayName: String, internal val avatarPNGData: Data?): View {
    // The body and the composing step share the name avatarContent but differ in their parameters.
    override fun body(): View = avatarContent(this)

    companion object {
        @JvmStatic
        fun avatarContent(view: TournamentLeaderboardAvatarView): View = ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TournamentLeaderboardAvatarComposer(view, 0)).Compose(composectx)
                ComposeBuilder(TournamentLeaderboardAvatarComposer(view, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun avatarContent(view: TournamentLeaderboardAvatarView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The bytes are decoded again on every composition of this entry; nothing here stores
            // the decoded image.
            val image = decodedImage(view.avatarPNGData)
            if (image != null) {
                // scaledToFill covers the frame, and clipShape then trims the overflow to a
                // circle, so non-square images stay round.
                Image(painter = BitmapPainter(image), scale = 1.0).resizable().scaledToFill().clipShape(Circle()).Compose(composectx)
            } else {
                TournamentLeaderboardAvatarFallback(view.displayName).Compose(composectx)
            }
            return ComposeResult.ok
        }

        @JvmStatic
        fun avatarSecondaryContent(view: TournamentLeaderboardAvatarView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The ring is a 2-point stroke at 80% opacity, drawn over both the image and the
            // fallback.
            Circle().stroke(Color.white.opacity(0.8), lineWidth = 2.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeAvatarContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // This colour is the fallback's background as well, since the fallback calls this
            // function.
            Circle().fill(Color(red = 0.16, green = 0.22, blue = 0.36)).Compose(composectx)
            return ComposeResult.ok
        }

        /** No image until one is decoded. */
        @JvmStatic
        fun initialImageState(): ImageBitmap? = null

        private fun decodedImage(data: Data?): ImageBitmap? {
            // Missing data or missing platform bytes give null. BitmapFactory.decodeByteArray also
            // returns null for bytes it cannot decode, which falls back to null too.
            val bytes = data?.platformValue ?: return initialImageState()
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap() ?: initialImageState()
        }
    }
}
