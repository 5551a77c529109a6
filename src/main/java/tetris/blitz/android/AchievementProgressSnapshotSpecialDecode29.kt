/*
 * Unkeyed decoder lambda that passes Byte's class and the container to n0.decodeByteUnkeyed and
 * returns the result cast to String.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

val AchievementProgressSnapshotSpecialDecode29 = (fun(container: UnkeyedDecodingContainer): Any? { return n0.decodeByteUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Byte::class.java, container) as String })
