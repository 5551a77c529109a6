/*
 * Enumerates the two music slots, normal and Frenzy, each keyed by its raw string and carrying the
 * title and picker prompt shown for it.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.arrayOf

enum class GameMusicSlot(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Identifiable<String>, RawRepresentable<String> {
    normal("normal"),
    frenzy("frenzy");

    /**
     * The raw string doubles as the identity, so the two ids differ.
     */
    override val id: String
        get() = rawValue

    internal val pickerPrompt: String
        get() {
            when (this) {
                GameMusicSlot.normal -> return "Choose game music"
                GameMusicSlot.frenzy -> return "Choose Frenzy music"
            }
        }

    internal val title: String
        get() {
            when (this) {
                GameMusicSlot.normal -> return "Game Music"
                GameMusicSlot.frenzy -> return "Frenzy Music"
            }
        }

    companion object: CaseIterableCompanion<GameMusicSlot> {
        /**
         * Exact, case-sensitive match on the raw string; anything else gives null.
         */
        fun init(rawValue: String): GameMusicSlot? {
            return when (rawValue) {
                "normal" -> GameMusicSlot.normal
                "frenzy" -> GameMusicSlot.frenzy
                else -> null
            }
        }

        /**
         * Built anew on each read, listing normal before frenzy.
         */
        override val allCases: Array<GameMusicSlot>
            get() = arrayOf(normal, frenzy)
    }
}
