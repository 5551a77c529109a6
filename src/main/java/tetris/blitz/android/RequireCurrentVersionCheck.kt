/*
 * Throws the update-required error whenever a newer release is published.
 */
package tetris.blitz.android

@kotlin.Throws()
internal suspend fun requireCurrentVersion() {
    if (updateIsAvailable()) {
        throw BlockBlitzOnlineVersionError.updateRequired
    }
}
