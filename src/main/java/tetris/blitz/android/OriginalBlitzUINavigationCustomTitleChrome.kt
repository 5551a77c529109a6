/*
 * Builds a header of the variant's full height, with its background plate behind a row as tall as
 * the variant's title band. The pieces of that row come from OriginalBlitzTitleChromeComposable.
 * leadingContent supplies a back chevron when onBack is set, titleContent supplies the caller's
 * own view, and trailingContent supplies a spacer. Tapping the chevron plays the back sound before
 * onBack runs.
 */
package tetris.blitz.android

import skip.ui.Color
import skip.ui.Image
import skip.ui.Button
import androidx.compose.runtime.Composer
import skip.ui.Alignment
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.HStack
import skip.ui.Spacer
import skip.ui.View
import skip.ui.ZStack

/** A header of the variant's size whose title band shows the screen's own content instead of a title. */
internal class OriginalBlitzUINavigationCustomTitleChrome(internal val variant: OriginalBlitzUINavigationHeaderVariant, internal val onBack: (() -> Unit)? = null, internal val title: () -> View): View {
    override fun body(): View {
        // Bottom alignment sets the title band at the foot of the taller plate, leaving the extra
        // height of the variant above the row.
        return ZStack(alignment = Alignment.bottom) { ->
            ComposeBuilder { composectx: ComposeContext ->
                OriginalBlitzUINavigationHeaderBackground(variant).Compose(composectx)
                HStack { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        ComposeBuilder(OriginalBlitzTitleChromeComposable(this, 1)).Compose(composectx)
                        ComposeBuilder(OriginalBlitzTitleChromeComposable(this, 0)).Compose(composectx)
                        ComposeBuilder(OriginalBlitzTitleChromeComposable(this, 2)).Compose(composectx)
                        ComposeResult.ok
                    }
                }.frame(height = variant.titleBandHeight).Compose(composectx)
                ComposeResult.ok
            }
        }.frame(height = variant.height)
    }

    companion object {
        @JvmStatic
        fun titleContent(chrome: OriginalBlitzUINavigationCustomTitleChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (DeferredTitleChromeCall(chrome, 0).invoke() as View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun titleContent(chrome: OriginalBlitzUINavigationCustomTitleChrome): View = chrome.title()

        /** The back chevron's action, where the screen gives one. */
        @JvmStatic
        fun backButtonAction(chrome: OriginalBlitzUINavigationCustomTitleChrome): Unit? {
            // The back sound plays on every tap, before onBack is invoked.
            MenuSoundManager.shared.playBackButton()
            chrome.onBack?.invoke()
            // Returns Unit even when onBack is null, so the result is never actually null despite
            // the Unit? type.
            return Unit
        }

        @JvmStatic
        fun leadingContent(chrome: OriginalBlitzUINavigationCustomTitleChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Without onBack no button is drawn, and only the spacer fills the leading side.
            if (chrome.onBack != null) {
                // The 44 by 44 frame gives the chevron a full-size tap target. The tap goes
                // through DeferredTitleChromeCall rather than calling onBack directly.
                Button(action = { DeferredTitleChromeCall(chrome, 1).invoke() }) { -> Image(systemName = "chevron.left").foregroundStyle(Color.white).frame(width = 44.0, height = 44.0) }
                    .accessibilityLabel("BACK").Compose(composectx)
            }
            Spacer().Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun trailingContent(chrome: OriginalBlitzUINavigationCustomTitleChrome, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Like the spacer in leadingContent, this expands to take free room in the row.
            Spacer().Compose(composectx)
            return ComposeResult.ok
        }
    }
}
