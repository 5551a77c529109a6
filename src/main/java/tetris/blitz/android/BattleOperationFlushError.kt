/*
 * Defines the failures a battle operation flush can raise, as a sealed exception that also
 * implements LocalizedError so callers get readable messages. Each case is a stateless subclass
 * whose equality depends only on its type, and whose hashCode is a fixed per-case constant, so any
 * two instances of the same case compare equal. The companion getters build a new instance on
 * every access, which is harmless because identity never matters. errorDescription supplies the
 * user-facing sentence for each case.
 */
package tetris.blitz.android

import skip.foundation.LocalizedError
import skip.lib.Error

sealed class BattleOperationFlushError: Exception(), LocalizedError {
    class MissingIdentitySnapshotCase: BattleOperationFlushError() {
        override fun equals(other: Any?): Boolean {
            return other is MissingIdentitySnapshotCase
        }
        override fun hashCode(): Int {
            return 1967507800
        }
    }
    class MissingBattleRecordNameCase: BattleOperationFlushError() {
        override fun equals(other: Any?): Boolean {
            return other is MissingBattleRecordNameCase
        }
        override fun hashCode(): Int {
            return -448166646
        }
    }
    class InvalidRoundSnapshotCase: BattleOperationFlushError() {
        override fun equals(other: Any?): Boolean {
            return other is InvalidRoundSnapshotCase
        }
        override fun hashCode(): Int {
            return 573055659
        }
    }

    override val errorDescription: kotlin.String?
        get() {
            // The getter has no return after this when, so a new subclass without a branch here
            // would fail to compile.
            when (this) {
                is MissingIdentitySnapshotCase -> return "The saved Battle is missing its player identity."
                is MissingBattleRecordNameCase -> return "The saved Battle is missing its server identity."
                is InvalidRoundSnapshotCase -> return "The saved Battle result is invalid."
            }
        }

    /**
     * Only errorDescription carries custom text; these remaining members return whatever
     * LocalizedError itself defines.
     */
    override val failureReason: kotlin.String?
        get() = super<LocalizedError>.failureReason

    override val helpAnchor: kotlin.String?
        get() = super<LocalizedError>.helpAnchor

    override val localizedDescription: String
        get() = super<LocalizedError>.localizedDescription

    override val recoverySuggestion: kotlin.String?
        get() = super<LocalizedError>.recoverySuggestion

    companion object {

        val missingIdentitySnapshot: BattleOperationFlushError get() = MissingIdentitySnapshotCase()
        val missingBattleRecordName: BattleOperationFlushError get() = MissingBattleRecordNameCase()
        val invalidRoundSnapshot: BattleOperationFlushError get() = InvalidRoundSnapshotCase()
    }
}
