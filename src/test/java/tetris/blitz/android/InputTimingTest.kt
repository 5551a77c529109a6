package tetris.blitz.android

import android.view.InputDevice
import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skip.lib.Array
import skip.lib.setOf
import skip.ui.Screen

// Input and timing: the handling engine's frames, the lock delay, the keyboard and controller routing, and a booster in the round.
// The menu's round runs first, before the bare rounds: objects that live as long as the process (the drop sound pool)
// would otherwise keep an earlier test's application.
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class InputTimingTest {
    private fun press(engine: ClassicHandlingEngine, input: ClassicHandlingInput) = engine.process(ClassicHandlingInputEvent(input, ClassicHandlingInputPhase.began), pieceIsActive = true).toList()

    /** The frame numbers, from 1, on which a frame gave actions, over [frames] frames. */
    private fun framesWithActions(engine: ClassicHandlingEngine, frames: Int) = (1..frames).filter { !engine.advanceFrame(pieceIsActive = true).isEmpty }

    @Test fun heldDirectionMovesOnceThenRepeatsAtArrOnceDasHasCharged() {
        val engine = ClassicHandlingEngine()
        assertEquals(listOf(ClassicHandlingAction.moveHorizontal(ClassicHandlingHorizontalDirection.left)), press(engine, ClassicHandlingInput.moveLeft))
        // DAS 10 frames, then a move each ARR of 2 frames.
        assertEquals(listOf(10, 12, 14, 16), framesWithActions(engine, 17))
        // ARR 0: the charged repeat goes to the wall once.
        val instant = ClassicHandlingEngine(ClassicHandlingSettings.standard.replacing(arrFrames = 0.0))
        press(instant, ClassicHandlingInput.moveRight)
        assertEquals(listOf(10), framesWithActions(instant, 30))
    }

    @Test fun softDropStepsAtItsSpeedAndInstantDropsOnThePress() {
        // Six times gravity: a step each 90 / 6 frames while the key is held.
        val engine = ClassicHandlingEngine()
        assertTrue(press(engine, ClassicHandlingInput.softDrop).isEmpty())
        assertEquals(listOf(15, 30, 45), framesWithActions(engine, 45))
        val instant = ClassicHandlingEngine(ClassicHandlingSettings.standard.replacing(softDropSpeed = ClassicSoftDropSpeed.instant))
        assertEquals(listOf(ClassicHandlingAction.softDrop(associated0 = ClassicSoftDropSpeed.instant)), press(instant, ClassicHandlingInput.softDrop))
    }

    @Test fun aGroundedPieceLocksWhenItsLockDelayRunsOutAndAMoveRestartsIt() {
        val state = GameState(controlScheme = ControlScheme.classic, seed = 7uL).apply { startGame(introDuration = 0.0, startingBlockCount = 0) }
        while (state.softDrop()) Unit
        val piece = state.currentPiece!!.id
        state.update(GameState.lockDelay * 0.8)
        assertTrue(state.moveLeft() || state.moveRight())
        state.update(GameState.lockDelay * 0.8)
        assertEquals(piece, state.currentPiece?.id)
        assertTrue(state.placedBlocks.isEmpty)
        state.update(GameState.lockDelay * 0.3)
        assertNotEquals(piece, state.currentPiece?.id)
        assertEquals(4, state.placedBlocks.count)
    }

    @Test fun theExtraHoldBoosterGivesTheRoundASecondHoldSlot() {
        val plain = GameState(controlScheme = ControlScheme.classic, seed = 3uL).apply { startGame(introDuration = 0.0, startingBlockCount = 0) }
        assertFalse(plain.holdPiece(slot = 1))
        val boosted = GameState(boosters = setOf(BoosterType.extraHold), controlScheme = ControlScheme.classic, seed = 3uL).apply { startGame(introDuration = 0.0, startingBlockCount = 0) }
        val first = boosted.currentPiece!!.shape
        assertTrue(boosted.holdPiece(slot = 1))
        assertEquals(first, boosted.heldPieces[1]?.shape)
        // Holding is spent until the next piece locks.
        assertFalse(boosted.holdPiece(slot = 0))
        boosted.hardDrop()
        assertTrue(boosted.holdPiece(slot = 0))
        assertEquals(Array(listOf(boosted.heldPieces[0]?.shape, first)), boosted.heldPieces.map { it?.shape })
    }

    @Test fun aControllerAndAKeyOnTheSameActionMoveThePieceOnce() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = checkNotNull(Screen.current).apply { settle() }
        listOf("hamburgerMenu", "OPTIONS", "CLASSIC", "BACK", "PLAY").forEach { screen.tap(it) }
        screen.advance(500)
        screen.tap("button.finisher.none")
        screen.tap("button.powerups.play")
        screen.advance(6000)
        fun columns() = checkNotNull(screen.find("currentPiece")) { screen.text }.children.map { (it.attrs["offset"] as? kotlin.collections.List<*>)?.get(0) as? Double ?: 0.0 }
        val activity = checkNotNull(screen.activity)
        fun send(action: Int, source: Int) = activity.dispatchKeyEvent(KeyEvent(0L, 0L, action, KeyEvent.KEYCODE_DPAD_LEFT, 0, 0, 0, 0, 0, source))
        val before = columns()
        send(KeyEvent.ACTION_DOWN, InputDevice.SOURCE_KEYBOARD)
        send(KeyEvent.ACTION_DOWN, InputDevice.SOURCE_GAMEPAD)
        screen.settle()
        val moved = columns()
        assertEquals(screen.text, before.map { it - 16.0 }, moved)
        send(KeyEvent.ACTION_UP, InputDevice.SOURCE_GAMEPAD)
        send(KeyEvent.ACTION_UP, InputDevice.SOURCE_KEYBOARD)
        // The controller alone, once both are up, moves it again.
        send(KeyEvent.ACTION_DOWN, InputDevice.SOURCE_GAMEPAD)
        send(KeyEvent.ACTION_UP, InputDevice.SOURCE_GAMEPAD)
        screen.settle()
        assertEquals(screen.text, moved.map { it - 16.0 }, columns())
    }
}
