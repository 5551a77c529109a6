/*
 * Holds the fixed table of daily challenge definitions and answers two lookups over it: one
 * definition by its ID, and every definition that fits a difficulty and a control scheme. Each row
 * gives an ID, a tier, a target count, whether Quick Tap may offer it, a prompt and optional
 * notes, passed through the short helper d. Both lookups scan the table in order and compare
 * fields, so nothing is indexed and a new challenge needs only a new row with its target and
 * eligibility set.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.arrayOf

/**
 * Every daily challenge, twelve to a tier from F (easiest) to A. Challenges that need rotations,
 * holds, soft drops or spins are left out of Quick Tap sets.
 */
internal class DailyChallengeCatalog {
    /**
     * Everything lives in the companion, so the table and lookups are used through the class name
     * with no instance.
     */
    companion object {
        /**
         * 72 entries in listing order, six tiers of twelve from F to A, built once when the
         * companion first loads and shared by every lookup. Quick Tap eligible entries per tier: F
         * 9, E 6, D 7, C 7, B 6, A 3, so 38 of 72. Targets run from 1 up to 300 for
         * rotateThreeHundred. Each ID appears once, so definition finds at most one entry.
         */
        internal val definitions: Array<DailyChallengeDefinition> = arrayOf(
            d(DailyChallengeID.combo3, DailyChallengeTier.f, 3, true, "Reach a 3 combo"),
            d(DailyChallengeID.twoDoubles, DailyChallengeTier.f, 2, true, "Clear 2 doubles"),
            d(DailyChallengeID.oneQuad, DailyChallengeTier.f, 1, true, "Clear a quad"),
            d(DailyChallengeID.sixLines, DailyChallengeTier.f, 6, true, "Clear 6 lines"),
            d(DailyChallengeID.oSingle, DailyChallengeTier.f, 1, true, "Clear a single with an O piece"),
            d(DailyChallengeID.oDouble, DailyChallengeTier.f, 1, true, "Clear a double with an O piece"),
            d(DailyChallengeID.szDouble, DailyChallengeTier.f, 1, true, "Clear a double with an S or Z piece"),
            d(DailyChallengeID.ljTriple, DailyChallengeTier.f, 1, true, "Clear a triple with an L or J piece"),
            d(DailyChallengeID.threeLinesHoldingI, DailyChallengeTier.f, 3, false, "Clear 3 lines while holding an I piece"),
            d(DailyChallengeID.holdEight, DailyChallengeTier.f, 8, false, "Hold 8 times"),
            d(DailyChallengeID.rotateTwenty, DailyChallengeTier.f, 20, false, "Rotate 20 times"),
            d(DailyChallengeID.twoSinglesConsecutive, DailyChallengeTier.f, 2, true, "Clear 2 singles in a row"),
            d(DailyChallengeID.anySpin, DailyChallengeTier.e, 1, false, "Clear lines with any spin"),
            d(DailyChallengeID.tSpinSingle, DailyChallengeTier.e, 1, false, "Clear a T-spin single"),
            d(DailyChallengeID.tSpinDouble, DailyChallengeTier.e, 1, false, "Clear a T-spin double"),
            d(DailyChallengeID.szSpin, DailyChallengeTier.e, 1, false, "Clear lines with an S or Z spin"),
            d(DailyChallengeID.ljSpin, DailyChallengeTier.e, 1, false, "Clear lines with an L or J spin"),
            d(DailyChallengeID.combo5, DailyChallengeTier.e, 5, true, "Reach a 5 combo"),
            d(DailyChallengeID.twoLinesHorizontalI, DailyChallengeTier.e, 2, true, "Clear 2 lines with a flat I piece"),
            d(DailyChallengeID.placeTwenty, DailyChallengeTier.e, 20, true, "Place 20 pieces"),
            d(DailyChallengeID.twoOConsecutive, DailyChallengeTier.e, 2, true, "Place 2 O pieces in a row"),
            d(DailyChallengeID.twelveOnlyCounterclockwise, DailyChallengeTier.e, 12, false, "Place 12 pieces in a row without rotating clockwise"),
            d(DailyChallengeID.sixSinglesWithoutCombo, DailyChallengeTier.e, 6, true, "Clear 6 singles without a combo", "A combo resets the count."),
            d(DailyChallengeID.fourDoubles, DailyChallengeTier.e, 4, true, "Clear 4 doubles"),
            d(DailyChallengeID.placeThreeNoMoveRotate, DailyChallengeTier.d, 3, false, "Place 3 pieces in a row without moving or rotating them"),
            d(DailyChallengeID.placeFourteenNoClear, DailyChallengeTier.d, 14, true, "Place 14 pieces in a row without clearing a line"),
            d(DailyChallengeID.twoSZDoubles, DailyChallengeTier.d, 2, true, "Clear 2 doubles with S or Z pieces"),
            d(DailyChallengeID.twoLJTriples, DailyChallengeTier.d, 2, true, "Clear 2 triples with L or J pieces"),
            d(DailyChallengeID.iSpin, DailyChallengeTier.d, 1, false, "Clear lines with an I spin"),
            d(DailyChallengeID.upperHalfQuad, DailyChallengeTier.d, 1, true, "Clear a quad in the upper half of the board"),
            d(DailyChallengeID.rotateEighty, DailyChallengeTier.d, 80, false, "Rotate 80 times"),
            d(DailyChallengeID.quadOnCombo2, DailyChallengeTier.d, 1, true, "Clear a quad during a combo"),
            d(DailyChallengeID.twoSZSinglesConsecutive, DailyChallengeTier.d, 2, true, "Clear 2 singles in a row with S or Z pieces"),
            d(DailyChallengeID.combo3WithoutHold, DailyChallengeTier.d, 3, true, "Reach a 3 combo without holding"),
            d(DailyChallengeID.threeNoLineSpins, DailyChallengeTier.d, 3, false, "Spin 3 pieces into place without clearing lines"),
            d(DailyChallengeID.twoNonTSpins, DailyChallengeTier.d, 2, false, "Spin 2 S, Z, L or J pieces into place"),
            d(DailyChallengeID.tSpinTriple, DailyChallengeTier.c, 1, false, "Clear a T-spin triple"),
            d(DailyChallengeID.placeTwentyFiveWithoutHold, DailyChallengeTier.c, 25, true, "Place 25 pieces in a row without holding"),
            d(DailyChallengeID.threeTriples, DailyChallengeTier.c, 3, true, "Clear 3 triples"),
            d(DailyChallengeID.backToBackFour, DailyChallengeTier.c, 4, true, "Clear 4 quads or spins back to back"),
            d(DailyChallengeID.quadsTwoColumns, DailyChallengeTier.c, 2, true, "Clear quads in 2 different columns"),
            d(DailyChallengeID.holdTwelveConsecutivePieces, DailyChallengeTier.c, 12, false, "Hold before each of 12 pieces in a row"),
            d(DailyChallengeID.tenPiecesContinuousSoftDrop, DailyChallengeTier.c, 10, false, "Place 10 pieces while holding soft drop"),
            d(DailyChallengeID.topThreeRowsThreeSeconds, DailyChallengeTier.c, 3, true, "Keep blocks in the top 3 rows for 3 seconds"),
            d(DailyChallengeID.tenLinesWithoutTI, DailyChallengeTier.c, 10, true, "Clear 10 lines without clearing with a T or I piece", "A clear with a T or I piece resets the count."),
            d(DailyChallengeID.szSpinTriple, DailyChallengeTier.c, 1, false, "Clear an S or Z spin triple"),
            d(DailyChallengeID.twoODoublesConsecutive, DailyChallengeTier.c, 2, true, "Clear 2 doubles in a row with O pieces"),
            d(DailyChallengeID.fourTSpinMinis, DailyChallengeTier.c, 4, false, "Clear 4 T-spin minis"),
            d(DailyChallengeID.threeDoublesSamePiece, DailyChallengeTier.b, 3, true, "Clear 3 doubles with the same piece"),
            d(DailyChallengeID.threeOInColumnOne, DailyChallengeTier.b, 3, true, "Place 3 O pieces in the first column"),
            d(DailyChallengeID.twoSpinsOneCombo, DailyChallengeTier.b, 2, false, "Clear 2 spins in one combo"),
            d(DailyChallengeID.iSingleNoMoveRotate, DailyChallengeTier.b, 1, false, "Clear a single with an I piece without moving or rotating it"),
            d(DailyChallengeID.sixLinesWithO, DailyChallengeTier.b, 6, true, "Clear 6 lines with O pieces"),
            d(DailyChallengeID.spinClearsThreePieces, DailyChallengeTier.b, 3, false, "Clear lines with spins of 3 different pieces"),
            d(DailyChallengeID.fourQuads, DailyChallengeTier.b, 4, true, "Clear 4 quads"),
            d(DailyChallengeID.placeFiveNoMoveRotate, DailyChallengeTier.b, 5, false, "Place 5 pieces in a row without moving or rotating them"),
            d(DailyChallengeID.ljSpinTriple, DailyChallengeTier.b, 1, false, "Clear an L or J spin triple"),
            d(DailyChallengeID.twoQuadsConsecutive, DailyChallengeTier.b, 2, true, "Clear 2 quads in a row"),
            d(DailyChallengeID.eightSinglesNoOtherClearOrHold, DailyChallengeTier.b, 8, true, "Clear 8 singles in a row without holding or other clears"),
            d(DailyChallengeID.rotateThreeHundred, DailyChallengeTier.b, 300, false, "Rotate 300 times"),
            d(DailyChallengeID.tSpinDoublePointingUp, DailyChallengeTier.a, 1, false, "Clear a T-spin double with the T pointing up"),
            d(DailyChallengeID.oDoubleNoMoveRotate, DailyChallengeTier.a, 1, false, "Clear a double with an O piece without moving it"),
            d(DailyChallengeID.threeTNoRotation, DailyChallengeTier.a, 3, false, "Place 3 T pieces in a row without rotating them"),
            d(DailyChallengeID.tSpinDoubleOnCombo2, DailyChallengeTier.a, 1, false, "Clear a T-spin double during a combo"),
            d(DailyChallengeID.combo7, DailyChallengeTier.a, 7, true, "Reach a 7 combo"),
            d(DailyChallengeID.iSpinDouble, DailyChallengeTier.a, 1, false, "Clear an I spin double"),
            d(DailyChallengeID.twoSZSpinDoublesConsecutive, DailyChallengeTier.a, 2, false, "Clear 2 S or Z spin doubles in a row"),
            d(DailyChallengeID.twoLJSpinDoublesConsecutive, DailyChallengeTier.a, 2, false, "Clear 2 L or J spin doubles in a row"),
            d(DailyChallengeID.colorClear, DailyChallengeTier.a, 1, true, "Clear a whole colour from the board"),
            d(DailyChallengeID.fortyLines, DailyChallengeTier.a, 40, true, "Clear 40 lines"),
            d(DailyChallengeID.fourSpinsOneCombo, DailyChallengeTier.a, 4, false, "Clear 4 spins in one combo"),
            d(DailyChallengeID.edgeTSpinDoubleOrTriple, DailyChallengeTier.a, 1, false, "Clear a T-spin double or triple at the board's edge")
        )

        /**
         * Scans from the start and stops at the first entry whose id equals the given one; the
         * result is typed nullable for an ID with no entry. For example, DailyChallengeID.combo5
         * gives the tier E row with target 5.
         */
        internal fun definition(id: DailyChallengeID): DailyChallengeDefinition? = definitions.first { matchesChallengeId(id, it) }

        /**
         * Keeps table order and tests each entry with matchesDifficultyAndScheme; under Quick Tap
         * the result for a difficulty can be shorter than under another scheme, never longer, as
         * the scheme only adds a condition.
         */
        internal fun eligibleDefinitions(difficulty: DailyChallengeDifficulty, controlScheme: ControlScheme): Array<DailyChallengeDefinition> = definitions.filter { matchesDifficultyAndScheme(difficulty, controlScheme, it) }

        /**
         * Plain id equality, kept as a named function for the lookup's lambda.
         */
        fun matchesChallengeId(id: DailyChallengeID, definition: DailyChallengeDefinition): Boolean = definition.id == id

        /**
         * Two tests joined by and: the definition's difficulty must equal the one asked for, and
         * eligibility counts only under Quick Tap.
         */
        fun matchesDifficultyAndScheme(difficulty: DailyChallengeDifficulty, controlScheme: ControlScheme, definition: DailyChallengeDefinition): Boolean {
            // Traced: rotateTwenty has isQuickTapEligible false, so under quickTap the right side
            // is false or false and it is dropped; under any other scheme the first test is
            // already true and it stays. combo3 is eligible, so only its difficulty decides.
            return definition.difficulty == difficulty && (controlScheme != ControlScheme.quickTap || definition.isQuickTapEligible)
        }

        /**
         * notes defaults to null; only sixSinglesWithoutCombo and tenLinesWithoutTI give one, each
         * saying what resets the count.
         */
        private fun d(id: DailyChallengeID, tier: DailyChallengeTier, target: Int, isQuickTapEligible: Boolean, prompt: String, notes: String? = null): DailyChallengeDefinition {
            // Maps the table's positional order (id, tier, target, eligibility, prompt, notes)
            // onto named arguments of the definition.
            return DailyChallengeDefinition(id = id, tier = tier, prompt = prompt, notes = notes, target = target, isQuickTapEligible = isQuickTapEligible)
        }
    }
}
