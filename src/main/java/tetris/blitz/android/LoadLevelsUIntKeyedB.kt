package tetris.blitz.android

import skip.lib.CodingKey

/** Decodes the value for [key] as a UInt and casts it to Int. */
object LoadLevelsUIntKeyedB : kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, CodingKey, Any?> {
override operator fun invoke(container: skip.lib.KeyedDecodingContainer, key: CodingKey): Any? {
// Passes the UInt KClass itself, with no javaPrimitiveType lookup or assertion.
val decoded1 = container.decode(UInt::class, key)
    return decoded1 as Int
}
}
