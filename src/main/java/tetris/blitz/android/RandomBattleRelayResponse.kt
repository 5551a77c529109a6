/*
 * Models a response from a random-battle relay: a required action string plus optional battle
 * summaries, reward receipt, record name, release flag, ranked profile and leaderboard. Decoding
 * reads a keyed container whose keys are the CodingKeys raw names, and encoding writes the same
 * keys back. The companion object lets generic decoding code build an instance from a Decoder
 * without naming the constructor.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.sref

internal class RandomBattleRelayResponse: Codable {
	internal val action: String
	internal val battle: RandomBattleRelaySummary?
	internal val battles: Array<RandomBattleRelaySummary>?
	internal val receipt: RandomBattleRewardReceipt?
	internal val recordName: String?
	internal val released: Boolean?
	internal val profile: BattleRankedProfile?
	internal val leaderboard: BattleRankedLeaderboard?

	enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
		// Raw values are the exact key names in the encoded data, so renaming one changes the wire
		// format.
		action("action"),
		battle("battle"),
		battles("battles"),
		receipt("receipt"),
		recordName("recordName"),
		released("released"),
		profile("profile"),
		leaderboard("leaderboard");

		companion object {
			/**
			 * Maps a key string back to its case; any string not listed, such as "battleId",
			 * yields null.
			 */
			fun init(rawValue: String): CodingKeys? {
				return when (rawValue) {
					"action" -> CodingKeys.action
					"battle" -> CodingKeys.battle
					"battles" -> CodingKeys.battles
					"receipt" -> CodingKeys.receipt
					"recordName" -> CodingKeys.recordName
					"released" -> CodingKeys.released
					"profile" -> CodingKeys.profile
					"leaderboard" -> CodingKeys.leaderboard
					else -> null
				}
			}
		}
	}

	/**
	 * Only action is required; every other field defaults to null when omitted.
	 */
	constructor(action: String, battle: RandomBattleRelaySummary? = null, battles: Array<RandomBattleRelaySummary>? = null, receipt: RandomBattleRewardReceipt? = null, recordName: String? = null, released: Boolean? = null, profile: BattleRankedProfile? = null, leaderboard: BattleRankedLeaderboard? = null) {
		this.action = action
		this.battle = battle
		this.battles = battles.sref()
		this.receipt = receipt
		this.recordName = recordName
		this.released = released
		this.profile = profile
		this.leaderboard = leaderboard
	}

	@Throws(Exception::class)
	constructor(from: Decoder) {
		val container = from.container(keyedBy = CodingKeys::class)
		// Action is mandatory: a missing key or a non-string value throws and fails the whole
		// decode.
		action = container.decode(String::class, forKey = CodingKeys.action)
		battle = container.decodeIfPresent(RandomBattleRelaySummary::class, forKey = CodingKeys.battle)
		// A missing battles key and an explicit null both leave battles null, while an empty array
		// yields an empty Array rather than null.
		if (container.contains(CodingKeys.battles) && !container.decodeNil(forKey = CodingKeys.battles)) {
			var battlesContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.battles)
			var battlesArray = Array<RandomBattleRelaySummary>()
			// Each decode call advances the unkeyed container, and any element that fails to
			// decode throws out of the constructor.
			while (!battlesContainer.isAtEnd) {
				battlesArray.append(battlesContainer.decode(RandomBattleRelaySummary::class))
			}
			battles = battlesArray
		} else {
			battles = null
		}
		receipt = container.decodeIfPresent(RandomBattleRewardReceipt::class, forKey = CodingKeys.receipt)
		recordName = container.decodeIfPresent(String::class, forKey = CodingKeys.recordName)
		released = container.decodeIfPresent(Boolean::class, forKey = CodingKeys.released)
		profile = container.decodeIfPresent(BattleRankedProfile::class, forKey = CodingKeys.profile)
		leaderboard = container.decodeIfPresent(BattleRankedLeaderboard::class, forKey = CodingKeys.leaderboard)
	}

	@Throws(Exception::class)
	override fun encode(to: Encoder) {
		var container = to.container(keyedBy = CodingKeys::class)
		container.encode(action, forKey = CodingKeys.action)
		container.encodeIfPresent(battle, forKey = CodingKeys.battle)
		// encodeIfPresent skips null fields, so a null optional is written as an absent key rather
		// than as an explicit null.
		container.encodeIfPresent(battles, forKey = CodingKeys.battles)
		container.encodeIfPresent(receipt, forKey = CodingKeys.receipt)
		container.encodeIfPresent(recordName, forKey = CodingKeys.recordName)
		container.encodeIfPresent(released, forKey = CodingKeys.released)
		container.encodeIfPresent(profile, forKey = CodingKeys.profile)
		container.encodeIfPresent(leaderboard, forKey = CodingKeys.leaderboard)
	}

	companion object: DecodableCompanion<RandomBattleRelayResponse> {
		override fun init(from: Decoder): RandomBattleRelayResponse = RandomBattleRelayResponse(from = from)

		/**
		 * Lets code in the companion write CodingKeys(rawValue = ...) as a call, delegating to
		 * CodingKeys.init.
		 */
		private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
	}
}
