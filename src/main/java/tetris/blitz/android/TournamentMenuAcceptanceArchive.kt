/*
 * Holds the data for accepting a tournament menu: a list of identifier strings, a list of hosted
 * tournaments, and lists of participant player IDs keyed by an occurrence string. It converts that
 * data to and from a keyed form through skip.lib's Codable support. Encoding writes the three
 * fields under the names in CodingKeys. The decoding constructor reads them back under those same
 * names, rebuilding each array one element at a time and the dictionary one key at a time. The
 * companion object gives decoders a static entry point, and all fields are read-only once built.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Dictionary
import skip.lib.DictionaryCodingKey
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.sref

internal class TournamentMenuAcceptanceArchive: Codable {

    internal val identifiers: Array<String>
    internal val tournaments: Array<HostedTournament>
    internal val participantPlayerIDsByOccurrence: Dictionary<String, Array<String>>

    /**
     * The participants map defaults to empty, so callers can leave it out; each argument goes
     * through sref() before it is stored.
     */
    internal constructor(identifiers: Array<String>, tournaments: Array<HostedTournament>, participantPlayerIDsByOccurrence: Dictionary<String, Array<String>> = Dictionary()) {
                this.identifiers = identifiers.sref()
                this.tournaments = tournaments.sref()
                this.participantPlayerIDsByOccurrence = participantPlayerIDsByOccurrence.sref()
            }

    /**
     * The raw values are the key strings in the encoded form, so renaming a case changes what can
     * be read back.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        identifiers("identifiers"),
        tournaments("tournaments"),
        participantPlayerIDsByOccurrence("participantPlayerIDsByOccurrence");

        companion object {
            /**
             * Reverses the raw value; an unknown name such as "teams" gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "identifiers" -> CodingKeys.identifiers
                    "tournaments" -> CodingKeys.tournaments
                    "participantPlayerIDsByOccurrence" -> CodingKeys.participantPlayerIDsByOccurrence
                    else -> null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(identifiers, forKey = CodingKeys.identifiers)
        container.encode(tournaments, forKey = CodingKeys.tournaments)
        // The map is written as a nested keyed container, which the decoder reads back with
        // DictionaryCodingKey.
        container.encodeAsDictionary(participantPlayerIDsByOccurrence, forKey = CodingKeys.participantPlayerIDsByOccurrence)
    }

    internal constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        var identifiersContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.identifiers)
        val arrayofidentifiers = ArrayList<String>()
            // Reads elements until the container is exhausted; an empty encoded array gives an
            // empty Array.
            while (!identifiersContainer.isAtEnd) {
                arrayofidentifiers.add(identifiersContainer.decode(String::class))
            }
        identifiers = Array(arrayofidentifiers, true)
        var tournamentsContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.tournaments)
        val arrayoftournaments = ArrayList<HostedTournament>()
            while (!tournamentsContainer.isAtEnd) {
                arrayoftournaments.add(tournamentsContainer.decode(HostedTournament::class))
            }
        tournaments = Array(arrayoftournaments, true)
        val participantsContainer = container.nestedContainer(keyedBy = DictionaryCodingKey::class, forKey = CodingKeys.participantPlayerIDsByOccurrence)
        var participants = Dictionary<kotlin.String, skip.lib.Array<kotlin.String>>()
        // Each encoded key's stringValue becomes a map key, so an empty nested object gives an
        // empty map.
        for (key in participantsContainer.allKeys) {
            participants[key.stringValue] = participantsContainer.decode(Array::class, String::class, forKey = key)
        }
        participantPlayerIDsByOccurrence = participants
    }

    companion object: DecodableCompanion<TournamentMenuAcceptanceArchive> {
        /**
         * Forwards to the decoding constructor.
         */
        override fun init(from: Decoder): TournamentMenuAcceptanceArchive = TournamentMenuAcceptanceArchive(from = from)

        private fun CodingKeys(rawValue: kotlin.String): CodingKeys? {
            return CodingKeys.init(rawValue = rawValue)
        }
    }
}
