/*
 * Checks the value rules the game's records rely on through skip.lib. An sref copy can be changed,
 * nested values included, without touching the original. A copied generator runs on independently
 * from the same state. Counters and sanitized snapshots compare by value, and an unknown raw value
 * maps to null.
 */
package tetris.blitz.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import skip.lib.arrayOf
import skip.lib.dictionaryOf
import skip.lib.sref
import skip.lib.Tuple2

// The rules the program's records rest on: Swift value semantics and raw-value enums (skip.lib).
class ValueSemanticsTest {
    @Test fun copiedRecordMutatedLeavesOriginal() {
        val original = MatchReplayConfiguration(powerupLevels = arrayOf(MatchReplayPowerupLevel("bombs", 2)))
        // Setting a nested element's level and appending an identifier on the copy leave the
        // original at level 2 with no identifiers.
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
        // The copy advances twice, yet the original's first draw equals the copy's first, so the
        // two hold separate state.
        val copy = generator.sref()
        val first = copy.next()
        copy.next()
        assertEquals(first, generator.next())
    }

    @Test fun countersFollowTheirRules() {
        val counters = TournamentObjectiveCounters(activeSeconds = 2.5)
        // A clear of 4 and one of 7 each add one to a different counter, and a clear of 0 adds
        // none. The 2.5 active seconds read back as 2500 through secondsPlayed.
        counters.recordClear(4)
        counters.recordClear(7)
        counters.recordClear(0)
        assertEquals(TournamentObjectiveCounters(quadLineClears = 1, quadPlusLineClears = 1, activeSeconds = 2.5), counters)
        assertEquals(2500L, counters.secondsPlayed)
    }

    @Test fun sanitizedSnapshotKeepsOnlyConsistentProgress() {
        // Needs at least three catalog definitions for the destructuring.
        val (a, b, c) = AchievementCatalog.definitions.map { it.id }.toList()
        val metric = AchievementMetric.allCases[0].rawValue
        val snapshot = AchievementProgressSnapshot(version = 0, metricValues = dictionaryOf(Tuple2(metric, 3), Tuple2("unknown", 5), Tuple2(AchievementMetric.allCases[1].rawValue, 0)),
            completedIDs = arrayOf(b, a, b, -1), rewardedIDs = arrayOf(a, c),
            pendingRewards = arrayOf(AchievementPendingReward(b, 10), AchievementPendingReward(b, 20), AchievementPendingReward(a, 5), AchievementPendingReward(c, 5)),
            pendingPresentationIDs = arrayOf(b, b, c))
        // In the expected snapshot, the unknown and zero-valued metrics are gone, and the
        // completions are deduplicated with -1 removed. Of the rewards, a stays while c, never
        // completed, is dropped. Only b's first pending reward is kept, a being already rewarded
        // and c never completed. Presentations hold b once, and the version is raised to
        // currentVersion.
        val expected = AchievementProgressSnapshot(version = AchievementProgressSnapshot.currentVersion, metricValues = dictionaryOf(Tuple2(metric, 3)),
            completedIDs = arrayOf(a, b), rewardedIDs = arrayOf(a), pendingRewards = arrayOf(AchievementPendingReward(b, 10)), pendingPresentationIDs = arrayOf(b))
        assertEquals(expected, snapshot.sanitized())
    }

    @Test fun unknownRawValueGivesNull() {
        // A raw value taken from allCases maps back to the same case.
        assertEquals(ControlScheme.init(rawValue = ControlScheme.allCases[0].rawValue), ControlScheme.allCases[0])
        assertNull(ControlScheme.init(rawValue = "no-such-scheme"))
    }
}
