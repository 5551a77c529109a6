/*
 * Produces the list of kick offsets tried when a piece rotates, and decodes three raw-value enums.
 * getKickOffsets normalizes the starting rotation and picks the target rotation from the turn
 * direction. It takes the difference of the two origin offsets from compactSRSOriginOffset. It
 * then chooses a raw candidate list by shape and direction from the four tables below, or a lone
 * (0, 0) for the listed shapes, and maps every candidate through a TuplePairAction built from that
 * difference. The decoder functions read one raw value and throw on unknown ones, while the
 * rawValue functions defer to each type's init.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Decoder
import skip.lib.ErrorException
import skip.lib.Tuple2
import skip.lib.arrayOf
import skip.lib.sref

/**
 * Clockwise candidates for shapes without their own list, indexed by starting rotation 0 to 3;
 * each row holds five (x, y) offsets in order, the first being no shift.
 */
private val standardKickData: Array<Array<Tuple2<Int, Int>>> =
    arrayOf(
        arrayOf(Tuple2(0, 0), Tuple2(-1, 0), Tuple2(-1, -1), Tuple2(0, 2), Tuple2(-1, 2)),
        arrayOf(Tuple2(0, 0), Tuple2(1, 0), Tuple2(1, 1), Tuple2(0, -2), Tuple2(1, -2)),
        arrayOf(Tuple2(0, 0), Tuple2(1, 0), Tuple2(1, -1), Tuple2(0, 2), Tuple2(1, 2)),
        arrayOf(Tuple2(0, 0), Tuple2(-1, 0), Tuple2(-1, 1), Tuple2(0, -2), Tuple2(-1, -2)),
    )

private val iKickData: Array<Array<Tuple2<Int, Int>>> =
    arrayOf(
        arrayOf(Tuple2(0, 0), Tuple2(-2, 0), Tuple2(1, 0), Tuple2(-2, 1), Tuple2(1, -2)),
        arrayOf(Tuple2(0, 0), Tuple2(-1, 0), Tuple2(2, 0), Tuple2(-1, -2), Tuple2(2, 1)),
        arrayOf(Tuple2(0, 0), Tuple2(2, 0), Tuple2(-1, 0), Tuple2(2, -1), Tuple2(-1, 2)),
        arrayOf(Tuple2(0, 0), Tuple2(1, 0), Tuple2(-2, 0), Tuple2(1, 2), Tuple2(-2, -1)),
    )

/** Counter-clockwise kick data for Standard Rotation System (SRS). */
private val standardKickDataCCW: Array<Array<Tuple2<Int, Int>>> =
    arrayOf(
        arrayOf(Tuple2(0, 0), Tuple2(1, 0), Tuple2(1, -1), Tuple2(0, 2), Tuple2(1, 2)),
        arrayOf(Tuple2(0, 0), Tuple2(1, 0), Tuple2(1, 1), Tuple2(0, -2), Tuple2(1, -2)),
        arrayOf(Tuple2(0, 0), Tuple2(-1, 0), Tuple2(-1, -1), Tuple2(0, 2), Tuple2(-1, 2)),
        arrayOf(Tuple2(0, 0), Tuple2(-1, 0), Tuple2(-1, 1), Tuple2(0, -2), Tuple2(-1, -2)),
    )

/**
 * Counter-clockwise I-shape candidates, indexed by the starting rotation rather than the target.
 */
private val iKickDataCCW: Array<Array<Tuple2<Int, Int>>> =
    arrayOf(
        arrayOf(Tuple2(0, 0), Tuple2(-1, 0), Tuple2(2, 0), Tuple2(-1, -2), Tuple2(2, 1)),
        arrayOf(Tuple2(0, 0), Tuple2(2, 0), Tuple2(-1, 0), Tuple2(2, -1), Tuple2(-1, 2)),
        arrayOf(Tuple2(0, 0), Tuple2(1, 0), Tuple2(-2, 0), Tuple2(1, 2), Tuple2(-2, -1)),
        arrayOf(Tuple2(0, 0), Tuple2(-2, 0), Tuple2(1, 0), Tuple2(-2, 1), Tuple2(1, -2)),
    )

/** Rotation-origin offset of a shape for the given rotation state. */
private fun compactSRSOriginOffset(
    shape: TetrominoShape,
    rotation: Int,
): Tuple2<Int, Int> {
    // Folds any integer, negatives included, into 0 to 3: -1 gives (-1 + 4) % 4 = 3, and 5 gives
    // 1.
    val normalizedRotation = ((rotation % 4) + 4) % 4
    return when (shape) {
        TetrominoShape.I ->
            arrayOf(
                Tuple2(0, 0),
                Tuple2(2, -1),
                Tuple2(0, 1),
                Tuple2(1, -1),
            )[normalizedRotation]
        TetrominoShape.J,
        TetrominoShape.L,
        TetrominoShape.S,
        TetrominoShape.T,
        TetrominoShape.Z,
        -> arrayOf(
            Tuple2(0, 0),
            Tuple2(1, 0),
            Tuple2(0, 1),
            Tuple2(0, 0),
        )[normalizedRotation]
        else -> Tuple2(0, 0)
    }
}

/** Returns the active SRS/proxy kick list for a shape and desired rotation. */
internal fun getKickOffsets(
    shape: TetrominoShape,
    fromRotation: Int,
    clockwise: Boolean,
): Array<Tuple2<Int, Int>> {
    // Normalized the same way as in compactSRSOriginOffset, so negative or large rotation counts
    // still land on a valid row index.
    val fromIndex = ((fromRotation % 4) + 4) % 4
    // Counter-clockwise adds 3 instead of subtracting 1 to stay non-negative: from 0 it yields 3,
    // and clockwise from 3 yields 0.
    val toIndex = if (clockwise) (fromIndex + 1) % 4 else (fromIndex + 3) % 4
    val fromOrigin = compactSRSOriginOffset(shape, fromIndex)
    val toOrigin = compactSRSOriginOffset(shape, toIndex)
    val rotationOffset =
        Tuple2(toOrigin.element0 - fromOrigin.element0, toOrigin.element1 - fromOrigin.element1)
    val rawOffsets =
        when (shape) {
            TetrominoShape.I ->
                (if (clockwise) iKickData else iKickDataCCW)[fromIndex].sref()
            TetrominoShape.O,
            TetrominoShape.I3,
            TetrominoShape.L3,
            TetrominoShape.I5,
            TetrominoShape.L5,
            TetrominoShape.Y,
            TetrominoShape.N,
            TetrominoShape.P,
            TetrominoShape.W,
            TetrominoShape.U,
            TetrominoShape.V,
            TetrominoShape.F,
            TetrominoShape.X,
            TetrominoShape.T5,
            TetrominoShape.Z5,
            TetrominoShape.H1,
            TetrominoShape.H2,
            TetrominoShape.H3,
            TetrominoShape.H4,
            TetrominoShape.H5,
            TetrominoShape.H6,
            TetrominoShape.H7,
            TetrominoShape.H8,
            TetrominoShape.H9,
            TetrominoShape.H10,
            TetrominoShape.H11,
            TetrominoShape.H12,
            TetrominoShape.H13,
            TetrominoShape.H14,
            TetrominoShape.H15,
            TetrominoShape.H16,
            TetrominoShape.H17,
            TetrominoShape.H18,
            TetrominoShape.H19,
            TetrominoShape.H20,
            TetrominoShape.H21,
            TetrominoShape.H22,
            TetrominoShape.H23,
            TetrominoShape.H24,
            TetrominoShape.H25,
            TetrominoShape.H26,
            TetrominoShape.H27,
            TetrominoShape.H28,
            TetrominoShape.H29,
            TetrominoShape.H30,
            TetrominoShape.H31,
            TetrominoShape.H32,
            TetrominoShape.H33,
            TetrominoShape.H34,
            TetrominoShape.H35,
            -> arrayOf(Tuple2(0, 0))
            else -> (if (clockwise) standardKickData else standardKickDataCCW)[fromIndex].sref()
        }
    // Each raw candidate is passed in order to this action, and the result is cast back to an
    // integer pair, so the returned list is as long as the raw one.
    val addRotationOffset = TuplePairAction(rotationOffset, 0)
    return rawOffsets.map { offset -> addRotationOffset.invoke(offset) as Tuple2<Int, Int> }
}

/** A raw kick offset corrected by the origin offset between the two rotations. */
internal fun addKickOffsets(rotationOffset: Tuple2<Int, Int>, offset: Tuple2<Int, Int>): Tuple2<Int, Int> =
    Tuple2(rotationOffset.element0 + offset.element0, rotationOffset.element1 + offset.element1)

/**
 * Decodes the tier from a single integer; a value with no matching case throws ErrorException
 * wrapping a NullPointerException instead of returning null.
 */
@Throws(ErrorException::class)
fun CosmicShiftMinoTier(from: Decoder): CosmicShiftMinoTier {
    val container = from.singleValueContainer()
    val rawValue = container.decode(Int::class)
    return CosmicShiftMinoTier(rawValue = rawValue) ?: throw ErrorException(NullPointerException())
}

/**
 * Same pattern as the tier decoder, but reads a string; the seal-reason decoder below works the
 * same way.
 */
@Throws(ErrorException::class)
internal fun OdysseyMinoNoClearKind(from: Decoder): OdysseyMinoNoClearKind {
    val rawValue = from.singleValueContainer().decode(String::class)
    return OdysseyMinoNoClearKind(rawValue = rawValue) ?: throw ErrorException(NullPointerException())
}

@Throws(ErrorException::class)
internal fun TournamentGameplaySealReason(from: Decoder): TournamentGameplaySealReason {
    val rawValue = from.singleValueContainer().decode(String::class)
    return TournamentGameplaySealReason(rawValue = rawValue) ?: throw ErrorException(NullPointerException())
}

/**
 * Constructor-style lookup that returns null for an unknown raw value rather than throwing.
 */
@Suppress("NAME_SHADOWING")
fun CosmicShiftMinoTier(rawValue: Int): CosmicShiftMinoTier? = CosmicShiftMinoTier.init(rawValue = rawValue)

@Suppress("NAME_SHADOWING")
internal fun OdysseyMinoNoClearKind(rawValue: String): OdysseyMinoNoClearKind? = OdysseyMinoNoClearKind.init(rawValue = rawValue)

@Suppress("NAME_SHADOWING")
internal fun TournamentGameplaySealReason(rawValue: String): TournamentGameplaySealReason? = TournamentGameplaySealReason.init(rawValue = rawValue)
