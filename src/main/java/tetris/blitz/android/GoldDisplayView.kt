/*
 * Supplies the showLevelUnlocksAlert notification name and two View wrappers for the gold display.
 * Each wrapper returns a ComposeBuilder whose closure composes the original view later: one
 * applies the plain button style and one leaves the view unchanged.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer

import skip.foundation.Notification
import skip.ui.ButtonStyle
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/**
 * Backed by one private Name, so every read returns the same value.
 */
internal val Notification.Name.Companion.showLevelUnlocksAlert: Notification.Name
    get() {
        return showLevelUnlocksAlertStorage
    }

private val showLevelUnlocksAlertStorage = Notification.Name("showLevelUnlocksAlert")

/**
 * The style is applied when the builder is composed, not when this is called.
 */
internal fun View.goldDisplayPlainButtonCompat(): View {
    return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeGoldAmount(this, composectx, composer, changed) }
}

/** The gold amount's button, plain. */
internal fun composeGoldAmount(view: View, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = view.buttonStyle(ButtonStyle.plain).Compose(composectx)

// The label is not applied here; the view is composed unchanged.
internal fun View.goldDisplayAccessibilityLabelCompat(label: String): View {
    return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeGoldIcon(this, composectx, composer, changed) }
}

internal fun composeGoldIcon(view: View, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = view.Compose(composectx)
