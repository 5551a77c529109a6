/*
 * Keyed decoder lambda that forwards the container, the key and Int's class to
 * n0.decodeIntegerKeyed, returning its result uncast.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.lib.KeyedDecodingContainer
import skip.ui.n0

val AchievementProgressSnapshotSpecialDecode5 = (fun(container: KeyedDecodingContainer, key: CodingKey): Any? { return (n0.decodeIntegerKeyed(kotlin.jvm.internal.ReflectionFactory(), Int::class.java, container, key)) })
