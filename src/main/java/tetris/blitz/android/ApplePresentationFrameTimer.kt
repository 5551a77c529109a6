package tetris.blitz.android

import skip.foundation.Timer

/** Calls onFrame every interval seconds on a Timer, from start until stop; a fire after stop ends the timer instead. */
internal class ApplePresentationFrameTimer(internal val interval: Double = 1.0 / 60.0, internal val onFrame: () -> Unit) {
    private var timer: Timer? = null

    internal fun start() {
        if (timer != null) return
        timer = Timer.scheduledTimer(withTimeInterval = interval, repeats = true) { fired -> onTimerFired(this, fired) }
    }

    internal fun stop() {
        timer?.invalidate()
        timer = null
    }

    companion object {
        /** A fire of the current timer is a frame; one of a replaced or stopped timer stops that timer. */
        fun onTimerFired(frameTimer: ApplePresentationFrameTimer, fired: Timer): Unit? {
            if (fired !== frameTimer.timer) {
                fired.invalidate()
                return Unit
            }
            frameTimer.onFrame()
            return Unit
        }
    }
}
