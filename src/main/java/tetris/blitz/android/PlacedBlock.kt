/*
 * Represents one occupied board cell: its position, color, source piece id, optional powerup data,
 * visual asset name and several effect and animation flags. As a `MutableStruct`, every mutable
 * property's setter wraps the write in `willmutate`/`didmutate`. `scopy` duplicates the block
 * through a private copy constructor. The public constructor fills in a derived asset name when
 * none is given. Equality and hashing cover all sixteen stored properties, not just `id`.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.UUID
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.sref
import skip.ui.Color

/**
 * `Identifiable` is keyed on `id`, but `equals` compares every field. Two blocks with the same
 * `id` and different rows are therefore not equal.
 */
class PlacedBlock: Identifiable<UUID>, MutableStruct {
    /**
     * This is the only stored property without a setter, so it stays fixed after construction.
     */
    override val id: UUID
    internal var tetrominoId: UUID
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var color: Color
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var row: kotlin.Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var col: kotlin.Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var powerupType: PowerupType?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var powerupSourceId: UUID?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var powerupActivationColor: Color?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var visualAssetName: String?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var cosmicShiftTier: CosmicShiftMinoTier?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var isBoltMino: kotlin.Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Defaults to `normal`. The getter returns an sref copy that writes back through
     * `applyOdysseyMinoFeature`.
     */
    internal var odysseyMinoFeature: OdysseyMinoFeature = OdysseyMinoFeature.normal.sref()
        get() = field.sref({ applyOdysseyMinoFeature(this, it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var isFreezeGenerated: kotlin.Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var shouldAnimatePop: kotlin.Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var shouldAnimatePulse: kotlin.Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Null unless a pop animation start was recorded. The getter returns an sref copy that writes
     * back through `applyMinoPopAnimationStartedAt`.
     */
    internal var minoPopAnimationStartedAt: Date?
        get() = field.sref({ applyMinoPopAnimationStartedAt(this, it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Every assignment here goes through the setters, so `willmutate`/`didmutate` run for each
     * property during construction.
     */
    internal constructor(id: UUID, tetrominoId: UUID, color: Color, row: kotlin.Int, col: kotlin.Int, powerupType: PowerupType? = null, powerupSourceId: UUID? = null, powerupActivationColor: Color? = null, visualAssetName: String? = null, cosmicShiftTier: CosmicShiftMinoTier? = null, isBoltMino: kotlin.Boolean = false, odysseyMinoFeature: OdysseyMinoFeature = OdysseyMinoFeature.normal, isFreezeGenerated: kotlin.Boolean = false, shouldAnimatePop: kotlin.Boolean = false, shouldAnimatePulse: kotlin.Boolean = false, minoPopAnimationStartedAt: Date? = null) {
        this.id = id
        this.tetrominoId = tetrominoId
        this.color = color
        this.row = row
        this.col = col
        this.powerupType = powerupType
        this.powerupSourceId = powerupSourceId
        this.powerupActivationColor = powerupActivationColor
        // When no name is passed, it becomes "OriginalMino" followed by the family that
        // `AndroidBlitzColorResolver.minoFamily` returns for the color. An explicit name is kept
        // as given.
        this.visualAssetName = visualAssetName ?: Companion.defaultOriginalMinoAssetName(color)
        this.cosmicShiftTier = cosmicShiftTier
        this.isBoltMino = isBoltMino
        this.odysseyMinoFeature = odysseyMinoFeature
        this.isFreezeGenerated = isFreezeGenerated
        this.shouldAnimatePop = shouldAnimatePop
        this.shouldAnimatePulse = shouldAnimatePulse
        this.minoPopAnimationStartedAt = minoPopAnimationStartedAt
    }

    // Copies every value as is, without applying the default asset name.
    private constructor(copy: MutableStruct) {
        // The cast throws if given anything other than a `PlacedBlock`. `scopy` is the only caller
        // shown, and it always passes `this`.
        @Suppress("NAME_SHADOWING") val copy = copy as PlacedBlock
        this.id = copy.id
        this.tetrominoId = copy.tetrominoId
        this.color = copy.color
        this.row = copy.row
        this.col = copy.col
        this.powerupType = copy.powerupType
        this.powerupSourceId = copy.powerupSourceId
        this.powerupActivationColor = copy.powerupActivationColor
        // A name later set to null stays null in the copy, because this path skips the default
        // lookup.
        this.visualAssetName = copy.visualAssetName
        this.cosmicShiftTier = copy.cosmicShiftTier
        this.isBoltMino = copy.isBoltMino
        this.odysseyMinoFeature = copy.odysseyMinoFeature
        this.isFreezeGenerated = copy.isFreezeGenerated
        this.shouldAnimatePop = copy.shouldAnimatePop
        this.shouldAnimatePulse = copy.shouldAnimatePulse
        this.minoPopAnimationStartedAt = copy.minoPopAnimationStartedAt
    }

    /**
     * Compares all sixteen stored properties. The bookkeeping members `smutatingcount` and
     * `supdate` are left out.
     */
    override fun equals(other: Any?): kotlin.Boolean {
        if (other !is PlacedBlock) return false
        return id == other.id && tetrominoId == other.tetrominoId && color == other.color && row == other.row && col == other.col && powerupType == other.powerupType && powerupSourceId == other.powerupSourceId && powerupActivationColor == other.powerupActivationColor && visualAssetName == other.visualAssetName && cosmicShiftTier == other.cosmicShiftTier && isBoltMino == other.isBoltMino && odysseyMinoFeature == other.odysseyMinoFeature && isFreezeGenerated == other.isFreezeGenerated && shouldAnimatePop == other.shouldAnimatePop && shouldAnimatePulse == other.shouldAnimatePulse && minoPopAnimationStartedAt == other.minoPopAnimationStartedAt
    }

    override fun hashCode(): kotlin.Int {
        // Hashes the same sixteen properties that `equals` compares, keeping the two consistent.
        // Nulls are allowed in the list.
        return listOf(id, tetrominoId, color, row, col, powerupType, powerupSourceId, powerupActivationColor, visualAssetName, cosmicShiftTier, isBoltMino, odysseyMinoFeature, isFreezeGenerated, shouldAnimatePop, shouldAnimatePulse, minoPopAnimationStartedAt).hashCode()
    }

    override var smutatingcount = 0
        set(newValue) {
            field = newValue
        }

    override fun scopy(): MutableStruct {
        return PlacedBlock(this)
    }

    /**
     * Stays null unless set from outside this class.
     */
    override var supdate: ((Any) -> Unit)? = null

    override fun willmutate() {
        super.willmutate()
    }

    override fun didmutate() {
        super.didmutate()
    }

    companion object {
        /**
         * Builds the same default name the public constructor uses when `visualAssetName` is null.
         */
        internal fun defaultOriginalMinoAssetName(for_: Color): String = "OriginalMino${AndroidBlitzColorResolver.minoFamily(for_)}"

        /** The write-back of a copied odysseyMinoFeature. */
        @JvmStatic
        @JvmName("applyOdysseyMinoFeature")
        internal fun applyOdysseyMinoFeature(block: PlacedBlock, feature: OdysseyMinoFeature): Unit? {
            block.odysseyMinoFeature = feature
            return Unit
        }

        /** The write-back of a copied minoPopAnimationStartedAt. */
        @JvmStatic
        fun applyMinoPopAnimationStartedAt(block: PlacedBlock, date: Date?): Unit? {
            block.minoPopAnimationStartedAt = date
            return Unit
        }
    }
}
