package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

// Boolean branch of the single-value decode used by BlitzSpinManager.loadCurrentSlot.
fun decodePersistedStateAsBoolean(container: SingleValueDecodingContainer): BlitzSpinPersistedState {
    // The decoded Boolean is cast directly; any non-matching type throws ClassCastException.
    val value = container.decode(Boolean::class)
    return value as BlitzSpinPersistedState
}
