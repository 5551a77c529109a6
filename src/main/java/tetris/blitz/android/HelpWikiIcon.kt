/*
 * Describes the picture an article shows as one of five cases: a mino visual, a power-up, a
 * finisher, a name string paired with a color, or a tournament icon. The companion's factory
 * functions build each case and return it typed as the base class, so callers write
 * HelpWikiIcon.mino(...) and can later match on the subclasses.
 */
package tetris.blitz.android

import skip.ui.Color

internal sealed class HelpWikiIcon {
    class MinoCase(val associated0: HelpMinoVisual): HelpWikiIcon() {
    }
    class PowerupCase(val associated0: PowerupType): HelpWikiIcon() {
    }
    class FinisherCase(val associated0: FinisherType): HelpWikiIcon() {
    }
    class SystemCase(val associated0: String, val associated1: Color): HelpWikiIcon() {
    }
    class TournamentCase(val associated0: HelpTournamentIcon): HelpWikiIcon() {
    }

    companion object {
        fun mino(associated0: HelpMinoVisual): HelpWikiIcon = MinoCase(associated0)
        fun powerup(associated0: PowerupType): HelpWikiIcon = PowerupCase(associated0)
        fun finisher(associated0: FinisherType): HelpWikiIcon = FinisherCase(associated0)
        fun system(associated0: String, associated1: Color): HelpWikiIcon = SystemCase(associated0, associated1)
        fun tournament(associated0: HelpTournamentIcon): HelpWikiIcon = TournamentCase(associated0)
    }
}
