package tetris.blitz.android

import skip.lib.CodingKey

/** Decodes the value for [key] as a UByte and casts it to Int. */
object LoadLevelsUByteKeyedA : kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, CodingKey, Any?> {
override operator fun invoke(container: skip.lib.KeyedDecodingContainer, key: CodingKey): Any? {
// The UByte KClass is passed as is, and no primitive class lookup happens here.
val decoded1 = container.decode(UByte::class, key)
    return decoded1 as Int
}
}
