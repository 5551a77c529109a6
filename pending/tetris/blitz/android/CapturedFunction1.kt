package tetris.blitz.android

import skip.lib.Array

// Dispatches to one of two callbacks that each capture four values, chosen by index.
class CapturedFunction1(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val index: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val value = p1
        return when (index) {
            // Argument order differs by branch: here the argument goes last, while any other index
            // passes it second, as an Int.
            0 -> OptionsView.bindActionLambda(first as ControllerBindAction, second as OptionsView, third as kotlin.jvm.internal.Ref.ObjectRef<Any?>, fourth as ControllerInput, value as ControllerBindAction)
            else -> PowerupSelectionView.indexLambda(first as Array<*>, value as Int, second as PowerupSelectionView, third as Array<*>, fourth as Array<*>)
        }
    }
}
