/*
 * Lays out a three-part column: a large title header carrying a star and the completed count, a
 * middle part from NoArgRouter(0), and a 74-point footer holding the back button. Both counts are
 * plain constructor values, so the count line changes only when the parent builds the chrome again
 * with new numbers. The companion also offers chromeContent and composeContent, and the latter
 * composes an empty Spacer.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer

import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** The portrait achievements screen's frame: title with the completed count, and a BACK footer. */
internal class AchievementsRemasterChrome(internal val completedCount: Int, internal val totalCount: Int, internal val onBack: () -> Unit): View {
    override fun body(): View {
        // Zero spacing, so header, middle and footer meet with no gap.
        return VStack(spacing = 0.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                OriginalBlitzUINavigationExtendedTitleChrome("ACHIEVEMENTS", OriginalBlitzUINavigationHeaderVariant.large, 34.0) { -> countLine }.Compose(composectx)
                (NoArgRouter(0).invoke() as View).Compose(composectx)
                OriginalBlitzNavigationFooter(74.0) { -> backButton }.Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        /** The room between the header and the footer, where the screen lays its rows. */
        @JvmStatic
        fun chromeContent(): View = ComposeBuilder(SwitchedComposeLambda(0))

        /**
         * Ignores its composer and changed arguments and only fills space.
         */
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult = Spacer(0.0).Compose(composectx)
    }

    /** For example "12 / 18 COMPLETE". */
    private val countLine: View
        get() = HStack(spacing = 8.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                OriginalAchievementAsset("OriginalAchievementStar1Earned").scaledToFit().frame(width = 26.0, height = 26.0).Compose(composectx)
                // The numbers show exactly as passed in, with no check that completed is at most
                // total.
                Text("$completedCount / $totalCount COMPLETE").font(Font.agencyBold(18.0)).foregroundStyle(Color.white).lineLimit(1).Compose(composectx)
                ComposeResult.ok
            }
        }

    /**
     * The menu back sound plays before onBack runs.
     */
    private val backButton: View
        get() = HStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                Button(action = { ->
                    MenuSoundManager.shared.playBackButton()
                    onBack()
                }) { ->
                    Text(LocalizedStringKey("BACK")).font(Font.agencyBold(20.0)).foregroundStyle(Color.black).frame(width = 150.0, height = 48.0)
                }.Compose(composectx)
                // The trailing Spacer holds the 150-point button at the leading side, inset 18
                // points by the padding.
                Spacer(0.0).Compose(composectx)
                ComposeResult.ok
            }
        }.padding(Edge.Set.horizontal, 18.0)
}
