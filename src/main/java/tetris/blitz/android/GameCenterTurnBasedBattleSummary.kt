/*
 * Holds the displayed state of one turn-based battle match as a Skip MutableStruct. Each data
 * property brackets its writes with willmutate and didmutate, so an owner registered through
 * supdate learns of changes. The photo data, dates and ranked details pass through sref on read
 * and write, so callers get their own copies; the update closures for reads are built by
 * GameCenterSummaryDispatch. Identifiable uses the matchID alone, while equals compares every
 * field. scopy rebuilds the struct through the primary constructor, and the companion exposes
 * static setters and a ranked-rules check to JVM callers.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.Date
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.optionalmap
import skip.lib.sref

/**
 * matchID is the only constructor value kept as a read-only val. The other parameters are
 * re-stored in the mutable properties below, and their defaults let callers omit the photos,
 * dates, result summary, ranked details and role.
 */
internal class GameCenterTurnBasedBattleSummary(
    internal val matchID: String,
    opponentName: String,
    statusLine: String,
    isLocalPlayersTurn: Boolean,
    isWaitingForOpponent: Boolean,
    isPlayable: Boolean,
    isEnded: Boolean,
    debugStatus: String,
    localPlayerPhotoPNGData: Data? = null,
    opponentPhotoPNGData: Data? = null,
    lastTurnDate: Date? = null,
    timeoutDate: Date? = null,
    source: GameCenterBattleLaunchSource = GameCenterBattleLaunchSource.challenge,
    battleResultSummary: GameCenterBattleResultSummary? = null,
    notificationPhase: BattleNotificationPhase = BattleNotificationPhase.waiting,
    rankedDetails: BattleRankedDetails? = null,
    randomCloudRole: RandomBattleCloudKitRole? = null
): Identifiable<String>, MutableStruct {
    internal var opponentName: String = opponentName
        set(newValue) {
            // Every setter in this class follows this sequence: willmutate before the write and
            // didmutate after it, so MutableStruct can track the change through smutatingcount and
            // report it through supdate.
            willmutate()
            field = newValue
            didmutate()
        }
    internal var statusLine: String = statusLine
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var isLocalPlayersTurn: Boolean = isLocalPlayersTurn
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var isWaitingForOpponent: Boolean = isWaitingForOpponent
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var isPlayable: Boolean = isPlayable
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var isEnded: Boolean = isEnded
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var debugStatus: String = debugStatus
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Reads return an sref copy whose update closure comes from GameCenterSummaryDispatch with
     * index 1. The other sref-backed properties use indices 3, 2, 4 and 5.
     */
    internal var localPlayerPhotoPNGData: Data? = localPlayerPhotoPNGData
        get() = field.sref({ GameCenterSummaryDispatch(this, 1).invoke(it) })
        set(newValue) {
            // Copies the incoming value with sref before storing it, so the struct keeps its own
            // copy rather than sharing the caller's reference.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var opponentPhotoPNGData: Data? = opponentPhotoPNGData
        get() = field.sref({ GameCenterSummaryDispatch(this, 3).invoke(it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var lastTurnDate: Date? = lastTurnDate
        get() = field.sref({ GameCenterSummaryDispatch(this, 2).invoke(it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var timeoutDate: Date? = timeoutDate
        get() = field.sref({ GameCenterSummaryDispatch(this, 4).invoke(it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var source: GameCenterBattleLaunchSource = source
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var battleResultSummary: GameCenterBattleResultSummary? = battleResultSummary
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var notificationPhase: BattleNotificationPhase = notificationPhase
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var rankedDetails: BattleRankedDetails? = rankedDetails
        get() = field.sref({ GameCenterSummaryDispatch(this, 5).invoke(it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * A plain setter with no sref, like the enum-typed and result-summary properties, so the value
     * is stored exactly as given.
     */
    internal var randomCloudRole: RandomBattleCloudKitRole? = randomCloudRole
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Is false when rankedDetails is null. Otherwise it is the Boolean that
     * BlitzStaticDispatchFunction(27) returns for the details.
     */
    internal val isRankedBattle: Boolean
        get() = rankedDetails.optionalmap(BlitzStaticDispatchFunction(27) as (BattleRankedDetails) -> Boolean) ?: false

    /**
     * Is null until an owner installs a callback, so changes made before then notify no one.
     */
    override var supdate: ((Any) -> Unit)? = null
    /**
     * Starts at zero and is read and updated by the MutableStruct willmutate and didmutate
     * helpers.
     */
    override var smutatingcount = 0

    // Assigned through the setters so values are copied and mutations are tracked.
    init {
        // This block sits after supdate and smutatingcount in the source, so Kotlin has
        // initialized both before these setters call willmutate. The reassignment repeats the
        // property initializers, this time through the setters.
        this.opponentName = opponentName
        this.statusLine = statusLine
        this.isLocalPlayersTurn = isLocalPlayersTurn
        this.isWaitingForOpponent = isWaitingForOpponent
        this.isPlayable = isPlayable
        this.isEnded = isEnded
        this.debugStatus = debugStatus
        this.localPlayerPhotoPNGData = localPlayerPhotoPNGData
        this.opponentPhotoPNGData = opponentPhotoPNGData
        this.lastTurnDate = lastTurnDate
        this.timeoutDate = timeoutDate
        this.source = source
        this.battleResultSummary = battleResultSummary
        this.notificationPhase = notificationPhase
        this.rankedDetails = rankedDetails
        this.randomCloudRole = randomCloudRole
    }

    /**
     * Two summaries can share this id yet be unequal under equals, for example when only
     * statusLine differs.
     */
    override val id: String
        get() = matchID

    /**
     * Returns false for any other type, and for a different matchID. Otherwise all seventeen
     * stored values must match, using each type's own equality.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GameCenterTurnBasedBattleSummary) return false
        return matchID == other.matchID &&
            opponentName == other.opponentName &&
            statusLine == other.statusLine &&
            isLocalPlayersTurn == other.isLocalPlayersTurn &&
            isWaitingForOpponent == other.isWaitingForOpponent &&
            isPlayable == other.isPlayable &&
            isEnded == other.isEnded &&
            debugStatus == other.debugStatus &&
            localPlayerPhotoPNGData == other.localPlayerPhotoPNGData &&
            opponentPhotoPNGData == other.opponentPhotoPNGData &&
            lastTurnDate == other.lastTurnDate &&
            timeoutDate == other.timeoutDate &&
            source == other.source &&
            battleResultSummary == other.battleResultSummary &&
            notificationPhase == other.notificationPhase &&
            rankedDetails == other.rankedDetails &&
            randomCloudRole == other.randomCloudRole
    }

    /**
     * Reads each property through its getter, so sref-backed fields arrive as copies. The new
     * instance's init then copies them again through its setters. The copy starts with a null
     * supdate and a zero count.
     */
    override fun scopy(): MutableStruct =
        GameCenterTurnBasedBattleSummary(
            matchID,
            opponentName,
            statusLine,
            isLocalPlayersTurn,
            isWaitingForOpponent,
            isPlayable,
            isEnded,
            debugStatus,
            localPlayerPhotoPNGData,
            opponentPhotoPNGData,
            lastTurnDate,
            timeoutDate,
            source,
            battleResultSummary,
            notificationPhase,
            rankedDetails,
            randomCloudRole
        )

    companion object {
        // JvmStatic with JvmName makes this callable as a plain static method. It assigns through
        // the property setter, so sref and mutation tracking still apply. Despite the nullable
        // return type, it always returns Unit.
        @JvmStatic @JvmName("localPlayerPhotoPNGData")
        internal fun localPlayerPhotoPNGData(summary: GameCenterTurnBasedBattleSummary, data: Data?): Unit? {
            summary.localPlayerPhotoPNGData = data
            return Unit
        }

        // Same pattern for the opponent photo.
        @JvmStatic @JvmName("opponentPhotoPNGData")
        internal fun opponentPhotoPNGData(summary: GameCenterTurnBasedBattleSummary, data: Data?): Unit? {
            summary.opponentPhotoPNGData = data
            return Unit
        }

        // Same pattern for the last-turn date.
        @JvmStatic @JvmName("lastTurnDate")
        internal fun lastTurnDate(summary: GameCenterTurnBasedBattleSummary, date: Date?): Unit? {
            summary.lastTurnDate = date
            return Unit
        }

        // Same pattern for the timeout date.
        @JvmStatic @JvmName("timeoutDate")
        internal fun timeoutDate(summary: GameCenterTurnBasedBattleSummary, date: Date?): Unit? {
            summary.timeoutDate = date
            return Unit
        }

        // Same pattern for the ranked details.
        @JvmStatic @JvmName("rankedDetails")
        internal fun rankedDetails(summary: GameCenterTurnBasedBattleSummary, details: BattleRankedDetails?): Unit? {
            summary.rankedDetails = details
            return Unit
        }

        // Unlike isRankedBattle, this takes non-null details and defers entirely to
        // BattleRankedRules.supports for their rulesVersion.
        @JvmStatic @JvmName("isRankedBattleSupported")
        internal fun isRankedBattleSupported(details: BattleRankedDetails): Boolean = BattleRankedRules.supports(details.rulesVersion)
    }
}
