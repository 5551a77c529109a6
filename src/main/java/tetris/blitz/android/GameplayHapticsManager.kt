package tetris.blitz.android

class GameplayHapticsManager private constructor() {

    // No haptic effect is played.
    internal fun playAHAP(named: String) = Unit

    companion object {

        /**
         * Single shared instance, since the constructor is private.
         */
        internal val shared = GameplayHapticsManager()
    }
}
