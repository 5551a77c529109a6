package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

// UShort branch of the single-value decode used by BlitzSpinManager.loadCurrentSlot.
fun decodePersistedStateAsUShort(container: SingleValueDecodingContainer): BlitzSpinPersistedState {
    // The decoded UShort is cast directly; any non-matching type throws ClassCastException.
    val value = (container.decode(UShort::class))
    return value as BlitzSpinPersistedState
}
