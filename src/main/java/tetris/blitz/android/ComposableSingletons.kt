package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

import skip.ui.ComposeContext

object MainComposableContent {
    /** Hosts the presentation root in a saveable state scope whose saved state is not kept. */
    internal val presentationRootContent: @Composable () -> Unit = { composeSaveableStateContent(currentComposer, 0) }

    internal val rootViewContent: @Composable (ComposeContext) -> Unit = { context -> composeMainRootContent(context, currentComposer, 0) }
}

object MenuTransitionOverlayContent {
    internal val menuTransitionProgressContent: @Composable (ComposeContext) -> Unit = { context -> composeMenuTransitionProgressContent(context, currentComposer, 0) }
}
