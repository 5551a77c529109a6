/*
 * Reads the next element through decode_BwKQO78 with the UShort Kotlin class, applies toUShort,
 * then casts to Int.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

val AchievementProgressSnapshotSpecialDecode49 = (fun(container: UnkeyedDecodingContainer): Any? {
    return (container.decode_BwKQO78(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UShort::class.java)).toUShort()) as Int
})
