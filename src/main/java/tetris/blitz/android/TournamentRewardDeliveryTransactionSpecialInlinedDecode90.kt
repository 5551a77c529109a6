/*
 * Serves as a one-argument function object that decodes the unkeyed container's next element as
 * ULong, returning it uncast.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode90: Function1<UnkeyedDecodingContainer, Any?> {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode(ULong::class)
    }
}
