/*
 * Lists the actions a controller input can be bound to and filters them by control scheme.
 * isAvailable splits the cases into Classic-only movement actions, Quick Tap-only choice and cycle
 * actions, and actions shared by both. availableActions runs every case, in allCases order,
 * through bindingFor, which delegates to isAvailable.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Identifiable
import skip.lib.arrayOf
import skip.lib.filter

/// Actions that can be bound to a controller input; which of them apply depends on the
/// active control scheme.
internal enum class ControllerBindAction: CaseIterable, Identifiable<ControllerBindAction> {
    moveLeft,
    moveRight,
    softDrop,
    rotate,
    hardDrop,
    hold,
    extraHold,
    pause,
    quickChoice1,
    quickChoice2,
    quickChoice3,
    quickChoice4,
    quickCycle;

    internal fun isAvailable(for_: ControlScheme): Boolean {
        return when (this) {
        // Direct movement, rotation and drop actions exist only under Classic.
        ControllerBindAction.moveLeft, ControllerBindAction.moveRight, ControllerBindAction.softDrop, ControllerBindAction.rotate, ControllerBindAction.hardDrop -> for_ == ControlScheme.classic
        // Hold, extra hold and pause apply under either scheme.
        ControllerBindAction.hold, ControllerBindAction.extraHold, ControllerBindAction.pause -> true
        // Choice and cycle actions exist only under Quick Tap.
        ControllerBindAction.quickChoice1, ControllerBindAction.quickChoice2, ControllerBindAction.quickChoice3, ControllerBindAction.quickChoice4, ControllerBindAction.quickCycle -> for_ == ControlScheme.quickTap
        }
    }

    override val id: ControllerBindAction
        get() = this

    internal val title: String
        get() = when (this) {
        ControllerBindAction.moveLeft -> "Left"
        ControllerBindAction.moveRight -> "Right"
        ControllerBindAction.softDrop -> "Soft Drop"
        ControllerBindAction.rotate -> "Rotate"
        ControllerBindAction.hardDrop -> "Hard Drop"
        ControllerBindAction.hold -> "Hold"
        ControllerBindAction.extraHold -> "Extra Hold"
        ControllerBindAction.pause -> "Pause"
        ControllerBindAction.quickChoice1 -> "Choice 1"
        ControllerBindAction.quickChoice2 -> "Choice 2"
        ControllerBindAction.quickChoice3 -> "Choice 3"
        ControllerBindAction.quickChoice4 -> "Choice 4"
        ControllerBindAction.quickCycle -> "Cycle"
        }

    companion object: CaseIterableCompanion<ControllerBindAction> {
        internal fun availableActions(for_: ControlScheme): Array<ControllerBindAction> {
            // Keeps allCases order, so Classic yields moveLeft through pause (8 actions), and
            // Quick Tap yields hold, extraHold, pause and the five quick actions (8 actions).
            return allCases.filter { action -> bindingFor(for_, action) }
        }

        /** Whether [action] can be bound under [scheme], as ViewActionDispatcher calls it. */
        fun bindingFor(scheme: ControlScheme, action: ControllerBindAction): Boolean = action.isAvailable(for_ = scheme)

        /**
         * This order sets the order availableActions returns, and a case missing from this list
         * would never be returned there even though isAvailable covers it.
         */
        override val allCases: Array<ControllerBindAction>
            get() = arrayOf(moveLeft, moveRight, softDrop, rotate, hardDrop, hold, extraHold, pause, quickChoice1, quickChoice2, quickChoice3, quickChoice4, quickCycle)
    }
}
