/*
 * Holds one mutable value in a shared reference box. Writes store an sref copy, and reads hand
 * sref a closure that writes the value back through assignValue.
 */
package tetris.blitz.android

import skip.lib.sref

internal class BlitzMutableBox<Value> (
    value: Value,
) {
    internal var value: Value = value
        get() = field.sref({ bindingvalue: Value -> assignValue(this, bindingvalue) })
        set(newValue) {
            field = newValue.sref()
        }

    init {
        // Assigns through the setter so the constructor value is also stored as an sref copy.
        this.value = value
    }

    companion object {
        /** The write-back of a copied value. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun assignValue(box: BlitzMutableBox<*>, value: Any?): Unit? {
            (box as BlitzMutableBox<Any?>).value = value
            return Unit
        }
    }
}
