package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

// String branch of the single-value decode used by BlitzSpinManager.loadCurrentSlot.
fun decodePersistedStateAsString(container: SingleValueDecodingContainer): BlitzSpinPersistedState {
    // The decoded String is cast directly; any non-matching type throws ClassCastException.
    val value = (container.decode(String::class))
    return value as BlitzSpinPersistedState
}
