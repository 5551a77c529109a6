/*
 * Names each controller button and d-pad direction with a string raw value, which also serves as
 * its id, plus a display label and a Codable form. encode writes the raw string as a single value.
 * Decoding goes through the companion init(from:) to the top-level ControllerInput(from) helper,
 * which reads a string and resolves it with init(rawValue:).
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.arrayOf

/// A physical button or d-pad direction on a connected game controller.
enum class ControllerInput(override val rawValue: kotlin.String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, Identifiable<kotlin.String>, RawRepresentable<kotlin.String> {
    dpadLeft("dpadLeft"),
    dpadRight("dpadRight"),
    dpadDown("dpadDown"),
    dpadUp("dpadUp"),
    buttonA("buttonA"),
    buttonB("buttonB"),
    buttonX("buttonX"),
    buttonY("buttonY"),
    leftShoulder("leftShoulder"),
    rightShoulder("rightShoulder"),
    leftTrigger("leftTrigger"),
    rightTrigger("rightTrigger"),
    menu("menu"),
    options("options");

    /**
     * The id is the raw string, so it stays the same across encode and decode.
     */
    override val id: kotlin.String
        get() = rawValue

    internal val displayName: kotlin.String
        // Short human-readable label for this input.
        get() = when (this) {
        ControllerInput.dpadLeft -> "D-Pad Left"
        ControllerInput.dpadRight -> "D-Pad Right"
        ControllerInput.dpadDown -> "D-Pad Down"
        ControllerInput.dpadUp -> "D-Pad Up"
        ControllerInput.buttonA -> "A"
        ControllerInput.buttonB -> "B"
        ControllerInput.buttonX -> "X"
        ControllerInput.buttonY -> "Y"
        // Shoulders and triggers use the L1/R1/L2/R2 labels rather than their case names.
        ControllerInput.leftShoulder -> "L1"
        ControllerInput.rightShoulder -> "R1"
        ControllerInput.leftTrigger -> "L2"
        ControllerInput.rightTrigger -> "R2"
        ControllerInput.menu -> "Menu"
        ControllerInput.options -> "Options"
        }

    /**
     * Writes only the raw string, so an encoded input is a plain string value such as "buttonA"
     * rather than a keyed object.
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    companion object: CaseIterableCompanion<ControllerInput>, DecodableCompanion<ControllerInput> {
        /**
         * Lists inputs in declaration order, which differs from the branch order in
         * init(rawValue:).
         */
        override val allCases: Array<ControllerInput>
            get() = arrayOf(dpadLeft, dpadRight, dpadDown, dpadUp, buttonA, buttonB, buttonX, buttonY, leftShoulder, rightShoulder, leftTrigger, rightTrigger, menu, options)

        /**
         * Delegates to the file-level helper, which throws when the decoded string names no case.
         */
        override fun init(from: Decoder): ControllerInput {
            return ControllerInput(from)
        }

        fun init(rawValue: kotlin.String): ControllerInput? {
            // Each of the fourteen raw values maps to its own case, so branch order does not
            // affect the result. Unknown strings, and strings with different letter case, give
            // null.
            return when (rawValue) {
                "rightShoulder" -> ControllerInput.rightShoulder
                "dpadUp" -> ControllerInput.dpadUp
                "options" -> ControllerInput.options
                "menu" -> ControllerInput.menu
                "buttonA" -> ControllerInput.buttonA
                "buttonB" -> ControllerInput.buttonB
                "buttonX" -> ControllerInput.buttonX
                "buttonY" -> ControllerInput.buttonY
                "dpadRight" -> ControllerInput.dpadRight
                "rightTrigger" -> ControllerInput.rightTrigger
                "dpadDown" -> ControllerInput.dpadDown
                "dpadLeft" -> ControllerInput.dpadLeft
                "leftShoulder" -> ControllerInput.leftShoulder
                "leftTrigger" -> ControllerInput.leftTrigger
                else -> null
            }
        }
    }
}
