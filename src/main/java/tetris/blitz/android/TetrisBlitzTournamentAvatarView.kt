/*
 * Shows an avatar bitmap decoded from base64 image data, decoding only when the string changes and
 * clearing the image for blank or undecodable input.
 */
package tetris.blitz.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/** Shows a tournament avatar decoded from base64 PNG data. */
class TetrisBlitzTournamentAvatarView(context: Context) : AppCompatImageView(context) {
    /**
     * Last string passed to update, kept even when decoding fails, so the same bad string is not
     * decoded again.
     */
    private var currentEncodedAvatar = ""

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
        isClickable = false
        isFocusable = false
        isEnabled = false
    }

    // Decodes only when the encoded avatar changes.
    fun update(avatarPNGBase64: String) {
        if (currentEncodedAvatar == avatarPNGBase64) return

        currentEncodedAvatar = avatarPNGBase64
        if (avatarPNGBase64.isBlank()) {
            setImageDrawable(null)
            return
        }

        val decodedBytes = try {
            // A malformed string makes Base64.decode throw IllegalArgumentException, which is
            // turned into null here.
            Base64.decode(avatarPNGBase64, Base64.NO_WRAP)
        } catch (_: IllegalArgumentException) {
            null
        }

        val decodedBitmap: Bitmap? = decodedBytes?.let { bytes ->
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }

        // A null here covers both bad base64 and bytes BitmapFactory cannot decode; either way the
        // previous avatar is cleared.
        if (decodedBitmap != null) {
            setImageBitmap(decodedBitmap)
        } else {
            setImageDrawable(null)
        }
    }
}
