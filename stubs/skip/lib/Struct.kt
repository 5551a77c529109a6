// Stand-in for skip.lib (Skip's Swift standard library layer): value semantics of structs.
package skip.lib

/** A Swift struct held as a Kotlin object: copied by [sref], reports in-place mutation through [supdate]. */
interface MutableStruct {
    var supdate: ((Any) -> Unit)?
    var smutatingcount: Int
    fun scopy(): MutableStruct

    fun willmutate() {
        smutatingcount += 1
    }

    fun didmutate() {
        smutatingcount -= 1
        if (smutatingcount == 0) supdate?.invoke(this)
    }
}

fun MutableStruct.willmutate() = willmutate()

fun MutableStruct.didmutate() = didmutate()

/** A copy of a value-type value (struct, Array, Dictionary, Set); [onupdate] receives the copy after each mutation of it. Other values are returned as they are. */
@Suppress("UNCHECKED_CAST")
fun <T> T.sref(onupdate: ((T) -> Unit)? = null): T {
    if (this !is MutableStruct) return this
    val copy = scopy()
    if (onupdate != null) copy.supdate = { onupdate(it as T) }
    return copy as T
}

/** A Swift `inout` parameter: reads and writes go to the caller's storage. */
class InOut<T>(private val get: () -> T, private val set: (T) -> Unit) {
    var value: T
        get() = get()
        set(newValue) = set(newValue)
}
