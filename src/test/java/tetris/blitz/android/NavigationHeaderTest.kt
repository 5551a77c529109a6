/*
 * Composes a large navigation header titled HELP on a bare Activity, then finds the AndroidView
 * node whose text names TetrisBlitzNavigationHeaderView. It checks that the native view in that
 * node loaded the large variant's picture by name and holds a bitmap.
 */
package tetris.blitz.android

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skip.ui.ComposeContext
import skip.ui.Screen

// A menu screen's header draws its plate in a native view, which loads the variant's picture.
@RunWith(RobolectricTestRunner::class)
class NavigationHeaderTest {
    @Test fun headerPlateLoadsTheVariantsPicture() {
        val screen = Screen(Robolectric.buildActivity(Activity::class.java).setup().get()) { OriginalBlitzUINavigationHeader("HELP", OriginalBlitzUINavigationHeaderVariant.large).Compose(ComposeContext()) }
        screen.compose()
        screen.settle()
        // first throws if the header puts no such native view in the tree.
        val node = screen.root.walk().first { it.kind == "AndroidView" && it.text == "TetrisBlitzNavigationHeaderView" }
        val plate = node.attrs["view"] as TetrisBlitzNavigationHeaderView
        assertEquals("UINavigationHeaderLarge", plate.loadedName)
        assertNotNull(plate.bitmap)
    }
}
