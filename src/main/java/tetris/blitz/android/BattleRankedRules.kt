/*
 * Maps raw and decoded values onto the battle enums, then holds the ranked ladder arithmetic. A
 * match's stake comes from medalStake, which ranks both sides with rank(medalCount,
 * previousRankID). medalDelta turns an outcome into a signed medal change from that stake, and
 * transition applies the change and ranks the result against the rank held before it. Rank
 * identity is the rankID string throughout, and ordinal gives ladder position for comparisons.
 */
package tetris.blitz.android

/**
 * Decodes the enum from one string value; a string that matches no case is thrown as an
 * ErrorException wrapping a NullPointerException rather than returned as null.
 */
internal fun BattleMysteryBoxQuestState(from: skip.lib.Decoder): BattleMysteryBoxQuestState {
    return BattleMysteryBoxQuestState(from.singleValueContainer().decode(String::class)) ?: throw skip.lib.ErrorException(NullPointerException())
}

internal fun BattleMysteryBoxRewardKind(from: skip.lib.Decoder): BattleMysteryBoxRewardKind {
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
 * Taunts are decoded from an integer raw value, unlike the string-backed enums above.
 */
internal fun BattleTaunt(from: skip.lib.Decoder): BattleTaunt {
    return BattleTaunt(from.singleValueContainer().decode(Int::class)) ?: throw skip.lib.ErrorException(NullPointerException())
}

/**
 * Returns null for an unknown raw value, which the decoder functions above turn into a throw.
 */
internal fun BattleMysteryBoxQuestState(rawValue: String): BattleMysteryBoxQuestState? {
    return BattleMysteryBoxQuestState.init(rawValue = rawValue)
}

internal fun BattleMysteryBoxRewardKind(rawValue: String): BattleMysteryBoxRewardKind? {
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

internal fun BattleTaunt(rawValue: Int): BattleTaunt? {
    return BattleTaunt.init(rawValue = rawValue)
}

/**
 * The ranked ladder and its medal arithmetic. A rank is reached at its gaining threshold and held
 * until the medals fall below its losing threshold, so one loss right after a promotion does not
 * demote. Medals never drop below zero.
 */
internal class BattleRankedRules {
    companion object {
        internal const val legacyRulesVersion = "ranked-v1"
        internal const val currentRulesVersion = "ranked-v2.60"

        /** The ladder from lowest to highest; ids read "family-stars". */
        internal val ranks: skip.lib.Array<BattleRank> = skip.lib.arrayOf(
            BattleRank("unranked", BattleRankFamily.unranked, 0, 0L, 0L),
            BattleRank("bronze-1", BattleRankFamily.bronze, 1, 25L, 15L),
            BattleRank("bronze-2", BattleRankFamily.bronze, 2, 75L, 60L),
            BattleRank("bronze-3", BattleRankFamily.bronze, 3, 150L, 130L),
            BattleRank("silver-1", BattleRankFamily.silver, 1, 250L, 225L),
            BattleRank("silver-2", BattleRankFamily.silver, 2, 350L, 325L),
            BattleRank("silver-3", BattleRankFamily.silver, 3, 475L, 450L),
            BattleRank("gold-1", BattleRankFamily.gold, 1, 600L, 570L),
            BattleRank("gold-2", BattleRankFamily.gold, 2, 750L, 720L),
            BattleRank("gold-3", BattleRankFamily.gold, 3, 900L, 870L),
            BattleRank("platinum-1", BattleRankFamily.platinum, 1, 1100L, 1060L),
            BattleRank("platinum-2", BattleRankFamily.platinum, 2, 1300L, 1260L),
            BattleRank("platinum-3", BattleRankFamily.platinum, 3, 1550L, 1510L),
            BattleRank("diamond-1", BattleRankFamily.diamond, 1, 1800L, 1750L),
            BattleRank("diamond-2", BattleRankFamily.diamond, 2, 2100L, 2050L),
            BattleRank("diamond-3", BattleRankFamily.diamond, 3, 2500L, 2450L)
        )

        /**
         * Only these two version strings are accepted; any other string is unsupported.
         */
        internal fun supports(rulesVersion: String): Boolean = rulesVersion == currentRulesVersion || rulesVersion == legacyRulesVersion

        /**
         * Exact match on rankID; an unknown or differently cased id gives null.
         */
        internal fun rank(rankID: String): BattleRank? = ranks.first(where = { it.rankID == rankID })

        /** The rank [medalCount] earns, kept at least at the previous rank while the medals stay at or above its losing threshold. */
        internal fun rank(medalCount: Long, previousRankID: String?): BattleRank {
            // Picks the highest rank whose gaining threshold is met. The first entry's threshold
            // is 0, so the fallback only matters for negative counts.
            val earned = ranks.lastOrNull { it.gainingThreshold <= medalCount } ?: ranks[0]
            // A null or unknown previous id means nothing is held, and the earned rank is
            // returned.
            val previous = previousRankID?.let(::fromString) ?: return earned
            // Example: 240 medals earn bronze-3 because 250 is not reached. With previous silver-1
            // the rank stays silver-1, since 240 is at least its losing threshold of 225. At 220
            // it drops to bronze-3. A previous rank below the earned one never holds back a
            // promotion.
            return if (ordinal(previous) > ordinal(earned) && medalCount >= previous.losingThreshold) previous else earned
        }

        /**
         * Gives the index on the ladder, from 0 for unranked to 15 for diamond-3, or -1 when the
         * id is not on the ladder.
         */
        internal fun ordinal(rank: BattleRank): Int = ranks.firstIndex(where = { compareRanks(rank, it) }) ?: -1

        /**
         * What a win gains and a loss costs: 15 and 10 between equal ranks, a step of 2 for each
         * rank the opponent stands above or below (win 5 to 30, loss 1 to 20), nothing in a match
         * that awards no medals.
         */
        internal fun medalStake(creatorMedals: Long, creatorRankID: String, opponentMedals: Long, opponentRankID: String, kind: BattleRankedMatchKind): BattleMedalStake {
            if (!kind.awardsMedals) return BattleMedalStake.none
            // The gap is positive when the opponent ranks higher. Each side is ranked with its
            // stored id as the held rank, so a player inside a hold band counts at the held rank.
            // Example: creator gold-1 (7) against opponent silver-2 (5) gives a gap of -2, so win
            // 11 and loss 14. A gap of 8 would give 31 and -6, clamped to 30 and 1.
            val gap = ordinal(rank(opponentMedals, opponentRankID)) - ordinal(rank(creatorMedals, creatorRankID))
            return BattleMedalStake(win = (15 + 2 * gap).coerceIn(5, 30), loss = (10 - 2 * gap).coerceIn(1, 20))
        }

        internal fun medalDelta(outcome: BattleRankedOutcome, stake: BattleMedalStake, kind: BattleRankedMatchKind): Int {
            if (!kind.awardsMedals) return 0
            return when (outcome) {
                // An opponent's timeout pays like a win, and the player's own timeout costs like a
                // loss.
                BattleRankedOutcome.win, BattleRankedOutcome.opponentTimeout -> stake.win
                BattleRankedOutcome.loss, BattleRankedOutcome.timeout -> -stake.loss
                BattleRankedOutcome.draw -> 0
            }
        }

        internal fun transition(before: Long, medalDelta: Int, currentRankID: String): BattleRankTransition {
            // A negative stored count is treated as zero before anything else.
            val medalsBefore = maxOf(0L, before)
            // Losses floor at zero, and a gain that would pass Long.MAX_VALUE saturates there
            // instead of wrapping.
            val medalsAfter = if (medalDelta > 0 && medalsBefore > Long.MAX_VALUE - medalDelta) Long.MAX_VALUE else maxOf(0L, medalsBefore + medalDelta)
            // The stored rank id is used when it names a ladder rank; otherwise the rank is
            // recomputed from the medals with nothing held.
            val rankBefore = rank(currentRankID) ?: rank(medalsBefore, null)
            // rankAfter uses rankBefore as the held rank. A silver-1 player at 255 who loses 20
            // ends at 235 and is still silver-1; a second 20-medal loss, to 215, drops them to
            // bronze-3.
            return BattleRankTransition(medalsBefore = medalsBefore, medalsAfter = medalsAfter, rankBefore = rankBefore, rankAfter = rank(medalsAfter, rankBefore.rankID))
        }

        @JvmStatic
        fun compareRanks(rank: BattleRank, other: BattleRank): Boolean = rank.rankID == other.rankID

        @JvmStatic
        fun fromString(rankID: String): BattleRank? = rank(rankID)
    }
}
