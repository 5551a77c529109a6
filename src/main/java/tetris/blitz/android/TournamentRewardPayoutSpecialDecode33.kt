/*
 * Unkeyed decode callback that passes the Float class and the container, with no key, to a Float
 * helper.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.UnkeyedDecodingContainer

object TournamentRewardPayoutSpecialDecode33: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = skip.ui.n0.decodeFloatUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Float::class.java, container) as String
}
