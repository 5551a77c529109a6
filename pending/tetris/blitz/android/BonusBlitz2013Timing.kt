package tetris.blitz.android

/** Seconds that each step of the Bonus Blitz presentation lasts. */
internal class BonusBlitz2013Timing {
    internal companion object {
        internal val highlight = 0.08
        internal val screenReveal = 1.1
        internal val claim = 0.8
        internal val preUpgrade = 0.7
        internal val prizeUpgrade = 0.85
        internal val postUpgrade = 0.4
        internal val meterDrop = 0.5
    }
}
