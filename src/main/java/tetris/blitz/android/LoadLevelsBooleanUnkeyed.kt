package tetris.blitz.android

import skip.ui.n0

/** Decodes the next unkeyed value as a Boolean and casts it to String. */
object LoadLevelsBooleanUnkeyed : kotlin.jvm.functions.Function1<skip.lib.UnkeyedDecodingContainer, Any?> {
override operator fun invoke(container: skip.lib.UnkeyedDecodingContainer): Any? {
// Boolean always has a JVM primitive class, so this assertion never throws.
val decoded1 = n0.decodeBooleanUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Boolean::class.javaPrimitiveType!!, container)
    return decoded1 as String
}
}
