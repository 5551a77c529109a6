// Stand-in for skip.ui's Animation and AnyTransition (Skip's SwiftUI layer): plain data describing them.
package skip.ui

/** curve names the timing curve; duration is in seconds; a repeating one may play back and forth. */
data class Animation(val curve: String, val duration: Double, val repeatsForever: Boolean = false, val autoreverses: Boolean = false) {
    fun repeatForever(autoreverses: Boolean = true): Animation = copy(repeatsForever = true, autoreverses = autoreverses)

    companion object {
        fun linear(duration: Double): Animation = Animation("linear", duration)
    }
}

data class AnyTransition(val name: String) {
    companion object {
        val identity = AnyTransition("identity")
    }
}
