/*
 * Groups perk types under one rarity, and that rarity's raw value serves as the group's
 * Identifiable ID.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Identifiable
import skip.lib.sref

internal class OdysseyAlmanacPerkGroup(
    internal val rarity: OdysseyPerkRarity,
    perks: Array<OdysseyPerkType>,
): Identifiable<String> {
    internal val perks: Array<OdysseyPerkType> = perks.sref()

    /**
     * Two groups with the same rarity get the same ID.
     */
    override val id: String
        get() = rarity.rawValue
}
