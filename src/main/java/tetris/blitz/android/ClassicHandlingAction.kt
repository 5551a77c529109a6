/*
 * Represents one handling action as a sealed hierarchy of movement, rotation, drop and hold cases,
 * some carrying a direction, rotation or soft-drop speed. Callers build them through the companion
 * factories. Payload cases compare by their single value, while payload-free cases are shared
 * instances held in the companion.
 */
package tetris.blitz.android

internal sealed class ClassicHandlingAction {
    class MoveHorizontalCase(val associated0: ClassicHandlingHorizontalDirection): ClassicHandlingAction() {
        override fun equals(other: Any?): Boolean {
            // Equal only to another MoveHorizontalCase with the same direction, so a
            // MoveHorizontalToWallCase with that direction does not match.
            if (other !is MoveHorizontalCase) return false
            return associated0 == other.associated0
        }
    }
    class MoveHorizontalToWallCase(val associated0: ClassicHandlingHorizontalDirection): ClassicHandlingAction() {
        override fun equals(other: Any?): Boolean {
            if (other !is MoveHorizontalToWallCase) return false
            return associated0 == other.associated0
        }
    }
    class RotateCase(val associated0: ClassicHandlingRotation): ClassicHandlingAction() {
        override fun equals(other: Any?): Boolean {
            if (other !is RotateCase) return false
            return associated0 == other.associated0
        }
    }
    /**
     * Without an equals override, this case compares by identity, so a check against hardDrop
     * matches only the shared companion instance and not a fresh HardDropCase().
     */
    class HardDropCase: ClassicHandlingAction()
    class HardDropSuppressedCase: ClassicHandlingAction()
    class SoftDropCase(val associated0: ClassicSoftDropSpeed): ClassicHandlingAction() {
        override fun equals(other: Any?): Boolean {
            if (other !is SoftDropCase) return false
            return associated0 == other.associated0
        }
    }
    class HoldCase: ClassicHandlingAction()

    companion object {
        fun moveHorizontal(associated0: ClassicHandlingHorizontalDirection): ClassicHandlingAction = MoveHorizontalCase(associated0)
        fun moveHorizontalToWall(associated0: ClassicHandlingHorizontalDirection): ClassicHandlingAction = MoveHorizontalToWallCase(associated0)
        fun rotate(associated0: ClassicHandlingRotation): ClassicHandlingAction = RotateCase(associated0)
        val hardDrop: ClassicHandlingAction = HardDropCase()
        val hardDropSuppressed: ClassicHandlingAction = HardDropSuppressedCase()
        fun softDrop(associated0: ClassicSoftDropSpeed): ClassicHandlingAction = SoftDropCase(associated0)
        val hold: ClassicHandlingAction = HoldCase()
    }
}
