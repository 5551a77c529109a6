package tetris.blitz.android

import skip.foundation.UserDefaults
import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.RawRepresentable
import skip.lib.arrayOf

/** A figure of the active save that achievements count; its raw value keys the stored values. */
internal enum class AchievementMetric(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, RawRepresentable<String> {
    playerLevel("playerLevel"),
    highScore("highScore"),
    powerupsUnlocked("powerupsUnlocked"),
    powerupUpgrades("powerupUpgrades"),
    odysseyLevel("odysseyLevel"),
    gold("gold"),
    linesCleared("linesCleared"),
    gamesPlayed("gamesPlayed"),
    powerupsActivated("powerupsActivated");

    /** Gold is counted as held now; what play counts adds up round by round; the others keep the best value ever read. */
    internal val progressStyle: AchievementProgressStyle
        get() = when (this) {
            gold -> AchievementProgressStyle.current
            linesCleared, gamesPlayed, powerupsActivated -> AchievementProgressStyle.cumulative
            else -> AchievementProgressStyle.maximum
        }

    /** What one finished round adds to a cumulative figure. */
    internal fun amount(result: OdysseyRoundResult): Int = when (this) {
        linesCleared -> result.linesCleared
        gamesPlayed -> 1
        powerupsActivated -> result.powerupsUsed
        else -> 0
    }

    /** The figure as the active save holds it now. */
    internal fun currentValue(): Int {
        return when (this) {
            playerLevel -> LevelStore.shared.level
            highScore -> UserDefaults.standard.integer(forKey = SaveSlotManager.shared.key("standardPlayHighScore"))
            powerupsUnlocked -> PowerupType.selectableCases.filter { AchievementManager.isPowerupUnlocked(LevelStore.shared.level, it) }.count
            powerupUpgrades -> PowerupType.selectableCases.sumOf { PowerupLevelStore.standard.level(it) - PowerupLevelRules.baseLevel }
            odysseyLevel -> OdysseyLevelStore.shared.level
            gold -> UserDefaults.standard.integer(forKey = SaveSlotManager.shared.key(AchievementManager.goldKey))
            // Not held by the save: the manager adds them up as rounds finish.
            linesCleared, gamesPlayed, powerupsActivated -> 0
        }
    }

    companion object: CaseIterableCompanion<AchievementMetric> {
        override val allCases: Array<AchievementMetric>
            get() = arrayOf(playerLevel, highScore, powerupsUnlocked, powerupUpgrades, odysseyLevel, gold, linesCleared, gamesPlayed, powerupsActivated)
    }
}
