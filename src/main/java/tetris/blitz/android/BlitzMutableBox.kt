package tetris.blitz.android

import skip.lib.sref

internal class BlitzMutableBox<Value> (
    value: Value,
) {
    /**
     * Reads and writes both pass through sref, and a read hands back a setter into this box.
     */
    internal var value: Value = value
        get() = field.sref({ bindingvalue: Value -> this.value = bindingvalue })
        set(newValue) {
            field = newValue.sref()
        }

    init {
        this.value = value
    }
}
