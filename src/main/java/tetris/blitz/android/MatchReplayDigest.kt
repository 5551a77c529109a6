package tetris.blitz.android

import java.security.MessageDigest
import skip.foundation.Data

internal object MatchReplayDigest {
    /** SHA-256 of the bytes as 64 lowercase hex digits. */
    internal fun sha256Hex(bytes: Data): String {
        return MessageDigest.getInstance("SHA-256").digest(bytes.platformValue).joinToString("") { "%02x".format(it) }
    }
}
