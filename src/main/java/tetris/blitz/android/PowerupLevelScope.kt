/*
 * Splits power-up levels into standard and odyssey scopes, each with its own storage key prefix
 * and screen title; init maps raw strings back to a scope.
 */
package tetris.blitz.android

import skip.lib.RawRepresentable

enum class PowerupLevelScope(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): RawRepresentable<String> {
    standard("standard"),
    odyssey("odyssey");

    /**
     * For example, odyssey yields "powerupLevels.odyssey".
     */
    internal val storagePrefix: String
        get() = "powerupLevels.${this.rawValue}"

    internal val title: String
        get() = when (this) {
        PowerupLevelScope.standard -> "Power-Up Levels"
        PowerupLevelScope.odyssey -> "Odyssey Power-Up Levels"
        }

    companion object {
        /**
         * Only the exact strings "standard" and "odyssey" match; anything else, including other
         * casings, returns null.
         */
        fun init(rawValue: String): PowerupLevelScope? {
            return when (rawValue) {
                "standard" -> PowerupLevelScope.standard
                "odyssey" -> PowerupLevelScope.odyssey
                else -> null
            }
        }
    }
}
