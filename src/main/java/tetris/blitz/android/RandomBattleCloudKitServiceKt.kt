/*
 * Builds the role and state enums from a raw string or from a decoder's single string value. Each
 * decoder version reads one string and passes it to the raw-string version, which delegates to the
 * enum companion's init.
 */
package tetris.blitz.android

import skip.lib.Decoder
import skip.lib.ErrorException

@Suppress("FunctionName")
internal fun RandomBattleCloudKitRole(from: Decoder): RandomBattleCloudKitRole {
    // An unrecognised string maps to null, so the caller gets an ErrorException wrapping a
    // NullPointerException instead of a null role.
    return RandomBattleCloudKitRole(from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
}

@Suppress("FunctionName")
internal fun RandomBattleCloudKitState(from: Decoder): RandomBattleCloudKitState {
    // An unknown value such as "pending" throws here rather than yielding a null state.
    return RandomBattleCloudKitState(from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
}

@Suppress("FunctionName")
internal fun RandomBattleCloudKitRole(rawValue: String): RandomBattleCloudKitRole? {
    return RandomBattleCloudKitRole.init(rawValue)
}

@Suppress("FunctionName")
internal fun RandomBattleCloudKitState(rawValue: String): RandomBattleCloudKitState? {
    return RandomBattleCloudKitState.init(rawValue)
}
