/*
 * Holds four key strings for the quick-place choices and persists them in UserDefaults under four
 * fixed keys. load reads each key and uses q, w, e or r when a value is absent, the same defaults
 * the constructor uses. save writes all four back. As a MutableStruct, each setter wraps the
 * change in willmutate and didmutate, and scopy builds a separate instance with the same four
 * strings.
 */
package tetris.blitz.android

import skip.foundation.UserDefaults
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.arrayOf

internal class QuickPlaceKeyBindings: MutableStruct {
    internal var choice1: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var choice2: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var choice3: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var choice4: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    constructor(choice1: String = "q", choice2: String = "w", choice3: String = "e", choice4: String = "r") {
        this.choice1 = choice1
        this.choice2 = choice2
        this.choice3 = choice3
        this.choice4 = choice4
    }

    /**
     * The order follows choice1 to choice4, so index 0 is choice1's key and index 3 is choice4's
     * key.
     */
    internal val choices: Array<String>
        get() = arrayOf(choice1, choice2, choice3, choice4)

    /**
     * Writes all four values on every call, including unchanged ones, and each key is overwritten
     * with the current string.
     */
    internal fun save() {
        val defaults = UserDefaults.standard
        defaults.set(choice1, forKey = choice1Key)
        defaults.set(choice2, forKey = choice2Key)
        defaults.set(choice3, forKey = choice3Key)
        defaults.set(choice4, forKey = choice4Key)
    }
    /**
     * smutatingcount, supdate and scopy are the MutableStruct hooks that the willmutate/didmutate
     * pairs in the setters rely on.
     */
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
    override fun scopy(): MutableStruct = QuickPlaceKeyBindings(choice1, choice2, choice3, choice4)

    companion object {
        internal val choice1Key = "quickPlaceKeyChoice1"
        internal val choice2Key = "quickPlaceKeyChoice2"
        internal val choice3Key = "quickPlaceKeyChoice3"
        internal val choice4Key = "quickPlaceKeyChoice4"

        internal fun load(): QuickPlaceKeyBindings {
            val defaults = UserDefaults.standard
            // Each field falls back on its own, so a store holding only choice2 loads as q, the
            // stored value, e, r.
            return QuickPlaceKeyBindings(
                choice1 = defaults.string(forKey = choice1Key) ?: "q",
                choice2 = defaults.string(forKey = choice2Key) ?: "w",
                choice3 = defaults.string(forKey = choice3Key) ?: "e",
                choice4 = defaults.string(forKey = choice4Key) ?: "r",
            )
        }
    }
}
