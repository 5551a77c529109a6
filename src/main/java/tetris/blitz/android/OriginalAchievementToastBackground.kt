/*
 * Draws the achievement toast's panel as five stacked layers inside one ZStack. The body passes
 * layer indices 0 through 4, each with the view, to AchievementToastBackgroundInvoker. Each
 * companion compose function composes one layer from its matching builder. All four shapes share a
 * 10-point corner radius, so the fill, glow, border and sheen line up.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.RoundedRectangle
import skip.ui.View
import skip.ui.ZStack
import skip.lib.infinity

/** The achievement toast's panel: dark fill, gold glow and border, a light sheen and a star. */
internal class OriginalAchievementToastBackground: View {
    override fun body(): View {
        return ZStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                for (layer in 0..4) ComposeBuilder(AchievementToastBackgroundInvoker(this, layer)).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    companion object {
        /**
         * Both the glow and the border use this gold: the glow at 35% opacity with a 6-point
         * stroke, the border at full strength with a 2-point stroke.
         */
        private val gold = Color(red = 1.0, green = 0.78, blue = 0.13)

        @JvmStatic
        fun backgroundFill(background: OriginalAchievementToastBackground): View = RoundedRectangle(cornerRadius = 10.0).fill(Color.black.opacity(0.86))

        @JvmStatic
        fun backgroundGlow(background: OriginalAchievementToastBackground): View = RoundedRectangle(cornerRadius = 10.0).stroke(gold.opacity(0.35), lineWidth = 6.0)

        @JvmStatic
        fun backgroundBorder(background: OriginalAchievementToastBackground): View = RoundedRectangle(cornerRadius = 10.0).stroke(gold, lineWidth = 2.0)

        /**
         * The 4-point padding insets the sheen so it stays inside the stroked edge.
         */
        @JvmStatic
        fun backgroundShine(background: OriginalAchievementToastBackground): View = RoundedRectangle(cornerRadius = 10.0).fill(Color.white.opacity(0.08)).padding(4.0)

        /**
         * These compose functions ignore composer and changed; each only composes its builder's
         * view into the given context.
         */
        @JvmStatic
        fun composeBaseGradient(background: OriginalAchievementToastBackground, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = backgroundFill(background).Compose(context)

        @JvmStatic
        fun composeGlowLayer(background: OriginalAchievementToastBackground, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = backgroundGlow(background).Compose(context)

        @JvmStatic
        fun composeBorderLayer(background: OriginalAchievementToastBackground, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = backgroundBorder(background).Compose(context)

        @JvmStatic
        fun composeShineLayer(background: OriginalAchievementToastBackground, context: ComposeContext, composer: Composer, changed: Int): ComposeResult = backgroundShine(background).Compose(context)

        @JvmStatic
        fun composeSparkleLayer(background: OriginalAchievementToastBackground, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The unbounded frame fills the panel, so the 18-point half-transparent star sits 6
            // points in from the top-trailing corner.
            return OriginalAchievementAsset("OriginalAchievementStar1Earned").scaledToFit().frame(width = 18.0, height = 18.0).opacity(0.5).padding(6.0).frame(maxWidth = Double.infinity, maxHeight = Double.infinity, alignment = skip.ui.Alignment.topTrailing).Compose(context)
        }
    }
}
