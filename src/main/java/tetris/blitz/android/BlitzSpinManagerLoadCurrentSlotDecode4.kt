package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

// Short branch of the single-value decode used by BlitzSpinManager.loadCurrentSlot.
fun decodePersistedStateAsShort(container: SingleValueDecodingContainer): BlitzSpinPersistedState {
    // The decoded Short is cast directly; any non-matching type throws ClassCastException.
    val value = container.decode(Short::class)
    return value as BlitzSpinPersistedState
}
