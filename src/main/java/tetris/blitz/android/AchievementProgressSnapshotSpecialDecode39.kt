/*
 * Decodes the next unkeyed element by calling the container's decode with String's Kotlin class.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

val AchievementProgressSnapshotSpecialDecode39 = (fun(container: UnkeyedDecodingContainer): Any? { return container.decode(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(String::class.java)) as String })
