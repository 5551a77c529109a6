@file:JvmName("ComposableSingletons\$MenuTransitionOverlayKt")

package tetris.blitz.android

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.viewinterop.AndroidView
import skip.ui.ComposeContext

// The bodies of MenuTransitionOverlayContent's lambdas, under the names the dispatchers give them.

/** The transition's progress view, attached to the bridge that drives it. */
internal fun createTransitionProgressView(viewContext: Context): TetrisBlitzMenuTransitionProgressView {
    val view = TetrisBlitzMenuTransitionProgressView(viewContext)
    TetrisBlitzMenuTransitionBridge.attach(view)
    return view
}

@Suppress("UNUSED_PARAMETER")
@JvmName("composeContent")
internal fun composeMenuTransitionProgressContent(context: ComposeContext, composer: Composer?, changed: Int?): Unit? {
    AndroidView(factory = BlitzStaticDispatchFunction(6) as (Context) -> TetrisBlitzMenuTransitionProgressView, modifier = context.modifier)
    return Unit
}
