/*
 * Represents one music-library track as a mutable value: a numeric persistent ID that also serves
 * as its identity, a title, and an optional artist and album. It encodes and decodes through keyed
 * containers under the four CodingKeys, and it compares and hashes on all four fields. Its display
 * strings fall back to placeholders when the text is empty or missing. Each setter wraps its write
 * in willmutate and didmutate, and scopy builds a new track from the same four values.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.isEmpty

class LibraryMusicTrack : Codable, Identifiable<ULong>, MutableStruct {
    internal var persistentID: ULong
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var title: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var artist: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var album: String? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    constructor(persistentID: ULong, title: String, artist: String? = null, album: String? = null) {
        this.persistentID = persistentID
        this.title = title
        this.artist = artist
        this.album = album
    }

    /**
     * Identity is the persistent ID alone, but equals also compares title, artist and album, so
     * two tracks with the same id can still be unequal.
     */
    override val id: ULong
        get() = persistentID

    internal val displayTitle: String
        get() = if (title.isEmpty) "Unknown Track" else title
    internal val displaySubtitle: String
        get() {
            // The artist is returned only when it is present and non-empty; a null artist and an
            // empty artist both give Unknown Artist. The album is never used here.
            val artist = artist
            if ((artist?.isEmpty == false)) return artist ?: ""
            return "Unknown Artist"
        }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct = LibraryMusicTrack(persistentID, title, artist, album)

    override fun equals(other: Any?): Boolean {
        return this === other || (other is LibraryMusicTrack && (this.persistentID == other.persistentID && this.title == other.title && this.artist == other.artist && this.album == other.album))
    }

    /**
     * Hashes the same four fields that equals compares, in the same order, so equal tracks get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, persistentID)
        result = Hasher.combine(result, title)
        result = Hasher.combine(result, artist)
        result = Hasher.combine(result, album)
        return result
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CodingKey, RawRepresentable<String> {
        persistentID("persistentID"),
        title("title"),
        artist("artist"),
        album("album");

        companion object {
            /**
             * Maps a raw key name back to its key; any other string gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "persistentID" -> CodingKeys.persistentID
                    "title" -> CodingKeys.title
                    "artist" -> CodingKeys.artist
                    "album" -> CodingKeys.album
                    else -> null
                }
            }
        }
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(persistentID, forKey = CodingKeys.persistentID)
        container.encode(title, forKey = CodingKeys.title)
        // A null artist or album is left out of the output rather than written as null, and the
        // decoding constructor below reads a missing key back as null.
        container.encodeIfPresent(artist, forKey = CodingKeys.artist)
        container.encodeIfPresent(album, forKey = CodingKeys.album)
    }

    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // persistentID and title must be present in the input; only artist and album may be
        // missing.
        this.persistentID = container.decode(ULong::class, forKey = CodingKeys.persistentID)
        this.title = container.decode(String::class, forKey = CodingKeys.title)
        this.artist = container.decodeIfPresent(String::class, forKey = CodingKeys.artist)
        this.album = container.decodeIfPresent(String::class, forKey = CodingKeys.album)
    }

    companion object : DecodableCompanion<LibraryMusicTrack> {
        override fun init(from: Decoder): LibraryMusicTrack = LibraryMusicTrack(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
