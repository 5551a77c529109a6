/*
 * Presents the results of a finished game, animates the reward tallies along a timeline, and
 * grants the game's currency and XP. When the view appears, startSequenceIfNeeded snapshots the
 * starting currency and XP under a key built from the results, resets the claim flags when that
 * key is new, and launches a task that runs the timeline. Until sequenceFinished is set, the body
 * re-renders the results at the elapsed time. finishPresentation, returnToMenuAfterPostGame and
 * handleResults all go through the claim methods, whose flags block a second grant for the same
 * key. View state lives in State wrappers that Evaluate swaps for remembered ones before each
 * composition, so flags and snapshots survive recomposition.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Bundle
import skip.foundation.Date
import skip.foundation.DispatchQueue
import skip.foundation.UserDefaults
import skip.foundation.now
import skip.lib.Array
import skip.lib.Double
import skip.lib.Hasher
import skip.lib.Int
import skip.lib.Long
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.Task
import skip.lib.arrayOf
import skip.lib.aserror
import skip.lib.filter
import skip.lib.invoke
import skip.lib.joined
import skip.lib.max
import skip.lib.min
import kotlin.jvm.internal.Ref
import skip.lib.print
import skip.lib.rounded
import skip.lib.setOf
import skip.lib.sref
import skip.ui.Bindable
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Renderable
import skip.ui.State
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * scopy rebuilds the view from every stored value, including the current contents of each State
 * wrapper. equals and hashCode look only at the game-result fields.
 */
class GameOverView : View, MutableStruct {
    /**
     * The final score. It feeds the currency award, the high-score check and the sequence key.
     */
    private val score: Long
    private var linesCleared: Int = 0

    /**
     * The powerups recorded as used, in order, possibly with repeats. When non-empty, this list
     * takes priority over the equipped list in normalizedPowerupsUsed.
     */
    internal var usedPowerups: Array<PowerupType> = arrayOf()
        get() = field.sref(GameOverViewDateThunk(this, 5) as (Array<PowerupType>) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * The powerups that were equipped for the game. consumeEquippedItemsIfNeeded passes this set
     * on to ConsumableManager.
     */
    internal var equippedPowerups: Set<PowerupType> = setOf()
        get() = field.sref(GameOverViewDateThunk(this, 2) as (Set<PowerupType>) -> Unit)
        set(newValue) {
            field = newValue.sref()
        }
    private var usedFinisher: FinisherType? = null
    private var equippedFinisher: FinisherType? = null
    private var finisherUsed: Boolean = false
    private var finisherPoints: Long = 0
    /**
     * The score multiplier at game end. It is shown through multiplierText and goes into the
     * sequence key to three decimals.
     */
    private var finalMultiplier: Double = 1.0
    private var powerupsUsed: Int = 0
    /**
     * An explicit currency amount, when one was supplied. It is handed to postGameCurrencyAward
     * and recorded as Int.min in the sequence key when null.
     */
    private var earnedCurrency: Int? = null
    /**
     * When false, every XP figure reads 0, no XP is claimed, and startSequenceIfNeeded skips the
     * high-score and consumption steps.
     */
    private var includesXP: Boolean = true
    private val onReturnToMenu: () -> Unit
    private val extraGoldBonus: Int

    /**
     * The game-result parameters become plain fields. The remaining parameters seed the State and
     * Bindable wrappers, which Evaluate later replaces with remembered ones, so their initial
     * values matter mainly on first composition. The final unused parameter is left null by every
     * caller shown here.
     */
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
        startingCurrency: Int? = null,
        earnedCurrency: Int? = null,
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
        // currencyKind and xpKind are assigned here. xpKind is lateinit, so it must be set before
        // claimXPIfNeeded or currentXPValue reads it.
        this.currencyKind = currencyKind
        this.earnedCurrency = earnedCurrency
        this.startingCurrency = startingCurrency
        this.includesXP = includesXP
        this.xpKind = xpKind
        this.sequenceID = sequenceID
        this.onClaimCurrency = onClaimCurrency
        this.onClaimXP = onClaimXP
        this.postGameGoldStore = postGameGoldStore
        // The level stores are wrapped in Bindable rather than State, and Evaluate does not
        // remember them, so they keep whatever instance was passed in.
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

    /**
     * When non-null, this ID is used as the sequence key as it stands, replacing the signature
     * built from the results.
     */
    internal var sequenceID: String? = null
    /**
     * When set, these callbacks take over the matching claim completely, and the view's own stores
     * are left untouched.
     */
    internal var onClaimCurrency: (() -> Unit)? = null
    internal var onClaimXP: (() -> Unit)? = null
    internal var currencyKind = PostGameCurrencyKind.gold
    private lateinit var xpKind: PostGameXPKind

    internal var postGameGoldStore: GoldStore? = null
    /**
     * The injected store wins. Otherwise it falls back to GoldStore.shared, and a null result
     * makes claims print instead of adding gold.
     */
    private val resolvedGoldStore: GoldStore?
        get() = postGameGoldStore ?: GoldStore.shared
    internal var startingCurrency: Int? = null
    /**
     * The currency total captured when a new sequence starts. startingCurrencyValue prefers it, so
     * the displayed start stays fixed after the claim raises the store's gold.
     */
    internal var initialCurrencySnapshot: Int?
        get() = _initialCurrencySnapshot.wrappedValue
        set(newValue) {
            _initialCurrencySnapshot.wrappedValue = newValue
        }
    @Suppress("PropertyName") private var _initialCurrencySnapshot: State<Int?> = State(null)

    /**
     * The XP total captured when a new sequence starts. It plays the same role for startingXPValue
     * that the currency snapshot plays for startingCurrencyValue.
     */
    internal var initialXPSnapshot: Int?
        get() = _initialXPSnapshot.wrappedValue
        set(newValue) {
            _initialXPSnapshot.wrappedValue = newValue
        }
    private var _initialXPSnapshot: State<Int?> = State<Int?>(null)

    /**
     * The sequence key that the current snapshots and claim flags belong to. startSequenceIfNeeded
     * compares it with sequenceKey to tell a new result from a returning one.
     */
    internal var activeSequenceKey: String?
        get() = _activeSequenceKey.wrappedValue
        set(newValue) {
            _activeSequenceKey.wrappedValue = newValue
        }

    private var _activeSequenceKey: State<String?> = State<String?>(null)

    /**
     * Non-null only after finishPresentation gets a standard XP result that levelled up.
     * clearLevelUpAlert resets it.
     */
    private var levelUpAlert: LevelUpAlertState?
        get() = _levelUpAlert.wrappedValue
        set(newValue) {
            _levelUpAlert.wrappedValue = newValue
        }

    private var _levelUpAlert: State<LevelUpAlertState?> = State<LevelUpAlertState?>(null)

    @Suppress("PropertyName") private var _levelStore: Bindable<LevelStore>

    private var levelStore: LevelStore
        get() = _levelStore.wrappedValue
        set(newValue) {
            _levelStore.wrappedValue = newValue
        }

    private var _odysseyLevelStore: Bindable<OdysseyLevelStore>

    private var odysseyLevelStore: OdysseyLevelStore
        get() = _odysseyLevelStore.wrappedValue
        set(newValue) {
            _odysseyLevelStore.wrappedValue = newValue
        }

    /**
     * Assigned in the constructor and again by Evaluate on each composition. Its soundtrack picks
     * the menu music.
     */
    private lateinit var _settings: State<GameSettings>

    /**
     * The players of post-game sounds that are still referenced. playPostGameSound caps the list
     * at 16 entries.
     */
    private var soundPlayers: Array<BlitzAudioPlayer>
        get() = _soundPlayers.wrappedValue.sref(GameOverViewDateThunk(this, 1) as (Array<BlitzAudioPlayer>) -> Unit)
        set(newValue) {
            _soundPlayers.wrappedValue = newValue.sref()
        }
    private var _soundPlayers: State<Array<BlitzAudioPlayer>>

    /**
     * The running timeline task. Its presence alone makes startSequenceIfNeeded return early, and
     * handleResults clears it so a later appearance can start again.
     */
    private var sequenceTask: Task<Unit>?
        get() = _sequenceTask.wrappedValue
        set(newValue) {
            _sequenceTask.wrappedValue = newValue
        }

    private var _sequenceTask: State<Task<Unit>?> = State<Task<Unit>?>(null)

    /**
     * The moment the timeline began. Every elapsed-time calculation in the body measures from it.
     */
    private var sequenceStartedAt: Date
        get() = _sequenceStartedAt.wrappedValue.sref(GameOverViewDateThunk(this, 3) as (Date) -> Unit)
        set(newValue) {
            _sequenceStartedAt.wrappedValue = newValue.sref()
        }

    private var _sequenceStartedAt: State<Date>

    /**
     * Once true, the body shows the results at the timeline's full duration, and returning to the
     * menu is allowed.
     */
    private var sequenceFinished: Boolean
        get() = _sequenceFinished.wrappedValue
        set(newValue) {
            _sequenceFinished.wrappedValue = newValue
        }

    private var _sequenceFinished: State<Boolean>

    /**
     * The claim flags are set before any reward is granted, so a repeat call returns at once.
     * startSequenceIfNeeded resets them only when the sequence key changes.
     */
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

    /**
     * Set by the top bar's tap closure in composeResults. While true, composeContent draws the
     * level unlocks alert.
     */
    private var showingLevelUnlocks: Boolean
        get() = _showingLevelUnlocks.wrappedValue
        set(newValue) {
            _showingLevelUnlocks.wrappedValue = newValue
        }

    private var _showingLevelUnlocks: State<Boolean>
    /**
     * Rebuilt on every read from the normalized powerup count, whether a finisher is shown, and
     * includesXP. startSequenceIfNeeded captures one instance for its task.
     */
    private val timeline: OriginalBlitzPostGameTimeline
        get() = OriginalBlitzPostGameTimeline(powerupCount = normalizedPowerupsUsed.count, hasFinisher = displayFinisher != null, includesXP = includesXP)
    /**
     * Recomputed on each read from score, extraGoldBonus and earnedCurrency. The claim and the
     * display therefore use the same amount.
     */
    private val earnedCurrencyValue: Int
        get() {
            return OriginalBlitzEconomy.postGameCurrencyAward(score, extraGoldBonus, earnedCurrency)
        }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount: Int = 0

    override fun body(): View {
        return ComposeBuilder(GameOverViewThunk(this, 0))
    }

    /**
     * The flag is set before the manager call, so the equipped items are consumed at most once per
     * sequence key, even if start runs again.
     */
    private fun consumeEquippedItemsIfNeeded() {
        if (hasConsumedItems) {
            return
        }
        hasConsumedItems = true

        ConsumableManager.shared.consumeEquipped(powerups = equippedPowerups, finisher = equippedFinisher)
    }

    /**
     * Currency is claimed first. XP is skipped entirely for results that carry no XP.
     */
    private fun claimAllRewards() {
        claimCurrencyIfNeeded()
        if (includesXP) {
            claimXPIfNeeded()
        }
    }

    /**
     * Claims currency at most once. A supplied callback replaces the store, and otherwise the
     * earned amount is added to the resolved gold store.
     */
    internal fun claimCurrencyIfNeeded() {
        if (hasClaimedCurrency) {
            return
        }

        hasClaimedCurrency = true
        // The callback is copied to a local, so the null check and the call see the same value.
        val onClaimCurrency = onClaimCurrency
        if (onClaimCurrency != null) {
            onClaimCurrency()
            return
        }

        // The amount added is earnedCurrencyValue, whatever currencyKind says.
        val goldStore = resolvedGoldStore
        if (goldStore != null) {
            goldStore.addGold(earnedCurrencyValue)
        } else {
            print("Could not claim postgame currency without a GoldStore")
        }
    }

    /**
     * Returns a progression result only when the standard level store handled the XP. The callback
     * path, the odyssey path and every early return give null, so those never trigger the level-up
     * alert.
     */
    private fun claimXPIfNeeded(): OriginalBlitzEconomy.XPProgressionResult? {
        var result: OriginalBlitzEconomy.XPProgressionResult? = null
        if (!includesXP || hasClaimedXP) {
            return result
        }

        hasClaimedXP = true
        val onClaimXP = onClaimXP
        if (onClaimXP != null) {
            onClaimXP()
        } else {
            // xpKind picks the store. Only levelStore.addXP returns a result, and it also receives
            // the gold store.
            when (xpKind) {
                PostGameXPKind.standard -> {
                    result = levelStore.addXP(powerupsUsed = powerupsUsed, finisherUsed = finisherUsed, goldStore = resolvedGoldStore)
                }

                PostGameXPKind.odyssey -> {
                    odysseyLevelStore.addXP(powerupsUsed = powerupsUsed, finisherUsed = finisherUsed)
                }
            }
        }
        return result
    }
    private var settings: GameSettings
        get() = _settings.wrappedValue
        set(newValue) {
            _settings.wrappedValue = newValue
        }

    /**
     * Ends the presentation once: it stops the timeline task, claims currency and then XP, and
     * marks the sequence finished. A standard XP claim that levelled up then raises the level-up
     * alert.
     */
    internal fun finishPresentation() {
        if (sequenceFinished) {
            return
        }
        sequenceTask?.cancel()
        claimCurrencyIfNeeded()
        // Because the flag checks come first, a claim that already happened returns null here. A
        // level-up is therefore reported only by the call that actually grants the XP.
        val levelUpResult = claimXPIfNeeded()
        sequenceFinished = true
        if ((levelUpResult != null) && levelUpResult.didLevelUp) {
            levelUpAlert = LevelUpAlertState(result = levelUpResult)
        }
    }

    /**
     * Reads the live total from whichever store matches xpKind. It is used for the XP snapshot and
     * as the fallback when no snapshot exists.
     */
    private val currentXPValue: Int
        get() {
            return when (xpKind) {
                PostGameXPKind.standard -> levelStore.totalXP
                PostGameXPKind.odyssey -> odysseyLevelStore.totalXP
            }
        }

    /**
     * Null unless a finisher was used. The used finisher is preferred over the equipped one, and
     * lastHurrah is never shown. For example, if finisherUsed is true, usedFinisher is null and
     * equippedFinisher is lastHurrah, the result is null.
     */
    private val displayFinisher: FinisherType?
        get() {
            if (!finisherUsed) {
                return null
            }
            return (usedFinisher ?: equippedFinisher).takeIf({ it != FinisherType.lastHurrah })
        }

    /**
     * The total XP for the game. Here the economy computes it from the counts, while gameXP,
     * powerupXP and finisherXP are the separate lines shown in the panel.
     */
    internal val earnedXP: Int
        get() {
            return if (includesXP) OriginalBlitzEconomy.xpEarned(powerupsUsed, finisherUsed) else 0
        }

    /**
     * The start value plus the earned amount. Because the start comes from a snapshot, the total
     * does not double-count gold the claim has already added to the store.
     */
    private val endingCurrencyValue: Int
        get() = startingCurrencyValue + earnedCurrencyValue

    private val endingXPValue: Int
        get() = startingXPValue + earnedXP

    /**
     * PowerupType.selectableCases is filtered, so the result follows that case order rather than
     * the order of any set.
     */
    private val equippedPowerupList: Array<PowerupType>
        get() = PowerupType.selectableCases.filter(GameOverViewDateThunk(this, 4) as (PowerupType) -> Boolean)

    private val finisherXP: Int
        get() {
            return if (includesXP && finisherUsed) OriginalBlitzEconomy.xpPerFinisher else 0
        }

    private val gameXP: Int
        get() {
            return if (includesXP) OriginalBlitzEconomy.xpPerGame else 0
        }

    /**
     * Whole multipliers drop the decimal: 2.0 gives "x2". Others keep one decimal: 1.5 gives
     * "x1.5".
     */
    private val multiplierText: String
        get() {
            return if (finalMultiplier.rounded() == finalMultiplier) "x${Int(finalMultiplier)}" else String(format = "x%.1f", finalMultiplier)
        }

    /**
     * Repeats are removed first, then the list is cut to powerupsUsed entries. With powerupsUsed
     * set to 2, the first two entries remain. A negative count is clamped to 0 and yields an empty
     * list.
     */
    private val normalizedPowerupsUsed: Array<PowerupType>
        get() {
            if (!usedPowerups.isEmpty) {
                return Array(uniquePowerupsPreservingOrder(usedPowerups).prefix(max(0, powerupsUsed)))
            }
            // Used only when no used powerups were recorded. In that case the equipped list stands
            // in, in selectable-case order.
            return Array(uniquePowerupsPreservingOrder(equippedPowerupList).prefix(max(0, powerupsUsed)))
        }

    /**
     * Multiplies by the raw powerupsUsed count, not by the length of the normalized list.
     */
    private val powerupXP: Int
        get() {
            return if (includesXP) OriginalBlitzEconomy.xpPerPowerUpUsed * powerupsUsed else 0
        }

    // Key built from the game's results; missing currency values are written as Int.min.
    private val sequenceKey: String
        get() {
            // A supplied sequenceID short-circuits the whole signature.
            val sequenceID = this.sequenceID
            if (sequenceID != null) {
                return sequenceID
            }
            // The normalized powerups are mapped to strings and joined with commas, so both their
            // order and their count change the key.
            val usedSignature = normalizedPowerupsUsed.map(BlitzStaticDispatchFunction(29) as (PowerupType) -> String).joined(separator = ",")
            val finisherSignature = displayFinisher?.rawValue ?: "none"
            val currencySignature: String
            when (currencyKind) {
                PostGameCurrencyKind.gold -> currencySignature = "gold"
                PostGameCurrencyKind.odysseyCoin -> currencySignature = "odyssey"
            }
            val scoreSignature = score.toString()
            val bonusSignature = extraGoldBonus.toString()
            val linesSignature = linesCleared.toString()
            // Formatted to three decimals, so 1.5 becomes "1.500". Multipliers that differ only
            // beyond the third decimal produce the same key.
            val multiplierSignature = String(format = "%.3f", finalMultiplier)
            val powerupCountSignature = powerupsUsed.toString()
            val finisherUsedSignature = finisherUsed.toString()
            val finisherPointsSignature = finisherPoints.toString()
            val startingCurrencySignature = (startingCurrency ?: Int.min).toString()
            val earnedCurrencySignature = (earnedCurrency ?: Int.min).toString()
            val includesXPSignature = includesXP.toString()
            // Thirteen fields are joined with "|" in a fixed order. xpKind is not among them.
            return arrayOf<String>(scoreSignature, bonusSignature, linesSignature, multiplierSignature, usedSignature, finisherSignature, powerupCountSignature, finisherUsedSignature, finisherPointsSignature, currencySignature, startingCurrencySignature, earnedCurrencySignature, includesXPSignature).joined(separator = "|")
        }

    /**
     * The lookup order is the sequence snapshot, then the startingCurrency parameter, then the
     * live gold, then 0.
     */
    private val startingCurrencyValue: Int
        get() {
            if (initialCurrencySnapshot != null) {
                return initialCurrencySnapshot!!
            }
            if (startingCurrency != null) {
                return startingCurrency!!
            }
            return resolvedGoldStore?.gold ?: 0
        }

    /**
     * Uses the snapshot when one exists, and otherwise the live total from the store that matches
     * xpKind.
     */
    private val startingXPValue: Int
        get() {
            if (initialXPSnapshot != null) {
                return initialXPSnapshot!!
            }
            return currentXPValue
        }

    /**
     * Looks up the sound file in four places: a wav, then an mp3, at the bundle root, then the
     * same pair under "sounds". The first match is used.
     */
    internal fun playPostGameSound(soundName: String) {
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
        // The list is pruned before the size check, so only players that survive the predicate
        // count toward the limit of 16.
        soundPlayers.removeAll(BlitzStaticDispatchFunction(28) as (BlitzAudioPlayer) -> Boolean)
        // When 16 or more players remain, the new sound is dropped without a message.
        if (soundPlayers.count >= 16) {
            return
        }
        try {
            // Creating the player can throw. The catch below prints the error and stops there, so
            // the player is never added to the list.
            val player = BlitzAudioPlayer(contentsOf = url)
            player.volume = AudioVolumeSettings.shared.scaledSFXVolume(1.0f)
            player.prepareToPlay()
            player.play()
            soundPlayers.append(player)
            // Drop the player once it has finished playing.
            // The half-second margin past the clip's duration allows for late playback start
            // before the reference is released.
            DispatchQueue.main.asyncAfter(deadline = Double.now() + player.duration + 0.5) { IndexedThunk(7, this, player).invoke() }
        } catch (error: Throwable) {
            // A failure to play is printed and not rethrown, so the post-game flow continues
            // without that sound.
            print("Error playing postgame sound $soundName: ${error.aserror()}")
        }
    }

    /**
     * Keeps one standard high score per save slot. The stored value changes only when the new
     * score is higher.
     */
    private fun recordSimpleHighScoreIfNeeded() {
        val key = SaveSlotManager.shared.key("standardPlayHighScore")
        // UserDefaults returns 0 for a missing key, so the first positive score always gets
        // written.
        val previousHighScore = Long(UserDefaults.standard.integer(key))
        if (score > previousHighScore) {
            // Clamped to the largest Int. For example, a score of 3000000000 is stored as
            // 2147483647.
            UserDefaults.standard.set(Int(min(score, 2147483647L)), key)
            // The save slot is marked dirty only when a new value was actually written.
            SaveGameSyncCoordinator.shared.markActiveSlotDirty()
        }
    }

    /**
     * at is the number of seconds elapsed on the timeline. The modal background is disabled while
     * either alert is showing.
     */
    private fun results(at: Double): View {
        return VStack(spacing = 0.0, content = ViewDoubleThunk(at, 6, this) as () -> View).tvOSModalBackgroundDisabled(levelUpAlert != null || showingLevelUnlocks)
    }

    /**
     * Does nothing until the sequence has finished. The claim before leaving is idempotent, so
     * rewards already granted by finishPresentation are not granted again.
     */
    internal fun returnToMenuAfterPostGame() {
        if (!sequenceFinished) {
            return
        }
        claimAllRewards()
        MenuSoundManager.shared.playBackButton()
        onReturnToMenu()
    }

    /**
     * Starts the post-game timeline once per task. The steps run in this order: menu music,
     * snapshot and flag reset for a new key, the standard-game bookkeeping, then the timer start
     * and the task.
     */
    internal fun startSequenceIfNeeded() {
        // An existing task, even one that has finished, blocks a restart. Only handleResults
        // clears it.
        if (getSequenceTask() != null) {
            return
        }

        MenuMusicManager.shared.startMenuMusic(getSettings().soundtrack)

        // A new key means a different result. The snapshots are retaken and all three flags are
        // cleared. A matching key keeps the restored flags, so rewards are not claimed twice.
        if (getActiveSequenceKey() != sequenceKey) {
            setActiveSequenceKey(sequenceKey)
            // This snapshot skips the initialCurrencySnapshot step of startingCurrencyValue and
            // reads the parameter, then the live gold, then 0.
            setInitialCurrencySnapshot(startingCurrency ?: (resolvedGoldStore?.gold ?: 0))
            setInitialXPSnapshot(currentXPValue)
            setHasClaimedCurrency(false)
            setHasClaimedXP(false)
            setHasConsumedItems(false)
        }

        // Standard games record the high score and consume equipped items before the sequence runs.
        if (includesXP) {
            if (xpKind == PostGameXPKind.standard) {
                recordSimpleHighScoreIfNeeded()
                consumeEquippedItemsIfNeeded()
            }
        }

        // The finished flag resets even for a known key. The claim flags still stop any repeated
        // grant.
        setSequenceFinished(false)
        setSequenceStartedAt(Date())
        // The start date and the timeline are captured before the task is created, so the task
        // works on fixed values even if state changes later.
        val startedAt = getSequenceStartedAt().sref()

        val timeline = this.timeline
        setSequenceTask(Task(true) {
            runPostGameTimeline(timeline, startedAt)
        })
    }

    /**
     * The set of seen types sits in a Ref, so the filter predicate can read and update it across
     * elements. A fresh set on each call means duplicates are judged only within the array passed
     * in.
     */
    private fun uniquePowerupsPreservingOrder(powerups: Array<PowerupType>): Array<PowerupType> {
        val seen = Ref.ObjectRef<Any?>()
        seen.element = Set<PowerupType>()
        return powerups.filter(IndexedArgFunction(seen, 12) as (PowerupType) -> Boolean)
    }

    // Restores each piece of view state through the context's state saver.
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // Each remembered wrapper is assigned to its backing field right away. The level stores
        // are not remembered here.
        val rememberedSettings by rememberSaveable(stateSaver = context.stateSaver as Saver<State<GameSettings>, Any>) { GameOverViewAdapter(this, 14).invoke() as MutableState<State<GameSettings>> }
        _settings = rememberedSettings
        val rememberedSequenceTask by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Task<Unit>?>, Any>) { GameOverViewAdapter(this, 0).invoke() as MutableState<State<Task<Unit>?>> }
        _sequenceTask = rememberedSequenceTask
        val rememberedSoundPlayers by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Array<BlitzAudioPlayer>>, Any>) { GameOverViewAdapter(this, 1).invoke() as MutableState<State<Array<BlitzAudioPlayer>>> }
        _soundPlayers = rememberedSoundPlayers
        val rememberedSequenceStartedAt by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Date>, Any>) { GameOverViewAdapter(this, 2).invoke() as MutableState<State<Date>> }
        _sequenceStartedAt = rememberedSequenceStartedAt
        val rememberedSequenceFinished by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { GameOverViewAdapter(this, 3).invoke() as MutableState<State<Boolean>> }
        _sequenceFinished = rememberedSequenceFinished
        val rememberedInitialCurrencySnapshot by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int?>, Any>) { GameOverViewAdapter(this, 4).invoke() as MutableState<State<Int?>> }
        _initialCurrencySnapshot = rememberedInitialCurrencySnapshot
        val rememberedInitialXPSnapshot by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int?>, Any>) { GameOverViewAdapter(this, 5).invoke() as MutableState<State<Int?>> }
        _initialXPSnapshot = rememberedInitialXPSnapshot
        val rememberedHasClaimedCurrency by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { GameOverViewAdapter(this, 6).invoke() as MutableState<State<Boolean>> }
        _hasClaimedCurrency = rememberedHasClaimedCurrency
        val rememberedHasClaimedXP by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { GameOverViewAdapter(this, 7).invoke() as MutableState<State<Boolean>> }
        _hasClaimedXP = rememberedHasClaimedXP
        val rememberedHasConsumedItems by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { GameOverViewAdapter(this, 8).invoke() as MutableState<State<Boolean>> }
        _hasConsumedItems = rememberedHasConsumedItems
        val rememberedActiveSequenceKey by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { GameOverViewAdapter(this, 15).invoke() as MutableState<State<String?>> }
        _activeSequenceKey = rememberedActiveSequenceKey
        val rememberedLevelUpAlert by rememberSaveable(stateSaver = context.stateSaver as Saver<State<LevelUpAlertState?>, Any>) { GameOverViewAdapter(this, 16).invoke() as MutableState<State<LevelUpAlertState?>> }
        _levelUpAlert = rememberedLevelUpAlert
        val rememberedShowingLevelUnlocks by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { GameOverViewAdapter(this, 17).invoke() as MutableState<State<Boolean>> }
        _showingLevelUnlocks = rememberedShowingLevelUnlocks

        // super.Evaluate runs only after every backing field points at its remembered wrapper, so
        // the body reads the restored state.
        return super.Evaluate(context, options)
    }

    /**
     * The get/set pairs below read and write the State wrappers directly, and
     * startSequenceIfNeeded uses them. JvmName keeps them from clashing with the JVM accessors of
     * the private properties of the same name.
     */
    @JvmName("getSettingsDirectly") private fun getSettings(): GameSettings = _settings.wrappedValue

    @JvmName("setSettingsDirectly") private fun setSettings(newValue: GameSettings) {
        _settings.wrappedValue = newValue
    }

    @JvmName("getSequenceTaskDirectly") private fun getSequenceTask(): Task<Unit>? = _sequenceTask.wrappedValue

    @JvmName("setSequenceTaskDirectly") private fun setSequenceTask(newValue: Task<Unit>?) {
        _sequenceTask.wrappedValue = newValue
    }

    @JvmName("getSoundPlayersDirectly") private fun getSoundPlayers(): Array<BlitzAudioPlayer> = _soundPlayers.wrappedValue

    @JvmName("setSoundPlayersDirectly") private fun setSoundPlayers(newValue: Array<BlitzAudioPlayer>) {
        _soundPlayers.wrappedValue = newValue
    }

    @JvmName("getSequenceStartedAtDirectly") private fun getSequenceStartedAt(): Date = _sequenceStartedAt.wrappedValue

    @JvmName("setSequenceStartedAtDirectly") private fun setSequenceStartedAt(newValue: Date) {
        _sequenceStartedAt.wrappedValue = newValue
    }

    @JvmName("getSequenceFinishedDirectly") private fun getSequenceFinished(): Boolean = _sequenceFinished.wrappedValue

    @JvmName("setSequenceFinishedDirectly") private fun setSequenceFinished(newValue: Boolean) {
        _sequenceFinished.wrappedValue = newValue
    }

    /**
     * No JvmName is needed here, because the accessors of the internal properties get
     * module-mangled JVM names.
     */
    private fun getInitialCurrencySnapshot(): Int? = _initialCurrencySnapshot.wrappedValue

    private fun setInitialCurrencySnapshot(newValue: Int?) {
        _initialCurrencySnapshot.wrappedValue = newValue
    }

    private fun getInitialXPSnapshot(): Int? = _initialXPSnapshot.wrappedValue

    private fun setInitialXPSnapshot(newValue: Int?) {
        _initialXPSnapshot.wrappedValue = newValue
    }

    @JvmName("getHasClaimedCurrencyDirectly") private fun getHasClaimedCurrency(): Boolean = _hasClaimedCurrency.wrappedValue

    @JvmName("setHasClaimedCurrencyDirectly") private fun setHasClaimedCurrency(newValue: Boolean) {
        _hasClaimedCurrency.wrappedValue = newValue
    }

    @JvmName("getHasClaimedXPDirectly") private fun getHasClaimedXP(): Boolean = _hasClaimedXP.wrappedValue

    @JvmName("setHasClaimedXPDirectly") private fun setHasClaimedXP(newValue: Boolean) {
        _hasClaimedXP.wrappedValue = newValue
    }

    @JvmName("getHasConsumedItemsDirectly") private fun getHasConsumedItems(): Boolean = _hasConsumedItems.wrappedValue

    @JvmName("setHasConsumedItemsDirectly") private fun setHasConsumedItems(newValue: Boolean) {
        _hasConsumedItems.wrappedValue = newValue
    }

    private fun getActiveSequenceKey(): String? = _activeSequenceKey.wrappedValue

    private fun setActiveSequenceKey(newValue: String?) {
        _activeSequenceKey.wrappedValue = newValue
    }

    @JvmName("getLevelUpAlertDirectly") private fun getLevelUpAlert(): LevelUpAlertState? = _levelUpAlert.wrappedValue

    @JvmName("setLevelUpAlertDirectly") private fun setLevelUpAlert(newValue: LevelUpAlertState?) {
        _levelUpAlert.wrappedValue = newValue
    }

    @JvmName("getShowingLevelUnlocksDirectly") private fun getShowingLevelUnlocks(): Boolean = _showingLevelUnlocks.wrappedValue

    @JvmName("setShowingLevelUnlocksDirectly") private fun setShowingLevelUnlocks(newValue: Boolean) {
        _showingLevelUnlocks.wrappedValue = newValue
    }

    /**
     * The arguments are positional and follow the constructor's order, so reordering constructor
     * parameters requires updating this call. The trailing parameter stays at its default.
     */
    override fun scopy(): MutableStruct {
        return GameOverView(score, extraGoldBonus, onReturnToMenu, linesCleared, finalMultiplier, equippedPowerups, usedPowerups, usedFinisher, equippedFinisher, powerupsUsed, finisherUsed, finisherPoints, currencyKind, startingCurrency, earnedCurrency, includesXP, xpKind, sequenceID, onClaimCurrency, onClaimXP, postGameGoldStore, levelStore, odysseyLevelStore, settings, sequenceTask, soundPlayers, sequenceStartedAt, sequenceFinished, initialCurrencySnapshot, initialXPSnapshot, hasClaimedCurrency, hasClaimedXP, hasConsumedItems, activeSequenceKey, levelUpAlert, showingLevelUnlocks)
    }
    /**
     * These four fields are set only by their initializers in this code. The first three still
     * take part in equals and hashCode.
     */
    private var playerLevel: Int = 1
    private var energy: Int = 5
    private var maxEnergy: Int = 5
    private var session: SessionManager? = null

    /**
     * Compares result fields only. Snapshots, claim flags, the task and the alerts are left out,
     * so views for the same result are equal at any point of their progress.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GameOverView) return false
        return score == other.score &&     linesCleared == other.linesCleared &&     finalMultiplier == other.finalMultiplier &&     playerLevel == other.playerLevel &&     includesXP == other.includesXP &&     energy == other.energy &&     maxEnergy == other.maxEnergy &&     equippedPowerups == other.equippedPowerups &&     usedPowerups == other.usedPowerups &&     equippedFinisher == other.equippedFinisher &&     usedFinisher == other.usedFinisher &&     powerupsUsed == other.powerupsUsed &&     finisherUsed == other.finisherUsed &&     finisherPoints == other.finisherPoints &&     currencyKind == other.currencyKind &&     startingCurrency == other.startingCurrency &&     earnedCurrency == other.earnedCurrency &&     xpKind == other.xpKind &&     extraGoldBonus == other.extraGoldBonus &&     sequenceID == other.sequenceID
    }

    /**
     * Combines exactly the fields that equals compares, in the same order, so equal views hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, score)
        result = Hasher.combine(result, linesCleared)
        result = Hasher.combine(result, finalMultiplier)
        result = Hasher.combine(result, playerLevel)
        result = Hasher.combine(result, includesXP)
        result = Hasher.combine(result, energy)
        result = Hasher.combine(result, maxEnergy)
        result = Hasher.combine(result, equippedPowerups)
        result = Hasher.combine(result, usedPowerups)
        result = Hasher.combine(result, equippedFinisher)
        result = Hasher.combine(result, usedFinisher)
        result = Hasher.combine(result, powerupsUsed)
        result = Hasher.combine(result, finisherUsed)
        result = Hasher.combine(result, finisherPoints)
        result = Hasher.combine(result, currencyKind)
        result = Hasher.combine(result, startingCurrency)
        result = Hasher.combine(result, earnedCurrency)
        result = Hasher.combine(result, xpKind)
        result = Hasher.combine(result, extraGoldBonus)
        result = Hasher.combine(result, sequenceID)
        return result
    }

    /**
     * Each binding helper wraps the view's current State wrapper in a Compose mutableStateOf.
     */
    companion object {
        @JvmStatic
        fun getSettingsBinding(view: GameOverView): MutableState<State<GameSettings>> = mutableStateOf(view._settings)

        @JvmStatic
        fun getSoundPlayersBinding(view: GameOverView): MutableState<State<Array<BlitzAudioPlayer>>> = mutableStateOf(view._soundPlayers)

        @JvmStatic
        fun getSequenceStartedAtBinding(view: GameOverView): MutableState<State<Date>> = mutableStateOf(view._sequenceStartedAt)

        @JvmStatic
        fun getSequenceFinishedBinding(view: GameOverView): MutableState<State<Boolean>> = mutableStateOf(view._sequenceFinished)

        @JvmStatic
        fun getInitialCurrencySnapshotBinding(view: GameOverView): MutableState<State<Int?>> = mutableStateOf(view._initialCurrencySnapshot)

        @JvmStatic
        fun getInitialXPSnapshotBinding(view: GameOverView): MutableState<State<Int?>> = mutableStateOf(view._initialXPSnapshot)

        @JvmStatic
        fun getHasClaimedCurrencyBinding(view: GameOverView): MutableState<State<Boolean>> = mutableStateOf(view._hasClaimedCurrency)

        @JvmStatic
        fun getHasClaimedXPBinding(view: GameOverView): MutableState<State<Boolean>> = mutableStateOf(view._hasClaimedXP)

        @JvmStatic
        fun getHasConsumedItemsBinding(view: GameOverView): MutableState<State<Boolean>> = mutableStateOf(view._hasConsumedItems)

        @JvmStatic
        fun getActiveSequenceKeyBinding(view: GameOverView): MutableState<State<String?>> = mutableStateOf(view._activeSequenceKey)

        @JvmStatic
        fun getLevelUpAlertBinding(view: GameOverView): MutableState<State<LevelUpAlertState?>> = mutableStateOf(view._levelUpAlert)

        @JvmStatic
        fun getShowingLevelUnlocksBinding(view: GameOverView): MutableState<State<Boolean>> = mutableStateOf(view._showingLevelUnlocks)

        /**
         * Despite its name, this returns the binding for the sequence task wrapper.
         */
        @JvmStatic
        fun evaluate(view: GameOverView): MutableState<State<Task<Unit>?>> = mutableStateOf(view._sequenceTask)

        /** The screen's end, however it is left: the sequence stops, its rewards are claimed and its sounds go. */
        @JvmStatic
        fun handleResults(view: GameOverView): Unit? {
                // Leaving early still grants the rewards and stops any sounds
                view.sequenceTask?.cancel()
                // Clearing the task lets a later startSequenceIfNeeded run a new timeline. Because
                // the claims come after it, leaving mid-sequence still grants the rewards.
                view.sequenceTask = null
                view.claimAllRewards()
                view.soundPlayers.removeAll()
            return Unit
        }

        @JvmStatic
        fun buildBody(view: GameOverView): View = ComposeBuilder(GameOverViewThunk(view, 1))

        /** The results following the post-game timeline's date. */
        @JvmStatic
        fun makeBody(view: GameOverView, date: Date): View {
            return ComposeBuilder { composectx: ComposeContext -> composeWithDate(view, date, composectx, currentComposer, 0) }
        }

        @JvmStatic
        fun composeWithDate(view: GameOverView, date: Date, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Elapsed time is measured from sequenceStartedAt and clamped at 0, so a date before
            // the start renders the opening frame.
            view.results(at = max(0.0, date.timeIntervalSince(view.sequenceStartedAt))).Compose(composectx)
            return ComposeResult.ok
        }

        /** The results' rows at a point of the post-game timeline. */
        @JvmStatic
        fun resultsView(view: GameOverView, at: Double): View {
            return ComposeBuilder(ColorComposeDispatcher(at, 7, view))
        }

        @JvmStatic
        fun composeResults(view: GameOverView, at: Double, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            with(view) {
                // The top bar's currency counts up from the start value by a fraction of the
                // earned amount, truncated to Int. For example, a start of 100, 50 earned and a
                // progress of 0.5 show 125. XP stays a Double, and tapping the bar opens the level
                // unlocks.
                PostGameTopBar(currencyKind, startingCurrencyValue + Int(Double(earnedCurrencyValue) * timeline.progress(at, timeline.totalCurrency, 0.5)), Double(startingXPValue) + Double(earnedXP) * timeline.progress(at, timeline.xpFlight, 0.33), includesXP, xpKind, { showingLevelUnlocks = true })
                    .padding(Edge.Set.horizontal, 14.0)
                    .padding(Edge.Set.top, 10.0)
                    .Compose(composectx)
                // The panel receives the full earned amount together with at and the timeline. Its
                // two actions finish the presentation and return to the menu.
                OriginalPostGameResultsPanel(score, linesCleared, multiplierText, gameXP, powerupXP, finisherXP, normalizedPowerupsUsed, displayFinisher, finisherPoints, currencyKind, earnedCurrencyValue, includesXP, xpKind, at, timeline, FinishPresentationAction(this), ReturnToMenuAfterPostGameAction(this)).Compose(composectx)
            }
            return ComposeResult.ok
        }

        /** A finished sound's player is dropped, as BlitzStaticDispatchFunction calls it. */
        @JvmStatic
        fun isPlaying(player: BlitzAudioPlayer): Boolean = !player.isPlaying

        /**
         * A powerup's raw value is used as its string form.
         */
        @JvmStatic
        fun powerupSequenceKey(powerup: PowerupType): String = powerup.rawValue

        /** The played sound's player goes once its clip is over. */
        @JvmStatic
        fun playAudio(view: GameOverView, player: BlitzAudioPlayer): Unit? {
            // Removes only the player given here, not every finished player.
            view.soundPlayers.removeAll(BlitzAudioPlayerCallback(player, 1) as (BlitzAudioPlayer) -> Boolean)
            return Unit
        }

        @JvmStatic
        fun hideLevelUnlocks(view: GameOverView): Unit? {
            // Closing the unlocks alert only hides it. No other state changes.
            view.showingLevelUnlocks = false
            return Unit
        }

        @JvmStatic
        fun clearLevelUpAlert(view: GameOverView): Unit? {
            // Clearing the alert removes it from composeContent on the next composition.
            view.levelUpAlert = null
            return Unit
        }

        /** The panel's skip: the sequence ends at once. */
        @JvmStatic
        fun skipSequence(view: GameOverView): Unit? {
            // finishPresentation's own guard makes a second skip do nothing.
            view.finishPresentation()
            return Unit
        }

        /**
         * Checks membership in the current settings' selected powerups, not in equippedPowerups.
         */
        @JvmStatic
        fun isPowerupEquipped(view: GameOverView, powerup: PowerupType): Boolean = view.settings.selectedPowerups.contains(powerup)

        @JvmStatic
        fun assignUsedPowerups(view: GameOverView, powerups: Array<PowerupType>): Unit? {
            // Each assigner below writes through its property setter, so the value passes through
            // the setter's sref step.
            view.usedPowerups = powerups
            return Unit
        }

        /** True the first time a type is seen, which marks it seen. */
        @JvmStatic
        fun isUniquePowerup(seen: Ref.ObjectRef<Any?>, type: PowerupType): Boolean {
            // The Ref holds its set as Any?, so it is cast back before use.
            val types = seen.element as Set<PowerupType>
            // A type that is already in the set is rejected before any insert, so every later
            // repeat returns false.
            if (types.contains(type)) {
                return false
            }
            types.insert(type)
            return true
        }

        @JvmStatic
        fun assignEquippedPowerups(view: GameOverView, powerups: Set<PowerupType>): Unit? {
            // Replaces the whole equipped set.
            view.equippedPowerups = powerups
            return Unit
        }

        @JvmStatic
        fun assignSoundPlayers(view: GameOverView, players: Array<BlitzAudioPlayer>): Unit? {
            // Replaces the whole list of sound players.
            view.soundPlayers = players
            return Unit
        }

        @JvmStatic
        fun assignSequenceStartedAt(view: GameOverView, date: Date): Unit? {
            // Moving the start date shifts every elapsed-time value that the body computes.
            view.sequenceStartedAt = date
            return Unit
        }

        /** Whether a kept sound player is the one that finished. */
        @JvmStatic
        fun isSamePlayer(player: BlitzAudioPlayer, other: BlitzAudioPlayer): Boolean = other === player

        /** The screen: the results over the menu background, their rewards claimed however it is left. */
        @JvmStatic
        fun composeBody(view: GameOverView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The sequence starts when the screen appears. The disappear handler is attached to
            // the same stack, so leaving the screen also runs its action.
            ZStack(content = GameOverViewAdapter(view, 11) as () -> View)
            .originalBlitzMenuScaled()
            .navigationBarBackButtonHidden(true)
            .onAppear(StartSequenceIfNeededAction(view))
            .onDisappear(GameOverViewAdapter(view, 10) as () -> Unit)
            .menuInteractionSounds().Compose(composectx)
            return ComposeResult.ok
        }

        /** The background, the results (animated until the sequence finishes) and the level alerts over them. */
        @JvmStatic
        fun composeContent(view: GameOverView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The background is drawn first, and everything after it is layered on top.
            OriginalBlitzUINavigationBackground().Compose(composectx)
            // A finished sequence is drawn once at the timeline's full duration. Otherwise the
            // animation view re-renders the results until the start date plus that duration.
            if (view.sequenceFinished) {
                view.results(at = view.timeline.duration).Compose(composectx)
            } else {
                // Re-renders the results as the post-game timeline advances
                BlitzAnimationTimelineView(endDate = view.sequenceStartedAt.addingTimeInterval(view.timeline.duration), content = GameOverViewDateThunk(view, 0) as (Date) -> View).Compose(composectx)
            }
            // The unlocks alert reads the standard level store at z 40. The level-up alert at z 50
            // draws above it when both are showing.
            if (view.showingLevelUnlocks) {
                BlitzLevelUnlocksAlert(view.levelStore.level, view.levelStore.xpIntoLevel, view.levelStore.xpToNextLevel, GameOverViewAdapter(view, 9) as () -> Unit)
                    .zIndex(40.0).Compose(composectx)
            }
            // Drawn only while an alert value is present. Its dismiss action clears that value.
            view.levelUpAlert?.let { alert ->
                LevelUpBlitzAlert(alert, GameOverViewAdapter(view, 13) as () -> Unit)
                    .zIndex(50.0).Compose(composectx)
            }
            return ComposeResult.ok
        }
    }
}
