package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

val AchievementProgressSnapshotSpecialDecode48 = (fun(container: UnkeyedDecodingContainer): Any? {
    return (container.decode_Wa3L5BU(kotlin.jvm.internal.d0.a.b(UByte::class.java)).toUByte()) as Int
})
