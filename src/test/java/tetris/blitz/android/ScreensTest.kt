/*
 * Composes views on a skip.ui Screen and acts on them as a player and the clock would. It taps and
 * types by label or identifier and advances the clock in milliseconds. Every assertion searches
 * screen.text, the text dump, and prints it on failure.
 */
package tetris.blitz.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import skip.ui.ComposeContext
import skip.ui.Screen
import skip.ui.View

// Views composed on the stand-in screen and driven the way a player and the clock would.
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Composes the view once and lets it settle before the test reads its text.
     */
    private fun show(view: () -> View) = Screen(null) { view().Compose(ComposeContext()) }.also { it.compose(); it.settle() }

    @Test fun helpOpensAnArticleAndClosesBackToTheIndexBeforeLeaving() {
        var left = 0
        val screen = show { HelpWikiView(onBack = { left++ }) }
        assertTrue(screen.text, "Text \"39 ENTRIES\"" in screen.text && "Button \"Magnet\"" in screen.text)
        screen.tap("Magnet")
        assertTrue(screen.text, "Text \"Pulls minos to the left to close gaps.\"" in screen.text)
        assertFalse(screen.text, "ENTRIES" in screen.text)
        // The first close only goes back from the article to the index, so onBack is still
        // uncalled; the second close leaves and calls it once.
        screen.tap("OriginalStandardCloseButtonIcon")
        assertEquals(0, left)
        assertTrue(screen.text, "Text \"39 ENTRIES\"" in screen.text)
        screen.tap("OriginalStandardCloseButtonIcon")
        assertEquals(1, left)
    }

    @Test fun helpCategoryAndSearchFilterTheIndex() {
        val screen = show { HelpWikiView() }
        screen.tap("MINOS")
        assertTrue(screen.text, "Text \"14 ENTRIES\"" in screen.text && "Button \"Freeze Mino\"" in screen.text)
        assertFalse(screen.text, "Magnet" in screen.text)
        // Padding and capitals in the query still leave Freeze Mino as the one entry.
        screen.type("Search Help", "  FREEZE ")
        assertTrue(screen.text, "Text \"1 ENTRIES\"" in screen.text && "Button \"Freeze Mino\"" in screen.text)
    }

    @Test fun goldEarnedOutsideATapRollsTheTopBarToTheNewBalance() {
        val store = GoldStore()
        val start = store.gold
        val screen = show { BlitzTopBar().environmentObject(store) }
        assertTrue(screen.text, "Text \"$start\"" in screen.find("gold").toString())
        // Gold is added straight to the store, with no tap. The 600 ms of clock lets the counter
        // roll to the new balance.
        store.addGold(250)
        screen.advance(600)
        assertTrue(screen.text, "Text \"${start + 250}\"" in screen.find("gold").toString())
    }
}
