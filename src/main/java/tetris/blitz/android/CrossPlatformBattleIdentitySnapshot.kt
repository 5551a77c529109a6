/*
 * Holds a player's account ID, display name and optional PNG photo, and serializes them through
 * Codable under three fixed keys. The memberwise constructor normalizes the name and drops an
 * unacceptable photo. Decoding stores the fields exactly as read, so hasValidContract re-checks
 * the same rules afterward. The companion supplies the shared limits, the normalization routine
 * and a fallback snapshot built on the legacy name.
 */
package tetris.blitz.android

import skip.lib.*
import skip.foundation.*

internal class CrossPlatformBattleIdentitySnapshot: Codable {
    internal val accountPlayerID: String
    internal val displayName: String
    internal val photoPNGData: Data?

    constructor(accountPlayerID: String, displayName: String, photoPNGData: Data?) {
        this.accountPlayerID = accountPlayerID
        this.displayName = normalizedDisplayName(displayName)
        // A photo is kept only when it is present, non-empty and at most 256 * 1024 = 262,144
        // bytes. A 262,145-byte photo, like an empty one, is stored as null rather than rejected.
        if (photoPNGData != null && !photoPNGData.isEmpty && photoPNGData.count <= maximumPhotoByteCount) {
            this.photoPNGData = photoPNGData.sref()
        } else {
            this.photoPNGData = null
        }
    }

    // True only when the ID has non-whitespace content, the name is already in normalized form
    // within the byte limit, and the photo passes the dispatched predicate. These checks matter
    // for decoded instances, which never went through normalization.
    internal val hasValidContract: Boolean
        get() {
            if (accountPlayerID.trimmingCharacters(CharacterSet.whitespacesAndNewlines).isEmpty) {
                return false
            }
            // A decoded empty name fails here, because normalizing it yields the legacy name,
            // which differs from the stored value.
            if (displayName != normalizedDisplayName(displayName)) {
                return false
            }
            if (utf8ByteCount(displayName) > maximumDisplayNameUTF8ByteCount) {
                return false
            }
            val photoData = photoPNGData
            // A nil photo makes the let-chain yield nil, and nil compares unequal to false, so
            // having no photo counts as valid. Only a false result from the predicate rejects.
            return (photoData?.let(BlitzStaticDispatchFunction(11) as (Data) -> Boolean)) != false
        }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        accountPlayerID("accountPlayerID"),
        displayName("displayName"),
        photoPNGData("photoPNGData");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "accountPlayerID" -> CodingKeys.accountPlayerID
                    "displayName" -> CodingKeys.displayName
                    "photoPNGData" -> CodingKeys.photoPNGData
                    else -> null
                }
            }
        }
    }

    // Reads the fields as stored, without normalizing the name or filtering the photo. A missing
    // photoPNGData key decodes as null, while a missing ID or name makes decode throw.
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        accountPlayerID = container.decode(String::class, forKey = CodingKeys.accountPlayerID)
        displayName = container.decode(String::class, forKey = CodingKeys.displayName)
        photoPNGData = container.decodeIfPresent(Data::class, forKey = CodingKeys.photoPNGData)
    }

    // encodeIfPresent leaves out the photo key entirely when the photo is null, which matches
    // decodeIfPresent on the read side.
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(accountPlayerID, forKey = CodingKeys.accountPlayerID)
        container.encode(displayName, forKey = CodingKeys.displayName)
        container.encodeIfPresent(photoPNGData, forKey = CodingKeys.photoPNGData)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is CrossPlatformBattleIdentitySnapshot) return false
        return accountPlayerID == other.accountPlayerID && displayName == other.displayName && photoPNGData == other.photoPNGData
    }

    companion object: DecodableCompanion<CrossPlatformBattleIdentitySnapshot> {
        /**
         * Display names are capped at 32 characters and 96 UTF-8 bytes. The byte cap equals 32
         * characters of 3 bytes each.
         */
        internal val maximumDisplayNameLength = 32
        internal val maximumDisplayNameUTF8ByteCount = 96
        internal val maximumPhotoByteCount = 256 * 1024
        internal val legacyDisplayName = "PLAYER"

        // Collapses whitespace, then trims to the character and UTF-8 byte limits, falling back to the legacy name.
        private fun normalizedDisplayName(displayName: String): String {
            val singleLine = displayName
                .replacingOccurrences(of = "\n", with = " ")
                .replacingOccurrences(of = "\r", with = " ")
                .replacingOccurrences(of = "\t", with = " ")
            val whitespaceParts = singleLine.split(separator = " ").map(BlitzStaticDispatchFunction(12) as (String) -> String)
            val compact = whitespaceParts.joined(separator = " ")
            val fallback = if (compact.isEmpty) legacyDisplayName else compact
            // Characters are cut first and bytes second. For example, 40 four-byte characters are
            // cut to 32 characters, which is 128 bytes. The loop below then drops one character at
            // a time until 24 remain, which is 96 bytes.
            var normalized = String(fallback.prefix(maximumDisplayNameLength))
            while (utf8ByteCount(normalized) > maximumDisplayNameUTF8ByteCount && !(normalized.isEmpty)) {
                normalized = String(normalized.dropLast())
            }
            // Covers the case where byte trimming emptied the string, so the result is never
            // empty.
            return if (normalized.isEmpty) legacyDisplayName else normalized
        }

        private fun utf8ByteCount(value: String): Int {
            return value.encodeToByteArray().size
        }

        /**
         * Builds a snapshot with no photo whose name is the legacy name, passed through the same
         * normalization as any other name.
         */
        internal fun legacy(accountPlayerID: String): CrossPlatformBattleIdentitySnapshot {
            return CrossPlatformBattleIdentitySnapshot(accountPlayerID = accountPlayerID, displayName = legacyDisplayName, photoPNGData = null)
        }

        override fun init(from: Decoder): CrossPlatformBattleIdentitySnapshot = CrossPlatformBattleIdentitySnapshot(from = from)

        /** A present photo must be non-empty and at most the maximum byte count. */
        @JvmStatic
        fun fromData(data: Data): Boolean = !data.isEmpty && data.count <= maximumPhotoByteCount

        fun copyString(part: String): String = String(part)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
