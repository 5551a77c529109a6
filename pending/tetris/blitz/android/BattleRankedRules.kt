package tetris.blitz.android

/**
 * Reads one string and maps it through the raw-value lookup. A string with no matching case throws
 * ErrorException wrapping NullPointerException instead of returning null.
 */
fun BattleMysteryBoxQuestState(from: skip.lib.Decoder): BattleMysteryBoxQuestState {
    return BattleMysteryBoxQuestState(from.singleValueContainer().decode(String::class)) ?: throw skip.lib.ErrorException(NullPointerException())
}

fun BattleMysteryBoxRewardKind(from: skip.lib.Decoder): BattleMysteryBoxRewardKind {
    return BattleMysteryBoxRewardKind(from.singleValueContainer().decode(String::class)) ?: throw skip.lib.ErrorException(NullPointerException())
}

fun BattleRankFamily(from: skip.lib.Decoder): BattleRankFamily {
    return BattleRankFamily(from.singleValueContainer().decode(String::class)) ?: throw skip.lib.ErrorException(NullPointerException())
}

fun BattleRankedLeaderboardScope(from: skip.lib.Decoder): BattleRankedLeaderboardScope {
    return BattleRankedLeaderboardScope(from.singleValueContainer().decode(String::class)) ?: throw skip.lib.ErrorException(NullPointerException())
}

fun BattleRankedMatchKind(from: skip.lib.Decoder): BattleRankedMatchKind {
    return BattleRankedMatchKind(from.singleValueContainer().decode(String::class)) ?: throw skip.lib.ErrorException(NullPointerException())
}

fun BattleRankedOutcome(from: skip.lib.Decoder): BattleRankedOutcome {
    return BattleRankedOutcome(from.singleValueContainer().decode(String::class)) ?: throw skip.lib.ErrorException(NullPointerException())
}

/**
 * Taunts are stored as an Int, unlike the string-backed types above, so the decoder reads an Int
 * value.
 */
fun BattleTaunt(from: skip.lib.Decoder): BattleTaunt {
    return BattleTaunt(from.singleValueContainer().decode(Int::class)) ?: throw skip.lib.ErrorException(NullPointerException())
}

/**
 * Returns null for an unknown raw value. The Decoder overloads above turn that null into a thrown
 * error.
 */
fun BattleMysteryBoxQuestState(rawValue: String): BattleMysteryBoxQuestState? {
    return BattleMysteryBoxQuestState.init(rawValue = rawValue)
}

fun BattleMysteryBoxRewardKind(rawValue: String): BattleMysteryBoxRewardKind? {
    return BattleMysteryBoxRewardKind.init(rawValue = rawValue)
}

fun BattleRankFamily(rawValue: String): BattleRankFamily? {
    return BattleRankFamily.init(rawValue = rawValue)
}

fun BattleRankedLeaderboardScope(rawValue: String): BattleRankedLeaderboardScope? {
    return BattleRankedLeaderboardScope.init(rawValue = rawValue)
}

fun BattleRankedMatchKind(rawValue: String): BattleRankedMatchKind? {
    return BattleRankedMatchKind.init(rawValue = rawValue)
}

fun BattleRankedOutcome(rawValue: String): BattleRankedOutcome? {
    return BattleRankedOutcome.init(rawValue = rawValue)
}

fun BattleTaunt(rawValue: Int): BattleTaunt? {
    return BattleTaunt.init(rawValue = rawValue)
}
