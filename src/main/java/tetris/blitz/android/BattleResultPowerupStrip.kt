/*
 * Draws one player's powerups over a dark capsule, or a dimmed NONE when the list is empty. body
 * passes the cast result of SingleObjectAction(this, 7) to a ZStack as its content.
 * powerupStripContent composes the BattleResultPowerupStripLambda with index 1 before the one with
 * index 0, and the ZStack draws later children in front. For a non-empty list, each powerup
 * becomes a pair of BattleResultPowerupComposable pieces. The static functions here draw the
 * capsule, the NONE text, the 24-point icon and the uppercased name.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.Array
import skip.lib.sref
import skip.ui.Capsule
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

/** One player's powerups on the battle result, each as its icon and name over a dark capsule, or NONE. */
@Suppress("UNCHECKED_CAST")
internal class BattleResultPowerupStrip(powerups: Array<PowerupType>): View {
    /**
     * Stored through sref() in the same way as the arrays in the powerup row.
     */
    internal val powerups: Array<PowerupType> = powerups.sref()

    override fun body(): View = ZStack(content = SingleObjectAction(this, 7) as () -> View)

    companion object {
        /** The capsule under the powerups. */
        @JvmStatic
        fun powerupStripContent(strip: BattleResultPowerupStrip): View = ComposeBuilder { composectx: ComposeContext ->
            ComposeBuilder(BattleResultPowerupStripLambda(strip, 1)).Compose(composectx)
            ComposeBuilder(BattleResultPowerupStripLambda(strip, 0)).Compose(composectx)
            ComposeResult.ok
        }

        @JvmStatic
        fun composePowerupStripItems(strip: BattleResultPowerupStrip, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult {
            // An empty list returns early with the view from NoArgRouter(11), so no HStack is
            // built.
            if (strip.powerups.isEmpty()) {
                return (NoArgRouter(11).invoke() as View).Compose(composectx)
            }
            // Each powerup yields two pieces at 2-point spacing, so three powerups give six pieces
            // in one row.
            return HStack(spacing = 2.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ForEach(strip.powerups) { type ->
                        ComposeBuilder { composectx: ComposeContext ->
                            ComposeBuilder(BattleResultPowerupComposable(type, 0)).Compose(composectx)
                            ComposeBuilder(BattleResultPowerupComposable(type, 1)).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
        }

        @JvmStatic
        fun composePowerupStripBackground(strip: BattleResultPowerupStrip, composectx: ComposeContext, composer: Composer?, changed: Int): ComposeResult =
            ComposeBuilder(SwitchedComposeLambda(17)).Compose(composectx)

        // Black at 25 percent opacity, slightly lighter than the 30 percent disc behind finisher
        // icons.
        @JvmStatic
        fun composeBackground(composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Capsule().fill(Color.black.opacity(0.25)).Compose(composectx)

        /** A side that used no powerups. */
        @JvmStatic
        fun powerupStripContent(): View = ComposeBuilder(SwitchedComposeLambda(16))

        // Half opacity matches the NONE shown for a missing finisher.
        @JvmStatic
        fun composeContent(composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Text(verbatim = "NONE").font(Font.agencyBold(16.0)).foregroundStyle(Color.white.opacity(0.5)).Compose(composectx)

        // Uppercasing makes a mixed-case display name appear in capitals, matching the other
        // result labels.
        @JvmStatic
        fun powerupStripLabel(type: PowerupType): String = type.displayName.uppercase()

        @JvmStatic
        fun powerupIconContent(type: PowerupType, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            PowerupIconView(type).frame(width = 24.0, height = 24.0).Compose(composectx)

        // The name is held to one line at 12 points, so a long name stays on a single line beside
        // its icon.
        @JvmStatic
        fun powerupLabelContent(type: PowerupType, composectx: ComposeContext, composer: Composer?, changed: Int?): ComposeResult =
            Text(verbatim = powerupStripLabel(type)).font(Font.agencyBold(12.0)).foregroundStyle(Color.white).lineLimit(1).Compose(composectx)
    }
}
