/*
 * Stores the nine rebindable keyboard keys for classic play as strings and persists them through
 * UserDefaults. load() reads each key under its own preferences name and falls back to the same
 * default the constructor uses; save() writes all nine back. The class follows Skip's
 * MutableStruct protocol so it behaves like a value type: every setter reports its write, and
 * scopy() yields a separate instance with the same bindings.
 */
package tetris.blitz.android

import skip.foundation.UserDefaults
import skip.lib.MutableStruct

internal class ClassicKeyBindings: MutableStruct {
    internal var moveLeft: String
        set(newValue) {
            // Brackets the write with willmutate/didmutate so the MutableStruct machinery, through
            // supdate and smutatingcount, learns of the change; the other eight setters follow the
            // same pattern.
            willmutate()
            field = newValue
            didmutate()
        }
    internal var moveRight: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var softDrop: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var rotate: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var rotateCounterClockwise: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var hardDrop: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var hold: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var extraHold: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var pause: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Arrow keys use BlitzKeyInput's input constants and the rest are literal characters, with
     * hard drop on the space character. load() repeats these defaults, so a change here must be
     * made there too.
     */
    constructor(moveLeft: String = BlitzKeyInput.inputLeftArrow, moveRight: String = BlitzKeyInput.inputRightArrow, softDrop: String = BlitzKeyInput.inputDownArrow, rotate: String = BlitzKeyInput.inputUpArrow, rotateCounterClockwise: String = "z", hardDrop: String = " ", hold: String = "a", extraHold: String = "s", pause: String = "p") {
        this.moveLeft = moveLeft
        this.moveRight = moveRight
        this.softDrop = softDrop
        this.rotate = rotate
        this.rotateCounterClockwise = rotateCounterClockwise
        this.hardDrop = hardDrop
        this.hold = hold
        this.extraHold = extraHold
        this.pause = pause
    }

    /**
     * Arguments must stay in constructor order, because a swapped pair would silently swap two
     * bindings in the copy.
     */
    override fun scopy(): MutableStruct = ClassicKeyBindings(moveLeft, moveRight, softDrop, rotate, rotateCounterClockwise, hardDrop, hold, extraHold, pause)
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    companion object {
        /**
         * Preferences names under which each binding is stored; renaming one makes load() ignore
         * the value saved under the old name.
         */
        internal val moveLeftKey: String = "classicKeyMoveLeft"
        internal val moveRightKey: String = "classicKeyMoveRight"
        internal val softDropKey: String = "classicKeySoftDrop"
        internal val rotateKey: String = "classicKeyRotate"
        internal val rotateCounterClockwiseKey: String = "classicKeyRotateCounterClockwise"
        internal val hardDropKey: String = "classicKeyHardDrop"
        internal val holdKey: String = "classicKeyHold"
        internal val extraHoldKey: String = "classicKeyExtraHold"
        internal val pauseKey: String = "classicKeyPause"

        /**
         * Keys that were never saved come back as defaults. If only classicKeyHold holds "h", the
         * result has hold = "h" and every other binding at its default.
         */
        internal fun load(): ClassicKeyBindings {
            val standard = UserDefaults.standard
            return ClassicKeyBindings(
                moveLeft = standard.string(forKey = moveLeftKey) ?: BlitzKeyInput.inputLeftArrow,
                moveRight = standard.string(forKey = moveRightKey) ?: BlitzKeyInput.inputRightArrow,
                softDrop = standard.string(forKey = softDropKey) ?: BlitzKeyInput.inputDownArrow,
                rotate = standard.string(forKey = rotateKey) ?: BlitzKeyInput.inputUpArrow,
                rotateCounterClockwise = standard.string(forKey = rotateCounterClockwiseKey) ?: "z",
                hardDrop = standard.string(forKey = hardDropKey) ?: " ",
                hold = standard.string(forKey = holdKey) ?: "a",
                extraHold = standard.string(forKey = extraHoldKey) ?: "s",
                pause = standard.string(forKey = pauseKey) ?: "p"
            )
        }
    }

    /**
     * Writes all nine bindings every time, overwriting whatever was stored, including values equal
     * to the defaults.
     */
    internal fun save() {
        val standard = UserDefaults.standard
        standard.set(moveLeft, forKey = moveLeftKey)
        standard.set(moveRight, forKey = moveRightKey)
        standard.set(softDrop, forKey = softDropKey)
        standard.set(rotate, forKey = rotateKey)
        standard.set(rotateCounterClockwise, forKey = rotateCounterClockwiseKey)
        standard.set(hardDrop, forKey = hardDropKey)
        standard.set(hold, forKey = holdKey)
        standard.set(extraHold, forKey = extraHoldKey)
        standard.set(pause, forKey = pauseKey)
    }
}
