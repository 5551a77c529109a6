/*
 * Keeps the power-up level rules as static members: the 1 to 5 range, which types can level up,
 * the shard price of each step and the text describing what a level adds. totalUpgradeCost adds up
 * the step prices from level 2 to the clamped target. For example, level 4 costs 2 + 4 + 7 = 13,
 * and any level of 1 or lower gives an empty range, which costs 0.
 */
package tetris.blitz.android

import skip.lib.Array

/** Powerup levels run from 1 to 5; nostalgic powerups stay at level 1. */
internal class PowerupLevelRules {
    internal companion object {
        internal val baseLevel = 1
        internal val maxLevel = 5

        /**
         * Recomputed on each access by filtering the selectable cases, so it keeps their order.
         */
        internal val levelablePowerups: Array<PowerupType>
            get() = PowerupType.selectableCases.filter { isLevelable(it) }

        /**
         * A type must be selectable and not nostalgic; any other type stays at the base level.
         */
        internal fun isLevelable(type: PowerupType): Boolean = PowerupType.selectableCases.contains(type) && !type.isNostalgic

        /**
         * Forces any level into 1 to 5, for example 0 becomes 1 and 8 becomes 5.
         */
        internal fun sanitizedLevel(level: Int): Int = level.coerceIn(baseLevel, maxLevel)

        /** Shards to reach a level: 2, 4, 7 and 10 for levels 2 to 5. */
        internal fun upgradeCost(level: Int): Int = when (level) {
            2 -> 2
            3 -> 4
            4 -> 7
            5 -> 10
            else -> 0
        }

        /** Shards spent to reach a level from level 1. */
        internal fun totalUpgradeCost(level: Int): Int = ((baseLevel + 1)..sanitizedLevel(level)).sumOf { upgradeCost(it) }

        /**
         * Groups types by what a level adds: time, rows or minos; any type not listed gets the
         * score line.
         */
        internal fun levelDescription(type: PowerupType): String = when (type) {
            PowerupType.timeShift -> "Each level above 1 adds 1 second."
            PowerupType.lazers, PowerupType.linker -> "Every second level adds one more row."
            PowerupType.freeze, PowerupType.avalanche, PowerupType.blockStorm, PowerupType.blitzn, PowerupType.elfin, PowerupType.minoVortex, PowerupType.gemini, PowerupType.groundswell, PowerupType.cascadist -> "Each level adds one more mino."
            else -> "Each level adds to the score it pays."
        }
    }
}
