/*
 * Converts a dictionary from occurrence ID to player-ID lists into a Codable list of Entry
 * records, and back again. The dictionary constructor sorts the keys before building entries, so
 * equal dictionaries encode their records in the same order. The mappings property rebuilds a
 * dictionary from those records. Encoding writes the whole list under a single "records" key, and
 * each Entry writes its two fields under their own keys. Decoding starts at the companion init
 * functions, which pass the decoder to the Decoder constructors.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Dictionary
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.dictionaryOf
import skip.lib.sref

class TournamentParticipantMappingsArchive: Codable {
    /**
     * Holds entries in decoded order, or in sorted key order when built from a dictionary.
     */
    internal val records: Array<Entry>

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // Each array element is decoded as an Entry, so its keys must match Entry.CodingKeys.
        this.records = container.decode(Array::class, elementType = Entry::class, forKey = CodingKeys.records)
    }

    override fun encode(to: Encoder) {
        var container = to.container(keyedBy = CodingKeys::class)
        container.encode(records, forKey = CodingKeys.records)
    }

    internal constructor(mappings: Dictionary<String, Array<String>>) {
        // Entries are ordered by occurrence ID; a missing player list becomes empty
        records = mappings.keys.sorted().map({ occurrenceID -> makeEntry(mappings, occurrenceID) })
    }

    internal val mappings: Dictionary<String, Array<String>>
        get() {
            // A later record overwrites an earlier one with the same ID: records ("a", ["p1"])
            // then ("a", ["p2"]) give {"a": ["p2"]}.
            var result = dictionaryOf<String, Array<String>>()
            for (entry in records.sref()) {
                result[entry.occurrenceID] = entry.playerIDs.sref()
            }
            return result
        }

    internal enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        /**
         * The raw value is the key name written to and read from the encoded form.
         */
        records("records");

        companion object {
            /**
             * Maps a key string back to its case; any other string gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "records" -> CodingKeys.records
                    else -> null
                }
            }
        }
    }

    /**
     * Pairs one occurrence ID with its player IDs; both fields are set once in a constructor and
     * never reassigned.
     */
    class Entry: Codable {
        internal val occurrenceID: String
        internal val playerIDs: Array<String>

        constructor(from: Decoder) {
            val container = from.container(keyedBy = CodingKeys::class)
            this.occurrenceID = container.decode(String::class, forKey = CodingKeys.occurrenceID)
            this.playerIDs = container.decode(Array::class, elementType = String::class, forKey = CodingKeys.playerIDs)
        }

        constructor(occurrenceID: String, playerIDs: Array<String>) {
            this.occurrenceID = occurrenceID
            this.playerIDs = playerIDs.sref()
        }

        override fun encode(to: Encoder) {
            var container = to.container(keyedBy = CodingKeys::class)
            container.encode(occurrenceID, forKey = CodingKeys.occurrenceID)
            container.encode(playerIDs, forKey = CodingKeys.playerIDs)
        }

        private enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
            occurrenceID("occurrenceID"),
            playerIDs("playerIDs");

            companion object {
                fun init(rawValue: String): CodingKeys? {
                    return when (rawValue) {
                        "occurrenceID" -> CodingKeys.occurrenceID
                        "playerIDs" -> CodingKeys.playerIDs
                        else -> null
                    }
                }
            }
        }
        companion object: DecodableCompanion<Entry> {
            override fun init(from: Decoder): Entry = Entry(from = from)

            private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
        }
    }
    companion object: DecodableCompanion<TournamentParticipantMappingsArchive> {
        @JvmStatic
        fun makeEntry(mappings: Dictionary<String, Array<String>>, occurrenceID: String): Entry = Entry(occurrenceID = occurrenceID, playerIDs = mappings[occurrenceID] ?: arrayOf())

        /**
         * Lets a decoder create the archive from the type alone, without an existing instance.
         */
        override fun init(from: Decoder): TournamentParticipantMappingsArchive = TournamentParticipantMappingsArchive(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
