/*
 * Describes one kind of spin-board cell: what it pays, an optional fixed finisher, its quantity
 * before and after upgrade, and its weights for landing and upgrading. Every value is set once in
 * the constructor and is read-only afterwards.
 */
package tetris.blitz.android

internal class BlitzSpinBoardTemplate {
    internal constructor(category: BlitzSpinBoardTemplateCategory, fixedFinisher: FinisherType? = null, baseQuantity: Int, upgradedQuantity: Int, landingWeight: Int, upgradeWeight: Int) {
        this.category = category
        this.fixedFinisher = fixedFinisher
        this.baseQuantity = baseQuantity
        this.upgradedQuantity = upgradedQuantity
        this.landingWeight = landingWeight
        this.upgradeWeight = upgradeWeight
    }

    internal val category: BlitzSpinBoardTemplateCategory
    /**
     * Null when the template names no finisher.
     */
    internal val fixedFinisher: FinisherType?
    internal val baseQuantity: Int
    internal val upgradedQuantity: Int
    internal val landingWeight: Int
    internal val upgradeWeight: Int
}
