/*
 * Battle lifecycle states that encode as their raw string and decode from it. Encoding writes
 * rawValue into a single-value container. Decoding goes through the top-level factory, which calls
 * the companion init and throws on unknown strings.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal enum class RandomBattleCloudKitState(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    queued("queued"),
    claimed("claimed"),
    completed("completed");

    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    companion object: DecodableCompanion<RandomBattleCloudKitState> {

        /**
         * Matching is exact and case-sensitive, so "Queued" returns null.
         */
        fun init(rawValue: String): RandomBattleCloudKitState? {
            return when (rawValue) {
                "queued" -> RandomBattleCloudKitState.queued
                "claimed" -> RandomBattleCloudKitState.claimed
                "completed" -> RandomBattleCloudKitState.completed
                else -> null
            }
        }

        /**
         * Unlike the raw-string init, this path throws instead of returning null.
         */
        override fun init(from: Decoder): RandomBattleCloudKitState = RandomBattleCloudKitState(from)
    }
}
