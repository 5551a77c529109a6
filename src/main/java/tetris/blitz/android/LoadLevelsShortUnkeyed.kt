package tetris.blitz.android

import skip.ui.n0

/** Decodes the next unkeyed value as a Short and casts it to String. */
object LoadLevelsShortUnkeyed : kotlin.jvm.functions.Function1<skip.lib.UnkeyedDecodingContainer, Any?> {
override operator fun invoke(container: skip.lib.UnkeyedDecodingContainer): Any? {
// Nothing here catches decoding errors, so they propagate to whoever invokes this.
val decoded1 = n0.decodeShortUnkeyed(kotlin.jvm.internal.ReflectionFactory(), Short::class.javaPrimitiveType!!, container)
    return decoded1 as String
}
}
