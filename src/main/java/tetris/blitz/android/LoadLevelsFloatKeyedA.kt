package tetris.blitz.android

import skip.lib.CodingKey
import skip.ui.n0

/** Decodes the value for [key] as a Float and casts it to Int. */
object LoadLevelsFloatKeyedA : kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, CodingKey, Any?> {
override operator fun invoke(container: skip.lib.KeyedDecodingContainer, key: CodingKey): Any? {
// Float maps to the JVM float primitive, so the !! never throws here.
val decoded1 = n0.decodeFloatKeyed(kotlin.jvm.internal.ReflectionFactory(), Float::class.javaPrimitiveType!!, container, key)
    return decoded1 as Int
}
}
