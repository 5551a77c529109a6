package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Identifiable
import skip.lib.arrayOf

private enum class ClassicKeybindAction: CaseIterable, Identifiable<ClassicKeybindAction> {
    moveLeft,
    moveRight,
    softDrop,
    rotate,
    rotateCounterClockwise,
    hardDrop,
    hold,
    extraHold,
    pause;

    internal val title: String
        get() {
            return when (this) {
                ClassicKeybindAction.hold -> "Hold"
                ClassicKeybindAction.extraHold -> "Extra Hold"
                ClassicKeybindAction.pause -> "Pause"
                ClassicKeybindAction.moveLeft -> "Left"
                ClassicKeybindAction.moveRight -> "Right"
                ClassicKeybindAction.softDrop -> "Soft Drop"
                ClassicKeybindAction.rotate -> "Rotate CW"
                ClassicKeybindAction.rotateCounterClockwise -> "Rotate CCW"
                ClassicKeybindAction.hardDrop -> "Hard Drop"
            }
        }

    /**
     * Only hold, extraHold and pause report true. Any new case falls to else and reports false.
     */
    internal val isShared: Boolean
        get() = when (this) {
            ClassicKeybindAction.hold, ClassicKeybindAction.extraHold, ClassicKeybindAction.pause -> true
            else -> false

        }

    /**
     * The case itself is its identity, so each case is unique.
     */
    override val id: ClassicKeybindAction
        get() = this

    companion object: CaseIterableCompanion<ClassicKeybindAction> {
        /**
         * A new case must be added here by hand. title's when has no else branch, so it must cover
         * the case too.
         */
        override val allCases: Array<ClassicKeybindAction> get() = arrayOf(moveLeft, moveRight, softDrop, rotate, rotateCounterClockwise, hardDrop, hold, extraHold, pause)
    }
}
