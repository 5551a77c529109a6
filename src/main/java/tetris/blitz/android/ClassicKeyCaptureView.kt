/*
 * Shows a dimmed full-screen overlay with the title, a PRESS A KEY prompt and a CANCEL button.
 * While a handler is registered, it takes the next key from TetrisBlitzKeyboardRouter. A token in
 * a remembered Registration tracks that handler: attachedToWindow registers only when no token is
 * held, and visibilityChanged unregisters and clears it. Each outcome unregisters before it calls
 * back: a key press, escape, CANCEL, or the app leaving the active phase. Escape and the other
 * cancel paths go to onCancel; any other key's name goes to onCapture.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.EnvironmentValues
import skip.ui.Font
import skip.ui.Renderable
import skip.ui.ScenePhase
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * Waits, while on screen, for one key press and hands on the key's name. Escape, CANCEL or
 * leaving the app cancels instead.
 */
internal class ClassicKeyCaptureView(internal val title: String, internal val onCapture: (String) -> Unit, internal val onCancel: () -> Unit): View {
    /**
     * A null token means no handler is registered.
     */
    private class Registration {
        var token: Int? = null
    }

    /**
     * This first instance is replaced in Evaluate by a remembered one.
     */
    private var registration = Registration()

    /**
     * onChange watches only whether the scene is active, and hands old and new values to
     * onCaptureFocusChanged.
     */
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(this, composectx, composer, changed) }
            .onAppear { ClassicKeyCaptureDispatch(this, 2).invoke() }
            .onDisappear { ClassicKeyCaptureDispatch(this, 1).invoke() }
            .onChange(of = EnvironmentValues.shared.scenePhase == ScenePhase.active) { old, new -> onCaptureFocusChanged(this, old, new) }
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // remember keeps one Registration for this spot in the composition. A new view instance
        // built on recomposition therefore still sees the token registered earlier, instead of
        // registering a second handler.
        registration = remember { Registration() }
        return super.Evaluate(context, options)
    }

    companion object {
        @JvmStatic
        fun composeContent(view: ClassicKeyCaptureView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Color.black.opacity(0.62).ignoresSafeArea().Compose(composectx)
                    VStack(spacing = 14.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(view.title).font(Font.agencyBold(26.0)).foregroundStyle(Color.white).Compose(composectx)
                            Text("PRESS A KEY").font(Font.agencyReg(20.0)).foregroundStyle(Color.orange).Compose(composectx)
                            // CANCEL runs dispatch 0 on this view.
                            OptionsView.smallButton("CANCEL") { ClassicKeyCaptureDispatch(view, 0).invoke() }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }.padding(24.0).background(BlitzAlertPanelBackground()).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /** The CANCEL button. */
        @JvmStatic
        fun onKeyEvent(view: ClassicKeyCaptureView): Unit? {
            // Unregisters before onCancel runs, so the handler is gone before the caller reacts.
            visibilityChanged(view)
            view.onCancel()
            return Unit
        }

        @JvmStatic
        fun attachedToWindow(view: ClassicKeyCaptureView): Unit? {
            // Guards against a second registration when appear fires again while a handler is
            // held.
            if (view.registration.token != null) return Unit
            // The router's handler sends each input to onKeyCaptured.
            view.registration.token = TetrisBlitzKeyboardRouter.registerCaptureHandler { input -> onKeyCaptured(view, input) }
            return Unit
        }

        @JvmStatic
        fun visibilityChanged(view: ClassicKeyCaptureView): Unit? {
            // Does nothing when no token is held. Clearing the token lets a later appear register
            // again.
            view.registration.token?.let { TetrisBlitzKeyboardRouter.unregisterCaptureHandler(it) }
            view.registration.token = null
            return Unit
        }

        @JvmStatic
        fun onKeyCaptured(view: ClassicKeyCaptureView, input: String): Unit? {
            // Unregisters first, then reports the key. The input "escape" cancels, and any other
            // name, such as "a", goes to onCapture as received.
            visibilityChanged(view)
            if (input == "escape") view.onCancel() else view.onCapture(input)
            return Unit
        }

        /** Called with the app's before and after activity; leaving it cancels. */
        @JvmStatic
        fun onCaptureFocusChanged(view: ClassicKeyCaptureView, wasActive: Boolean?, isActive: Boolean?): Unit? {
            // Only an active-to-inactive change cancels. A null value, or a return to active, does
            // nothing.
            if (wasActive == true && isActive == false) onKeyEvent(view)
            return Unit
        }
    }
}
