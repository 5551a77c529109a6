/*
 * Unkeyed decoder lambda that passes Int's class and the container to n0.decodeIntegerUnkeyed and
 * returns the result cast to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

val AchievementProgressSnapshotSpecialDecode31 = (fun(container: UnkeyedDecodingContainer): Any? { return n0.decodeIntegerUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Int::class.java, container) as String })
