/*
 * Carries what a Game Center battle needs at launch: match ID, opponent name and photo, launch
 * source, an optional ranked taunt ID and an optional rematch record name. It also derives from
 * the source whether the battle is a random or ranked cloud battle and whether backing out before
 * a round cancels matchmaking. Every mutable property setter is wrapped in
 * `willmutate`/`didmutate` so `MutableStruct` copy-on-write tracking sees each change. Equality
 * and hashing both cover all six stored fields.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.lib.Hasher
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.sref

/**
 * Metadata for launching a Game Center battle.
 */
internal class GameCenterBattleLaunchContext: MutableStruct, Identifiable<String> {
    /**
     * Immutable and used as the `Identifiable` id, so two contexts with the same match ID can
     * still differ in the other fields and compare unequal.
     */
    internal val matchID: String
    internal var opponentName: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var opponentPhotoPNGData: Data?
        get() = field.sref({ applyOpponentPhotoPNGData(this, it) })
        set(newValue) {
            // Takes its own `sref` of the incoming data before storing it, then runs the mutation
            // hooks around the assignment.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var source: GameCenterBattleLaunchSource
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var rankedTauntID: Int?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var rematchOfRecordName: String?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    constructor(matchID: String, opponentName: String, opponentPhotoPNGData: Data? = null, source: GameCenterBattleLaunchSource = GameCenterBattleLaunchSource.challenge, rankedTauntID: Int? = null, rematchOfRecordName: String? = null) {
        this.matchID = matchID
        this.opponentName = opponentName
        this.opponentPhotoPNGData = opponentPhotoPNGData
        this.source = source
        this.rankedTauntID = rankedTauntID
        this.rematchOfRecordName = rematchOfRecordName
    }

    internal val rankedTaunt: BattleTaunt?
        get() {
            // Returns null when no taunt ID is set; otherwise it builds a taunt from the stored
            // ID.
            val tauntID = rankedTauntID ?: return null
            return BattleTaunt(tauntID)
        }

    /**
     * True for all four cloud sources, ranked ones included, so every ranked cloud battle also
     * counts as a random cloud battle.
     */
    internal val usesRandomCloudBattle: Boolean
        get() = this.source == GameCenterBattleLaunchSource.randomCloudOpening || this.source == GameCenterBattleLaunchSource.randomCloudResponse || this.source == GameCenterBattleLaunchSource.rankedCloudOpening || this.source == GameCenterBattleLaunchSource.rankedCloudResponse

    internal val usesRankedCloudBattle: Boolean
        get() = this.source == GameCenterBattleLaunchSource.rankedCloudOpening || this.source == GameCenterBattleLaunchSource.rankedCloudResponse

    /**
     * True for `automaticMatch`, `randomCloudOpening`, `randomCloudResponse` and
     * `rankedCloudOpening`, and false for `challenge` and `rankedCloudResponse`.
     */
    internal val cancelsMatchmakingIfBackedOutBeforeRound: Boolean
        get() = this.source == GameCenterBattleLaunchSource.automaticMatch || this.source == GameCenterBattleLaunchSource.randomCloudOpening || this.source == GameCenterBattleLaunchSource.randomCloudResponse || this.source == GameCenterBattleLaunchSource.rankedCloudOpening

    override val id: String
        get() = matchID

    override var supdate: ((Any) -> Unit)? = null

    override var smutatingcount = 0

    /**
     * Rebuilds the context from the six stored fields; `supdate` and `smutatingcount` start fresh
     * in the copy.
     */
    override fun scopy(): MutableStruct = GameCenterBattleLaunchContext(matchID, opponentName, opponentPhotoPNGData, source, rankedTauntID, rematchOfRecordName)

    override fun equals(other: Any?): Boolean {
        if (other !is GameCenterBattleLaunchContext) return false
        return matchID == other.matchID && opponentName == other.opponentName && opponentPhotoPNGData == other.opponentPhotoPNGData && source == other.source && rankedTauntID == other.rankedTauntID && rematchOfRecordName == other.rematchOfRecordName
    }

    /**
     * Combines the same six fields that `equals` compares, so contexts that are equal hash the
     * same.
     */
    override fun hashCode(): Int  {
        var result = 1
        result = Hasher.combine(result, matchID)
        result = Hasher.combine(result, opponentName)
        result = Hasher.combine(result, opponentPhotoPNGData)
        result = Hasher.combine(result, source)
        result = Hasher.combine(result, rankedTauntID)
        result = Hasher.combine(result, rematchOfRecordName)
        return result
    }

    internal companion object {
        @JvmStatic @JvmName("applyOpponentPhotoPNGData")
        internal fun applyOpponentPhotoPNGData(context: GameCenterBattleLaunchContext, data: Data?): Unit? {
            context.opponentPhotoPNGData = data
            return Unit
        }

        /**
         * Takes name, photo and source from the summary, and leaves the taunt ID and rematch
         * record name at their null defaults.
         */
        internal fun randomCloudMatch(randomCloudMatchID: String, summary: RandomBattleCloudKitSummary): GameCenterBattleLaunchContext {
            return GameCenterBattleLaunchContext(matchID = randomCloudMatchID, opponentName = summary.opponentName, opponentPhotoPNGData = summary.opponentPhotoPNGData, source = summary.launchSource)
        }
    }
}
