package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

// UInt branch of the single-value decode used by BlitzSpinManager.loadCurrentSlot.
fun decodePersistedStateAsUInt(container: SingleValueDecodingContainer): BlitzSpinPersistedState {
    // The decoded UInt is cast directly; any non-matching type throws ClassCastException.
    val value = (container.decode(UInt::class))
    return value as BlitzSpinPersistedState
}
