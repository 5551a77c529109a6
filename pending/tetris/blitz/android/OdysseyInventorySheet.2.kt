package tetris.blitz.android

import androidx.compose.runtime.Composable
import skip.foundation.formatted
import skip.lib.Array
import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.arrayOf
import skip.lib.infinity
import skip.lib.uppercased
import skip.ui.Axis
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.DismissAction
import skip.ui.Edge
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.LocalizedStringKey
import skip.ui.ScrollView
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.View
import skip.ui.ZStack

/**
 * Full-screen sheet that shows the current Odyssey run's stats, owned power-ups and perks, and
 * lets the player sell power-ups. Every section reads run while the body is being built, so after
 * a sale the new counts appear only when the body is evaluated again, which the onChanged callback
 * lets the caller arrange.
 */
private class OdysseyInventorySheet: View, MutableStruct {

    /**
     * Optional caller-provided close handler; when it is null, the close button uses the dismiss
     * action instead.
     */
    private var onClose: (() -> Unit)? = null

    // Prefers the caller's close handler and falls back to the environment dismiss action.
    private fun close() {
        onClose?.invoke() ?: dismiss()
    }

    /**
     * Measures the available size first, then picks compact or regular metrics for the whole
     * layout from that one measurement.
     */
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            BlitzSizeReader { proxy ->
                ComposeBuilder { composectx: ComposeContext ->
                    val compact = OriginalBlitzResponsiveLayout.usesCompactLandscapeChrome(proxy.size)
                    // In compact landscape the spacing is 8, the header height is
                    // compactLandscapeHeaderHeight, the close icon is 40 points and the top
                    // padding is 0. Otherwise the values are 16, the header's default height
                    // (null), 46 and 20.
                    VStack(spacing = if (compact) 8.0 else 16.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            ZStack { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    OriginalBlitzUINavigationHeader(
                                        "INVENTORY",
                                        OriginalBlitzUINavigationHeaderVariant.small,
                                        if (compact) OriginalBlitzResponsiveLayout.compactLandscapeHeaderHeight else null
                                    ).Compose(composectx)
                                    // This row is laid over the header in the ZStack. The leading
                                    // Spacer pushes the close button to the trailing edge, inset
                                    // by 12 points.
                                    HStack { ->
                                        ComposeBuilder { composectx: ComposeContext ->
                                            Spacer().Compose(composectx)
                                            // The function reference to close means a tap runs
                                            // onClose if one was given, and dismiss otherwise.
                                            Button(action = ::close) { ->
                                                ComposeBuilder { composectx: ComposeContext ->
                                                    OriginalBlitzStandardCloseButtonIcon()
                                                        .frame(width = if (compact) 40.0 else 46.0, height = if (compact) 40.0 else 46.0)
                                                        .Compose(composectx)
                                                    ComposeResult.ok
                                                }
                                            }
                                            .accessibilityLabel(LocalizedStringKey("Close"))
                                            .Compose(composectx)
                                            ComposeResult.ok
                                        }
                                    }
                                    .padding(Edge.Set.horizontal, 12.0)
                                    .Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            // The content scrolls vertically without indicators, so long perk
                            // lists stay reachable below the fixed header. Sections always appear
                            // in this order: summary, power-ups, perks, finishers.
                            ScrollView(Axis.Set.vertical, showsIndicators = false) { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    VStack(spacing = 12.0) { ->
                                        ComposeBuilder { composectx: ComposeContext ->
                                            summarySection.Compose(composectx)
                                            powerupsSection.Compose(composectx)
                                            perksSection.Compose(composectx)
                                            finisherSection.Compose(composectx)
                                            ComposeResult.ok
                                        }
                                    }
                                    .padding(Edge.Set.bottom, 12.0)
                                    .Compose(composectx)
                                    ComposeResult.ok
                                }
                            }
                            .padding(Edge.Set.horizontal, 18.0)
                            .Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                    .padding(Edge.Set.top, if (compact) 0.0 else 20.0)
                    .Compose(composectx)
                    ComposeResult.ok
                }
            }
            .frame(maxWidth = Double.infinity, maxHeight = Double.infinity)
            .background(OriginalBlitzUINavigationBackground().ignoresSafeArea())
            .originalBlitzMenuScaled()
            .menuInteractionSounds()
            .Compose(composectx)
        }
    }

    /**
     * Run state read by every section each time the body is built. It is also mutated through
     * sellPowerup when a sell button is tapped.
     */
    internal var run: OdysseyRunState

    /**
     * Row model for one owned power-up type. Its id is the power-up itself, so ForEach keys rows
     * by type, and each type appears at most once because powerupsSection appends it once.
     */
    class PowerupInventoryEntry: Identifiable<PowerupType> {
        override val id: PowerupType
            get() = powerup

        internal val powerup: PowerupType
        internal val count: Int

        constructor(powerup: PowerupType, count: Int) {
            this.powerup = powerup
            this.count = count
        }
    }


    /**
     * Environment dismiss action that close() uses when no onClose handler was given. Reading it
     * before it is assigned throws, as with any lateinit property.
     */
    private lateinit var dismiss: DismissAction

    /**
     * Invoked only after sellPowerup reports a successful sale, never after a refused one.
     */
    private var onChanged: (() -> Unit)? = null

    /**
     * Renders the body straight into the given context and always reports ok.
     */
    @Composable
    override fun Compose(composectx: ComposeContext): ComposeResult {
        body().Compose(composectx)
        return ComposeResult.ok
    }

    /**
     * Both callbacks default to null. Without onChanged, a sale still mutates run but nobody is
     * notified; without onClose, the close button falls back to dismiss.
     */
    constructor(run: OdysseyRunState, onChanged: (() -> Unit)? = null, onClose: (() -> Unit)? = null) {
        this.run = run
        this.onChanged = onChanged
        this.onClose = onClose
    }

    /**
     * Scans PowerupType.entries in declaration order and keeps only types with a positive
     * inventory count. For example, counts of 0, 2 and 1 for three types yield two rows, labelled
     * POOL x2 and POOL x1.
     */
    private val powerupsSection: View
        get() {
            val entries: Array<PowerupInventoryEntry> = arrayOf()
            for (powerup in PowerupType.entries) {
                val count = run.inventoryCount(powerup)
                if (count > 0) {
                    entries.append(PowerupInventoryEntry(powerup, count))
                }
            }

            // With no owned power-ups it returns an empty builder, so the section takes no space
            // instead of showing an empty list.
            if (entries.isEmpty) {
                return ComposeBuilder { composectx: ComposeContext ->
                    ComposeResult.ok
                }
            }

            return ComposeBuilder { composectx: ComposeContext ->
                ForEach(entries) { entry ->
                    HStack(spacing = 12.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            PowerupIconView(entry.powerup, entry.powerup.borderColor, PowerupLevelStore.odyssey.level(entry.powerup))
                                .frame(width = 38.0, height = 38.0)
                                .Compose(composectx)
                            VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(entry.powerup.displayName.uppercased())
                                        .font(Font.agencyBold(20.0))
                                        .foregroundStyle(Color.white)
                                        .Compose(composectx)
                                    // Pool count label, built as an interpolated localized key
                                    Text({
                                        val str = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 0)
                                        str.appendLiteral("POOL x")
                                        str.appendInterpolation(entry.count)
                                        LocalizedStringKey(str)
                                    }())
                                        .font(Font.briemBold(12.0))
                                        .foregroundStyle(Color.white.opacity(0.62))
                                        .Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            Spacer().Compose(composectx)
                            // The price label is read from sellValue when the row is built. The
                            // closure sells through sellPowerup and calls onChanged only when that
                            // returns true, so a refused sale leaves the callback uncalled.
                            sellButton(run.sellValue(entry.powerup)) { ->
                                if (run.sellPowerup(entry.powerup)) {
                                    onChanged?.invoke()
                                }
                            }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                }.Compose(composectx)
                ComposeResult.ok
            }
        }

    /**
     * The list is recomputed on every access and ordered by comparing description strings
     * lexicographically, not by display name. Both perk sections call it, so each build sorts the
     * list twice.
     */
    private val sortedPerks: Array<OdysseyPerkType>
        get() = run.ownedPerks.sorted(by = { a, b -> a.description < b.description })

    /**
     * This section has no empty check; with no owned perks, ForEach simply gets no entries and
     * draws nothing.
     */
    private val perksSection: View
        get() {
            val entries = sortedPerks
            return ComposeBuilder { composectx: ComposeContext ->
                ForEach(entries, id = { it }) { perk ->
                    HStack(spacing = 10.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            PerkEncyclopediaIconView(perk = perk, side = 38.0).Compose(composectx)
                            VStack(alignment = HorizontalAlignment.leading, spacing = 3.0) { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(perk.displayName.uppercased())
                                        .font(Font.agencyBold(17.0))
                                        .foregroundStyle(Color.white)
                                        .Compose(composectx)
                                    Text(perk.description)
                                        .font(Font.briemBold(12.0))
                                        .foregroundStyle(Color.white.opacity(0.62))
                                        .Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            Spacer().Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                }.Compose(composectx)
                ComposeResult.ok
            }
        }

    private val finisherSection: View
        get() {
            // Keeps the description order from sortedPerks, filtered to perks whose isFinisher is
            // true.
            val entries = sortedPerks.filter { it.isFinisher }
            // Returning early here also hides the unsellable note below, so the note shows only
            // when at least one finisher is owned.
            if (entries.isEmpty) {
                return ComposeBuilder { composectx: ComposeContext ->
                    ComposeResult.ok
                }
            }
            return ComposeBuilder { composectx: ComposeContext ->
                ForEach(entries, id = { it }) { perk ->
                    HStack(spacing = 8.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            // PerkEncyclopediaIconView animates its own rotation.
                            PerkEncyclopediaIconView(perk = perk, side = 38.0).Compose(composectx)
                            Text(perk.displayName.uppercased())
                                .font(Font.briemBold(14.0))
                                .foregroundStyle(Color.white)
                                .Compose(composectx)
                            Spacer().Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                }.Compose(composectx)
                // The note follows all finisher rows, and those rows carry no sell button.
                Text(LocalizedStringKey("Finishers cannot be sold"))
                    .font(Font.briemBold(10.0))
                    .foregroundStyle(Color.white.opacity(0.62))
                    .Compose(composectx)
                ComposeResult.ok
            }
        }

    /**
     * Five fixed rows. Round is shown with toString, while coins and target go through
     * formatted().
     */
    private val summarySection: View
        get() {
            return ComposeBuilder { composectx: ComposeContext ->
                statRow(
                    "ROUND", run.round.toString()).Compose(composectx)
                statRow("ODYSSEY COINS", run.rCoins.formatted()).Compose(composectx)
                statRow(
                    "TARGET",
                run.currentTargetScore.formatted()).Compose(composectx)
                // Shows the weighted pool size over the current limit, e.g. 3 items under a limit
                // of 5 reads 3/5. The perks row uses countableOwnedPerkCount, which is a separate
                // value from the ownedPerks list shown below.
                statRow("POWER-UPS", "${run.weightedPowerupPool.count}/${run.currentPowerupLimit}").Compose(composectx)
                statRow("PERKS", "${run.countableOwnedPerkCount}/${run.currentPerkLimit}").Compose(composectx)
                ComposeResult.ok
            }
        }

    /**
     * The leading Spacer of at least 12 points pushes the pair toward the trailing edge. Label and
     * value align on their first text baseline despite their 12 and 18 point sizes.
     */
    private fun statRow(label: String, value: String): View {
        val row = HStack(alignment = VerticalAlignment.firstTextBaseline) { ->
            ComposeBuilder { composectx: ComposeContext ->
                Spacer(minLength = 12.0).Compose(composectx)
                Text(label.uppercased())
                    .font(Font.briemBold(12.0))
                    .foregroundStyle(Color.white)
                    .tracking(0.5)
                    .Compose(composectx)
                // Monospaced digits keep the value column from jittering when numbers change
                Text(value)
                    .font(Font.system(size = 18.0, weight = Font.Weight.bold, design = Font.Design.monospaced))
                    .foregroundStyle(Color.white)
                    .Compose(composectx)
                ComposeResult.ok
            }
        }
        return row
    }
}
