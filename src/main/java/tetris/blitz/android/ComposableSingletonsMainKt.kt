@file:JvmName("ComposableSingletons\$MainKt")

package tetris.blitz.android

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.graphics.Color
import skip.ui.ComposeContext

// The bodies of MainComposableContent's lambdas, under the names the dispatchers give them.

/** Hosts the presentation root in a saveable state scope whose saved state is not kept. */
@Suppress("UNUSED_PARAMETER")
internal fun composeSaveableStateContent(composer: Composer?, changed: Int?): Unit? {
    val stateHolder = rememberSaveableStateHolder()
    stateHolder.SaveableStateProvider(true) {
        PresentationRootView(ComposeContext())
        // SideEffect runs after every successful composition, so the saved state for key true
        // is removed again on each recomposition.
        SideEffect {
            stateHolder.removeState(true)
        }
    }
    return Unit
}

/** The root view over a black box that fills the screen. */
@Suppress("UNUSED_PARAMETER")
@JvmName("composeContent")
internal fun composeMainRootContent(context: ComposeContext, composer: Composer?, changed: Int?): Unit? {
    SyncSystemBarsWithTheme()
    val contentContext = context.content()
    Box(modifier = context.modifier.fillMaxSize().background(Color.Black)) {
        // The black Box fills the screen behind the root view.
        TetrisBlitzAndroidRootView().Compose(contentContext)
    }
    return Unit
}
