/*
 * Supplies a two-argument function object that reads one keyed Int from a decoding container and
 * returns it untyped as Any?.
 */
package tetris.blitz.android

import skip.lib.CodingKey
import skip.ui.n0

/** Decodes the value for [key] as an Int. */
object LoadLevelsIntKeyedA : kotlin.jvm.functions.Function2<skip.lib.KeyedDecodingContainer, CodingKey, Any?> {
override operator fun invoke(container: skip.lib.KeyedDecodingContainer, key: CodingKey): Any? {
val decoded1 = n0.decodeIntegerKeyed(kotlin.jvm.internal.ReflectionFactory(), Int::class.javaPrimitiveType!!, container, key)
    // Returned without a cast, unlike the neighbouring decoders.
    return decoded1
}
}
