package tetris.blitz.android

/** CloudKit Web Services settings for the tournament, battle and replay services; set once by the app delegate. */
internal class TournamentCloudKitWebConfiguration {
    companion object {
        internal var apiToken: String = ""
            private set
        internal var environment: String = "development"
            private set
        internal val containerIdentifier: String = "iCloud.com.example.app"
        internal var relayURL: String = ""
            private set

        /** CloudKit Web Services' address; the system property tournament.cloudkit.baseURL points the services elsewhere. */
        internal val webServicesBaseURL: String
            get() = System.getProperty("tournament.cloudkit.baseURL") ?: "https://api.apple-cloudkit.com"

        internal fun configure(apiToken: String, environment: String, relayURL: String) {
            this.apiToken = apiToken.trim()
            this.environment = environment.trim()
            this.relayURL = relayURL.trim()
        }
    }
}
