package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

// ULong branch of the single-value decode used by BlitzSpinManager.loadCurrentSlot.
fun decodePersistedStateAsULong(container: SingleValueDecodingContainer): BlitzSpinPersistedState {
    // The decoded ULong is cast directly; any non-matching type throws ClassCastException.
    val value = (container.decode(ULong::class))
    return value as BlitzSpinPersistedState
}
