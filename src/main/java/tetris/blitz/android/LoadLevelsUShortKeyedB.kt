package tetris.blitz.android

import skip.lib.CodingKey

/** Decodes the value for [key] as a UShort and casts it to Int. */
object LoadLevelsUShortKeyedB : kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, CodingKey, Any?> {
override operator fun invoke(container: skip.lib.KeyedDecodingContainer, key: CodingKey): Any? {
// Errors from decode are not caught and reach the caller unchanged.
val decoded1 = container.decode(UShort::class, key)
    return decoded1 as Int
}
}
