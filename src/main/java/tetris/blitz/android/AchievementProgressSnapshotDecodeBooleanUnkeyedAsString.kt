/*
 * Function object that passes an unkeyed container, a new ReflectionFactory and Boolean's Java
 * class to n0.decodeBooleanUnkeyed, then casts the returned value to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object AchievementProgressSnapshotDecodeBooleanUnkeyedAsString : (UnkeyedDecodingContainer) -> Any? {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? {
        return n0.decodeBooleanUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Boolean::class.java, container) as String
    }
}
