/*
 * Defines the errors a tournament menu launch can raise as a sealed Exception with three cases,
 * each giving user-facing text through errorDescription, while the companion builds the cases.
 */
package tetris.blitz.android

import skip.foundation.LocalizedError

sealed class TournamentMenuLaunchError: Exception(), LocalizedError {
    @Suppress("NAME_SHADOWING") class LaunchChangedCase: TournamentMenuLaunchError()

    @Suppress("NAME_SHADOWING") class UnavailableCase: TournamentMenuLaunchError()

    @Suppress("NAME_SHADOWING") class UpdateRequiredCase(val associated0: String): TournamentMenuLaunchError()

    /**
     * The update-required text comes from TournamentPlayerBuildAvailability.updateRequiredMessage
     * given the case's stored string, and the other two cases return fixed sentences.
     */
    override val errorDescription: String?
        get() = when (this) {
            is UnavailableCase -> "This tournament is not currently available to play."
            is LaunchChangedCase -> "The tournament selection changed before the attempt started."
            is UpdateRequiredCase -> TournamentPlayerBuildAvailability.updateRequiredMessage(this.associated0)
        }

    companion object {
        /**
         * Each read builds a new instance, so callers should match cases by type with is rather
         * than by identity.
         */
        val unavailable: TournamentMenuLaunchError
            get() = UnavailableCase()

        val launchChanged: TournamentMenuLaunchError
            get() = LaunchChangedCase()

        fun updateRequired(associated0: String): TournamentMenuLaunchError = UpdateRequiredCase(associated0)
    }
}
