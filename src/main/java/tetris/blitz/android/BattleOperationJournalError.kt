/*
 * Models the Battle operation journal's failures as a sealed exception hierarchy with one nested
 * class per case. Each case maps to a user-facing message through LocalizedError's
 * errorDescription. Callers create cases through the companion factories, so a case reads like an
 * enum member with optional data. Equality goes by case and associated value, so two separately
 * created errors with the same case and value compare equal.
 */
package tetris.blitz.android

import skip.foundation.LocalizedError

sealed class BattleOperationJournalError: Exception, LocalizedError {

    /**
     * Subclasses call this no-argument constructor, so Exception gets no message; the text comes
     * only from errorDescription.
     */
    constructor()

    /**
     * Only UnsupportedSchemaVersionCase puts its value into the text, e.g.
     * unsupportedSchemaVersion(3) reads "Battle queue data uses unsupported version 3."; the slot
     * and identity values stay on the instance and are left out of the message.
     */
    override val errorDescription: String?
        get() = when (this) {
        is UnsupportedSchemaVersionCase -> "Battle queue data uses unsupported version ${associated0}."
        is InvalidSaveSlotCase -> "The Battle operation belongs to an invalid save slot."
        is InvalidParticipantIdentityCase -> "The Battle operation has an invalid player identity."
        is InvalidOperationIDCase -> "The Battle operation has an invalid request identity."
        is InvalidOperationPayloadCase -> "The Battle operation is incomplete."
        is OperationIDConflictCase -> "A different Battle operation already uses this request identity."
        is OperationNotFoundCase -> "The queued Battle operation could not be found."
        is CorruptedArchiveCase -> "The local Battle queue could not be validated."
        }

    /**
     * Holds the rejected schema version; two instances are equal only when their version numbers
     * match.
     */
    class UnsupportedSchemaVersionCase(val associated0: Int): BattleOperationJournalError() {
        override fun equals(other: Any?): Boolean {
            if (other !is UnsupportedSchemaVersionCase) return false
            return associated0 == other.associated0
        }
    }
    class InvalidSaveSlotCase(val associated0: Int): BattleOperationJournalError() {
        override fun equals(other: Any?): Boolean {
            if (other !is InvalidSaveSlotCase) return false
            return associated0 == other.associated0
        }
    }
    /**
     * Carries no data, so equality is only a type check and any two instances are equal.
     */
    class InvalidParticipantIdentityCase: BattleOperationJournalError() {
        override fun equals(other: Any?): Boolean = other is InvalidParticipantIdentityCase
    }
    class InvalidOperationIDCase: BattleOperationJournalError() {
        override fun equals(other: Any?): Boolean = other is InvalidOperationIDCase
    }
    class InvalidOperationPayloadCase: BattleOperationJournalError() {
        override fun equals(other: Any?): Boolean = other is InvalidOperationPayloadCase
    }
    /**
     * Holds the request identity that a different operation already uses.
     */
    class OperationIDConflictCase(val associated0: String): BattleOperationJournalError() {
        override fun equals(other: Any?): Boolean {
            if (other !is OperationIDConflictCase) return false
            return associated0 == other.associated0
        }
    }
    /**
     * Holds the identity of the operation that the lookup did not find.
     */
    class OperationNotFoundCase(val associated0: String): BattleOperationJournalError() {
        override fun equals(other: Any?): Boolean {
            if (other !is OperationNotFoundCase) return false
            return associated0 == other.associated0
        }
    }
    class CorruptedArchiveCase: BattleOperationJournalError() {
        override fun equals(other: Any?): Boolean = other is CorruptedArchiveCase
    }

    /**
     * The parameterless cases are getters, so each read builds a new instance, which still equals
     * every other instance of that case through the type-check equals.
     */
    companion object {
        fun unsupportedSchemaVersion(associated0: Int): BattleOperationJournalError = UnsupportedSchemaVersionCase(associated0)
        fun invalidSaveSlot(associated0: Int): BattleOperationJournalError = InvalidSaveSlotCase(associated0)
        val invalidParticipantIdentity: BattleOperationJournalError
            get() = InvalidParticipantIdentityCase()
        val invalidOperationID: BattleOperationJournalError
            get() = InvalidOperationIDCase()
        val invalidOperationPayload: BattleOperationJournalError
            get() = InvalidOperationPayloadCase()
        fun operationIDConflict(associated0: String): BattleOperationJournalError = OperationIDConflictCase(associated0)
        fun operationNotFound(associated0: String): BattleOperationJournalError = OperationNotFoundCase(associated0)
        val corruptedArchive: BattleOperationJournalError
            get() = CorruptedArchiveCase()
    }
}
