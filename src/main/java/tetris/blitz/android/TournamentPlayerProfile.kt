/*
 * Holds a player's tournament profile (a provider-qualified ID, a display name, optional avatar
 * bytes and the provider) and writes it under fixed coding keys. normalized builds a profile from
 * raw provider input: it trims the ID, cleans and shortens the name, drops unusable avatars and
 * prefixes the ID with the provider's raw value. The plain constructor and the decoder store their
 * values as given. Equality and hashing compare all four fields, avatar bytes included.
 */
package tetris.blitz.android

import skip.foundation.CharacterSet
import skip.foundation.Data
import skip.foundation.replacingOccurrences
import skip.foundation.trimmingCharacters
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.RawRepresentable
import skip.lib.String
import skip.lib.isEmpty
import skip.lib.joined
import skip.lib.prefix
import skip.lib.split
import skip.lib.sref

class TournamentPlayerProfile: Codable {
    internal val playerID: String 
    internal val displayName: String 
    internal val avatarPNGData: Data? 
    internal val provider: TournamentIdentityProvider 

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        playerID("playerID"),
        displayName("displayName"),
        avatarPNGData("avatarPNGData"),
        provider("provider");
        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "avatarPNGData" -> CodingKeys.avatarPNGData
                    "provider" -> CodingKeys.provider
                    "displayName" -> CodingKeys.displayName
                    "playerID" -> CodingKeys.playerID
                    else -> null
                }
            }
        }
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        playerID= container.decode(String::class, forKey = CodingKeys.playerID)
        displayName= container.decode(String::class, forKey = CodingKeys.displayName)
        // The avatar is optional in both directions: an absent key decodes to null, and a null
        // avatar is left out when encoding.
        avatarPNGData= container.decodeIfPresent(Data::class, forKey = CodingKeys.avatarPNGData)
        provider = container.decode(TournamentIdentityProvider::class, forKey = CodingKeys.provider)
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(playerID, forKey = CodingKeys.playerID)
        container.encode(displayName, forKey = CodingKeys.displayName)
        container.encodeIfPresent(avatarPNGData, forKey = CodingKeys.avatarPNGData)
        container.encode(provider, forKey = CodingKeys.provider)
    }

    /**
     * Applies no trimming, length limit or avatar check, unlike normalized.
     */
    constructor(playerID: String, displayName: String, avatarPNGData: Data? = null, provider: TournamentIdentityProvider) {
        this.playerID = playerID
        this.displayName = displayName
        this.avatarPNGData = avatarPNGData.sref()
        this.provider = provider
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TournamentPlayerProfile) return false
        // Two profiles with the same ID but different names or avatar bytes are unequal.
        return this.playerID == (other as TournamentPlayerProfile).playerID && this.displayName == (other as TournamentPlayerProfile).displayName && this.avatarPNGData == (other as TournamentPlayerProfile).avatarPNGData && this.provider == (other as TournamentPlayerProfile).provider
    }

    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, playerID)
        result = Hasher.combine(result, displayName)
        result = Hasher.combine(result, avatarPNGData)
        result = Hasher.combine(result, provider)
        return result
    }

    companion object: DecodableCompanion<TournamentPlayerProfile> {
        internal val maximumDisplayNameLength = 32
        /**
         * 256 KiB, that is 262144 bytes. normalized drops a larger avatar instead of cutting it
         * down.
         */
        internal val maximumAvatarByteCount = 256 * 1024


        internal fun normalized(provider: TournamentIdentityProvider, providerID: String, displayName: String, avatarPNGData: Data?): TournamentPlayerProfile? {
            // An ID made only of whitespace trims to empty, and the whole profile is refused with
            // null. No other check is made here on the ID's length or characters.
            val normalizedID = providerID.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
            if (normalizedID.isEmpty) return null
            // Turn tabs and line breaks into spaces, then collapse runs of spaces into one
            val normalizedName = displayName.replacingOccurrences("\n", " ").replacingOccurrences("\r", " ").replacingOccurrences("\t", " ").split(" ").map({ it -> normalizeText(it) }).joined(" ")
            // A name left empty becomes "PLAYER". Otherwise only the first 32 characters are kept,
            // so a 40-character name loses its last 8.
            val shortName = String((if (normalizedName.isEmpty) "PLAYER" else normalizedName).prefix(Companion.maximumDisplayNameLength))
            // The bytes are not checked to be PNG. Only an empty or over-limit payload is
            // discarded, and the profile is still returned without an avatar.
            val avatar = if (avatarPNGData == null) null else if (avatarPNGData.isEmpty || avatarPNGData.count > Companion.maximumAvatarByteCount) null else avatarPNGData.sref()
            // The stored ID is the provider's raw value, a colon and the trimmed ID, so "  abc "
            // under a provider whose raw value is R becomes "R:abc".
            return TournamentPlayerProfile(playerID = "${provider.rawValue}:${normalizedID}", displayName = shortName, avatarPNGData = avatar, provider = provider)
        }

        override fun init(from: Decoder): TournamentPlayerProfile = TournamentPlayerProfile(from = from)

        /** A piece of the split name as a string of its own. */
        fun normalizeText(text: String): String = String(text)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
