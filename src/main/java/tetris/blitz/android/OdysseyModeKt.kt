/*
 * Gives Kotlin call sites constructor-style entry points for Odyssey enums and the shop offer, and
 * declares the run-save change notification name.
 */
package tetris.blitz.android

import skip.foundation.Notification
import skip.lib.Decoder
import skip.lib.ErrorException

internal val Notification.Name.Companion.odysseyRunSaveDidChange: Notification.Name
    get() = odysseyRunSaveDidChangeName

/**
 * Created once, so every read of the extension property returns this same Name.
 */
private val odysseyRunSaveDidChangeName = Notification.Name("odysseyRunSaveDidChange")

internal fun OdysseyPerkRarity(rawValue: String): OdysseyPerkRarity? = OdysseyPerkRarity.init(rawValue = rawValue)

/**
 * Reads one string and matches it by raw value. An unknown string throws ErrorException wrapping
 * NullPointerException rather than returning null. OdysseyRunSavePhase below follows the same
 * rule.
 */
internal fun OdysseyPerkRarity(from: Decoder): OdysseyPerkRarity {
    val container = from.singleValueContainer()
    return OdysseyPerkRarity(rawValue = container.decode(String::class)) ?: throw ErrorException(NullPointerException())
}

internal fun OdysseyRunSavePhase(rawValue: String): OdysseyRunSavePhase? = OdysseyRunSavePhase.init(rawValue = rawValue)

internal fun OdysseyRunSavePhase(from: Decoder): OdysseyRunSavePhase {
    val container = from.singleValueContainer()
    return OdysseyRunSavePhase(rawValue = container.decode(String::class)) ?: throw ErrorException(NullPointerException())
}

internal fun OdysseyShopOffer(from: Decoder): OdysseyShopOffer = OdysseyShopOffer.init(from = from)
