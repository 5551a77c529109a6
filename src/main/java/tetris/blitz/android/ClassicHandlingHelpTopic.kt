/*
 * Maps each of four handling settings to a short title and an all-caps help text. Both lookups are
 * exhaustive `when` expressions over the enum, so a new case added without a title and a message
 * fails to compile.
 */
package tetris.blitz.android

internal enum class ClassicHandlingHelpTopic {
    arr,
    das,
    dcd,
    sdf;

    /**
     * Returns the abbreviation in upper case, using the same letters as the case name.
     */
    internal fun getTitle(): String {
        when (this) {
            ClassicHandlingHelpTopic.arr -> return "ARR"
            ClassicHandlingHelpTopic.das -> return "DAS"
            ClassicHandlingHelpTopic.dcd -> return "DCD"
            ClassicHandlingHelpTopic.sdf -> return "SDF"
        }
    }

    /**
     * The help text is returned as a fixed literal for each case.
     */
    internal fun getMessage(): String {
        when (this) {
            ClassicHandlingHelpTopic.arr -> return "AUTO REPEAT RATE IS THE TIME BETWEEN REPEATED HORIZONTAL MOVES AFTER DAS CHARGES. 0 MOVES DIRECTLY TO THE WALL."
            ClassicHandlingHelpTopic.das -> return "DELAYED AUTO SHIFT IS HOW LONG A DIRECTION MUST STAY HELD BEFORE AUTOMATIC HORIZONTAL MOVEMENT STARTS. DAS-TO-WALL AND TAP-BACK ARE THE CORE OF TWO-STEP FINESSE."
            ClassicHandlingHelpTopic.dcd -> return "DAS CUT DELAY IS HOW LONG CHARGED HORIZONTAL MOVEMENT PAUSES AFTER A SUCCESSFUL ROTATION OR A NEW PIECE SPAWNS."
            ClassicHandlingHelpTopic.sdf -> return "SOFT DROP FACTOR CONTROLS SOFT-DROP FALLING SPEED. INSTANT MOVES THE PIECE TO THE FLOOR WITHOUT LOCKING IT."
        }
    }
}
