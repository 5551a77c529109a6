package tetris.blitz.android

import skip.lib.CodingKey

/** Decodes the value for [key] as a ULong and casts it to Int. */
object LoadLevelsULongKeyedB : kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, CodingKey, Any?> {
override operator fun invoke(container: skip.lib.KeyedDecodingContainer, key: CodingKey): Any? {
// Any exception from reading this key propagates, since nothing here catches it.
val decoded1 = container.decode(ULong::class, key)
    return decoded1 as Int
}
}
