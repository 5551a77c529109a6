/*
 * Records whether a queued battle operation is still pending or already in flight. The states are
 * encoded as the bare strings "pending" and "inFlight", and init(rawValue) returns null for any
 * other string, including different casing.
 */
package tetris.blitz.android

import skip.lib.*

internal enum class CrossPlatformBattleOperationState(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): Codable, RawRepresentable<String> {
    pending("pending"),
    inFlight("inFlight");

    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    companion object: DecodableCompanion<CrossPlatformBattleOperationState> {
        @Throws(ErrorException::class)
        override fun init(from: Decoder): CrossPlatformBattleOperationState = CrossPlatformBattleOperationState(from = from)

        fun init(rawValue: String): CrossPlatformBattleOperationState? {
            return when (rawValue) {
                "pending" -> CrossPlatformBattleOperationState.pending
                "inFlight" -> CrossPlatformBattleOperationState.inFlight
                else -> null
            }
        }
    }
}
