/*
 * Defines the environment key for the presentation clock value. Its default wraps a null snapshot,
 * so views read no snapshot unless an ancestor provides one.
 */
package tetris.blitz.android

import skip.ui.EnvironmentKey
import skip.ui.EnvironmentKeyCompanion

internal class BlitzPresentationClockSnapshotEnvironmentKey: EnvironmentKey<BlitzPresentationClockEnvironmentValue> {

    companion object: EnvironmentKeyCompanion<BlitzPresentationClockEnvironmentValue> {
        override val defaultValue: BlitzPresentationClockEnvironmentValue = BlitzPresentationClockEnvironmentValue(null)
    }
}
