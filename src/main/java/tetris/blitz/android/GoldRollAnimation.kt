/*
 * Extends BlitzTopBar with a suspend routine that, on the main actor, waits out the gold roll
 * duration. It then sets the roll target to the stored gold and clears the start date.
 */
package tetris.blitz.android

import skip.lib.MainActor
import skip.lib.Task
import skip.lib.ULong

internal suspend fun BlitzTopBar.animateGoldRoll() {
    MainActor.run block@{ ->
        if (goldRollStartDate == null) {
            return@block
        }
        try {
            Task.sleep(nanoseconds = ULong(goldRollDuration * 1_000_000_000))
        } catch (error: Throwable) {
            // A failed wait is ignored; cancellation is checked below
        }
        // A cancelled task stops here and leaves the roll state unchanged.
        if (Task.isCancelled) {
            return@block
        }
        goldRollTargetValue = goldStore.gold
        goldRollStartDate = null
    }
}
