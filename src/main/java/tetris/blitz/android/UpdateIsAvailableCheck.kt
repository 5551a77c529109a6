/*
 * Fetches a JSON update manifest and reports whether its Android release is newer than the running
 * build. Each check along the way (URL, cancellation, HTTP status, body size, schema, build
 * numbers, version shape) throws the unavailable error instead of returning false. Callers can
 * therefore tell "no update" apart from "could not check".
 */
package tetris.blitz.android

import skip.foundation.HTTPURLResponse
import skip.foundation.JSONDecoder
import skip.foundation.URL
import skip.foundation.URLRequest
import skip.foundation.URLSession
import skip.lib.*

@kotlin.Throws()
internal suspend fun updateIsAvailable(): Boolean {
    // A URL string that cannot be parsed surfaces as the unavailable error.
    val url = (try {
        // The system property update.feed.url points the check at another feed (a local stand-in).
        URL(System.getProperty("update.feed.url") ?: "https://updates.example/updates.json")
    } catch (error: NullReturnException) {
        null
    }) ?: throw BlockBlitzOnlineVersionError.unavailable
    val request = URLRequest(url = url)
    request.timeoutInterval = 15.0
    // Bypasses the local cache so a stale manifest is never compared.
    request.cachePolicy = URLRequest.CachePolicy.reloadIgnoringLocalCacheData
    val (data, response) = URLSession.shared.data(for_ = request)
    if (Task.isCancelled) {
        throw BlockBlitzOnlineVersionError.unavailable
    }
    val http = response as? HTTPURLResponse
    // Bodies over 4096 bytes are rejected before decoding.
    if (http == null || http.statusCode != 200 || data.count > 4096) {
        throw BlockBlitzOnlineVersionError.unavailable
    }
    val manifest = JSONDecoder().decode(BlockBlitzUpdateManifest::class, from = data)
    if (manifest.schemaVersion != 1) {
        throw BlockBlitzOnlineVersionError.unavailable
    }
    val release = manifest.android.sref()
    val producer = MatchReplayGameplayBridge.currentProducer()
    // A non-numeric producer build becomes 0 here and is rejected.
    if (release.build <= 0 || (Int(producer.buildNumber)?.toInt() ?: 0) <= 0) {
        throw BlockBlitzOnlineVersionError.unavailable
    }
    // Both versions must consist of exactly three non-negative numeric components.
    for (value in arrayOf(release.version, producer.marketingVersion)) {
        val components = value.split(separator = ".")
        if (components.count != 3) {
            throw BlockBlitzOnlineVersionError.unavailable
        }
        for (component in components.sref()) {
            // A non-numeric part becomes -1, so "1.2.x" fails.
            if ((Int(String(component))?.toInt() ?: -1) < 0) {
                throw BlockBlitzOnlineVersionError.unavailable
            }
        }
    }
    return release.isNewer(producer.marketingVersion, producer.buildNumber)
}
