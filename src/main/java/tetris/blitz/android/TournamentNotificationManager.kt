/*
 * Declares the app-wide notification names for catalog changes and opened battle notifications, an
 * empty-to-null string helper, and factories that build the two battle enums from a raw string or
 * from a decoder's single string value.
 */
package tetris.blitz.android

import skip.foundation.Notification
import skip.lib.Decoder
import skip.lib.ErrorException
import skip.lib.isEmpty

/**
 * Created once; the getter below returns this instance.
 */
private val tournamentCatalogDidChangeStorage = Notification.Name("com.example.blitzarcade.tournamentCatalogDidChange")

val Notification.Name.Companion.tournamentCatalogDidChange: Notification.Name
    get() = tournamentCatalogDidChangeStorage

private val battleNotificationDidOpenStorage = Notification.Name("com.example.blitzarcade.battleNotificationDidOpen")

val Notification.Name.Companion.battleNotificationDidOpen: Notification.Name
    get() = battleNotificationDidOpenStorage

/**
 * Turns an empty string into null so a caller can supply a fallback with ?:.
 */
val String.nilIfEmpty: String?
    get() = if (this.isEmpty) null else this

/**
 * Returns null when rawValue names no case; the Decoder overload below turns that null into a
 * thrown error.
 */
internal fun BattleNotificationPhase(rawValue: String): BattleNotificationPhase? = BattleNotificationPhase.init(rawValue)

@Throws(ErrorException::class)
internal fun BattleNotificationPhase(from: Decoder): BattleNotificationPhase {
    // A raw value with no matching phase fails decoding.
    return BattleNotificationPhase(rawValue = from.singleValueContainer().decode(String::class))
        ?: throw ErrorException(NullPointerException())
}

internal fun BattleNotificationUpdateKind(rawValue: String): BattleNotificationUpdateKind? = BattleNotificationUpdateKind.init(rawValue)

@Throws(ErrorException::class)
internal fun BattleNotificationUpdateKind(from: Decoder): BattleNotificationUpdateKind {
    // A raw value with no matching update kind fails decoding.
    return BattleNotificationUpdateKind(rawValue = from.singleValueContainer().decode(String::class))
        ?: throw ErrorException(NullPointerException())
}
