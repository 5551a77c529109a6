package tetris.blitz.android

/** The CloudKit settings the tournament poll worker reads. */
internal object TournamentCloudKitConfig {
    val apiToken: String
        get() = TournamentCloudKitWebConfiguration.apiToken

    /** Any value other than exactly "production" selects the development environment. */
    val environment: String
        get() = if (TournamentCloudKitWebConfiguration.environment == "production") "production" else "development"

    fun isConfigured(): Boolean = apiToken.isNotBlank()
}
