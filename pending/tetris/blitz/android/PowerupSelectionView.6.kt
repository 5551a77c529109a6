package tetris.blitz.android

import skip.foundation.DispatchQueue
import skip.lib.Double
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.arrayOf
import skip.lib.infinity
import skip.lib.uppercased
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.LinearGradient
import skip.ui.LocalizedStringKey
import skip.ui.Text
import skip.ui.UnitPoint
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

class PowerupSelectionView: View, MutableStruct {
    private var tournamentRunConfiguration: TournamentGameplayRunConfiguration? = null

    /**
     * Tournament runs never persist their picks, so the player's saved selection survives a
     * tournament run unchanged.
     */
    private fun saveSelectedPowerups() {
        if (tournamentRunConfiguration != null) {
            return
        }
        settings.selectedPowerups = Set(selectedPowerups)
        settings.save()
    }

    internal fun scheduleInitialFinisherChooserAfterListPlacement() {
        if (tournamentRunConfiguration?.modifiers?.finisherAllowed == false) {
            return
        }
        if (!didPresentInitialFinisherChooser) {
            // Deferred to the next main-queue turn, so the chooser opens only after the list has
            // been placed; the flag is checked again when the block runs.
            DispatchQueue.main.async {
                presentInitialFinisherChooser(view = this)
            }
        }
    }

    private fun presentInitialFinisherChooser(view: PowerupSelectionView) {
        // State may change before the deferred block runs, so both the flag and showingGame are
        // re-read on the view passed in. The flag is set first, so the chooser opens at most once,
        // even if this is scheduled several times.
        if (!view.didPresentInitialFinisherChooser && !view.showingGame) {
            view.didPresentInitialFinisherChooser = true
            view.showingFinisherChooser = true
        }
    }

    internal fun selectFinisher(finisher: FinisherType?) {
        if (tournamentRunConfiguration?.modifiers?.finisherAllowed == false) {
            return
        }
        // A null finisher means unequip. It needs no unlock, stock or gold checks, and it still
        // closes the chooser.
        if (finisher == null) {
            selectedFinisher = null
            MenuSoundManager.shared.playUnequipPowerup()
            saveSelectedFinisher()
            showingFinisherChooser = false
            return
        }
        // Checks run cheapest-first: selectable, then unlocked, then owned. Gold is spent only
        // when none is owned.
        if (!FinisherType.selectableCases.contains(finisher)) {
            return
        }
        if (!consumableManager.isUnlocked(finisher)) {
            return
        }
        // An owned finisher is equipped without buying another.
        if (consumableManager.hasAny(finisher)) {
            selectedFinisher = finisher
            playFinisherSelectSound()
            saveSelectedFinisher()
            showingFinisherChooser = false
            return
        }
        if (consumableManager.purchase(finisher, goldStore = goldStore)) {
            selectedFinisher = finisher
            playFinisherSelectSound()
            saveSelectedFinisher()
            showingFinisherChooser = false
        } else {
            lastAttemptedPowerup = null
            lastAttemptedFinisher = finisher
            showingInsufficientFunds = true
        }
    }

    private fun selectedSlot(index: Int, size: Double): View {
        return ZStack { selectedSlotBuilder(index, this, size) }.frame(width = size, height = size).onTapGesture { point ->
            if (index < selectedPowerups.count) {
                val powerup = selectedPowerups[index]
                // Power-ups a tournament requires cannot be removed by tapping their slot.
                if (!tournamentRequiredPowerups.contains(powerup)) {
                    withOriginalBlitzInstantStateChange {
                        selectedPowerups.remove(index)
                    }
                    // Saves after every removal; in a tournament run this returns without writing.
                    saveSelectedPowerups()
                }
            }
        }
    }

    private fun selectedSlotBuilder(index: Int, view: PowerupSelectionView, size: Double): View {
        return ComposeBuilder rt@{ context: ComposeContext ->
            val insetImage = originalBlitzMenuImage("OriginalSelectedPowerupInset")
            val insetView = insetImage.resizable().scaledToFit()
            insetView.Compose(context)
            if (index < view.selectedPowerups.count) {
                val powerup = view.selectedPowerups[index]
                val iconView = PowerupIconView(
                    powerup = powerup,
                    level = view.displayedPowerupLevel(powerup),
                    usesOriginalRetroArt = view.usesTournamentRetroAssets
                )
                // The icon keeps a 76:101 ratio to the slot. For example, an 86 slot gets an icon
                // of about 64.7, and a 52 slot one of about 39.1.
                val iconSize = 76.0 * size / 101.0
                iconView.frame(width = iconSize, height = iconSize).shadow(color = Color.black.opacity(0.9), radius = 2.0)
                    .Compose(context)
            }
            return@rt ComposeResult.ok
        }
    }

    private fun selectedSlots(compact: Boolean): View {
        // Compact layout uses smaller slots and tighter padding so every slot still fits in one
        // row.
        val size = Double(if (compact) 52.0 else 86.0)
        return HStack(spacing = 0.0) {
            selectedSlotsBuilder(view = this, size = size)
        }.padding(Edge.Set.horizontal, Double(if (compact) 8.0 else 54.0))
            .padding(Edge.Set.vertical, Double(if (compact) 4.0 else 10.0))
            .background(
                LinearGradient(
                    arrayOf(Color.blue.opacity(0.45), Color.purple.opacity(0.72)),
                    UnitPoint.leading,
                    UnitPoint.trailing
                )
            ).overlay(Alignment.top) {
                selectedSlotsDividerBuilder()
            }.overlay(Alignment.bottom) {
                selectedSlotsDividerBuilder()
            }
    }

    private fun selectedSlotsBuilder(view: PowerupSelectionView, size: Double): View {
        return ComposeBuilder rt@{ context: ComposeContext ->
            ForEach(0 until view.tournamentSelectionLimit, id = { it }) { index ->
                view.selectedSlotsSlotBuilder(
                    view = view,
                    size = size,
                    index = index,
                )
            }.Compose(context)
            return@rt ComposeResult.ok
        }
    }

    private fun selectedSlotsSlotBuilder(view: PowerupSelectionView, size: Double, index: Int): View {
        return ComposeBuilder rt@{ context: ComposeContext ->
            view.selectedSlot(
                index,
                size,
            ).frame(maxWidth = Double.infinity).Compose(context)
            return@rt ComposeResult.ok
        }
    }

    private fun selectedSlotsDividerBuilder(): View {
        return ComposeBuilder rt@{ context: ComposeContext ->
            OriginalBlitzStandardDividerBar().frame(maxWidth = Double.infinity).Compose(context)
            return@rt ComposeResult.ok
        }
    }

    private fun selectionTitleChrome(compactLandscape: Boolean): View {
        return ComposeBuilder rt@{ context: ComposeContext ->
            if (compactLandscape) {
                OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome(
                    OriginalBlitzResponsiveLayout.compactLandscapeHeaderHeight,
                    titleMinWidth = 150.0,
                    titleMaxWidth = 220.0
                ) {
                    titleChromeVStackBuilder(view = this)
                }.Compose(context)
            } else {
                val battleContext = this.battleContext
                // A battle opponent line takes precedence over the mode name. The standard mode
                // shows the plain title with no extension.
                if (battleContext != null) {
                    OriginalBlitzUINavigationExtendedTitleChrome(
                        "CHOOSE YOUR POWER-UPS",
                        OriginalBlitzUINavigationHeaderVariant.large,
                        extensionHeight = 28.0
                    ) {
                        battleTitleBuilder(context = battleContext)
                    }.Compose(context)
                } else if (modeConfiguration.id != GameplayModeConfiguration.standard.id) {
                    OriginalBlitzUINavigationExtendedTitleChrome(
                        "CHOOSE YOUR POWER-UPS",
                        OriginalBlitzUINavigationHeaderVariant.large,
                        extensionHeight = 28.0
                    ) {
                        ComposeBuilder mode@{ context_1: ComposeContext ->
                            Text(modeConfiguration.displayName.uppercased()).font(Font.agencyBold(18.0))
                                .foregroundStyle(Color.white.opacity(0.82)).lineLimit(1).minimumScaleFactor(0.62)
                                .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
                                .padding(Edge.Set.horizontal, 14.0).Compose(context_1)
                            return@mode ComposeResult.ok
                        }
                    }.Compose(context)
                } else {
                    OriginalBlitzUINavigationTitleChrome("CHOOSE YOUR POWER-UPS", OriginalBlitzUINavigationHeaderVariant.large)
                        .Compose(context)
                }
            }
            return@rt ComposeResult.ok
        }
    }

    private fun battleTitleBuilder(context: GameCenterBattleLaunchContext): View {
        return ComposeBuilder rt@{ context_1: ComposeContext ->
            Text(battleTitleKey(context)).font(Font.agencyBold(18.0)).foregroundStyle(Color.white.opacity(0.82))
                .lineLimit(1).minimumScaleFactor(0.62)
                .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
                .padding(Edge.Set.horizontal, 14.0).Compose(context_1)
            return@rt ComposeResult.ok
        }
    }

    private fun titleChromeVStackBuilder(view: PowerupSelectionView): View {
        return ComposeBuilder rt@{ context: ComposeContext ->
            VStack(spacing = 0.0) {
                view.titleBuilder(view = view)
            }.Compose(context)
            return@rt ComposeResult.ok
        }
    }

    // Title line plus an optional subtitle for a battle opponent or a non-standard mode.
    private fun titleBuilder(view: PowerupSelectionView): View {
        return ComposeBuilder rt@{ context: ComposeContext ->
            Text(LocalizedStringKey("CHOOSE YOUR POWER-UPS")).font(Font.agencyBold(22.0)).foregroundStyle(Color.white)
                .lineLimit(1).minimumScaleFactor(0.55).Compose(context)
            val battleContext = view.battleContext
            if (battleContext != null) {
                Text(view.battleTitleKey(battleContext)).font(Font.agencyBold(11.0))
                    .foregroundStyle(Color.white.opacity(0.76)).lineLimit(1).minimumScaleFactor(0.55).Compose(context)
            } else if (view.modeConfiguration.id != GameplayModeConfiguration.standard.id) {
                Text(view.modeConfiguration.displayName.uppercased()).font(Font.agencyBold(11.0))
                    .foregroundStyle(Color.white.opacity(0.76)).lineLimit(1).minimumScaleFactor(0.55).Compose(context)
            }
            return@rt ComposeResult.ok
        }
    }

    private fun battleTitleKey(context: GameCenterBattleLaunchContext): LocalizedStringKey {
        // The literal stays a localizable key and the uppercased opponent name is inserted as an
        // interpolated argument.
        val interpolation = LocalizedStringKey.StringInterpolation(0, 0)
        interpolation.appendLiteral("BATTLE: ")
        interpolation.appendInterpolation(context.opponentName.uppercased())
        return LocalizedStringKey(interpolation)
    }
}
