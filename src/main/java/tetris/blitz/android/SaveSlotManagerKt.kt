package tetris.blitz.android

import skip.foundation.Notification

/// Notification posted after the active slot changes.
internal val Notification.Name.Companion.saveSlotDidChange: Notification.Name
    get() = saveSlotDidChangeName

/**
 * Observers match on this raw name, so it must stay unchanged.
 */
private val saveSlotDidChangeName: Notification.Name = Notification.Name("saveSlotDidChange")
