package tetris.blitz.android

import android.os.Process
import skip.foundation.ProcessInfo

/**
 * Decodes gameplay images into the shared bitmap cache on a background thread before a round,
 * and reports the share of requested images done. A name is decoded once per process.
 */
internal object TetrisBlitzPreparedBitmaps {
    /** The mino textures every round draws. */
    internal val assetNames: List<String> = listOf("OriginalMinoCyan", "OriginalMinoBlue", "OriginalMinoPurple", "OriginalMinoRed", "OriginalMinoOrange", "OriginalMinoYellow", "OriginalMinoGreen", "OriginalMinoFreeze", "OriginalMinoFrenzy", "OriginalMinoInstaFrenzy")

    private val requestedNames = mutableSetOf<String>()
    private var preparedCount = 0

    @Synchronized
    fun prepare(names: List<String>) {
        val pending = names.filter { requestedNames.add(it) }
        if (pending.isEmpty()) return
        Thread({ prepareAll(pending) }, "BlitzPreparedBitmaps").start()
    }

    /** Every name requested so far done gives 1.0; 3 of 12 gives 0.25. */
    @Synchronized
    fun preparationProgress(): Double = if (requestedNames.isEmpty()) 1.0 else preparedCount.toDouble() / requestedNames.size

    /** Runs on the preparing thread; a missing image counts as done. */
    @JvmStatic
    fun prepareAll(names: List<*>) {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        val context = ProcessInfo.processInfo.androidContext
        for (name in names) {
            TetrisBlitzMenuBitmapCache.bitmap(context, name as String)
            synchronized(this) { preparedCount += 1 }
        }
    }
}
