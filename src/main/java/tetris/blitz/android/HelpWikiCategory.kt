/*
 * Defines the help wiki's five categories, each with a raw string, a display title and an
 * upper-case index title. Lookups by raw string go through the companion's init, which returns
 * null for anything it does not list. allCases fixes the order powerups, minos, finishers,
 * tournaments, mechanics, and visibleCases keeps that order after filtering.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.filter
import skip.lib.uppercased

internal enum class HelpWikiCategory(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Identifiable<String>, RawRepresentable<String> {
    powerups("powerups"),
    minos("minos"),
    finishers("finishers"),
    tournaments("tournaments"),
    mechanics("mechanics");

    /**
     * Identity is the raw value, so ids are the same strings that init accepts.
     */
    override val id: String
        get() = rawValue

    internal val title: String
        get() = when (this) {
            powerups -> "Power-Ups"
            minos -> "Minos"
            finishers -> "Finishers"
            tournaments -> "Tournaments"
            mechanics -> "Mechanics"
        }

    /**
     * Upper-cased title, e.g. powerups gives "POWER-UPS"; the index picker and the article's
     * category tag show this form.
     */
    internal val indexTitle: String
        get() = title.uppercased()

    companion object: CaseIterableCompanion<HelpWikiCategory> {
        fun categoryTitle(category: HelpWikiCategory): String = category.title

        // Exact, case-sensitive match, so "Minos" or " minos" yields null.
        fun init(rawValue: String): HelpWikiCategory? {
            return when (rawValue) {
                "powerups" -> HelpWikiCategory.powerups
                "minos" -> HelpWikiCategory.minos
                "finishers" -> HelpWikiCategory.finishers
                "tournaments" -> HelpWikiCategory.tournaments
                "mechanics" -> HelpWikiCategory.mechanics
                else -> null
            }
        }

        override val allCases: Array<HelpWikiCategory>
            get() = arrayOf(powerups, minos, finishers, tournaments, mechanics)

        // Every category except mechanics is listed.
        internal val visibleCases: Array<HelpWikiCategory>
            get() = allCases.filter { category -> category != HelpWikiCategory.mechanics }
    }

}
