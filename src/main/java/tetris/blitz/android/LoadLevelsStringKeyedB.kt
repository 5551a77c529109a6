package tetris.blitz.android

import skip.lib.CodingKey

/** Decodes the value for [key] as a String and casts it to Int. */
object LoadLevelsStringKeyedB : kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, CodingKey, Any?> {
override operator fun invoke(container: skip.lib.KeyedDecodingContainer, key: CodingKey): Any? {
// String has no primitive class, so its KClass is passed straight to decode.
val decoded1 = container.decode(String::class, key)
    return decoded1 as Int
}
}
