package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Int
import skip.lib.RawRepresentable
import skip.lib.sref

/**
 * The outcome of a finished battle seen from the local player's side: both names, scores,
 * multipliers, loadouts, finishers and replay references. Stored in the battle history.
 */
internal class GameCenterBattleResultSummary: Codable {
    internal val localPlayerName: String
    internal val opponentName: String
    internal val opponentProviderPlayerID: String?
    internal val opponentGamePlayerID: String?
    internal val localScore: Long
    internal val opponentScore: Long
    internal val localFinalMultiplier: Double
    internal val opponentFinalMultiplier: Double
    internal val localPowerups: Array<PowerupType>
    internal val opponentPowerups: Array<PowerupType>
    internal val localFinisher: FinisherType?
    internal val opponentFinisher: FinisherType?
    internal val localReplayReference: MatchReplayRemoteReference?
    internal val opponentReplayReference: MatchReplayRemoteReference?

    constructor(localPlayerName: String, opponentName: String, opponentProviderPlayerID: String?, opponentGamePlayerID: String?, localScore: Long, opponentScore: Long, localFinalMultiplier: Double, opponentFinalMultiplier: Double, localPowerups: Array<PowerupType>, opponentPowerups: Array<PowerupType>, localFinisher: FinisherType?, opponentFinisher: FinisherType?, localReplayReference: MatchReplayRemoteReference?, opponentReplayReference: MatchReplayRemoteReference?) {
        this.localPlayerName = localPlayerName
        this.opponentName = opponentName
        this.opponentProviderPlayerID = opponentProviderPlayerID
        this.opponentGamePlayerID = opponentGamePlayerID
        this.localScore = localScore
        this.opponentScore = opponentScore
        this.localFinalMultiplier = localFinalMultiplier
        this.opponentFinalMultiplier = opponentFinalMultiplier
        this.localPowerups = localPowerups.sref()
        this.opponentPowerups = opponentPowerups.sref()
        this.localFinisher = localFinisher
        this.opponentFinisher = opponentFinisher
        this.localReplayReference = localReplayReference
        this.opponentReplayReference = opponentReplayReference
    }

    /** The identifier a rematch invitation goes to: the provider's ID first, else the game's, else empty. */
    internal val opponentPlayerID: String
        get() = opponentProviderPlayerID ?: opponentGamePlayerID ?: ""

    internal val isTie: Boolean
        get() = localScore == opponentScore

    internal val didLocalPlayerWin: Boolean
        get() = localScore > opponentScore

    /** The direct win coins this battle pays the local player for its source, or null after a loss or tie. */
    internal fun localBattleWinCoinReward(source: GameCenterBattleLaunchSource): Int? {
        if (!didLocalPlayerWin) return null
        return BattleV260Economy.directWinCoinPayouts.first(where = { it.element0 == source })?.let { Int(it.element1) }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is GameCenterBattleResultSummary) return false
        return localPlayerName == other.localPlayerName && opponentName == other.opponentName && opponentProviderPlayerID == other.opponentProviderPlayerID && opponentGamePlayerID == other.opponentGamePlayerID && localScore == other.localScore && opponentScore == other.opponentScore && localFinalMultiplier == other.localFinalMultiplier && opponentFinalMultiplier == other.opponentFinalMultiplier && localPowerups == other.localPowerups && opponentPowerups == other.opponentPowerups && localFinisher == other.localFinisher && opponentFinisher == other.opponentFinisher && localReplayReference == other.localReplayReference && opponentReplayReference == other.opponentReplayReference
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(localPlayerName, forKey = CodingKeys.localPlayerName)
        container.encode(opponentName, forKey = CodingKeys.opponentName)
        container.encodeIfPresent(opponentProviderPlayerID, forKey = CodingKeys.opponentProviderPlayerID)
        container.encodeIfPresent(opponentGamePlayerID, forKey = CodingKeys.opponentGamePlayerID)
        container.encode(localScore, forKey = CodingKeys.localScore)
        container.encode(opponentScore, forKey = CodingKeys.opponentScore)
        container.encode(localFinalMultiplier, forKey = CodingKeys.localFinalMultiplier)
        container.encode(opponentFinalMultiplier, forKey = CodingKeys.opponentFinalMultiplier)
        container.encode(localPowerups, forKey = CodingKeys.localPowerups)
        container.encode(opponentPowerups, forKey = CodingKeys.opponentPowerups)
        container.encodeIfPresent(localFinisher, forKey = CodingKeys.localFinisher)
        container.encodeIfPresent(opponentFinisher, forKey = CodingKeys.opponentFinisher)
        container.encodeIfPresent(localReplayReference, forKey = CodingKeys.localReplayReference)
        container.encodeIfPresent(opponentReplayReference, forKey = CodingKeys.opponentReplayReference)
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        localPlayerName = container.decode(String::class, forKey = CodingKeys.localPlayerName)
        opponentName = container.decode(String::class, forKey = CodingKeys.opponentName)
        opponentProviderPlayerID = container.decodeIfPresent(String::class, forKey = CodingKeys.opponentProviderPlayerID)
        opponentGamePlayerID = container.decodeIfPresent(String::class, forKey = CodingKeys.opponentGamePlayerID)
        localScore = container.decode(Long::class, forKey = CodingKeys.localScore)
        opponentScore = container.decode(Long::class, forKey = CodingKeys.opponentScore)
        localFinalMultiplier = container.decode(Double::class, forKey = CodingKeys.localFinalMultiplier)
        opponentFinalMultiplier = container.decode(Double::class, forKey = CodingKeys.opponentFinalMultiplier)
        localPowerups = container.decode(Array::class, elementType = PowerupType::class, forKey = CodingKeys.localPowerups)
        opponentPowerups = container.decode(Array::class, elementType = PowerupType::class, forKey = CodingKeys.opponentPowerups)
        localFinisher = container.decodeIfPresent(FinisherType::class, forKey = CodingKeys.localFinisher)
        opponentFinisher = container.decodeIfPresent(FinisherType::class, forKey = CodingKeys.opponentFinisher)
        localReplayReference = container.decodeIfPresent(MatchReplayRemoteReference::class, forKey = CodingKeys.localReplayReference)
        opponentReplayReference = container.decodeIfPresent(MatchReplayRemoteReference::class, forKey = CodingKeys.opponentReplayReference)
    }

    enum class CodingKeys(override val rawValue: String): CodingKey, RawRepresentable<String> {
        localPlayerName("localPlayerName"),
        opponentName("opponentName"),
        opponentProviderPlayerID("opponentProviderPlayerID"),
        opponentGamePlayerID("opponentGamePlayerID"),
        localScore("localScore"),
        opponentScore("opponentScore"),
        localFinalMultiplier("localFinalMultiplier"),
        opponentFinalMultiplier("opponentFinalMultiplier"),
        localPowerups("localPowerups"),
        opponentPowerups("opponentPowerups"),
        localFinisher("localFinisher"),
        opponentFinisher("opponentFinisher"),
        localReplayReference("localReplayReference"),
        opponentReplayReference("opponentReplayReference");
    }

    companion object: DecodableCompanion<GameCenterBattleResultSummary> {
        override fun init(from: Decoder): GameCenterBattleResultSummary = GameCenterBattleResultSummary(from = from)
    }
}
