/*
 * Shows a loading screen: the main menu's backdrop, a LOADING title and a 220-point progress bar.
 * The bar's fill tracks a saved progress fraction. When the stack appears, onAppear invokes an
 * action. onPreloadStarted launches a main-actor task that runs
 * AndroidStartupAssetPreloader.preload, writes each reported fraction into progress, and invokes a
 * second action once preload returns. onPreloadFinished calls the onFinished callback.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.lib.Task
import skip.ui.Capsule
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Renderable
import skip.ui.State
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/** The loading screen over the main menu while the startup assets load; [onFinished] runs when they have. */
internal class AndroidStartupPreloadView(internal val onFinished: () -> Unit): View {
    /**
     * Reads and writes go through the State wrapper, so each fraction written by the preload task
     * recomposes the bar.
     */
    private var progress: Double
        get() = _progress.wrappedValue
        set(newValue) {
            _progress.wrappedValue = newValue
        }
    private var _progress: State<Double> = State(0.0)

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext -> content(this, composectx) }
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // rememberSaveable keeps one State across recompositions and saved-state restores.
        // Swapping it into _progress before super.Evaluate makes the body read the remembered
        // fraction, not the fresh 0.0 that a new view instance starts with.
        val rememberedProgress by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Double>, Any>) { mutableStateOf(_progress) }
        _progress = rememberedProgress
        return super.Evaluate(context, options)
    }

    companion object {
        private fun content(view: AndroidStartupPreloadView, composectx: ComposeContext): ComposeResult {
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    AndroidStartupAssetPreloader.composeFirstContent(composectx, currentComposer, 0)
                    VStack(spacing = 16.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            AndroidStartupAssetPreloader.loadingTitle("LOADING").Compose(composectx)
                            // Leading alignment pins the fill to the track's left edge, so it
                            // grows rightward.
                            ZStack(alignment = skip.ui.Alignment.leading) { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    AndroidStartupAssetPreloader.composeSecondContent(composectx, currentComposer, 0)
                                    // The fill width is 220 times the fraction. After the first of
                                    // the preloader's 13 assets, 1/13 gives about 16.9 points; at
                                    // 1.0 the fill covers the whole track.
                                    Capsule().fill(Color.orange).frame(width = 220.0 * view.progress, height = 14.0).Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
            .accessibilityIdentifier("startupPreload")
            .onAppear { AndroidStartupPreloadViewAction(view, 0).invoke() }
            .Compose(composectx)
            return ComposeResult.ok
        }

        /** The body's content lambda, as ComposeRenderDispatcher calls it. */
        @JvmStatic
        fun composeContent(view: AndroidStartupPreloadView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult = content(view, composectx)

        @JvmStatic
        fun onPreloadStarted(view: AndroidStartupPreloadView): Unit? {
            // The task runs on the main actor, so the progress writes happen where the UI state
            // lives.
            Task(isMainActor = true) {
                // When the preload has already finished in this process, preload returns at once
                // without reporting, and the bar keeps its current value.
                AndroidStartupAssetPreloader.preload { view.progress = it }
                AndroidStartupPreloadViewAction(view, 1).invoke()
            }
            return Unit
        }

        @JvmStatic
        fun onPreloadFinished(view: AndroidStartupPreloadView): Unit? = view.onFinished()
    }
}
