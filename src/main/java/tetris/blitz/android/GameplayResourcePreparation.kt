/*
 * Starts preloading of both sound pools and the prepared bitmaps, then polls their progress every
 * 8 ms until everything reports complete or the task is cancelled. prepare reports a combined
 * fraction to the caller as it goes. The two sound pools are averaged first, and that average is
 * then averaged with the bitmaps, so each pool counts for a quarter and the bitmaps for half.
 * prepareAdditionalAssets waits on bitmaps alone and reports nothing.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Task

internal class GameplayResourcePreparation {
    companion object {
        suspend fun prepare(progress: (Double) -> Unit) {
            TetrisBlitzMenuSoundPool.preload()
            TetrisBlitzDropSoundPool.preload()
            TetrisBlitzPreparedBitmaps.prepare(TetrisBlitzPreparedBitmaps.assetNames)

            while (!Task.isCancelled) {
                val menuSoundProgress = TetrisBlitzMenuSoundPool.preparationProgress()
                val gameplaySoundProgress = TetrisBlitzDropSoundPool.preparationProgress()
                // Example: menu sounds 1.0 and drop sounds 0.5 give 0.75; with bitmaps at 0.5, the
                // reported value is 0.625.
                val soundProgress = (menuSoundProgress + gameplaySoundProgress) / 2
                val bitmapProgress = TetrisBlitzPreparedBitmaps.preparationProgress()
                progress((soundProgress + bitmapProgress) / 2)
                if (soundProgress >= 1 && bitmapProgress >= 1) break
                try {
                    Task.sleep(nanoseconds = 8_000_000)
                } catch (error: Throwable) {
                    // A failed sleep is ignored; the loop checks cancellation again
                }
            }
            // Also reached when the loop ends by cancellation, so callers always see 1.0.
            progress(1.0)
        }

        suspend fun prepareAdditionalAssets(names: Array<String>) {
            TetrisBlitzPreparedBitmaps.prepare(names)

            // Returns once the bitmap progress reaches 1 or the task is cancelled.
            while (TetrisBlitzPreparedBitmaps.preparationProgress() < 1) {
                if (Task.isCancelled) break
                try {
                    Task.sleep(nanoseconds = 8_000_000)
                } catch (error: Throwable) {
                    // A failed sleep is ignored; the loop checks cancellation again
                }
            }
        }
    }
}
