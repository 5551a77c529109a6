/*
 * Models one item in the Odyssey shop as one of four cases: a powerup, a finisher, a perk, or an
 * empty perk slot that carries an Int. Each case derives a string id and a price from its
 * associated value. Each case encodes to a keyed container with two fields, a kind string and a
 * value. The companion decodes that same shape back through its factory functions, so the kind
 * strings written by encode must match the ones init checks for.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.DecodingError
import skip.lib.Encoder
import skip.lib.Identifiable
import skip.lib.RawRepresentable

/// Merchandise purchasable in the Odyssey shop.
sealed class OdysseyShopOffer: Identifiable<String>, Codable {
    // POWERUP, FINISHER, PERK & EMPTY PERK SLOT CASES

    class PowerupCase(val associated0: PowerupType): OdysseyShopOffer() {
        /**
         * Cases compare equal only to the same case holding an equal associated value, and the
         * other three cases follow the same rule.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is OdysseyShopOffer.PowerupCase) return false
            return associated0 == other.associated0
        }
    }
    class FinisherCase(val associated0: FinisherType): OdysseyShopOffer() {
        override fun equals(other: Any?): Boolean {
            if (other !is OdysseyShopOffer.FinisherCase) return false
            return associated0 == other.associated0
        }
    }
    class PerkCase(val associated0: OdysseyPerkType): OdysseyShopOffer() {
        override fun equals(other: Any?): Boolean {
            if (other !is OdysseyShopOffer.PerkCase) return false
            return associated0 == other.associated0
        }
    }
    /**
     * Carries a bare Int: its price is 0, and its id and encoded value both use that Int
     * unchanged.
     */
    class EmptyPerkSlotCase(val associated0: Int): OdysseyShopOffer() {
        override fun equals(other: Any?): Boolean {
            if (other !is OdysseyShopOffer.EmptyPerkSlotCase) return false
            return associated0 == other.associated0
        }
    }

    /**
     * Puts the case kind in front of the associated value. Powerups and finishers use rawValue,
     * perks use the perk's id, and EmptyPerkSlotCase(2) yields "empty-perk-2".
     */
    override val id: String
        get() {
            return when (this) {
                is OdysseyShopOffer.PowerupCase -> "powerup-" + associated0.rawValue
                is OdysseyShopOffer.FinisherCase -> "finisher-" + associated0.rawValue
                is OdysseyShopOffer.PerkCase -> "perk-" + associated0.id
                is OdysseyShopOffer.EmptyPerkSlotCase -> "empty-perk-${associated0}"
            }
        }

    /**
     * Calls the OdysseyRules.price overload that matches the associated type; empty perk slots
     * cost 0.
     */
    internal val price: Int
        get() {
            return when (this) {
                is OdysseyShopOffer.PowerupCase -> OdysseyRules.price(associated0)
                is OdysseyShopOffer.FinisherCase -> OdysseyRules.price(associated0)
                is OdysseyShopOffer.PerkCase -> OdysseyRules.price(associated0)
                is OdysseyShopOffer.EmptyPerkSlotCase -> 0
            }
        }

    /**
     * Writes kind first, then value. The value is rawValue for powerups and finishers, the perk id
     * for perks, and the Int itself for empty slots, so EmptyPerkSlotCase(3) becomes kind
     * "emptyPerkSlot" with value 3.
     */
    override fun encode(to: Encoder) {
        val container = to.container(CodingKeys::class)
        when (this) {
            is OdysseyShopOffer.PowerupCase -> {
                val associated0 = this.associated0
                container.encode("powerup", CodingKeys.kind)
                container.encode(associated0.rawValue, CodingKeys.value_)
            }
            is OdysseyShopOffer.FinisherCase -> {
                val associated0 = this.associated0
                container.encode("finisher", CodingKeys.kind)
                container.encode(associated0.rawValue, CodingKeys.value_)
            }
            is OdysseyShopOffer.PerkCase -> {
                val associated0 = this.associated0
                container.encode("perk", CodingKeys.kind)
                container.encode(associated0.id, CodingKeys.value_)
            }
            is OdysseyShopOffer.EmptyPerkSlotCase -> {
                val associated0 = this.associated0
                container.encode("emptyPerkSlot", CodingKeys.kind)
                container.encode(associated0, CodingKeys.value_)
            }
        }
    }

    /**
     * Key names of the encoded container; the case value_ carries the raw key "value", which is
     * the name that appears in encoded data.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        kind("kind"),
        value_("value");

        companion object {
            /**
             * Maps a raw key string back to its case and returns null for any other string.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "kind" -> CodingKeys.kind
                    "value" -> CodingKeys.value_
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<OdysseyShopOffer> {
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)

        /**
         * Reads kind, then decodes value with the type that kind implies. A powerup or finisher
         * raw value that does not build its type throws a data-corrupted error tied to the value
         * key.
         */
        override fun init(from: Decoder): OdysseyShopOffer {
            val container = from.container(CodingKeys::class)
            val kind = container.decode(String::class, CodingKeys.kind)
            when (kind) {
                "finisher" -> {
                    val rawValue = container.decode(String::class, CodingKeys.value_)
                    val type = FinisherType(rawValue)
                    if (type == null) {
                        throw DecodingError.dataCorruptedError(CodingKeys.value_, container, "Unknown Odyssey finisher offer: " + rawValue)
                    }
                    return OdysseyShopOffer.finisher(type)
                }
                "powerup" -> {
                    val rawValue = container.decode(String::class, CodingKeys.value_)
                    val type = PowerupType(rawValue)
                    if (type == null) {
                        throw DecodingError.dataCorruptedError(CodingKeys.value_, container, "Unknown Odyssey powerup offer: " + rawValue)
                    }
                    return OdysseyShopOffer.powerup(type)
                }
                "perk" -> {
                    val rawValue = container.decode(String::class, CodingKeys.value_)
                    // Perks are stored by id, so decoding searches allCases for the perk whose id
                    // equals the stored string.
                    val type = OdysseyPerkType.allCases.first { it.id == rawValue }
                    if (type == null) {
                        throw DecodingError.dataCorruptedError(CodingKeys.value_, container, "Unknown Odyssey perk offer: " + rawValue)
                    }
                    return OdysseyShopOffer.perk(type)
                }
                "emptyPerkSlot" -> return OdysseyShopOffer.emptyPerkSlot(container.decode(Int::class, CodingKeys.value_))
            }
            // Reached only when no branch matched, so an unrecognized kind string throws against
            // the kind key.
            throw DecodingError.dataCorruptedError(CodingKeys.kind, container, "Unknown Odyssey shop offer kind: " + kind)
        }

        /**
         * Factory functions the decoder uses to build each case from its associated value.
         */
        fun powerup(associated0: PowerupType): OdysseyShopOffer = PowerupCase(associated0)
        fun finisher(associated0: FinisherType): OdysseyShopOffer = FinisherCase(associated0)
        fun perk(associated0: OdysseyPerkType): OdysseyShopOffer = PerkCase(associated0)
        fun emptyPerkSlot(associated0: Int): OdysseyShopOffer = EmptyPerkSlotCase(associated0)
    }
}
