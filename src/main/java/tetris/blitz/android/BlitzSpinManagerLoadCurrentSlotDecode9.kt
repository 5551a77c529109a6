package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

// UByte branch of the single-value decode used by BlitzSpinManager.loadCurrentSlot.
fun decodePersistedStateAsUByte(container: SingleValueDecodingContainer): BlitzSpinPersistedState {
    // The decoded UByte is cast directly; any non-matching type throws ClassCastException.
    val value = (container.decode(UByte::class))
    return value as BlitzSpinPersistedState
}
