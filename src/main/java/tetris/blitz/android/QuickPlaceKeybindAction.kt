package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Identifiable
import skip.lib.arrayOf

/**
 * The cases mirror choice1 to choice4 in QuickPlaceKeyBindings. Each case is its own id.
 */
private enum class QuickPlaceKeybindAction : CaseIterable, Identifiable<QuickPlaceKeybindAction> {
    choice1, choice2, choice3, choice4;

    override val id: QuickPlaceKeybindAction
        get() = this

    internal val title: String
        get() = when (this) {
            choice1 -> "Choice 1"
            choice2 -> "Choice 2"
            choice3 -> "Choice 3"
            choice4 -> "Choice 4"
        }

    companion object: CaseIterableCompanion<QuickPlaceKeybindAction> {
        /**
         * Kept in order Choice 1 to 4, which is the order in which they are listed.
         */
        override val allCases: Array<QuickPlaceKeybindAction>
            get() = arrayOf(choice1, choice2, choice3, choice4)
    }
}
