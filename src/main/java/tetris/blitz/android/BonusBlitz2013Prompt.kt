/*
 * Draws a general Bonus Blitz modal: a 60% black backdrop under a dark blue panel. The panel
 * stacks the title, the message and an optional reward line above a row of buttons. rewardContent
 * and declineButtonContent compose nothing when their optional field is null, so one layout serves
 * both one-button and two-button prompts. The companion's actions run onAccept or onDecline.
 * dismissAction and closeAction choose onDecline when it is set and onAccept otherwise, so a
 * prompt with a single button can still be left.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Button
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * A Bonus Blitz message over the stage: a title, the message, an optional reward line, and an
 * accept button with an optional decline button. Tapping outside declines, or accepts when there
 * is only the one button.
 */
class BonusBlitz2013Prompt(
    internal val title: String,
    internal val message: String,
    internal val acceptTitle: String,
    internal val declineTitle: String?,
    internal val onAccept: () -> Unit,
    internal val onDecline: (() -> Unit)?,
    internal val reward: String? = null
): View {
    /**
     * The ZStack composes the backdrop before the panel, so only taps that miss the panel reach
     * the backdrop's handler.
     */
    override fun body(): View = ZStack {
        ComposeBuilder { composectx: ComposeContext ->
            Color.black.opacity(0.6).onTapGesture { _ -> BonusPromptThunk(this, 2).invoke() }.Compose(composectx)
            // The panel has no fixed width and takes the width of its widest row plus 24 padding
            // on each side. A long message capped at 420 gives 468; two buttons give 170 + 12 +
            // 170 = 352 before padding.
            VStack(spacing = 14.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(BonusBlitzPromptFunction(this, 0)).Compose(composectx)
                    ComposeBuilder(BonusBlitzPromptFunction(this, 1)).Compose(composectx)
                    ComposeBuilder(BonusBlitzPromptFunction(this, 2)).Compose(composectx)
                    HStack(spacing = 12.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            ComposeBuilder(BonusBlitzPromptFunction(this, 3)).Compose(composectx)
                            ComposeBuilder(BonusBlitzPromptFunction(this, 4)).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
            .padding(24.0)
            .background(Color(red = 0.05, green = 0.1, blue = 0.3))
            .Compose(composectx)
            ComposeResult.ok
        }
    }

    companion object {
        @JvmStatic
        fun headerContent(prompt: BonusBlitz2013Prompt, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(prompt.title).font(Font.agencyBold(30.0)).foregroundStyle(Color(red = 1.0, green = 0.69, blue = 0.1)).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun bodyContent(prompt: BonusBlitz2013Prompt, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            promptTextLabel(prompt.message).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun rewardContent(prompt: BonusBlitz2013Prompt, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            prompt.reward?.let { Text(it).font(Font.agencyBold(24.0)).foregroundStyle(Color.yellow).Compose(context) }
            return ComposeResult.ok
        }

        /**
         * The accept button is always built, in the green tone, with its title in the shared
         * one-line label.
         */
        @JvmStatic
        fun acceptButtonContent(prompt: BonusBlitz2013Prompt, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Button(action = BonusPromptThunk(prompt, 0), label = { buttonLabel(prompt.acceptTitle, OriginalBlitzStandardButtonTone.green) })
                .originalBlitzFocuslessButtonCompat()
                .Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun declineButtonContent(prompt: BonusBlitz2013Prompt, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // With no decline title the function returns before building a button, so only accept
            // shows. onDecline may still be set, and dismissAction will then use it.
            val title = prompt.declineTitle ?: return ComposeResult.ok
            Button(action = BonusPromptThunk(prompt, 1), label = { buttonLabel(title, OriginalBlitzStandardButtonTone.gray) })
                .originalBlitzFocuslessButtonCompat()
                .Compose(context)
            return ComposeResult.ok
        }

        /**
         * Runs onAccept and returns its result; no state on the prompt is changed.
         */
        @JvmStatic
        fun confirmAction(prompt: BonusBlitz2013Prompt): Unit? = prompt.onAccept()

        /**
         * When onDecline is null, the safe call runs nothing and the function returns null.
         */
        @JvmStatic
        fun cancelAction(prompt: BonusBlitz2013Prompt): Unit? = prompt.onDecline?.invoke()

        /** A tap outside the prompt. */
        @JvmStatic
        fun dismissAction(prompt: BonusBlitz2013Prompt): Unit? = (prompt.onDecline ?: prompt.onAccept)()

        /**
         * Behaves like a tap outside: decline when onDecline exists, otherwise accept. A prompt
         * with only an OK button therefore runs onAccept.
         */
        @JvmStatic
        fun closeAction(prompt: BonusBlitz2013Prompt): Unit? = dismissAction(prompt)

        /**
         * Wraps promptTextContent in a builder, so the message can be handed around as a View and
         * composed later.
         */
        @JvmStatic
        fun promptTextLabel(text: String): View = ComposeBuilder { context: ComposeContext, composer: Composer, changed: Int -> promptTextContent(text, context, composer, changed) }

        /**
         * White agencyBold 20, capped at 420 points wide, so a long message wraps instead of
         * widening the panel.
         */
        @JvmStatic
        fun promptTextContent(text: String, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(text).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).frame(maxWidth = 420.0).Compose(context)
            return ComposeResult.ok
        }

        /**
         * Both buttons use this label: the tone's standard background under black text, in a fixed
         * 170 by 52 frame. With lineLimit(1) and minimumScaleFactor(0.55), a long title may shrink
         * to 55% of 22, about 12.1 points, before it is cut.
         */
        private fun buttonLabel(title: String, tone: OriginalBlitzStandardButtonTone): View = ZStack {
            ComposeBuilder { composectx: ComposeContext ->
                OriginalBlitzStandardButtonBackground(tone).Compose(composectx)
                Text(title).font(Font.agencyBold(22.0)).foregroundStyle(Color.black).lineLimit(1).minimumScaleFactor(0.55).Compose(composectx)
                ComposeResult.ok
            }
        }.frame(width = 170.0, height = 52.0)
    }
}
