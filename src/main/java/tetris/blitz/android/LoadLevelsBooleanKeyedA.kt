package tetris.blitz.android

import skip.lib.CodingKey
import skip.ui.n0

/** Decodes the value for [key] as a Boolean and casts it to Int. */
object LoadLevelsBooleanKeyedA : kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, CodingKey, Any?> {
override operator fun invoke(container: skip.lib.KeyedDecodingContainer, key: CodingKey): Any? {
// Boolean maps to a JVM primitive, so the non-null assertion here never throws.
val decoded1 = n0.decodeBooleanKeyed(kotlin.jvm.internal.ReflectionFactory(), Boolean::class.javaPrimitiveType!!, container, key)
    return decoded1 as Int
}
}
