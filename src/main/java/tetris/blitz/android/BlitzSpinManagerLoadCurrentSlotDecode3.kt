package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

// Byte branch of the single-value decode used by BlitzSpinManager.loadCurrentSlot.
fun decodePersistedStateAsByte(container: SingleValueDecodingContainer): BlitzSpinPersistedState {
    // The decoded Byte is cast directly; any non-matching type throws ClassCastException.
    val value = container.decode(Byte::class)
    return value as BlitzSpinPersistedState
}
