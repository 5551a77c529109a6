/*
 * Wraps an array of reward rules so that encoding writes them into one unkeyed container, one
 * entry per rule in array order. An empty array produces an empty container, and the rules are
 * only written, never read back here.
 */
package tetris.blitz.android

import skip.lib.Encodable
import skip.lib.Encoder
import skip.lib.sref

private class TournamentRewardRulesEncoding: Encodable {
	internal val rewards: skip.lib.Array<TournamentRewardRule>
	
	override fun encode(to: Encoder) {
		val container = to.unkeyedContainer()
		val rules = this.rewards.sref()
		for (rule in rules) {
			container.encode(rule)
		}
	}
	
	constructor(rewards: skip.lib.Array<TournamentRewardRule>) {
		this.rewards = rewards.sref()
	}
}
