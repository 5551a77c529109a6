package tetris.blitz.android

import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.VStack

/** A title header with a band of the screen's own content under it, extensionHeight tall. */
internal class OriginalBlitzUINavigationExtendedTitleChrome(internal val title: String, internal val variant: OriginalBlitzUINavigationHeaderVariant, internal val extensionHeight: Double, internal val extension: () -> View): View {
    override fun body(): View {
        return VStack(spacing = 0.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                OriginalBlitzUINavigationTitleChrome(title, variant).Compose(composectx)
                extension().frame(height = extensionHeight).Compose(composectx)
                ComposeResult.ok
            }
        }
    }
}
