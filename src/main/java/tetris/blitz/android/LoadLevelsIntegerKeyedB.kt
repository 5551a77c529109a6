package tetris.blitz.android

import skip.lib.CodingKey

/** Decodes the value for [key] as an Int. */
object LoadLevelsIntegerKeyedB : kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, CodingKey, Any?> {
override operator fun invoke(container: skip.lib.KeyedDecodingContainer, key: CodingKey): Any? {
// Uses the container's own decode with the Int KClass, not a primitive class.
val decoded1 = container.decode(Int::class, key)
    return decoded1 as Int
}
}
