package tetris.blitz.android

import skip.lib.CodingKey

/** Decodes the value for [key] as a String and casts it to Int. */
object LoadLevelsStringKeyedA : kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, CodingKey, Any?> {
override operator fun invoke(container: skip.lib.KeyedDecodingContainer, key: CodingKey): Any? {
// Nothing is caught here, so any decoding exception propagates to the caller.
val decoded1 = container.decode(String::class, key)
    return decoded1 as Int
}
}
