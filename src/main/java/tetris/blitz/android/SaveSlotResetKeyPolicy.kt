package tetris.blitz.android

/// Which stored keys a save slot's reset removes (ResetKeyPolicyCheck asks it for each key in UserDefaults).
///
/// A slot key is the slot's form of a base key (`SaveSlotManager.key`): the key itself in slot 1, "saveSlot<n>_" before
/// it in slots 2-5. A base key that ends in "_" or "." names a family (one key per powerup, level, day, ...), which
/// covers every key that begins with the slot's form of it. A legacy slot key puts the slot number after the base key,
/// as the slot names do ("saveSlotName_2").
internal class SaveSlotResetKeyPolicy {
    companion object {
        /// The progress that a slot keeps: gold, XP and level rewards, powerups, finishers and their levels, the selection
        /// and boosters, achievements, daily challenges and rewards, spins, Odyssey and the best score.
        internal val slotBaseKeys: List<String> = listOf(
            "playerGold", "playerXP", "hasReceivedStarterPowerup", "claimedLevelReward_", "randomLevelRewardPowerups_",
            "consumable_powerup_", "consumable_finisher_", "powerupLevels.", "selectedPowerups", "selectedFinisher",
            "purchasedBoosters", "achievementProgress.v1", "tokenChallenge.", "challengeTokens.", "dailyChallengeSet.v1",
            "dailyChallengePendingReward.v1", "mainMenuDailyRewardDay", "blitzSpin_", "odysseyPlayerXP", "odysseyRun.",
            "odysseyStats.", "standardPlayHighScore"
        )

        @JvmStatic
        fun matchesSlotKey(slot: Int, key: String, candidate: String): Boolean {
            val slotKey = SaveSlotManager.shared.key(key, slot)
            if (candidate == slotKey) {
                return true
            }
            return (key.endsWith("_") || key.endsWith(".")) && candidate.startsWith(slotKey)
        }

        @JvmStatic
        fun matchesLegacySlotKey(slot: Int, key: String, candidate: String): Boolean = candidate == key + slot
    }
}
