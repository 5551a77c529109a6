/*
 * Unkeyed decoder lambda that passes Boolean's class and the container to n0.decodeBooleanUnkeyed
 * and returns the result as Boolean.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

val AchievementProgressSnapshotSpecialDecode53 = (fun(container: UnkeyedDecodingContainer): Any? { return n0.decodeBooleanUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Boolean::class.java, container) as Boolean })
