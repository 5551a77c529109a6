/*
 * Holds the fixed parameters of one magnet block's move from startColumn to targetColumn, timed
 * from startedAt over duration.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.sref

internal class MagnetBlockSlide {
    internal val startColumn: Int
    internal val targetColumn: Int
    internal val startedAt: Date
    internal val duration: Double

    constructor(startColumn: Int, targetColumn: Int, startedAt: Date, duration: Double) {
        this.startColumn = startColumn
        this.targetColumn = targetColumn
        this.startedAt = startedAt.sref()
        this.duration = duration
    }
}
