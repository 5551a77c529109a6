package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import skip.ui.ComposeContext

/** True below the presentation root, where App composes the root view instead of the root again. */
private val LocalInsidePresentationRoot = compositionLocalOf { false }

/**
 * The app's content. Called from setContent it hosts the presentation root; called again by the
 * presentation root for its content, it composes the root view.
 */
@Composable
internal fun App() {
    if (LocalInsidePresentationRoot.current) {
        MainComposableContent.rootViewContent(ComposeContext())
    } else {
        CompositionLocalProvider(LocalInsidePresentationRoot provides true) {
            MainComposableContent.presentationRootContent()
        }
    }
}
