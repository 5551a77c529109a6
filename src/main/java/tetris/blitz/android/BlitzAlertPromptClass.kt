/*
 * Shows a modal prompt: a dimmed full-screen backdrop under a panel holding a title with a close
 * button, a message, and one button per action. body composes the parts through AlertPromptContent
 * indices 0 to 3, and the companion methods build each part. Every action button ends in
 * handleAction, which plays the tap sound and then runs the action. primaryAction and
 * secondaryAction run the first and second actions by position, and dismissAction plays the back
 * sound and calls dismiss.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.Array
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * A short message in the alert panel with a row of action buttons. A button plays the tap sound
 * and runs its action; the close button in the title runs dismiss.
 */
internal class BlitzAlertPrompt(internal val title: String, internal val message: String, internal val actions: Array<BlitzAlertPromptAction>, internal val dismiss: () -> Unit): View {
    override fun body(): View {
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                Color.black.opacity(0.62).ignoresSafeArea().Compose(composectx)
                // Modifier order sets where each padding falls. The contentPadding plus 4 padding
                // (20 points when contentPadding is 16) sits inside the panel background. The
                // horizontal 16 added after the background keeps the panel clear of the screen
                // edges.
                VStack(spacing = 16.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        ComposeBuilder(AlertPromptContent(this, 0)).Compose(composectx)
                        ComposeBuilder(AlertPromptContent(this, 1)).Compose(composectx)
                        ComposeBuilder(AlertPromptContent(this, 2)).Compose(composectx)
                        ComposeResult.ok
                    }
                }.padding(BlitzAlertLayout.contentPadding + 4.0).frame(maxWidth = 420.0)
                    .background(ComposeBuilder(AlertPromptContent(this, 3)))
                    .padding(Edge.Set.horizontal, 16.0).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        @JvmStatic
        fun composePromptTitle(prompt: BlitzAlertPrompt, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The title's 44-point padding on both sides keeps it clear of the 36-point close
            // button and leaves it centred. minimumScaleFactor lets a long title shrink to 58%
            // before it is cut on its single line.
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(prompt.title).font(Font.agencyBold(28.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.58)
                        .shadow(color = Color.black.opacity(0.85), radius = 2.0, x = 0.0, y = 2.0).padding(Edge.Set.horizontal, 44.0).Compose(composectx)
                    HStack { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Spacer().Compose(composectx)
                            // The close button's action goes through BlitzAlertPromptThunk index
                            // 2, and the Spacer before it holds it at the trailing edge.
                            Button(action = { BlitzAlertPromptThunk(prompt, 2).invoke() }, label = { OriginalBlitzStandardCloseButtonIcon().frame(width = 36.0, height = 36.0) }).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composePromptMessage(prompt: BlitzAlertPrompt, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // fixedSize with vertical true lets the message take as many lines as it needs instead
            // of being truncated to the height offered.
            Text(prompt.message).font(Font.agencyReg(20.0)).foregroundStyle(Color.white.opacity(0.88))
                .fixedSize(horizontal = false, vertical = true).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composePromptButtons(prompt: BlitzAlertPrompt, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Actions are keyed by their id, and each button comes from AlertActionRouter index 0.
            HStack(spacing = 12.0) { ->
                ForEach(prompt.actions, id = { it.id }) { action -> AlertActionRouter(action, 0).invoke() as View }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composePromptBackground(prompt: BlitzAlertPrompt, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            BlitzAlertPanelBackground().Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun makeActionButton(action: BlitzAlertPromptAction): View = ComposeBuilder(BlitzAlertPromptLambda(action, 0))

        @JvmStatic
        fun makeActionLabel(action: BlitzAlertPromptAction): View = ComposeBuilder(BlitzAlertPromptLambda(action, 1))

        @JvmStatic
        fun composeActionButton(action: BlitzAlertPromptAction, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The label comes from AlertActionRouter index 1. Tapping calls handleAction, so every
            // action button plays the tap sound.
            Button(action = { handleAction(action) }, label = { AlertActionRouter(action, 1).invoke() as View })
                .originalBlitzOrangeButtonCompat().Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * Every label is at least 120 points wide and exactly 48 points high, so buttons with
         * short titles keep the same size.
         */
        @JvmStatic
        fun composeActionLabel(action: BlitzAlertPromptAction, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(action.title).font(Font.agencyBold(20.0)).originalBlitzStandardButtonSingleLineFitCompat()
                .originalBlitzStandardButtonLabelInsetCompat().frame(minWidth = 120.0).frame(height = 48.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun handleAction(action: BlitzAlertPromptAction): Unit? {
            // The tap sound plays before the action runs, for every action.
            MenuSoundManager.shared.playButtonTap()
            action.action()
            return Unit
        }

        /** Runs the first action, if there is one. */
        @JvmStatic
        fun primaryAction(prompt: BlitzAlertPrompt): Unit? = prompt.actions.firstOrNull()?.let { handleAction(it) } ?: Unit

        /** Runs the second action, if there is one. */
        @JvmStatic
        fun secondaryAction(prompt: BlitzAlertPrompt): Unit? = prompt.actions.getOrNull(1)?.let { handleAction(it) } ?: Unit

        @JvmStatic
        fun dismissAction(prompt: BlitzAlertPrompt): Unit? {
            // Dismissal plays the back sound rather than the tap sound the action buttons use.
            MenuSoundManager.shared.playBackButton()
            prompt.dismiss()
            return Unit
        }
    }
}
