package tetris.blitz.android

/** Decodes the next unkeyed value as a String. */
object LoadLevelsStringUnkeyed : kotlin.jvm.functions.Function1<skip.lib.UnkeyedDecodingContainer, Any?> {
override operator fun invoke(container: skip.lib.UnkeyedDecodingContainer): Any? {
// Unkeyed reads are positional, so call order decides which element is read.
val decoded1 = container.decode(String::class)
    return decoded1 as String
}
}
