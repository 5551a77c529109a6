/*
 * Decodes BlitzSpinRewardCategory and BlitzSpinTransactionKind from a single string value by
 * passing it to each type's companion init, and throws instead of returning null when no case
 * matches.
 */
package tetris.blitz.android

import skip.lib.Decoder
import skip.lib.ErrorException

internal fun BlitzSpinRewardCategory(from: Decoder): BlitzSpinRewardCategory {
    val c = from.singleValueContainer()
    val rawValue = (c.decode(String::class))
    val it = BlitzSpinRewardCategory(rawValue)
    // A string that matches no case makes init return null, which is turned into an ErrorException
    // wrapping a NullPointerException.
    return it ?: throw ErrorException(NullPointerException())
}

internal fun BlitzSpinTransactionKind(from: Decoder): BlitzSpinTransactionKind {
    val c = from.singleValueContainer()
    val rawValue = (c.decode(String::class))
    val it = BlitzSpinTransactionKind(rawValue)
    return it ?: throw ErrorException(NullPointerException())
}

internal fun BlitzSpinRewardCategory(rawValue: String): BlitzSpinRewardCategory? = BlitzSpinRewardCategory.init(rawValue)

internal fun BlitzSpinTransactionKind(rawValue: String): BlitzSpinTransactionKind? = BlitzSpinTransactionKind.init(rawValue)
