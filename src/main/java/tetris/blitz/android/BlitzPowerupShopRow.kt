package tetris.blitz.android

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
 * One row of the power-up shop. All state comes in through the constructor, and every interaction
 * is reported through the three callbacks, so the row itself keeps no state.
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
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            Button(action = onSelect) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    HStack(spacing = 14.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Button(action = onHelp) { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    OriginalBlitzStandardHelpButtonIcon()
                                        .frame(width = 44.0, height = 44.0)
                                        .Compose(composectx)
                                    ComposeResult.ok
                                }
                            }
                            .blitzPlainButtonCompat()
                            .blitzAccessibilityLabelCompat("Power-up help")
                            .Compose(composectx)

                            // The backing tile is darker black when unlocked and a fainter gray
                            // when locked, matching the icon's dimmed state.
                            ZStack { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    RoundedRectangle(cornerRadius = 9.0)
                                        .fill((if (isUnlocked) Color.black else Color.gray).opacity(if (isUnlocked) 0.34 else 0.22))
                                        .Compose(composectx)
                                    PowerupIconView(
                                        powerup = powerup,
                                        level = level,
                                        usesRetroAsset = usesRetroAsset
                                    )
                                    .frame(width = 64.0, height = 64.0)
                                    .shadow(color = Color.black.opacity(0.9), radius = 2.0)
                                    .saturation(if (isUnlocked) 1.0 else 0.0)
                                    .opacity(if (!isUnlocked) 0.45 else 1.0)
                                    .Compose(composectx)
                                    ComposeResult.ok
                                }
                            }
                            .frame(width = 64.0, height = 64.0)
                            .overlay(alignment = Alignment.topTrailing) { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    OriginalBlitzStandardCheckmarkIcon()
                                        .frame(width = 26.0, height = 24.0)
                                        .offset(x = 8.0, y = -8.0)
                                        .opacity(if (isSelected) 1.0 else 0.0)
                                        .originalBlitzInstantStateChanges()
                                        .Compose(composectx)
                                    ComposeResult.ok
                                }
                            }
                            .Compose(composectx)

                            powerupInfoColumn.Compose(composectx)

                            Spacer(minLength = 8.0).Compose(composectx)

                            // This dimming stacks with the row's own 0.5 opacity, so a locked,
                            // unselected, out-of-stock pill ends at 0.62 × 0.5 = 0.31.
                            rowRightPill
                                .opacity(if (!isUnlocked && quantity <= 0) 0.62 else 1.0)
                                .Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                    .padding(Edge.Set.horizontal, 14.0)
                    .frame(height = 108.0)
                    .frame(maxWidth = Double.infinity)
                    .background(rowBackground)
                    .overlay(alignment = Alignment.bottom) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            OriginalBlitzStandardDividerBar()
                                .frame(maxWidth = Double.infinity)
                                .Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                    .opacity(if (!isUnlocked && !isSelected) 0.5 else 1.0)
                    .Compose(composectx)
                    ComposeResult.ok
                }
            }
            .blitzPlainButtonCompat()
            .tvFocusableCard(powerup.borderColor, 10.0)
            .Compose(composectx)
        }
    }

    private val rowBackground: View
        get() {
            return LinearGradient(
                colors = arrayOf(Color.blue.opacity(0.52), Color.black.opacity(0.52), Color.blue.opacity(0.38)),
                startPoint = UnitPoint.leading,
                endPoint = UnitPoint.trailing
            )
        }

    private val powerupInfoColumn: View
        get() {
            return VStack(alignment = HorizontalAlignment.leading, spacing = 7.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(powerup.displayName.uppercased())
                        .font(Font.agencyBold(29.0))
                        .foregroundStyle(if (isUnlocked) Color.white else Color.white.opacity(0.55))
                        .minimumScaleFactor(0.48)
                        .lineLimit(1)
                        .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
                        .Compose(composectx)
                    // The upgrade control exists only when canLevel is true. Otherwise the column
                    // holds just the name.
                    if (canLevel) {
                        powerupLevelControl.Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }
            .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
        }

    private val powerupLevelControl: View
        get() {
            return Button(action = onUpgrade) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ZStack { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.orange).Compose(composectx)
                            // The text is built as a localized key with the level interpolated, so
                            // "LV " plus the number can be looked up as one localizable string.
                            Text({
                                val str = LocalizedStringKey.StringInterpolation(0, 0)
                                str.appendLiteral("LV ")
                                str.appendInterpolation(level)
                                LocalizedStringKey(str)
                            }())
                                .font(Font.agencyBold(19.0))
                                .foregroundStyle(Color.black)
                                .blitzMonospacedDigitCompat()
                                .lineLimit(1)
                                .minimumScaleFactor(0.62)
                                .Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                    .frame(maxWidth = 98.0)
                    .frame(height = 42.0)
                    .Compose(composectx)
                    ComposeResult.ok
                }
            }
            .frame(maxWidth = 98.0)
            .frame(height = 42.0)
            .blitzPlainButtonCompat()
            .blitzAccessibilityLabelCompat("Upgrade ${powerup.displayName}, level ${level}")
            .accessibilityIdentifier("button.powerups.upgrade.${powerup.rawValue}")
        }

    private val rowRightPill: View
        get() {
            return HStack(spacing = 7.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    if (!isUnlocked && unlockLevel != null) {
                        Text({
                            val str = LocalizedStringKey.StringInterpolation(0, 0)
                            str.appendLiteral("LVL ")
                            // The enclosing condition already checked unlockLevel for null, so
                            // this branch only runs with a value present.
                            str.appendInterpolation(unlockLevel!!)
                            LocalizedStringKey(str)
                        }())
                            .font(Font.agencyBold(25.0))
                            .foregroundStyle(Color.gray)
                            .Compose(composectx)
                    } else if (quantity > 0) {
                        Text({
                            val str = LocalizedStringKey.StringInterpolation(0, 0)
                            str.appendLiteral("x")
                            str.appendInterpolation(quantity)
                            LocalizedStringKey(str)
                        }())
                            .font(Font.agencyBold(14.0))
                            .foregroundStyle(Color.white)
                            .Compose(composectx)
                    } else {
                        OriginalBlitzStandardCoinIcon()
                            .frame(width = 34.0, height = 24.0)
                            .Compose(composectx)
                        // The price is shown with locale formatting, for example 1500 as "1,500"
                        // in US English.
                        Text(price.formatted())
                            .font(Font.agencyBold(26.0))
                            .foregroundStyle(powerupPriceColor)
                            .Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }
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
            if (!isUnlocked) {
                return Color.gray
            }
            if (!isPendingPurchase) {
                return Color.yellow
            }
            return if (canAffordPendingPurchases) Color.green else Color.red
        }
}
