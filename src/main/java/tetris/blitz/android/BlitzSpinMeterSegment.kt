/*
 * Holds one meter segment (the threshold below, an optional next threshold and a fractional
 * progress) and treats two segments as equal only when all three fields match.
 */
package tetris.blitz.android

class BlitzSpinMeterSegment(
    internal val previousThreshold: Int,
    internal val nextThreshold: Int? = null,
    internal val progress: Double
) {
    override fun equals(other: Any?): Boolean {
        if (other !is BlitzSpinMeterSegment) return false
        return this.previousThreshold == other.previousThreshold && this.nextThreshold == other.nextThreshold && this.progress == other.progress
    }
}
