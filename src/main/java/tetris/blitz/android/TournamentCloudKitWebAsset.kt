/*
 * Holds an optional download URL as a mutable value type that encodes to and decodes from a keyed
 * container under the single key "downloadURL". Each write to the URL runs between willmutate and
 * didmutate, so the MutableStruct hooks (supdate, smutatingcount) see every change. scopy builds a
 * new instance with the same URL. Decoding enters through the companion's init(from:), which calls
 * the Decoder constructor.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.MutableStruct
import skip.lib.RawRepresentable

internal class TournamentCloudKitWebAsset: Codable, MutableStruct {

    internal var downloadURL: String?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    constructor(downloadURL: String? = null) {
        this.downloadURL = downloadURL
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        // A null URL leaves the key out of the output instead of writing a null value.
        container.encodeIfPresent(downloadURL, forKey = CodingKeys.downloadURL)
    }

    @Suppress("NAME_SHADOWING")
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // A payload with no downloadURL key still decodes, and leaves the URL null.
        this.downloadURL = container.decodeIfPresent(String::class, forKey = CodingKeys.downloadURL)
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
    override fun scopy(): MutableStruct = TournamentCloudKitWebAsset(downloadURL = downloadURL)

    override fun willmutate() = super.willmutate()
    override fun didmutate() = super.didmutate()

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        downloadURL("downloadURL");

        companion object {
            /**
             * Maps an incoming key name back to its case; any other name gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "downloadURL" -> CodingKeys.downloadURL
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<TournamentCloudKitWebAsset> {
        override fun init(from: Decoder): TournamentCloudKitWebAsset = TournamentCloudKitWebAsset(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
