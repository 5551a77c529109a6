package tetris.blitz.android

import skip.lib.CodingKey
import skip.ui.n0

/** Decodes the value for [key] as a Short and casts it to Int. */
object LoadLevelsShortKeyedA : kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, CodingKey, Any?> {
override operator fun invoke(container: skip.lib.KeyedDecodingContainer, key: CodingKey): Any? {
// Short::class.javaPrimitiveType is the JVM short class, so the assertion never throws.
val decoded1 = n0.decodeShortKeyed(kotlin.jvm.internal.ReflectionFactory(), Short::class.javaPrimitiveType!!, container, key)
    return decoded1 as Int
}
}
