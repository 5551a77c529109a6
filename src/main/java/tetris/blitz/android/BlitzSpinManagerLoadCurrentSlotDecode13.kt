package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

// Generic branch of the single-value decode used by BlitzSpinManager.loadCurrentSlot.
fun decodePersistedState(container: SingleValueDecodingContainer): BlitzSpinPersistedState {
    // Delegates to the type's own decoding, so no cast is needed here.
    val value = (container.decode(BlitzSpinPersistedState::class))
    return value
}
