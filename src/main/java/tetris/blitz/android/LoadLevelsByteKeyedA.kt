package tetris.blitz.android

import skip.lib.CodingKey
import skip.ui.n0

/** Decodes the value for [key] as a Byte and casts it to Int. */
object LoadLevelsByteKeyedA : kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, CodingKey, Any?> {
override operator fun invoke(container: skip.lib.KeyedDecodingContainer, key: CodingKey): Any? {
// Byte has a JVM primitive class, so javaPrimitiveType is never null here.
val decoded1 = n0.decodeByteKeyed(kotlin.jvm.internal.ReflectionFactory(), Byte::class.javaPrimitiveType!!, container, key)
    return decoded1 as Int
}
}
