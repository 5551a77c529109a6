package tetris.blitz.android

/** The CloudKit container the battle records belong to, as named in diagnostics. */
internal object RandomBattleCloudKitConfiguration {
    internal const val containerIdentifier = "iCloud.com.example.app"
}
