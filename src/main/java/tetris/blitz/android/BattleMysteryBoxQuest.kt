/*
 * Models a ranked-battle quest over a fixed two-day window that counts wins against distinct
 * opponents, as an immutable value that round-trips through keyed Codable coding. Each transition
 * returns a new instance or the receiver unchanged: recordingStrictRankedWin adds an opponent and
 * can move active to completed, and markingClaimed moves completed to claimed. refreshed swaps an
 * out-of-window, non-completed quest for the companion's quest covering the given time. The
 * companion builds quests aligned to windows counted from time zero and serves as the decoding
 * entry point.
 */
package tetris.blitz.android

import skip.foundation.*
import skip.lib.*
import skip.lib.Array
import skip.lib.arrayOf

internal class BattleMysteryBoxQuest : Codable {
    internal val questID: String
    internal val startAtMilliseconds: Long
    internal val endAtMilliseconds: Long
    internal val requiredWins: Int
    /**
     * As produced by recordingStrictRankedWin, this never exceeds requiredWins.
     */
    internal val progress: Int
    /**
     * Opponent IDs are stored trimmed, and recordingStrictRankedWin never appends one already
     * present.
     */
    internal val uniqueOpponentPlayerIDs: Array<String>
    internal val state: BattleMysteryBoxQuestState
    /**
     * Holds the battle record name of the win that completed the quest. It stays null until then
     * unless passed in.
     */
    internal val triggerBattleRecordName: String?
    internal val rewardRankID: String?

    constructor(
        questID: String,
        startAtMilliseconds: Long,
        endAtMilliseconds: Long,
        requiredWins: Int,
        progress: Int,
        uniqueOpponentPlayerIDs: Array<String>,
        state: BattleMysteryBoxQuestState,
        triggerBattleRecordName: String? = null,
        rewardRankID: String? = null
    ) {
        this.questID = questID
        this.startAtMilliseconds = startAtMilliseconds
        this.endAtMilliseconds = endAtMilliseconds
        this.requiredWins = requiredWins
        this.progress = progress
        this.uniqueOpponentPlayerIDs = uniqueOpponentPlayerIDs.sref()
        this.state = state
        this.triggerBattleRecordName = triggerBattleRecordName
        this.rewardRankID = rewardRankID
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BattleMysteryBoxQuest) {
            return false
        }
        val a = this
        val b = other
        // Every stored field takes part, including the order of uniqueOpponentPlayerIDs.
        return a.questID == b.questID && a.startAtMilliseconds == b.startAtMilliseconds && a.endAtMilliseconds == b.endAtMilliseconds && a.requiredWins == b.requiredWins && a.progress == b.progress && a.uniqueOpponentPlayerIDs == b.uniqueOpponentPlayerIDs && a.state == b.state && a.triggerBattleRecordName == b.triggerBattleRecordName && a.rewardRankID == b.rewardRankID
    }

    internal constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        questID = container.decode(String::class, forKey = CodingKeys.questID)
        startAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.startAtMilliseconds)
        endAtMilliseconds = container.decode(Long::class, forKey = CodingKeys.endAtMilliseconds)
        requiredWins = container.decode(Int::class, forKey = CodingKeys.requiredWins)
        progress = container.decode(Int::class, forKey = CodingKeys.progress)
        // Reads the array one element at a time until the unkeyed container is exhausted. An empty
        // encoded array yields an empty list.
        val arrayContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.uniqueOpponentPlayerIDs)
        val uniqueOpponentPlayerIDsTmp = mutableListOf<String>()
        while (!arrayContainer.isAtEnd) {
            uniqueOpponentPlayerIDsTmp.add(arrayContainer.decode(String::class) as String)
        }
        // Wraps the decoded list without copying it
        uniqueOpponentPlayerIDs = Array(uniqueOpponentPlayerIDsTmp, true)
        state = container.decode(BattleMysteryBoxQuestState::class, forKey = CodingKeys.state)
        // A missing key decodes as null, which mirrors encodeIfPresent below omitting null values.
        triggerBattleRecordName = container.decodeIfPresent(String::class, forKey = CodingKeys.triggerBattleRecordName)
        rewardRankID = container.decodeIfPresent(String::class, forKey = CodingKeys.rewardRankID)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(questID, forKey = CodingKeys.questID)
        container.encode(startAtMilliseconds, forKey = CodingKeys.startAtMilliseconds)
        container.encode(endAtMilliseconds, forKey = CodingKeys.endAtMilliseconds)
        container.encode(requiredWins, forKey = CodingKeys.requiredWins)
        container.encode(progress, forKey = CodingKeys.progress)
        container.encode(uniqueOpponentPlayerIDs, forKey = CodingKeys.uniqueOpponentPlayerIDs)
        container.encode(state, forKey = CodingKeys.state)
        container.encodeIfPresent(triggerBattleRecordName, forKey = CodingKeys.triggerBattleRecordName)
        container.encodeIfPresent(rewardRankID, forKey = CodingKeys.rewardRankID)
    }
    /**
     * Raw values equal the case names, so the serialized keys match the property names. Renaming a
     * case changes the stored format.
     */
    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CodingKey, RawRepresentable<String> {
        questID("questID"),
        startAtMilliseconds("startAtMilliseconds"),
        endAtMilliseconds("endAtMilliseconds"),
        requiredWins("requiredWins"),
        progress("progress"),
        uniqueOpponentPlayerIDs("uniqueOpponentPlayerIDs"),
        state("state"),
        triggerBattleRecordName("triggerBattleRecordName"),
        rewardRankID("rewardRankID");

        companion object {
            /**
             * Maps a serialized key string back to its case. Any unknown string gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "questID" -> CodingKeys.questID
                    "startAtMilliseconds" -> CodingKeys.startAtMilliseconds
                    "endAtMilliseconds" -> CodingKeys.endAtMilliseconds
                    "requiredWins" -> CodingKeys.requiredWins
                    "progress" -> CodingKeys.progress
                    "uniqueOpponentPlayerIDs" -> CodingKeys.uniqueOpponentPlayerIDs
                    "state" -> CodingKeys.state
                    "triggerBattleRecordName" -> CodingKeys.triggerBattleRecordName
                    "rewardRankID" -> CodingKeys.rewardRankID
                    else -> null
                }
            }
        }
    }

    /**
     * Only a completed quest becomes claimed. An active or already claimed quest is returned as
     * is.
     */
    internal fun markingClaimed(): BattleMysteryBoxQuest {
        if (state != BattleMysteryBoxQuestState.completed) {
            return this
        }
        return BattleMysteryBoxQuest(questID = questID, startAtMilliseconds = startAtMilliseconds, endAtMilliseconds = endAtMilliseconds, requiredWins = requiredWins, progress = progress, uniqueOpponentPlayerIDs = uniqueOpponentPlayerIDs, state = BattleMysteryBoxQuestState.claimed, triggerBattleRecordName = triggerBattleRecordName, rewardRankID = rewardRankID)
    }

    internal fun recordingStrictRankedWin(opponentPlayerID: String, battleRecordName: String, rewardRankID: String? = null, atMilliseconds: Long): BattleMysteryBoxQuest {
        // The window is half-open [start, end). With start 0 and end 172,800,000, a win at
        // 172,800,000 is ignored.
        if (state != BattleMysteryBoxQuestState.active || atMilliseconds < startAtMilliseconds || atMilliseconds >= endAtMilliseconds) {
            return this
        }
        // Trimming makes " p1 " and "p1" count as the same opponent. An ID that is empty after
        // trimming, or one already seen, leaves the quest unchanged.
        val trimmedOpponentPlayerID = opponentPlayerID.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
        if (trimmedOpponentPlayerID.isEmpty || uniqueOpponentPlayerIDs.contains(trimmedOpponentPlayerID)) {
            return this
        }
        val updatedOpponentPlayerIDs = uniqueOpponentPlayerIDs.sref()
        updatedOpponentPlayerIDs.append(trimmedOpponentPlayerID)
        // Progress is the distinct-opponent count capped at requiredWins. With requiredWins 3 and
        // two stored IDs, adding a third gives 3, so the state becomes completed and
        // triggerBattleRecordName takes battleRecordName.
        val nextProgress = min(requiredWins, updatedOpponentPlayerIDs.count)
        val nextState = if (nextProgress < requiredWins) state else BattleMysteryBoxQuestState.completed
        // Inside this method, rewardRankID names the parameter, not the property. The new instance
        // therefore takes the passed value, or null when it is omitted.
        return BattleMysteryBoxQuest(questID = questID, startAtMilliseconds = startAtMilliseconds, endAtMilliseconds = endAtMilliseconds, requiredWins = requiredWins, progress = nextProgress, uniqueOpponentPlayerIDs = updatedOpponentPlayerIDs, state = nextState, triggerBattleRecordName = (if (nextState == BattleMysteryBoxQuestState.completed) battleRecordName else triggerBattleRecordName), rewardRankID = rewardRankID)
    }

    /**
     * A completed quest is kept whatever the time. An active or claimed quest whose window does
     * not contain the time is replaced by a fresh active quest, which has empty progress.
     */
    internal fun refreshed(atMilliseconds: Long): BattleMysteryBoxQuest {
        if (state != BattleMysteryBoxQuestState.completed) {
            // Negative times are treated as 0, the start of the first window.
            val clampedMilliseconds = max(0L, atMilliseconds)
            if (clampedMilliseconds < startAtMilliseconds || clampedMilliseconds >= endAtMilliseconds) {
                return Companion.quest(containingMilliseconds = clampedMilliseconds)
            }
        }
        return this
    }

    internal companion object : DecodableCompanion<BattleMysteryBoxQuest> {
        internal val requiredUniqueWins = 3
        /**
         * Two days in milliseconds, 172,800,000. This fits in Int before the conversion to Long.
         */
        internal val windowDurationMilliseconds: Long = (2 * 24 * 60 * 60 * 1000).toLong()

        internal fun quest(containingMilliseconds: Long): BattleMysteryBoxQuest {
            // Floor division picks the window. For 200,000,000 the index is 1, the start is
            // 172,800,000, the end is 345,600,000 and the ID is "battle-quest-v1-1". Every time
            // inside the same window therefore yields the same questID.
            val windowIndex = max(0L, containingMilliseconds) / windowDurationMilliseconds
            val startAtMilliseconds = windowIndex * windowDurationMilliseconds
            return BattleMysteryBoxQuest(questID = "battle-quest-v1-${windowIndex}", startAtMilliseconds = startAtMilliseconds, endAtMilliseconds = (startAtMilliseconds + windowDurationMilliseconds), requiredWins = requiredUniqueWins, progress = 0, uniqueOpponentPlayerIDs = arrayOf(), state = BattleMysteryBoxQuestState.active)
        }

        /**
         * Decoding entry point that delegates to the Decoder constructor.
         */
        override fun init(from: Decoder): BattleMysteryBoxQuest = BattleMysteryBoxQuest(from = from)

        /**
         * Lets the companion build a key from its raw string through CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
