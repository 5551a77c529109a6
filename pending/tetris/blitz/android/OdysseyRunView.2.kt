package tetris.blitz.android

import skip.foundation.UUID
import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.arrayOf
import skip.lib.sref
import skip.ui.Alignment
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.DismissAction
import skip.ui.Environment
import skip.ui.State
import skip.ui.View
import skip.ui.ZStack
import skip.ui.linvokeComposable

class OdysseyRunView: View, MutableStruct {
    private lateinit var dismiss: DismissAction
    private var onReturnToMainMenu: (() -> Unit)?

    private var goldStore: GoldStore
        get() = _goldStore.wrappedValue
        set(newValue) {
            _goldStore.wrappedValue = newValue
        }
    private var _goldStore: Environment<GoldStore>

    private val roundID: UUID
        get() = _roundID.wrappedValue
    private var _roundID: State<UUID>

    private val showingLoading: Boolean
        get() = _showingLoading.wrappedValue
    private var _showingLoading: State<Boolean>

    private var latestResult: OdysseyRoundResult?
        get() = _latestResult.wrappedValue
        set(newValue) {
            _latestResult.wrappedValue = newValue
        }
    private var _latestResult: State<OdysseyRoundResult?>

    private var latestRCoinReward: OdysseyRCoinReward
        get() = _latestRCoinReward.wrappedValue
        set(newValue) {
            _latestRCoinReward.wrappedValue = newValue
        }
    private var _latestRCoinReward: State<OdysseyRCoinReward>

    private var latestOffers: Array<OdysseyShopOffer>
        get() = _latestOffers.wrappedValue.sref({ this.latestOffers = it })
        set(newValue) {
            _latestOffers.wrappedValue = newValue.sref()
        }
    private var _latestOffers: State<Array<OdysseyShopOffer>>

    private val postGameDestination: OdysseyPostGameDestination?
        get() = _postGameDestination.wrappedValue
    private var _postGameDestination: State<OdysseyPostGameDestination?>

    private var postGameAwardsRCoins: Boolean
        get() = _postGameAwardsRCoins.wrappedValue
        set(newValue) {
            _postGameAwardsRCoins.wrappedValue = newValue
        }
    private var _postGameAwardsRCoins: State<Boolean>

    private val postGameCurrencyClaimed: Boolean
        get() = _postGameCurrencyClaimed.wrappedValue
    private var _postGameCurrencyClaimed: State<Boolean>

    private val postGameXPClaimed: Boolean
        get() = _postGameXPClaimed.wrappedValue
    private var _postGameXPClaimed: State<Boolean>

    private val postGameSequenceCounter: Int
        get() = _postGameSequenceCounter.wrappedValue
    private var _postGameSequenceCounter: State<Int>

    private val showingInventory: Boolean
        get() = _showingInventory.wrappedValue
    private var _showingInventory: State<Boolean>

    private var didRecordRunStart: Boolean
        get() = _didRecordRunStart.wrappedValue
        set(newValue) {
            _didRecordRunStart.wrappedValue = newValue
        }
    private var _didRecordRunStart: State<Boolean>

    private var didRecordRunEnd: Boolean
        get() = _didRecordRunEnd.wrappedValue
        set(newValue) {
            _didRecordRunEnd.wrappedValue = newValue
        }
    private var _didRecordRunEnd: State<Boolean>

    private val run: OdysseyRunState
        get() = _run.wrappedValue
    private var _run: State<OdysseyRunState>

    private var phase: OdysseyPhase
        get() = _phase.wrappedValue
        set(newValue) {
            _phase.wrappedValue = newValue
        }
    private var _phase: State<OdysseyPhase>

    private val playingRound: View
        get() {
            // The pool is read when this view is built, so the game gets the powerups that apply
            // to the current round.
            val equippedPowerups = run.powerupPoolForCurrentRound.sref()
            return ZStack(alignment = Alignment.top) {
                GameView(
                    equippedPowerups = equippedPowerups,
                    onLoaded = { completeCurrentRoundLoadingWithActiveTransition() },
                    onRoundFinished = { result -> handleRoundFinished(result) }
                )
                .id(roundID)
            }
        }

    private fun hideInventory() {
        withOriginalBlitzMenuTransitionDisabled { setShowingInventory(false) }
        saveProgress()
    }

    // Post-game screen for the latest round, or just the menu background when there is no result.
    private fun odysseyPostGameScreen(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            linvokeComposable l@{
                val result = latestResult
                if (result != null) {
                    // A result that carries no equipped powerups falls back to the current round's
                    // pool.
                    val equippedPowerups = (result.equippedPowerups ?: run.powerupPoolForCurrentRound).sref()
                    // The last-hurrah finisher is not shown as a played finisher.
                    val finisherType = if (result.finisherType == FinisherType.lastHurrah) null else result.finisherType
                    return@l GameOverView(
                        result.score,
                        result.extraGoldBonus,
                        this::finishPostGameAndContinue,
                        result.linesCleared,
                        result.finalMultiplier,
                        Set(equippedPowerups),
                        result.activatedPowerups,
                        result.finisherType,
                        finisherType,
                        result.powerupsUsed,
                        result.finisherUsed && finisherType != null,
                        if (finisherType == null) 0L else result.finisherPoints,
                        PostGameCurrencyKind.odysseyCoin,
                        run.rCoins,
                        latestRCoinReward.total,
                        true,
                        PostGameXPKind.odyssey,
                        "odyssey-${postGameSequenceCounter}",
                        this::claimPostGameCurrencyIfNeeded,
                        this::claimPostGameXPIfNeeded
                    ).Compose(composectx)
                } else {
                    return@l OriginalBlitzUINavigationBackground().Compose(composectx)
                }
            }
            ComposeResult.ok
        }
    }

    private fun finishPostGameAndContinue() {
        // Both claims are tried again before leaving, using the same callbacks that the post-game
        // screen is given.
        claimPostGameCurrencyIfNeeded()
        claimPostGameXPIfNeeded()
        when (postGameDestination) {
            OdysseyPostGameDestination.shop -> {
                // Only a round that was actually passed records a clear and a possible win. Boss
                // mercy and second wind reach the shop without setting this flag.
                if (postGameAwardsRCoins) {
                    OdysseyStatsStore.shared.recordRoundCleared(run.round)
                    recordRunEndIfNeeded(run.hasReachedWinCondition)
                }
                latestOffers = run.makeShopOffers()
                phase = OdysseyPhase.shop
                // The save happens after the phase becomes shop, so the snapshot resumes in the
                // shop.
                saveProgress()
            }
            OdysseyPostGameDestination.summary -> {
                recordRunEndIfNeeded(false)
                phase = OdysseyPhase.summary
                // The save is removed because a run on the summary screen cannot be resumed.
                OdysseyRunSaveStore.shared.clear()
            }
            null -> {
                phase = OdysseyPhase.summary
                OdysseyRunSaveStore.shared.clear()
            }
        }
        // These are reset so the next round's outcome is not taken from this one.
        setPostGameDestination(null)
        postGameAwardsRCoins = false
    }

    private fun handleRoundFinished(result: OdysseyRoundResult) {
        latestResult = result
        // The counter is bumped first so the screen for this result never reuses the previous key.
        setPostGameSequenceCounter(postGameSequenceCounter + 1)
        val targetScore = result.effectiveTargetScore ?: run.currentTargetScore
        val passed = run.didPassCurrentRound(result.score, targetScore)
        // A finisher use is consumed whether the round passed or failed.
        run.consumeNextRoundFinisherUse()
        setPostGameCurrencyClaimed(false)
        setPostGameXPClaimed(false)
        postGameAwardsRCoins = false
        if (passed) {
            latestRCoinReward = OdysseyRules.rCoinReward(result, targetScore, run.round, run.ownedPerks, run.ownedPowerupTypes)
            latestOffers = arrayOf()
            postGameAwardsRCoins = true
            setPostGameDestination(OdysseyPostGameDestination.shop)
            phase = OdysseyPhase.postgame
            MenuMusicManager.shared.startMenuMusic(settings.soundtrack)
            return
        }
        // A failed round can still be rescued once by boss mercy, second wind or the phoenix clock.
        if (run.consumeBossMercyIfAvailable()) {
            // A rescued round earns nothing and leaves postGameAwardsRCoins false.
            latestRCoinReward = OdysseyRCoinReward(0, 0, 0)
            latestOffers = arrayOf()
            setPostGameDestination(OdysseyPostGameDestination.shop)
            phase = OdysseyPhase.postgame
            MenuMusicManager.shared.startMenuMusic(settings.soundtrack)
            return
        }
        if (run.consumeSecondWindIfAvailable()) {
            latestRCoinReward = OdysseyRCoinReward(0, 0, 0)
            latestOffers = arrayOf()
            setPostGameDestination(OdysseyPostGameDestination.shop)
            phase = OdysseyPhase.postgame
            MenuMusicManager.shared.startMenuMusic(settings.soundtrack)
            return
        }
        // The phoenix clock replays the round right away.
        if (run.consumePhoenixClockIfAvailable()) {
            latestRCoinReward = OdysseyRCoinReward(0, 0, 0)
            latestOffers = arrayOf()
            // The result is cleared so the replayed round starts with no post-game data.
            latestResult = null
            setRoundID(UUID())
            // Loading must be shown first, or the completion call below returns at once.
            setShowingLoading(true)
            phase = OdysseyPhase.playing
            MenuMusicManager.shared.stopMenuMusic()
            // This saves while the phase is playing, so a resume restarts the replayed round.
            saveProgress()
            completeCurrentRoundLoadingWithActiveTransition()
            return
        }
        latestRCoinReward = OdysseyRCoinReward(0, 0, 0)
        latestOffers = arrayOf()
        setPostGameDestination(OdysseyPostGameDestination.summary)
        phase = OdysseyPhase.postgame
        MenuMusicManager.shared.startMenuMusic(settings.soundtrack)
    }

    private fun restartRun() {
        // The old save is cleared before the reset so an interrupted restart cannot resume the
        // previous run.
        OdysseyRunSaveStore.shared.clear()
        OdysseyLevelStore.shared.resetForNewRun()
        startPlayingRoundWithMenuTransition {
            run.reset()
            // Both flags are cleared before the start is recorded, so the new run counts as a
            // fresh start and can later record its end.
            didRecordRunStart = false
            didRecordRunEnd = false
            recordRunStartIfNeeded()
            latestResult = null
            latestRCoinReward = OdysseyRCoinReward(0, 0, 0)
            latestOffers = arrayOf()
            setRoundID(UUID())
        }
    }

    private fun returnToMainMenu() {
        // Progress is saved before leaving by either path.
        saveProgress()
        val onReturnToMainMenu = this.onReturnToMainMenu
        if (onReturnToMainMenu != null) {
            onReturnToMainMenu()
            return
        }
        dismiss()
    }

    private fun completeCurrentRoundLoadingWithActiveTransition() {
        // A late onLoaded after loading has already been hidden does nothing.
        if (!showingLoading) {
            return
        }
        // If a transition is already running, loading ends when that transition loads. Otherwise a
        // new transition stops the menu music and then ends loading.
        val registeredWithActiveTransition = MenuTransitionCoordinator.shared.registerOnLoadedForActiveTransition { setShowingLoading(false) }
        if (registeredWithActiveTransition) {
            return
        }
        MenuTransitionCoordinator.shared.perform(
            updates = { MenuMusicManager.shared.stopMenuMusic() },
            onLoaded = { setShowingLoading(false) }
        )
    }

    private fun recordRunStartIfNeeded() {
        if (didRecordRunStart) {
            return
        }
        didRecordRunStart = true
        OdysseyStatsStore.shared.recordRunStarted()
    }

    // A lost run that is still in its first playing round without a result is not recorded as ended.
    private fun recordRunEndIfNeeded(won: Boolean) {
        // The && terms bind tighter than ||. didRecordRunEnd limits the record to once per run.
        if (didRecordRunEnd || !won && phase == OdysseyPhase.playing && latestResult == null) {
            return
        }
        didRecordRunEnd = true
        OdysseyStatsStore.shared.recordRunEnded(run.round, won)
    }

    private fun rerollShop() {
        val rerolledOffers = run.rerollShopOffers()
        // A null result means no reroll happened, so offers, sound and the save are left
        // unchanged.
        if (rerolledOffers == null) {
            return
        }
        latestOffers = rerolledOffers
        MenuSoundManager.shared.playEquipPowerup()
        saveProgress()
    }

    private fun saveProgress(phase: OdysseyPhase) {
        val savePhase = phase.savePhase
        // A phase that cannot be saved removes any existing save.
        if (savePhase == null) {
            OdysseyRunSaveStore.shared.clear()
            return
        }
        OdysseyRunSaveStore.shared.save(
            OdysseyRunSaveSnapshot(
                run.snapshot,
                savePhase,
                latestResult,
                latestRCoinReward,
                latestOffers,
                didRecordRunStart,
                didRecordRunEnd
            )
        )
    }

    private fun saveProgressIfCurrentPhaseCanPersist() {
        // Unlike saveProgress(phase), this leaves an existing save in place when the phase cannot
        // persist.
        if (phase.savePhase == null) {
            return
        }
        saveProgress()
    }
}
