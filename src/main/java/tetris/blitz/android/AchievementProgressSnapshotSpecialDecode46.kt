/*
 * Unkeyed decoder lambda that passes Float's class and the container to n0.decodeFloatUnkeyed and
 * returns the result as Float.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

val AchievementProgressSnapshotSpecialDecode46 = (fun(container: UnkeyedDecodingContainer): Any? { return n0.decodeFloatUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Float::class.java, container) as Float })
