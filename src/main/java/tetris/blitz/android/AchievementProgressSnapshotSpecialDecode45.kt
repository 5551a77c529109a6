/*
 * Unkeyed decoder lambda that passes Long's class to n0.decodeLongUnkeyed and returns the result
 * as Long.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

val AchievementProgressSnapshotSpecialDecode45 = (fun(container: UnkeyedDecodingContainer): Any? { return n0.decodeLongUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Long::class.java, container) as Long })
