/*
 * A generation counter for gameplay timers: invalidate() advances the token, so a holder of an
 * earlier token gets false from accepts() and can drop its stale work. Each change is bracketed by
 * willmutate/didmutate for MutableStruct tracking, and scopy and equals look only at the token.
 */
package tetris.blitz.android

import skip.lib.MutableStruct
import skip.lib.max

internal class GameplayTimerGeneration : MutableStruct {
    internal var currentToken: Long = 0L
        private set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal fun invalidate() {
        willmutate()
        try {
            // Wraps back to zero instead of overflowing.
            currentToken = if (this.currentToken == Long.max) 0L else this.currentToken + 1L
        } finally {
            didmutate()
        }
    }

    internal fun accepts(token: Long): Boolean {
        return token == this.currentToken
    }

    constructor(currentToken: Long = 0L) {
        this.currentToken = currentToken
    }

    override var smutatingcount: Int = 0
    override var supdate: ((Any) -> Unit)? = null
    override fun scopy(): MutableStruct = GameplayTimerGeneration(currentToken)

    /**
     * Equality ignores the mutation bookkeeping fields smutatingcount and supdate.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GameplayTimerGeneration) return false
        return currentToken == other.currentToken
    }
}
