package tetris.blitz.android

import skip.foundation.Date
import kotlin.math.roundToLong

/** Names for what the menu hands gameplay. */
internal object OriginalGameplayController {
    /** The ID of the daily set started at [date] in the active slot: its milliseconds, a dash, the slot. */
    internal fun dailySetId(date: Date): String = "${(date.timeIntervalSince1970 * 1000.0).roundToLong()}-${SaveSlotManager.shared.activeSlot}"
}
