/*
 * Adds menu interaction sounds to a view by applying MenuInteractionSoundsModifier with the given
 * enabled flag.
 */
package tetris.blitz.android

import skip.ui.View

internal fun View.menuInteractionSounds(enabled: Boolean = true): View = modifier(MenuInteractionSoundsModifier(enabled))
