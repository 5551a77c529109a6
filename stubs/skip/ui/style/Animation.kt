// Stand-in for skip.ui's Animation and AnyTransition (Skip's SwiftUI layer): plain data describing them.
package skip.ui

/** curve names the timing curve; duration is in seconds. */
data class Animation(val curve: String, val duration: Double) {
    companion object {
        fun linear(duration: Double): Animation = Animation("linear", duration)
    }
}

data class AnyTransition(val name: String) {
    companion object {
        val identity = AnyTransition("identity")
    }
}
