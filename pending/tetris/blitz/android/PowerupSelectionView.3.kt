package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.formatted
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.arrayOf
import skip.lib.infinity
import skip.lib.sref
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.RoundedRectangle
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

class PowerupSelectionView: View, MutableStruct {

    private var tournamentRunConfiguration: TournamentGameplayRunConfiguration? = null

    // Names the last powerup or finisher the player tried to buy without enough gold.
    private fun insufficientGoldMessage(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            val powerup = lastAttemptedPowerup
            // A powerup attempt takes precedence over a finisher attempt. When neither is set, the
            // message is empty.
            if (powerup != null) {
                Text({
                    val str = LocalizedStringKey.StringInterpolation(0, 0)
                    str.appendLiteral("You need ")
                    str.appendInterpolation(consumableManager.price(powerup).formatted())
                    str.appendLiteral(" gold to buy ")
                    str.appendInterpolation(powerup.displayName)
                    str.appendLiteral(".")
                    LocalizedStringKey(str)
                }()).Compose(composectx)
            } else {
                lastAttemptedFinisher?.let { finisher ->
                    Text({
                        val str = LocalizedStringKey.StringInterpolation(0, 0)
                        str.appendLiteral("You need ")
                        str.appendInterpolation(consumableManager.price(finisher).formatted())
                        str.appendLiteral(" gold to buy ")
                        str.appendInterpolation(finisher.displayName)
                        str.appendLiteral(".")
                        LocalizedStringKey(str)
                    }()).Compose(composectx)
                }
            }
        }
    }

    /**
     * These are the selected powerups that have to be paid for: unlocked but with none owned.
     * Locked or already-owned selections add no cost.
     */
    private val selectedPowerupsNeedingPurchase: Array<PowerupType>
        get() = selectedPowerups.filter { it -> consumableManager.isUnlocked(it) && !consumableManager.hasAny(it) }

    private var selectedPowerups: Array<PowerupType>
        get() = _selectedPowerups.wrappedValue.sref({ this.selectedPowerups = it })
        set(newValue) {
            _selectedPowerups.wrappedValue = newValue.sref()
        }

    private val selectionRoot: View
        get() {
            return ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    if (showingGame) {
                        // The game replaces the selection content entirely. The error prompts
                        // below are layered over whichever one is showing.
                        gameDestination.frame(maxWidth = Double.infinity, maxHeight = Double.infinity).Compose(composectx)
                    } else {
                        powerupSelectionContent.Compose(composectx)
                    }
                    battleSubmissionErrorMessage?.let { message ->
                        BlitzAlertPrompt("BATTLE SAVE ERROR", message, arrayOf(BlitzAlertPromptAction(title = "RETRY", action = { ->
                            battleSubmissionErrorMessage = null
                            val pendingResult = pendingBattleSubmissionResult
                            if (pendingResult != null) {
                                // The pending result is cleared before resubmitting, so the slot
                                // is empty while the retry runs.
                                pendingBattleSubmissionResult = null
                                submitBattleResult(pendingResult)
                            }
                        })), { ->
                            battleSubmissionErrorMessage = null
                        }).zIndex(90.0).Compose(composectx)
                    }
                    // The version prompt has a zIndex of 95, above the battle save error at 90, so
                    // it stays on top when both are shown.
                    onlineVersionError?.let { error ->
                        BlockBlitzOnlineVersionPrompt(error, { ->
                            onlineVersionError = null
                        }).zIndex(95.0).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }
            // Abandons a pending online version check when the screen goes away.
            .onDisappear { ->
                if (onlineVersionRequestToken != null) {
                    // Only an in-flight check is cancelled. Resetting the preparing flag is what
                    // re-enables PLAY and restores its label.
                    onlineVersionRequestToken = null
                    isPreparingTournamentAttempt = false
                }
            }
        }

    private var tournamentReplayExpiresAt: Date?
        get() = _tournamentReplayExpiresAt.wrappedValue.sref({ this.tournamentReplayExpiresAt = it })
        set(newValue) {
            _tournamentReplayExpiresAt.wrappedValue = newValue.sref()
        }

    private fun beginGameTransition() {
        // Any tournament replay expiry is dropped as soon as a game start is attempted, even if
        // the transition then fails.
        this.tournamentReplayExpiresAt = null
        val transition = MenuTransitionCoordinator.shared
        transition.battleLoadingPresentation = this.battleLoadingPresentation
        // The loading presentation is handed over before perform so the transition can show it. If
        // perform returns false, it is cleared again so an unused presentation is not left on the
        // shared coordinator.
        if (!transition.perform(true, usesTournamentRetroAssets = usesTournamentRetroAssets, onMidpoint = {
            reserveTournamentConsumablesIfNeeded()
            reserveDailyChallengeConsumablesIfNeeded()
            this.showingLoading = true
            withOriginalBlitzMenuTransitionDisabled { ->
                this.showingGame = true
            }
            MenuMusicManager.shared.stopMenuMusic()
        }, onComplete = {
            this.showingLoading = false
        })) {
            transition.battleLoadingPresentation = null
        }
    }

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            selectionRoot.Compose(composectx)
        }
    }

    /**
     * A null costWidth leaves the cost box without a fixed width.
     */
    private fun bottomPlayControls(costWidth: Double?, playWidth: Double = 190.0): View {
        return HStack(spacing = 14.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                Button(action = { ->
                    MenuSoundManager.shared.playBackButton()
                    returnToPreviousMenu()
                }, label = { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        Text(LocalizedStringKey("<"))
                            .font(Font.agencyBold(30.0))
                            .foregroundStyle(Color.black)
                            .frame(width = 74.0, height = 74.0)
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                }).Compose(composectx)
                HStack(spacing = 8.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        OriginalBlitzStandardCoinIcon().frame(width = 34.0, height = 24.0).Compose(composectx)
                        // The total turns red when the pending purchases cannot be afforded; that
                        // same flag also blocks PLAY.
                        Text(pendingPowerupPurchaseTotal.formatted())
                            .font(Font.agencyBold(24.0))
                            .foregroundStyle(if (canAffordPendingPowerups) Color.green else Color.red)
                            .blitzMonospacedDigitCompat()
                            .minimumScaleFactor(0.5)
                            .lineLimit(1)
                            .Compose(composectx)
                        Spacer().Compose(composectx)
                        ComposeResult.ok
                    }
                }
                .padding(Edge.Set.horizontal, 12.0)
                .frame(width = costWidth, height = 58.0)
                .background(RoundedRectangle(9.0).fill(Color.purple.opacity(0.45)))
                .Compose(composectx)
                Button(action = ::beginGameTransition, label = { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        Text(if (isPreparingTournamentAttempt) "STARTING" else "PLAY")
                            .font(Font.agencyBold(34.0))
                            .foregroundStyle(Color.black)
                            .lineLimit(1)
                            .minimumScaleFactor(0.5)
                            .originalBlitzStandardButtonLabelInsetCompat()
                            .frame(width = playWidth, height = 62.0)
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                })
                    .blitzGreenPlayButtonCompat()
                    .frame(width = playWidth, height = 62.0)
                    .accessibilityIdentifier("button.powerups.play")
                    .disabled(!(canAffordPendingPowerups && canStartTournamentAttempt && !isPreparingTournamentAttempt))
                    .opacity(if (canAffordPendingPowerups && canStartTournamentAttempt && !isPreparingTournamentAttempt) 1.0 else 0.48)
                    .Compose(composectx)
                ComposeResult.ok
            }
        }
        .padding(Edge.Set.horizontal, 16.0)
    }

    // Tournament runs may override the stored powerup level.
    private fun displayedPowerupLevel(for_: PowerupType): Int {
        val tournamentRunConfiguration = this.tournamentRunConfiguration
        val level = powerupLevelStore.level(for_)
        return if (tournamentRunConfiguration != null) tournamentRunConfiguration.powerupLevel(level, for_) else level
    }
}
