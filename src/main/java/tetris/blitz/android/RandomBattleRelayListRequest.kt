/*
 * Encodes the relay request that asks for a list for a given identity. The body has two keys:
 * action, fixed to "list", and the nested identity object. Only encoding exists, and
 * CodingKeys.init returns null for any name other than these two.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.Encodable
import skip.lib.Encoder
import skip.lib.KeyedEncodingContainer
import skip.lib.RawRepresentable

internal class RandomBattleRelayListRequest(
	internal val identity: RandomBattleRelayIdentity,
): Encodable {
	/**
	 * The action is fixed rather than passed in, so this type can only produce list requests.
	 */
	internal val action: String = "list"

	override fun encode(to: Encoder) {
		val container: KeyedEncodingContainer<CodingKeys> = to.container(keyedBy = CodingKeys::class)
		container.encode(action, forKey = CodingKeys.action)
		container.encode(identity, forKey = CodingKeys.identity)
	}

	enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
		action("action"),
		identity("identity");

		companion object {
			fun init(rawValue: String): CodingKeys? {
				return when (rawValue) {
					"action" -> CodingKeys.action
					"identity" -> CodingKeys.identity
					else -> null
				}
			}
		}
	}

	companion object {
		private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
	}
}
