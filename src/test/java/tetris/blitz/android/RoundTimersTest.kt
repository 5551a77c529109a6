/*
 * Checks how GameState.update drives a round's timers. Power-up entries queued with
 * enqueuePowerupEntry fire one per powerupActivationInterval, in the order they were queued. The
 * cosmic shift presentation is cleared by update only once the system clock has passed its exit
 * delay plus its exit duration. Each test starts from round(), a fresh seeded game with the cosmic
 * shift selected.
 */
package tetris.blitz.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import skip.foundation.UUID
import skip.lib.setOf
import java.time.Duration

// The round's timers as update() runs them: the queue's steps by entry id, and the presentations that end with their time.
@RunWith(RobolectricTestRunner::class)
class RoundTimersTest {
    /**
     * Seed 4 and the classic scheme fix the round, and startGame gets a zero intro and zero
     * starting blocks before any test calls update.
     */
    private fun round() = GameState(selectedPowerups = setOf(PowerupType.cosmicShift), controlScheme = ControlScheme.classic, seed = 4uL).apply { startGame(introDuration = 0.0, startingBlockCount = 0) }

    @Test fun queuedPowerupsGoOffOneAnIntervalInTheOrderCollected() {
        val state = round()
        val first = GameState.PowerupQueueEntry(UUID(), PowerupType.extraGold, 19, 0)
        val second = GameState.PowerupQueueEntry(UUID(), PowerupType.amplifier, 19, 5)
        GameState.enqueuePowerupEntry(state, first)
        GameState.enqueuePowerupEntry(state, second)
        // Two half intervals add up to one. After the first half nothing has fired; after the
        // second the earlier entry fires and only the later one stays queued.
        state.update(GameState.powerupActivationInterval / 2)
        assertEquals(0, state.activatedPowerups.count)
        state.update(GameState.powerupActivationInterval / 2)
        assertEquals(listOf(PowerupType.extraGold), state.activatedPowerups.toList())
        assertEquals(listOf(second.id), state.powerupQueue.map { it.id })
        // One more full interval fires the second entry, and extraGoldBonus then equals
        // extraGoldAmount from the extraGold activation.
        state.update(GameState.powerupActivationInterval)
        assertEquals(listOf(PowerupType.extraGold, PowerupType.amplifier), state.activatedPowerups.toList())
        assertEquals(GameState.extraGoldAmount, state.extraGoldBonus)
    }

    @Test fun cosmicShiftsOverlayGoesWhenItHasPlayedOut() {
        val state = round()
        state.activatePowerup(PowerupType.cosmicShift, 19, 0)
        val presentation = state.cosmicShiftPresentationState
        assertNotNull(presentation)
        // The exit times are in seconds, so multiplying by 500 gives milliseconds for half the
        // exit. With a delay plus duration of 2 s the clock moves 1000 ms and the overlay is still
        // there.
        ShadowSystemClock.advanceBy(Duration.ofMillis(((presentation!!.exitStartDelay + presentation.exitDuration) * 500).toLong()))
        state.update(0.01)
        assertNotNull(state.cosmicShiftPresentationState)
        // Another 60 percent, 1200 ms in that example, takes the clock to 110 percent of the exit,
        // so this update clears the presentation.
        ShadowSystemClock.advanceBy(Duration.ofMillis(((presentation.exitStartDelay + presentation.exitDuration) * 600).toLong()))
        state.update(0.01)
        assertNull(state.cosmicShiftPresentationState)
    }
}
