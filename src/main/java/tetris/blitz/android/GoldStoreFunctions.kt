/*
 * Returns the PowerupLevelScope for a raw string, or null when none matches.
 */
package tetris.blitz.android

internal fun PowerupLevelScope(rawValue: String): PowerupLevelScope? = PowerupLevelScope.init(rawValue)
