package tetris.blitz.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import skip.lib.arrayOf
import skip.lib.sref

// The rules the program's records rest on: Swift value semantics and raw-value enums (skip.lib).
class ValueSemanticsTest {
    @Test fun copiedRecordMutatedLeavesOriginal() {
        val original = MatchReplayConfiguration(powerupLevels = arrayOf(MatchReplayPowerupLevel("bombs", 2)))
        val copy = original.sref()
        copy.powerupLevels[0].level = 5
        copy.selectedPowerupIdentifiers.append("lazers")
        assertEquals(2, original.powerupLevels[0].level)
        assertEquals(0, original.selectedPowerupIdentifiers.count)
        assertEquals(5, copy.powerupLevels[0].level)
        assertEquals(1, copy.selectedPowerupIdentifiers.count)
    }

    @Test fun copiedGeneratorKeepsItsOwnSequence() {
        val generator = MatchReplayRandomNumberGenerator(state = 42uL)
        val copy = generator.sref()
        val first = copy.next()
        copy.next()
        assertEquals(first, generator.next())
    }

    @Test fun countersFollowTheirRules() {
        val counters = TournamentObjectiveCounters(activeSeconds = 2.5)
        counters.recordClear(4)
        counters.recordClear(7)
        counters.recordClear(0)
        assertEquals(TournamentObjectiveCounters(quadLineClears = 1, quadPlusLineClears = 1, activeSeconds = 2.5), counters)
        assertEquals(2500L, counters.secondsPlayed)
    }

    @Test fun unknownRawValueGivesNull() {
        assertEquals(ControlScheme.init(rawValue = ControlScheme.allCases[0].rawValue), ControlScheme.allCases[0])
        assertNull(ControlScheme.init(rawValue = "no-such-scheme"))
    }
}
