// Stand-in for skip.ui's LocalizedStringKey (Skip's SwiftUI layer): the text a key stands for, built from literals and interpolations.
package skip.ui

class LocalizedStringKey(stringLiteral: String) {
    val string: String = stringLiteral

    constructor(stringInterpolation: StringInterpolation) : this(stringInterpolation.builder.toString())

    override fun equals(other: Any?): Boolean = other is LocalizedStringKey && other.string == string
    override fun hashCode(): Int = string.hashCode()
    override fun toString(): String = string

    class StringInterpolation(literalCapacity: Int, interpolationCount: Int) {
        internal val builder = StringBuilder(literalCapacity)

        fun appendLiteral(literal: String) {
            builder.append(literal)
        }

        fun appendInterpolation(value: Any?) {
            builder.append(value)
        }
    }
}
