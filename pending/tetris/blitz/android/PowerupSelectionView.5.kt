package tetris.blitz.android

import androidx.compose.runtime.Composable
import skip.foundation.Date
import skip.foundation.formatted
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.arrayOf
import skip.lib.filter
import skip.lib.optionalflatMap
import skip.lib.setOf
import skip.lib.sref
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Image
import skip.ui.LocalizedStringKey
import skip.ui.RoundedRectangle
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.View

/**
 * Powerup picker that gives way to the game screen once showingGame is set. With no tournament run
 * it follows the mode's limit and the saved settings.
 */
class PowerupSelectionView: View, MutableStruct {
    internal var modeConfiguration: GameplayModeConfiguration
    private var screenContext: BlitzScreenContext
    internal var tournamentRunConfiguration: TournamentGameplayRunConfiguration? = null
    private var onlineVersionError: String?
    private var battleSubmissionErrorMessage: String?
    private var selectedPowerups: Array<PowerupType>
    private var selectedFinisher: FinisherType?

    private var upgradePowerup: PowerupType?
        get() = _upgradePowerup.wrappedValue
        set(newValue) {
            _upgradePowerup.wrappedValue = newValue
        }
    private var _upgradePowerup: State<PowerupType?> = State(null)

    private var tournamentReplayExpiresAt: Date?
        get() = _tournamentReplayExpiresAt.wrappedValue.sref({ it -> this.tournamentReplayExpiresAt = it })
        set(newValue) {
            _tournamentReplayExpiresAt.wrappedValue = newValue.sref()
        }
    private var _tournamentReplayExpiresAt: State<Date?> = State(null)

    private var showingInsufficientFunds: Boolean
        get() = _showingInsufficientFunds.wrappedValue
        set(newValue) {
            _showingInsufficientFunds.wrappedValue = newValue
        }
    private var _showingInsufficientFunds: State<Boolean>

    private val showingFinisherChooser: Boolean
        get() = _showingFinisherChooser.wrappedValue
    private var _showingFinisherChooser: State<Boolean>

    private val showingGame: Boolean
        get() = _showingGame.wrappedValue
    private var _showingGame: State<Boolean>

    private val showingLoading: Boolean
        get() = _showingLoading.wrappedValue
    private var _showingLoading: State<Boolean>

    private val showingGameplayUnavailable: Boolean
        get() = _showingGameplayUnavailable.wrappedValue
    private var _showingGameplayUnavailable: State<Boolean>

    private val tournamentUnavailableMessage: String?
        get() = _tournamentUnavailableMessage.wrappedValue
    private var _tournamentUnavailableMessage: State<String?>

    private val isPreparingTournamentAttempt: Boolean
        get() = _isPreparingTournamentAttempt.wrappedValue
    private var _isPreparingTournamentAttempt: State<Boolean>

    private val consumableManager: ConsumableManager
        get() = ConsumableManager.shared
    internal val settings: GameSettings
        get() = GameSettings.shared
    private val shopStore: ShopStore
        get() = ShopStore.shared

    /**
     * Outside a tournament every selectable type is permitted, so the permitted filter removes
     * nothing.
     */
    private val tournamentPermittedPowerups: Set<PowerupType>
        get() = tournamentRunConfiguration?.permittedPowerups ?: Set(PowerupType.selectableCases)

    /**
     * Outside a tournament nothing is required, which the selection code treats as having no
     * locked entries.
     */
    private val tournamentRequiredPowerups: Set<PowerupType>
        get() = tournamentRunConfiguration?.requiredPowerups ?: setOf()

    /**
     * A tournament limit, when given, overrides the mode's own limit.
     */
    private val tournamentSelectionLimit: Int
        get() = tournamentRunConfiguration?.powerupSelectionLimit ?: modeConfiguration.powerupSelectionLimit

    /**
     * A missing run or missing modifiers counts as false, not as retro.
     */
    private val usesTournamentRetroAssets: Boolean
        get() = tournamentRunConfiguration?.modifiers?.retroMode == true

    /**
     * True while any alert, sheet, help or upgrade overlay is up.
     */
    private val isPowerupModalPresented: Boolean
        get() = showingInsufficientFunds || showingGameplayUnavailable || onlineVersionError != null || battleSubmissionErrorMessage != null || showingFinisherChooser || helpPowerup != null || upgradePowerup != null

    companion object {

        @Composable private fun selectionTitle(context: GameCenterBattleLaunchContext): LocalizedStringKey = when (context) {
            GameCenterBattleLaunchContext.quickMatch -> LocalizedStringKey("SELECT A QUICK MATCH POWERUP?")
            GameCenterBattleLaunchContext.rematch -> LocalizedStringKey("SELECT A POWERUP FOR THE REMATCH?")
            GameCenterBattleLaunchContext.playAgain -> LocalizedStringKey("SELECT A POWERUP FOR THE NEXT MATCH?")
        }

        @Composable private fun resourcePill(value: String, valueColor: Color, caption: String?, accentColor: Color, compact: Boolean) {
            HStack(alignment = VerticalAlignment.center, spacing = if (compact) 6.0 else 8.0) {
                Image("brand/tetrisblitz_coin_burst_reward_icon").resizable().interpolation(Image.Interpolation.high).frame(width = if (compact) 30.0 else 36.0, height = if (compact) 30.0 else 36.0)
                VStack(spacing = if (compact) 0.0 else 1.0) {
                    Text(value).font(Font.agencyBold(size = if (compact) 14.0 else 16.0)).foregroundStyle(valueColor)
                    if (caption != null) {
                        Text(caption).font(Font.agencyBold(size = if (compact) 10.0 else 11.0)).foregroundStyle(accentColor.opacity(0.92))
                    }
                }
            }.padding(Edge.Set.horizontal, 8.0).frame(height = if (compact) 42.0 else 48.0).background(Color.clear).clipShape(RoundedRectangle(cornerRadius = 14.0)).padding(12.0)
        }
    }

    /**
     * The selection starts empty and is filled from settings by loadSelectedPowerups when the body
     * appears.
     */
    constructor(modeConfiguration: GameplayModeConfiguration, screenContext: BlitzScreenContext = BlitzScreenContext.mainMenu, battleSubmissionErrorMessage: String? = null, onlineVersionError: String? = null) {
        this.modeConfiguration = modeConfiguration
        this.screenContext = screenContext
        this.onlineVersionError = onlineVersionError
        this.battleSubmissionErrorMessage = battleSubmissionErrorMessage
        selectedPowerups = arrayOf()
        selectedFinisher = null
        this._showingInsufficientFunds = State(false)
        this._showingFinisherChooser = State(false)
        this._showingGame = State(false)
        this._showingLoading = State(false)
        this._showingGameplayUnavailable = State(false)
        this._tournamentUnavailableMessage = State(null)
        this._isPreparingTournamentAttempt = State(false)
    }

    @Composable
    internal override fun Body() {
        body
    }

    @ViewBuilder val body: View get() {
        return if (showingGame) {
            gameScreen
        } else {
            powerupSelectionContent
        }
    }

    private val powerupSelectionContent: View
        get() {
            return ComposeView {
                powerupSelectionContentResult
            }
        }

    @Composable private fun powerupSelectionContentResult(): ComposeResult {
        val contentIsCompact = isCompactHeight
        val footerMaxHeight = if (contentIsCompact) 58.0 else 68.0
        return OriginalBlitzNavigationChrome(title = "POWERUPS", useCompactStyling = contentIsCompact, footerMaxHeight = footerMaxHeight, footer = { -> powerupSelectionFooter() }) {
            powerupSelectionBody()
        }.sref()
    }

    private fun powerupSelectionBody(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            val contentIsCompact = isCompactHeight
            VStack(alignment = HorizontalAlignment.center, spacing = 14.0) {
                powerupList(compact = contentIsCompact)
            }.padding(Edge.Set.horizontal, 16.0).padding(Edge.Set.vertical, 10.0).onAppear {
                loadSelectedPowerups()
            }.frame(maxWidth = Double.infinity, maxHeight = Double.infinity)
            ComposeResult.ok
        }
    }

    @Composable private fun powerupList(compact: Boolean) {
        val coinsPurchasesEnabled = FeatureFlags.isTetrisBlitzCoinsPurchasesEnabled
        // When required types exist, they are listed first and the optional ones follow, each
        // group in selectableCases order.
        val requiredTournamentPowerups = if (tournamentRequiredPowerups.isEmpty) PowerupType.selectableCases else PowerupType.selectableCases.filter { type -> tournamentRequiredPowerups.contains(type) }
        val optionalTournamentPowerups = PowerupType.selectableCases.filter { type -> tournamentRequiredPowerups.isEmpty || !tournamentRequiredPowerups.contains(type) }
        // Filtering happens after ordering, so a required type that is not also permitted is not
        // shown.
        val orderedTournamentPowerups = (requiredTournamentPowerups + optionalTournamentPowerups).filter { type -> tournamentPermittedPowerups.contains(type) }
        // The required-mode callback clears the finisher and cuts the list to the mode's limit,
        // not the tournament limit. With a limit of 3 and 5 types, only the first 3 are kept. Both
        // values are then saved.
        BlitzLayout.PowerupTileGrid(orderedPowerups = orderedTournamentPowerups, selectedFinisher = selectedFinisher, selectedPowerups = Set(selectedPowerups), selectionLimit = tournamentSelectionLimit, requiredPowerups = tournamentRequiredPowerups, allowsFinisherSelection = tournamentRunConfiguration?.modifiers?.finisherAllowed != false, selectsAllPowerups = tournamentRunConfiguration?.modifiers?.allPowerupsAreFree == true, isLegacyMode = modeConfiguration.startsEmptyPowerUpSelection, coinsPurchasesEnabled = coinsPurchasesEnabled, compact = compact, canPersistPowerupSelection = canPersistPowerupSelection, retroModeEnabled = retroModeEnabled, isVisible = body.shouldRenderContent, onSelectFinisher = { finisherType ->
            shopStore.reloadFromConsumables(this)
            selectedFinisher = finisherType
        }, onTogglePowerup = { powerupType ->
            togglePowerup(powerupType)
        }, onSetPowerupsForRequiredMode = { powerupTypes ->
            MenuSoundManager.shared.playButtonSelect()
            selectedFinisher = null
            selectedPowerups = Array(powerupTypes.prefix(modeConfiguration.powerupSelectionLimit))
            saveSelectedPowerups()
            saveSelectedFinisher()
        }, onSelectReplayLocked = {
            MenuSoundManager.shared.playButtonSelect()
            showingInsufficientFunds = true
        }, onShowHelp = { powerupType ->
            MenuSoundManager.shared.playButtonSelect()
            helpPowerup = powerupType
        }, onShowUpgrade = { powerupType ->
            MenuSoundManager.shared.playButtonSelect()
            upgradePowerup = powerupType
        }, lockedPowerupIcon = { powerupType ->
            lockedPowerupIcon(powerupType)
        })
    }

    internal fun handleAppear() {
        loadSelectedPowerups()
    }

    private fun landscapeBottomPlayBar(height: Double, compact: Boolean): View {
        return OriginalBlitzNavigationFooter(height) { ->
            ComposeBuilder { composectx: ComposeContext ->
                HStack(spacing = 8.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        BoardCellUtils.orangeButton({ ->
                            MenuSoundManager.shared.playBackButton()
                            returnToPreviousMenu()
                        }) { ->
                            ComposeBuilder { composectx: ComposeContext ->
                                Text(LocalizedStringKey("BACK")).font(Font.agencyBold(size = 20.0)).foregroundStyle(Color.black).frame(width = if (compact) 102.0 else 112.0, height = if (compact) 44.0 else 48.0).Compose(composectx)
                                ComposeResult.ok
                            }
                        }.Compose(composectx)
                        Spacer(minLength = 12.0).Compose(composectx)
                        HStack(spacing = 8.0) { ->
                            ComposeBuilder { composectx: ComposeContext ->
                                OriginalBlitzStandardCoinIcon().frame(width = 30.0, height = 21.0).Compose(composectx)
                                // The total turns green only when the pending powerups can be
                                // afforded.
                                BoardCellUtils.singleLineText(0.5, 1, Text(pendingPowerupPurchaseTotal.formatted()).font(Font.agencyBold(size = 21.0)).foregroundStyle(if (canAffordPendingPowerups) Color.green else Color.red).blitzMonospacedDigitCompat()).Compose(composectx)
                                ComposeResult.ok
                            }
                        }.padding(Edge.Set.horizontal, 18.0).frame(height = 42.0).background(Color.purple.opacity(0.45)).Compose(composectx)
                        Spacer(minLength = 12.0).Compose(composectx)
                        // Disabled while the cost cannot be paid, a tournament attempt cannot
                        // start, or one is being prepared. The opacity below checks the same three
                        // conditions.
                        Button(action = this::startPowerupRun) { ->
                            ComposeBuilder { composectx: ComposeContext ->
                                skip.ui.n0.A(1, Text(if (isPreparingTournamentAttempt) "STARTING" else "PLAY").font(Font.agencyBold(size = if (compact) 21.0 else 24.0)).foregroundStyle(Color.black), 0.5).originalBlitzStandardButtonLabelInsetCompat().frame(width = if (compact) 154.0 else 190.0, height = if (compact) 44.0 else 48.0).Compose(composectx)
                                ComposeResult.ok
                            }
                        }.blitzGreenPlayButtonCompat().frame(width = if (compact) 154.0 else 190.0, height = if (compact) 44.0 else 48.0).disabled(!canAffordPendingPowerups || !canStartTournamentAttempt || isPreparingTournamentAttempt).opacity(if (canAffordPendingPowerups && canStartTournamentAttempt && !isPreparingTournamentAttempt) 1.0 else 0.48).Compose(composectx)
                        ComposeResult.ok
                    }
                }.padding(Edge.Set.horizontal, 16.0).Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    /**
     * Rebuilds the selection from settings. Only the non-tournament path writes back to settings.
     */
    private fun loadSelectedPowerups() {
        val tournamentRunConfiguration = this.tournamentRunConfiguration
        if (tournamentRunConfiguration != null) {
            // A saved finisher survives only if it is selectable, is not lastHurrah and at least
            // one is owned. Otherwise none is chosen.
            if (tournamentRunConfiguration.modifiers.finisherAllowed) {
                selectedFinisher = settings.selectedFinisher.optionalflatMap { type ->
                    if (FinisherType.selectableCases.contains(type) && type != FinisherType.lastHurrah && consumableManager.hasAny(type)) type else null
                }
            } else {
                selectedFinisher = null
            }
            // Required powerups come first, then previously chosen permitted ones, up to the selection limit.
            var tournamentSelection: Array<PowerupType> = arrayOf()
            for (type in PowerupType.selectableCases.sref()) {
                if (tournamentRequiredPowerups.contains(type) && tournamentSelection.count < tournamentSelectionLimit) {
                    tournamentSelection.append(type)
                }
            }
            for (type in PowerupType.selectableCases.sref()) {
                // A saved type is added only if it is permitted, not already present and owned,
                // unless the run makes every powerup free. With limit 2, required {A} and saved,
                // owned {B, C}, the result is [A, B].
                if (tournamentSelection.count < tournamentSelectionLimit && tournamentPermittedPowerups.contains(type) && settings.selectedPowerups.contains(type) && !tournamentSelection.contains(type) && (tournamentRunConfiguration.modifiers.allPowerupsAreFree || consumableManager.hasAny(type))) {
                    tournamentSelection.append(type)
                }
            }
            // This returns before the saves, so a tournament selection never overwrites the
            // normal-mode choice stored in settings.
            selectedPowerups = tournamentSelection
            return
        }
        selectedFinisher = settings.selectedFinisher.optionalflatMap { type ->
            if (FinisherType.selectableCases.contains(type) && type != FinisherType.lastHurrah) type else null
        }
        // The result follows selectableCases order, not saved order. Unowned types are dropped
        // before the list is cut to the mode's limit.
        selectedPowerups = Array(PowerupType.selectableCases.filter { type ->
            settings.selectedPowerups.contains(type) && consumableManager.hasAny(type)
        }.prefix(modeConfiguration.powerupSelectionLimit))
        // This ownership check runs after filtering so that a finisher used up since the last save
        // is cleared.
        val currentFinisher = selectedFinisher
        if (currentFinisher != null && !consumableManager.hasAny(currentFinisher)) {
            selectedFinisher = null
        }
        // Writes are skipped when nothing changed. The powerup check compares sets, so a
        // difference only in order does not trigger a save.
        if (settings.selectedPowerups == Set(selectedPowerups) && settings.selectedFinisher == selectedFinisher) {
            return
        }
        saveSelectedPowerups()
        saveSelectedFinisher()
    }

    /**
     * A tap on a selected type removes it. Otherwise the tapped type is appended, unless the list
     * is already at the limit, in which case the list comes back unchanged. With [A, B] and limit
     * 2, tapping C gives [A, B] and tapping A gives [B]. A limit of 0 or less never adds anything.
     */
    internal fun nextSelectedPowerups(current: Array<PowerupType>, tapped: PowerupType, limit: Int): Array<PowerupType> {
        if (current.contains(tapped)) {
            return Array(current.filter { it != tapped })
        }
        if (current.count >= limit) {
            return current
        }
        return current + arrayOf(tapped)
    }

    /**
     * A discounted price is shown only when coin purchases are enabled and neither the required
     * selection nor the permitted loadout is locked.
     */
    internal fun shouldShowDiscountedLockedPowerupPrice(coinsPurchasesEnabled: Boolean, requiredTournamentSelectionIsLocked: Boolean, permittedTournamentLoadoutIsLocked: Boolean): Boolean = coinsPurchasesEnabled && !requiredTournamentSelectionIsLocked && !permittedTournamentLoadoutIsLocked
}
