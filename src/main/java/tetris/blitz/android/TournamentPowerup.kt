/*
 * Defines the set of tournament powerups, each carrying a raw string that serves as its identity,
 * its encoded value and its decoding key, along with a display title. Encoding writes only the raw
 * string as a single value, and the companion turns a raw string back into a case, returning null
 * for any string it does not list. allCases gives every case in declaration order. The title
 * getter's when covers every case, so the compiler forces a title for a new case, but allCases and
 * init(rawValue) are separate lists that must be extended by hand when a case is added.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.RawRepresentable
import skip.lib.arrayOf

/**
 * rawValue is what appears in encoded data and ids, so a case's Kotlin name can change, but its
 * raw string must stay the same for previously encoded values to match init(rawValue).
 */
enum class TournamentPowerup(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, Identifiable<String>, RawRepresentable<String> {
    /**
     * Each case's raw string equals its Kotlin name; for example, lucky7 has the raw value
     * "lucky7".
     */
    magnet("magnet"),
    lazers("lazers"),
    timeShift("timeShift"),
    quake("quake"),
    lucky7("lucky7"),
    bombs("bombs"),
    avalanche("avalanche"),
    blockStorm("blockStorm"),  // Meteor Storm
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

    // "Nostalgic" copies of several classic powers.
    nostalgicTimeShift("nostalgicTimeShift"),
    nostalgicLazers("nostalgicLazers"),
    nostalgicMultiplier("nostalgicMultiplier"),
    nostalgicQuake("nostalgicQuake");

    /**
     * The encoded form is the bare raw string rather than an object or an ordinal, so threeStrikes
     * encodes as "threeStrikes" and reordering cases does not change encoded data.
     */
    override fun encode(to: Encoder) = to.singleValueContainer().encode(rawValue)

    internal val title: String
        get() {
            // Titles are user-facing names and in places differ from raw values: lazers shows
            // "Lasers", freeze shows "Frostbite", cupid shows "BlitzAmor" and luckyDragon shows
            // "Dragon Trail". Changing a title therefore does not alter encoded data.
            when (this) {
                TournamentPowerup.magnet -> return "Magnet"
                TournamentPowerup.lazers -> return "Lasers"
                TournamentPowerup.timeShift -> return "Time Shift"
                TournamentPowerup.quake -> return "Quake"
                TournamentPowerup.lucky7 -> return "Lucky Seven"
                TournamentPowerup.bombs -> return "Bombs"
                TournamentPowerup.avalanche -> return "Avalanche"
                TournamentPowerup.blockStorm -> return "Meteor Storm"
                TournamentPowerup.threeStrikes -> return "Three Strikes"
                TournamentPowerup.multiplier -> return "Multiplier"
                TournamentPowerup.crusher -> return "Crusher"
                TournamentPowerup.tunnelVision -> return "Tunnel Vision"
                TournamentPowerup.amplifier -> return "Amplifier"
                TournamentPowerup.bulldozer -> return "Bulldozer"
                TournamentPowerup.nuke -> return "Nuke"
                TournamentPowerup.groundswell -> return "Groundswell"
                TournamentPowerup.blitzn -> return "Blitz'n"
                TournamentPowerup.elfin -> return "Elfin"
                TournamentPowerup.freeze -> return "Frostbite"
                TournamentPowerup.instantFrenzy -> return "Insta-Frenzy"
                TournamentPowerup.luckyDragon -> return "Dragon Trail"
                TournamentPowerup.twinRams -> return "Twin Rams"
                TournamentPowerup.minoVortex -> return "Mino Vortex"
                TournamentPowerup.colorShatter -> return "Color Shatter"
                TournamentPowerup.gemini -> return "Gemini"
                TournamentPowerup.delta -> return "Delta"
                TournamentPowerup.cascadist -> return "Cascadist"
                TournamentPowerup.repeater -> return "Repeater"
                TournamentPowerup.linker -> return "Linker"
                TournamentPowerup.superCrusher -> return "Super Crusher"
                TournamentPowerup.cupid -> return "BlitzAmor"
                TournamentPowerup.jubileeFlair -> return "Jubilee Flair"
                TournamentPowerup.cosmicShift -> return "Cosmic Shift"
                TournamentPowerup.bolt -> return "Bolt"
                TournamentPowerup.spinner -> return "Spinner"
                // The nostalgic cases reuse the classic titles with a "Nostalgic" prefix, so
                // nostalgicLazers reads "Nostalgic Lasers" and follows the "Lasers" spelling
                // rather than its raw value.
                TournamentPowerup.nostalgicTimeShift -> return "Nostalgic Time Shift"
                TournamentPowerup.nostalgicLazers -> return "Nostalgic Lasers"
                TournamentPowerup.nostalgicMultiplier -> return "Nostalgic Multiplier"
                TournamentPowerup.nostalgicQuake -> return "Nostalgic Quake"
            }
        }

    /**
     * The companion supplies the static side of the protocols: the case list for CaseIterable and
     * construction from a Decoder or from a raw string.
     */
    companion object: CaseIterableCompanion<TournamentPowerup>, DecodableCompanion<TournamentPowerup> {

        /**
         * The getter builds a new array on every read, in the same order as the declarations; a
         * case left out here is missing from every iteration over allCases.
         */
        override val allCases: Array<TournamentPowerup> get() = arrayOf(
            magnet, lazers, timeShift, quake, lucky7,
            bombs, avalanche, blockStorm, threeStrikes,
            multiplier, crusher, tunnelVision, amplifier, bulldozer,
            nuke, groundswell, blitzn, elfin, freeze, instantFrenzy,
            luckyDragon, twinRams, minoVortex, colorShatter,
            gemini, delta, cascadist, repeater, linker, superCrusher,
            cupid, jubileeFlair, cosmicShift, bolt, spinner,
            nostalgicTimeShift, nostalgicLazers, nostalgicMultiplier, nostalgicQuake
        )
        override fun init(from: Decoder): TournamentPowerup = TournamentPowerup(from)
        /**
         * Matching is exact and case-sensitive: "lucky7" gives lucky7, while "Lucky7", "lasers" or
         * any unlisted string gives null, so callers must handle a missing case.
         */
        fun init(rawValue: String): TournamentPowerup? = when (rawValue) {
            "magnet" -> TournamentPowerup.magnet
            "lazers" -> TournamentPowerup.lazers
            "timeShift" -> TournamentPowerup.timeShift
            "quake" -> TournamentPowerup.quake
            "lucky7" -> TournamentPowerup.lucky7
            "bombs" -> TournamentPowerup.bombs
            "avalanche" -> TournamentPowerup.avalanche
            "blockStorm" -> TournamentPowerup.blockStorm
            "threeStrikes" -> TournamentPowerup.threeStrikes
            "multiplier" -> TournamentPowerup.multiplier
            "crusher" -> TournamentPowerup.crusher
            "tunnelVision" -> TournamentPowerup.tunnelVision
            "amplifier" -> TournamentPowerup.amplifier
            "bulldozer" -> TournamentPowerup.bulldozer
            "nuke" -> TournamentPowerup.nuke
            "groundswell" -> TournamentPowerup.groundswell
            "blitzn" -> TournamentPowerup.blitzn
            "elfin" -> TournamentPowerup.elfin
            "freeze" -> TournamentPowerup.freeze
            "instantFrenzy" -> TournamentPowerup.instantFrenzy
            "luckyDragon" -> TournamentPowerup.luckyDragon
            "twinRams" -> TournamentPowerup.twinRams
            "minoVortex" -> TournamentPowerup.minoVortex
            "colorShatter" -> TournamentPowerup.colorShatter
            "gemini" -> TournamentPowerup.gemini
            "delta" -> TournamentPowerup.delta
            "cascadist" -> TournamentPowerup.cascadist
            "repeater" -> TournamentPowerup.repeater
            "linker" -> TournamentPowerup.linker
            "superCrusher" -> TournamentPowerup.superCrusher
            "cupid" -> TournamentPowerup.cupid
            "jubileeFlair" -> TournamentPowerup.jubileeFlair
            "cosmicShift" -> TournamentPowerup.cosmicShift
            "bolt" -> TournamentPowerup.bolt
            "spinner" -> TournamentPowerup.spinner
            "nostalgicTimeShift" -> TournamentPowerup.nostalgicTimeShift
            "nostalgicLazers" -> TournamentPowerup.nostalgicLazers
            "nostalgicMultiplier" -> TournamentPowerup.nostalgicMultiplier
            "nostalgicQuake" -> TournamentPowerup.nostalgicQuake
            else -> null
        }
    }
    /**
     * Because id is the raw value and every raw string is distinct, ids are unique across cases
     * and match the encoded form.
     */
    override val id: String get() = rawValue
}
