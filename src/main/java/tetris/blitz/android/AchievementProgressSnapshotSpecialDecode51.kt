/*
 * Reads the next element through decode_I7RO_PI with the ULong Kotlin class, applies toULong, then
 * casts to Int.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

val AchievementProgressSnapshotSpecialDecode51 = (fun(container: UnkeyedDecodingContainer): Any? {
    return (container.decode_I7RO_PI(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ULong::class.java)).toULong()) as Int
})
