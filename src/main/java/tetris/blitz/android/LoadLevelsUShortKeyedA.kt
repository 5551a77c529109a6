package tetris.blitz.android

import skip.lib.CodingKey

/** Decodes the value for [key] as a UShort and casts it to Int. */
object LoadLevelsUShortKeyedA : kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, CodingKey, Any?> {
override operator fun invoke(container: skip.lib.KeyedDecodingContainer, key: CodingKey): Any? {
// Unsigned types are passed as a KClass directly, with no primitive class lookup.
val decoded1 = container.decode(UShort::class, key)
    return decoded1 as Int
}
}
