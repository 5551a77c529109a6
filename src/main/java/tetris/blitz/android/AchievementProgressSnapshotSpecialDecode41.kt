/*
 * Decodes the next unkeyed element by calling the container's decode_3 with String's Kotlin class.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

val AchievementProgressSnapshotSpecialDecode41 = (fun(container: UnkeyedDecodingContainer): Any? { return container.decode_3(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(String::class.java)) as String })
