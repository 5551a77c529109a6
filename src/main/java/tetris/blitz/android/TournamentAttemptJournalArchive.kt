/*
 * Keeps a versioned list of tournament attempt journals and converts it to and from a keyed
 * container with "schemaVersion" and "attempts" entries. Each property write is bracketed by
 * willmutate and didmutate, and the attempts getter hands out a shared-reference copy whose edits
 * are written back through assignAttempts. Decoding reads the version first, then drains a nested
 * unkeyed container into the array.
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

class TournamentAttemptJournalArchive: Codable, MutableStruct {
    internal var schemaVersion: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Edits made to the array returned by the getter are routed back through assignAttempts, so
     * they reach this archive and fire its mutation hooks.
     */
    internal var attempts: Array<TournamentAttemptJournal>
        get() = field.sref({ assignAttempts(this, it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * With no arguments this gives an empty archive tagged with the companion version, for example
     * schemaVersion 1 and zero attempts.
     */
    internal constructor(schemaVersion: Int = Companion.schemaVersion, attempts: Array<TournamentAttemptJournal> = arrayOf<TournamentAttemptJournal>()) {
        this.schemaVersion = schemaVersion
        this.attempts = attempts
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(schemaVersion, forKey = CodingKeys.schemaVersion)
        container.encode(attempts, forKey = CodingKeys.attempts)
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // The decoded version is stored as read and is not compared with the companion version.
        this.schemaVersion = container.decode(Int::class, forKey = CodingKeys.schemaVersion)
            val attemptsContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.attempts)
            // Reads journals until the nested container reports its end, so an empty encoded list
            // yields an empty array; nocopy wraps the freshly built list directly.
            this.attempts = Array(sequence<TournamentAttemptJournal> {
                val wrapped = attemptsContainer
                while (!wrapped.isAtEnd) {
                    yield(wrapped.decode(TournamentAttemptJournal::class))
                }
            }.toMutableList(), nocopy = true)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TournamentAttemptJournalArchive) return false
        return schemaVersion == other.schemaVersion && attempts == other.attempts
    }


    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
    
        schemaVersion("schemaVersion"),
        attempts("attempts");

        companion object {
            /**
             * Maps a raw key string to its case and returns null for any other string.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "schemaVersion" -> CodingKeys.schemaVersion
                    "attempts" -> CodingKeys.attempts
                    else -> null
                }
            }
        }
    }

    override fun scopy(): MutableStruct = TournamentAttemptJournalArchive(schemaVersion = schemaVersion, attempts = attempts) 

    companion object: DecodableCompanion<TournamentAttemptJournalArchive> {
        @JvmStatic @JvmName("assignAttempts")
        internal fun assignAttempts(owner: TournamentAttemptJournalArchive, value: Array<TournamentAttemptJournal>): Unit? {
            // Assigns through the property setter, so the sref copy and the mutation hooks run as
            // for any direct write.
            owner.attempts = value
            return Unit
        }

        internal val schemaVersion = 1
        override fun init(from: Decoder): TournamentAttemptJournalArchive = TournamentAttemptJournalArchive(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
