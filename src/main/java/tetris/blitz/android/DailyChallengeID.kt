/*
 * Names every daily challenge as an enum case whose raw string is identical to the case name, so a
 * value round-trips through encode, which writes that string, and init(rawValue), which maps it
 * back. The companion repeats the case list twice, once in the when table and once in allCases,
 * and both must be kept in step with the declarations when a case is added, renamed or removed.
 * Lookup is an exact, case-sensitive match, and any other string yields null rather than an error.
 */
package tetris.blitz.android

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

/**
 * The second constructor parameter is typed Nothing? and can only be null; every case leaves it at
 * its default, so only rawValue differs between cases.
 */
enum class DailyChallengeID(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CaseIterable, Codable, RawRepresentable<String> {
    /**
     * Each raw value spells the case name exactly; encode writes these strings, so changing one
     * means init(rawValue) no longer recognises text produced before the change and returns null
     * for it.
     */
    combo3("combo3"), twoDoubles("twoDoubles"), oneQuad("oneQuad"), sixLines("sixLines"), oSingle("oSingle"),
    oDouble("oDouble"), szDouble("szDouble"), ljTriple("ljTriple"), threeLinesHoldingI("threeLinesHoldingI"),
    holdEight("holdEight"), rotateTwenty("rotateTwenty"), twoSinglesConsecutive("twoSinglesConsecutive"),
    anySpin("anySpin"), tSpinSingle("tSpinSingle"), tSpinDouble("tSpinDouble"), szSpin("szSpin"), ljSpin("ljSpin"),
    combo5("combo5"), twoLinesHorizontalI("twoLinesHorizontalI"), placeTwenty("placeTwenty"),
    twoOConsecutive("twoOConsecutive"), twelveOnlyCounterclockwise("twelveOnlyCounterclockwise"),
    sixSinglesWithoutCombo("sixSinglesWithoutCombo"), fourDoubles("fourDoubles"),
    placeThreeNoMoveRotate("placeThreeNoMoveRotate"), placeFourteenNoClear("placeFourteenNoClear"),
    twoSZDoubles("twoSZDoubles"), twoLJTriples("twoLJTriples"), iSpin("iSpin"), upperHalfQuad("upperHalfQuad"),
    rotateEighty("rotateEighty"), quadOnCombo2("quadOnCombo2"), twoSZSinglesConsecutive("twoSZSinglesConsecutive"),
    combo3WithoutHold("combo3WithoutHold"), threeNoLineSpins("threeNoLineSpins"), twoNonTSpins("twoNonTSpins"),
    tSpinTriple("tSpinTriple"), placeTwentyFiveWithoutHold("placeTwentyFiveWithoutHold"),
    threeTriples("threeTriples"), backToBackFour("backToBackFour"), quadsTwoColumns("quadsTwoColumns"),
    holdTwelveConsecutivePieces("holdTwelveConsecutivePieces"),
    tenPiecesContinuousSoftDrop("tenPiecesContinuousSoftDrop"), topThreeRowsThreeSeconds("topThreeRowsThreeSeconds"),
    tenLinesWithoutTI("tenLinesWithoutTI"), szSpinTriple("szSpinTriple"),
    twoODoublesConsecutive("twoODoublesConsecutive"), fourTSpinMinis("fourTSpinMinis"),
    threeDoublesSamePiece("threeDoublesSamePiece"), threeOInColumnOne("threeOInColumnOne"),
    twoSpinsOneCombo("twoSpinsOneCombo"), iSingleNoMoveRotate("iSingleNoMoveRotate"), sixLinesWithO("sixLinesWithO"),
    spinClearsThreePieces("spinClearsThreePieces"), fourQuads("fourQuads"),
    placeFiveNoMoveRotate("placeFiveNoMoveRotate"), ljSpinTriple("ljSpinTriple"),
    twoQuadsConsecutive("twoQuadsConsecutive"), eightSinglesNoOtherClearOrHold("eightSinglesNoOtherClearOrHold"),
    rotateThreeHundred("rotateThreeHundred"), tSpinDoublePointingUp("tSpinDoublePointingUp"),
    oDoubleNoMoveRotate("oDoubleNoMoveRotate"), threeTNoRotation("threeTNoRotation"),
    tSpinDoubleOnCombo2("tSpinDoubleOnCombo2"), combo7("combo7"), iSpinDouble("iSpinDouble"),
    twoSZSpinDoublesConsecutive("twoSZSpinDoublesConsecutive"),
    twoLJSpinDoublesConsecutive("twoLJSpinDoublesConsecutive"), colorClear("colorClear"), fortyLines("fortyLines"),
    /**
     * The semicolon ends the case list because the enum body goes on with members; there are 72
     * cases, matching the 72 branches of the when table and the 72 entries of allCases.
     */
    fourSpinsOneCombo("fourSpinsOneCombo"), edgeTSpinDoubleOrTriple("edgeTSpinDoubleOrTriple");

    /**
     * Writes only rawValue through a single-value container, so the encoded form is a bare string
     * such as combo3 rather than a keyed object.
     */
    override fun encode(to: Encoder) {
        // Encoding rawValue instead of the Kotlin name ties the output to the declared strings,
        // which here happen to equal the names.
        to.singleValueContainer().encode(rawValue)
    }

    /**
     * The companion supplies the static side of CaseIterable and Decodable: the Decoder entry
     * point, the raw-string lookup and the case list.
     */
    companion object : CaseIterableCompanion<DailyChallengeID>, DecodableCompanion<DailyChallengeID> {
        /**
         * Declared to throw ErrorException, so a failed decode reaches callers as an exception
         * they must handle; the work is handed to a constructor that takes the Decoder.
         */
        @Throws(ErrorException::class)
        override fun init(from: Decoder): DailyChallengeID = DailyChallengeID(from)

        /**
         * Returns the case whose rawValue equals the argument, or null for anything else; for
         * example tSpinDouble maps to its case, while TSpinDouble or tSpinDouble with a trailing
         * space returns null, because when compares strings with equals.
         */
        fun init(rawValue: String): DailyChallengeID? {
            // Each branch pairs a literal with the case of the same name, in declaration order,
            // which makes a missing or misspelled entry easier to spot against the enum list.
            return when (rawValue) {
                "combo3" -> combo3
                "twoDoubles" -> twoDoubles
                "oneQuad" -> oneQuad
                "sixLines" -> sixLines
                "oSingle" -> oSingle
                "oDouble" -> oDouble
                "szDouble" -> szDouble
                "ljTriple" -> ljTriple
                "threeLinesHoldingI" -> threeLinesHoldingI
                "holdEight" -> holdEight
                "rotateTwenty" -> rotateTwenty
                "twoSinglesConsecutive" -> twoSinglesConsecutive
                "anySpin" -> anySpin
                "tSpinSingle" -> tSpinSingle
                "tSpinDouble" -> tSpinDouble
                "szSpin" -> szSpin
                "ljSpin" -> ljSpin
                "combo5" -> combo5
                "twoLinesHorizontalI" -> twoLinesHorizontalI
                "placeTwenty" -> placeTwenty
                "twoOConsecutive" -> twoOConsecutive
                "twelveOnlyCounterclockwise" -> twelveOnlyCounterclockwise
                "sixSinglesWithoutCombo" -> sixSinglesWithoutCombo
                "fourDoubles" -> fourDoubles
                "placeThreeNoMoveRotate" -> placeThreeNoMoveRotate
                "placeFourteenNoClear" -> placeFourteenNoClear
                "twoSZDoubles" -> twoSZDoubles
                "twoLJTriples" -> twoLJTriples
                "iSpin" -> iSpin
                "upperHalfQuad" -> upperHalfQuad
                "rotateEighty" -> rotateEighty
                "quadOnCombo2" -> quadOnCombo2
                "twoSZSinglesConsecutive" -> twoSZSinglesConsecutive
                "combo3WithoutHold" -> combo3WithoutHold
                "threeNoLineSpins" -> threeNoLineSpins
                "twoNonTSpins" -> twoNonTSpins
                "tSpinTriple" -> tSpinTriple
                "placeTwentyFiveWithoutHold" -> placeTwentyFiveWithoutHold
                "threeTriples" -> threeTriples
                "backToBackFour" -> backToBackFour
                "quadsTwoColumns" -> quadsTwoColumns
                "holdTwelveConsecutivePieces" -> holdTwelveConsecutivePieces
                "tenPiecesContinuousSoftDrop" -> tenPiecesContinuousSoftDrop
                "topThreeRowsThreeSeconds" -> topThreeRowsThreeSeconds
                "tenLinesWithoutTI" -> tenLinesWithoutTI
                "szSpinTriple" -> szSpinTriple
                "twoODoublesConsecutive" -> twoODoublesConsecutive
                "fourTSpinMinis" -> fourTSpinMinis
                "threeDoublesSamePiece" -> threeDoublesSamePiece
                "threeOInColumnOne" -> threeOInColumnOne
                "twoSpinsOneCombo" -> twoSpinsOneCombo
                "iSingleNoMoveRotate" -> iSingleNoMoveRotate
                "sixLinesWithO" -> sixLinesWithO
                "spinClearsThreePieces" -> spinClearsThreePieces
                "fourQuads" -> fourQuads
                "placeFiveNoMoveRotate" -> placeFiveNoMoveRotate
                "ljSpinTriple" -> ljSpinTriple
                "twoQuadsConsecutive" -> twoQuadsConsecutive
                "eightSinglesNoOtherClearOrHold" -> eightSinglesNoOtherClearOrHold
                "rotateThreeHundred" -> rotateThreeHundred
                "tSpinDoublePointingUp" -> tSpinDoublePointingUp
                "oDoubleNoMoveRotate" -> oDoubleNoMoveRotate
                "threeTNoRotation" -> threeTNoRotation
                "tSpinDoubleOnCombo2" -> tSpinDoubleOnCombo2
                "combo7" -> combo7
                "iSpinDouble" -> iSpinDouble
                "twoSZSpinDoublesConsecutive" -> twoSZSpinDoublesConsecutive
                "twoLJSpinDoublesConsecutive" -> twoLJSpinDoublesConsecutive
                "colorClear" -> colorClear
                "fortyLines" -> fortyLines
                "fourSpinsOneCombo" -> fourSpinsOneCombo
                "edgeTSpinDoubleOrTriple" -> edgeTSpinDoubleOrTriple
                else -> null
            }
        }

        /**
         * Built by a fresh arrayOf call on every read, in declaration order; the entries are
         * listed by hand, so a case left out here would still encode and decode but would be
         * skipped by anything iterating allCases.
         */
        override val allCases: Array<DailyChallengeID>
            get() = arrayOf(combo3, twoDoubles, oneQuad, sixLines, oSingle, oDouble, szDouble, ljTriple,
            threeLinesHoldingI, holdEight, rotateTwenty, twoSinglesConsecutive, anySpin, tSpinSingle, tSpinDouble,
            szSpin,
            ljSpin, combo5, twoLinesHorizontalI, placeTwenty, twoOConsecutive, twelveOnlyCounterclockwise,
            sixSinglesWithoutCombo, fourDoubles, placeThreeNoMoveRotate, placeFourteenNoClear, twoSZDoubles,
            twoLJTriples, iSpin, upperHalfQuad, rotateEighty, quadOnCombo2, twoSZSinglesConsecutive, combo3WithoutHold,
            threeNoLineSpins, twoNonTSpins, tSpinTriple, placeTwentyFiveWithoutHold, threeTriples, backToBackFour,
            quadsTwoColumns, holdTwelveConsecutivePieces, tenPiecesContinuousSoftDrop, topThreeRowsThreeSeconds,
            tenLinesWithoutTI, szSpinTriple, twoODoublesConsecutive, fourTSpinMinis, threeDoublesSamePiece,
            threeOInColumnOne, twoSpinsOneCombo, iSingleNoMoveRotate, sixLinesWithO, spinClearsThreePieces, fourQuads,
            placeFiveNoMoveRotate, ljSpinTriple, twoQuadsConsecutive, eightSinglesNoOtherClearOrHold, rotateThreeHundred,
            tSpinDoublePointingUp, oDoubleNoMoveRotate, threeTNoRotation, tSpinDoubleOnCombo2, combo7, iSpinDouble,
            twoSZSpinDoublesConsecutive, twoLJSpinDoublesConsecutive, colorClear, fortyLines, fourSpinsOneCombo,
            edgeTSpinDoubleOrTriple)
    }
}
