/*
 * Holds one choice of a segmented control, pairing a value with its display title. The stored
 * value itself serves as the Identifiable id.
 */
package tetris.blitz.android

import skip.lib.Identifiable
import skip.lib.sref

internal class OriginalBlitzSegmentedControlOption<Selection>: Identifiable<Selection> {

    internal val value: Selection
    internal val title: String

    override val id: Selection
        get() = value

    constructor(value: Selection, title: String) {
        val value = value.sref()
        this.value = value
        this.title = title
    }
}
