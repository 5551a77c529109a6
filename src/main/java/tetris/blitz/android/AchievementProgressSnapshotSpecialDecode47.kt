/*
 * Unkeyed decoder lambda that passes Double's class and the container to n0.decodeDoubleUnkeyed
 * and returns the result as Double.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

val AchievementProgressSnapshotSpecialDecode47 = (fun(container: UnkeyedDecodingContainer): Any? { return n0.decodeDoubleUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Double::class.java, container) as Double })
