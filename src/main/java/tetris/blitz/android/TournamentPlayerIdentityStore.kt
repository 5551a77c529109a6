/*
 * Keeps this device's tournament player identity. It holds an installation profile built from a
 * persisted UUID, an optional Game Center or Play Games profile that replaces it, and a short
 * history of earlier player IDs. The constructor reads and repairs the three UserDefaults entries
 * and uses the cached profile only when it still renormalizes to a valid ID. Each identity switch
 * passes the outgoing ID to rememberPlayerIDs, which rebuilds the history through
 * boundedPlayerIDs, and then stores the profile as JSON. Observed wrappers let observers react to
 * changes of the profile and the history.
 */
package tetris.blitz.android

import skip.foundation.*
import skip.lib.*
import skip.lib.Array
import skip.model.*

class TournamentPlayerIdentityStore: Observable {
    // Only this class can assign the profile, so every change after construction goes through
    // updateProviderIdentity or useInstallationIdentity, which also update and persist the
    // history.
    internal var currentProfile: TournamentPlayerProfile
        get() = _currentProfile.wrappedValue
        private set(newValue) {
            _currentProfile.wrappedValue = newValue
        }
    internal var _currentProfile: Observed<TournamentPlayerProfile>
    // The getter passes applyRememberedPlayerIDs to sref as the write-back target for a mutated
    // copy.
    private var rememberedPlayerIDs: Array<String>
        get() = _rememberedPlayerIDs.wrappedValue.sref({ applyRememberedPlayerIDs(this, it) })
        set(newValue) {
            _rememberedPlayerIDs.wrappedValue = newValue.sref()
        }
    private var _rememberedPlayerIDs: Observed<Array<String>>

    private val defaults: UserDefaults

    constructor(defaults: UserDefaults) {
        this.defaults = defaults
        // Registered values apply only to keys never written. Empty Data does not decode as JSON,
        // so a fresh install starts with no cached profile and an empty history.
        this.defaults.register(defaults = dictionaryOf(Tuple2(TournamentPlayerIdentityStore.installationIDKey, ""), Tuple2(TournamentPlayerIdentityStore.cachedProfileKey, Data()), Tuple2(TournamentPlayerIdentityStore.playerIDHistoryKey, Data())))
        var installationID = this.defaults.string(forKey = TournamentPlayerIdentityStore.installationIDKey)?.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
        // A stored ID made only of whitespace counts as missing. A new lowercase UUID is generated
        // and saved at once, so the installation ID stays the same on later launches.
        if (installationID == null || installationID.isEmpty()) {
            installationID = UUID().uuidString.lowercased()
            this.defaults.set(installationID, forKey = TournamentPlayerIdentityStore.installationIDKey)
        }
        val installation = TournamentPlayerIdentityStore.makeInstallationProfile(installationID)
        var cached: TournamentPlayerProfile? = null
        this.defaults.data(forKey = TournamentPlayerIdentityStore.cachedProfileKey)?.let { data ->
            val value: TournamentPlayerProfile? = try {
                JSONDecoder().decode(TournamentPlayerProfile::class, from = data)
            } catch (_: Throwable) {
                null
            }
            // A cached profile that no longer renormalizes to a valid account ID becomes null, and
            // the installation profile is used instead.
            cached = value?.let { value -> TournamentPlayerIdentityStore.renormalized(value) }
        }
        var rememberedIDs: Array<String> = arrayOf()
        this.defaults.data(forKey = TournamentPlayerIdentityStore.playerIDHistoryKey)?.let { data ->
            val value: Array<String>? = try {
                JSONDecoder().decode(Array::class, elementType = String::class, from = data)
            } catch (_: Throwable) {
                null
            }
            // A history that cannot be decoded is treated as empty rather than failing
            // construction.
            rememberedIDs = value?.sref() ?: arrayOf<String>()
        }
        this._currentProfile = Observed(cached ?: installation)
        // This must follow the assignment of _currentProfile, because it reads
        // currentProfile.playerID. The trimmed list is written back right away, so the stored
        // history matches the bounded form.
        this._rememberedPlayerIDs = Observed(TournamentPlayerIdentityStore.boundedPlayerIDs(currentPlayerID = this.currentProfile.playerID, installationPlayerID = installation.playerID, candidates = rememberedIDs))
        this.persistRememberedPlayerIDs()
    }

    private constructor(): this(UserDefaults.standard)

    // If encoding fails, nothing is written and the previously stored profile stays in defaults.
    private fun persistCurrentProfile() {
        val data: Data = try {
            JSONEncoder().encode(this.currentProfile)
        } catch (_: Throwable) {
            null
        } ?: return
        this.defaults.set(data, forKey = TournamentPlayerIdentityStore.cachedProfileKey)
    }

    private fun persistRememberedPlayerIDs() {
        val data: Data = try {
            JSONEncoder().encode(this.rememberedPlayerIDs)
        } catch (_: Throwable) {
            null
        } ?: return
        this.defaults.set(data, forKey = TournamentPlayerIdentityStore.playerIDHistoryKey)
    }

    private fun rememberPlayerIDs(additionalPlayerIDs: Array<String>) {
        // New IDs are placed ahead of the existing history, so the most recently replaced ID comes
        // right after the current one. The oldest entries drop off once the cap is reached.
        this.rememberedPlayerIDs = TournamentPlayerIdentityStore.boundedPlayerIDs(currentPlayerID = this.currentProfile.playerID, installationPlayerID = this.durableInstallationPlayerID, candidates = additionalPlayerIDs + this.rememberedPlayerIDs)
        this.persistRememberedPlayerIDs()
    }

    // Recomputes the list with the installation ID read from defaults. The result starts with the
    // current ID and ends with the installation ID when the two differ.
    internal fun knownPlayerIDsCurrentFirst(): Array<String> {
        return TournamentPlayerIdentityStore.boundedPlayerIDs(currentPlayerID = this.currentProfile.playerID, installationPlayerID = this.durableInstallationPlayerID, candidates = this.rememberedPlayerIDs)
    }

    private fun updateProviderIdentity(provider: TournamentIdentityProvider,  providerID: String,  displayName: String,  avatarPNGData: Data?) {
        val normalizedIdentifier = "${provider.rawValue}:${providerID.trimmingCharacters(CharacterSet.whitespacesAndNewlines)}"
        // The old avatar carries over only when the same provider account signs in again without
        // new image data. A switch to another account never inherits the previous avatar.
        val inheritedAvatarPNGData = (if (this.currentProfile.playerID == normalizedIdentifier) this.currentProfile.avatarPNGData else null).sref()
        val updated = TournamentPlayerProfile.normalized(provider, providerID, displayName, avatarPNGData ?: inheritedAvatarPNGData)
        // An empty, malformed or otherwise invalid authentication result falls back to the installation identity.
        if (updated == null || !TournamentParticipantIdentity.isValidAccountPlayerID(updated.playerID)) {
            this.useInstallationIdentity()
            return
        }
        // The outgoing ID is captured before the profile is replaced, so it can go into the
        // history.
        val previousPlayerID = this.currentProfile.playerID
        this.currentProfile = updated
        this.rememberPlayerIDs(arrayOf(previousPlayerID))
        this.persistCurrentProfile()
    }

    internal fun updateGameCenterIdentity(providerID: String,  displayName: String,  avatarPNGData: Data?) {
        this.updateProviderIdentity(provider = TournamentIdentityProvider.gameCenter, providerID = providerID, displayName = displayName, avatarPNGData = avatarPNGData)
    }

    fun updatePlayGamesIdentity(providerID: String,  displayName: String,  avatarPNGBase64: String?) {
        // Invalid base64 produces nil, and the update then falls back to the inherited avatar as
        // if none had been sent.
        val avatarPNGData = avatarPNGBase64?.let { value -> Data(base64Encoded = value) }
        this.updateProviderIdentity(provider = TournamentIdentityProvider.playGames, providerID = providerID, displayName = displayName, avatarPNGData = avatarPNGData)
    }

    fun useInstallationIdentity() {
        // Reuses the stored installation ID and generates a new one only when the key has no
        // string.
        val installationID = this.defaults.string(forKey = TournamentPlayerIdentityStore.installationIDKey) ?: UUID().uuidString.lowercased()
        this.defaults.set(installationID, forKey = TournamentPlayerIdentityStore.installationIDKey)
        val previousPlayerID = this.currentProfile.playerID
        this.currentProfile = TournamentPlayerIdentityStore.makeInstallationProfile(installationID)
        this.rememberPlayerIDs(arrayOf(previousPlayerID))
        this.persistCurrentProfile()
    }

    // Reads defaults on every access instead of currentProfile, so it yields the installation ID
    // even while a provider identity is active.
    internal val durableInstallationPlayerID: String
        get() {
            val installationID = this.defaults.string(forKey = TournamentPlayerIdentityStore.installationIDKey) ?: ""
            return TournamentPlayerIdentityStore.makeInstallationProfile(installationID).playerID
        }

    companion object {
        @JvmStatic @JvmName("applyRememberedPlayerIDs")
        internal fun applyRememberedPlayerIDs(owner: TournamentPlayerIdentityStore, value: Array<String>): Unit? {
            owner.rememberedPlayerIDs = value
            return Unit
        }

        private val installationIDKey: String = "TournamentInstallationID-v1"
        private val cachedProfileKey: String = "TournamentPlayerProfile-v1"
        private val playerIDHistoryKey: String = "TournamentPlayerIDHistory-v1"
        /**
         * The cap of 8 counts the current ID and the installation ID as well as the older IDs.
         */
        internal val maximumRememberedPlayerIDCount: Int = 8

        /**
         * The shared instance uses the private constructor and therefore UserDefaults.standard.
         */
        val shared: TournamentPlayerIdentityStore = TournamentPlayerIdentityStore()

        // Puts the current ID first and keeps a slot for the installation ID at the end.
        internal fun boundedPlayerIDs(currentPlayerID: String,  installationPlayerID: String,  candidates: Array<String>): Array<String> {
            val current = currentPlayerID.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
            val installation = installationPlayerID.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
            var result: Array<String> = arrayOf()
            fun appendUnique(identifier: String) {
                val cleaned = identifier.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
                if (TournamentParticipantIdentity.isValidAccountPlayerID(cleaned) && !result.contains(cleaned)) {
                    result.append(cleaned)
                }
            }
            appendUnique(current)
            // Example: current "p:A" and a different installation ID reserve 1 slot, so at most 7
            // IDs come before the installation ID. With 10 valid candidates, the loop stops at 7
            // and the installation ID makes 8.
            val reservedInstallationSlots = if (installation.isNotEmpty() && installation != current) 1 else 0
            val maximumPriorIdentityCount = TournamentPlayerIdentityStore.maximumRememberedPlayerIDCount - reservedInstallationSlots
            for (candidate in candidates) {
                // The check runs before appending, so the loop never takes more than
                // maximumPriorIdentityCount entries.
                if (result.count >= maximumPriorIdentityCount) break
                // Skipping the installation ID here keeps it in the reserved last position instead
                // of letting it take a slot among the older IDs.
                if (candidate.trimmingCharacters(CharacterSet.whitespacesAndNewlines) == installation) continue
                appendUnique(candidate)
            }
            appendUnique(installation)
            // The prefix caps the output at maximumRememberedPlayerIDCount whatever appendUnique
            // accepted.
            return Array(result.prefix(TournamentPlayerIdentityStore.maximumRememberedPlayerIDCount))
        }

        private fun makeInstallationProfile(installationID: String): TournamentPlayerProfile {
            // Example: "ab12-cd34" loses its hyphens to become "ab12cd34", the last four
            // characters give "CD34", and the name is "PLAYER CD34". An empty ID gives plain
            // "PLAYER".
            val suffix = String(installationID.replacingOccurrences(of = "-", with = "").suffix(4)).uppercased()
            val fallbackName = if (suffix.isEmpty()) "PLAYER" else "PLAYER ${suffix}"
            return TournamentPlayerProfile.normalized(TournamentIdentityProvider.installation, installationID, fallbackName, null)
                ?: TournamentPlayerProfile("installation:local", "PLAYER", null, TournamentIdentityProvider.installation)
        }

        private fun renormalized(cached: TournamentPlayerProfile): TournamentPlayerProfile? {
            val prefix = "${cached.provider.rawValue}:"
            // Strips the stored provider prefix so that normalized can rebuild the ID. For
            // example, "p:abc" with prefix "p:" yields "abc". An ID without the prefix is passed
            // unchanged.
            val identifier = if (cached.playerID.hasPrefix(prefix)) String(cached.playerID.dropFirst(prefix.count)) else cached.playerID
            val normalized = TournamentPlayerProfile.normalized(cached.provider, identifier, cached.displayName, cached.avatarPNGData)
            if (normalized == null || !TournamentParticipantIdentity.isValidAccountPlayerID(normalized.playerID)) return null
            return normalized
        }
    }
}
