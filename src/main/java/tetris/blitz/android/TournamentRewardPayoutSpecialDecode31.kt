/*
 * Unkeyed decode callback that passes the Int class and the container, with no key, to an integer
 * helper.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.UnkeyedDecodingContainer

object TournamentRewardPayoutSpecialDecode31: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = skip.ui.n0.decodeIntegerUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Int::class.java, container) as String
}
