/*
 * Models a falling piece as a mutable value whose every property setter wraps the write in
 * willmutate and didmutate, and whose two per-cell dictionaries are read through sref with a
 * TetrominoAction tied to this piece. The piece stores its shape, board position and an unbounded
 * rotation count. The rotated layout is never stored: blocks, featuredCells, feature and powerup
 * rebuild it on each call by turning the base shape's matrix and per-cell keys a quarter turn
 * clockwise once per normalized step. Keys in minoFeatures and minoPowerups are in the unrotated
 * shape's frame, while the lookup methods take rotated-frame coordinates.
 */
package tetris.blitz.android

import skip.foundation.UUID
import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.MutableStruct
import skip.lib.Tuple2
import skip.lib.arrayOf
import skip.lib.dictionaryOf
import skip.lib.sref

class Tetromino: MutableStruct {
    /**
     * Set once per construction. The copy constructor carries it over, so copies made through
     * scopy keep the same identity and can still compare equal.
     */
    internal val id: UUID
    /**
     * Each setter in this class calls willmutate before the write and didmutate after it, so any
     * new stored property needs the same bracketing.
     */
    internal var shape: TetrominoShape
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var position: Tuple2<Int, Int>
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Any integer is accepted, including negatives and values past 3. Readers reduce it with
     * normalizedRotation.
     */
    internal var rotation: Int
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
    internal var powerupSpawnSource: PowerupSpawnSource?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var minoFeatures: Dictionary<MinoCellCoordinate, OdysseyMinoFeature>
        get() = field.sref(TetrominoAction(this, 1) as (Dictionary<MinoCellCoordinate, OdysseyMinoFeature>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    internal var minoPowerups: Dictionary<MinoCellCoordinate, PowerupType>
        get() = field.sref(TetrominoAction(this, 2) as (Dictionary<MinoCellCoordinate, PowerupType>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    internal constructor(shape: TetrominoShape, position: Tuple2<Int, Int>, rotation: Int = 0, powerupType: PowerupType? = null, powerupSpawnSource: PowerupSpawnSource? = null, minoFeatures: Dictionary<MinoCellCoordinate, OdysseyMinoFeature> = dictionaryOf(), minoPowerups: Dictionary<MinoCellCoordinate, PowerupType> = dictionaryOf()) {
        // Every call of this constructor makes a fresh identity, so two pieces built from the same
        // arguments are never equal.
        id = UUID()
        this.shape = shape
        this.position = position
        this.rotation = rotation
        this.powerupType = powerupType
        this.powerupSpawnSource = powerupSpawnSource
        this.minoFeatures = minoFeatures
        this.minoPowerups = minoPowerups
    }

    private constructor(copy: MutableStruct) {
        // The cast throws if handed anything other than a Tetromino. Its only caller, scopy,
        // always passes this.
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST") val copy = copy as Tetromino
        this.id = copy.id
        this.shape = copy.shape
        this.position = copy.position
        this.rotation = copy.rotation
        this.powerupType = copy.powerupType
        this.powerupSpawnSource = copy.powerupSpawnSource
        this.minoFeatures = copy.minoFeatures
        this.minoPowerups = copy.minoPowerups
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct = Tetromino(this as MutableStruct)

    // Equality looks only at identity, position and rotation.
    override fun equals(other: Any?): Boolean {
        if (other !is Tetromino) return false
        val lhs = this
        val rhs = other
        return lhs.id == rhs.id &&
            lhs.position.element0 == rhs.position.element0 &&
            lhs.position.element1 == rhs.position.element1 &&
            lhs.rotation == rhs.rotation
    }

    private fun normalizedRotation(rotation: Int): Int {
        // Kotlin's % keeps the dividend's sign, so the + 4 is needed: -1 gives ((-1) + 4) % 4 = 3,
        // and 5 gives 1.
        return ((rotation % 4) + 4) % 4
    }

    // Rotates the matrix a quarter turn clockwise.
    private fun rotateMatrix(matrix: Array<Array<Boolean>>): Array<Array<Boolean>> {
        // Requires at least one row, because matrix[0] is read, and assumes every row is as long
        // as the first.
        val rows = matrix.count
        val cols = matrix[0].count
        val rotated = Array(repeating = Array(repeating = false, count = rows), count = cols)

        for (row in 0 until rows) {
            for (col in 0 until cols) {
                // The cell at (row, col) moves to (col, rows - 1 - row). In a 2×3 matrix, (0, 0)
                // lands at (0, 1) of the 3×2 result.
                rotated[col][rows - 1 - row] = matrix[row][col]
            }
        }

        return rotated.sref()
    }

    private fun rotatedMinoFeatures(forRotation: Int): Dictionary<MinoCellCoordinate, OdysseyMinoFeature> {
        var features = minoFeatures.sref()
        var matrix = shape.blocks.sref()
        // The matrix is turned alongside the keys because rows changes after each turn for
        // non-square shapes. For a 2×3 shape, cell (1, 2) goes to (2, 0) with rows = 2, then to
        // (0, 0) with rows = 3, which matches a half turn.
        for (unusedi in 0 until normalizedRotation(forRotation)) {
            val rows = matrix.count
            val rotated: Dictionary<MinoCellCoordinate, OdysseyMinoFeature> = dictionaryOf()
            for ((cell, feature) in features.sref()) {
                rotated[MinoCellCoordinate(cell.col, rows - 1 - cell.row)] = feature.sref()
            }
            features = rotated.sref()
            matrix = rotateMatrix(matrix)
        }
        return features.sref()
    }

    private fun rotatedMinoPowerups(forRotation: Int): Dictionary<MinoCellCoordinate, PowerupType> {
        // Uses the same key remapping as rotatedMinoFeatures, applied to the powerup map.
        var powerups = minoPowerups.sref()
        var matrix = shape.blocks.sref()
        for (unusedi in 0 until normalizedRotation(forRotation)) {
            val rows = matrix.count
            val rotated: Dictionary<MinoCellCoordinate, PowerupType> = dictionaryOf()
            for ((cell, powerup) in powerups.sref()) {
                rotated[MinoCellCoordinate(cell.col, rows - 1 - cell.row)] = powerup
            }
            powerups = rotated.sref()
            matrix = rotateMatrix(matrix)
        }
        return powerups.sref()
    }

    /**
     * Recomputed on every read, costing one full matrix rotation per normalized quarter turn.
     */
    internal val blocks: Array<Array<Boolean>>
        get() {
            var matrix = shape.blocks.sref()
            for (unusedi in 0 until normalizedRotation(rotation)) {
                matrix = rotateMatrix(matrix)
            }
            return matrix
        }

    internal fun feature(at: Int, col: Int, rotation: Int? = null): OdysseyMinoFeature {
        // at is the row. The coordinate is in the rotated frame, and any cell with no entry,
        // filled or not, reports normal.
        return (rotatedMinoFeatures(forRotation = rotation ?: this.rotation)[MinoCellCoordinate(at, col)] ?: OdysseyMinoFeature.normal).sref()
    }

    internal fun featuredCells(forRotation: Int): Array<FeaturedMinoCell> {
        var matrix = shape.blocks.sref()
        for (unusedi in 0 until normalizedRotation(forRotation)) {
            matrix = rotateMatrix(matrix)
        }
        val features = rotatedMinoFeatures(forRotation = forRotation)
        // Cells are collected in row-major order, and only filled cells appear. A feature keyed to
        // an empty cell is dropped here.
        val cells = arrayOf<FeaturedMinoCell>()
        for ((row, values) in matrix.enumerated()) {
            for ((col, filled) in values.enumerated()) {
                if (!filled) {
                    continue
                }
                cells.append(FeaturedMinoCell(row, col, features[MinoCellCoordinate(row, col)] ?: OdysseyMinoFeature.normal))
            }
        }
        return cells.sref()
    }

    internal val featuredCells: Array<FeaturedMinoCell>
        get() = featuredCells(forRotation = rotation)

    internal fun powerup(at: Int, col: Int, rotation: Int? = null): PowerupType? {
        // Omitting rotation uses the piece's current rotation.
        return powerupForCell(row = at, col = col, rotation = rotation ?: this.rotation)
    }

    // A piece-wide powerup takes precedence over per-cell powerups.
    internal fun powerupForCell(row: Int, col: Int, rotation: Int): PowerupType? {
        val powerupType = this.powerupType
        if (powerupType != null) {
            return powerupType
        }
        // Only reached with no piece-wide powerup. Returns null when the rotated cell has no
        // entry.
        return rotatedMinoPowerups(forRotation = rotation)[MinoCellCoordinate(row, col)]
    }

    companion object {
        /** The write-back of a copied minoFeatures: the piece takes the changed dictionary. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun mergeDictionary(piece: Tetromino, features: Dictionary<*, *>): Unit? {
            // Assigning through the property setter, rather than the field, keeps the willmutate
            // and didmutate bracketing.
            piece.minoFeatures = features as Dictionary<MinoCellCoordinate, OdysseyMinoFeature>
            return Unit
        }

        /** The write-back of a copied minoPowerups. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun applyDictionary(piece: Tetromino, powerups: Dictionary<*, *>): Unit? {
            // Goes through the minoPowerups setter, so sref and the mutation bracketing run just
            // as for a direct assignment.
            piece.minoPowerups = powerups as Dictionary<MinoCellCoordinate, PowerupType>
            return Unit
        }
    }
}
