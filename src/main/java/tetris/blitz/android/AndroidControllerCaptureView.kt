/*
 * Holds at most one capture registration with TetrisBlitzKeyboardRouter at a time.
 * beginCaptureAction registers a handler and records its token, and dismissCaptureAction
 * unregisters it and clears the token. Changes to isArmed are pushed to the router under that
 * token. The token lives in a Registration kept by remember, so it survives the view being rebuilt
 * during recomposition. A captured input and a cancel both dismiss the registration first, then
 * call onCapture or onCancel.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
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
 * Waits, while on screen and armed, for one controller button or stick direction and hands on its
 * name. It is armed only once the controller rests, so the press that opened it is not taken.
 * CANCEL or leaving the app cancels.
 */
internal class AndroidControllerCaptureView(internal val title: String, internal val isArmed: Boolean, internal val onCapture: (String) -> Unit, internal val onCancel: () -> Unit): View {
    /**
     * A mutable box, so the companion functions can record a token on an otherwise immutable view.
     */
    private class Registration {
        var token: Int? = null
    }

    private var registration = Registration()

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(this, composectx, composer, changed) }
            .onAppear { ViewThunkDispatcher(this, 0).invoke() }
            .onDisappear { ViewThunkDispatcher(this, 2).invoke() }
            .onChange(of = isArmed) { old, new -> CaptureViewBooleanAction(this, 0).invoke(old, new) }
            .onChange(of = EnvironmentValues.shared.scenePhase == ScenePhase.active) { old, new -> CaptureViewBooleanAction(this, 1).invoke(old, new) }
    }

    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // Swaps the fresh Registration for the remembered one. Without this, each recomposition
        // would start with no token: begin would register a second handler, and dismiss could not
        // remove the first.
        registration = remember { Registration() }
        return super.Evaluate(context, options)
    }

    companion object {
        @JvmStatic
        fun composeContent(view: AndroidControllerCaptureView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Color.black.opacity(0.62).ignoresSafeArea().Compose(composectx)
                    VStack(spacing = 14.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(view.title).font(Font.agencyBold(26.0)).foregroundStyle(Color.white).Compose(composectx)
                            // The prompt follows isArmed, telling the player to let go before a
                            // press counts.
                            Text(if (view.isArmed) "PRESS A CONTROLLER BUTTON" else "RELEASE ALL BUTTONS").font(Font.agencyReg(20.0)).foregroundStyle(Color.orange).Compose(composectx)
                            OptionsView.smallButton("CANCEL") { ViewThunkDispatcher(view, 1).invoke() }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }.padding(24.0).background(BlitzAlertPanelBackground()).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun beginCaptureAction(view: AndroidControllerCaptureView): Unit? {
            // A token already held means a handler is live, so a repeated begin registers nothing.
            if (view.registration.token != null) return Unit
            val onCapture = view.onCapture
            // The handler dismisses before forwarding, so the token is already cleared and
            // unregistered when onCapture runs.
            val token = TetrisBlitzKeyboardRouter.registerControllerCaptureHandler { input ->
                dismissCaptureAction(view)
                onCapture(input)
            }
            view.registration.token = token
            // The router gets the current armed state at registration, since onChange reports only
            // later changes.
            TetrisBlitzKeyboardRouter.setControllerCaptureArmed(token, view.isArmed)
            return Unit
        }

        @JvmStatic
        fun cancelCaptureAction(view: AndroidControllerCaptureView): Unit? {
            // Unregisters before onCancel, so the caller never sees a live handler after
            // cancelling.
            dismissCaptureAction(view)
            view.onCancel()
            return Unit
        }

        @JvmStatic
        fun dismissCaptureAction(view: AndroidControllerCaptureView): Unit? {
            // With no token this does nothing, so a second dismiss after a capture or cancel has
            // no effect.
            view.registration.token?.let { TetrisBlitzKeyboardRouter.unregisterControllerCaptureHandler(it) }
            view.registration.token = null
            return Unit
        }

        @JvmStatic
        fun onPrimaryStateChange(view: AndroidControllerCaptureView, wasArmed: Boolean, isArmed: Boolean): Unit? {
            // Armed changes made while no token is held are dropped; the next begin reads isArmed
            // again.
            view.registration.token?.let { TetrisBlitzKeyboardRouter.setControllerCaptureArmed(it, isArmed) }
            return Unit
        }

        /** Called with the app's before and after activity; leaving it cancels. */
        @JvmStatic
        fun onSecondaryStateChange(view: AndroidControllerCaptureView, wasActive: Boolean, isActive: Boolean): Unit? {
            // Only a change from active to inactive cancels; becoming active again does nothing
            // here.
            if (wasActive && !isActive) cancelCaptureAction(view)
            return Unit
        }
    }
}
