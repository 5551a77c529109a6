package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

// Double branch of the single-value decode used by BlitzSpinManager.loadCurrentSlot.
fun decodePersistedStateAsDouble(container: SingleValueDecodingContainer): BlitzSpinPersistedState {
    // The decoded Double is cast directly; any non-matching type throws ClassCastException.
    val value = container.decode(Double::class)
    return value as BlitzSpinPersistedState
}
