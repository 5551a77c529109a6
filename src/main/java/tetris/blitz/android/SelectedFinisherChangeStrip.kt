/*
 * Draws the equipped finisher as a row on a dark rounded card: a square preview, a gray FINISHER
 * caption over the finisher's name, and a CHANGE button pushed to the far end. The companion's
 * static functions build each piece. Helper objects join those pieces together, each taking the
 * strip and an integer selector. The compact flag shrinks the spacing, padding, name font and
 * preview, and onChange is handed to the button unchanged.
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
import skip.ui.VStack
import skip.ui.View

/** The equipped finisher above the powerup grid, with the button that opens the finisher chooser. */
internal class SelectedFinisherChangeStrip(internal val selectedFinisher: FinisherType?, internal val compact: Boolean, internal val usesRetroAssets: Boolean, internal val onChange: () -> Unit) : View {
    /**
     * Compact picks 8 rather than 12 for the value handed to the thunk, and 6 rather than 10 for
     * the padding. The background is applied after the padding, so the card extends under the
     * padding as well.
     */
    override fun body(): View {
        return (ViewDoubleThunk(if (compact) 8.0 else 12.0, 8, this).invoke() as View)
        .padding(if (compact) 6.0 else 10.0)
        .background(SelectedFinisherChangeStripCallback(this, 1).invoke() as View)
    }

    companion object {
        /** The strip's row, its parts [spacing] apart. */
        @JvmStatic
        fun stripContentView(strip: SelectedFinisherChangeStrip, spacing: Double): View {
            return HStack(spacing = spacing) { ->
                ComposeBuilder(ColorComposeDispatcher(spacing, 10, strip))
            }
        }

        /** The preview, the caption over the equipped finisher's name, and CHANGE at the far end. */
        @JvmStatic
        fun composeStripContent(strip: SelectedFinisherChangeStrip, spacing: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            ComposeBuilder(SelectedFinisherChangeStripLambda(strip, 2)).Compose(composectx)
            // The caption and the name stack leading-aligned only 2 points apart, so they sit as
            // one block beside the preview.
            VStack(alignment = skip.ui.HorizontalAlignment.leading, spacing = 2.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(SelectedFinisherChangeStripLambda(strip, 1)).Compose(composectx)
                    ComposeBuilder(SelectedFinisherChangeStripLambda(strip, 0)).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            // The spacer takes the free width and pushes the button to the trailing end, and it
            // keeps at least spacing between the column and the button when the name is long.
            Spacer(minLength = spacing).Compose(composectx)
            // The button calls onChange itself, with no wrapper, and its label is the CHANGE text
            // from composeFirstContent.
            Button(action = strip.onChange) { ComposeBuilder { ctx: ComposeContext, composer: Composer, changed: Int -> composeFirstContent(ctx, composer, changed) } }.accessibilityIdentifier("changeFinisherButton").Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeStripTitle(strip: SelectedFinisherChangeStrip, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            (SelectedFinisherChangeStripCallback(strip, 0).invoke() as View).Compose(context)
            return ComposeResult.ok
        }

        /**
         * This always gives the gray FINISHER caption from composeSecondContent, whatever strip is
         * passed.
         */
        @JvmStatic
        fun sectionTitle(strip: SelectedFinisherChangeStrip): View = ComposeBuilder { ctx: ComposeContext, composer: Composer, changed: Int -> composeSecondContent(ctx, composer, changed) }

        /** CHANGE, the label of the button that opens the chooser. */
        @JvmStatic
        fun composeFirstContent(ctx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            Text("CHANGE").font(Font.headline).Compose(ctx)
            return ComposeResult.ok
        }

        /** The strip's FINISHER caption. */
        @JvmStatic
        fun composeSecondContent(ctx: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            Text("FINISHER").font(Font.caption).foregroundColor(Color.gray).Compose(ctx)
            return ComposeResult.ok
        }

        /** The strip's card behind its row. */
        @JvmStatic
        fun backgroundCard(strip: SelectedFinisherChangeStrip): View = RoundedRectangle(cornerRadius = 8.0).fill(Color.black.opacity(0.34))

        /**
         * With no finisher the name reads "None". A compact strip uses the subheadline font
         * instead of headline, and the selectedFinisher identifier lets the shown name be found by
         * accessibility lookup.
         */
        @JvmStatic
        fun composeStripContent(strip: SelectedFinisherChangeStrip, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(strip.selectedFinisher?.displayName ?: "None").font(if (strip.compact) Font.subheadline else Font.headline).foregroundColor(Color.white).accessibilityIdentifier("selectedFinisher").Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeStripPreview(strip: SelectedFinisherChangeStrip, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The square is 36 points when compact and 48 otherwise, for the image and the
            // placeholder alike.
            val size = if (strip.compact) 36.0 else 48.0
            val assetName = strip.selectedFinisher?.assetName
            // With no asset name, which includes having no finisher, a faint outlined square of
            // the same size is drawn in its place, so the row keeps the same height and layout
            // either way.
            if (assetName != null) {
                Image(assetName).resizable().scaledToFit().frame(width = size, height = size).Compose(context)
            } else {
                RoundedRectangle(cornerRadius = 6.0).stroke(Color.white.opacity(0.4), lineWidth = 1.0).frame(width = size, height = size).Compose(context)
            }
            return ComposeResult.ok
        }
    }
}
