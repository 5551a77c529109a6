/*
 * Holds one immutable row of a tournament leaderboard: the player's rank, identity, score,
 * attempts, items used and an optional replay link. The id is not stored. It is derived from
 * playerID and saveSlot through TournamentParticipantIdentity, so two rows for the same account
 * and slot share an id even when their other fields differ. Equality, by contrast, compares every
 * stored field.
 */
package tetris.blitz.android

import skip.foundation.Data
import skip.foundation.Date
import skip.lib.Array
import skip.lib.Identifiable
import skip.lib.sref

class TournamentLeaderboardEntry: Identifiable<String> {
    internal val rank: Int
    internal val playerID: String
    /**
     * Together with playerID, this separates participants under one account, and it feeds
     * participant and therefore id.
     */
    internal val saveSlot: Int
    internal val identityProvider: TournamentIdentityProvider
    internal val displayName: String
    internal val avatarPNGData: Data?
    internal val objectiveScore: Long
    internal val attemptCount: Int
    internal val usedPowerups: Array<TournamentPowerup>
    internal val usedFinisher: TournamentFinisher?
    internal val replayID: String?
    internal val replayExpiresAt: Date?
    internal val isLocalPlayer: Boolean

    /**
     * The avatar, finisher and replay fields default to null, so a row without a replay needs only
     * the required values.
     */
    constructor(rank: Int, playerID: String, saveSlot: Int, identityProvider: TournamentIdentityProvider, displayName: String, avatarPNGData: Data? = null, objectiveScore: Long, attemptCount: Int, usedPowerups: Array<TournamentPowerup>, usedFinisher: TournamentFinisher? = null, replayID: String? = null, replayExpiresAt: Date? = null, isLocalPlayer: Boolean) {
        this.rank = rank
        this.playerID = playerID
        this.saveSlot = saveSlot
        this.identityProvider = identityProvider
        this.displayName = displayName
        this.avatarPNGData = avatarPNGData.sref()
        this.objectiveScore = objectiveScore
        this.attemptCount = attemptCount
        this.usedPowerups = usedPowerups.sref()
        this.usedFinisher = usedFinisher
        this.replayID = replayID
        this.replayExpiresAt = replayExpiresAt.sref()
        this.isLocalPlayer = isLocalPlayer
    }

    override val id: String
        get() {
            return participant.participantID
        }

    /**
     * A new identity value is built on every read from playerID and saveSlot; nothing is cached.
     */
    internal val participant: TournamentParticipantIdentity
        get() {
            return TournamentParticipantIdentity(accountPlayerID = playerID, saveSlot = saveSlot)
        }

    /**
     * Compares all thirteen stored fields, so rows with the same id but, for example, a different
     * rank or objectiveScore are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TournamentLeaderboardEntry) {
            return false
        }
        return rank == other.rank && playerID == other.playerID && saveSlot == other.saveSlot
            && identityProvider == other.identityProvider && displayName == other.displayName
            && avatarPNGData == other.avatarPNGData && objectiveScore == other.objectiveScore
            && attemptCount == other.attemptCount && usedPowerups == other.usedPowerups
            && usedFinisher == other.usedFinisher && replayID == other.replayID
            && replayExpiresAt == other.replayExpiresAt
            && isLocalPlayer == other.isLocalPlayer
    }
}
