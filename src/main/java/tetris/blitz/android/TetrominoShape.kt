/*
 * Defines the catalog of falling-piece shapes, from one cell up to six cells, and attaches to each
 * a cell grid, a display color and a family name. The companion lists every case in declaration
 * order and also sorts shapes into groups by size. The grid, color and name lookups are each an
 * exhaustive when over the enum, so adding a case needs an entry in every one of them or the code
 * will not compile. The two color lookups and the two asset-name builders all start from the
 * family name, so changing a shape's family changes its family color, mino asset and trail asset
 * together.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.CaseIterable
import skip.lib.CaseIterableCompanion
import skip.lib.arrayOf
import skip.ui.Color

/**
 * Implements the library's CaseIterable through the companion below, so case lists come from
 * allCases rather than from Kotlin's entries.
 */
enum class TetrominoShape: CaseIterable {
    I,
    O,
    T,
    S,
    Z,
    J,
    L,
    singleMino,
    I3,
    L3,
    I5,
    L5,
    Y,
    N,
    P,
    W,
    U,
    V,
    F,
    X,
    T5,
    Z5,
    H1,
    H2,
    H3,
    H4,
    H5,
    H6,
    H7,
    H8,
    H9,
    H10,
    H11,
    H12,
    H13,
    H14,
    H15,
    H16,
    H17,
    H18,
    H19,
    H20,
    H21,
    H22,
    H23,
    H24,
    H25,
    H26,
    H27,
    H28,
    H29,
    H30,
    H31,
    H32,
    H33,
    H34,
    H35
    ;

    /**
     * Every getter here runs arrayOf on each read, so callers receive a new array each time and
     * may change it without touching other callers.
     */
    companion object: CaseIterableCompanion<TetrominoShape> {
        /**
         * Lists all fifty-seven cases in declaration order; a new case must be added here by hand
         * or it will not show up in this list.
         */
        override val allCases: Array<TetrominoShape>
            get() = arrayOf(I, O, T, S, Z, J, L, singleMino, I3, L3, I5, L5, Y, N, P, W, U, V, F, X, T5, Z5, H1, H2, H3, H4, H5, H6, H7, H8, H9, H10, H11, H12, H13, H14, H15, H16, H17, H18, H19, H20, H21, H22, H23, H24, H25, H26, H27, H28, H29, H30, H31, H32, H33, H34, H35)
        /**
         * The seven four-cell shapes; none of these groups contains singleMino, which is reachable
         * only through allCases or by naming it directly.
         */
        internal val standardCases: Array<TetrominoShape>
            get() = arrayOf(I, O, T, S, Z, J, L)
        /**
         * The two three-cell shapes.
         */
        internal val microCases: Array<TetrominoShape>
            get() = arrayOf(I3, L3)
        /**
         * The twelve five-cell shapes, in declaration order.
         */
        internal val pentominoCases: Array<TetrominoShape>
            get() = arrayOf(I5, L5, Y, N, P, W, U, V, F, X, T5, Z5)
        /**
         * All thirty-five H cases, in declaration order.
         */
        internal val hexominoCases: Array<TetrominoShape>
            get() = arrayOf(H1, H2, H3, H4, H5, H6, H7, H8, H9, H10, H11, H12, H13, H14, H15, H16, H17, H18, H19, H20, H21, H22, H23, H24, H25, H26, H27, H28, H29, H30, H31, H32, H33, H34, H35)
    }

    /**
     * The in-game fill color; it can differ from originalBlitzMinoFamilyColor, for example V is
     * pink here but its family is Purple.
     */
    internal val color: Color
        get() = when (this) {
            I -> Color.cyan
            O -> Color.yellow
            T -> Color.purple
            S -> Color.green
            Z -> Color.red
            J -> Color.blue
            L -> Color.orange
            singleMino -> Color.white
            I3 -> Color.red
            L3 -> Color.blue
            I5 -> Color.cyan
            L5 -> Color.orange
            Y -> Color.yellow
            N -> Color.red
            P -> Color.purple
            W -> Color.green
            U -> Color.blue
            V -> Color.pink
            F -> Color.mint
            X -> Color.teal
            T5 -> Color.indigo
            Z5 -> Color.brown
            // The H colors keep green 0.80 and blue 0.90 fixed and raise red by 0.03 per index, so
            // Hn has red 0.03 × (n − 1); for example H11 gives 0.30 and H34 gives 0.99.
            H1 -> Color(red = 0.00, green = 0.80, blue = 0.90)
            H2 -> Color(red = 0.03, green = 0.80, blue = 0.90)
            H3 -> Color(red = 0.06, green = 0.80, blue = 0.90)
            H4 -> Color(red = 0.09, green = 0.80, blue = 0.90)
            H5 -> Color(red = 0.12, green = 0.80, blue = 0.90)
            H6 -> Color(red = 0.15, green = 0.80, blue = 0.90)
            H7 -> Color(red = 0.18, green = 0.80, blue = 0.90)
            H8 -> Color(red = 0.21, green = 0.80, blue = 0.90)
            H9 -> Color(red = 0.24, green = 0.80, blue = 0.90)
            H10 -> Color(red = 0.27, green = 0.80, blue = 0.90)
            H11 -> Color(red = 0.30, green = 0.80, blue = 0.90)
            H12 -> Color(red = 0.33, green = 0.80, blue = 0.90)
            H13 -> Color(red = 0.36, green = 0.80, blue = 0.90)
            H14 -> Color(red = 0.39, green = 0.80, blue = 0.90)
            H15 -> Color(red = 0.42, green = 0.80, blue = 0.90)
            H16 -> Color(red = 0.45, green = 0.80, blue = 0.90)
            H17 -> Color(red = 0.48, green = 0.80, blue = 0.90)
            H18 -> Color(red = 0.51, green = 0.80, blue = 0.90)
            H19 -> Color(red = 0.54, green = 0.80, blue = 0.90)
            H20 -> Color(red = 0.57, green = 0.80, blue = 0.90)
            H21 -> Color(red = 0.60, green = 0.80, blue = 0.90)
            H22 -> Color(red = 0.63, green = 0.80, blue = 0.90)
            H23 -> Color(red = 0.66, green = 0.80, blue = 0.90)
            H24 -> Color(red = 0.69, green = 0.80, blue = 0.90)
            H25 -> Color(red = 0.72, green = 0.80, blue = 0.90)
            H26 -> Color(red = 0.75, green = 0.80, blue = 0.90)
            H27 -> Color(red = 0.78, green = 0.80, blue = 0.90)
            H28 -> Color(red = 0.81, green = 0.80, blue = 0.90)
            H29 -> Color(red = 0.84, green = 0.80, blue = 0.90)
            H30 -> Color(red = 0.87, green = 0.80, blue = 0.90)
            H31 -> Color(red = 0.90, green = 0.80, blue = 0.90)
            H32 -> Color(red = 0.93, green = 0.80, blue = 0.90)
            H33 -> Color(red = 0.96, green = 0.80, blue = 0.90)
            H34 -> Color(red = 0.99, green = 0.80, blue = 0.90)
            // H35 leaves the gradient and uses a named color, so it does not continue the 0.03
            // step.
            H35 -> Color.white
        }

    /**
     * Returns the shape as rows of cells, with true marking a filled cell and false a gap that
     * keeps the rows the same width. Every shape in the table is rectangular. For T, the first row
     * false, true, false puts one cell over the middle of the full second row.
     */
    internal val blocks: Array<Array<Boolean>>
        get() = when (this) {
            // A single row has height one, and its width is the cell count.
            I -> arrayOf(arrayOf(true, true, true, true))
            O -> arrayOf(arrayOf(true, true), arrayOf(true, true))
            T -> arrayOf(arrayOf(false, true, false), arrayOf(true, true, true))
            S -> arrayOf(arrayOf(false, true, true), arrayOf(true, true, false))
            Z -> arrayOf(arrayOf(true, true, false), arrayOf(false, true, true))
            J -> arrayOf(arrayOf(true, false, false), arrayOf(true, true, true))
            L -> arrayOf(arrayOf(false, false, true), arrayOf(true, true, true))
            // The only one-by-one grid.
            singleMino -> arrayOf(arrayOf(true))
            I3 -> arrayOf(arrayOf(true, true, true))
            L3 -> arrayOf(arrayOf(true, false), arrayOf(true, true))
            I5 -> arrayOf(arrayOf(true, true, true, true, true))
            // Four columns by two rows: a cell on the far right of the top row sits over a full
            // row of four, five cells in all.
            L5 -> arrayOf(arrayOf(false, false, false, true), arrayOf(true, true, true, true))
            Y -> arrayOf(arrayOf(false, true, false, false), arrayOf(true, true, true, true))
            N -> arrayOf(arrayOf(false, false, true, true), arrayOf(true, true, true, false))
            P -> arrayOf(arrayOf(true, true), arrayOf(true, true), arrayOf(true, false))
            W -> arrayOf(arrayOf(true, false, false), arrayOf(true, true, false), arrayOf(false, true, true))
            U -> arrayOf(arrayOf(true, false, true), arrayOf(true, true, true))
            V -> arrayOf(arrayOf(true, false, false), arrayOf(true, false, false), arrayOf(true, true, true))
            F -> arrayOf(arrayOf(false, true, true), arrayOf(true, true, false), arrayOf(false, true, false))
            X -> arrayOf(arrayOf(false, true, false), arrayOf(true, true, true), arrayOf(false, true, false))
            T5 -> arrayOf(arrayOf(false, true, false), arrayOf(false, true, false), arrayOf(true, true, true))
            Z5 -> arrayOf(arrayOf(true, true, false), arrayOf(false, true, false), arrayOf(false, true, true))
            // The hexomino grids begin here, and the rows keep the same true-for-filled layout as
            // the smaller shapes.
            H1 -> arrayOf(arrayOf(true, true, true, true, true, true))
            H2 -> arrayOf(arrayOf(true, true, true, true, true), arrayOf(true, false, false, false, false))
            H3 -> arrayOf(arrayOf(true, true, true, true, true), arrayOf(false, false, false, false, true))
            H4 -> arrayOf(arrayOf(true, true, true, true, true), arrayOf(false, true, false, false, false))
            H5 -> arrayOf(arrayOf(true, true, true, true, true), arrayOf(false, false, true, false, false))
            H6 -> arrayOf(arrayOf(true, true, true, true, true), arrayOf(false, false, false, true, false))
            H7 -> arrayOf(arrayOf(true, true, true, true), arrayOf(true, false, false, false), arrayOf(true, false, false, false))
            H8 -> arrayOf(arrayOf(true, true, true, true), arrayOf(false, true, false, false), arrayOf(false, true, false, false))
            H9 -> arrayOf(arrayOf(true, true, true, true), arrayOf(false, false, true, false), arrayOf(false, false, true, false))
            H10 -> arrayOf(arrayOf(true, true, true, true), arrayOf(false, false, false, true), arrayOf(false, false, false, true))
            H11 -> arrayOf(arrayOf(true, true, true), arrayOf(true, true, true))
            H12 -> arrayOf(arrayOf(false, true, true, true), arrayOf(true, true, true, false))
            H13 -> arrayOf(arrayOf(true, true, true, false), arrayOf(false, true, true, true))
            H14 -> arrayOf(arrayOf(true, true, true), arrayOf(false, true, false), arrayOf(false, true, false), arrayOf(false, true, false))
            H15 -> arrayOf(arrayOf(true, true), arrayOf(true, true), arrayOf(true, true))
            H16 -> arrayOf(arrayOf(true, true, false), arrayOf(false, true, true), arrayOf(false, false, true))
            H17 -> arrayOf(arrayOf(false, true, true), arrayOf(true, true, false), arrayOf(true, false, false))
            H18 -> arrayOf(arrayOf(true, false, true), arrayOf(true, true, true))
            H19 -> arrayOf(arrayOf(true, true, true), arrayOf(true, false, true))
            H20 -> arrayOf(arrayOf(true, true, true, true), arrayOf(true, true, false, false))
            H21 -> arrayOf(arrayOf(true, true, true, true), arrayOf(false, false, true, true))
            H22 -> arrayOf(arrayOf(true, true, true, true), arrayOf(false, true, true, false))
            H23 -> arrayOf(arrayOf(true, true, true), arrayOf(true, false, false), arrayOf(true, false, false))
            H24 -> arrayOf(arrayOf(true, true, true), arrayOf(false, false, true), arrayOf(false, false, true))
            H25 -> arrayOf(arrayOf(false, true, false), arrayOf(true, true, true), arrayOf(false, true, false), arrayOf(false, true, false))
            H26 -> arrayOf(arrayOf(true, true, false), arrayOf(false, true, true), arrayOf(false, true, false))
            H27 -> arrayOf(arrayOf(false, true, true), arrayOf(true, true, false), arrayOf(false, true, false))
            H28 -> arrayOf(arrayOf(true, false, false), arrayOf(true, true, true), arrayOf(false, true, false))
            H29 -> arrayOf(arrayOf(false, false, true), arrayOf(true, true, true), arrayOf(false, true, false))
            H30 -> arrayOf(arrayOf(false, true, false), arrayOf(true, true, true), arrayOf(true, false, false))
            H31 -> arrayOf(arrayOf(true, true, false, false), arrayOf(false, true, true, true))
            H32 -> arrayOf(arrayOf(false, false, true, true), arrayOf(true, true, true, false))
            H33 -> arrayOf(arrayOf(true, true, true), arrayOf(true, false, false), arrayOf(true, true, false))
            H34 -> arrayOf(arrayOf(true, true, true), arrayOf(false, false, true), arrayOf(false, true, true))
            H35 -> arrayOf(arrayOf(true, true, false), arrayOf(true, false, false), arrayOf(true, true, true))
        }

    /**
     * Maps each shape to one of seven family names, and originalBlitzMinoFamilyColor,
     * originalBlitzMinoAssetName and originalBlitzHardDropTrailAssetName all build their results
     * from it. The names must match the branches of originalBlitzMinoFamilyColor exactly,
     * including letter case, because that lookup compares strings.
     */
    internal val originalBlitzMinoFamilyName: String
        get() = when (this) {
            I -> "Cyan"
            O -> "Yellow"
            T -> "Purple"
            S -> "Green"
            Z -> "Red"
            J -> "Blue"
            L -> "Orange"
            // singleMino belongs to the Blue family here even though its color is white, so its
            // mino asset is the Blue one.
            singleMino -> "Blue"
            I3 -> "Red"
            L3 -> "Blue"
            I5 -> "Cyan"
            L5 -> "Orange"
            Y -> "Yellow"
            N -> "Red"
            P -> "Purple"
            W -> "Green"
            U -> "Blue"
            V -> "Purple"
            F -> "Cyan"
            X -> "Cyan"
            T5 -> "Purple"
            Z5 -> "Orange"
            H1 -> "Red"
            H2 -> "Red"
            H3 -> "Orange"
            H4 -> "Orange"
            H5 -> "Yellow"
            H6 -> "Yellow"
            H7 -> "Green"
            H8 -> "Green"
            H9 -> "Green"
            H10 -> "Green"
            H11 -> "Green"
            H12 -> "Green"
            H13 -> "Green"
            H14 -> "Green"
            H15 -> "Green"
            H16 -> "Cyan"
            H17 -> "Cyan"
            H18 -> "Cyan"
            H19 -> "Cyan"
            H20 -> "Blue"
            H21 -> "Blue"
            H22 -> "Blue"
            H23 -> "Blue"
            H24 -> "Blue"
            H25 -> "Purple"
            H26 -> "Purple"
            H27 -> "Purple"
            H28 -> "Purple"
            H29 -> "Purple"
            H30 -> "Purple"
            H31 -> "Purple"
            H32 -> "Purple"
            H33 -> "Red"
            H34 -> "Red"
            H35 -> "Blue"
        }

    /**
     * Turns the family name back into a color by string comparison. Every name the table above
     * produces has its own branch, so the else only comes into play when a new name is added
     * without a matching branch here, and that name then shows as blue.
     */
    internal val originalBlitzMinoFamilyColor: Color
        get() = when (originalBlitzMinoFamilyName) {
            "Green" -> Color.green
            "Red" -> Color.red
            "Yellow" -> Color.yellow
            "Blue" -> Color.blue
            "Cyan" -> Color.cyan
            "Orange" -> Color.orange
            "Purple" -> Color.purple
            else -> Color.blue
        }

    /**
     * Appends the family name to a fixed prefix, so T gives "OriginalMinoPurple" and H16 gives
     * "OriginalMinoCyan". Shapes in the same family share one asset.
     */
    internal val originalBlitzMinoAssetName: String
        get() = "OriginalMino" + originalBlitzMinoFamilyName

    /**
     * Builds the trail asset name the same way, except that singleMino is checked first and gets
     * "OriginalHardDropTrailWhite" instead of the Blue name its family would give. Any other shape
     * follows its family; for example H1 gives "OriginalHardDropTrailRed".
     */
    internal fun originalBlitzHardDropTrailAssetName(): String = "OriginalHardDropTrail" + (if (this == singleMino) "White" else originalBlitzMinoFamilyName)

}
