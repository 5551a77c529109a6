/*
 * Unkeyed decode callback that passes the Short class and the container, with no key, to a Short
 * helper.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.UnkeyedDecodingContainer

object TournamentRewardPayoutSpecialDecode30: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = skip.ui.n0.decodeShortUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Short::class.java, container) as String
}
