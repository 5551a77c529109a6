/*
 * Unkeyed decoder lambda that returns n0.decodeIntegerUnkeyed's result for Int's class without any
 * cast.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

val AchievementProgressSnapshotSpecialDecode44 = (fun(container: UnkeyedDecodingContainer): Any? { return (n0.decodeIntegerUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Int::class.java, container)) })
