package tetris.blitz.android

import skip.foundation.Notification

// Posted by the battles screen when it appears: the player photo context may have changed, and the mini controls show again.
private val blitzPhotoContextDidChangeStorage = Notification.Name("com.example.blitzarcade.blitzPhotoContextDidChange")

internal val Notification.Name.Companion.blitzPhotoContextDidChange: Notification.Name
    get() = blitzPhotoContextDidChangeStorage

private val showBlitzMiniControlsStorage = Notification.Name("com.example.blitzarcade.showBlitzMiniControls")

internal val Notification.Name.Companion.showBlitzMiniControls: Notification.Name
    get() = showBlitzMiniControlsStorage
