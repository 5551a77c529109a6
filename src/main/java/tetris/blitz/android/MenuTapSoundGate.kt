/*
 * Decides whether a menu sound request should play, keeping only the time of the last accepted
 * button tap as state. As a skip MutableStruct, each change to that time is bracketed by
 * willmutate and didmutate. Its getter gives sref a write-back into applyLastButtonTapTime.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.MutableStruct
import skip.lib.sref

internal class MenuTapSoundGate: MutableStruct {
    private var lastButtonTapTime: Date
        get() = field.sref({ applyLastButtonTapTime(this, it) })
        set(newValue) {
            val value = newValue.sref()
            willmutate()
            field = value
            didmutate()
        }

    internal fun shouldPlay(name: String, at: Date, suppressedUntil: Date): Boolean {
        willmutate()
        try {
            // Checks run in order. ui_select and ui_intoMenu are always refused, and any other
            // non-ButtonTap name always passes. ButtonTap is refused inside the suppression window
            // or within 0.06 of the last accepted tap.
            if (name == "ui_select" || name == "ui_intoMenu") return false
            if (name != "ButtonTap") return true
            if (at.compareTo(suppressedUntil) < 0) return false
            if (at.timeIntervalSince(lastButtonTapTime) < 0.06) return false
            // Only accepted taps are recorded, so taps at 0, 0.04 and 0.07 play at 0 and 0.07.
            lastButtonTapTime = at
        } finally {
            // The finally block pairs didmutate with the willmutate above on every early return.
            didmutate()
        }
        return true
    }

    private constructor(lastButtonTapTime: Date = Date.distantPast.sref(), @Suppress("UNUSED_PARAMETER") privatep: Nothing? = null) {
        this.lastButtonTapTime = lastButtonTapTime
    }

    /**
     * Public constructor; lastButtonTapTime starts at distantPast, so the first tap passes the
     * 0.06 check.
     */
    constructor(): this(privatep = null) {
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct = MenuTapSoundGate(lastButtonTapTime)

    companion object {
        /** The time's write-back, as MixedTargetFunctionDispatcher calls it. */
        @JvmStatic
        fun applyLastButtonTapTime(gate: MenuTapSoundGate, date: Date): Unit? {
            gate.lastButtonTapTime = date
            return Unit
        }
    }
}
