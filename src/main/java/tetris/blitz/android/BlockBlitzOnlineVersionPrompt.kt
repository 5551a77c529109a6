/*
 * Shows an alert that explains why online play can't start, with a title and message chosen by the
 * error's case. body hands composition to composePrompt, which builds a BlitzAlertPrompt through
 * promptContent and composes it.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.arrayOf
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** Tells the player why an online game can't start: the version check failed, or an update is required. */
internal class BlockBlitzOnlineVersionPrompt(internal val error: BlockBlitzOnlineVersionError, internal val onDismiss: () -> Unit): View {
    /**
     * Only UpdateRequiredCase gets the update text; every other case falls through to the
     * connection message.
     */
    private val message: String
        get() = when (error) {
            is BlockBlitzOnlineVersionError.UpdateRequiredCase -> "A NEWER VERSION OF THE GAME IS REQUIRED FOR ONLINE PLAY. PLEASE UPDATE AND TRY AGAIN."
            else -> "THE ONLINE VERSION CHECK COULD NOT BE COMPLETED. CHECK YOUR CONNECTION AND TRY AGAIN."
        }

    override fun body(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composePrompt(this, composectx, composer, changed) }

    companion object {
        @JvmStatic
        fun promptContent(prompt: BlockBlitzOnlineVersionPrompt): View {
            // The title splits on the same case as message, so title and text always match.
            val title = if (prompt.error is BlockBlitzOnlineVersionError.UpdateRequiredCase) "UPDATE REQUIRED" else "ONLINE UNAVAILABLE"
            // onDismiss is passed twice, as the single OK action and as the prompt's own dismiss
            // handler, so both routes run the same callback.
            return BlitzAlertPrompt(title, prompt.message, arrayOf(BlitzAlertPromptAction(title = "OK", action = prompt.onDismiss)), prompt.onDismiss)
        }

        @JvmStatic
        fun composePrompt(prompt: BlockBlitzOnlineVersionPrompt, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            promptContent(prompt).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
