/*
 * Defines the fixed set of powerups, each stored and encoded as its raw string, and maps each case
 * to its display name, one-line description, border color, symbol and image asset name.
 * Declaration order carries meaning: the ordinal is the sort index, and the cut at nostalgicQuake
 * decides which cases a player can equip. isNostalgic marks four cases. The shop and daily spin
 * lists filter those four out, and powerupCategory files them apart. The companion gives callers
 * that hold a type its key, description, icon, sort index or category.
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
import skip.ui.Color

/**
 * Each raw value is its case name; it is the stored and encoded form.
 */
enum class PowerupType(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, RawRepresentable<String> {
    /**
     * Order matters here. Ordinals run from 0 at magnet to 44 at extraGold, and selectableCases
     * keeps ordinals 0 through 38. A case added after nostalgicQuake is therefore not selectable,
     * and a case inserted earlier shifts every later sort index.
     */
    magnet("magnet"),
    lazers("lazers"),
    timeShift("timeShift"),
    quake("quake"),
    lucky7("lucky7"),
    bombs("bombs"),
    avalanche("avalanche"),
    blockStorm("blockStorm"),
    threeStrikes("threeStrikes"),
    multiplier("multiplier"),
    crusher("crusher"),
    tunnelVision("tunnelVision"),
    amplifier("amplifier"),
    bulldozer("bulldozer"),
    nuke("nuke"),
    groundswell("groundswell"),
    blitzn("blitzn"),
    elfin("elfin"),
    freeze("freeze"),
    instantFrenzy("instantFrenzy"),
    luckyDragon("luckyDragon"),
    twinRams("twinRams"),
    minoVortex("minoVortex"),
    colorShatter("colorShatter"),
    gemini("gemini"),
    delta("delta"),
    cascadist("cascadist"),
    repeater("repeater"),
    linker("linker"),
    superCrusher("superCrusher"),
    cupid("cupid"),
    jubileeFlair("jubileeFlair"),
    cosmicShift("cosmicShift"),
    bolt("bolt"),
    spinner("spinner"),
    nostalgicTimeShift("nostalgicTimeShift"),
    nostalgicLazers("nostalgicLazers"),
    nostalgicMultiplier("nostalgicMultiplier"),
    nostalgicQuake("nostalgicQuake"),
    pieceCleaner("pieceCleaner"),
    printer("printer"),
    wildcard("wildcard"),
    doubleDrop("doubleDrop"),
    portal("portal"),
    extraGold("extraGold");

    /**
     * Writes only the raw string, so lucky7 encodes as "lucky7". If a raw value is renamed,
     * init(rawValue) returns null for the old string held in stored data.
     */
    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    /**
     * The when has no else, so each new case needs a name here before it compiles. Several names
     * differ from the raw value: blockStorm shows as Meteor Storm, freeze as Frostbite and cupid
     * as BlitzAmor.
     */
    internal val displayName: String
        get() = when (this) {
            magnet -> "Magnet"
            lazers -> "Lasers"
            timeShift -> "Time Shift"
            quake -> "Quake"
            lucky7 -> "Lucky Seven"
            bombs -> "Bombs"
            avalanche -> "Avalanche"
            blockStorm -> "Meteor Storm"
            threeStrikes -> "Three Strikes"
            multiplier -> "Multiplier"
            crusher -> "Crusher"
            tunnelVision -> "Tunnel Vision"
            amplifier -> "Amplifier"
            bulldozer -> "Bulldozer"
            nuke -> "Nuke"
            groundswell -> "Groundswell"
            blitzn -> "Blitz'n"
            elfin -> "Elfin"
            freeze -> "Frostbite"
            instantFrenzy -> "Insta-Frenzy"
            luckyDragon -> "Dragon Trail"
            twinRams -> "Twin Rams"
            minoVortex -> "Mino Vortex"
            colorShatter -> "Color Shatter"
            gemini -> "Gemini"
            delta -> "Delta"
            cascadist -> "Cascadist"
            repeater -> "Repeater"
            linker -> "Linker"
            superCrusher -> "Super Crusher"
            cupid -> "BlitzAmor"
            jubileeFlair -> "Jubilee Flair"
            cosmicShift -> "Cosmic Shift"
            bolt -> "Bolt"
            spinner -> "Spinner"
            nostalgicTimeShift -> "Nostalgic Time Shift"
            nostalgicLazers -> "Nostalgic Lasers"
            nostalgicMultiplier -> "Nostalgic Multiplier"
            nostalgicQuake -> "Nostalgic Quake"
            pieceCleaner -> "Piece Cleaner"
            printer -> "Printer"
            wildcard -> "Wildcard"
            doubleDrop -> "Double Drop"
            portal -> "Portal"
            extraGold -> "Extra Gold"
        }

    /** One-line summary; the help wiki holds the long text. */
    internal val description: String
        get() = when (this) {
            // Like displayName, this when covers every case with no else, so a case added without
            // a description does not compile.
            magnet -> "Pulls minos to the left to close gaps."
            lazers -> "Cuts through rows and scores them as one clear."
            timeShift -> "Adds time to the clock."
            quake -> "Shakes loose minos down into the gaps."
            lucky7 -> "Places a run of best-fit pieces for you."
            bombs -> "Shatters minos in the hit columns."
            avalanche -> "Drops a wave of minos into the matrix."
            blockStorm -> "Meteors crash down and clear where they land."
            threeStrikes -> "Feeds you straight pieces for a short run."
            multiplier -> "Raises your score multiplier."
            crusher -> "Slams a huge block through the matrix."
            tunnelVision -> "Drops minos in columns that narrow the matrix."
            amplifier -> "Bursts into six multiplied score popups."
            bulldozer -> "Drives a stack through the matrix."
            nuke -> "Removes a large area of the matrix."
            groundswell -> "Turns four rows purple and beams up the open column."
            blitzn -> "Drops gift minos from above."
            elfin -> "Paints the matrix from bottom to top."
            freeze -> "Adds icy minos near the bottom."
            instantFrenzy -> "Starts Frenzy at once."
            luckyDragon -> "Sweeps five-row bands for score bursts."
            twinRams -> "Shoves minos in from both sides."
            minoVortex -> "Fills small gaps near the bottom."
            colorShatter -> "Removes minos of one color."
            gemini -> "Fills empty spaces outward from its spot."
            delta -> "Erases minos outward from its spot."
            cascadist -> "Turns minos in five rows into Cascade minos."
            repeater -> "Turns minos into Repeat minos that echo clears."
            linker -> "Links minos across the stack."
            superCrusher -> "Lowers three purple rows into the matrix."
            cupid -> "Cupid sweeps every column for score bursts."
            jubileeFlair -> "Scores your placements since the last clear."
            cosmicShift -> "Compresses the matrix into tiered minos."
            bolt -> "Drops I-pieces into the deepest wells."
            spinner -> "Carves a T-spin setup."
            nostalgicTimeShift -> "Takes time away."
            nostalgicLazers -> "Connects every mino in several rows."
            nostalgicMultiplier -> "Lowers your multiplier by one step."
            nostalgicQuake -> "Glues nearby minos into larger pieces."
            pieceCleaner -> "Clears around its activation area."
            printer -> "Copies board structure into a new row."
            wildcard -> "Turns into another Power-Up."
            doubleDrop -> "Duplicates the next placement."
            portal -> "Shifts columns around."
            extraGold -> "Adds bonus gold after the round."
        }

    /**
     * Cases not listed fall through to purple, for example threeStrikes, cascadist and wildcard,
     * and a new case lands there with no compile error. The magnet group and the cupid group both
     * map to red.
     */
    internal val borderColor: Color
        get() = when (this) {
            magnet, nostalgicQuake, minoVortex -> Color.red
            lazers, nostalgicLazers, linker, groundswell -> Color.green
            timeShift, nostalgicTimeShift, freeze, elfin -> Color.cyan
            quake, avalanche, blockStorm, crusher, superCrusher, bulldozer -> Color.orange
            lucky7, multiplier, nostalgicMultiplier, amplifier, extraGold, jubileeFlair -> Color.yellow
            bombs, nuke, colorShatter, delta, pieceCleaner -> Color.pink
            cupid, twinRams -> Color.red
            else -> Color.purple
        }

    /**
     * Each nostalgic case shares the symbol of its counterpart, for example nostalgicQuake with
     * quake. Any case not listed, including any new one, gets "star".
     */
    internal val symbolName: String
        get() = when (this) {
            magnet -> "magnet"
            lazers, nostalgicLazers -> "line.3.horizontal"
            timeShift, nostalgicTimeShift -> "clock"
            quake, nostalgicQuake -> "waveform.path"
            multiplier, nostalgicMultiplier -> "multiply"
            bombs, nuke -> "burst"
            freeze -> "snowflake"
            bolt -> "bolt"
            extraGold -> "dollarsign.circle"
            else -> "star"
        }

    /** Image asset of the powerup, named "OriginalPowerup" and the capitalized raw value. */
    internal val assetName: String?
        get() = "OriginalPowerup" + rawValue.replaceFirstChar { it.uppercaseChar() }

    /**
     * Exactly these four, at ordinals 35 to 38. They fall inside selectableCases, which is why the
     * shop and spin lists filter them out again.
     */
    internal val isNostalgic: Boolean
        get() = this == nostalgicTimeShift || this == nostalgicLazers || this == nostalgicMultiplier || this == nostalgicQuake

    /**
     * Supplies the static list-all and decode entry points that CaseIterable and Decodable
     * require.
     */
    companion object: CaseIterableCompanion<PowerupType>, DecodableCompanion<PowerupType> {
        /**
         * All 45 cases in declaration order, including the six that selectableCases leaves out.
         */
        override val allCases: Array<PowerupType>
            get() = Array(entries)

        /** The cases a player can equip; the last six cases are kept only so old data decodes. */
        internal val selectableCases: Array<PowerupType>
            get() = Array(entries.subList(0, nostalgicQuake.ordinal + 1))

        /**
         * selectableCases minus the four nostalgic cases: 39 − 4 = 35 cases, still in declaration
         * order.
         */
        internal val odysseyShopCases: Array<PowerupType>
            get() = selectableCases.filter { !it.isNostalgic }

        /**
         * Yields the same 35 cases as odysseyShopCases. Both lists are rebuilt on every access.
         */
        internal val dailySpinEligibleCases: Array<PowerupType>
            get() = selectableCases.filter { !it.isNostalgic }

        /**
         * The Decodable entry point hands the decoder to the constructor that takes one, and that
         * call may throw ErrorException as the annotation declares.
         */
        @Throws(ErrorException::class)
        override fun init(from: Decoder): PowerupType = PowerupType(from)

        /**
         * A linear, case-sensitive match on the raw value that returns null for any unknown
         * string. "Lucky7" finds nothing, and neither does "lasers", the display spelling of
         * lazers.
         */
        fun init(rawValue: String): PowerupType? = entries.firstOrNull { it.rawValue == rawValue }

        @JvmStatic
        fun powerupDescription(type: PowerupType): String = type.description

        /**
         * The key is the raw value, the same string encode writes.
         */
        @JvmStatic
        fun powerupKey(type: PowerupType): String = type.rawValue

        /**
         * assetName always builds a name, so this returns one for every case, for example
         * OriginalPowerupExtraGold for extraGold.
         */
        @JvmStatic
        fun powerupIconName(type: PowerupType): String? = type.assetName

        /**
         * Sorts by declaration order: magnet is 0 and extraGold is 44.
         */
        @JvmStatic
        fun powerupSortIndex(type: PowerupType): Int = type.ordinal

        /** The group a powerup lists under: the nostalgic four apart from the rest. */
        @JvmStatic
        fun powerupCategory(type: PowerupType): String = if (type.isNostalgic) "nostalgic" else "standard"
    }
}
