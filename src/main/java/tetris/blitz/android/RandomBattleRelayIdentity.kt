/*
 * Carries the identity sent to the relay: account player ID, save slot, display name and an
 * optional photo as a base64 string. It is embedded under the identity key of the list, matchmake
 * and complete request bodies. Decoding and encoding use the same four keys, and the photo is
 * optional in both directions.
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

internal class RandomBattleRelayIdentity: Codable {
	internal val accountPlayerID: String
	/**
	 * RandomBattlePlayerIdentity defaults its own saveSlot to 1, but this type has no default, and
	 * decoding requires the saveSlot key.
	 */
	internal val saveSlot: Int
	internal val displayName: String
	/**
	 * This is the text form of the photo. Nothing here converts between it and the PNG Data held
	 * by RandomBattlePlayerIdentity.
	 */
	internal val photoPNGBase64: String?

	constructor(accountPlayerID: String, saveSlot: Int, displayName: String, photoPNGBase64: String? = null) {
		this.accountPlayerID = accountPlayerID
		this.saveSlot = saveSlot
		this.displayName = displayName
		this.photoPNGBase64 = photoPNGBase64
	}

	constructor(from: Decoder) {
		val container: KeyedDecodingContainer = from.container(keyedBy = CodingKeys::class)
		accountPlayerID = container.decode(String::class, forKey = CodingKeys.accountPlayerID)
		saveSlot = container.decode(Int::class, forKey = CodingKeys.saveSlot)
		displayName = container.decode(String::class, forKey = CodingKeys.displayName)
		// A missing photoPNGBase64 key yields null, while the other three keys are required.
		photoPNGBase64 = container.decodeIfPresent(String::class, forKey = CodingKeys.photoPNGBase64)
	}

	override fun encode(to: Encoder) {
		val container: KeyedEncodingContainer<CodingKeys> = to.container(keyedBy = CodingKeys::class)
		container.encode(accountPlayerID, forKey = CodingKeys.accountPlayerID)
		container.encode(saveSlot, forKey = CodingKeys.saveSlot)
		container.encode(displayName, forKey = CodingKeys.displayName)
		container.encodeIfPresent(photoPNGBase64, forKey = CodingKeys.photoPNGBase64)
	}

	enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
		accountPlayerID("accountPlayerID"),
		saveSlot("saveSlot"),
		displayName("displayName"),
		photoPNGBase64("photoPNGBase64");

		companion object {
			fun init(rawValue: String): CodingKeys? {
				return when (rawValue) {
					"accountPlayerID" -> CodingKeys.accountPlayerID
					"saveSlot" -> CodingKeys.saveSlot
					"displayName" -> CodingKeys.displayName
					"photoPNGBase64" -> CodingKeys.photoPNGBase64
					else -> null
				}
			}
		}
	}

	companion object: DecodableCompanion<RandomBattleRelayIdentity> {
		override fun init(from: Decoder): RandomBattleRelayIdentity = RandomBattleRelayIdentity(from = from)

		private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
	}
}
