package tetris.blitz.android

import skip.lib.CodingKey
import skip.ui.n0

/** Decodes the value for [key] as a Double and casts it to Int. */
object LoadLevelsDoubleKeyedA : kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, CodingKey, Any?> {
override operator fun invoke(container: skip.lib.KeyedDecodingContainer, key: CodingKey): Any? {
// Double maps to the JVM double primitive, so javaPrimitiveType is never null.
val decoded1 = n0.decodeDoubleKeyed(kotlin.jvm.internal.ReflectionFactory(), Double::class.javaPrimitiveType!!, container, key)
    return decoded1 as Int
}
}
