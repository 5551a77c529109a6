package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

// Long branch of the single-value decode used by BlitzSpinManager.loadCurrentSlot.
fun decodePersistedStateAsLong(container: SingleValueDecodingContainer): BlitzSpinPersistedState {
    // The decoded Long is cast directly; any non-matching type throws ClassCastException.
    val value = container.decode(Long::class)
    return value as BlitzSpinPersistedState
}
