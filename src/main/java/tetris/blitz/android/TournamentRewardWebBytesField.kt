/*
 * Holds a single string and encodes or decodes it as a keyed object whose only key is "value".
 * Encoding and the Decoder constructor use the same CodingKeys entry, so an encoded instance
 * decodes back to the same string. The companion init lets generic decoding code build an instance
 * from a Decoder by calling that constructor.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.KeyedDecodingContainer
import skip.lib.RawRepresentable

class TournamentRewardWebBytesField: Codable {
	internal val value: String
	
	constructor(value: String) {
		this.value = value
	}
	
	override fun encode(to: Encoder) {
		val container = to.container(keyedBy = CodingKeys::class)
		container.encode(value, forKey = CodingKeys.value_)
	}
	
	/**
	 * The androidx Keep annotation stops code shrinking from removing this constructor, which the
	 * companion init below calls.
	 */
	@androidx.annotation.Keep
	constructor(from: Decoder) {
		val container: KeyedDecodingContainer = from.container(keyedBy = CodingKeys::class)
		// Reads the same key that encode writes, so the encoded form has exactly one field.
		value = container.decode(String::class, forKey = CodingKeys.value_)
	}
	
	companion object: DecodableCompanion<TournamentRewardWebBytesField> {
		
		@androidx.annotation.Keep
		override fun init(from: Decoder): TournamentRewardWebBytesField = TournamentRewardWebBytesField(from = from)
		
		/**
		 * Lets companion code write CodingKeys(rawValue) like a constructor; it delegates to
		 * CodingKeys.init and so yields null for any name other than "value".
		 */
		private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
	}
	enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
		/**
		 * The entry's raw value is the on-the-wire key, so renaming the Kotlin entry leaves the
		 * encoded format unchanged, while changing the string changes it.
		 */
		value_("value");
		
		companion object {
			// Maps a serialized key name back to its enum entry
			fun init(rawValue: String): CodingKeys? {
				return when (rawValue) {
					"value" -> CodingKeys.value_
					else -> null
				}
			}
		}
	}
}
