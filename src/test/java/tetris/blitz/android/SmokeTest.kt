package tetris.blitz.android

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test fun resources() {
        val ctx = RuntimeEnvironment.getApplication()
        check(ctx.resources.getDrawable(R.drawable.ic_stat_tournament, null) != null)
    }
}
