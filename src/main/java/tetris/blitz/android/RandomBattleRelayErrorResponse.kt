/*
 * Models an error body from the relay as a Codable pair: a required error message and an optional
 * code. Decoding goes through the companion's init(from:), and encoding writes the same two keys
 * back.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.KeyedDecodingContainer
import skip.lib.KeyedEncodingContainer
import skip.lib.RawRepresentable

internal class RandomBattleRelayErrorResponse: Codable {
	internal val error: String
	internal val code: String?

	constructor(error: String, code: String? = null) {
		this.error = error
		this.code = code
	}

	constructor(from: Decoder) {
		val container: KeyedDecodingContainer = from.container(keyedBy = CodingKeys::class)
		error = container.decode(String::class, forKey = CodingKeys.error)
		// decodeIfPresent leaves code null when its key is missing, whereas a missing error key
		// makes the decode above fail.
		code = container.decodeIfPresent(String::class, forKey = CodingKeys.code)
	}

	override fun encode(to: Encoder) {
		val container: KeyedEncodingContainer<CodingKeys> = to.container(keyedBy = CodingKeys::class)
		container.encode(error, forKey = CodingKeys.error)
		// encodeIfPresent leaves out the code key when code is null, so a response decoded without
		// a code re-encodes to the same shape.
		container.encodeIfPresent(code, forKey = CodingKeys.code)
	}

	enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
		error("error"),
		code("code");

		companion object {
			fun init(rawValue: String): CodingKeys? {
				return when (rawValue) {
					"error" -> CodingKeys.error
					"code" -> CodingKeys.code
					else -> null
				}
			}
		}
	}

	companion object: DecodableCompanion<RandomBattleRelayErrorResponse> {
		override fun init(from: Decoder): RandomBattleRelayErrorResponse = RandomBattleRelayErrorResponse(from = from)

		private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
	}
}
