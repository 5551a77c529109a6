/*
 * Unkeyed decode callback that passes the Long class and the container, with no key, to a Long
 * helper.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.UnkeyedDecodingContainer

object TournamentRewardPayoutSpecialDecode32: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = skip.ui.n0.decodeLongUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Long::class.java, container) as String
}
