/*
 * Function object for an unkeyed container: it calls n0.decodeByteUnkeyed with a new
 * ReflectionFactory, the Byte class and the container, and casts the result to Int?.
 */
package tetris.blitz.android

import kotlin.jvm.internal.ReflectionFactory
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object PowerupLevelStoreLoadLevelsInlinedDecode42: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = n0.decodeByteUnkeyed(ReflectionFactory(), Byte::class.java, container) as Int?
}
