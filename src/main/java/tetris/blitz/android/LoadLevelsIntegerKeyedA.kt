package tetris.blitz.android

import skip.lib.CodingKey

/** Decodes the value for [key] as an Int. */
object LoadLevelsIntegerKeyedA : kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, CodingKey, Any?> {
override operator fun invoke(container: skip.lib.KeyedDecodingContainer, key: CodingKey): Any? {
// Any exception thrown while reading the key propagates uncaught to the caller.
val decoded1 = container.decode(Int::class, key)
    return decoded1 as Int
}
}
