/*
 * Codable reward record holding a kind, an amount, and an optional catalog UID and item ID. The
 * companion factories build three shapes: coin rewards carry only an amount, while powerup and
 * finisher rewards carry amount 1 plus a UID and an item ID. The finisher and powerup properties
 * turn the item ID back into a typed value only when the kind matches. Optional fields are written
 * with encodeIfPresent and read with decodeIfPresent, so a coin reward round-trips without
 * catalogUID or itemID keys.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.RawRepresentable

internal class BattleMysteryBoxReward: Codable {
    internal val kind: BattleMysteryBoxRewardKind
    /**
     * The powerup and finisher factories set this to 1; coins(amount) stores the caller's value.
     */
    internal val amount: Int
    /**
     * Null for rewards built by coins(amount).
     */
    internal val catalogUID: Int?
    internal val itemID: String?

    internal constructor(kind: BattleMysteryBoxRewardKind, amount: Int, catalogUID: Int? = null, itemID: String? = null) {
        this.kind = kind
        this.amount = amount
        this.catalogUID = catalogUID
        this.itemID = itemID
    }

    /**
     * kind and amount are required, while catalogUID and itemID use decodeIfPresent, so an absent
     * key decodes as null instead of failing.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.kind = container.decode(BattleMysteryBoxRewardKind::class, forKey = CodingKeys.kind)
        this.amount = container.decode(Int::class, forKey = CodingKeys.amount)
        this.catalogUID = container.decodeIfPresent(Int::class, forKey = CodingKeys.catalogUID)
        this.itemID = container.decodeIfPresent(String::class, forKey = CodingKeys.itemID)
    }

    /**
     * encodeIfPresent leaves out null fields; for example, coins(50) encodes kind "coins" and
     * amount 50 with no catalogUID or itemID keys.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(kind, forKey = CodingKeys.kind)
        container.encode(amount, forKey = CodingKeys.amount)
        container.encodeIfPresent(catalogUID, forKey = CodingKeys.catalogUID)
        container.encodeIfPresent(itemID, forKey = CodingKeys.itemID)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BattleMysteryBoxReward) return false
        return this.kind == other.kind && this.amount == other.amount && this.catalogUID == other.catalogUID && this.itemID == other.itemID
    }

    /**
     * Non-null only when kind is finisher and itemID is set. A finisher reward with no itemID
     * yields null, and a powerup reward yields null here whatever its itemID holds.
     */
    internal val finisher: FinisherType?
        get() {
            if (kind == BattleMysteryBoxRewardKind.finisher) {
                val itemID = this.itemID
                if (itemID != null) {
                    return FinisherType(itemID)
                }
            }
            return null
        }

    /**
     * Mirrors finisher for the powerup kind; catalogUID plays no part in either conversion.
     */
    internal val powerup: PowerupType?
        get() {
            if (kind == BattleMysteryBoxRewardKind.powerup) {
                val itemID = this.itemID
                if (itemID != null) {
                    return PowerupType(itemID)
                }
            }
            return null
        }

    /**
     * Raw values are the serialized key names and must stay in step with the decode and encode
     * calls above.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        kind("kind"),
        amount("amount"),
        catalogUID("catalogUID"),
        itemID("itemID");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "kind" -> CodingKeys.kind
                    "amount" -> CodingKeys.amount
                    "catalogUID" -> CodingKeys.catalogUID
                    "itemID" -> CodingKeys.itemID
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<BattleMysteryBoxReward> {
        /**
         * The uid is stored as catalogUID beside the itemID, and amount is fixed at 1.
         */
        internal fun powerup(uid: Int, itemID: String): BattleMysteryBoxReward {
            return BattleMysteryBoxReward(kind = BattleMysteryBoxRewardKind.powerup, amount = 1, catalogUID = uid, itemID = itemID)
        }

        internal fun finisher(uid: Int, itemID: String): BattleMysteryBoxReward {
            return BattleMysteryBoxReward(kind = BattleMysteryBoxRewardKind.finisher, amount = 1, catalogUID = uid, itemID = itemID)
        }

        /**
         * Coin rewards leave catalogUID and itemID null, so both the finisher and powerup
         * accessors return null for them.
         */
        internal fun coins(amount: Int): BattleMysteryBoxReward {
            return BattleMysteryBoxReward(kind = BattleMysteryBoxRewardKind.coins, amount = amount)
        }

        override fun init(from: Decoder): BattleMysteryBoxReward {
            return BattleMysteryBoxReward(from)
        }

        /**
         * Lets CodingKeys(rawValue) be called like a constructor by forwarding to CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)
    }
}
