/*
 * Builds a relay request body whose action key is fixed to "complete". The body also carries an
 * operation ID, a record name, the caller's relay identity and a battle result. Only encoding is
 * supported, and identity and result are written as nested values under their own keys.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.Encodable
import skip.lib.Encoder
import skip.lib.KeyedEncodingContainer
import skip.lib.RawRepresentable

internal class RandomBattleRelayCompleteRequest(
	internal val operationID: String,
	internal val recordName: String,
	internal val identity: RandomBattleRelayIdentity,
	internal val result: RandomBattleRelayResult,
): Encodable {
	/**
	 * This is not a constructor parameter, so every instance encodes the same action string.
	 */
	internal val action: String = "complete"

	override fun encode(to: Encoder) {
		val container: KeyedEncodingContainer<CodingKeys> = to.container(keyedBy = CodingKeys::class)
		container.encode(action, forKey = CodingKeys.action)
		container.encode(operationID, forKey = CodingKeys.operationID)
		container.encode(recordName, forKey = CodingKeys.recordName)
		container.encode(identity, forKey = CodingKeys.identity)
		container.encode(result, forKey = CodingKeys.result)
	}

	enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
		action("action"),
		operationID("operationID"),
		recordName("recordName"),
		identity("identity"),
		result("result");

		companion object {
			/**
			 * Maps a raw key name back to its case and returns null for any unknown name.
			 */
			fun init(rawValue: String): CodingKeys? {
				return when (rawValue) {
					"action" -> CodingKeys.action
					"operationID" -> CodingKeys.operationID
					"recordName" -> CodingKeys.recordName
					"identity" -> CodingKeys.identity
					"result" -> CodingKeys.result
					else -> null
				}
			}
		}
	}

	companion object {
		private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
	}
}
