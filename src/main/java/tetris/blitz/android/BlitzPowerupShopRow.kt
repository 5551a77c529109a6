/*
 * Renders one row of a power-up shop with Skip UI. The row holds a help button, a power-up icon
 * with a selection checkmark, a name column with an optional level-upgrade button, and a
 * right-hand pill showing an unlock level, an owned count or a price. All state comes in as
 * immutable constructor values plus three callbacks, and every dim, gray or color choice is
 * recomputed from them on each render. Companion builders take the row and return a
 * ComposeBuilder. The private computed properties and the builders feed one another through
 * closures that call BlitzPowerupShopRowThunkDispatcher with the row and an integer id.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.formatted
import skip.lib.arrayOf
import skip.lib.infinity
import skip.lib.uppercased
import skip.ui.Alignment
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.LinearGradient
import skip.ui.LocalizedStringKey
import skip.ui.RoundedRectangle
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.UnitPoint
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * One shop row. unlockLevel defaults to null, and the pill shows it only while the row is locked.
 * quantity decides whether the pill shows an owned count (above zero) or a coin price (zero or
 * less).
 */
class BlitzPowerupShopRow (
    internal val powerup: PowerupType,
    internal val quantity: Int,
    internal val price: Int,
    internal val isUnlocked: Boolean,
    internal val unlockLevel: Int? = null,
    internal val isSelected: Boolean,
    internal val isPendingPurchase: Boolean,
    internal val canAffordPendingPurchases: Boolean,
    internal val level: Int,
    internal val canLevel: Boolean,
    internal val usesRetroAsset: Boolean,
    internal val onHelp: () -> Unit,
    internal val onSelect: () -> Unit,
    internal val onUpgrade: () -> Unit
): View {
    /**
     * The whole row is one Button firing onSelect. The help button and the upgrade button sit
     * inside it as nested buttons with their own actions.
     */
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            Button(action = onSelect) { -> BlitzPowerupShopRowThunkDispatcher(this, 1).invoke() as View }
            .blitzPlainButtonCompat()
            .tvFocusableCard(powerup.borderColor, 10.0)
            .Compose(composectx)
        }
    }

    companion object {
        /** The row's button label: the whole row, dimmed while locked and not selected. */
        @JvmStatic
        fun buildRowBody(row: BlitzPowerupShopRow): View {
            // Height is fixed at 108 before maxWidth stretches the row to full width. Opacity
            // example: a locked, unselected row draws at 0.5, while a locked but selected row
            // stays at 1.0.
            return ComposeBuilder { composectx: ComposeContext ->
                HStack(spacing = 14.0) { -> BlitzPowerupShopRowThunkDispatcher(row, 6).invoke() as View }
                .padding(Edge.Set.horizontal, 14.0)
                .frame(height = 108.0)
                .frame(maxWidth = Double.infinity)
                .background(row.rowBackground)
                .overlay(alignment = Alignment.bottom) { -> B4() }
                .opacity(if (!row.isUnlocked && !row.isSelected) 0.5 else 1.0)
                .Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun buildRowContent(row: BlitzPowerupShopRow): View {
            // Children lay out left to right in the parent HStack: help button, icon stack, info
            // column, a spacer of at least 8, then the pill.
            return ComposeBuilder { composectx: ComposeContext ->
                Button(action = row.onHelp) { -> T4() }
                .blitzPlainButtonCompat()
                .blitzAccessibilityLabelCompat("Power-up help")
                .Compose(composectx)

                // The icon stack is pinned to 64 by 64, and the checkmark overlay is anchored to
                // its top-trailing corner.
                ZStack { -> BlitzPowerupShopRowThunkDispatcher(row, 2).invoke() as View }
                .frame(width = 64.0, height = 64.0)
                .overlay(alignment = Alignment.topTrailing) { -> BlitzPowerupShopRowThunkDispatcher(row, 3).invoke() as View }
                .Compose(composectx)

                row.powerupInfoColumn.Compose(composectx)

                Spacer(minLength = 8.0).Compose(composectx)

                // The pill fades to 0.62 only when the row is locked and nothing is owned. A
                // locked row with quantity 2 keeps full opacity.
                row.rowRightPill
                    .opacity(if (!row.isUnlocked && row.quantity <= 0) 0.62 else 1.0)
                    .Compose(composectx)
                ComposeResult.ok
            }
        }

        /** The help button's label. */
        @JvmStatic
        fun T4(): View = ComposeBuilder { composectx: ComposeContext -> composeFirstContent(composectx, Composer(), 0) }

        /**
         * Draws the help icon at 44 by 44. T4 calls this with a new Composer and 0.
         */
        @JvmStatic
        fun composeFirstContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OriginalBlitzStandardHelpButtonIcon()
                .frame(width = 44.0, height = 44.0)
                .Compose(composectx)
            return ComposeResult.ok
        }

        /** The divider under the row. */
        @JvmStatic
        fun B4(): View = ComposeBuilder { composectx: ComposeContext -> composeSecondContent(composectx, Composer(), 0) }

        /**
         * Stretches the divider bar across the full row width along the bottom edge.
         */
        @JvmStatic
        fun composeSecondContent(composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OriginalBlitzStandardDividerBar()
                .frame(maxWidth = Double.infinity)
                .Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun buildPowerupIcon(row: BlitzPowerupShopRow): View {
            // The rounded backing is drawn first, so the icon sits on top of it. Unlocked rows use
            // black at 0.34, locked rows use gray at 0.22.
            return ComposeBuilder { composectx: ComposeContext ->
                RoundedRectangle(cornerRadius = 9.0)
                    .fill((if (row.isUnlocked) Color.black else Color.gray).opacity(if (row.isUnlocked) 0.34 else 0.22))
                    .Compose(composectx)
                PowerupIconView(
                    powerup = row.powerup,
                    level = row.level,
                    usesRetroAsset = row.usesRetroAsset
                )
                .frame(width = 64.0, height = 64.0)
                .shadow(color = Color.black.opacity(0.9), radius = 2.0)
                .saturation(if (row.isUnlocked) 1.0 else 0.0)
                .opacity(if (!row.isUnlocked) 0.45 else 1.0)
                .Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun buildCheckmarkOverlay(row: BlitzPowerupShopRow): View {
            // The checkmark is composed on every row and only its opacity toggles between 0 and 1,
            // so selecting a row does not change layout. The offset pushes it 8 points right and 8
            // up past the icon corner.
            return ComposeBuilder { composectx: ComposeContext ->
                OriginalBlitzStandardCheckmarkIcon()
                    .frame(width = 26.0, height = 24.0)
                    .offset(x = 8.0, y = -8.0)
                    .opacity(if (row.isSelected) 1.0 else 0.0)
                    .originalBlitzInstantStateChanges()
                    .Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun buildPowerupInfoColumn(row: BlitzPowerupShopRow): View {
            // The uppercased name stays on one line and may shrink to 48 percent of 29, about 13.9
            // points, before truncating. Locked rows use white at 0.55.
            return ComposeBuilder { composectx: ComposeContext ->
                Text(row.powerup.displayName.uppercased())
                    .font(Font.agencyBold(29.0))
                    .foregroundStyle(if (row.isUnlocked) Color.white else Color.white.opacity(0.55))
                    .minimumScaleFactor(0.48)
                    .lineLimit(1)
                    .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
                    .Compose(composectx)
                // The level-upgrade control appears only when canLevel is true. Otherwise the name
                // is the only child of the info column.
                if (row.canLevel) {
                    row.powerupLevelControl.Compose(composectx)
                }
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun buildUpgradeButtonLabel(row: BlitzPowerupShopRow): View {
            // Matches the 98-wide, 42-high frame that powerupLevelControl applies to its button.
            return ComposeBuilder { composectx: ComposeContext ->
                ZStack { -> BlitzPowerupShopRowThunkDispatcher(row, 5).invoke() as View }
                .frame(maxWidth = 98.0)
                .frame(height = 42.0)
                .Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun buildLevelControl(row: BlitzPowerupShopRow): View {
            return ComposeBuilder { composectx: ComposeContext ->
                OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.orange).Compose(composectx)
                // Black 19-point digits with a monospaced-digit modifier, which may shrink to 62
                // percent, about 11.8 points.
                Text(BlitzPowerupShopRowThunkDispatcher(row, 4).invoke() as LocalizedStringKey)
                    .font(Font.agencyBold(19.0))
                    .foregroundStyle(Color.black)
                    .blitzMonospacedDigitCompat()
                    .lineLimit(1)
                    .minimumScaleFactor(0.62)
                    .Compose(composectx)
                ComposeResult.ok
            }
        }

        @JvmStatic
        fun levelLabelKey(row: BlitzPowerupShopRow): LocalizedStringKey {
            // Builds a localized key from a literal plus the level, so level 3 gives "LV 3".
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendLiteral("LV ")
            str.appendInterpolation(row.level)
            return LocalizedStringKey(str)
        }

        @JvmStatic
        fun unlockLevelLabelKey(row: BlitzPowerupShopRow): LocalizedStringKey {
            // Uses the prefix "LVL " rather than the "LV " of the upgrade label, so unlockLevel 12
            // gives "LVL 12".
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendLiteral("LVL ")
            // The caller already checked unlockLevel for null, so this only runs with a value
            // present.
            str.appendInterpolation(row.unlockLevel!!)
            return LocalizedStringKey(str)
        }

        @JvmStatic
        fun quantityLabelKey(row: BlitzPowerupShopRow): LocalizedStringKey {
            // Owned count with an "x" prefix, so quantity 5 gives "x5".
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendLiteral("x")
            str.appendInterpolation(row.quantity)
            return LocalizedStringKey(str)
        }

        @JvmStatic
        fun buildRightPill(row: BlitzPowerupShopRow): View {
            return ComposeBuilder { composectx: ComposeContext ->
                if (!row.isUnlocked && row.unlockLevel != null) {
                    Text(BlitzPowerupShopRowThunkDispatcher(row, 7).invoke() as LocalizedStringKey)
                        .font(Font.agencyBold(25.0))
                        .foregroundStyle(Color.gray)
                        .Compose(composectx)
                } else if (row.quantity > 0) {
                    Text(BlitzPowerupShopRowThunkDispatcher(row, 8).invoke() as LocalizedStringKey)
                        .font(Font.agencyBold(14.0))
                        .foregroundStyle(Color.white)
                        .Compose(composectx)
                } else {
                    OriginalBlitzStandardCoinIcon()
                        .frame(width = 34.0, height = 24.0)
                        .Compose(composectx)
                    // The price color follows the rules in powerupPriceColor.
                    Text(row.price.formatted())
                        .font(Font.agencyBold(26.0))
                        .foregroundStyle(row.powerupPriceColor)
                        .Compose(composectx)
                }
                ComposeResult.ok
            }
        }
    }

    private val rowBackground: View
        get() {
            // Horizontal blue-black-blue gradient, with the trailing blue lighter at 0.38.
            return LinearGradient(
                colors = arrayOf(Color.blue.opacity(0.52), Color.black.opacity(0.52), Color.blue.opacity(0.38)),
                startPoint = UnitPoint.leading,
                endPoint = UnitPoint.trailing
            )
        }

    private val powerupInfoColumn: View
        get() {
            // Leading-aligned with 7-point spacing, and it expands to fill the width left between
            // the icon and the pill.
            return VStack(alignment = HorizontalAlignment.leading, spacing = 7.0) { -> BlitzPowerupShopRowThunkDispatcher(this, 10).invoke() as View }
            .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
        }

    private val powerupLevelControl: View
        get() {
            // The accessibility label carries both the display name and the current level. The
            // identifier is built from powerup.rawValue, so each power-up's upgrade button is
            // distinct.
            return Button(action = onUpgrade) { -> BlitzPowerupShopRowThunkDispatcher(this, 0).invoke() as View }
            .frame(maxWidth = 98.0)
            .frame(height = 42.0)
            .blitzPlainButtonCompat()
            .blitzAccessibilityLabelCompat("Upgrade ${powerup.displayName}, level ${level}")
            .accessibilityIdentifier("button.powerups.upgrade.${powerup.rawValue}")
        }

    private val rowRightPill: View
        get() {
            return HStack(spacing = 7.0) { -> BlitzPowerupShopRowThunkDispatcher(this, 9).invoke() as View }
            .frame(width = if (isUnlocked && quantity > 0) 68.0 else 136.0, height = 46.0)
            .background(
                RoundedRectangle(cornerRadius = 9.0)
                    .fill(LinearGradient(
                        colors = arrayOf(Color.black.opacity(0.62), Color.purple.opacity(0.72)),
                        startPoint = UnitPoint.top,
                        endPoint = UnitPoint.bottom
                    ))
                    .overlay(
                        RoundedRectangle(cornerRadius = 9.0)
                            .stroke(Color.purple.opacity(0.9), lineWidth = 2.0)
                    )
            )
        }

    // Gray when locked, yellow normally, green or red when a pending purchase is affordable or not.
    private val powerupPriceColor: Color
        get() {
            // The locked check comes first, so a locked row is gray even when a purchase is
            // pending.
            if (!isUnlocked) {
                return Color.gray
            }
            if (!isPendingPurchase) {
                return Color.yellow
            }
            // Reached only for an unlocked row with a pending purchase.
            return if (canAffordPendingPurchases) Color.green else Color.red
        }
}
