/*
 * Lists the battle operations that can be queued, each serialized as its own case name. Each
 * operation answers three fixed questions: whether it needs a battle record name, a round
 * snapshot, or local reward delivery. Every when block has no else branch, so adding a case forces
 * each flag to be decided for it, because Kotlin requires when expressions over an enum to be
 * exhaustive.
 */
package tetris.blitz.android

import skip.lib.*

internal enum class CrossPlatformBattleOperationKind(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    submitOpening("submitOpening"),
    submitResponse("submitResponse"),
    release("release"),
    claimReward("claimReward"),
    submitRankedOpening("submitRankedOpening"),
    submitRankedResponse("submitRankedResponse"),
    claimRankedReward("claimRankedReward"),
    claimRankedMysteryBox("claimRankedMysteryBox"),
    sendRankedTaunt("sendRankedTaunt");

    // Only the two opening kinds return false; every other kind returns true.
    internal val requiresBattleRecordName: Boolean
        get() {
            return when (this) {
            CrossPlatformBattleOperationKind.submitOpening, CrossPlatformBattleOperationKind.submitRankedOpening -> false
            CrossPlatformBattleOperationKind.submitResponse, CrossPlatformBattleOperationKind.release, CrossPlatformBattleOperationKind.claimReward, CrossPlatformBattleOperationKind.submitRankedResponse, CrossPlatformBattleOperationKind.claimRankedReward, CrossPlatformBattleOperationKind.claimRankedMysteryBox, CrossPlatformBattleOperationKind.sendRankedTaunt -> true
            }
        }

    // True for exactly the four submit kinds, whether opening or response, ranked or not.
    // Releases, claims and taunts do not require a round snapshot.
    internal val requiresRoundSnapshot: Boolean
        get() {
            return when (this) {
            CrossPlatformBattleOperationKind.submitOpening, CrossPlatformBattleOperationKind.submitResponse, CrossPlatformBattleOperationKind.submitRankedOpening, CrossPlatformBattleOperationKind.submitRankedResponse -> true
            CrossPlatformBattleOperationKind.release, CrossPlatformBattleOperationKind.claimReward, CrossPlatformBattleOperationKind.claimRankedReward, CrossPlatformBattleOperationKind.claimRankedMysteryBox, CrossPlatformBattleOperationKind.sendRankedTaunt -> false
            }
        }

    // True only for claimReward, claimRankedReward and claimRankedMysteryBox. Because none of
    // these requires a round snapshot, no kind needs both a round snapshot and local reward
    // delivery.
    internal val requiresLocalRewardDelivery: Boolean
        get() {
            return when (this) {
            CrossPlatformBattleOperationKind.submitOpening, CrossPlatformBattleOperationKind.submitResponse, CrossPlatformBattleOperationKind.release, CrossPlatformBattleOperationKind.submitRankedOpening, CrossPlatformBattleOperationKind.submitRankedResponse, CrossPlatformBattleOperationKind.sendRankedTaunt -> false
            CrossPlatformBattleOperationKind.claimReward, CrossPlatformBattleOperationKind.claimRankedReward, CrossPlatformBattleOperationKind.claimRankedMysteryBox -> true
            }
        }

    // Writes the bare raw string, for example "sendRankedTaunt", as a single value rather than a
    // keyed object.
    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object: DecodableCompanion<CrossPlatformBattleOperationKind> {
        @Throws(ErrorException::class)
        override fun init(from: Decoder): CrossPlatformBattleOperationKind = CrossPlatformBattleOperationKind(from = from)

        /**
         * Matching is exact and case-sensitive, so "SubmitOpening" or any unlisted string returns
         * null.
         */
        fun init(rawValue: String): CrossPlatformBattleOperationKind? {
            return when (rawValue) {
                "submitOpening" -> CrossPlatformBattleOperationKind.submitOpening
                "submitResponse" -> CrossPlatformBattleOperationKind.submitResponse
                "release" -> CrossPlatformBattleOperationKind.release
                "claimReward" -> CrossPlatformBattleOperationKind.claimReward
                "submitRankedOpening" -> CrossPlatformBattleOperationKind.submitRankedOpening
                "submitRankedResponse" -> CrossPlatformBattleOperationKind.submitRankedResponse
                "claimRankedReward" -> CrossPlatformBattleOperationKind.claimRankedReward
                "claimRankedMysteryBox" -> CrossPlatformBattleOperationKind.claimRankedMysteryBox
                "sendRankedTaunt" -> CrossPlatformBattleOperationKind.sendRankedTaunt
                else -> null
            }
        }
    }
}
