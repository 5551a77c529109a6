/*
 * Names the two piece-selection modes, each with a display string as its raw value and a fixed
 * English description. A stored raw value can be turned back into a mode through init.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.RawRepresentable
import skip.lib.arrayOf

enum class RandomnessMode(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, RawRepresentable<String> {
    random("Random"),
    sevenBag("7-Bag");

    internal val description: String
        get() {
            return when (this) {
            random -> "Completely random piece selection"
            sevenBag -> "Ensures all 7 pieces appear before any repeats"
            }
        }

    companion object: CaseIterableCompanion<RandomnessMode> {
        override val allCases: Array<RandomnessMode>
            get() = arrayOf(random, sevenBag)

        /**
         * Matching is exact and case-sensitive, so "7-bag" or "random" returns null.
         */
        fun init(rawValue: String): RandomnessMode? {
            return when (rawValue) {
                "Random" -> RandomnessMode.random
                "7-Bag" -> RandomnessMode.sevenBag
                else -> null
            }
        }
    }
}
