package tetris.blitz.android

import skip.foundation.Bundle
import skip.foundation.Date
import skip.foundation.DispatchQueue
import skip.foundation.UserDefaults
import skip.foundation.now
import skip.lib.Array
import skip.lib.Double
import skip.lib.Int
import skip.lib.Long
import skip.lib.MutableStruct
import skip.lib.Task
import skip.lib.arrayOf
import skip.lib.aserror
import skip.lib.filter
import skip.lib.invoke
import skip.lib.joined
import skip.lib.max
import skip.lib.min
import skip.lib.print
import skip.lib.rounded
import skip.lib.sref
import skip.ui.Bindable
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.State
import skip.ui.VStack
import skip.ui.View

internal class GameOverView: View, MutableStruct {
    private var currencyKind: PostGameCurrencyKind
    private var earnedCurrency: Int?
    private var equippedFinisher: FinisherType?
    private var finalMultiplier: Double
    private var finisherPoints: Long
    private var finisherUsed: Boolean
    private var includesXP: Boolean
    private var linesCleared: Int
    private var postGameGoldStore: GoldStore?
    private var powerupsUsed: Int
    private var sequenceID: String?
    private var startingCurrency: Int?
    private var usedFinisher: FinisherType?
    private var xpKind: PostGameXPKind

    private var sequenceTask: Task<Unit>?
        get() = _sequenceTask.wrappedValue
        set(newValue) {
            _sequenceTask.wrappedValue = newValue
        }
    private var _sequenceTask: State<Task<Unit>?> = State(null)
    private var initialCurrencySnapshot: Int?
        get() = _initialCurrencySnapshot.wrappedValue
        set(newValue) {
            _initialCurrencySnapshot.wrappedValue = newValue
        }
    private var _initialCurrencySnapshot: State<Int?> = State(null)
    private var initialXPSnapshot: Int?
        get() = _initialXPSnapshot.wrappedValue
        set(newValue) {
            _initialXPSnapshot.wrappedValue = newValue
        }
    private var _initialXPSnapshot: State<Int?> = State(null)
    private var activeSequenceKey: String?
        get() = _activeSequenceKey.wrappedValue
        set(newValue) {
            _activeSequenceKey.wrappedValue = newValue
        }
    private var _activeSequenceKey: State<String?> = State(null)
    private var levelUpAlert: LevelUpAlertState?
        get() = _levelUpAlert.wrappedValue
        set(newValue) {
            _levelUpAlert.wrappedValue = newValue
        }
    private var _levelUpAlert: State<LevelUpAlertState?> = State(null)

    private val score: Long
    private val extraGoldBonus: Int
    private val onReturnToMenu: () -> Unit

    private var levelStore: LevelStore
        get() = _levelStore.wrappedValue
        set(newValue) {
            _levelStore.wrappedValue = newValue
        }
    private var _levelStore: Bindable<LevelStore>
    private var odysseyLevelStore: OdysseyLevelStore
        get() = _odysseyLevelStore.wrappedValue
        set(newValue) {
            _odysseyLevelStore.wrappedValue = newValue
        }
    private var _odysseyLevelStore: Bindable<OdysseyLevelStore>
    private var settings: GameSettings
        get() = _settings.wrappedValue
        set(newValue) {
            _settings.wrappedValue = newValue
        }
    private var _settings: State<GameSettings>
    private var soundPlayers: Array<BlitzAudioPlayer>
        get() = _soundPlayers.wrappedValue.sref({ this.soundPlayers = it })
        set(newValue) {
            _soundPlayers.wrappedValue = newValue.sref()
        }
    private var _soundPlayers: State<Array<BlitzAudioPlayer>>
    private var sequenceStartedAt: Date
        get() = _sequenceStartedAt.wrappedValue.sref({ this.sequenceStartedAt = it })
        set(newValue) {
            _sequenceStartedAt.wrappedValue = newValue.sref()
        }
    private var _sequenceStartedAt: State<Date>
    private var sequenceFinished: Boolean
        get() = _sequenceFinished.wrappedValue
        set(newValue) {
            _sequenceFinished.wrappedValue = newValue
        }
    private var _sequenceFinished: State<Boolean>
    private var hasClaimedCurrency: Boolean
        get() = _hasClaimedCurrency.wrappedValue
        set(newValue) {
            _hasClaimedCurrency.wrappedValue = newValue
        }
    private var _hasClaimedCurrency: State<Boolean>
    private var hasClaimedXP: Boolean
        get() = _hasClaimedXP.wrappedValue
        set(newValue) {
            _hasClaimedXP.wrappedValue = newValue
        }
    private var _hasClaimedXP: State<Boolean>
    private var hasConsumedItems: Boolean
        get() = _hasConsumedItems.wrappedValue
        set(newValue) {
            _hasConsumedItems.wrappedValue = newValue
        }
    private var _hasConsumedItems: State<Boolean>
    private var showingLevelUnlocks: Boolean
        get() = _showingLevelUnlocks.wrappedValue
        set(newValue) {
            _showingLevelUnlocks.wrappedValue = newValue
        }
    private var _showingLevelUnlocks: State<Boolean>

    /**
     * Runs at most once: later calls return here, so rewards are claimed and the level-up alert is
     * raised a single time even if both skip and the timeline's own end reach this.
     */
    private fun finishPresentation() {
        if (sequenceFinished) {
            return
        }
        // Cancelled before claiming so the running timeline cannot advance the display or trigger
        // a second finish after the rewards are settled.
        sequenceTask?.cancel()
        claimCurrencyIfNeeded()
        val levelUpResult = claimXPIfNeeded()
        // Set only after both claims have run; returnToMenuAfterPostGame refuses to leave until
        // this is true.
        sequenceFinished = true
        // The alert appears only when the XP claim actually produced a level-up; a null result
        // means no XP was claimed.
        if ((levelUpResult != null) && levelUpResult.didLevelUp) {
            levelUpAlert = LevelUpAlertState(result = levelUpResult)
        }
    }

    private val currentXPValue: Int
        get() {
            return when (xpKind) {
                PostGameXPKind.standard -> levelStore.totalXP
                PostGameXPKind.odyssey -> odysseyLevelStore.totalXP
            }
        }

    private val displayFinisher: FinisherType?
        get() {
            if (!finisherUsed) {
                return null
            }
            // An explicitly used finisher wins over the equipped one; lastHurrah is never shown,
            // even when used.
            return (usedFinisher ?: equippedFinisher).takeIf({ it != FinisherType.lastHurrah })
        }

    private val earnedCurrencyValue: Int
        get() {
            return OriginalBlitzEconomy.postGameCurrencyAward(score, extraGoldBonus, earnedCurrency)
        }

    private val earnedXP: Int
        get() {
            return if (includesXP) OriginalBlitzEconomy.xpEarned(powerupsUsed, finisherUsed) else 0
        }

    private val endingCurrencyValue: Int
        get() = startingCurrencyValue + earnedCurrencyValue

    private val endingXPValue: Int
        get() = startingXPValue + earnedXP

    private val equippedPowerupList: Array<PowerupType>
        get() = PowerupType.selectableCases.filter({ settings.equippedPowerups.contains(it) })

    private val finisherXP: Int
        get() {
            return if (includesXP && finisherUsed) OriginalBlitzEconomy.xpPerFinisher else 0
        }

    private val gameXP: Int
        get() {
            return if (includesXP) OriginalBlitzEconomy.xpPerGame else 0
        }

    private val multiplierText: String
        get() {
            // Whole multipliers print without decimals, e.g. 2.0 gives "x2" and 2.5 gives "x2.5".
            return if (finalMultiplier.rounded() == finalMultiplier) "x${Int(finalMultiplier)}" else String(format = "x%.1f", finalMultiplier)
        }

    private val normalizedPowerupsUsed: Array<PowerupType>
        get() {
            if (!usedPowerups.isEmpty) {
                // Duplicates are dropped, keeping first-seen order, then the list is cut to
                // powerupsUsed; a negative count yields an empty list. Example: [a, a, b] with 1
                // used gives [a].
                return Array(uniquePowerupsPreservingOrder(usedPowerups).prefix(max(0, powerupsUsed)))
            }
            // With no recorded powerups, the equipped ones stand in, in selectableCases order.
            return Array(uniquePowerupsPreservingOrder(equippedPowerupList).prefix(max(0, powerupsUsed)))
        }

    private val powerupXP: Int
        get() {
            return if (includesXP) OriginalBlitzEconomy.xpPerPowerUpUsed * powerupsUsed else 0
        }

    private val resolvedGoldStore: GoldStore?
        get() = postGameGoldStore

    // Key built from the game's results; missing currency values are written as Int.min.
    private val sequenceKey: String
        get() {
            val sequenceID = this.sequenceID
            // An explicit sequence ID overrides the derived signature, so two games with identical
            // results can still be told apart.
            if (sequenceID != null) {
                return sequenceID
            }
            val usedSignature = normalizedPowerupsUsed.map({ it.rawValue }).joined(separator = ",")
            val finisherSignature = displayFinisher?.rawValue ?: "none"
            val currencySignature: String
            when (currencyKind) {
                PostGameCurrencyKind.gold -> currencySignature = "gold"
                PostGameCurrencyKind.odysseyCoin -> currencySignature = "odyssey"
            }
            val scoreSignature = score.toString()
            val bonusSignature = extraGoldBonus.toString()
            val linesSignature = linesCleared.toString()
            // Three decimals keep the key stable against tiny floating-point noise, e.g. 2.0 and
            // 2.0000001 both give "2.000".
            val multiplierSignature = String(format = "%.3f", finalMultiplier)
            val powerupCountSignature = powerupsUsed.toString()
            val finisherUsedSignature = finisherUsed.toString()
            val finisherPointsSignature = finisherPoints.toString()
            val startingCurrencySignature = (startingCurrency ?: Int.min).toString()
            val earnedCurrencySignature = (earnedCurrency ?: Int.min).toString()
            val includesXPSignature = includesXP.toString()
            // Field order is part of the key; reordering changes every key and no longer matches
            // keys built before.
            return arrayOf<String>(scoreSignature, bonusSignature, linesSignature, multiplierSignature, usedSignature, finisherSignature, powerupCountSignature, finisherUsedSignature, finisherPointsSignature, currencySignature, startingCurrencySignature, earnedCurrencySignature, includesXPSignature).joined(separator = "|")
        }

    private val startingCurrencyValue: Int
        get() {
            // A snapshot, once taken, pins the starting value so later changes to the store do not
            // shift the displayed start; otherwise the passed-in value, then the store's gold,
            // then 0.
            if (initialCurrencySnapshot != null) {
                return initialCurrencySnapshot!!
            }
            if (startingCurrency != null) {
                return startingCurrency!!
            }
            return resolvedGoldStore?.gold ?: 0
        }

    private val startingXPValue: Int
        get() {
            // Same pinning as currency; without a snapshot the live XP total is used.
            if (initialXPSnapshot != null) {
                return initialXPSnapshot!!
            }
            return currentXPValue
        }

    private val timeline: OriginalBlitzPostGameTimeline
        get() = OriginalBlitzPostGameTimeline(equippedPowerupCount = normalizedPowerupsUsed.count, hasFinisher = displayFinisher != null, includesXPBreakdown = includesXP)

    private fun playPostGameSound(soundName: String) {
        // Lookup order is wav, then mp3, each first at the bundle root and then under "sounds".
        var url = Bundle.module.url(forResource = soundName, withExtension = "wav")
        if (url == null) {
            url = Bundle.module.url(forResource = soundName, withExtension = "mp3")
        }
        if (url == null) {
            url = Bundle.module.url(forResource = soundName, withExtension = "wav", subdirectory = "sounds")
        }
        if (url == null) {
            url = Bundle.module.url(forResource = soundName, withExtension = "mp3", subdirectory = "sounds")
        }
        if (url == null) {
            print("Could not find postgame sound: $soundName")
            return
        }
        // Finished players are pruned first so the cap of 16 counts only sounds still playing; at
        // the cap the new sound is dropped.
        soundPlayers.removeAll({ !it.isPlaying })
        if (soundPlayers.count >= 16) {
            return
        }
        try {
            val player = BlitzAudioPlayer(url = url)
            player.volume = AudioVolumeSettings.shared.scaledSFXVolume(1.0f)
            player.prepareToPlay()
            player.play()
            // Keeping the player in the array holds a reference to it while it plays.
            soundPlayers.append(player)
            // Drop the player once it has finished playing.
            DispatchQueue.main.asyncAfter(deadline = Double.now() + player.duration + 0.5) {
                // The half-second margin past the clip's duration allows for late playback start
                // before the reference is released.
                soundPlayers.removeAll({ it === player })
            }
        } catch (error: Throwable) {
            print("Error playing postgame sound $soundName: ${error.aserror()}")
        }
    }

    private fun recordSimpleHighScoreIfNeeded() {
        val key = SaveSlotManager.shared.key("standardPlayHighScore")
        // A missing key reads as 0, so any positive score is recorded the first time.
        val previousHighScore = Long(UserDefaults.standard.integer(key))
        if (score > previousHighScore) {
            // The stored value is an Int, so scores above 2147483647 are saved as that maximum.
            UserDefaults.standard.set(Int(min(score, 2147483647L)), key)
            SaveGameSyncCoordinator.shared.markActiveSlotDirty()
        }
    }

    private fun results(at: Double): View {
        return VStack(spacing = 0.0, content = {
            ComposeBuilder { composectx: ComposeContext ->
                PostGameTopBar(currencyKind, startingCurrencyValue + Int(Double(earnedCurrencyValue) * timeline.progress(at, timeline.totalCurrency, 0.5)), Double(startingXPValue) + Double(earnedXP) * timeline.progress(at, timeline.xpFlight, 0.33), includesXP, xpKind, { showingLevelUnlocks = true })
                    .padding(Edge.Set.horizontal, 14.0)
                    .padding(Edge.Set.top, 10.0)
                    .Compose(composectx)
                // finishPresentation is passed as the skip action so the panel can end the
                // sequence early.
                OriginalPostGameResultsPanel(score, linesCleared, multiplierText, gameXP, powerupXP, finisherXP, normalizedPowerupsUsed, displayFinisher, finisherPoints, currencyKind, earnedCurrencyValue, includesXP, xpKind, at, timeline, this::finishPresentation, this::returnToMenuAfterPostGame).Compose(composectx)
                ComposeResult.ok
            }
        }).tvOSModalBackgroundDisabled(levelUpAlert != null || showingLevelUnlocks)
    }

    private fun returnToMenuAfterPostGame() {
        // Leaving is blocked until the sequence has finished and its rewards are claimed.
        if (!sequenceFinished) {
            return
        }
        // Claimed before the menu callback so no reward is lost when this view goes away.
        claimAllRewards()
        MenuSoundManager.shared.playBackButton()
        onReturnToMenu()
    }
}
