package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

// Float branch of the single-value decode used by BlitzSpinManager.loadCurrentSlot.
fun decodePersistedStateAsFloat(container: SingleValueDecodingContainer): BlitzSpinPersistedState {
    // The decoded Float is cast directly; any non-matching type throws ClassCastException.
    val value = container.decode(Float::class)
    return value as BlitzSpinPersistedState
}
