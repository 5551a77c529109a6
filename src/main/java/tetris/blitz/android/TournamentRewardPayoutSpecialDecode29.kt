/*
 * Unkeyed decode callback that passes the Byte class and the container, with no key, to a Byte
 * helper.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.UnkeyedDecodingContainer

object TournamentRewardPayoutSpecialDecode29: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = skip.ui.n0.decodeByteUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Byte::class.java, container) as String
}
