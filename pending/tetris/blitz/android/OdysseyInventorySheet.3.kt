/*
 * Builds a sheet that shows the current Odyssey run's inventory: a run summary, the installed
 * finisher, the owned perks and the power-up pool. Each section getter passes its content to
 * section, which draws a tinted title above a dark rounded card with a border in the same tint.
 * Perks and power-ups are ordered by comparePerks and comparePowerups before display, and the
 * weighted pool is first collapsed into counted entries. Evaluate stores the environment's dismiss
 * action before the base evaluation runs, so dismiss is only usable from that point on.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import skip.foundation.formatted
import skip.lib.Array
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.arrayOf
import skip.lib.infinity
import skip.lib.sref
import skip.ui.Alignment
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.DismissAction
import skip.ui.EnvironmentValues
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.LocalizedStringKey
import skip.ui.PlainButtonStyle
import skip.ui.Renderable
import skip.ui.RoundedRectangle
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/**
 * The dismiss field is lateinit and is assigned only in Evaluate, so reading it before the first
 * evaluation throws.
 */
private class OdysseyInventorySheet : View, MutableStruct {
    private lateinit var dismiss: DismissAction

    // One row of the power-up list: a powerup and how many copies the run holds.
    class PowerupInventoryEntry(internal val powerup: PowerupType, internal val count: Int) : Identifiable<PowerupType> {
        /**
         * The id is the powerup itself, so ForEach gets unique ids only because powerupCounts
         * yields one entry per distinct powerup.
         */
        override val id: PowerupType
            get() = powerup
    }

    /**
     * Placeholder shared by the finisher, perk and power-up sections when they have nothing to
     * list; it fills the width with leading alignment so it lines up with real rows.
     */
    private val emptyRow: View
        get() = Text(LocalizedStringKey("NONE"))
            .font(Font.agencyBold(20.0))
            .foregroundColor(Color.white.opacity(0.58))
            .frame(maxWidth = Double.infinity, alignment = Alignment.leading)

    private val finisherSection: View
        get() = section(
            title = "FINISHER",
            tint = Color.orange,
        ) { ->
            ComposeBuilder { composectx: ComposeContext ->
                if (run.installedFinisher != null) {
                    // The force unwrap is reached only after the null check above.
                    finisherView(run.installedFinisher!!).Compose(composectx)
                } else {
                    emptyRow.Compose(composectx)
                }
                ComposeResult.ok
            }
        }

    /**
     * The title shows the countable owned-perk count over the current limit, the same pair that
     * summarySection prints.
     */
    private val perksSection: View
        get() = section(
            title = "PERKS ${run.countableOwnedPerkCount}/${run.currentPerkLimit}",
            tint = Color.purple,
        ) { ->
            ComposeBuilder { composectx: ComposeContext ->
                if (sortedPerks.isEmpty) {
                    emptyRow.Compose(composectx)
                } else {
                    // Each perk row comes from perkView, and the plain button style set on the
                    // ForEach removes default button styling from those rows.
                    ForEach(sortedPerks) { type ->
                        this.perkView(type)
                    }
                    .buttonStyle(PlainButtonStyle())
                    .Compose(composectx)
                }
                ComposeResult.ok
            }
        }

    // Collapses the weighted pool into one entry per distinct powerup, with its copy count.
    private val powerupCounts: Array<PowerupInventoryEntry>
        get() {
            // Gathers distinct powerups in first-seen order, then rescans the whole pool once per
            // distinct powerup to count its copies. For example, the pool [A, B, A, C, A] gives
            // [A, B, C] with counts 3, 1 and 1, which are then ordered by comparePowerups.
            val uniquePowerups: Array<PowerupType> = arrayOf()
            for (powerup in run.weightedPowerupPool.sref()) {
                if (uniquePowerups.contains(powerup)) {
                    continue
                }
                uniquePowerups.append(powerup)
            }
            return uniquePowerups.map { powerup ->
                PowerupInventoryEntry(powerup, run.weightedPowerupPool.filter { it == powerup }.count)
            }.sorted { lhs, rhs ->
                comparePowerups(lhs, rhs)
            }
        }

    /**
     * The title counts every copy in the pool, so the example pool shows 5 here even though it
     * lists only three rows.
     */
    private val powerupsSection: View
        get() = section(
            title = "POWER-UPS ${run.weightedPowerupPool.count}/${run.currentPowerupLimit}",
            tint = Color.cyan,
        ) { ->
            ComposeBuilder { composectx: ComposeContext ->
                if (powerupCounts.isEmpty) {
                    emptyRow.Compose(composectx)
                } else {
                    ForEach(powerupCounts) { entry ->
                        this.powerupEntryView(entry)
                    }
                    .Compose(composectx)
                }
                ComposeResult.ok
            }
        }

    /**
     * Recomputed on every access as a copy of ownedPerks ordered by comparePerks.
     */
    private val sortedPerks: Array<OdysseyPerkType>
        get() = run.ownedPerks.sorted { lhs, rhs ->
            comparePerks(lhs, rhs)
        }

    private val summarySection: View
        get() = section(
            title = "RUN",
            tint = Color.green,
        ) { ->
            ComposeBuilder { composectx: ComposeContext ->
                statRow(
                    "NODE ${run.nodeNumber}/${OdysseyRunState.currentMapLength}",
                    "DIFFICULTY ${run.battleDifficulty.displayName}"
                ).Compose(composectx)
                statRow(
                    "LOSSES ${run.lossStatus}",
                    "COINS ${run.coins}"
                ).Compose(composectx)
                statRow(
                    "PERKS ${run.countableOwnedPerkCount}/${run.currentPerkLimit}",
                    "POWER-UPS ${run.weightedPowerupPool.count}/${run.currentPowerupLimit}"
                ).Compose(composectx)
                // Only the single installedFinisher slot exists, so this row reads either 1/1 or
                // 0/1, and the empty value leaves the right side blank.
                statRow(
                    "FINISHERS ${if (run.installedFinisher != null) "1" else "0"}/1",
                    ""
                ).Compose(composectx)
                // Each missing last-match field falls back to "-" on its own, so a result can
                // appear while the rounds-left figures stay dashes.
                statRow(
                    "LAST MATCH ${run.lastCompletedBattleResult?.displayName ?: "-"}",
                    "ROUNDS LEFT GO ${run.lastCompletedBattleRoundsLeftGoal ?: "-"} BO ${run.lastCompletedBattleRoundsLeftBackToBack ?: "-"}"
                ).Compose(composectx)
                ComposeResult.ok
            }
        }

    /**
     * The content closure is invoked inside the VStack's builder, so content is created when the
     * card composes.
     */
    private fun <Content : View> section(
        title: String,
        tint: Color,
        content: () -> Content,
    ): View {
        return VStack(alignment = HorizontalAlignment.leading, spacing = 10.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                Text(title)
                    .font(Font.agencyBold(18.0))
                    .foregroundStyle(tint)
                    .Compose(composectx)
                content().Compose(composectx)
                ComposeResult.ok
            }
        }
        .padding(14.0)
        .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
        .background(
            RoundedRectangle(cornerRadius = 6.0)
                .fill(Color.black.opacity(0.72))
                .overlay(
                    RoundedRectangle(cornerRadius = 6.0)
                        .stroke(tint.opacity(0.82), lineWidth = 2.0)
                )
        )
    }

    /**
     * The visible label is only a coin icon and the amount, so the spelled-out phrase is supplied
     * separately as the accessibility label.
     */
    private fun sellButton(refund: Int, action: () -> Unit): View {
        val view = Button(action = action, label = { ->
            ComposeBuilder { composectx: ComposeContext ->
                HStack(spacing = 5.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        OriginalBlitzStandardOdysseyCoinIcon()
                            .frame(width = 20.0, height = 14.0)
                            .Compose(composectx)
                        // formatted() renders the refund with locale number formatting, and
                        // minimumScaleFactor lets wide amounts shrink to fit the fixed 76-point
                        // width.
                        Text(refund.formatted())
                            .font(Font.agencyBold(18.0))
                            .lineLimit(1)
                            .minimumScaleFactor(0.7)
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                }
                .foregroundStyle(Color.black)
                .frame(width = 76.0, height = 38.0)
                .Compose(composectx)
                ComposeResult.ok
            }
        })
        .originalBlitzOrangeButtonCompat()
        // The amount is added as an interpolation rather than joined into a plain string, so the
        // whole phrase is looked up as a single localized key.
        val label = LocalizedStringKey.StringInterpolation(0, 0)
        label.appendLiteral("Sell for ")
        label.appendInterpolation(refund.formatted())
        label.appendLiteral(" Odyssey Coins")
        return view.accessibilityLabel(LocalizedStringKey(label))
    }

    /**
     * The label sits on the left and may shrink to 58% to stay on one line, while the Spacer
     * pushes the unconstrained value to the right edge.
     */
    private fun statRow(label: String, value: String): View {
        return HStack { ->
            ComposeBuilder { composectx: ComposeContext ->
                Text(label)
                    .font(Font.agencyBold(19.0))
                    .foregroundColor(Color.white.opacity(0.66))
                    .lineLimit(1)
                    .minimumScaleFactor(0.58)
                    .Compose(composectx)
                Spacer().Compose(composectx)
                Text(value)
                    .font(Font.agencyBold(22.0))
                    .foregroundStyle(Color.white)
                    .Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    // Reads the environment's dismiss action before the body is evaluated.
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // The dismiss action must be stored before super evaluates the body, because anything that
        // reads dismiss during that pass needs it already set.
        dismiss = EnvironmentValues.shared.dismiss
        return super<View>.Evaluate(context, options)
    }
}
