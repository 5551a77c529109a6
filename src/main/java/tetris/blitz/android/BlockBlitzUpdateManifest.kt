/*
 * Decodes an update manifest that holds a schema version and one release record for each platform,
 * ios and android. The Decoder constructor reads all three keys from a keyed container through
 * CodingKeys. It hands each platform entry to BlockBlitzUpdateRelease's own decoding. The
 * companion's init is the entry point that generic decoding goes through.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.Decodable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.RawRepresentable

internal class BlockBlitzUpdateManifest: Decodable {
    internal val schemaVersion: Int
    internal val ios: BlockBlitzUpdateRelease
    internal val android: BlockBlitzUpdateRelease

    constructor(schemaVersion: Int, ios: BlockBlitzUpdateRelease, android: BlockBlitzUpdateRelease) {
        this.schemaVersion = schemaVersion
        this.ios = ios
        this.android = android
    }

    @Suppress("NAME_SHADOWING")
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        schemaVersion = container.decode(Int::class, forKey = CodingKeys.schemaVersion)
        ios = container.decode(BlockBlitzUpdateRelease::class, forKey = CodingKeys.ios)
        android = container.decode(BlockBlitzUpdateRelease::class, forKey = CodingKeys.android)
    }

    /**
     * The extra Nothing? parameter can only ever be null, so each case carries nothing but its raw
     * string.
     */
    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        schemaVersion("schemaVersion"),
        ios("ios"),
        android("android");

        companion object {
            /**
             * Maps a key string back to its case; any string outside the three names gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "schemaVersion" -> CodingKeys.schemaVersion
                    "ios" -> CodingKeys.ios
                    "android" -> CodingKeys.android
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<BlockBlitzUpdateManifest> {
        override fun init(from: Decoder): BlockBlitzUpdateManifest = BlockBlitzUpdateManifest(from)

        /**
         * Lets the companion build a key with call syntax by delegating to CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
