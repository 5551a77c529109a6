/*
 * Builds the daily challenges screen's title area from four pieces. Each piece is a
 * DailyChallengeMenuChromeComposeFunction built with this chrome and its own index. Indexes 1 and
 * 2 are stacked with no spacing, 0 becomes the background and 3 the overlay. The companion holds
 * the builders for those pieces, and usesCompactChrome is the only input that changes the header.
 * The countdown strip is built from the parent DailyChallengesView rather than from any state of
 * this chrome.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Spacer
import skip.ui.VStack
import skip.ui.View

/** The landscape daily challenges screen's title chrome: DAILY CHALLENGES, and the reset countdown under it. */
internal class DailyChallengeMenuChrome(internal val view: DailyChallengesView, internal val usesCompactChrome: Boolean): View {
    /**
     * Background and overlay take the stack's size, so neither changes the height that the header
     * and footer set.
     */
    override fun body(): View {
        return VStack(spacing = 0.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(DailyChallengeMenuChromeComposeFunction(this, 1)).Compose(composectx)
                ComposeBuilder(DailyChallengeMenuChromeComposeFunction(this, 2)).Compose(composectx)
                ComposeResult.ok
            }
        }
        .background(ComposeBuilder(DailyChallengeMenuChromeComposeFunction(this, 0)))
        .overlay(ComposeBuilder(DailyChallengeMenuChromeComposeFunction(this, 3)))
    }

    companion object {
        /** The room behind the title; the screen's own backdrop shows through it. */
        @JvmStatic
        fun C4(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(composectx, composer, changed) }

        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer, changed: Int?): ComposeResult = Spacer(0.0).Compose(composectx)

        @JvmStatic
        fun composeChromeBackground(chrome: DailyChallengeMenuChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = C4().Compose(composectx)

        /** Compact chrome at the compact header height, else the large title bar. */
        @JvmStatic
        fun composeChromeHeader(chrome: DailyChallengeMenuChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The compact variant is given the responsive layout's compact landscape header height
            // explicitly; the large variant is given only its header variant.
            if (chrome.usesCompactChrome) {
                OriginalBlitzUINavigationCompactLandscapeTitleChrome("DAILY CHALLENGES", height = OriginalBlitzResponsiveLayout.compactLandscapeHeaderHeight).Compose(composectx)
            } else {
                OriginalBlitzUINavigationTitleChrome("DAILY CHALLENGES", OriginalBlitzUINavigationHeaderVariant.large).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** The reset countdown strip. */
        @JvmStatic
        fun composeChromeFooter(chrome: DailyChallengeMenuChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Delegates to DailyChallengesViewLambda with index 1, passing the parent view and the
            // compact flag on, so the strip follows the parent screen's own state.
            return ComposeBuilder(DailyChallengesViewLambda(chrome.view, chrome.usesCompactChrome, 1)).Compose(composectx)
        }

        /** Nothing is laid over the title. */
        @JvmStatic
        fun composeChromeOverlay(chrome: DailyChallengeMenuChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = ComposeResult.ok
    }
}
