/*
 * Lists the two ways quick-place choices can be assigned. Each case is stored as a raw string,
 * which also serves as its id, and has a label for display. The companion's init maps a stored
 * string back to a case and returns null for any other value, so callers have to pick a fallback.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.arrayOf

internal enum class QuickPlaceAssignmentMode(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CaseIterable, Identifiable<String>, RawRepresentable<String> {
    suggestionIndex("suggestionIndex"),
    leftToRight("leftToRight");

    override val id: String
        get() = rawValue

    internal val displayName: String
        get() = when (this) {
            suggestionIndex -> "Suggestion Index"
            leftToRight -> "Left to Right"
        }

    companion object: CaseIterableCompanion<QuickPlaceAssignmentMode> {

        /**
         * Matching is exact and case-sensitive, so "LeftToRight" or an empty string yields null.
         */
        fun init(rawValue: String): QuickPlaceAssignmentMode? {
            when (rawValue) {
                "suggestionIndex" -> return suggestionIndex
                "leftToRight" -> return leftToRight
                else -> return null
            }
        }

        override val allCases: Array<QuickPlaceAssignmentMode>
            get() = arrayOf(suggestionIndex, leftToRight)
    }
}
