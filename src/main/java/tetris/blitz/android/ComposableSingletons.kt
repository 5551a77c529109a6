package tetris.blitz.android

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView

import skip.ui.ComposeContext

object MainComposableContent {
    /** Hosts the presentation root in a saveable state scope whose saved state is not kept. */
    internal val presentationRootContent: @Composable () -> Unit = {
        val stateHolder = rememberSaveableStateHolder()
        stateHolder.SaveableStateProvider(true) {
            PresentationRootView(ComposeContext())
            // SideEffect runs after every successful composition, so the saved state for key true
            // is removed again on each recomposition.
            SideEffect {
                stateHolder.removeState(true)
            }
        }
    }

    internal val rootViewContent: @Composable (ComposeContext) -> Unit = { context ->
        SyncSystemBarsWithTheme()
        val contentContext = context.content()
        Box(modifier = context.modifier.fillMaxSize().background(Color.Black)) {
            // The black Box fills the screen behind the root view.
            TetrisBlitzAndroidRootView().Compose(contentContext)
        }
    }
}

object MenuTransitionOverlayContent {
    internal val menuTransitionProgressContent: @Composable (ComposeContext) -> Unit = { context ->
        AndroidView(
            factory = { viewContext ->
                val view = TetrisBlitzMenuTransitionProgressView(viewContext)
                TetrisBlitzMenuTransitionBridge.attach(view)
                view
            },
            modifier = context.modifier
        )
    }
}
