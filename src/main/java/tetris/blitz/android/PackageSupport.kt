/*
 * Provides the module's resource bundle and a set of named read-only views over positional tuples.
 * Reading Bundle.module triggers the lazy _moduleBundle once. That calls getModuleBundle, which
 * builds a Bundle from the class reference of the empty _ModuleBundleLocator, and later reads
 * return that stored instance. The tuple accessors are extension properties on Tuple2, Tuple3 and
 * Tuple4, and each returns one elementN under a descriptive name while keeping that element's
 * generic type. A name can be declared for more than one arity, and Kotlin chooses the declaration
 * by the receiver's tuple type, so one name may read different positions on different arities.
 */
package tetris.blitz.android

import skip.foundation.Bundle
import skip.lib.Tuple2
import skip.lib.Tuple3
import skip.lib.Tuple4

/**
 * Has no members; only its class reference is used, handed to Bundle in getModuleBundle, so
 * renaming or moving it changes what that call receives.
 */
class _ModuleBundleLocator

/**
 * Kotlin's lazy delegate calls getModuleBundle on the first read and, in its default synchronized
 * mode, only once even when several threads read at the same time.
 */
private val _moduleBundle: Bundle by lazy { getModuleBundle() }

/** The module's bundle, made once by the lazy above. */
fun getModuleBundle(): Bundle = Bundle(_ModuleBundleLocator::class)

/**
 * Declared on Bundle.Companion so callers write Bundle.module; it reads the lazy value instead of
 * calling getModuleBundle, which constructs a new Bundle on every call.
 */
internal val Bundle.Companion.module: Bundle
    get() = _moduleBundle

/**
 * Each accessor is a plain getter returning one positional element with its generic type
 * unchanged, so no cast happens; the name does not check what the element holds, so a producer's
 * element order must match the name a reader uses.
 */
internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.activationColor: E2
    get() = element2

internal val <E0, E1> Tuple2<E0, E1>.addedBlockCount: E0
    get() = element0

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.addedCount: E2
    get() = element2

internal val <E0, E1> Tuple2<E0, E1>.allSettled: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.assetName: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.blockIDs: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.blockIDsToRemove: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.blocks: E0
    get() = element0

/**
 * On a Tuple3, red, green and blue read elements 0, 1 and 2, so a triple built as (r, g, b) reads
 * back in that order.
 */
internal val <E0, E1, E2> Tuple3<E0, E1, E2>.blue: E2
    get() = element2

internal val <E0, E1> Tuple2<E0, E1>.brokenCount: E1
    get() = element1

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.bulldozerDuration: E0
    get() = element0

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.cells: E2
    get() = element2

internal val <E0, E1> Tuple2<E0, E1>.centerColumn: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.coins: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.col: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.color: E0
    get() = element0

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.column: E2
    get() = element2

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.convertedCount: E0
    get() = element0

internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.convertedPowerupCount: E2
    get() = element2

internal val <E0, E1> Tuple2<E0, E1>.displayedScore: E0
    get() = element0

internal val <E0, E1> Tuple2<E0, E1>.distance: E0
    get() = element0

/**
 * On a Tuple2, element is element1 and index is element0, matching (index, element) pairs; key and
 * value split 0 and 1 the same way.
 */
internal val <E0, E1> Tuple2<E0, E1>.element: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.end: E1
    get() = element1

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.fallingBlocks: E2
    get() = element2

internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.feature: E3
    get() = element3

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.frameInterval: E2
    get() = element2

internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.generatedCount: E0
    get() = element0

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.green: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.height: E1
    get() = element1

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.holdDuration: E2
    get() = element2

internal val <E0, E1> Tuple2<E0, E1>.index: E0
    get() = element0

internal val <E0, E1> Tuple2<E0, E1>.inserted: E0
    get() = element0

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.insertedCount: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.items: E0
    get() = element0

internal val <E0, E1> Tuple2<E0, E1>.key: E0
    get() = element0

internal val <E0, E1> Tuple2<E0, E1>.landingY: E1
    get() = element1

internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.lastMoveWasRotation: E1
    get() = element1

internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.leftColumnRange: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.level: E0
    get() = element0

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.linesCleared: E2
    get() = element2

internal val <E0, E1> Tuple2<E0, E1>.maxFallDistance: E1
    get() = element1

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.maxScore: E0
    get() = element0

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.meterIncremented: E2
    get() = element2

internal val <E0, E1> Tuple2<E0, E1>.minimumColumn: E0
    get() = element0

internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.minoFeatures: E2
    get() = element2

internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.minoPowerups: E3
    get() = element3

internal val <E0, E1> Tuple2<E0, E1>.month: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.movedCount: E0
    get() = element0

internal val <E0, E1> Tuple2<E0, E1>.multiplierBonus: E1
    get() = element1

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.newBlocks: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.offset: E0
    get() = element0

internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.parentIndex: E3
    get() = element3

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.patternCells: E0
    get() = element0

internal val <E0, E1> Tuple2<E0, E1>.placement: E1
    get() = element1

internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.powerupType: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.progress: E1
    get() = element1

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.red: E0
    get() = element0

internal val <E0, E1> Tuple2<E0, E1>.removedBasicXCount: E0
    get() = element0

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.removedCount: E1
    get() = element1

internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.rightColumnRange: E2
    get() = element2

internal val <E0, E1> Tuple2<E0, E1>.ring: E0
    get() = element0

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.rotation: E2
    get() = element2

internal val <E0, E1> Tuple2<E0, E1>.row: E0
    get() = element0

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.rowStopColumns: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.rowUpdates: E0
    get() = element0

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.rows: E0
    get() = element0

internal val <E0, E1> Tuple2<E0, E1>.runWidth: E1
    get() = element1

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.scale: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.score: E0
    get() = element0

internal val <E0, E1> Tuple2<E0, E1>.shape: E0
    get() = element0

internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.shinyGeneratedCount: E3
    get() = element3

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.spinKind: E1
    get() = element1

/**
 * On a Tuple2, start is element0 and end is element1, so a pair read with these names must be
 * built with start first.
 */
internal val <E0, E1> Tuple2<E0, E1>.start: E0
    get() = element0

internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.state: E0
    get() = element0

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.targetRotation: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.targetScore: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.tetrominoID: E0
    get() = element0

internal val <E0, E1> Tuple2<E0, E1>.topEmptySpaces: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.transformedCount: E0
    get() = element0

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.twinRamsDuration: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.type: E1
    get() = element1

internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.usedFifthRotationTest: E2
    get() = element2

internal val <E0, E1> Tuple2<E0, E1>.value: E1
    get() = element1

/**
 * width is element0 and height is element1, so a size pair is (width, height); year and month
 * likewise read elements 0 and 1.
 */
internal val <E0, E1> Tuple2<E0, E1>.width: E0
    get() = element0

internal val <E0, E1> Tuple2<E0, E1>.x: E0
    get() = element0

internal val <E0, E1> Tuple2<E0, E1>.y: E1
    get() = element1

internal val <E0, E1> Tuple2<E0, E1>.year: E0
    get() = element0

/**
 * From here, names already declared for one arity are declared again for another, and positions
 * can differ: landingY reads element1 of a Tuple2 but element0 of a Tuple3, and maxFallDistance
 * reads element1 of a Tuple2 but element2 of a Tuple3.
 */
internal val <E0, E1, E2> Tuple3<E0, E1, E2>.brokenCount: E1
    get() = element1

/**
 * cells reads element3 on a Tuple4 but element2 on a Tuple3.
 */
internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.cells: E3
    get() = element3

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.col: E1
    get() = element1

/**
 * color reads element2 on a Tuple3 but element0 on a Tuple2 and on a Tuple4, so changing a tuple's
 * arity where it is built can move which element color returns.
 */
internal val <E0, E1, E2> Tuple3<E0, E1, E2>.color: E2
    get() = element2

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.landingY: E0
    get() = element0

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.maxFallDistance: E2
    get() = element2

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.movedCount: E0
    get() = element0

internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.removedCount: E1
    get() = element1

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.row: E0
    get() = element0

internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.rows: E0
    get() = element0

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.score: E0
    get() = element0

internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.shape: E0
    get() = element0

/**
 * x and y keep positions 0 and 1 on a Tuple3 as on a Tuple2, so a third element added after them
 * leaves these reads unchanged.
 */
internal val <E0, E1, E2> Tuple3<E0, E1, E2>.x: E0
    get() = element0

internal val <E0, E1, E2> Tuple3<E0, E1, E2>.y: E1
    get() = element1

internal val <E0, E1, E2, E3> Tuple4<E0, E1, E2, E3>.color: E0
    get() = element0
