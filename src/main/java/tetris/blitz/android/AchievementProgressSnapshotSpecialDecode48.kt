/*
 * Reads the next element through decode_Wa3L5BU with the UByte Kotlin class, applies toUByte, then
 * casts to Int.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

val AchievementProgressSnapshotSpecialDecode48 = (fun(container: UnkeyedDecodingContainer): Any? {
    return (container.decode_Wa3L5BU(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UByte::class.java)).toUByte()) as Int
})
