/*
 * Reads the next element through decode_OGnWXxg with the UInt Kotlin class, applies toUInt, then
 * casts to Int.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

val AchievementProgressSnapshotSpecialDecode50 = (fun(container: UnkeyedDecodingContainer): Any? {
    return (container.decode_OGnWXxg(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UInt::class.java)).toUInt()) as Int
})
