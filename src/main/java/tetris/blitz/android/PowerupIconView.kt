/*
 * Draws a power-up's icon in a bottom-trailing ZStack, with an accessibility label set to the
 * power-up's display name. One layer is the art, scaled to fit and ringed by a 2-point circle. The
 * other is a small "Lv n" caption that appears only when the clamped level is above the base
 * level. In retro presentation, the art of four power-ups is swapped for their nostalgic
 * counterparts' art.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.Image
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

/** A powerup's icon, ringed in its border colour, with its level when above 1. */
internal class PowerupIconView(internal val powerup: PowerupType, internal val borderColor: Color? = null, internal val level: Int = PowerupLevelRules.baseLevel, internal val usesRetroAsset: Boolean = false) : View {

    /**
     * Passes a null border colour, so the ring falls back to the power-up's own colour.
     */
    constructor(powerup: PowerupType, level: Int, usesOriginalRetroArt: Boolean) : this(powerup, null, level, usesOriginalRetroArt)

    override fun body(): View {
        // Bottom-trailing alignment puts any smaller layer, such as the level caption, in the
        // lower-right corner over the art.
        return ZStack(alignment = Alignment.bottomTrailing) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(PowerupIconComposeDispatch(this, 0)).Compose(composectx)
                ComposeBuilder(PowerupIconComposeDispatch(this, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }.accessibilityLabel(powerup.displayName)
    }

    companion object {
        /** The nostalgic art replaces the four original powerups in retro presentation. */
        internal fun assetName(powerup: PowerupType, usesRetroAsset: Boolean): String {
            // Power-ups without a nostalgic counterpart map to themselves, so the retro flag
            // leaves their art unchanged.
            val retro = when (powerup) {
                PowerupType.lazers -> PowerupType.nostalgicLazers
                PowerupType.timeShift -> PowerupType.nostalgicTimeShift
                PowerupType.quake -> PowerupType.nostalgicQuake
                PowerupType.multiplier -> PowerupType.nostalgicMultiplier
                else -> powerup
            }
            // The flag chooses between the mapped type and the original; a type with no asset name
            // yields an empty string.
            return (if (usesRetroAsset) retro else powerup).assetName ?: ""
        }

        @JvmStatic
        fun iconBody(view: PowerupIconView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            iconImage(view).Compose(context)
            return ComposeResult.ok
        }

        /** The icon's art, ringed in the border colour (the powerup's own unless one is given). */
        @JvmStatic
        fun iconImage(view: PowerupIconView): View {
            // A border colour given to the view takes precedence over the power-up's own.
            val ring = view.borderColor ?: view.powerup.borderColor
            return Image(assetName(view.powerup, view.usesRetroAsset)).resizable().scaledToFit().overlay(skip.ui.Circle().stroke(ring, lineWidth = 2.0))
        }

        @JvmStatic
        fun iconOverlay(view: PowerupIconView, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Clamps before comparing: level 0 becomes 1 and shows no caption, and level 9 becomes
            // 5 and shows "Lv 5".
            val level = PowerupLevelRules.sanitizedLevel(view.level)
            if (level > PowerupLevelRules.baseLevel) {
                Text("Lv $level").font(Font.caption2).foregroundColor(Color.white).Compose(context)
            }
            return ComposeResult.ok
        }
    }
}
