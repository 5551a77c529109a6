/*
 * Builds a powerup selection screen for a gameplay mode. body shows either the game or the
 * selection content, and powerupSelectionContentResult wraps a padded tile list in a titled
 * navigation chrome with a footer. The tile list puts required tournament powerups ahead of
 * optional ones and keeps only permitted types. Tile actions write back into the shared selection
 * state: selectedPowerups, selectedFinisher and the sheet and alert flags. The selection starts
 * empty in the constructor and is filled when the body appears. Helper views draw a resource bar,
 * a scrolling title area and a START button, which either raises an insufficient-gold alert or
 * opens the finisher chooser.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import skip.lib.Array
import skip.lib.Double
import skip.lib.Set
import skip.lib.arrayOf
import skip.lib.filter
import skip.lib.infinity
import skip.lib.sref
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Image
import skip.ui.LinearGradient
import skip.ui.LocalizedStringKey
import skip.ui.RoundedRectangle
import skip.ui.ScrollView
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.UnitPoint
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.View
import skip.ui.ZStack

/** PowerupSelectionView's first-commit members that belong to another screen (a tile-grid selection with a screen context, feature flags and a navigation chrome); out of the build. */
internal class PowerupSelectionViewFragments {
    /**
     * Holds the screen context passed to the constructor, which is mainMenu when none is given.
     */
    private var screenContext: BlitzScreenContext

    /**
     * The selection starts empty and is filled from settings by loadSelectedPowerups when the body
     * appears.
     */
    constructor(modeConfiguration: GameplayModeConfiguration, screenContext: BlitzScreenContext = BlitzScreenContext.mainMenu, battleSubmissionErrorMessage: String? = null, onlineVersionError: String? = null) {
        // Both error messages are optional and default to null, so a plain menu launch carries no
        // error text.
        this.modeConfiguration = modeConfiguration
        this.screenContext = screenContext
        this.onlineVersionError = onlineVersionError
        this.battleSubmissionErrorMessage = battleSubmissionErrorMessage
        selectedPowerups = arrayOf()
        // With no finisher chosen yet, the tile grid receives null until the user picks one or
        // loadSelectedPowerups sets one.
        selectedFinisher = null
        // Every sheet and alert flag starts false and the tournament message starts null, so
        // nothing is presented over the screen before the first user action.
        this._showingInsufficientFunds = State(false)
        this._showingFinisherChooser = State(false)
        // While this stays false, body yields the selection content; body switches to gameScreen
        // only when showingGame turns true.
        this._showingGame = State(false)
        this._showingLoading = State(false)
        this._showingGameplayUnavailable = State(false)
        this._tournamentUnavailableMessage = State(null)
        // A tournament attempt is not being prepared at construction; this flag starts false
        // alongside the other presentation state.
        this._isPreparingTournamentAttempt = State(false)
    }

    @Composable
    internal override fun Body() {
        // Composes whatever body returns on this pass, so a change to showingGame swaps the whole
        // screen on the next recomposition.
        body.Compose()
    }

    /**
     * The two branches are whole screens; body never shows the game and the selection content
     * together.
     */
    @ViewBuilder val body: View get() {
        return if (showingGame) {
            gameScreen
        } else {
            powerupSelectionContent
        }
    }

    @Composable private fun powerupSelectionContentResult(): ComposeResult {
        // Reads the compact-height flag once, so the chrome styling and the footer height always
        // agree within one pass.
        val contentIsCompact = isCompactHeight
        // The footer is capped at 58 points in compact height and 68 otherwise, leaving more room
        // for the tiles on short screens.
        val footerMaxHeight = if (contentIsCompact) 58.0 else 68.0
        // The footer is passed as a closure and the body as the trailing lambda, so the chrome
        // decides where each is placed.
        return OriginalBlitzNavigationChrome(title = "POWERUPS", useCompactStyling = contentIsCompact, footerMaxHeight = footerMaxHeight, footer = { -> powerupSelectionFooter() }) {
            powerupSelectionBody()
        }.sref()
    }

    private fun powerupSelectionBody(): View {
        // Builds the padded column that the chrome shows between its title and footer.
        return ComposeBuilder { composectx: ComposeContext ->
            val contentIsCompact = isCompactHeight
            // The column holds only the powerup list; the 14-point spacing applies only if more
            // rows are added.
            VStack(alignment = HorizontalAlignment.center, spacing = 14.0) {
                powerupList(compact = contentIsCompact)
            }.padding(Edge.Set.horizontal, 16.0).padding(Edge.Set.vertical, 10.0).onAppear {
                // Runs on each appearance, so returning to this screen reloads the saved selection
                // over the in-memory one.
                loadSelectedPowerups()
            }.frame(maxWidth = Double.infinity, maxHeight = Double.infinity)
            ComposeResult.ok
        }
    }

    @Composable private fun powerupList(compact: Boolean) {
        // The coins-purchase flag is read on every composition and handed to the grid, so a flag
        // change shows up on the next redraw.
        val coinsPurchasesEnabled = FeatureFlags.isTetrisBlitzCoinsPurchasesEnabled
        // When required types exist, they are listed first and the optional ones follow, each
        // group in selectableCases order.
        val requiredTournamentPowerups = if (tournamentRequiredPowerups.isEmpty) PowerupType.selectableCases else PowerupType.selectableCases.filter { type -> tournamentRequiredPowerups.contains(type) }
        // Example: with selectable cases A, B, C and B required, this gives [A, C] and the
        // combined order is [B, A, C]. With nothing required, it is empty, so no type appears
        // twice.
        val optionalTournamentPowerups = PowerupType.selectableCases.filter { type -> !tournamentRequiredPowerups.isEmpty && !tournamentRequiredPowerups.contains(type) }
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

    /**
     * Both helpers here use only their parameters, so they read no screen state.
     */
    companion object {
        /**
         * The when has no else branch, so it must cover every launch context. A new context needs
         * its own title line here.
         */
        @Composable private fun selectionTitle(context: GameCenterBattleLaunchContext): LocalizedStringKey = when (context) {
            GameCenterBattleLaunchContext.quickMatch -> LocalizedStringKey("SELECT A QUICK MATCH POWERUP?")
            GameCenterBattleLaunchContext.rematch -> LocalizedStringKey("SELECT A POWERUP FOR THE REMATCH?")
            GameCenterBattleLaunchContext.playAgain -> LocalizedStringKey("SELECT A POWERUP FOR THE NEXT MATCH?")
        }

        /**
         * Compact mode shrinks every dimension. Spacing goes from 8 to 6, the icon from 36 to 30,
         * the value font from 16 to 14, the caption font from 11 to 10 and the row height from 48
         * to 42.
         */
        @Composable private fun resourcePill(value: String, valueColor: Color, caption: String?, accentColor: Color, compact: Boolean) {
            HStack(alignment = VerticalAlignment.center, spacing = if (compact) 6.0 else 8.0) {
                // The same coin icon is drawn whatever value the pill shows.
                Image("brand/tetrisblitz_coin_burst_reward_icon").resizable().interpolation(Image.Interpolation.high).frame(width = if (compact) 30.0 else 36.0, height = if (compact) 30.0 else 36.0)
                VStack(spacing = if (compact) 0.0 else 1.0) {
                    Text(value).font(Font.agencyBold(size = if (compact) 14.0 else 16.0)).foregroundStyle(valueColor)
                    // With a null caption the inner column holds only the value line, and the
                    // accent color is not drawn at all.
                    if (caption != null) {
                        // The accent color is used only here, at 92 percent opacity.
                        Text(caption).font(Font.agencyBold(size = if (compact) 10.0 else 11.0)).foregroundStyle(accentColor.opacity(0.92))
                    }
                }
            }.padding(Edge.Set.horizontal, 8.0).frame(height = if (compact) 42.0 else 48.0).background(Color.clear).clipShape(RoundedRectangle(cornerRadius = 14.0)).padding(12.0)
        }
    }

    /**
     * Shows the four powerup counts read from consumableManager on a blue-to-purple gradient with
     * a square purple border.
     */
    private val blitzResourceBar: View
        get() {
            // Each time the bar is built it reads the counts again, so the HUD reflects the
            // consumable manager at that moment.
            return HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    BlitzResourceHUD(singleClear = consumableManager.singleClearPowerupCount, doubleClear = consumableManager.doublePointsPowerupCount, bombs = consumableManager.bombPowerupCount, shields = consumableManager.shieldPowerupCount).Compose(composectx)
                    // The spacer takes the leftover width and pushes the HUD to the leading edge.
                    Spacer().Compose(composectx)
                    ComposeResult.ok
                }
            }
                .padding(Edge.Set.horizontal, 8.0)
                .padding(Edge.Set.vertical, 8.0)
                .background(LinearGradient(colors = arrayOf(Color.blue.opacity(0.42), Color.purple.opacity(0.7)), startPoint = UnitPoint.leading, endPoint = UnitPoint.trailing)
                    .overlay(RoundedRectangle(cornerRadius = 0.0).stroke(Color.purple.opacity(0.9), lineWidth = 2.0)))
        }

    /** The scroll body that powerupSelectionContent held in this piece. */
    private val powerupSelectionScrollContent: View
        get() {
            // Stacks a scrolling column with 20-point spacing that holds the optional resource
            // bar, the title and the finisher strip.
            return ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ScrollView { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            VStack(spacing = 20.0) { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    if (dailyChallengeRun != null) {
                                        // Resource counts appear only during a daily challenge
                                        // run.
                                        blitzResourceBar.Compose(composectx)
                                    }
                                    // The argument is true exactly when the resource bar above is
                                    // hidden.
                                    selectionTitleChrome(dailyChallengeRun == null).Compose(composectx)
                                    // The finisher strip appears only outside a tournament run. It
                                    // always uses compact styling and an 8-point top padding,
                                    // whatever the screen height.
                                    if (tournamentRunConfiguration == null) {
                                        finisherChangeStrip(topPadding = 8.0, compact = true).Compose(composectx)
                                    }
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

    /** The START button that bottomPlayBar held in this piece. */
    private val bottomPlayStartButton: View
        get() {
            // Wraps the START button so it can be composed inside the play bar.
            return ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzStartButton {
                        // Both branches drop any prepared configuration, so each press starts
                        // again from the passed-in tournament configuration. Too little gold shows
                        // the alert instead of the finisher chooser.
                        if (!canAffordPendingPowerups) {
                            preparedTournamentRunConfiguration = null
                            // Only the alert flag is raised on this path; the finisher chooser
                            // stays closed.
                            showingInsufficientGoldAlert = true
                        } else {
                            preparedTournamentRunConfiguration = null
                            // Clearing the alert flag here keeps a stale alert from showing
                            // together with the finisher chooser.
                            showingInsufficientGoldAlert = false
                            // The finisher chooser opens only after the gold check passes.
                            showingFinisherChooser = true
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
            }
        }
}
