/*
 * Unkeyed decode callback that takes only the container, passes it to a Boolean helper and casts
 * the result to Boolean.
 */
package tetris.blitz.android

import kotlin.jvm.functions.Function1
import skip.lib.UnkeyedDecodingContainer

object TournamentRewardPayoutSpecialDecode27: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = skip.ui.n0.decodeBooleanUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Boolean::class.java, container) as Boolean
}
