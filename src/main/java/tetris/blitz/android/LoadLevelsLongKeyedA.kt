package tetris.blitz.android

import skip.lib.CodingKey
import skip.ui.n0

/** Decodes the value for [key] as a Long and casts it to Int. */
object LoadLevelsLongKeyedA : kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, CodingKey, Any?> {
override operator fun invoke(container: skip.lib.KeyedDecodingContainer, key: CodingKey): Any? {
// Long has a JVM primitive class, so the non-null assertion cannot fail.
val decoded1 = n0.decodeLongKeyed(kotlin.jvm.internal.ReflectionFactory(), Long::class.javaPrimitiveType!!, container, key)
    return decoded1 as Int
}
}
