/*
 * Talks to the replay relay over HTTPS. It builds and checks relay URLs, maps HTTP failures to
 * MatchReplayRemoteError, and fetches the compatibility manifest that lists which simulation
 * revisions are playable. The manifest is cached in memoryCompatibilityCache and, when no relay
 * URL was passed to the constructor, also as JSON in UserDefaults under one key.
 * cachedCompatibilityRecord reads memory first and then UserDefaults, and saveCompatibilityCache
 * writes both. compatibilityManifest serves a cached record until it expires, then revalidates it
 * with If-None-Match, and the companion helpers are shared with the upload extension.
 */
package tetris.blitz.android

import kotlin.coroutines.cancellation.CancellationException
import skip.foundation.CharacterSet
import skip.foundation.Data
import skip.foundation.Date
import skip.foundation.HTTPURLResponse
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.StringEncoding
import skip.foundation.URL
import skip.foundation.URLComponents
import skip.foundation.URLRequest
import skip.foundation.URLResponse
import skip.foundation.URLSession
import skip.foundation.UserDefaults
import skip.foundation.components
import skip.foundation.data
import skip.foundation.replacingOccurrences
import skip.foundation.trimmingCharacters
import skip.lib.Decoder
import skip.lib.ErrorException
import skip.lib.MainActor
import skip.lib.NullReturnException
import skip.lib.Set
import skip.lib.String
import skip.lib.Tuple2
import skip.lib.arrayOf
import skip.lib.aserror
import skip.lib.count
import skip.lib.dropFirst
import skip.lib.hasPrefix
import skip.lib.lowercased
import skip.lib.sref

/**
 * Decodes a context from a single string value; when the raw-value factory returns null, an
 * ErrorException wrapping NullPointerException is thrown instead.
 */
internal fun MatchReplayRemoteContext(from: Decoder): MatchReplayRemoteContext {
    return MatchReplayRemoteContext(rawValue = from.singleValueContainer().decode(String::class))
        ?: throw ErrorException(NullPointerException())
}

/**
 * Nullable counterpart to the Decoder factory above, which turns a null result into a thrown
 * error.
 */
internal fun MatchReplayRemoteContext(rawValue: String): MatchReplayRemoteContext? {
    return MatchReplayRemoteContext.init(rawValue)
}

/**
 * A non-null configuredRelayURL replaces TournamentCloudKitWebConfiguration.relayURL and also
 * turns off the UserDefaults copy of the cache, so such an instance caches in memory only.
 */
internal class MatchReplayRemoteService(
    private val configuredRelayURL: String? = null,
) {
    // Struct values are copied on read and on write.
    private var memoryCompatibilityCache: MatchReplayCompatibilityCacheRecord? = null
        get() = field.sref({ applyCompatibilityCacheRecord(this, it) })
        set(newValue) {
            field = newValue.sref()
        }

    companion object {
        /** The write-back of [memoryCompatibilityCache]'s copy. */
        @JvmStatic
        fun applyCompatibilityCacheRecord(service: MatchReplayRemoteService, value: MatchReplayCompatibilityCacheRecord?): Unit? {
            service.memoryCompatibilityCache = value
            return Unit
        }

        internal val shared = MatchReplayRemoteService()

        /**
         * One key holds one record, so only one relay's manifest is stored; after a host change
         * isValidCompatibilityCache rejects the stored record.
         */
        private val compatibilityCacheDefaultsKey = "MatchReplayRemoteService.compatibilityCache.v1"

        internal fun currentTimeMilliseconds(): Long {
            // toLong truncates toward zero, e.g. 1.5 seconds becomes 1500.
            return Date.now.timeIntervalSince1970.times(1000.0).toLong()
        }

        /**
         * A record is usable only for the host it came from, only while its schema, container
         * format and manifest schema match the current constants, and only while its current
         * revision is still listed as playable with at most 256 entries per list. Expiry is
         * deliberately not checked here: callers compare expiresAtMilliseconds themselves, so an
         * expired record can still serve as a fallback.
         */
        private fun isValidCompatibilityCache(record: MatchReplayCompatibilityCacheRecord, relayHost: String): Boolean {
            return record.schemaVersion == MatchReplayCompatibilityCacheRecord.schemaVersion
                && record.relayHost == relayHost
                && record.containerFormatVersion == MatchReplayLimits.currentContainerFormatVersion
                && record.manifest.schemaVersion == MatchReplayCompatibilityManifest.currentSchemaVersion
                && record.manifest.currentSimulationRevision > 0
                && record.manifest.playableSimulationRevisions.contains(record.manifest.currentSimulationRevision)
                && record.manifest.playableSimulationRevisions.count <= 256
                && record.manifest.disabledSimulationRevisions.count <= 256
                && record.expiresAtMilliseconds > 0
        }

        /**
         * 404, 410 and 413 map without reading the body; 409 and 400 are refined by the JSON code
         * field. For example, 409 with incompatible_replay gives replayIncompatible, but 409 with
         * any other code falls through to service. An undecodable body leaves response null, so
         * only the status-only mappings can apply.
         */
        internal fun remoteError(statusCode: Int, data: Data): MatchReplayRemoteError {
            if (statusCode == 404) return MatchReplayRemoteError.replayUnavailable
            if (statusCode == 410) return MatchReplayRemoteError.replayExpired
            if (statusCode == 413) return MatchReplayRemoteError.replayTooLarge
            val response = try { JSONDecoder().decode(MatchReplayRemoteErrorResponse::class, from = data) } catch (e: Throwable) { null }
            if (statusCode == 409 && response?.code == "incompatible_replay") {
                return MatchReplayRemoteError.replayIncompatible
            }
            if (statusCode == 409 && response?.code == "replay_conflict") {
                return MatchReplayRemoteError.integrityFailure
            }
            if (statusCode == 400 && response?.code == "digest_mismatch") {
                return MatchReplayRemoteError.integrityFailure
            }
            // This comes after the coded cases so that a 400 with digest_mismatch stays
            // integrityFailure.
            if (statusCode == 400 || statusCode == 401 || statusCode == 415) {
                return MatchReplayRemoteError.invalidRequest
            }
            // Everything else, including 429 and 5xx, becomes service with the server's error text
            // or a fixed fallback text.
            val message = response?.error ?: "The replay service is temporarily unavailable."
            return MatchReplayRemoteError.service(message)
        }

        /**
         * Hashes operationID, sha256 and ownerIdentifier joined by '|', then encodes the 32 digest
         * bytes as URL-safe base64 without padding (43 characters). It returns null unless the hex
         * decodes to exactly 32 bytes.
         */
        internal fun tournamentUploadCapability(pending: MatchReplayPendingUpload): String? {
            val payload = "${pending.operationID}|${pending.reference.sha256}|${pending.ownerIdentifier}"
            val hex = MatchReplayDigest.sha256Hex(payload.data(StringEncoding.utf8) ?: Data())
            val bytes = MatchReplayRemoteContract.bytesFromLowercaseHex(hex)
            if (bytes == null || bytes.count != 32) return null
            return Data(bytes).base64EncodedString()
                .replacingOccurrences(of = "+", with = "-")
                .replacingOccurrences(of = "/", with = "_")
                .replacingOccurrences(of = "=", with = "")
        }

        /**
         * The ETag is sent back verbatim in If-None-Match, so empty values, values over 256
         * characters and values containing CR or LF become null.
         */
        private fun validETag(value: String?): String? {
            value ?: return null
            if (value.isEmpty() || value.count > 256 || value.contains("\n") || value.contains("\r")) return null
            return value
        }

        @Throws(MatchReplayRemoteError::class)
        internal fun validatedReplayURL(configuredURL: String, path: String): URL {
            val allowedReplayPaths = setOf(
                "/v1/replays",
                "/v1/replays/compatibility",
            )
            val isKnownReplayPath = allowedReplayPaths.contains(path)
            val isReplaySpecificPath = arrayOf("battle", "tournament").contains { kind -> matchesReplayPathPrefix(path, kind) }
            val normalizedURL = configuredURL.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
            if (!isKnownReplayPath && !isReplaySpecificPath) {
                throw MatchReplayRemoteError.invalidRelayURL
            }
            // The system property replay.relay.url points the replay service at another server (a local stand-in).
            System.getProperty("replay.relay.url")?.let { return URL(string = it.trimEnd('/') + path) }
            // A NullReturnException from URL parsing is treated the same as a null URL.
            val url: URL? = try { URL(string = normalizedURL) } catch (_: NullReturnException) { null }
            url ?: throw MatchReplayRemoteError.invalidRelayURL
            val components: URLComponents? = try { URLComponents(url, false) } catch (_: NullReturnException) { null }
            components ?: throw MatchReplayRemoteError.invalidRelayURL
            // Any '@' anywhere in the trimmed string counts as user info.
            val hasUserInfo = normalizedURL.contains("@")
            // An explicit port is rejected even when it is 443, because components.port is then
            // non-null.
            if (hasUserInfo || components.scheme?.lowercased() != "https" || components.port != null || components.query != null || components.fragment != null) {
                throw MatchReplayRemoteError.invalidRelayURL
            }
            val normalizedHost = components.host?.lowercased()
            val allowedHosts = setOf(
                "replays.example",
                "replays-staging.example",
            )
            if (normalizedHost == null || !allowedHosts.contains(normalizedHost)) {
                throw MatchReplayRemoteError.invalidRelayURL
            }
            // The base URL's own path is discarded; only the validated replay path is kept.
            components.path = path
            // Reject paths that change when percent-encoded.
            val encodedPathsMismatch = components.percentEncodedPath != path
            if (encodedPathsMismatch) {
                throw MatchReplayRemoteError.invalidRelayURL
            }
            val finalURL = components.url.sref()
            finalURL ?: throw MatchReplayRemoteError.invalidRelayURL
            return finalURL.sref()
        }

        /**
         * dropFirst removes exactly the prefix's character count, and the whole remainder must
         * pass isVersion4UUID, so any extra segment is judged as part of the UUID.
         */
        private fun matchesReplayPathPrefix(path: String, kind: String): Boolean {
            val prefix = "/v1/replays/${kind}/"
            if (!path.hasPrefix(prefix)) return false
            val suffix = path.dropFirst(prefix.count)
            return MatchReplayRemoteContract.isVersion4UUID(String(suffix))
        }

        /**
         * Takes the first usable max-age, case-insensitively, and caps it at
         * compatibilityCacheMaximumAgeMilliseconds rounded down to whole seconds. A missing
         * header, or one with no usable max-age, gives the default age. For example, "public,
         * max-age=600" yields 600000 if that is under the cap.
         */
        internal fun compatibilityCacheAgeMilliseconds(cacheControl: String?): Long {
            cacheControl ?: return MatchReplayRemoteContract.compatibilityCacheDefaultAgeMilliseconds
            val segments = cacheControl.lowercased().components(",")
            for (segment in segments) {
                val parts = segment.trimmingCharacters(CharacterSet.whitespacesAndNewlines).components("=")

                // Only the whole segment is trimmed, so "max-age = 60" splits into "max-age " and
                // " 60" and is skipped.
                if (parts.count != 2 || parts[0] != "max-age") {
                    continue
                }
                val ageSeconds = parts[1].toLongOrNull()
                if (ageSeconds == null || ageSeconds < 0) {
                    continue
                }
                val maximumSeconds = MatchReplayRemoteContract.compatibilityCacheMaximumAgeMilliseconds / 1000
                // max-age=0 yields 0, so the record expires at once and the next call refetches.
                return minOf(ageSeconds, maximumSeconds) * 1000
            }
            return MatchReplayRemoteContract.compatibilityCacheDefaultAgeMilliseconds
        }

        @Throws(MatchReplayRemoteError::class)
        internal fun decodeCompatibilityManifest(data: Data, fetchedAtMilliseconds: Long): MatchReplayCompatibilityManifest {
            val response = try { JSONDecoder().decode(MatchReplayCompatibilityResponse::class, from = data) } catch (e: Throwable) { null }
            response ?: throw MatchReplayRemoteError.invalidResponse
            val playableRevisions = response.playableSimulationRevisions
            val disabledRevisions = response.disabledSimulationRevisions
            val current = response.currentSimulationRevision
            val format = response.containerFormatVersion
            if (format != MatchReplayLimits.currentContainerFormatVersion
                || current <= 0
                || playableRevisions.isEmpty
                || playableRevisions.count > 256
                || disabledRevisions.count > 256
                || !MatchReplayRemoteContract.containsOnlyPositiveRevisions(playableRevisions)
                || !MatchReplayRemoteContract.containsOnlyPositiveRevisions(disabledRevisions)
                || Set(playableRevisions).count != playableRevisions.count
                || Set(disabledRevisions).count != disabledRevisions.count
                || playableRevisions != playableRevisions.sorted()
                || disabledRevisions != disabledRevisions.sorted()
                || !playableRevisions.contains(current)
            ) {
                throw MatchReplayRemoteError.invalidResponse
            }
            return MatchReplayCompatibilityManifest(
                currentSimulationRevision = current,
                playableSimulationRevisions = playableRevisions,
                disabledSimulationRevisions = disabledRevisions,
                fetchedAtMilliseconds = fetchedAtMilliseconds,
            )
        }

    }

    /**
     * Makes no request; a URL validation failure yields null, and an expired record is still
     * returned.
     */
    internal fun cachedCompatibilityManifest(): MatchReplayCompatibilityManifest? {
        val url = try { Companion.validatedReplayURL(relayURLString, "/v1/replays/compatibility") } catch (e: Throwable) { null }
        val relayHost = url?.host?.lowercased()
        relayHost ?: return null
        val cached = cachedCompatibilityRecord(relayHost)
        return cached?.manifest.sref()
    }

    /**
     * forceRefresh skips only the freshness check; the cached ETag is still sent, and failures can
     * still fall back to the cached manifest.
     */
    internal suspend fun compatibilityManifest(forceRefresh: Boolean = false): MatchReplayCompatibilityManifest {
        return MainActor.run {
            val url = Companion.validatedReplayURL(relayURLString, "/v1/replays/compatibility")
            val relayHost = url.host?.lowercased()
            relayHost ?: throw MatchReplayRemoteError.invalidRelayURL
            val now = Companion.currentTimeMilliseconds()
            val cached = cachedCompatibilityRecord(relayHost)
            // The comparison is strict, so a record expiring exactly now counts as stale.
            if (!forceRefresh && cached != null && cached.expiresAtMilliseconds > now) {
                return@run cached.manifest.sref()
            }
            val request = URLRequest(url = url)
            request.httpMethod = "GET"
            request.timeoutInterval = 15.0
            // Bypasses the URL cache so that freshness is decided only by this service's own
            // record and ETag.
            request.cachePolicy = URLRequest.CachePolicy.reloadIgnoringLocalAndRemoteCacheData
            val eTag = cached?.eTag
            if (eTag != null) {
                request.setValue(eTag, forHTTPHeaderField = "If-None-Match")
            }
            val tuple: Tuple2<Data, URLResponse> = try {
                URLSession.shared.data(request)
            } catch (error: Throwable) {
                // Transport errors are hidden whenever any cached record exists, even an expired
                // one.
                if (cached != null) {
                    return@run cached.manifest.sref()
                }
                throw error.aserror() as Throwable
            }
            val responseData: Data
            val urlResponse: URLResponse
            try {
                responseData = tuple.element0
                urlResponse = tuple.element1
            } catch (error: Throwable) {
                if (cached != null) {
                    return@run cached.manifest.sref()
                }
                throw error.aserror() as Throwable
            }
            val response: HTTPURLResponse? = urlResponse as? HTTPURLResponse
            if (response == null) {
                if (cached != null) {
                    return@run cached.manifest.sref()
                }
                throw MatchReplayRemoteError.invalidResponse
            }
            val ageMilliseconds = Companion.compatibilityCacheAgeMilliseconds(response.value(forHTTPHeaderField = "Cache-Control"))
            // A 304 keeps the cached manifest, including its fetchedAtMilliseconds, and renews
            // only the expiry and, when a valid one was sent, the ETag. A 304 with nothing cached
            // is invalidResponse.
            if (response.statusCode == 304) {
                if (cached == null) {
                    throw MatchReplayRemoteError.invalidResponse
                }
                val validatedETag = Companion.validETag(response.value(forHTTPHeaderField = "ETag"))
                val refreshed = MatchReplayCompatibilityCacheRecord(
                    relayHost = cached.relayHost,
                    containerFormatVersion = cached.containerFormatVersion,
                    manifest = cached.manifest,
                    eTag = validatedETag ?: cached.eTag,
                    expiresAtMilliseconds = now + ageMilliseconds,
                )
                saveCompatibilityCache(refreshed)
                return@run refreshed.manifest.sref()
            }
            if (response.statusCode !in 200..299) {
                // Only 429 and server errors fall back to the cache; statuses such as 400 or 404
                // throw even when a record is cached.
                if (cached != null && (response.statusCode == 429 || response.statusCode >= 500)) {
                    return@run cached.manifest.sref()
                }
                throw Companion.remoteError(response.statusCode, responseData)
            }
            // A manifest that fails validation throws here, before the cache is touched.
            val manifest = Companion.decodeCompatibilityManifest(responseData, now)
            val replacement = MatchReplayCompatibilityCacheRecord(
                relayHost = relayHost,
                containerFormatVersion = MatchReplayLimits.currentContainerFormatVersion,
                manifest = manifest,
                eTag = Companion.validETag(response.value(forHTTPHeaderField = "ETag")),
                expiresAtMilliseconds = now + ageMilliseconds,
            )
            saveCompatibilityCache(replacement)
            manifest.sref()
        }
    }

    /**
     * Mirrors saveCompatibilityCache: memory is always cleared, but the UserDefaults entry is
     * removed only when no relay URL was configured.
     */
    internal fun invalidateCompatibilityCache() {
        memoryCompatibilityCache = null
        if (configuredRelayURL != null) {
            return
        }
        UserDefaults.standard.removeObject(forKey = compatibilityCacheDefaultsKey)
    }

    internal suspend fun download(context: MatchReplayRemoteContext, replayID: String, capability: String?, expectedReference: MatchReplayRemoteReference?): Data {
        return MainActor.run {
            downloadReplayData(context, replayID, this, capability, expectedReference)
        }
    }

    internal suspend fun downloadTournament(replayID: String): Data {
        return MainActor.run {
            downloadTournamentReplay(replayID, this)
        }
    }

    /**
     * A persisted record is decoded only when the memory record is missing or invalid for
     * relayHost, and a valid decoded record is then promoted into memory.
     */
    private fun cachedCompatibilityRecord(relayHost: String): MatchReplayCompatibilityCacheRecord? {
        val memory = memoryCompatibilityCache.sref()
        val memoryRecord = memory
        if (memoryRecord != null && Companion.isValidCompatibilityCache(memoryRecord, relayHost)) {
            return memoryRecord.sref()
        }
        if (configuredRelayURL != null) return null
        val data = UserDefaults.standard.data(forKey = compatibilityCacheDefaultsKey)
        val storedData = data ?: return null
        // Corrupt stored JSON counts as no cache and is left in place.
        val decoded = try { JSONDecoder().decode(MatchReplayCompatibilityCacheRecord::class, from = storedData) } catch (e: Throwable) { null }
        val record = decoded ?: return null
        if (Companion.isValidCompatibilityCache(record, relayHost)) {
            memoryCompatibilityCache = record
            return record.sref()
        }
        return null
    }

    /**
     * Memory is updated even if JSON encoding fails; the persisted copy then stays as it was.
     */
    private fun saveCompatibilityCache(record: MatchReplayCompatibilityCacheRecord) {
        memoryCompatibilityCache = record
        if (configuredRelayURL != null) return
        val encoded = try { JSONEncoder().encode(record) } catch (e: Throwable) { null }
        val data = encoded ?: return
        UserDefaults.standard.set(data, forKey = compatibilityCacheDefaultsKey)
    }

    /**
     * Read on every access, so a change to TournamentCloudKitWebConfiguration.relayURL applies on
     * the next call.
     */
    internal val relayURLString: String
        get() {
            return configuredRelayURL ?: TournamentCloudKitWebConfiguration.relayURL
        }

    init {
        memoryCompatibilityCache = null
    }
}
