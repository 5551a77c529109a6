/*
 * Defines the errors the catalog fetch can throw, as a sealed exception hierarchy with one
 * subclass per case, two of which carry a detail string. Each case supplies a user-facing
 * description through LocalizedError.
 */
package tetris.blitz.android

import skip.foundation.LocalizedError

sealed class TournamentCatalogError: Exception(), LocalizedError {
    class InvalidWebServiceURLCase: TournamentCatalogError()
    class MissingWebAPITokenCase: TournamentCatalogError()
    class WebServiceCase(val associated0: String): TournamentCatalogError()
    class NoReadableRecordsCase: TournamentCatalogError()
    class InvalidRecordCase(val associated0: String): TournamentCatalogError()

    /**
     * The web-service and invalid-record cases append their detail string to a fixed sentence.
     */
    override val errorDescription: String?
        get() = when (this) {
            is MissingWebAPITokenCase -> "Android tournament access has not been configured yet."

            is InvalidWebServiceURLCase -> "The Android CloudKit catalog URL is invalid."

            is WebServiceCase -> "CloudKit could not load tournaments: ${this.associated0}"

            is NoReadableRecordsCase -> "CloudKit returned tournament records, but none could be read by this version of Blitz."

            is InvalidRecordCase -> "A hosted tournament is invalid: ${this.associated0}"
        }

    /**
     * Each property access builds a new instance, so cases should be matched by type, not by
     * identity.
     */
    companion object {
        val invalidWebServiceURL: TournamentCatalogError
            get() = InvalidWebServiceURLCase()
        val missingWebAPIToken: TournamentCatalogError
            get() = MissingWebAPITokenCase()
        fun webService(associated0: String): TournamentCatalogError = WebServiceCase(associated0)
        val noReadableRecords: TournamentCatalogError
            get() = NoReadableRecordsCase()
        fun invalidRecord(associated0: String): TournamentCatalogError = InvalidRecordCase(associated0)
    }
}
