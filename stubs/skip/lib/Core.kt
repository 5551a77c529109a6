// Stand-in for skip.lib (Skip's Swift standard library layer): tuples, protocols, errors, numeric and string helpers.
package skip.lib

data class Tuple2<E0, E1>(val element0: E0, val element1: E1)
data class Tuple3<E0, E1, E2>(val element0: E0, val element1: E1, val element2: E2)
data class Tuple4<E0, E1, E2, E3>(val element0: E0, val element1: E1, val element2: E2, val element3: E3)
data class Tuple5<E0, E1, E2, E3, E4>(val element0: E0, val element1: E1, val element2: E2, val element3: E3, val element4: E4)

interface RawRepresentable<RawType> {
    val rawValue: RawType
}

interface CaseIterable

interface CaseIterableCompanion<T> {
    val allCases: Array<T>
}

interface Identifiable<ID> {
    val id: ID
}

/** Swift's Collection protocol, as Kotlin's. */
typealias Collection<Element> = kotlin.collections.Collection<Element>

interface RandomNumberGenerator {
    fun next(): ULong
}

/** A Kotlin value that stands for a Swift one. */
interface SwiftProjecting

sealed class Result<out Success, out Failure : Error> {
    class success<Success>(val value: Success) : Result<Success, Nothing>()
    class failure<Failure : Error>(val error: Failure) : Result<Nothing, Failure>()
}

/** Swift's Hasher, as the files use it: folds one more value into a running hash. */
class Hasher {
    companion object {
        /**
         * Unlike Swift's Hasher, this is not an instance that takes values through combine and is
         * read with finalize, with a seed that changes in each process. Here one value is folded
         * into an Int as 31 * result + hashCode, with null counting as 0, so equal inputs hash the
         * same in every run: combine(7, 2) gives 219.
         */
        fun combine(result: Int, value: Any?): Int = 31 * result + (value?.hashCode() ?: 0)
    }
}

/** Swift's Error protocol; thrown errors are Throwables that implement it. */
interface Error {
    val localizedDescription: String
        get() = (this as? Throwable)?.localizedMessage ?: toString()
}

/** Swift's uninhabited type, as a publisher's failure type. */
typealias Never = Nothing

/** Carries a Swift error (or a plain Throwable) through Kotlin's exceptions. */
class ErrorException(val error: Error?, cause: Throwable?) : Exception(cause?.message ?: error?.toString(), cause), Error {
    constructor(cause: Throwable) : this(cause as? Error, cause)
    constructor(error: Error) : this(error, error as? Throwable)
}

/** A thrown Throwable as a Swift error. */
fun Throwable.aserror(): Error = if (this is ErrorException && error != null) error else this as? Error ?: ErrorException(this)

@JvmName("aserrorOf")
fun aserror(throwable: Throwable): Error = throwable.aserror()

class NullReturnException : Exception()

fun <T, R> T?.optionalmap(transform: (T) -> R): R? = if (this == null) null else transform(this)

fun <T, R> T?.optionalflatMap(transform: (T) -> R?): R? = if (this == null) null else transform(this)

fun print(vararg items: Any?, separator: String = " ", terminator: String = "\n") {
    kotlin.io.print(items.joinToString(separator) + terminator)
}

// Comparison and numbers

fun <T : Comparable<T>> max(x: T?, y: T): T = if (x != null && x > y) x else y

fun <T : Comparable<T>> max(x: T, y: T, vararg rest: T): T = rest.fold(if (y >= x) y else x) { a, b -> if (b >= a) b else a }

fun <T : Comparable<T>> min(x: T, y: T, vararg rest: T): T = rest.fold(if (y < x) y else x) { a, b -> if (b < a) b else a }

fun abs(x: Int): Int = kotlin.math.abs(x)
fun abs(x: Double): Double = kotlin.math.abs(x)
fun floor(x: Double): Double = kotlin.math.floor(x)
fun ceil(x: Double): Double = kotlin.math.ceil(x)

val Double.Companion.infinity: Double get() = Double.POSITIVE_INFINITY
val Int.Companion.max: Int get() = Int.MAX_VALUE
val Int.Companion.min: Int get() = Int.MIN_VALUE
val Long.Companion.max: Long get() = Long.MAX_VALUE
val ULong.Companion.max: ULong get() = ULong.MAX_VALUE

typealias Int64 = Long
typealias UInt8 = UByte
typealias UInt16 = UShort
typealias UInt32 = UInt
typealias UInt64 = ULong

val Double.isFinite: Boolean get() = !isNaN() && !isInfinite()

enum class FloatingPointRoundingRule { toNearestOrAwayFromZero, toNearestOrEven, up, down, towardZero, awayFromZero }

fun Double.rounded(rule: FloatingPointRoundingRule = FloatingPointRoundingRule.toNearestOrAwayFromZero): Double = when (rule) {
    FloatingPointRoundingRule.toNearestOrAwayFromZero -> if (this < 0) -kotlin.math.floor(-this + 0.5) else kotlin.math.floor(this + 0.5)
    FloatingPointRoundingRule.toNearestOrEven -> Math.rint(this)
    FloatingPointRoundingRule.up -> kotlin.math.ceil(this)
    FloatingPointRoundingRule.down -> kotlin.math.floor(this)
    FloatingPointRoundingRule.towardZero -> kotlin.math.truncate(this)
    FloatingPointRoundingRule.awayFromZero -> if (this < 0) kotlin.math.floor(this) else kotlin.math.ceil(this)
}

fun Int.Companion.random(`in`: IntRange): Int = `in`.random()

operator fun Int.Companion.invoke(value: Number): Int = value.toInt()

fun Double(value: Number): Double = value.toDouble()
fun Double(string: String): Double? = string.toDoubleOrNull()
fun Int(value: Number): Int = value.toInt()
fun Int(string: String): Int? = string.toIntOrNull()
fun Int(value: ULong): Int = value.toInt()
fun Long(value: Number): Long = value.toLong()
fun Long(string: String): Long? = string.toLongOrNull()
/**
 * Swift's UInt64 initializer stops the program on a negative or too large value. Here a negative
 * whole number keeps its bits, so ULong(-1) is ULong.max, and a Double goes through Kotlin's
 * toULong, so -1.5 and NaN both give 0.
 */
fun ULong(value: Number): ULong = if (value is Double || value is Float) value.toDouble().toULong() else value.toLong().toULong()
fun String(describing: Any?): String = describing.toString()

// Strings

val String.count: Int get() = length
val String.isEmpty: Boolean get() = length == 0
fun String.lowercased(): String = lowercase()
fun String.uppercased(): String = uppercase()
fun String.hasPrefix(prefix: String): Boolean = startsWith(prefix)
fun String.hasSuffix(suffix: String): Boolean = endsWith(suffix)
fun String.starts(with: String): Boolean = startsWith(with)
fun String.prefix(maxLength: Int): String = take(maxLength)
fun String.suffix(maxLength: Int): String = takeLast(maxLength)
fun String.dropFirst(k: Int = 1): String = drop(k)
fun String.dropLast(k: Int = 1): String = take((length - k).coerceAtLeast(0))
fun String.split(separator: String, omittingEmptySubsequences: Boolean = true): Array<String> =
    Array(splitToSequence(separator).filter { !omittingEmptySubsequences || it.isNotEmpty() }.toList())
fun Iterable<String>.joined(separator: String = ""): String = joinToString(separator)

// Sequences that the files treat as Swift collections (ranges, Kotlin lists)

fun <T, R> Iterable<T>.map(transform: (T) -> R): Array<R> = Array(mapTo(ArrayList(), transform))
fun <T> Iterable<T>.filter(isIncluded: (T) -> Boolean): Array<T> = Array(filterTo(ArrayList(), isIncluded))
val <T> Collection<T>.isEmpty: Boolean get() = size == 0
val <T> Collection<T>.count: Int get() = size
