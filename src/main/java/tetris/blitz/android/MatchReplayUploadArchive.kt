/*
 * Holds a versioned list of pending match replay uploads and serializes it as a keyed container
 * with "schemaVersion" and "uploads" entries. Setters wrap each write in willmutate/didmutate so
 * value-struct copy tracking sees every change. Decoding reads the stored version first, then the
 * uploads one element at a time.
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

internal class MatchReplayUploadArchive : Codable, MutableStruct {
    internal var schemaVersion: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    // Reads hand out a value copy that writes itself back when mutated.
    internal var uploads: Array<MatchReplayPendingUpload>
        get() = field.sref({ assignItems(this, it) })
        set(newValue) {
            // The incoming array is passed through sref before it is stored, so the field is never
            // the caller's reference as passed.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    constructor(
        schemaVersion: Int = MatchReplayUploadArchive.schemaVersion,
        uploads: Array<MatchReplayPendingUpload> = arrayOf()
    ) {
        this.schemaVersion = schemaVersion
        this.uploads = uploads
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * Builds a new archive from the current fields; reading uploads here goes through the getter
     * above.
     */
    override fun scopy(): MutableStruct = MatchReplayUploadArchive(schemaVersion, uploads)

    companion object : DecodableCompanion<MatchReplayUploadArchive> {
        /** The write-back of [uploads]'s copy. */
        @JvmStatic
        fun assignItems(archive: MatchReplayUploadArchive, value: Array<MatchReplayPendingUpload>): Unit? {
            archive.uploads = value
            return Unit
        }

        // Default version for newly built archives only; decoding keeps whatever version was
        // stored, so a read archive may carry a different number.
        internal val schemaVersion = 1

        override fun init(from: Decoder): MatchReplayUploadArchive = MatchReplayUploadArchive(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }

    internal enum class CodingKeys(
        override val rawValue: String,
        @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null
    ) : CodingKey, RawRepresentable<String> {
        schemaVersion("schemaVersion"),
        uploads("uploads");

        companion object {
            /**
             * Unknown key strings map to null rather than to a case.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "schemaVersion" -> CodingKeys.schemaVersion
                    "uploads" -> CodingKeys.uploads
                    else -> null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(schemaVersion, forKey = CodingKeys.schemaVersion)
        container.encode(uploads, forKey = CodingKeys.uploads)
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        schemaVersion = container.decode(Int::class, forKey = CodingKeys.schemaVersion)
        uploads = run {
            val nestedContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.uploads)
            run {
                val list = mutableListOf<MatchReplayPendingUpload>()
                // Each decode moves the nested container forward, so the loop stops once all
                // elements are read; an empty array yields an empty uploads list.
                while (!nestedContainer.isAtEnd) {
                    list.add(nestedContainer.decode(MatchReplayPendingUpload::class))
                }
                Array(list, true)
            }
        }
    }
}
