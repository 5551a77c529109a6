/*
 * Holds the fixed point values used in scoring, plus functions that turn line counts, combo counts
 * and levels into points. Everything lives in the companion object, so callers read values and
 * call functions without making an instance. No value here changes at run time. lineClearBase
 * picks a table by spin kind, and hands clears of five or more lines to tetrisPlusBase.
 */
package tetris.blitz.android

import skip.lib.Long
import skip.lib.max

internal class BlitzScoring {
    internal companion object {
        internal val pieceLockPoints = 80
        internal val singleMinoDestroyed = 20
        internal val allClearBonus = 7500
        internal val tetrisLineClear = 1600
        internal val comboBonusPerContinuedClear = 50

        /**
         * The first clear of a combo earns nothing. Each later clear adds 50, so comboCount 4
         * gives 3 * 50 = 150. The product is formed by
         * OriginalBlitzCoreMechanics.saturatedScoreProduct as a Long.
         */
        internal fun comboBonus(comboCount: Int): Long {
            if (comboCount <= 1) {
                return 0
            }
            return OriginalBlitzCoreMechanics.saturatedScoreProduct(Long(comboCount - 1), comboBonusPerContinuedClear)
        }

        // An explicit spin kind takes precedence over the T-spin flags.
        internal fun lineClearBase(lines: Int, isTSpin: Boolean = false, isMiniTSpin: Boolean = false, spinKind: SpinKind? = null): Int {
            // When no spin kind is given, the mini flag is checked before the full flag, so both
            // flags true gives miniT.
            val kind = spinKind ?: if (isMiniTSpin) {
                SpinKind.miniT
            } else if (isTSpin) {
                SpinKind.fullT
            } else {
                SpinKind.none
            }

            if (kind == SpinKind.miniT) {
                // A mini T-spin pays 200 for zero or one line and 400 for any other count.
                return if (lines == 0 || lines == 1) 200 else 400
            }

            // Full T-spins and every spin kind whose isNonTSpin is true share this table. Any
            // count above two lines, or below zero, pays 2200.
            if (kind == SpinKind.fullT || kind.isNonTSpin) {
                return when (lines) {
                    0 -> 800
                    1 -> 1400
                    2 -> 1800
                    else -> 2200
                }
            }

            // A plain move with zero or negative lines falls to the else branch and scores 0.
            return when (lines) {
                1 -> 200
                2 -> 600
                3 -> 1000
                4 -> tetrisLineClear
                else -> {
                    // For example, 5 lines gives 1750 and 6 lines gives 2520, both above the 1600
                    // of a four-line clear.
                    if (lines in 5..Int.max)
                    tetrisPlusBase(lines)
                    else 0
                }
            }
        }

        // Clears beyond four lines score 70 times the square of the line count.

        internal fun tetrisPlusBase(lines: Int): Int {
            // The guard returns 0 for fewer than five lines, even when this function is called
            // directly.
            return if (lines < 5) {
                0
            } else lines * (70 * lines)
        }

        internal val linkedMinoRemoved = 3000
        internal val linkedMinoRemovedWithOdysseyPerk = 5000
        internal val cascadeMinoRemoved = 1500
        internal val cascadeMinoOdysseyBonus = 500
        internal val boltMinoRemoved = 500
        internal val cosmicShiftPowerupTriggered = 200
        internal val amplifierScoreItemBase = 1000
        internal val amplifierScoreItemCount = 6

        internal val tunnelVisionCrushedMinoPerBonusLevel = 500
        internal val dragonTrailBandRowCount = 5
        internal val dragonTrailScoreItemCount = 5
        internal val dragonTrailOuterBandScoreItemBase = 400
        internal val dragonTrailInnerBandScoreItemBase = 250
        internal val dragonTrailScoreItemPerLevel = 1250
        internal val blitzAmorBaseBonusScoreMultiplier = 90
        internal val blitzAmorBonusScoreMultiplierPerLevel = 10
        /**
         * Levels of 1 or below give 90. Level 5 gives 90 + 10 * 4 = 130.
         */
        internal fun blitzAmorBonusScoreMultiplier(forLevel: Int): Int {
            val level = max(forLevel - 1, 0)
            return blitzAmorBaseBonusScoreMultiplier + blitzAmorBonusScoreMultiplierPerLevel * level
        }
        internal fun blitzAmorMinoPoints(for_: Int): Int {
            // Negative levels clamp to 0, which pays 5. Points then rise by 5 for every block of
            // four levels, and level 17 or above pays 30.
            val clampedLevel = max(0, for_)

            if (clampedLevel == 0) {
                return 5
            }

            if (clampedLevel in 1..4) {
                return 10
            }

            if (clampedLevel in 5..8) {
                return 15
            }

            if (clampedLevel in 9..12) {
                return 20
            }

            if (clampedLevel in 13..16) {
                return 25
            }

            return 30
        }

        internal val cosmicShiftScoreLevelDivisor = 2.0

    }
}
