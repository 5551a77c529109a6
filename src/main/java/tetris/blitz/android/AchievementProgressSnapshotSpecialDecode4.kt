/*
 * Keyed decoder lambda that forwards the container, the key and Short's class to
 * n0.decodeShortKeyed, casting the result to Int.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

val AchievementProgressSnapshotSpecialDecode4 = (fun(container: KeyedDecodingContainer, key: CodingKey): Any? { return n0.decodeShortKeyed(kotlin.jvm.internal.ReflectionFactory(), Short::class.java, container, key) as Int })
