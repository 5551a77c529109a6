/*
 * Loads PNG images from the app's asset catalogue directories into Android Bitmaps and keeps them
 * in a size-bounded LRU cache. It can also pre-decode a fixed set of menu assets on a background
 * thread. bitmap is the single loading path; warm and painter both go through it, so warming fills
 * the same cache that later lookups read.
 */
package tetris.blitz.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Process
import android.util.LruCache
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter

internal object TetrisBlitzMenuBitmapCache {
    /**
     * Capacity is 48 MiB (48 shl 20 bytes) because sizeOf charges each entry its allocated byte
     * count. Least recently used bitmaps are evicted once that total is exceeded.
     */
    private val cache = object : LruCache<String, Bitmap>(48 shl 20) {
        override fun sizeOf(key: String, value: Bitmap): Int {
            return value.allocationByteCount
        }
    }
    private var warmingStarted = false

    @Synchronized
    fun warm(context: Context) {
        // Guarded by the object's monitor, so repeated calls start at most one warm-up thread.
        if (warmingStarted) return
        warmingStarted = true
        // The thread is handed the application context rather than the context that was passed in.
        val applicationContext = context.applicationContext
        Thread(
            { warmAssets(applicationContext) },
            "BlitzMenuAssetWarmup"
        ).start()
    }

    /** The warm-up thread's body, as FrameCallbackRunnable calls it. */
    @JvmStatic
    fun warmAssets(context: Context) {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        listOf(
            "OriginalGameBackgroundBlue",
            "menuTransition_top",
            "menuTransition_bottom"
        ).forEach { bitmap(context, it) }

        // Then every catalogue entry matching one of the prefixes or exact names is decoded under
        // its imageset name. A missing listing is treated as empty.
        context.assets.list("tetris/blitz/android/Resources/Module.xcassets")
            .orEmpty()
            .filter { asset ->
                asset.endsWith(".imageset")
            }
            .filter { asset ->
                asset.startsWith("OriginalStandard") ||
                    asset.startsWith("OriginalHUD") ||
                    asset.startsWith("UINavigation") ||
                    asset.startsWith("OriginalReplay") ||
                    asset == "OriginalSelectedPowerupInset.imageset" ||
                    asset == "FinisherNone.imageset"
            }
            .forEach { asset ->
                bitmap(context, asset.removeSuffix(".imageset"))
            }
    }

    fun bitmap(context: Context, name: String): Bitmap? {
        cache[name]?.let { return it }
        val directory = "tetris/blitz/android/Resources/Module.xcassets/$name.imageset"
        // Decoding runs outside the lock, so two threads may decode the same name at once.
        val decoded = try {
            val files = context.assets.list(directory).orEmpty()
            // Prefers name.png, otherwise the first file ending in .png in any letter case. If
            // there is none, the method returns null.
            val asset = files.find { it == "$name.png" }
                ?: files.find { it.endsWith(".png", ignoreCase = true) }
                ?: return null
            context.assets.open("$directory/$asset").use(BitmapFactory::decodeStream)
        } catch (e: Exception) {
            null
        }
        return synchronized(cache) {
            // Rechecks under the lock so a bitmap already stored by a racing thread is kept and
            // this duplicate decode is dropped.
            cache[name] ?: decoded?.also { cache.put(name, it) }
        }
    }

    fun painter(context: Context, name: String): Painter? {
        val bitmap = bitmap(context, name) ?: return null
        // Each call wraps the cached bitmap in a new painter.
        return BitmapPainter(bitmap.asImageBitmap())
    }
}
