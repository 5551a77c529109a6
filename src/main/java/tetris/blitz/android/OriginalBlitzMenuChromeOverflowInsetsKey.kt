/*
 * Environment key for the menu chrome overflow insets, so views can read them from the
 * environment.
 */
package tetris.blitz.android

import skip.ui.EnvironmentKey
import skip.ui.EnvironmentKeyCompanion

internal class OriginalBlitzMenuChromeOverflowInsetsKey : EnvironmentKey<OriginalBlitzMenuChromeOverflowInsets> {
    companion object : EnvironmentKeyCompanion<OriginalBlitzMenuChromeOverflowInsets> {
        /**
         * All four edges are zero, so content with no ancestor setting the key sees no overflow.
         */
        override val defaultValue: OriginalBlitzMenuChromeOverflowInsets = OriginalBlitzMenuChromeOverflowInsets(top = 0.0, leading = 0.0, bottom = 0.0, trailing = 0.0)
    }
}
