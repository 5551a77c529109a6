package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.formatted
import skip.lib.Set
import skip.lib.setOf
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** What an Odyssey round starts from: the run's round, target and perks, its starting multiplier and Frenzy meter. */
internal class OdysseyRoundSetup(internal val round: Int, internal val targetScore: Long, internal val perks: Set<OdysseyPerkType>, internal val initialScoreMultiplier: Double, internal val initialFrenzyMeterSteps: Int, internal val ownedInventoryCount: Int)

/** The perks that give a round what a booster gives: a second Hold slot and a Next view of 3 pieces. */
internal fun odysseyBoosters(perks: Set<OdysseyPerkType>): Set<BoosterType> {
    val boosters = setOf<BoosterType>()
    if (perks.contains(OdysseyPerkType.secondHoldSlot)) boosters.insert(BoosterType.extraHold)
    if (perks.contains(OdysseyPerkType.extendedNextView)) boosters.insert(BoosterType.extendedNext)
    return boosters
}

/** The strip over an Odyssey round: the round (a boss round says so) and the score it must reach. */
internal class OdysseyRoundHUD(internal val round: Int, internal val targetScore: Long, internal val isBoss: Boolean) : View {
    override fun body(): View {
        return HStack { roundHudContent(this) }.padding(8.0).accessibilityIdentifier("odysseyRoundHUD")
    }

    companion object {
        /** The round on the left, the target on the right. */
        @JvmStatic
        fun roundHudContent(hud: OdysseyRoundHUD): View {
            return ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(RoundHudContentBuilder(hud, 0)).Compose(composectx)
                Spacer().Compose(composectx)
                ComposeBuilder(RoundHudContentBuilder(hud, 1)).Compose(composectx)
                ComposeResult.ok
            }
        }

        /** The round's number, read out as "Round N". */
        @JvmStatic
        fun roundContent(round: Int, context: ComposeContext, composer: Composer, changed: Int?): ComposeResult {
            return Text(roundIndexValue(round)).font(Font.agencyBold(22.0)).foregroundStyle(Color.white).accessibilityLabel(roundIndexLabel(round)).Compose(context)
        }

        @JvmStatic
        fun roundIndexValue(round: Int): String = "$round"

        @JvmStatic
        fun roundIndexLabel(round: Int): String = "Round $round"

        @JvmStatic
        fun composeLeadingSection(hud: OdysseyRoundHUD, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(alignment = HorizontalAlignment.leading, spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(if (hud.isBoss) "BOSS ROUND" else "ROUND").font(Font.agencyBold(12.0)).foregroundStyle(if (hud.isBoss) Color.red else Color.white.opacity(0.7)).Compose(composectx)
                    ComposeBuilder { context: ComposeContext, composer: Composer, changed: Int -> roundContent(hud.round, context, composer, changed) }.Compose(composectx)

                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeTrailingSection(hud: OdysseyRoundHUD, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(alignment = HorizontalAlignment.trailing, spacing = 0.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text("TARGET").font(Font.agencyBold(12.0)).foregroundStyle(Color.orange).Compose(composectx)
                    Text(hud.targetScore.formatted()).font(Font.agencyBold(22.0)).foregroundStyle(Color.white).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(context)
            return ComposeResult.ok
        }
    }
}
