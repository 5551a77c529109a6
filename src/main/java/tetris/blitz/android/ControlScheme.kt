/*
 * Defines the two control schemes, with string raw values that double as their ids and a display
 * label for each case. The companion lists the cases, picks a default and parses a raw string back
 * into a case.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.arrayOf

/// Two ways to drive a piece: Quick Tap and Classic.
enum class ControlScheme(override val rawValue: kotlin.String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Identifiable<kotlin.String>, RawRepresentable<kotlin.String> {
    quickTap("quickTap"),
    classic("classic");

    override val id: kotlin.String
        get() = rawValue

    internal val displayName: kotlin.String
        get() = when (this) {
        ControlScheme.quickTap -> "Quick Tap"
        ControlScheme.classic -> "Classic"
        }

    /// Returns the supported scheme for this platform.
    internal val sanitizedForCurrentPlatform: ControlScheme
        get() {
            // Every case is supported on this build, so sanitizing returns the receiver unchanged.
            return this
        }

    companion object: CaseIterableCompanion<ControlScheme> {
        // All control schemes this build supports.
        internal val availableCases: Array<ControlScheme>
            get() = allCases

        // Platform-standard control scheme for this build.
        internal val platformDefault: ControlScheme
            get() = ControlScheme.quickTap

        override val allCases: Array<ControlScheme>
            get() = arrayOf(quickTap, classic)

        /**
         * Matches raw strings exactly, so any other text, including one with different letter
         * case, yields null rather than a fallback.
         */
        fun init(rawValue: kotlin.String): ControlScheme? {
            return when (rawValue) {
                "quickTap" -> ControlScheme.quickTap
                "classic" -> ControlScheme.classic
                else -> null
            }
        }
    }
}
