/*
 * Holds one platform's release entry, made of an enabled flag, a dotted version string and a build
 * number, all decoded from keyed data. isNewer first rejects disabled or malformed input. It then
 * compares the three version parts numerically and falls back to build numbers when the versions
 * match.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.Decodable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Int
import skip.lib.RawRepresentable
import skip.lib.String
import skip.lib.split

internal class BlockBlitzUpdateRelease: Decodable {
    internal val enabled: Boolean
    internal val version: String
    internal val build: Int

    constructor(enabled: Boolean, version: String, build: Int) {
        this.enabled = enabled
        this.version = version
        this.build = build
    }

    @Suppress("NAME_SHADOWING")
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        enabled = container.decode(Boolean::class, forKey = CodingKeys.enabled)
        version = container.decode(String::class, forKey = CodingKeys.version)
        build = container.decode(Int::class, forKey = CodingKeys.build)
    }

    /**
     * Returns false whenever any input fails to parse, so bad data never reports an update.
     * Example: remote 1.2.0 against installed 1.1.9 is true at the second part, and remote 1.2.0
     * build 5 against installed 1.2.0 build 4 is true through the builds.
     */
    internal fun isNewer(than: String, installedBuild: String): Boolean {
        // A disabled release, or one with a remote build of zero or below, is never reported as
        // newer.
        if (!enabled || build <= 0) return false
        val localBuild = Int(installedBuild)
        if (localBuild == null || localBuild <= 0) return false
        val remoteParts = version.split(separator = ".")
        val installedParts = than.split(separator = ".")
        // Both versions must have three non-negative numeric components
        if (remoteParts.count != 3 || installedParts.count != 3) return false
        // This first pass only validates all six parts, so a bad part anywhere rejects the release
        // even when an earlier part would already decide the comparison.
        for (index in 0 until 3) {
            val remotePart = Int(String(remoteParts[index]))
            if (remotePart == null || remotePart < 0) return false
            val installedPart = Int(String(installedParts[index]))
            if (installedPart == null || installedPart < 0) return false
        }

        for (index in 0 until 3) {
            // The ?: 0 fallback cannot take effect here, because the first pass proved every part
            // parses to a non-negative number.
            val remotePart = Int(String(remoteParts[index])) ?: 0
            val installedPart = Int(String(installedParts[index])) ?: 0
            if (remotePart != installedPart) return remotePart > installedPart
        }
        // Identical versions are decided by build alone, and equal builds give false.
        return build > localBuild
    }

    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        enabled("enabled"),
        version("version"),
        build("build");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "enabled" -> CodingKeys.enabled
                    "version" -> CodingKeys.version
                    "build" -> CodingKeys.build
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<BlockBlitzUpdateRelease> {
        override fun init(from: Decoder): BlockBlitzUpdateRelease = BlockBlitzUpdateRelease(from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
