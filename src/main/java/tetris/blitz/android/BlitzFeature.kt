/*
 * Names the three app features, each identified by a lowercase raw string that also serves as its
 * id. init(rawValue) maps a string back and returns null for any other text, including a
 * differently cased spelling such as Solo. title gives the capitalised display name.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.RawRepresentable
import skip.lib.arrayOf

internal enum class BlitzFeature(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, RawRepresentable<String> {
    solo("solo"),
    battles("battles"),
    tournaments("tournaments");

    companion object : CaseIterableCompanion<BlitzFeature> {
        override val allCases: Array<BlitzFeature>
            get() = arrayOf(solo, battles, tournaments)

        fun init(rawValue: String): BlitzFeature? = when(rawValue) {
            "solo" -> solo
            "battles" -> battles
            "tournaments" -> tournaments
            else -> null
        }
    }

    val id: String
        get() = rawValue

    val title: String
        get() = when (this) {
        solo -> "Solo"
        battles -> "Battles"
        tournaments -> "Tournaments"
        }
}
