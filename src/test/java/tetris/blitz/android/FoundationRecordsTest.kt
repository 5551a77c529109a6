/*
 * Checks three saved records: a notification state that survives a JSON encode and decode
 * unchanged, a JSON object missing one key that fails to decode, and quick-place key bindings that
 * one instance saves and a fresh load reads back.
 */
package tetris.blitz.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import skip.foundation.Date
import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.StringEncoding
import skip.foundation.data
import skip.lib.Tuple2
import skip.lib.dictionaryOf
import skip.lib.setOf

// Records the program saves, through skip.foundation's JSON coders and UserDefaults.
@RunWith(RobolectricTestRunner::class)
class FoundationRecordsTest {
    @Test fun savedRecordReadsBackEqual() {
        val state = TournamentLiveNotificationState(
            hasSeededCurrentLiveOccurrences = true,
            handledOccurrenceIDs = setOf("weekly-1", "daily-7"),
            scheduledStartDates = dictionaryOf(Tuple2("weekly-2", Date(timeIntervalSince1970 = 1_800_000_000.5))),
        )
        val data = JSONEncoder().encode(state)
        // Passes only if every field decodes back equal to what was encoded, including the set of
        // IDs and the dictionary of dates.
        assertEquals(state, JSONDecoder().decode(TournamentLiveNotificationState::class, from = data))
    }

    @Test fun recordWithMissingKeyIsRejected() {
        // The object leaves out hasSeededCurrentLiveOccurrences, and data(using:) returns a
        // nullable value, so !! is needed.
        val data = """{"handledOccurrenceIDs": [], "scheduledStartDates": {}}""".data(using = StringEncoding.utf8)!!
        val failure = runCatching { JSONDecoder().decode(TournamentLiveNotificationState::class, from = data) }
        // The decoder must throw a skip.lib.Error here rather than fill the missing flag with a
        // default.
        assertTrue(failure.exceptionOrNull() is skip.lib.Error)
    }

    @Test fun keyBindingsSurviveANewInstance() {
        QuickPlaceKeyBindings(choice1 = "a", choice3 = "z").save()
        val loaded = QuickPlaceKeyBindings.load()
        // choice2 and choice4 were never set, so the assertion expects their defaults, "w" and
        // "r", after the load.
        assertEquals(listOf("a", "w", "z", "r"), listOf(loaded.choice1, loaded.choice2, loaded.choice3, loaded.choice4))
    }
}
