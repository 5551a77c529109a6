/*
 * Renders a run's inventory sheet in three sections: the finisher queued for the coming rounds,
 * the owned perks with a sell button each, and the powerups with how many copies of each sit in
 * the weighted pool. Every read and write of the run goes through a Bindable, so a perk sale
 * changes the shared run state that the sheet was given. The caller is told about a successful
 * sale through onChanged. The closure fields and the struct-tracking members let MutableStruct
 * observe changes to the sheet.
 */
package tetris.blitz.android

import skip.lib.Identifiable
import skip.lib.MutableStruct
import skip.lib.filter
import skip.lib.infinity
import skip.lib.uppercased
import skip.ui.Bindable
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.DismissAction
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.VStack
import skip.ui.View
import skip.ui.linvokeComposable

internal class OdysseyInventorySheet: View, MutableStruct {

    /**
     * Pairs a powerup type with its copy count. Because id returns the type itself, ForEach tells
     * rows apart by type, so a list of entries should hold each type only once.
     */
    class PowerupInventoryEntry: Identifiable<PowerupType> {
        internal val powerup: PowerupType
        internal val count: Int

        constructor(powerup: PowerupType, count: Int) {
            this.powerup = powerup
            this.count = count
        }

        override val id: PowerupType
            get() = powerup
    }

    /**
     * Both the getter and the setter go through _run.wrappedValue, so the sheet never keeps a
     * separate run value of its own.
     */
    internal var run: OdysseyRunState
        get() = _run.wrappedValue
        set(newValue) {
            _run.wrappedValue = newValue
        }
    private var _run: Bindable<OdysseyRunState>

    /**
     * The setter wraps the write in willmutate and didmutate, so MutableStruct sees the closure
     * change as a mutation of the sheet.
     */
    internal var onClose: (() -> Unit)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Invoked only after run.sellPerk reports a successful sale, so the caller can refresh its own
     * state.
     */
    internal var onChanged: (() -> Unit)? = null
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * lateinit: reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dismiss: DismissAction

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    /**
     * The run is wrapped in a fresh Bindable. Both closures are assigned through their setters, so
     * each assignment also passes through willmutate and didmutate.
     */
    internal constructor(run: OdysseyRunState, onClose: (() -> Unit)?, onChanged: (() -> Unit)?) {
        this._run = Bindable(run)
        this.onClose = onClose
        this.onChanged = onChanged
    }

    // Shows the finisher queued for the next round, or the empty row when none is queued.
    private fun finisherSectionContent(): ComposeBuilder {
        return ComposeBuilder { composectx: ComposeContext ->
            linvokeComposable l@{
                // Reading the queued finisher once into a local lets the non-null check smart-cast
                // type for the whole branch.
                val type = run.nextRoundFinisher
                if (type != null) {
                    return@l HStack(spacing = 10.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            FinisherIconView(type)
                                .frame(width = 38.0, height = 38.0)
                                .Compose(composectx)
                            VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) {
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(type.displayName.uppercased())
                                        .font(Font.agencyBold(20.0))
                                        .foregroundStyle(Color.white)
                                        .Compose(composectx)
                                    // With nextRoundFinisherUsesRemaining at 3 this reads "NEXT 3
                                    // ROUNDS". Any value of 1 or less reads "NEXT ROUND ONLY".
                                    Text(if (run.nextRoundFinisherUsesRemaining > 1) "NEXT ${run.nextRoundFinisherUsesRemaining} ROUNDS" else "NEXT ROUND ONLY")
                                        .font(Font.briemBold(12.0))
                                        .foregroundStyle(Color.white.opacity(0.62))
                                        .Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            Spacer().Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                } else {
                    // The labelled return leaves the linvokeComposable lambda with the empty row's
                    // compose result.
                    return@l emptyRow.Compose(composectx)
                }
            }
            ComposeResult.ok
        }
    }

    // Lists the owned perks, each with a sell button.
    private fun perksSectionContent(): ComposeBuilder {
        return ComposeBuilder { composectx: ComposeContext ->
            if (sortedPerks.isEmpty) {
                emptyRow.Compose(composectx)
            } else {
                ForEach(sortedPerks) { type ->
                    ComposeBuilder { composectx: ComposeContext ->
                        HStack(spacing = 10.0) {
                            ComposeBuilder { composectx: ComposeContext ->
                                OdysseyPerkIconView(type, 24.0, 34.0, 24.0)
                                    .frame(width = 38.0, height = 38.0)
                                    .Compose(composectx)
                                Text(type.description)
                                    .font(Font.briemBold(12.0))
                                    .foregroundStyle(Color.white.opacity(0.72))
                                    .multilineTextAlignment(TextAlignment.center)
                                    .lineLimit(4)
                                    .minimumScaleFactor(0.72)
                                    .frame(maxWidth = Double.infinity)
                                    .Compose(composectx)
                                // The sell value is read when the row is composed. The Boolean
                                // from sellPerk decides whether onChanged fires, so a refused sale
                                // notifies no one.
                                sellButton(run.sellValue(type)) {
                                    if (run.sellPerk(type)) {
                                        onChanged?.invoke()
                                    }
                                }.Compose(composectx)
                                ComposeResult.ok
                            }
                        }.Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
            }
            ComposeResult.ok
        }
    }

    // Entry for one powerup type, counting its copies in the weighted pool.
    private fun powerupEntry(type: PowerupType): PowerupInventoryEntry {
        // The count is the number of pool slots equal to the type. For a pool of [A, B, A], A gets
        // 2, and a type that is not in the pool gets 0.
        return PowerupInventoryEntry(type, run.weightedPowerupPool.filter { it == type }.count)
    }

    // Orders powerup entries by display name.
    private fun sortsBeforeByName(entry: PowerupInventoryEntry, other: PowerupInventoryEntry): Boolean {
        // Strict string less-than, which compares case-sensitively by character code. Two equal
        // names return false in both directions, so neither one sorts before the other.
        return entry.powerup.displayName < other.powerup.displayName
    }

    // Lists the powerups in the pool, or the empty row when there are none.
    private fun powerupsSectionContent(): ComposeBuilder {
        return ComposeBuilder { composectx: ComposeContext ->
            if (powerupCounts.isEmpty) {
                emptyRow.Compose(composectx)
            } else {
                // Rows are keyed by the entry's id, which is its powerup type.
                ForEach(powerupCounts) { entry ->
                    ComposeBuilder { composectx: ComposeContext ->
                        HStack(spacing = 10.0) {
                            // Each row's layout inside the HStack is built by powerupRowContent
                            // from the entry.
                            powerupRowContent(entry)
                        }.Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
            }
            ComposeResult.ok
        }
    }
}
