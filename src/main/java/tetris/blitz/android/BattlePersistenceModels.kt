/*
 * Decodes the Battle operation kind and state from a single string value. A string that matches no
 * raw value fails with an ErrorException that wraps a NullPointerException.
 */
package tetris.blitz.android

import skip.lib.Decoder
import skip.lib.ErrorException

internal fun CrossPlatformBattleOperationKind(from: Decoder): CrossPlatformBattleOperationKind {
    return CrossPlatformBattleOperationKind(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
}

internal fun CrossPlatformBattleOperationState(from: Decoder): CrossPlatformBattleOperationState {
    return CrossPlatformBattleOperationState(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
}

/**
 * These raw-value initializers return null for unknown strings instead of throwing; the Decoder
 * variants above turn that null into the error.
 */
internal fun CrossPlatformBattleOperationKind(rawValue: String): CrossPlatformBattleOperationKind? = CrossPlatformBattleOperationKind.init(rawValue = rawValue)

internal fun CrossPlatformBattleOperationState(rawValue: String): CrossPlatformBattleOperationState? = CrossPlatformBattleOperationState.init(rawValue = rawValue)
