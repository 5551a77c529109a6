/*
 * Reloads the current slot at the time from nowProvider, or the current Date; a null manager does
 * nothing.
 */
package tetris.blitz.android

import skip.foundation.Date

internal fun refreshCurrentSlot(manager: BlitzSpinManager?) {
    manager?.loadCurrentSlot(manager.nowProvider?.invoke() ?: Date())
}
