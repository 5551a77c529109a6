/*
 * Defines the fixed set of end-of-game finisher modes and the presentation data each mode carries:
 * asset name, color, description, display name and symbol name, all chosen by exhaustive `when`
 * branches over the enum. The companion builds the selectable lists. It filters the ordered lists
 * with predicates taken from `BlitzStaticDispatchFunction` and sorts the newer and custom groups
 * with a comparator taken from `ComposableComparatorFunction`. It then concatenates the groups
 * into `selectableCases`. Encoding writes the raw string, and decoding or `init(rawValue:)` maps
 * strings back to cases, returning null for unknown strings.
 */
package tetris.blitz.android

import skip.foundation.CharacterSet
import skip.foundation.trimmingCharacters
import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.filter
import skip.lib.max
import skip.lib.sref
import skip.ui.Color

/**
 * Each case's raw value is the same text as its case name, so encoded data stays readable and
 * round-trips through `init(rawValue:)`; the extra `unusedp` parameter is never read.
 */
enum class FinisherType(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, RawRepresentable<String> {
    lastHurrah("lastHurrah"),
    inversion("inversion"),
    frenzyFreak("frenzyFreak"),
    giftingTree("giftingTree"),
    instantReplay("instantReplay"),
    minoRain("minoRain"),
    popcorn("popcorn"),
    birthdayCake("birthdayCake"),
    starfall("starfall"),
    supernova("supernova"),
    timeWarp("timeWarp");

    override fun encode(to: Encoder) {
        // Writes only the raw string as a single value, so the encoded form of `popcorn` is just
        // "popcorn"; decoding goes through the companion's `init(from:)`.
        to.singleValueContainer().encode(rawValue)
    }

    /**
     * `lastHurrah` is the only case that falls to the `else` branch, so it is the only case with a
     * null asset name, and callers must handle that null.
     */
    internal val assetName: String?
        get() {
            return when (this) {
                FinisherType.inversion -> "FinisherInversion"
                FinisherType.frenzyFreak -> "FinisherFrenzyFreak"
                FinisherType.giftingTree -> "FinisherGiftingTree"
                FinisherType.instantReplay -> "FinisherInstantReplay"
                FinisherType.minoRain -> "FinisherMinoRain"
                FinisherType.popcorn -> "FinisherPopcorn"
                FinisherType.birthdayCake -> "FinisherBirthdayCake"
                FinisherType.starfall -> "FinisherStarFall"
                FinisherType.supernova -> "FinisherSupernova"
                FinisherType.timeWarp -> "FinisherTimeWarp"
                else -> null
            }
        }

    /**
     * `frenzyFreak` and `supernova` both map to purple, so color alone does not identify a
     * finisher.
     */
    internal val color: Color
        get() {
            return when (this) {
                FinisherType.lastHurrah -> Color.orange
                FinisherType.inversion -> Color.cyan
                FinisherType.frenzyFreak -> Color.purple
                FinisherType.giftingTree -> Color.green
                FinisherType.instantReplay -> Color.mint
                FinisherType.minoRain -> Color.blue
                FinisherType.popcorn -> Color.yellow
                FinisherType.birthdayCake -> Color.pink
                FinisherType.starfall -> Color.indigo
                FinisherType.supernova -> Color.purple
                FinisherType.timeWarp -> Color.red
            }
        }

    /**
     * Whitespace and newlines are trimmed from both ends of the chosen text before it is returned;
     * inner spacing is kept.
     */
    internal val description: String
        get() {
            return when (this) {
                FinisherType.lastHurrah -> "Final cascade that always breaks blocks into 1x1 minos"
                FinisherType.inversion -> "Convert your empty space into Minos and get a MASSIVE score bonus!"
                FinisherType.frenzyFreak -> "A purple surge turns your matrix into Cascade minos, fills 4/5 of the air with Insta-Frenzy minos, then launches Frenzy."
                FinisherType.giftingTree -> "You won't shoot your eye out with these gifts!"
                FinisherType.instantReplay -> "Relive your highest scoring move and get a HUGE score boost!"
                FinisherType.minoRain -> "A shower of minos fall from the sky for an end of game bonus!"
                FinisherType.popcorn -> "Stack up your minos to watch them POP like popcorn and score tasty line clears!"
                FinisherType.birthdayCake -> "Cut a cake and celebrate Block Blitz's 30th anniversary with abundant line clears!"
                FinisherType.starfall -> "Falling stars bring Power-Ups that make every high-score wish come true!"
                FinisherType.supernova -> "A cosmic slot machine descends over the matrix to begin a Supernova payoff."
                FinisherType.timeWarp -> "Rewind to your 1:00 matrix, then race the warped clock for 5x scoring."
            }.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
        }

    internal val displayName: String
        get() {
            return when (this) {
                FinisherType.lastHurrah -> "Last Hurrah"
                FinisherType.inversion -> "Inversion"
                FinisherType.frenzyFreak -> "Frenzy Freak"
                FinisherType.giftingTree -> "Gifting Tree"
                FinisherType.instantReplay -> "Instant Replay"
                FinisherType.minoRain -> "Mino Rain"
                FinisherType.popcorn -> "Popcorn"
                FinisherType.birthdayCake -> "Birthday Cake"
                FinisherType.starfall -> "Starfall"
                FinisherType.supernova -> "Supernova"
                FinisherType.timeWarp -> "Time Warp"
            }
        }

    /**
     * Each case maps to a symbol-name string that is passed on as text, not checked here.
     */
    internal val systemImage: String
        get() {
            return when (this) {
                FinisherType.lastHurrah -> "building.2.crop.circle"
                FinisherType.inversion -> "arrow.triangle.2.circlepath"
                FinisherType.frenzyFreak -> "bolt.circle"
                FinisherType.giftingTree -> "tree.circle"
                FinisherType.instantReplay -> "play.rectangle.on.rectangle"
                FinisherType.minoRain -> "cloud.rain.circle"
                FinisherType.popcorn -> "popcorn.circle"
                FinisherType.birthdayCake -> "birthday.cake"
                FinisherType.starfall -> "sparkles"
                FinisherType.supernova -> "sun.max.circle"
                FinisherType.timeWarp -> "clock.arrow.circlepath"
            }
        }

    /**
     * Always false for every case.
     */
    internal val isPlaceholder: Boolean
        get() = false

    internal companion object: CaseIterableCompanion<FinisherType>, DecodableCompanion<FinisherType> {
        /**
         * Lists 7 of the 11 cases; `lastHurrah`, `frenzyFreak`, `supernova` and `timeWarp` are not
         * in it, and the array order is kept because this group is filtered but never sorted.
         */
        internal val originalBlitzOrder: Array<FinisherType> = arrayOf(inversion, instantReplay, minoRain, popcorn, giftingTree, birthdayCake, starfall)
        internal val newOrder: Array<FinisherType> = arrayOf(frenzyFreak, timeWarp, supernova)
        /**
         * Empty, so `selectableCustomCases` is always empty and adds nothing to `selectableCases`.
         */
        internal val customOrder: Array<FinisherType> = arrayOf()
        /**
         * Companion vals initialize top to bottom, so these filtered lists must stay above
         * `selectableCases`, which reads them.
         */
        internal val selectableOriginalBlitzCases: Array<FinisherType> = Companion.originalBlitzOrder.filter(isIncluded = BlitzStaticDispatchFunction(24) as (FinisherType) -> Boolean)
        /**
         * Unlike the original group, the new group is re-sorted after filtering, so its declared
         * order does not decide display order.
         */
        internal val selectableNewCases: Array<FinisherType> = sortedByUnlockLevel(Companion.newOrder.filter(isIncluded = BlitzStaticDispatchFunction(26) as (FinisherType) -> Boolean))
        internal val selectableCustomCases: Array<FinisherType> = sortedByUnlockLevel(Companion.customOrder.filter(isIncluded = BlitzStaticDispatchFunction(25) as (FinisherType) -> Boolean))
        @JvmStatic
        fun isSelectableOriginalBlitzCase(originalBlitzCase: FinisherType): Boolean = allCases.contains(originalBlitzCase) && originalBlitzCase != FinisherType.lastHurrah

        @JvmStatic
        fun isSelectableNewCase(customCase: FinisherType): Boolean = allCases.contains(customCase) && customCase != FinisherType.lastHurrah

        @JvmStatic
        fun isSelectableCustomCase(customCase: FinisherType): Boolean = allCases.contains(customCase) && customCase != FinisherType.lastHurrah

        internal val selectableCases: Array<FinisherType> = ((selectableOriginalBlitzCases + selectableNewCases) + selectableCustomCases).sref()

        // Orders by unlock level (finishers without an unlock go last), then by display name.
        private fun sortedByUnlockLevel(finishers: Array<FinisherType>): Array<FinisherType> {
            // The comparator returns true when its first argument should come before its second.
            return finishers.sorted(by = ComposableComparatorFunction(2) as (FinisherType, FinisherType) -> Boolean)
        }

        @JvmStatic
        fun compareByUnlockLevel(lhs: FinisherType, rhs: FinisherType): Boolean {
            val lhsLevel = OriginalBlitzEconomy.unlock(lhs)?.level ?: Int.max
            val rhsLevel = OriginalBlitzEconomy.unlock(rhs)?.level ?: Int.max
            return if (lhsLevel == rhsLevel) lhs.displayName < rhs.displayName else lhsLevel < rhsLevel
        }

        /**
         * Builds a new 11-element array on every read, in the same order as the case declarations.
         */
        override val allCases: Array<FinisherType>
            get() = arrayOf(
                FinisherType.lastHurrah,
                FinisherType.inversion,
                FinisherType.frenzyFreak,
                FinisherType.giftingTree,
                FinisherType.instantReplay,
                FinisherType.minoRain,
                FinisherType.popcorn,
                FinisherType.birthdayCake,
                FinisherType.starfall,
                FinisherType.supernova,
                FinisherType.timeWarp
            )

        /**
         * Matching is exact and case-sensitive, so "Popcorn" or " popcorn" returns null.
         */
        fun init(rawValue: String): FinisherType? {
            return when (rawValue) {
                "lastHurrah" -> FinisherType.lastHurrah
                "inversion" -> FinisherType.inversion
                "frenzyFreak" -> FinisherType.frenzyFreak
                "giftingTree" -> FinisherType.giftingTree
                "instantReplay" -> FinisherType.instantReplay
                "minoRain" -> FinisherType.minoRain
                "popcorn" -> FinisherType.popcorn
                "birthdayCake" -> FinisherType.birthdayCake
                "starfall" -> FinisherType.starfall
                "supernova" -> FinisherType.supernova
                "timeWarp" -> FinisherType.timeWarp
                else -> null
            }
        }

        @Throws(ErrorException::class)
        override fun init(from: Decoder): FinisherType = FinisherType(from)
    }
}
