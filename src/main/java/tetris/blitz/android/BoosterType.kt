/*
 * Defines three purchasable boosters, each with a display-name raw value plus an icon, a
 * description, a price and an accent color, all chosen by exhaustive when blocks. Encoding writes
 * the raw value as a single string. The companion's init(rawValue:) maps that exact string back to
 * a case and returns null for anything else.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.ui.Color

/// Purchasable boosters, identified by their display name.

enum class BoosterType(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, RawRepresentable<String> {
    instaFrenzy("Insta-Frenzy"),
    extraHold("Extra Hold Slot"),
    extendedNext("Extended Next View");

    /**
     * Encodes the booster as one bare string, its rawValue, with no keyed container around it.
     */
    override fun encode(to: Encoder) {
        val container = to.singleValueContainer()
        container.encode(rawValue)
    }

    companion object: CaseIterableCompanion<BoosterType>, DecodableCompanion<BoosterType> {
        /**
         * Exact, case-sensitive match against the three raw values; for example "Extra Hold Slot"
         * gives extraHold, while "extra hold slot" gives null.
         */
        fun init(rawValue: String): BoosterType? {
            return when (rawValue) {
            "Insta-Frenzy" -> instaFrenzy
            "Extra Hold Slot" -> extraHold
            "Extended Next View" -> extendedNext
            else -> null
            }
        }

        override val allCases: Array<BoosterType> = arrayOf(extraHold, extendedNext)

        override fun init(from: Decoder): BoosterType = BoosterType(from)
    }

    /// SF Symbol icon name
    internal val iconName: String
        get() = when (this) {
        instaFrenzy -> "flame.fill"
        extraHold -> "square.on.square"
        extendedNext -> "eye.fill"
        }

    /// Brief description of the effect
    internal val description: String
        get() = when (this) {
        instaFrenzy -> "Start the game in Frenzy Mode"
        extraHold -> "Hold a second piece"
        extendedNext -> "See 3 upcoming pieces"
        }

    /// Cost of the booster
    internal val price: Int
        get() = when (this) {
        instaFrenzy -> 5000
        extraHold -> 599
        extendedNext -> 399
        }

    /// Accent color for the booster's UI treatment
    internal val color: Color
        get() = when (this) {
        instaFrenzy -> Color.purple
        extraHold -> Color.blue
        extendedNext -> Color.green
        }
}
