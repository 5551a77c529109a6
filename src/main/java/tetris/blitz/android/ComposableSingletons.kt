package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import skip.ui.ComposeContext

object MainComposableContent {
    /** Hosts the presentation root in a saveable state scope whose saved state is not kept. */
    internal val presentationRootContent: @Composable () -> Unit = { composeSaveableStateContent(Composer.current, 0) }

    internal val rootViewContent: @Composable (ComposeContext) -> Unit = { context -> composeMainRootContent(context, Composer.current, 0) }
}

object MenuTransitionOverlayContent {
    internal val menuTransitionProgressContent: @Composable (ComposeContext) -> Unit = { context -> composeMenuTransitionProgressContent(context, Composer.current, 0) }
}
