/*
 * Turns press and release events for movement, drops, rotation and hold into piece actions, adding
 * auto-shift timing, gravity-paced soft drop, a hard-drop guard after automatic locks, and input
 * buffering while no piece is active. The caller sends each event through process, calls
 * advanceFrame once per frame while getRequiresFrameAdvance is true, and calls pieceDidSpawn for
 * each new piece and successfulRotationDidOccur after a rotation lands. Held-key flags,
 * last-pressed choices and fractional frame counters live in one engine and are shared by all of
 * these paths, so presses, frame ticks and spawns act on the same timers. The top-level functions
 * build the enums from raw values or from a decoder.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Decoder
import skip.lib.ErrorException
import skip.lib.arrayOf
import skip.lib.max
import skip.lib.sref

/**
 * Every public entry point returns a list of actions for the caller to apply; the engine holds no
 * board state, so it learns that a rotation worked only through successfulRotationDidOccur.
 */
internal class ClassicHandlingEngine {
    /**
     * Changed only through replaceSettings, which also clears the hard-drop guard state when the
     * guard is switched off.
     */
    internal var settings: ClassicHandlingSettings
        private set

    private var isLeftHeld: Boolean = false
    private var isRightHeld: Boolean = false
    /**
     * Decides which direction wins while both are held; it falls back to the other key when the
     * last-pressed one is released.
     */
    private var lastPressedHorizontal: ClassicHandlingHorizontalDirection? = null
    /**
     * Counts up only while a direction is active, no DCD delay is running and DAS is not yet
     * charged; a reset sets it back to 0.
     */
    private var dasChargeFrames: Double = 0.0
    private var isDASCharged: Boolean = false
    /**
     * Fractional frames since the last auto-repeat move, so fractional ARR values can add up
     * across frames.
     */
    private var arrFramesSinceMove: Double = 0.0
    /**
     * While above zero, each frame only counts it down, and DAS charging and auto-repeat wait
     * until it reaches zero.
     */
    private var dcdFramesRemaining: Double = 0.0
    /**
     * Set when the next frame must emit one repeat move; the flag survives frames without an
     * active piece until a piece can take the move.
     */
    private var horizontalRepeatPending: Boolean = false

    private var isSoftDropHeld: Boolean = false
    /**
     * Soft-drop speed multiplier summed per frame; each time the sum reaches baseGravityFrames it
     * yields one drop.
     */
    private var softDropChargeUnits: Double = 0.0
    private var isHardDropHeld: Boolean = false
    /**
     * Set when a hard drop comes too early; it stays set until the hard-drop key is released,
     * however long the guard lasts.
     */
    private var isHardDropBlockedUntilRelease: Boolean = false
    /**
     * Counted down once per advanceFrame call; any nonzero value makes a hard-drop press come out
     * as hardDropSuppressed.
     */
    private var accidentalHardDropGuardFramesRemaining: Int = 0
    private var isClockwiseHeld: Boolean = false
    private var isCounterClockwiseHeld: Boolean = false
    /**
     * Last rotation key pressed; hold-mode buffering replays it at spawn only if that key is still
     * down.
     */
    private var lastPressedRotation: ClassicHandlingRotation? = null
    // Value-semantics array: reads hand out a copy that writes back on mutation.
    private var tapBufferedRotations: Array<ClassicHandlingRotation> = arrayOf()
        get() = field.sref({ applyTapBufferedRotations(this, it) })
        set(newValue) {
            field = newValue.sref()
        }
    private var isHoldHeld: Boolean = false
    /**
     * Stops one long hold press from swapping again on every spawn; it is cleared on release.
     */
    private var isHoldConsumedForCurrentPress: Boolean = false
    /**
     * Tap-mode hold press made while no piece was active, used by the next spawn.
     */
    private var isTapHoldBuffered: Boolean = false

    internal constructor(settings: ClassicHandlingSettings = ClassicHandlingSettings.standard) {
        this.settings = settings
    }

    internal fun getRequiresFrameAdvance(): Boolean {
        // Guard frames count too, so the caller keeps ticking until the guard runs out even when
        // no key is held.
        return isLeftHeld || isRightHeld || isSoftDropHeld || accidentalHardDropGuardFramesRemaining > 0
    }

    internal fun replaceSettings(settings: ClassicHandlingSettings) {
        this.settings = settings
        // Switching the guard off drops any running guard and block at once; switching it on
        // starts no guard until the next automatic-lock spawn.
        if (!this.settings.preventsAccidentalHardDrops) {
            accidentalHardDropGuardFramesRemaining = 0
            isHardDropBlockedUntilRelease = false
        }
    }

    /**
     * Clears every held key and buffer but leaves accidentalHardDropGuardFramesRemaining as it is,
     * so a running guard still counts down.
     */
    internal fun cancelAllInputs() {
        isLeftHeld = false
        isRightHeld = false
        lastPressedHorizontal = null
        resetHorizontalTiming()
        isSoftDropHeld = false
        softDropChargeUnits = 0.0
        isHardDropHeld = false
        isHardDropBlockedUntilRelease = false
        isClockwiseHeld = false
        isCounterClockwiseHeld = false
        lastPressedRotation = null
        tapBufferedRotations.removeAll()
        isHoldHeld = false
        isHoldConsumedForCurrentPress = false
        isTapHoldBuffered = false
    }

    internal fun pieceDidSpawn(reason: ClassicHandlingPieceSpawnReason): Array<ClassicHandlingAction> {
        // Only a spawn after an automatic lock starts the guard; a hard drop still held from
        // before that spawn is blocked until released.
        if (reason == ClassicHandlingPieceSpawnReason.automaticLock && settings.preventsAccidentalHardDrops) {
            accidentalHardDropGuardFramesRemaining = ClassicHandlingSettings.accidentalHardDropGuardFrames
            if (isHardDropHeld) {
                isHardDropBlockedUntilRelease = true
            }
        }
        softDropChargeUnits = 0.0
        // Must run before the early return below, so a charged direction gets its DCD delay and
        // repeat even when a buffered hold is returned.
        prepareChargedHorizontalForSpawn()

        var actions: Array<ClassicHandlingAction> = arrayOf()
        if (shouldPerformBufferedHold()) {
            // The hold is returned alone and bufferedRotationsForSpawn is not called, so
            // tap-buffered rotations stay queued for the following spawn.
            return arrayOf(ClassicHandlingAction.hold)
        }

        // With no buffered hold, the buffered rotations are added here in the order
        // bufferedRotationsForSpawn returns them, oldest tap first.
        actions.append(contentsOf = bufferedRotationsForSpawn().map(BlitzStaticDispatchFunction(4) as (ClassicHandlingRotation) -> ClassicHandlingAction))
        return actions.sref()
    }

    internal fun successfulRotationDidOccur() {
        // A rotation counts as a piece action for DCD; see applyDCDForPieceAction.
        applyDCDForPieceAction()
    }

    internal fun advanceFrame(pieceIsActive: Boolean): Array<ClassicHandlingAction> {
        // The guard is counted down before anything else, so a guard of N frames blocks hard drops
        // for N advanceFrame calls after the spawn.
        if (accidentalHardDropGuardFramesRemaining > 0) {
            accidentalHardDropGuardFramesRemaining -= 1
        }

        val horizontalActions = advanceHorizontalFrame(pieceIsActive = pieceIsActive)
        val softDropAction = advanceSoftDropFrame(pieceIsActive = pieceIsActive)

        var actions: Array<ClassicHandlingAction> = arrayOf()
        // Only the order of the returned actions changes; both kinds are computed every frame
        // either way.
        if (settings.prefersSoftDropOverHorizontalMovement) {
            if (softDropAction != null) {
                actions.append(softDropAction!!)
            }
            actions.append(contentsOf = horizontalActions)
        } else {
            actions.append(contentsOf = horizontalActions)
            if (softDropAction != null) {
                actions.append(softDropAction!!)
            }
        }
        return actions.sref()
    }

    internal fun process(event: ClassicHandlingInputEvent, pieceIsActive: Boolean): Array<ClassicHandlingAction> {
        when (event.phase) {
            ClassicHandlingInputPhase.began -> {
                return processBegan(input = event.input, pieceIsActive = pieceIsActive)
            }
            ClassicHandlingInputPhase.ended -> {
                // Ended and cancelled differ only for rotation and hold, where a cancelled press
                // also withdraws its tap buffer entry; neither ever returns actions.
                processFinished(input = event.input, wasCancelled = false)
                return arrayOf()
            }
            ClassicHandlingInputPhase.cancelled -> {
                processFinished(input = event.input, wasCancelled = true)
                return arrayOf()
            }
        }
    }

    internal fun getSnapshot(): ClassicHandlingSnapshot {
        return ClassicHandlingSnapshot(
            activeHorizontalDirection = getActiveHorizontalDirection(),
            isLeftHeld = isLeftHeld,
            isRightHeld = isRightHeld,
            isSoftDropHeld = isSoftDropHeld,
            dasChargeFrames = dasChargeFrames,
            isDASCharged = isDASCharged,
            dcdFramesRemaining = dcdFramesRemaining,
            accidentalHardDropGuardFramesRemaining = accidentalHardDropGuardFramesRemaining,
            isHardDropBlockedUntilRelease = isHardDropBlockedUntilRelease,
            tapBufferedRotation = tapBufferedRotations.last,
            isTapHoldBuffered = isTapHoldBuffered)
    }

    /**
     * A press emits one immediate move if a piece is active; the auto-repeat that follows comes
     * from advanceHorizontalFrame.
     */
    private fun beginHorizontal(direction: ClassicHandlingHorizontalDirection, pieceIsActive: Boolean): Array<ClassicHandlingAction> {
        val isAlreadyHeld = if (direction == ClassicHandlingHorizontalDirection.left) isLeftHeld else isRightHeld
        // Repeated began events for a key already down are ignored, so key-repeat from the
        // platform cannot add moves.
        if (isAlreadyHeld) { return arrayOf() }

        val previousDirection = getActiveHorizontalDirection()
        if (direction == ClassicHandlingHorizontalDirection.left) {
            isLeftHeld = true
        } else {
            isRightHeld = true
        }
        lastPressedHorizontal = direction
        if (previousDirection == null) {
            resetHorizontalTiming()
        } else if (previousDirection != direction) {
            if (settings.cancelsDASWhenChangingDirections) {
                resetHorizontalTiming()
            } else if (isDASCharged && settings.arrFrames == 0.0) {
                horizontalRepeatPending = true
            }
        }

        if (pieceIsActive) {
            return arrayOf(ClassicHandlingAction.moveHorizontal(direction))
        }
        return arrayOf()
    }

    private fun finishHorizontal(direction: ClassicHandlingHorizontalDirection) {
        // The active direction is read before the release so the check below can tell whether
        // control moved to another key.
        val previousDirection = getActiveHorizontalDirection()
        if (direction == ClassicHandlingHorizontalDirection.left) {
            isLeftHeld = false
        } else {
            isRightHeld = false
        }

        if (lastPressedHorizontal == direction) {
            lastPressedHorizontal = if (direction == ClassicHandlingHorizontalDirection.left && isRightHeld) {
                ClassicHandlingHorizontalDirection.right
            } else if (direction == ClassicHandlingHorizontalDirection.right && isLeftHeld) {
                ClassicHandlingHorizontalDirection.left
            } else {
                null
            }
        }

        val newDirection = getActiveHorizontalDirection()
        // Letting go of a key that was held but not active changes nothing; only a change of the
        // active direction touches the timers.
        if (previousDirection != newDirection) {
            if (newDirection == null) {
                resetHorizontalTiming()
            } else if (settings.cancelsDASWhenChangingDirections) {
                resetHorizontalTiming()
            } else if (isDASCharged && settings.arrFrames == 0.0) {
                horizontalRepeatPending = true
            }
        }
    }

    private fun advanceHorizontalFrame(pieceIsActive: Boolean): Array<ClassicHandlingAction> {
        // Nothing is counted while no direction is held, which is also when
        // getRequiresFrameAdvance may stop the ticks.
        val direction = getActiveHorizontalDirection() ?: return arrayOf()

        if (dcdFramesRemaining > 0) {
            // max keeps a fractional remainder from going below zero; with 1.5 frames it reads
            // 0.5, then 0, and movement resumes on the third frame.
            dcdFramesRemaining = max(0.0, dcdFramesRemaining - 1.0)
            return arrayOf()
        }

        if (!isDASCharged) {
            // With dasFrames of 10, the tenth held frame charges DAS and emits the first repeat on
            // that same frame; with 0, the first frame does.
            if (settings.dasFrames > 0) {
                dasChargeFrames += 1
            }
            if (settings.dasFrames == 0.0 || dasChargeFrames >= settings.dasFrames) {
                isDASCharged = true
                horizontalRepeatPending = true
                arrFramesSinceMove = 0.0
            }
        }

        if (horizontalRepeatPending) {
            // Without an active piece the pending repeat is kept, not dropped, so it fires on the
            // first frame a piece is back.
            if (!pieceIsActive) { return arrayOf() }
            horizontalRepeatPending = false
            arrFramesSinceMove = 0.0
            return arrayOf(repeatedHorizontalAction(direction = direction))
        }

        // Instant ARR ends here: after its one wall slide it moves again only when something sets
        // horizontalRepeatPending anew.
        if (!isDASCharged || settings.arrFrames <= 0) {
            return arrayOf()
        }

        arrFramesSinceMove += 1
        // The counter still grows with no piece active, so the loop below can catch up with
        // several moves once a piece is back.
        if (!pieceIsActive) { return arrayOf() }

        var actions = arrayOf<ClassicHandlingAction>()
        // Small epsilon absorbs floating-point drift; at most 64 moves per frame.
        while (arrFramesSinceMove + 0.000001 >= settings.arrFrames && actions.count < 64) {
            arrFramesSinceMove = max(0.0, arrFramesSinceMove - settings.arrFrames)
            actions.append(ClassicHandlingAction.moveHorizontal(direction))
        }
        return actions.sref()
    }

    private fun repeatedHorizontalAction(direction: ClassicHandlingHorizontalDirection): ClassicHandlingAction {
        // ARR of exactly zero means an instant repeat, so the piece is sent straight to the wall
        // rather than one column.
        if (settings.arrFrames == 0.0) {
            return ClassicHandlingAction.moveHorizontalToWall(direction)
        }
        return ClassicHandlingAction.moveHorizontal(direction)
    }

    /**
     * Clears DAS charge, ARR progress, DCD delay and any pending repeat together, so the next held
     * frame starts charging from zero.
     */
    private fun resetHorizontalTiming() {
        dasChargeFrames = 0.0
        isDASCharged = false
        arrFramesSinceMove = 0.0
        dcdFramesRemaining = 0.0
        horizontalRepeatPending = false
    }

    private fun applyDCDForPieceAction() {
        // Only a charged auto-shift with a direction still held is delayed; with dcdFrames 0 or
        // less a rotation has no effect on movement.
        if (!isDASCharged || getActiveHorizontalDirection() == null || settings.dcdFrames <= 0) { return }
        // max keeps the longer of a running delay and a new one, so a second action never shortens
        // the pause.
        dcdFramesRemaining = max(dcdFramesRemaining, settings.dcdFrames)
        if (settings.arrFrames == 0.0) {
            // With instant ARR the piece would not slide again by itself, so a repeat is armed to
            // slide it to the wall once the delay ends.
            horizontalRepeatPending = true
        }
    }

    private fun prepareChargedHorizontalForSpawn() {
        if (!isDASCharged || getActiveHorizontalDirection() == null) { return }
        // A new piece keeps an existing DAS charge; after dcdFrames frames it gets one repeat, a
        // wall slide when ARR is zero.
        dcdFramesRemaining = max(dcdFramesRemaining, settings.dcdFrames)
        horizontalRepeatPending = true
    }

    private fun getActiveHorizontalDirection(): ClassicHandlingHorizontalDirection? {
        // The last-pressed key wins while it is down; otherwise whichever key is held is used,
        // with left checked first.
        lastPressedHorizontal?.let { lastPressed ->
            when (lastPressed) {
                ClassicHandlingHorizontalDirection.left -> if (isLeftHeld) { return ClassicHandlingHorizontalDirection.left }
                ClassicHandlingHorizontalDirection.right -> if (isRightHeld) { return ClassicHandlingHorizontalDirection.right }
            }
        }
        if (isLeftHeld) { return ClassicHandlingHorizontalDirection.left }
        if (isRightHeld) { return ClassicHandlingHorizontalDirection.right }
        return null
    }

    private fun advanceSoftDropFrame(pieceIsActive: Boolean): ClassicHandlingAction? {
        if (!isSoftDropHeld || !pieceIsActive) { return null }

        val speed = settings.softDropSpeed
        val multiplier = speed.multiplier
        // A speed with no multiplier drops on every frame the key is held.
        if (multiplier == null) { return ClassicHandlingAction.softDrop(associated0 = speed) }

        softDropChargeUnits += multiplier
        // At most one drop comes per frame; if the multiplier is a third of baseGravityFrames, a
        // drop is emitted on every third frame and the remainder carries over.
        if (softDropChargeUnits < ClassicHandlingSettings.baseGravityFrames) { return null }
        softDropChargeUnits -= ClassicHandlingSettings.baseGravityFrames
        return ClassicHandlingAction.softDrop(associated0 = speed)
    }

    private fun processBegan(input: ClassicHandlingInput, pieceIsActive: Boolean): Array<ClassicHandlingAction> {
        when (input) {
            ClassicHandlingInput.moveLeft -> {
                return beginHorizontal(ClassicHandlingHorizontalDirection.left, pieceIsActive)
            }
            ClassicHandlingInput.moveRight -> {
                return beginHorizontal(ClassicHandlingHorizontalDirection.right, pieceIsActive)
            }
            ClassicHandlingInput.softDrop -> {
                if (isSoftDropHeld) { return arrayOf() }
                isSoftDropHeld = true
                // Each new press restarts the gravity count, so the first paced drop needs a full
                // baseGravityFrames of charge.
                softDropChargeUnits = 0.0
                // An instant speed also drops once on the press itself, before any frame has
                // passed.
                if (pieceIsActive && settings.softDropSpeed.isInstant) {
                    return arrayOf(ClassicHandlingAction.softDrop(associated0 = settings.softDropSpeed))
                }
                return arrayOf()
            }
            ClassicHandlingInput.hardDrop -> {
                if (isHardDropHeld) { return arrayOf() }
                isHardDropHeld = true
                // The press is still recorded as held with no piece active, so a release is needed
                // before hold-state changes from the next spawn.
                if (!pieceIsActive) { return arrayOf() }
                // A press during the guard or while blocked returns hardDropSuppressed and blocks
                // until release, so holding the key cannot drop the next pieces either.
                if (accidentalHardDropGuardFramesRemaining == 0 && !isHardDropBlockedUntilRelease) {
                    return arrayOf(ClassicHandlingAction.hardDrop)
                }
                isHardDropBlockedUntilRelease = true
                return arrayOf(ClassicHandlingAction.hardDropSuppressed)
            }
            ClassicHandlingInput.rotateClockwise -> {
                return beginRotation(ClassicHandlingRotation.clockwise, pieceIsActive)
            }
            ClassicHandlingInput.rotateCounterClockwise -> {
                return beginRotation(ClassicHandlingRotation.counterClockwise, pieceIsActive)
            }
            ClassicHandlingInput.hold -> {
                if (isHoldHeld) { return arrayOf() }
                isHoldHeld = true
                // A fresh press clears the consumed flag, so hold-mode buffering can use this
                // press at the next spawn if no hold happened now.
                isHoldConsumedForCurrentPress = false
                if (pieceIsActive) {
                    isHoldConsumedForCurrentPress = true
                    return arrayOf(ClassicHandlingAction.hold)
                }
                // In hold mode nothing is stored here; shouldPerformBufferedHold checks the
                // still-held key at spawn instead.
                if (settings.holdBuffering == ClassicHandlingBufferMode.tap) {
                    isTapHoldBuffered = true
                }
                return arrayOf()
            }
        }
    }

    private fun processFinished(input: ClassicHandlingInput, wasCancelled: Boolean) {
        when (input) {
            ClassicHandlingInput.moveLeft -> finishHorizontal(ClassicHandlingHorizontalDirection.left)
            ClassicHandlingInput.moveRight -> finishHorizontal(ClassicHandlingHorizontalDirection.right)
            ClassicHandlingInput.softDrop -> {
                isSoftDropHeld = false
                softDropChargeUnits = 0.0
            }
            ClassicHandlingInput.hardDrop -> {
                isHardDropHeld = false
                // Releasing the key is the only way to clear a block from the guard, apart from
                // cancelAllInputs or switching the guard off.
                isHardDropBlockedUntilRelease = false
            }
            ClassicHandlingInput.rotateClockwise -> finishRotation(ClassicHandlingRotation.clockwise, wasCancelled)
            ClassicHandlingInput.rotateCounterClockwise -> finishRotation(ClassicHandlingRotation.counterClockwise, wasCancelled)
            ClassicHandlingInput.hold -> {
                isHoldHeld = false
                isHoldConsumedForCurrentPress = false
                // A cancelled hold withdraws its tap buffer; a normal release keeps it for the
                // next spawn.
                if (wasCancelled) {
                    isTapHoldBuffered = false
                }
            }
        }
    }

    private fun beginRotation(rotation: ClassicHandlingRotation, pieceIsActive: Boolean): Array<ClassicHandlingAction> {
        val isAlreadyHeld = if (rotation == ClassicHandlingRotation.clockwise) isClockwiseHeld else isCounterClockwiseHeld
        if (isAlreadyHeld) { return arrayOf() }

        if (rotation == ClassicHandlingRotation.clockwise) {
            isClockwiseHeld = true
        } else {
            isCounterClockwiseHeld = true
        }
        lastPressedRotation = rotation
        // With a piece active the rotation is sent now and not buffered; buffering applies only to
        // presses made between pieces.
        if (pieceIsActive) {
            return arrayOf(ClassicHandlingAction.rotate(rotation))
        }
        if (settings.rotationBuffering == ClassicHandlingBufferMode.tap) {
            // Each tap appends, so two quick clockwise taps between pieces give two clockwise
            // rotations at the next spawn.
            tapBufferedRotations.append(rotation)
        }
        return arrayOf()
    }

    private fun finishRotation(rotation: ClassicHandlingRotation, wasCancelled: Boolean) {
        if (rotation == ClassicHandlingRotation.clockwise) {
            isClockwiseHeld = false
        } else {
            isCounterClockwiseHeld = false
        }

        if (lastPressedRotation == rotation) {
            lastPressedRotation = if (rotation == ClassicHandlingRotation.clockwise && isCounterClockwiseHeld) {
                ClassicHandlingRotation.counterClockwise
            } else if (rotation == ClassicHandlingRotation.counterClockwise && isClockwiseHeld) {
                ClassicHandlingRotation.clockwise
            } else {
                null
            }
        }

        // A cancelled press withdraws only its newest buffered copy; earlier taps of the same
        // rotation stay queued.
        if (wasCancelled) {
            val index = tapBufferedRotations.lastIndex(rotation)
            if (index != null) {
                tapBufferedRotations.remove(index)
            }
        }
    }

    private fun bufferedRotationsForSpawn(): Array<ClassicHandlingRotation> {
        when (settings.rotationBuffering) {
            ClassicHandlingBufferMode.off -> return arrayOf()
            ClassicHandlingBufferMode.hold -> {
                lastPressedRotation?.let { lastPressed ->
                    when (lastPressed) {
                        ClassicHandlingRotation.clockwise -> return if (isClockwiseHeld) { arrayOf(ClassicHandlingRotation.clockwise) } else { arrayOf() }
                        ClassicHandlingRotation.counterClockwise -> return if (isCounterClockwiseHeld) { arrayOf(ClassicHandlingRotation.counterClockwise) } else { arrayOf() }
                    }
                }
                return arrayOf()
            }
            ClassicHandlingBufferMode.tap -> {
                // The copy is taken before the buffer is cleared, so the returned list survives
                // removeAll on the stored array.
                val rotations = tapBufferedRotations.sref()
                tapBufferedRotations.removeAll()
                return rotations.sref()
            }
        }
    }

    private fun shouldPerformBufferedHold(): Boolean {
        when (settings.holdBuffering) {
            ClassicHandlingBufferMode.off -> {}
            ClassicHandlingBufferMode.hold -> {
                // The hold fires only if the key is still down and this press has not swapped yet;
                // the flag is then set, so later spawns during the same press do not swap again.
                if (isHoldHeld && !isHoldConsumedForCurrentPress) {
                    isHoldConsumedForCurrentPress = true
                    return true
                }
            }
            ClassicHandlingBufferMode.tap -> {
                if (!isTapHoldBuffered) { return false }
                isTapHoldBuffered = false
                // Marking the press consumed keeps a still-held key from causing a second swap
                // through hold mode in the same press.
                isHoldConsumedForCurrentPress = true
                return true
            }
        }
        return false
    }

    companion object {
        /** The write-back of a copied tapBufferedRotations. */
        @JvmStatic
        fun applyTapBufferedRotations(engine: ClassicHandlingEngine, rotations: Array<ClassicHandlingRotation>): Unit? {
            // Assigning through the setter stores the modified copy back, which is how in-place
            // changes such as append and removeAll reach the field.
            engine.tapBufferedRotations = rotations
            return Unit
        }

        /** A rotation buffered before the spawn, as the action that turns the new piece. */
        @JvmStatic
        fun toRotationAction(rotation: ClassicHandlingRotation): ClassicHandlingAction = ClassicHandlingAction.rotate(rotation)
    }
}

/**
 * Each of these returns null when the raw value matches no case.
 */
internal fun ClassicHandlingBufferMode(rawValue: String): ClassicHandlingBufferMode? = ClassicHandlingBufferMode.init(rawValue)
/**
 * Direction is the one enum keyed by an Int raw value; the others use String.
 */
fun ClassicHandlingHorizontalDirection(rawValue: Int): ClassicHandlingHorizontalDirection? = ClassicHandlingHorizontalDirection.init(rawValue)
internal fun ClassicHandlingInput(rawValue: String): ClassicHandlingInput? = ClassicHandlingInput.init(rawValue)
internal fun ClassicHandlingInputPhase(rawValue: String): ClassicHandlingInputPhase? = ClassicHandlingInputPhase.init(rawValue)
internal fun ClassicHandlingPieceSpawnReason(rawValue: String): ClassicHandlingPieceSpawnReason? = ClassicHandlingPieceSpawnReason.init(rawValue)
fun ClassicHandlingRotation(rawValue: String): ClassicHandlingRotation? = ClassicHandlingRotation.init(rawValue)
/**
 * Decodes one String value and throws ErrorException wrapping a NullPointerException when it names
 * no case; the decoders below follow the same pattern.
 */
@Throws(ErrorException::class)
internal fun ClassicHandlingBufferMode(from: Decoder): ClassicHandlingBufferMode = ClassicHandlingBufferMode(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
@Throws(ErrorException::class)
internal fun ClassicHandlingHorizontalDirection(from: Decoder): ClassicHandlingHorizontalDirection = ClassicHandlingHorizontalDirection(rawValue = from.singleValueContainer().decode(Int::class)) ?: throw ErrorException(NullPointerException())
@Throws(ErrorException::class)
internal fun ClassicHandlingInput(from: Decoder): ClassicHandlingInput = ClassicHandlingInput(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
@Throws(ErrorException::class)
internal fun ClassicHandlingInputPhase(from: Decoder): ClassicHandlingInputPhase = ClassicHandlingInputPhase(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
@Throws(ErrorException::class)
internal fun ClassicHandlingPieceSpawnReason(from: Decoder): ClassicHandlingPieceSpawnReason = ClassicHandlingPieceSpawnReason(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
@Throws(ErrorException::class)
internal fun ClassicHandlingRotation(from: Decoder): ClassicHandlingRotation = ClassicHandlingRotation(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
