/*
 * Enumerates the kinds of mino the help screens describe, each with a raw string, a title, a
 * one-line summary and a longer details text. init maps a raw string back to its case, and
 * allCases lists the cases for iteration. The texts are fixed literals chosen by exhaustive when
 * blocks. The one exception is the Cosmic Shift details, which pull the tier base scores from
 * CosmicShiftMinoTier on every read.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.joined

/**
 * Each raw value equals its case name, and id returns it. A new case must also be added to
 * allCases and init by hand, and nothing checks that it was.
 */
internal enum class HelpMinoVisual(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CaseIterable, Identifiable<String>, RawRepresentable<String> {
    normal("normal"),
    powerup("powerup"),
    freeze("freeze"),
    frenzy("frenzy"),
    instaFrenzy("instaFrenzy"),
    bolt("bolt"),
    cosmicShift("cosmicShift"),
    shiny("shiny"),
    linked("linked"),
    cascade("cascade"),
    repeatMino("repeatMino"),
    basicX("basicX"),
    superX("superX"),
    locked("locked");

    companion object : CaseIterableCompanion<HelpMinoVisual> {
        /**
         * Maps every CosmicShiftMinoTier, in allCases order, to its base score and joins the
         * results with "/". For example, two tiers scoring 10 and 20 would give "10/20". The text
         * is recomputed on every read.
         */
        private val cosmicShiftTierBaseScores: String
            get() = CosmicShiftMinoTier.allCases.map { it -> visualForTier(it) }
                .joined(separator = "/")

        /**
         * Plain string interpolation, so no thousands separators are added, unlike the
         * hand-written figures in details.
         */
        fun visualForTier(tier: CosmicShiftMinoTier): String = "${tier.baseScore}"

        /**
         * Lists all 14 cases in declaration order, as a new array on each read.
         */
        override val allCases: Array<HelpMinoVisual>
            get() = arrayOf(normal, powerup, freeze, frenzy, instaFrenzy, bolt, cosmicShift, shiny, linked, cascade, repeatMino, basicX, superX, locked)

        /**
         * Exact, case-sensitive match against the raw values: "cosmicShift" gives cosmicShift,
         * while "CosmicShift" gives null.
         */
        fun init(rawValue: String): HelpMinoVisual? {
            // A case left out of this when maps to null through else, even though the case exists.
            return when (rawValue) {
                "normal" -> HelpMinoVisual.normal
                "powerup" -> HelpMinoVisual.powerup
                "freeze" -> HelpMinoVisual.freeze
                "frenzy" -> HelpMinoVisual.frenzy
                "instaFrenzy" -> HelpMinoVisual.instaFrenzy
                "bolt" -> HelpMinoVisual.bolt
                "cosmicShift" -> HelpMinoVisual.cosmicShift
                "shiny" -> HelpMinoVisual.shiny
                "linked" -> HelpMinoVisual.linked
                "cascade" -> HelpMinoVisual.cascade
                "repeatMino" -> HelpMinoVisual.repeatMino
                "basicX" -> HelpMinoVisual.basicX
                "superX" -> HelpMinoVisual.superX
                "locked" -> HelpMinoVisual.locked
                else -> null
            }
        }
    }

    /**
     * Unique per case, since the raw values are distinct.
     */
    override val id: String
        get() {
            return this.rawValue
        }

    /**
     * basicX is titled "X Mino", without its "basic" part.
     */
    internal val title: String
        get() {
            // There is no else branch, so the when is exhaustive and a new case will not compile
            // until it has a title. summary and details work the same way.
            when (this) {
                HelpMinoVisual.normal -> return "Normal Mino"
                HelpMinoVisual.powerup -> return "Power-Up Mino"
                HelpMinoVisual.freeze -> return "Freeze Mino"
                HelpMinoVisual.frenzy -> return "Frenzy Mino"
                HelpMinoVisual.instaFrenzy -> return "Insta-Frenzy Mino"
                HelpMinoVisual.bolt -> return "Bolt Mino"
                HelpMinoVisual.cosmicShift -> return "Cosmic Shift Mino"
                HelpMinoVisual.shiny -> return "Shiny Mino"
                HelpMinoVisual.linked -> return "Linked Mino"
                HelpMinoVisual.cascade -> return "Cascade Mino"
                HelpMinoVisual.repeatMino -> return "Repeat Mino"
                HelpMinoVisual.basicX -> return "X Mino"
                HelpMinoVisual.superX -> return "Super X Mino"
                HelpMinoVisual.locked -> return "Locked Mino"
            }
        }

    /**
     * One-sentence texts that details repeats and extends, so a figure given in both, such as
     * Bolt's 500 x multiplier, must be changed in both places.
     */
    internal val summary: String
        get() {
            when (this) {
                HelpMinoVisual.normal -> return "The basic building block of every piece."
                HelpMinoVisual.powerup -> return "Clear its row to collect the Power-Up."
                HelpMinoVisual.freeze -> return "An icy mino made by Frostbite."
                HelpMinoVisual.frenzy -> return "A special mino that appears during Frenzy."
                HelpMinoVisual.instaFrenzy -> return "A powered-up Frenzy mino."
                HelpMinoVisual.bolt -> return "Pays 500 x your current multiplier whenever it is removed."
                HelpMinoVisual.cosmicShift -> return "A five-tier mino that pays a level-scaled score bonus when removed."
                HelpMinoVisual.shiny -> return "Worth extra score when cleared."
                HelpMinoVisual.linked -> return "Clearing one in a line clears the other Linked minos."
                HelpMinoVisual.cascade -> return "Only clears in rows that include Frenzy minos."
                HelpMinoVisual.repeatMino -> return "Scores its cleared line again."
                HelpMinoVisual.basicX -> return "Blocks normal line clears until removed another way."
                HelpMinoVisual.superX -> return "A tougher X mino that resists most removal."
                HelpMinoVisual.locked -> return "A mino protected by a lock overlay."
            }
        }

    /**
     * Every figure here except the Cosmic Shift tier list is typed into the text. These figures
     * stay as written if scoring values change anywhere else: Bolt 500, Linked 3,000 or 5,000,
     * Cascade 1,500 plus 500, and X minos from rounds 11 and 35.
     */
    internal val details: String
        get() {
            when (this) {
                HelpMinoVisual.normal -> return "Normal minos make up the pieces you place and most blocks created by Power-Ups. Fill a row with clearable minos to score, open space, and start cascades."
                HelpMinoVisual.powerup -> return "Power-Up minos show the icon of the effect they carry. Clear their row to collect them; collected Power-Ups wait in the queue and fire when the board has finished settling."
                HelpMinoVisual.freeze -> return "Freeze minos are dropped in by Frostbite. They look icy, but they still help complete rows and can be used to set up cascades."
                HelpMinoVisual.frenzy -> return "Frenzy minos appear when Frenzy starts filling the bottom of the matrix. They keep the board moving fast and can be cleared like ordinary minos unless another Odyssey effect changes them."
                HelpMinoVisual.instaFrenzy -> return "Insta-Frenzy minos mark the more explosive Frenzy effects. Treat them like clearable minos, but expect the board to change quickly around them."
                HelpMinoVisual.bolt -> return "Bolt minos make up every vertical I-piece placed by the Bolt Power-Up. Each Bolt mino pays 500 x your current multiplier whenever it is removed, including line clears, linked removals, and other Power-Ups. Every removed Bolt mino scores separately."
                // Interpolates the joined tier scores. The word "five" is fixed text and does not
                // follow the actual number of tiers in CosmicShiftMinoTier.allCases.
                HelpMinoVisual.cosmicShift -> return "Cosmic Shift minos are created when Cosmic Shift compresses adjacent matching minos together. Their five tiers have base values of ${HelpMinoVisual.cosmicShiftTierBaseScores}. Removal score is the tier base times your current multiplier times half the Cosmic Shift level, with any mode-wide score modifier applied afterward. Higher tiers use the brighter tier art shown here."
                HelpMinoVisual.shiny -> return "Shiny minos are Odyssey bonus minos with an animated shine. Clear them in a line to make that clear score better. They can appear from several perks, and the bonus works no matter which perk made them shiny."
                HelpMinoVisual.linked -> return "Linked minos are Odyssey minos with an animated link overlay. A thin green line connects all Linked minos on the board. Clear one in a line and the other clearable Linked minos pop too, even if their rows are not full. Each one that pops scores 3,000 x multiplier; the Odyssey scoring perk raises that base to 5,000."
                HelpMinoVisual.cascade -> return "Cascade minos are special overlay minos that resist ordinary line clears. A full row containing Cascade minos will only clear if that row also contains Frenzy minos, but Power-Ups and linked removals can still clear them. Every removed Cascade mino scores 1,500 x multiplier, with an Odyssey perk adding another 500. When a mino becomes Cascade, it breaks away as its own 1x1 mino and breaks the 8 adjacent minos into 1x1s too. Cascadist and several Odyssey perks can create them."
                HelpMinoVisual.repeatMino -> return "Repeat minos are clearable overlay minos. When a line clear includes Repeat minos, the line's score echoes again after short delays and collected non-Repeater Power-Ups from that clear are queued again. Multiple Repeat minos in the same multi-line clear stack together, so a strong Quad setup can echo many times."
                HelpMinoVisual.basicX -> return "X minos are obstacles in Odyssey. A row containing an X mino will not clear normally, so you need to work around it, use Power-Ups, or break it with effects that can remove basic X minos. From round 11 onward, each tetromino mino has a small rising chance to become an X mino."
                HelpMinoVisual.superX -> return "Super X minos are the tougher version of X minos. They block row clears and ignore most standard removal effects, making them a priority to plan around during harder Odyssey rounds. From round 35 onward, each tetromino mino has a small rising chance to become a Super X mino."
                HelpMinoVisual.locked -> return "Locked minos carry a lock overlay. The lock can sit on top of other mino features, so always read the whole mino before deciding whether it is safe to rely on."
            }
        }
}
