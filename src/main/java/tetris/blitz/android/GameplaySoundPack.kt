/*
 * Maps each sound pack to the resource names for its line-clear sounds. Scale names are clamped to
 * 1...9. Secondary names are chosen from a stage, which is derived from the lines cleared and two
 * thresholds. The companion turns a combo count into a scale, calling a reroll callback once the
 * combo exceeds the maximum. It also parses the raw values "2013" and "2016" back into cases.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.max
import skip.lib.min
import skip.lib.sref

internal enum class GameplaySoundPack(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CaseIterable, Identifiable<String>, RawRepresentable<String> {
    original2013(rawValue = "2013"),
    modern2016(rawValue = "2016");

    internal val displayName: String
        get() {
            return rawValue
        }

    override val id: String
        get() {
            return rawValue
        }

    internal fun lineClearScaleResourceName(scale: Int): String? {
        // Out-of-range input is clamped rather than rejected: 0 becomes 1 and 12 becomes 9.
        val scale = min(Companion.maximumLineClearScale, max(1, scale))
        when (this) {
            GameplaySoundPack.original2013 -> {
                return "line_clear_${scale}x"
            }
            GameplaySoundPack.modern2016 -> {
                return "SFX_INGAME_LineClearScale${scale}_Amplified"
            }
        }
    }

    internal fun secondaryLineClearResourceNames(linesCleared: Int, quadThreshold: Int, quadPlusThreshold: Int): Array<String>? {
        // The quadPlus threshold is checked first, so it wins if the thresholds overlap. Below
        // both thresholds the stage is the line count minus 1, capped at 2: one line gives 0, two
        // give 1 and three give 2.
        val secondaryStage = if (linesCleared >= quadPlusThreshold) {
            4
        } else if (linesCleared >= quadThreshold) {
            3
        } else {
            min(2, max(0, linesCleared - 1))
        }
        when (this) {
            GameplaySoundPack.original2013 -> {
                when (secondaryStage) {
                    1 -> {
                        return arrayOf("line_clear_secondary_double")
                    }
                    2 -> {
                        return arrayOf("line_clear_secondary_triple")
                    }
                    3 -> {
                        return arrayOf("line_clear_secondary_tetris")
                    }
                    4 -> {
                        return arrayOf("line_clear_secondary_tetris_plus")
                    }
                    else -> {
                        // Stage 0, meaning zero or one line cleared, uses the generic secondary
                        // sound.
                        return arrayOf("line_clear_secondary_any")
                    }
                }
            }
            GameplaySoundPack.modern2016 -> {
                // The stage sound is always included. A count-specific sound is appended for 2, 3,
                // or 4 or more lines. Example: 3 lines with quadThreshold 4 gives the
                // LineClearType2 name plus the triple name.
                var names = arrayOf("SFX_INGAME_LineClearType${secondaryStage}_Amplified")
                if (linesCleared == 2) {
                    names.append("SFX_INGAME_DoubleLineClear_Amplified")
                } else if (linesCleared == 3) {
                    names.append("SFX_INGAME_TripleLineClear_Amplified")
                } else if (linesCleared in 4..Int.max) {
                    names.append("SFX_INGAME_Tetris+LineClear_Amplified")
                }
                return names.sref()
            }
        }
    }

    companion object : CaseIterableCompanion<GameplaySoundPack> {
        override val allCases: Array<GameplaySoundPack>
            get() {
                return arrayOf(
                    GameplaySoundPack.original2013,
                    GameplaySoundPack.modern2016
                )
            }

        /**
         * Example: a combo of 0 gives 1 and a combo of 5 gives 5. A combo of 12 calls
         * rerolledScale instead, and that result is clamped too, so 15 becomes 9.
         */
        internal fun lineClearScale(forComboCount: Int, rerolledScale: () -> Int): Int {
            val comboScale = max(1, forComboCount)
            if (comboScale <= maximumLineClearScale) {
                return comboScale
            }
            return min(Companion.maximumLineClearScale, max(1, rerolledScale()))
        }

        /**
         * Upper bound shared by both scale clamps.
         */
        internal val maximumLineClearScale: Int = 9

        /**
         * Returns null for any string other than the two raw values.
         */
        fun init(rawValue: String): GameplaySoundPack? {
            return when (rawValue) {
                "2013" -> GameplaySoundPack.original2013
                "2016" -> GameplaySoundPack.modern2016
                else -> null
            }
        }
    }
}
