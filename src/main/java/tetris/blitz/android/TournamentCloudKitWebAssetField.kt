/*
 * Wraps one TournamentCloudKitWebAsset under the key "value", so the encoded form nests the
 * asset's own container inside a "value" entry. Encoding and decoding both treat that entry as
 * required. The inner downloadURL stays optional, so {"value": {}} decodes to an asset with a null
 * URL.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.sref

internal class TournamentCloudKitWebAssetField: Codable {

    internal val value: TournamentCloudKitWebAsset

    constructor(value: TournamentCloudKitWebAsset) {
        this.value = value.sref()
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        // The key is always written, because value is never null.
        container.encode(value, forKey = CodingKeys.value_)
    }

    @Suppress("NAME_SHADOWING")
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        // Decoding fails if the "value" key is absent, unlike the optional inner URL.
        this.value = container.decode(TournamentCloudKitWebAsset::class, forKey = CodingKeys.value_) as TournamentCloudKitWebAsset
    }

    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        /**
         * The Kotlin case is value_, but the key written and read is "value".
         */
        value_("value");

        companion object {
            /**
             * Only "value" resolves, to value_; any other name gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "value" -> CodingKeys.value_
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<TournamentCloudKitWebAssetField> {
        override fun init(from: Decoder): TournamentCloudKitWebAssetField = TournamentCloudKitWebAssetField(from = from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
