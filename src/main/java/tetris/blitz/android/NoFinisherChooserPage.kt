/*
 * Shows the chooser page for playing without a finisher: an icon, a title and an explanation, a
 * select button, and previous and next arrows, on a rounded panel that brightens when this option
 * is selected. The view keeps no state of its own; isSelected and the callbacks come from its
 * creator, and the companion's action bodies only read and call them. Layout and actions are wired
 * through dispatcher objects built from the page and a number, and those objects run the companion
 * functions below. onSelect is required, the other callbacks default to no-ops or null, and a null
 * arrow callback disables its arrow.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Image
import skip.ui.RoundedRectangle
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.VStack
import skip.ui.View

/** The chooser's last page: play without a finisher. */
@Suppress("UNCHECKED_CAST")
internal class NoFinisherChooserPage(internal val isSelected: Boolean, internal val onPrevious: (() -> Unit)? = null, internal val onNext: (() -> Unit)? = null, internal val onClose: () -> Unit = {}, internal val onReset: () -> Unit = {}, internal val onSelect: () -> Unit) : View {
    // Content and background both receive this page, so each is composed from the page's current
    // flag and callbacks.
    override fun body(): View {
        return VStack(spacing = 10.0, content = { ComposeBuilder(NoFinisherChooserComposeLambda(this, 1)) })
            .background { ComposeBuilder(NoFinisherChooserComposeLambda(this, 6)) }
            .accessibilityIdentifier("finisherPage.none")
    }

    // Every body here takes the page as a parameter instead of capturing it, so the companion
    // holds no state shared between pages.
    companion object {
        /** Header, the choice, then the arrow back to the finishers. */
        @JvmStatic
        fun composeBody(page: NoFinisherChooserPage, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ComposeBuilder(NoFinisherChooserComposeLambda(page, 0)).Compose(context)
            // A spacer with zero minimum length takes up the leftover height, which pushes the
            // following rows toward the bottom and lets the gap shrink to nothing when space is
            // short.
            Spacer(minLength = 0.0).Compose(context)
            ComposeBuilder(NoFinisherChooserComposeLambda(page, 5)).Compose(context)
            ComposeBuilder(NoFinisherChooserComposeLambda(page, 2)).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeHeader(page: NoFinisherChooserPage, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The icon is boxed at 84 by 84 points, and scaledToFit keeps the symbol's proportions
            // inside that box.
            Image(systemName = "nosign").resizable().scaledToFit().foregroundStyle(Color.white.opacity(0.7)).frame(width = 84.0, height = 84.0).Compose(context)
            ComposeBuilder(NoFinisherChooserComposeLambda(page, 3)).Compose(context)
            ComposeBuilder(NoFinisherChooserComposeLambda(page, 4)).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeTitle(page: NoFinisherChooserPage, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text("NO FINISHER").font(Font.agencyBold(26.0)).foregroundStyle(Color.white).Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeSubtitle(page: NoFinisherChooserPage, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text("The round ends when the clock runs out, with no finisher bonus.").font(Font.agencyBold(15.0)).foregroundStyle(Color.white.opacity(0.86)).multilineTextAlignment(TextAlignment.center).Compose(context)
            return ComposeResult.ok
        }

        /** The button that picks no finisher. */
        @JvmStatic
        fun composeChooserRow(page: NoFinisherChooserPage, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The label reads SELECTED while isSelected is true. The fixed 170 by 48 frame keeps
            // the button the same size for both labels.
            Button(action = NoFinisherChooserPageLambda(page, 0) as () -> Unit, label = {
                Text(if (page.isSelected) "SELECTED" else "SELECT").font(Font.agencyBold(22.0)).foregroundStyle(Color.black).originalBlitzStandardButtonLabelInsetCompat().frame(width = 170.0, height = 48.0)
            }).originalBlitzOrangeButtonCompat().accessibilityIdentifier("button.finisher.none").Compose(context)
            return ComposeResult.ok
        }

        /** The arrows to the pages beside this one (in the chooser, it is the last page). */
        @JvmStatic
        fun composeFooter(page: NoFinisherChooserPage, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // An arrow whose callback is null is disabled and dimmed to 0.3 opacity, so it still
            // shows but cannot be tapped.
            HStack(spacing = 24.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Button(action = NoFinisherChooserPageLambda(page, 3) as () -> Unit, label = { Text("<").font(Font.agencyBold(26.0)).foregroundStyle(Color.white.opacity(if (page.onPrevious == null) 0.3 else 1.0)) }).disabled(page.onPrevious == null).accessibilityIdentifier("button.finisher.previous").Compose(composectx)
                    Button(action = NoFinisherChooserPageLambda(page, 4) as () -> Unit, label = { Text(">").font(Font.agencyBold(26.0)).foregroundStyle(Color.white.opacity(if (page.onNext == null) 0.3 else 1.0)) }).disabled(page.onNext == null).accessibilityIdentifier("button.finisher.next").Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeBackground(page: NoFinisherChooserPage, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A selected page gets a 0.08 white fill and an unselected one 0.04, so the panel
            // itself also marks the current choice.
            RoundedRectangle(cornerRadius = 12.0).fill(Color.white.opacity(if (page.isSelected) 0.08 else 0.04)).Compose(context)
            return ComposeResult.ok
        }

        /** Picking this page: no finisher, unless none is already equipped, when the chooser just closes. */
        @JvmStatic
        fun confirmSelection(page: NoFinisherChooserPage): Unit? {
            // Example: with isSelected true, the tap sound plays and onClose runs, while onSelect
            // is not called. With it false, the sound plays and onSelect runs.
            return if (page.isSelected) dismissPage(page) else selectNone(page)
        }

        /** Back to the equipped finisher's page. */
        @JvmStatic
        fun cancelSelection(page: NoFinisherChooserPage): Unit? {
            // Unlike the select and close paths, this plays no sound. With the default onReset it
            // does nothing at all.
            page.onReset()
            return Unit
        }

        @JvmStatic
        fun selectNone(page: NoFinisherChooserPage): Unit? {
            // The sound is started before onSelect runs.
            MenuSoundManager.shared.playButtonTap()
            page.onSelect()
            return Unit
        }

        @JvmStatic
        fun selectPrevious(page: NoFinisherChooserPage): Unit? {
            // When onPrevious is null the call is skipped, and Unit is still returned.
            page.onPrevious?.invoke()
            return Unit
        }

        @JvmStatic
        fun selectNext(page: NoFinisherChooserPage): Unit? {
            // When onNext is null the call is skipped, and Unit is still returned.
            page.onNext?.invoke()
            return Unit
        }

        @JvmStatic
        fun dismissPage(page: NoFinisherChooserPage): Unit? {
            // This plays the same sound as selectNone and then calls onClose. confirmSelection
            // takes this path when the option is already selected.
            MenuSoundManager.shared.playButtonTap()
            page.onClose()
            return Unit
        }
    }
}
