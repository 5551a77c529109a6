/*
 * Builds the fixed achievement catalog once, in the companion. Each `group` call turns one
 * metric's three targets and rewards into definitions, and `definitions` flattens the groups for
 * lookup by ID. The flattened list follows the order of the group array, then each group's tier
 * order.
 */
package tetris.blitz.android

import skip.foundation.formatted
import skip.lib.Array
import skip.lib.arrayOf

/** Every achievement: nine groups of three stars. An ID is the group's number times ten plus the tier. */
internal class AchievementCatalog {
    companion object {
        /**
         * Group numbers are passed in, not taken from position, so each must be unique. A group
         * with more than ten targets would run into the next group's IDs.
         */
        internal val groups: Array<AchievementGroup> = arrayOf(
            group(1, AchievementMetric.playerLevel, "OriginalAchievementIconLevel", "LEVEL", arrayOf(5, 15, 30), arrayOf(1000, 2500, 5000)) { "Reach level $it" },
            group(2, AchievementMetric.highScore, "OriginalAchievementIconScore", "BEST", arrayOf(100_000, 300_000, 750_000), arrayOf(1000, 3000, 6000)) { "Score ${it.formatted()} in one game" },
            group(3, AchievementMetric.powerupsUnlocked, "OriginalAchievementIconPowerups", "UNLOCKED", arrayOf(8, 20, 35), arrayOf(1000, 2500, 5000)) { "Unlock $it powerups" },
            group(4, AchievementMetric.powerupUpgrades, "OriginalAchievementIconUpgrades", "UPGRADES", arrayOf(5, 25, 75), arrayOf(1500, 3000, 6000)) { "Upgrade powerups $it times" },
            group(5, AchievementMetric.odysseyLevel, "OriginalAchievementIconOdyssey", "ODYSSEY LEVEL", arrayOf(5, 10, 20), arrayOf(1500, 3000, 6000)) { "Reach Odyssey level $it" },
            group(6, AchievementMetric.gold, "OriginalAchievementIconGold", "GOLD", arrayOf(25_000, 100_000, 500_000), arrayOf(1000, 2500, 5000)) { "Hold ${it.formatted()} gold" },
            group(7, AchievementMetric.linesCleared, "OriginalAchievementIconLines", "LINES", arrayOf(40, 250, 1000), arrayOf(50, 250, 1000)) { "Clear $it lines" },
            group(8, AchievementMetric.gamesPlayed, "OriginalAchievementIconGames", "GAMES", arrayOf(5, 25, 100), arrayOf(50, 250, 1000)) { "Play $it games" },
            group(9, AchievementMetric.powerupsActivated, "OriginalAchievementIconActivations", "POWER-UPS", arrayOf(10, 100, 500), arrayOf(50, 250, 1000)) { "Activate $it Power-Ups" }
        )

        /**
         * Ordered group by group, then tier by tier: 11, 12, 13, 21 and so on up to 93, for 27
         * definitions in all.
         */
        internal val definitions: Array<AchievementDefinition> = groups.flatMap { it.achievements }

        /**
         * A linear scan over every definition, matching by ID alone.
         */
        internal fun definition(id: Int): AchievementDefinition? = definitions.first { matchesDefinition(id, it) }

        fun matchesDefinition(id: Int, definition: AchievementDefinition): Boolean = definition.id == id

        private fun group(number: Int, metric: AchievementMetric, iconAssetName: String, progressLabel: String, targets: Array<Int>, coinRewards: Array<Int>, text: (Int) -> String): AchievementGroup {
            // For group 2, the second target has index 1, giving id 2×10+1+1 = 22, tier 2, target
            // 300,000 and reward coinRewards[1] = 3000. coinRewards needs at least as many entries
            // as targets.
            val achievements = targets.enumerated().map { AchievementDefinition(id = number * 10 + it.element0 + 1, metric = metric, tier = it.element0 + 1, target = it.element1, coinReward = coinRewards[it.element0], requirementText = text(it.element1), progressLabel = progressLabel) }
            // The group takes its metric's raw value as its ID, so keeping one group per metric
            // keeps group IDs distinct.
            return AchievementGroup(metric.rawValue, iconAssetName, Array(achievements))
        }
    }
}
