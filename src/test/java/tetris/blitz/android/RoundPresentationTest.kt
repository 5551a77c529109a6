/*
 * Composes GameView, or the HUD holder alone, in a plain Activity through the Screen helper. The
 * round helper uses a 390 by 844 frame and keeps the GameView it builds in view, so tests can
 * reach and change its gameState directly. They then advance the screen's clock and read labels,
 * texts and attributes from the rendered tree. The tests cover the powerup bar and frenzy meter, a
 * powerup's glow, the hold slot's opacity, the start sequence's phases, and how the HUD lays out
 * at different widths.
 */
package tetris.blitz.android

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skip.lib.setOf
import skip.ui.ComposeContext
import skip.ui.Screen

// The round's regions as GameView hands them to GameViewContent, and the hold slot's cell grid (HeldPieceView).
@RunWith(RobolectricTestRunner::class)
class RoundPresentationTest {
    /**
     * Set each time make runs, and null until the first composition.
     */
    private var view: GameView? = null

    private fun round(make: () -> GameView): Screen =
        Screen(Robolectric.buildActivity(Activity::class.java).setup().get()) { make().also { view = it }.frame(width = 390.0, height = 844.0).Compose(ComposeContext()) }.also { it.compose(); it.settle() }

    @Test fun theEquippedPowerupsShowInTheBarAndTheFrenzyMeterLightsAStepPerLine() {
        val screen = round { GameView(selectedPowerups = setOf(PowerupType.timeShift, PowerupType.multiplier), controlScheme = ControlScheme.quickTap) }
        val bar = checkNotNull(screen.find("powerupBar")) { screen.text }.toString()
        assertTrue(bar, "Image \"OriginalPowerupTimeShift\"" in bar && "Image \"OriginalPowerupMultiplier\"" in bar)
        assertEquals("0/8", screen.find("frenzyMeter")?.label)
        // Writes the steps through the backing wrapped value; the label reads 3/8 only after the
        // 100 ms advance lets the view recompose.
        checkNotNull(view).gameState._frenzyMeterSteps.wrappedValue = 3
        screen.advance(100)
        assertEquals("3/8", screen.find("frenzyMeter")?.label)
    }

    @Test fun superCrushersActivationGlowsOnItsCellWhileItsRowsComeDown() {
        val screen = round { GameView(controlScheme = ControlScheme.quickTap) }
        screen.advance(6000)
        checkNotNull(view).gameState.activatePowerup(PowerupType.superCrusher, 10, 4)
        screen.advance(100)
        // Fired at (10,4) once the 6 s start has passed, the glow shows within 100 ms and is gone
        // after 8 s.
        assertTrue(screen.text, screen.find("powerupGlow.superCrusher") != null)
        screen.advance(8000)
        assertEquals(screen.text, null, screen.find("powerupGlow.superCrusher"))
    }

    @Test fun aHeldPieceShowsItsMinosDimmedUntilTheNextPieceLetsItSwapAgain() {
        val screen = round { GameView(controlScheme = ControlScheme.classic) }
        screen.advance(6000)
        val state = checkNotNull(view).gameState
        // Gathers the opacity attribute of each mino image inside hold slot 0. The list is empty
        // while nothing is held.
        fun minoOpacities() = checkNotNull(screen.find("holdSlot0")).walk().filter { (it.text ?: "").startsWith("OriginalMino") || it.kind == "Image" }.map { it.attrs["opacity"] }.toList()
        assertEquals(screen.text, 0, minoOpacities().size)
        state.holdPiece(0)
        screen.advance(100)
        // All four minos show at half opacity while the swap is locked; after a hard drop brings
        // the next piece, they show at full opacity.
        assertEquals(screen.text, List(4) { 0.5 }, minoOpacities())
        state.hardDrop()
        screen.advance(600)
        assertEquals(screen.text, List(4) { 1.0 }, minoOpacities())
    }

    @Test fun theStartSequenceShowsTheTimeDropThenTheCountdownAndLeavesWhenPlayBegins() {
        val screen = round { GameView(controlScheme = ControlScheme.quickTap) }
        assertEquals(screen.text, "timeDrop", screen.find("startSequencePhase")?.label)
        val state = checkNotNull(view).gameState
        while (state.introPhaseName != "countdown") screen.advance(100)
        assertEquals(screen.text, "countdown", screen.find("startSequencePhase")?.label)
        assertEquals(screen.text, "${state.introCount}", screen.find("startCountdown")?.text)
        while (state.phase == GameState.Phase.intro) screen.advance(100)
        // Both the phase marker and the countdown are gone once the phase leaves intro.
        assertEquals(null, screen.find("startSequencePhase") ?: screen.find("startCountdown"))
    }

    @Test fun theHudStacksEachLabelOverItsNumberWhereItsSpaceIsNarrow() {
        fun rowOfScore(width: Double): String {
            val state = GameState()
            val screen = Screen(Robolectric.buildActivity(Activity::class.java).setup().get()) { OriginalBlitzHUDHolder(gameState = state, usesRetroMode = false).frame(width = width, height = 200.0).Compose(ComposeContext()) }.also { it.compose() }
            // Climbs from the score node's parent to the nearest stack. At 390 wide that is an
            // HStack, with the label beside the number; at 100 wide it is a VStack, with the label
            // stacked over it.
            return generateSequence(checkNotNull(screen.find("score")) { screen.text }.parent) { it.parent }.first { it.kind == "HStack" || it.kind == "VStack" }.kind
        }
        assertEquals("HStack", rowOfScore(390.0))
        assertEquals("VStack", rowOfScore(100.0))
    }
}
