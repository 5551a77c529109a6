/*
 * Keyed decoder lambda that forwards the container, the key and Byte's class to
 * n0.decodeByteKeyed, casting the result to Int.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

val AchievementProgressSnapshotSpecialDecode3 = (fun(container: KeyedDecodingContainer, key: CodingKey): Any? { return n0.decodeByteKeyed(kotlin.jvm.internal.ReflectionFactory(), Byte::class.java, container, key) as Int })
