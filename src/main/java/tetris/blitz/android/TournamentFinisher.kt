/*
 * Enumerates ten tournament finisher choices, each identified by its raw string name and given a
 * display title. The raw value serves as the encoded form, the Identifiable id and the key for
 * init(rawValue), which returns null for unknown names. allCases lists the cases in declaration
 * order.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.arrayOf
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.ErrorException
import skip.lib.Identifiable
import skip.lib.RawRepresentable

enum class TournamentFinisher(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CaseIterable, Codable, Identifiable<String>, RawRepresentable<String> {
    inversion("inversion"),
    instantReplay("instantReplay"),
    minoRain("minoRain"),
    popcorn("popcorn"),
    giftingTree("giftingTree"),
    birthdayCake("birthdayCake"),
    starfall("starfall"),
    frenzyFreak("frenzyFreak"),
    timeWarp("timeWarp"),
    supernova("supernova");

    /**
     * Encodes as one bare string rather than a keyed container; for example, timeWarp becomes
     * "timeWarp".
     */
    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawValue)
    }

    /**
     * The title spaces out the camel-case name for display (frenzyFreak gives "Frenzy Freak"). It
     * is computed, not stored, so changing a title does not affect encoding or ids.
     */
    internal val title: String
        get() {
            return when (this) {
            inversion -> "Inversion"
            instantReplay -> "Instant Replay"
            minoRain -> "Mino Rain"
            popcorn -> "Popcorn"
            giftingTree -> "Gifting Tree"
            birthdayCake -> "Birthday Cake"
            starfall -> "Starfall"
            frenzyFreak -> "Frenzy Freak"
            timeWarp -> "Time Warp"
            supernova -> "Supernova"
        }
        }

    override val id: String
        get() = rawValue

    companion object: CaseIterableCompanion<TournamentFinisher>, DecodableCompanion<TournamentFinisher> {
        override val allCases: Array<TournamentFinisher>
            get() = arrayOf(inversion, instantReplay, minoRain, popcorn, giftingTree, birthdayCake, starfall, frenzyFreak, timeWarp, supernova)

        /**
         * Matching is exact and case-sensitive: "MinoRain" or "mino rain" yield null rather than a
         * case.
         */
        fun init(rawValue: String): TournamentFinisher? {
            return when (rawValue) {
                "inversion" -> return inversion
                "instantReplay" -> return instantReplay
                "minoRain" -> return minoRain
                "popcorn" -> return popcorn
                "giftingTree" -> return giftingTree
                "birthdayCake" -> return birthdayCake
                "starfall" -> return starfall
                "frenzyFreak" -> return frenzyFreak
                "timeWarp" -> return timeWarp
                "supernova" -> return supernova
                else -> null
            }
        }

        @Throws(ErrorException::class)
        override fun init(from: Decoder): TournamentFinisher {
            return TournamentFinisher(from)
        }
    }
}
