package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.Task
import skip.lib.arrayOf
import skip.lib.max
import skip.lib.print
import skip.lib.setOf
import skip.lib.sref
import skip.ui.Bindable
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.State
import skip.ui.View
import skip.ui.ZStack

/**
 * Game-over screen that plays the post-game results timeline and grants currency and, when
 * includesXP is set, XP. Each grant is made at most once per view state.
 */
class GameOverView : View, MutableStruct {
    private val score: Long
    private var linesCleared: Int = 0

    internal var usedPowerups: Array<PowerupType> = arrayOf()
        get() = field.sref({ this.usedPowerups = it })
        set(newValue) {
            field = newValue.sref()
        }
    internal var equippedPowerups: Set<PowerupType> = setOf()
        get() = field.sref({ this.equippedPowerups = it })
        set(newValue) {
            field = newValue.sref()
        }
    private var usedFinisher: FinisherType? = null
    private var equippedFinisher: FinisherType? = null
    private var finisherUsed: Boolean = false
    private var finisherPoints: Long = 0
    private var finalMultiplier: Double = 1.0
    private var powerupsUsed: Int = 0
    private var earnedCurrency: Int? = null
    private var includesXP: Boolean = true
    private val onReturnToMenu: () -> Unit
    private val extraGoldBonus: Int

    constructor(
        score: Long,
        extraGoldBonus: Int,
        onReturnToMenu: () -> Unit,
        linesCleared: Int = 0,
        finalMultiplier: Double = 1.0,
        equippedPowerups: Set<PowerupType> = setOf(),
        usedPowerups: Array<PowerupType> = arrayOf(),
        usedFinisher: FinisherType? = null,
        equippedFinisher: FinisherType? = null,
        powerupsUsed: Int = 0,
        finisherUsed: Boolean = false,
        finisherPoints: Long = 0L,
        currencyKind: PostGameCurrencyKind = PostGameCurrencyKind.gold,
        earnedCurrency: Int? = null,
        startingCurrency: Int? = null,
        includesXP: Boolean = true,
        xpKind: PostGameXPKind = PostGameXPKind.standard,
        sequenceID: String? = null,
        onClaimCurrency: (() -> Unit)? = null,
        onClaimXP: (() -> Unit)? = null,
        postGameGoldStore: GoldStore? = null,
        levelStore: LevelStore = LevelStore.shared,
        odysseyLevelStore: OdysseyLevelStore = OdysseyLevelStore.shared,
        settings: GameSettings = GameSettings(),
        sequenceTask: Task<Unit>? = null,
        soundPlayers: Array<BlitzAudioPlayer> = arrayOf(),
        sequenceStartedAt: Date = Date(),
        sequenceFinished: Boolean = false,
        initialCurrencySnapshot: Int? = null,
        initialXPSnapshot: Int? = null,
        hasClaimedCurrency: Boolean = false,
        hasClaimedXP: Boolean = false,
        hasConsumedItems: Boolean = false,
        activeSequenceKey: String? = null,
        levelUpAlert: LevelUpAlertState? = null,
        showingLevelUnlocks: Boolean = false,
        privatep: Nothing? = null
    ) {
        this.score = score
        this.extraGoldBonus = extraGoldBonus
        this.onReturnToMenu = onReturnToMenu
        this.linesCleared = linesCleared
        this.finalMultiplier = finalMultiplier
        this.equippedPowerups = equippedPowerups
        this.usedPowerups = usedPowerups
        this.usedFinisher = usedFinisher
        this.equippedFinisher = equippedFinisher
        this.powerupsUsed = powerupsUsed
        this.finisherUsed = finisherUsed
        this.finisherPoints = finisherPoints
        this.currencyKind = currencyKind
        this.earnedCurrency = earnedCurrency
        this.startingCurrency = startingCurrency
        this.includesXP = includesXP
        this.xpKind = xpKind
        this.sequenceID = sequenceID
        this.onClaimCurrency = onClaimCurrency
        this.onClaimXP = onClaimXP
        this.postGameGoldStore = postGameGoldStore
        this._levelStore = Bindable(levelStore)
        this._odysseyLevelStore = Bindable(odysseyLevelStore)
        this._settings = State(settings)
        this._sequenceTask = State(sequenceTask)
        this._soundPlayers = State(soundPlayers.sref())
        this._sequenceStartedAt = State(sequenceStartedAt.sref())
        this._sequenceFinished = State(sequenceFinished)
        this._initialCurrencySnapshot = State(initialCurrencySnapshot)
        this._initialXPSnapshot = State(initialXPSnapshot)
        this._hasClaimedCurrency = State(hasClaimedCurrency)
        this._hasClaimedXP = State(hasClaimedXP)
        this._hasConsumedItems = State(hasConsumedItems)
        this._activeSequenceKey = State(activeSequenceKey)
        this._levelUpAlert = State(levelUpAlert)
        this._showingLevelUnlocks = State(showingLevelUnlocks)
    }

    internal var sequenceID: String? = null
    internal var onClaimCurrency: (() -> Unit)? = null
    internal var onClaimXP: (() -> Unit)? = null
    internal var currencyKind = PostGameCurrencyKind.gold
    internal var xpKind = PostGameXPKind.standard

    internal var postGameGoldStore: GoldStore? = null
    /**
     * Null only when no store was passed in and GoldStore.shared is also null.
     */
    private val resolvedGoldStore: GoldStore?
        get() = postGameGoldStore ?: GoldStore.shared
    internal var startingCurrency: Int? = null
    internal var initialCurrencySnapshot: Int?
        get() = _initialCurrencySnapshot.wrappedValue
        set(newValue) {
            _initialCurrencySnapshot.wrappedValue = newValue
        }
    private var _initialCurrencySnapshot: State<Int?> = State<Int?>(null)

    internal var initialXPSnapshot: Int?
        get() = _initialXPSnapshot.wrappedValue
        set(newValue) {
            _initialXPSnapshot.wrappedValue = newValue
        }
    private var _initialXPSnapshot: State<Int?> = State<Int?>(null)

    internal var activeSequenceKey: String?
        get() = _activeSequenceKey.wrappedValue
        set(newValue) {
            _activeSequenceKey.wrappedValue = newValue
        }

    private var _activeSequenceKey: State<String?> = State<String?>(null)

    private var levelUpAlert: LevelUpAlertState?
        get() = _levelUpAlert.wrappedValue
        set(newValue) {
            _levelUpAlert.wrappedValue = newValue
        }

    private var _levelUpAlert: State<LevelUpAlertState?> = State<LevelUpAlertState?>(null)

    private var _levelStore: Bindable<LevelStore>

    private val levelStore: LevelStore
        get() = _levelStore.wrappedValue

    private var _odysseyLevelStore: Bindable<OdysseyLevelStore>

    private val odysseyLevelStore: OdysseyLevelStore
        get() = _odysseyLevelStore.wrappedValue

    private var _settings: State<GameSettings>

    private var soundPlayers: Array<BlitzAudioPlayer>
        get() = _soundPlayers.wrappedValue.sref({ this.soundPlayers = it })
        set(newValue) {
            _soundPlayers.wrappedValue = newValue.sref()
        }
    private var _soundPlayers: State<Array<BlitzAudioPlayer>>

    private var sequenceTask: Task<Unit>?
        get() = _sequenceTask.wrappedValue
        set(newValue) {
            _sequenceTask.wrappedValue = newValue
        }

    private var _sequenceTask: State<Task<Unit>?> = State<Task<Unit>?>(null)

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
     * Rebuilt on each access, so its duration always follows the current includesXP.
     */
    private val timeline: OriginalBlitzPostGameTimeline get() = OriginalBlitzPostGameTimeline(includesXP = includesXP)
    /**
     * A missing earned amount counts as zero, so the bonus is still paid. For example, 120 earned
     * plus a 30 bonus gives 150, and null plus 30 gives 30.
     */
    private val earnedCurrencyValue: Int get() = (earnedCurrency ?: 0) + extraGoldBonus

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzUINavigationBackground().Compose(composectx)
                    // Once finished, results are drawn at the timeline's full duration, the same
                    // end state the animated branch reaches. In the animated branch, elapsed time
                    // is clamped at zero so a frame dated before sequenceStartedAt never asks for
                    // a negative point.
                    if (sequenceFinished) {
                        results(at = timeline.duration).Compose(composectx)
                    } else {
                        // Re-renders the results as the post-game timeline advances
                        BlitzAnimationTimelineView(endDate = sequenceStartedAt.addingTimeInterval(timeline.duration)) { date ->
                            ComposeBuilder { composectx: ComposeContext ->
                                results(at = max(0.0, date.timeIntervalSince(sequenceStartedAt))).Compose(composectx)
                                ComposeResult.ok
                            }
                        }.Compose(composectx)
                    }
                    if (showingLevelUnlocks) {
                        BlitzLevelUnlocksAlert(levelStore.level, levelStore.xpIntoLevel, levelStore.xpToNextLevel) { showingLevelUnlocks = false }
                            .zIndex(40.0).Compose(composectx)
                    }
                    // The level-up alert is drawn above the level unlocks alert (zIndex 50 over
                    // 40) when both are showing.
                    levelUpAlert?.let { alert ->
                        LevelUpBlitzAlert(alert) { levelUpAlert = null }
                            .zIndex(50.0).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }
                .originalBlitzMenuScaled()
                .navigationBarBackButtonHidden(true)
                .onAppear(::startPostGameSequence)
                .onDisappear {
                    // Leaving early still grants the rewards and stops any sounds
                    sequenceTask?.cancel()
                    // The task is cancelled and cleared before claiming, so the sequence stops
                    // once the view is gone. The claim flags keep any grant it already made from
                    // repeating.
                    sequenceTask = null
                    claimAllRewards()
                    // Runs after the claims, so any sounds still held are dropped once rewards are
                    // settled.
                    soundPlayers.removeAll()
                }
                .menuInteractionSounds().Compose(composectx)
        }
    }

    private fun consumeEquippedItemsIfNeeded() {
        // This guard stops equipped items from being consumed twice for the same view state.
        if (hasConsumedItems) {
            return
        }
        // Set before consuming, so a repeated call returns early even if consumeEquipped does not
        // finish.
        hasConsumedItems = true

        ConsumableManager.shared.consumeEquipped(powerups = equippedPowerups, finisher = equippedFinisher)
    }

    private fun claimAllRewards() {
        claimCurrencyIfNeeded()
        if (includesXP) {
            claimXPIfNeeded()
        }
    }

    private fun claimCurrencyIfNeeded() {
        if (hasClaimedCurrency) {
            return
        }

        // The flag is set before any grant runs, so a later call from the sequence or from
        // onDisappear returns early even if the grant below does not complete.
        hasClaimedCurrency = true
        // A supplied claim callback replaces the gold store path entirely, so earnedCurrencyValue
        // and extraGoldBonus are not added here in that case.
        val onClaimCurrency = onClaimCurrency
        if (onClaimCurrency != null) {
            onClaimCurrency()
            return
        }

        // postGameGoldStore wins when set, otherwise the shared store is used. If both are null
        // the claim is only logged, and because the flag is already set it is not retried.
        val goldStore = resolvedGoldStore
        if (goldStore != null) {
            goldStore.addGold(earnedCurrencyValue)
        } else {
            print("Could not claim postgame currency without a GoldStore")
        }
    }

    private fun claimXPIfNeeded(): OriginalBlitzEconomy.XPProgressionResult? {
        var result: OriginalBlitzEconomy.XPProgressionResult? = null
        // includesXP is checked again here, so a call from outside claimAllRewards cannot grant XP
        // for a run that excludes it.
        if (!includesXP || hasClaimedXP) {
            return result
        }

        // Marked claimed before granting, matching the currency claim, so repeated calls grant XP
        // at most once.
        hasClaimedXP = true
        val onClaimXP = onClaimXP
        if (onClaimXP != null) {
            onClaimXP()
        } else {
            when (xpKind) {
                PostGameXPKind.standard -> {
                    result = levelStore.addXP(powerupsUsed = powerupsUsed, usedFinisher = finisherUsed, goldStore = resolvedGoldStore)
                }

                PostGameXPKind.odyssey -> {
                    odysseyLevelStore.addXP(powerupsUsed = powerupsUsed, usedFinisher = finisherUsed)
                }
            }
        }
        // A result is returned only for standard XP granted through levelStore. The callback path,
        // the odyssey path and the early return all yield null.
        return result
    }
}
