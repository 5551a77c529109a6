package tetris.blitz.android

import skip.ui.n0

/** Decodes the next unkeyed value as a Byte and casts it to String. */
object LoadLevelsByteUnkeyed : kotlin.jvm.functions.Function1<skip.lib.UnkeyedDecodingContainer, Any?> {
override operator fun invoke(container: skip.lib.UnkeyedDecodingContainer): Any? {
// Byte::class.javaPrimitiveType is never null, so the !! cannot throw here.
val decoded1 = n0.decodeByteUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Byte::class.javaPrimitiveType!!, container)
    return decoded1 as String
}
}
