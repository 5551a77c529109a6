package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

// Int branch of the single-value decode used by BlitzSpinManager.loadCurrentSlot.
fun decodePersistedStateAsInt(container: SingleValueDecodingContainer): BlitzSpinPersistedState {
    // The decoded Int is cast directly; any non-matching type throws ClassCastException.
    val value = container.decode(Int::class)
    return value as BlitzSpinPersistedState
}
