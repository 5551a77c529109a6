package tetris.blitz.android

import skip.lib.CodingKey
import skip.ui.n0

/** Decodes the value for [key] as a Byte and casts it to Int. */
object LoadLevelsByteKeyedB : kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, CodingKey, Any?> {
override operator fun invoke(container: skip.lib.KeyedDecodingContainer, key: CodingKey): Any? {
// The !! never fires, because Byte::class.javaPrimitiveType is the JVM byte class.
val decoded1 = n0.decodeByteKeyed(kotlin.jvm.internal.ReflectionFactory(), Byte::class.javaPrimitiveType!!, container, key)
    return decoded1 as Int
}
}
