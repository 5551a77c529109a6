/*
 * Models the JSON manifest of the replay library: a schema version plus the list of entries,
 * encoded under the keys schemaVersion and entries. Both properties bracket every assignment with
 * willmutate and didmutate. replayEntries hands out a copy that writes itself back through
 * applyReplayEntries, so changes made through the getter still reach the manifest. Decoding reads
 * the keyed container, then pulls entries one by one from a nested unkeyed container.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.sref

internal class MatchReplayLibraryManifest: Codable, MutableStruct {
    internal var schemaVersion: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Changing this array in place, as delete does with remove(at:), alters the getter's copy.
     * That copy is written back through the setter, so the change is recorded on the manifest.
     */
    internal var replayEntries: Array<MatchReplayLibraryEntry>
        get() = field.sref({ applyReplayEntries(this, it) })
        set(newValue) {
            val copiedValue = newValue.sref()
            willmutate()
            field = copiedValue
            didmutate()
        }

    constructor(schemaVersion: Int = MatchReplayLibraryManifest.currentSchemaVersion, replayEntries: Array<MatchReplayLibraryEntry> = arrayOf<MatchReplayLibraryEntry>()) {
        this.schemaVersion = schemaVersion
        this.replayEntries = replayEntries
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * Builds a fresh manifest from the current values; the copy's supdate and smutatingcount start
     * at their defaults.
     */
    override fun scopy(): MutableStruct = MatchReplayLibraryManifest(schemaVersion, replayEntries)

    /**
     * Equality looks only at the version and the entries, not at the mutation bookkeeping fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MatchReplayLibraryManifest) return false
        return schemaVersion == other.schemaVersion && replayEntries == other.replayEntries
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.schemaVersion = container.decode(Int::class, forKey = CodingKeys.schemaVersion)
        val replayEntriesContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.replayEntries)
        var replayEntriesArray: Array<MatchReplayLibraryEntry> = arrayOf()
        // An empty JSON array ends the loop at once and yields no entries. A malformed element
        // makes decode throw, which aborts decoding of the whole manifest.
        while (!replayEntriesContainer.isAtEnd) {
            replayEntriesArray.append(replayEntriesContainer.decode(MatchReplayLibraryEntry::class))
        }
        this.replayEntries = replayEntriesArray
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(schemaVersion, forKey = CodingKeys.schemaVersion)
        container.encode(replayEntries, forKey = CodingKeys.replayEntries)
    }

    // The replay entries are stored under the "entries" key.
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        schemaVersion("schemaVersion"),
        replayEntries("entries");

        companion object {
            fun init(rawValue: String): MatchReplayLibraryManifest.CodingKeys? {
                return when (rawValue) {
                    "schemaVersion" -> CodingKeys.schemaVersion
                    "entries" -> CodingKeys.replayEntries
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<MatchReplayLibraryManifest> {
        /** The write-back of [replayEntries]'s copy. */
        @JvmStatic
        fun applyReplayEntries(manifest: MatchReplayLibraryManifest, value: Array<MatchReplayLibraryEntry>): Unit? {
            manifest.replayEntries = value
            return Unit
        }

        /**
         * loadManifest rejects any manifest whose version differs from this value. A manifest
         * built with the default constructor carries it.
         */
        internal val currentSchemaVersion = 1

        override fun init(from: Decoder): MatchReplayLibraryManifest = MatchReplayLibraryManifest(from = from)

        internal fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
