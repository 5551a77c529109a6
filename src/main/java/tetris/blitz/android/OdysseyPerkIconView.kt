/*
 * Draws a perk's icon on a round plate. The tint comes from the perk's rarity: a translucent
 * filled circle with a 2-point ring of that tint sits behind the perk's symbol. The whole plate is
 * framed to plateSize on both sides and given a shadow in the same tint.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.ui.Circle
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.View
import skip.ui.ZStack

/** A perk's symbol on a round plate in its rarity colour, with a glow of that colour. */
internal class OdysseyPerkIconView(internal val perk: OdysseyPerkType, internal val symbolSize: Double, internal val plateSize: Double, internal val glowRadius: Double): View {
    override fun body(): View = ComposeBuilder { composectx: ComposeContext, composer: Composer, changed: Int -> composeContent(this, composectx, composer, changed) }

    companion object {
        @JvmStatic
        fun composeContent(view: OdysseyPerkIconView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val tint = view.perk.rarity.color
            // The shadow radius is a quarter of glowRadius, so a glowRadius of 30 gives 7.5. The
            // square frame keeps both circles round.
            ZStack {
                ComposeBuilder { composectx: ComposeContext ->
                    Circle().fill(tint.opacity(0.22)).overlay(Circle().stroke(tint, lineWidth = 2.0)).Compose(composectx)
                    // Composed after the circles, so the symbol is drawn on top of the plate.
                    OdysseySymbolImage(view.perk.systemImage)
                        .font(Font.system(size = view.symbolSize, weight = Font.Weight.black))
                        .foregroundStyle(tint)
                        .Compose(composectx)
                    ComposeResult.ok
                }
            }
            .frame(width = view.plateSize, height = view.plateSize)
            .shadow(color = tint.opacity(0.55), radius = view.glowRadius / 4.0)
            .accessibilityLabel(view.perk.rarity.displayName + " perk")
            .Compose(composectx)
            return ComposeResult.ok
        }
    }
}
