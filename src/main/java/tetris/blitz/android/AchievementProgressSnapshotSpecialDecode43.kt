/*
 * Unkeyed decoder lambda that passes Short's class and the container to n0.decodeShortUnkeyed and
 * returns the result cast to Int.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

val AchievementProgressSnapshotSpecialDecode43 = (fun(container: UnkeyedDecodingContainer): Any? { return n0.decodeShortUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Short::class.java, container) as Int })
