/*
 * Holds a read-only set of handling values: the active direction, which keys are held, the DAS
 * charge, the DCD countdown, the hard-drop guards and the buffered tap actions. All eleven fields
 * are set once in the constructor, and equality compares every one of them.
 */
package tetris.blitz.android

class ClassicHandlingSnapshot {
    internal val activeHorizontalDirection: ClassicHandlingHorizontalDirection?
    internal val isLeftHeld: Boolean
    internal val isRightHeld: Boolean
    internal val isSoftDropHeld: Boolean
    /**
     * These frame counts are Double, so a charge can sit between whole frames, while the hard-drop
     * guard counter below holds whole frames as an Int.
     */
    internal val dasChargeFrames: Double
    internal val isDASCharged: Boolean
    internal val dcdFramesRemaining: Double
    internal val accidentalHardDropGuardFramesRemaining: Int
    internal val isHardDropBlockedUntilRelease: Boolean
    internal val tapBufferedRotation: ClassicHandlingRotation?
    internal val isTapHoldBuffered: Boolean

    /**
     * Only the two nullable fields default to null, so every other value must be passed
     * explicitly.
     */
    constructor(activeHorizontalDirection: ClassicHandlingHorizontalDirection? = null, isLeftHeld: Boolean, isRightHeld: Boolean, isSoftDropHeld: Boolean, dasChargeFrames: Double, isDASCharged: Boolean, dcdFramesRemaining: Double, accidentalHardDropGuardFramesRemaining: Int, isHardDropBlockedUntilRelease: Boolean, tapBufferedRotation: ClassicHandlingRotation? = null, isTapHoldBuffered: Boolean) {
        this.activeHorizontalDirection = activeHorizontalDirection
        this.isLeftHeld = isLeftHeld
        this.isRightHeld = isRightHeld
        this.isSoftDropHeld = isSoftDropHeld
        this.dasChargeFrames = dasChargeFrames
        this.isDASCharged = isDASCharged
        this.dcdFramesRemaining = dcdFramesRemaining
        this.accidentalHardDropGuardFramesRemaining = accidentalHardDropGuardFramesRemaining
        this.isHardDropBlockedUntilRelease = isHardDropBlockedUntilRelease
        this.tapBufferedRotation = tapBufferedRotation
        this.isTapHoldBuffered = isTapHoldBuffered
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ClassicHandlingSnapshot)
            return false
        // Doubles are compared with ==, so snapshots whose charges are 2.0 and 2.0000001 are not
        // equal.
        return this.activeHorizontalDirection == other.activeHorizontalDirection && this.isLeftHeld == other.isLeftHeld && this.isRightHeld == other.isRightHeld && this.isSoftDropHeld == other.isSoftDropHeld && this.dasChargeFrames == other.dasChargeFrames && this.isDASCharged == other.isDASCharged && this.dcdFramesRemaining == other.dcdFramesRemaining && this.accidentalHardDropGuardFramesRemaining == other.accidentalHardDropGuardFramesRemaining && this.isHardDropBlockedUntilRelease == other.isHardDropBlockedUntilRelease && this.tapBufferedRotation == other.tapBufferedRotation && this.isTapHoldBuffered == other.isTapHoldBuffered
    }
}
