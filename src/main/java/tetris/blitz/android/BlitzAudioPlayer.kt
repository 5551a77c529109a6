/*
 * Plays one audio file on Android through a MediaPlayer, offering play, pause, stop, seek, loop
 * and volume controls. The constructor loads the URL from the app's assets when it begins with
 * asset:/ and otherwise as a URI, then prepares it synchronously. Any failure releases the partly
 * built player and is rethrown as an NSError. Every control goes through the nullable mediaPlayer,
 * so once stop or finishPlayback has released it, calls do nothing and queries report zero or
 * false.
 */
package tetris.blitz.android

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import skip.foundation.NSError
import skip.foundation.NSLocalizedDescriptionKey
import skip.foundation.ProcessInfo
import skip.foundation.TimeInterval
import skip.foundation.URL
import skip.lib.Int
import skip.lib.Tuple2
import skip.lib.aserror
import skip.lib.dictionaryOf
import skip.lib.max
import skip.lib.min
import skip.lib.sref
import skip.lib.starts

class BlitzAudioPlayer {
    private var mediaPlayer: MediaPlayer? = null
        get() = field.sref(BlitzAudioPlayerCallback(this, 0) as (MediaPlayer?) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * True while the constructor runs, so the numberOfLoops and volume setters only store their
     * values. The finally block clears it whether construction succeeds or throws.
     */
    private var suppresssideeffects = true
    internal val url: URL
    private val context: Context
    internal var numberOfLoops: Int = 0
        set(newValue) {
            field = newValue
            if (suppresssideeffects) return
            // Only -1 means loop forever; any other count, such as 3, turns looping off, because
            // MediaPlayer takes only an on/off looping flag.
            mediaPlayer?.setLooping(newValue == -1)
        };

    internal var volume: Float = 1.0F
        set(newValue) {
            field = newValue
            if (suppresssideeffects) return
            // Clamps to the range 0 through 1 and applies the result to both channels, so 1.5
            // becomes 1.0 and -0.2 becomes 0.0. The stored field keeps the raw value.
            val clamped = min(1.0f, max(0.0f, newValue))
            mediaPlayer?.setVolume(clamped, clamped)
        }

    @Throws(NSError::class)
    constructor(contentsOf: URL) {
        this.context = ProcessInfo.processInfo.androidContext.sref()

        try {
            this.url = contentsOf.sref()
            var player: MediaPlayer? = null
            try {
                player = MediaPlayer()
                player.setAudioAttributes(AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build())

                if (url.absoluteString.starts("asset:/")) {
                    val assetPath = url.absoluteString.removePrefix("asset:/")
                    // The descriptor covers a slice of the asset file, so its start offset and
                    // length must be passed along. It is closed in finally as soon as
                    // setDataSource returns.
                    val assetFileDescriptor = context.assets.openFd(assetPath)
                    try {
                        player.setDataSource(assetFileDescriptor.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
                    } finally {
                        assetFileDescriptor.close()
                    }
                } else {
                    player.setDataSource(context, Uri.parse(url.absoluteString))
                }

                player.prepare()
                mediaPlayer = player
            } catch (error: Throwable) {
                player?.release()
                @Suppress("NAME_SHADOWING") val error = error.aserror()
                throw NSError(
                    domain = "BlitzAudioPlayer",
                    code = 0,
                    userInfo = dictionaryOf(Tuple2(NSLocalizedDescriptionKey, "Failed to initialize Android audio player: ${error.localizedDescription}"))
                )
            }
        } finally {
            suppresssideeffects = false
        }
    }

    internal var currentTime: Double
        get() = TimeInterval(mediaPlayer?.getCurrentPosition() ?: 0) / 1_000
        set(newValue) {
            mediaPlayer?.seekTo(Int(newValue * 1000.0))
        }

    internal val duration: Double
        get() = TimeInterval(mediaPlayer?.getDuration() ?: 0) / 1_000

    internal val isPlaying: Boolean
        get() = mediaPlayer?.isPlaying() ?: false

    internal fun pause() {
        mediaPlayer?.pause()
    }

    internal fun play() {
        mediaPlayer?.start()
    }

    internal fun prepareToPlay(): Boolean {
        return mediaPlayer != null
    }

    internal fun stop() {
        mediaPlayer?.stop()
        finishPlayback()
    }

    internal fun finishPlayback() {
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    companion object {
        // The setter that a copied player writes back through, as the dispatcher names it.
        @JvmStatic
        fun applyMediaPlayer(player: BlitzAudioPlayer, value: MediaPlayer?): Unit? {
            player.mediaPlayer = value
            return Unit
        }
    }
}
