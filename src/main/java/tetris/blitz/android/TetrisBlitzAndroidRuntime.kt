/*
 * Holds process-wide helpers for the Android side of the game. One helper runs a block between
 * StateTracking.pushBody and popBody, one keeps a cross-thread flag for whether the gameplay board
 * is being touched, and one checks device Build strings for emulator markers. The emulator check
 * normalizes each Build value and then tests it for substrings and separator-delimited tokens.
 */
package tetris.blitz.android

import android.os.Build
import skip.model.StateTracking
import java.util.Locale

object TetrisBlitzAndroidRuntime {
    /**
     * Volatile, so a write from one thread is seen by readers on other threads without locking.
     */
    @Volatile private var gameplayBoardTouchActive = false

    @JvmStatic
    fun <T> withDeferredStateTracking(block: () -> T): T {
        // popBody sits in finally, so the pair stays balanced even when the block throws.
        StateTracking.pushBody()
        try {
            return block()
        } finally {
            StateTracking.popBody()
        }
    }

    @JvmStatic
    fun isLikelyBlueStacks(): Boolean =
        matchesBlueStacksBuildSignature(
            listOf(
                Build.BOARD,
                Build.BOOTLOADER,
                Build.BRAND,
                Build.DEVICE,
                Build.DISPLAY,
                Build.FINGERPRINT,
                Build.HARDWARE,
                Build.HOST,
                Build.ID,
                Build.MANUFACTURER,
                Build.MODEL,
                Build.PRODUCT,
            ),
        )

    @JvmStatic
    fun setGameplayBoardTouchActive(active: Boolean) {
        gameplayBoardTouchActive = active
    }

    @JvmStatic
    fun isGameplayBoardTouchActive(): Boolean =
        gameplayBoardTouchActive

    @JvmStatic
    fun matchesBlueStacksBuildSignature(values: List<String>): Boolean =
        values.any(::isBlueStacksBuildValue)

    private fun isBlueStacksBuildValue(value: String): Boolean {
        // Lowercasing with Locale.ROOT keeps matching independent of the device language. For
        // example, " ABC-BSTK5 " becomes "abc-bstk5", which splits into "abc" and "bstk5", and the
        // second token matches.
        val normalized = value.trim().lowercase(Locale.ROOT)
        if (normalized.isEmpty()) return false
        if (
            normalized.contains("bluestacks") ||
            normalized.contains("blue stacks")
        ) {
            return true
        }
        // Look for BlueStacks short tokens such as "bst" or "bstk..." between separators
        val tokens = nonAlphaNumeric
            .split(normalized)
        if (tokens.isEmpty()) return false
        return tokens.any { it == "bst" || it == "bstk" || it.startsWith("bstk") }
    }

    private val nonAlphaNumeric = Regex("[^a-z0-9]+")
}
