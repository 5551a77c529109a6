/*
 * Resolves a ControllerInput from a decoder or a raw string, and decoding an unknown string throws
 * an ErrorException wrapping a NullPointerException.
 */
package tetris.blitz.android

import skip.lib.Decoder
import skip.lib.ErrorException

internal fun ControllerInput(from: Decoder): ControllerInput {
    return ControllerInput(from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
}

internal fun ControllerInput(rawValue: String): ControllerInput? {
    return ControllerInput.init(rawValue)
}
