/*
 * Serves as a one-argument function object that decodes the unkeyed container's next element as
 * String and returns that string.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.UnkeyedDecodingContainer

object TournamentRewardDeliveryTransactionSpecialInlinedDecode91: Function1<UnkeyedDecodingContainer, Any?> {
    override fun invoke(container: UnkeyedDecodingContainer): Any? {
        return container.decode<String>(String::class) as String
    }
}
