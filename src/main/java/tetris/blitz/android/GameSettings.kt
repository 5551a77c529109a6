/*
 * Holds the player's game options as observable properties and persists them to
 * UserDefaults.standard. Each property setter sends objectWillChange before writing its Published
 * backing field, so every assignment notifies observers, including the ones made inside load() and
 * save(). The init block runs load(), which reads each stored value and either falls back to a
 * default or keeps the current value when a key is missing or unreadable. save() first sanitizes
 * powerups, finisher, boosters, shuffle sets, hold duration and control scheme in place, then
 * writes everything back. Mutators such as purchaseBooster, setShuffleSoundtracks and
 * selectFinisher change one property and call save() at once, while the binding and handling types
 * load and save themselves.
 */
package tetris.blitz.android

import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.UserDefaults
import skip.lib.Array
import skip.lib.Set
import skip.lib.filter
import skip.lib.isFinite
import skip.lib.setOf
import skip.lib.sref
import skip.model.ObservableObject
import skip.model.ObservableObjectPublisher
import skip.model.Published

open class GameSettings: ObservableObject {
    /**
     * Starts as sevenBag, and load() replaces it only when the stored string parses as a
     * RandomnessMode, so an unknown stored value keeps whatever mode the object already holds.
     */
    internal open var randomnessMode: RandomnessMode
        get() = _randomnessMode.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _randomnessMode.wrappedValue = newValue
        }
    internal var _randomnessMode = Published<RandomnessMode>(RandomnessMode.sevenBag)
    /**
     * This getter passes the stored set to sref together with GameSettingsBinder(this, 0), and
     * selectPowerup changes the set through this getter with insert and remove instead of
     * assigning a new set. The library track, shuffle set, key binding, controller binding and
     * booster properties below follow the same pattern, each with its own index.
     */
    internal open var selectedPowerups: Set<PowerupType>
        get() = _selectedPowerups.wrappedValue.sref(GameSettingsBinder(this, 0) as (Set<PowerupType>) -> Unit)
        set(newValue) {
            objectWillChange.send()
            _selectedPowerups.wrappedValue = newValue.sref()
        }
    internal var _selectedPowerups = Published<Set<PowerupType>>(setOf())
    /**
     * Null means no finisher is selected. save() removes the stored key in that case, so a later
     * load() also yields null.
     */
    internal open var selectedFinisher: FinisherType?
        get() = _selectedFinisher.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _selectedFinisher.wrappedValue = newValue
        }
    internal var _selectedFinisher = Published<FinisherType?>(null)
    internal open var soundtrack: GameplaySoundtrack
        get() = _soundtrack.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _soundtrack.wrappedValue = newValue
        }
    /**
     * frenzySoundtrack shares this default, and load() copies soundtrack into it whenever no
     * readable frenzy value is stored.
     */
    internal var _soundtrack = Published(GameplaySoundtrack.original)
    internal open var frenzySoundtrack: GameplaySoundtrack
        get() = _frenzySoundtrack.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _frenzySoundtrack.wrappedValue = newValue
        }
    internal var _frenzySoundtrack = Published(GameplaySoundtrack.original)
    internal open var useNormalMusicDuringFrenzy: Boolean
        get() = _useNormalMusicDuringFrenzy.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _useNormalMusicDuringFrenzy.wrappedValue = newValue
        }
    internal var _useNormalMusicDuringFrenzy = Published(false)
    internal open var useOriginalAltTheme: Boolean
        get() = _useOriginalAltTheme.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _useOriginalAltTheme.wrappedValue = newValue
        }
    internal var _useOriginalAltTheme = Published(false)
    internal open var useSelectedMusicDuringRetro: Boolean
        get() = _useSelectedMusicDuringRetro.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _useSelectedMusicDuringRetro.wrappedValue = newValue
        }
    internal var _useSelectedMusicDuringRetro = Published(false)
    internal open var normalLibraryMusicTrack: LibraryMusicTrack?
        get() = _normalLibraryMusicTrack.wrappedValue.sref(GameSettingsBinder(this, 6) as (LibraryMusicTrack?) -> Unit)
        set(newValue) {
            objectWillChange.send()
            _normalLibraryMusicTrack.wrappedValue = newValue.sref()
        }
    internal var _normalLibraryMusicTrack = Published<LibraryMusicTrack?>(null)
    internal open var frenzyLibraryMusicTrack: LibraryMusicTrack?
        get() = _frenzyLibraryMusicTrack.wrappedValue.sref(GameSettingsBinder(this, 8) as (LibraryMusicTrack?) -> Unit)
        set(newValue) {
            objectWillChange.send()
            _frenzyLibraryMusicTrack.wrappedValue = newValue.sref()
        }
    internal var _frenzyLibraryMusicTrack = Published<LibraryMusicTrack?>(null)
    internal open var normalShuffleSoundtracks: Set<GameplaySoundtrack>
        get() = _normalShuffleSoundtracks.wrappedValue.sref(GameSettingsBinder(this, 3) as (Set<GameplaySoundtrack>) -> Unit)
        set(newValue) {
            objectWillChange.send()
            _normalShuffleSoundtracks.wrappedValue = newValue.sref()
        }
    /**
     * Both shuffle sets start from their slot's default selection, which is also the fallback
     * whenever sanitizing leaves a set empty.
     */
    internal var _normalShuffleSoundtracks = Published(GameplaySoundtrack.defaultShuffleSelection(for_ = GameMusicSlot.normal))
    internal open var frenzyShuffleSoundtracks: Set<GameplaySoundtrack>
        get() = _frenzyShuffleSoundtracks.wrappedValue.sref(GameSettingsBinder(this, 4) as (Set<GameplaySoundtrack>) -> Unit)
        set(newValue) {
            objectWillChange.send()
            _frenzyShuffleSoundtracks.wrappedValue = newValue.sref()
        }
    internal var _frenzyShuffleSoundtracks = Published(GameplaySoundtrack.defaultShuffleSelection(for_ = GameMusicSlot.frenzy))
    internal open var controlScheme: ControlScheme
        get() = _controlScheme.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _controlScheme.wrappedValue = newValue
        }
    internal var _controlScheme = Published(ControlScheme.platformDefault)
    internal open var quickPlaceAssignmentMode: QuickPlaceAssignmentMode
        get() = _quickPlaceAssignmentMode.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _quickPlaceAssignmentMode.wrappedValue = newValue
        }
    internal var _quickPlaceAssignmentMode = Published<QuickPlaceAssignmentMode>(QuickPlaceAssignmentMode.suggestionIndex)
    internal open var classicKeyBindings: ClassicKeyBindings
        get() = _classicKeyBindings.wrappedValue.sref(GameSettingsBinder(this, 7) as (ClassicKeyBindings) -> Unit)
        set(newValue) {
            objectWillChange.send()
            _classicKeyBindings.wrappedValue = newValue.sref()
        }
    /**
     * These four start from their own types' load(). load() calls the same functions again when
     * the init block runs, and save() hands each one to its own save().
     */
    internal var _classicKeyBindings = Published(ClassicKeyBindings.load())
    internal open var classicHandlingSettings: ClassicHandlingSettings
        get() = _classicHandlingSettings.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _classicHandlingSettings.wrappedValue = newValue
        }
    internal var _classicHandlingSettings = Published(ClassicHandlingSettings.load())
    internal open var quickPlaceKeyBindings: QuickPlaceKeyBindings
        get() = _quickPlaceKeyBindings.wrappedValue.sref(GameSettingsBinder(this, 2) as (QuickPlaceKeyBindings) -> Unit)
        set(newValue) {
            objectWillChange.send()
            _quickPlaceKeyBindings.wrappedValue = newValue.sref()
        }
    internal var _quickPlaceKeyBindings = Published(QuickPlaceKeyBindings.load())
    internal open var controllerBindings: ControllerBindings
        get() = _controllerBindings.wrappedValue.sref(GameSettingsBinder(this, 1) as (ControllerBindings) -> Unit)
        set(newValue) {
            objectWillChange.send()
            _controllerBindings.wrappedValue = newValue.sref()
        }
    internal var _controllerBindings = Published(ControllerBindings.load())
    internal open var purchasedBoosters: Set<BoosterType>
        get() = _purchasedBoosters.wrappedValue.sref(GameSettingsBinder(this, 5) as (Set<BoosterType>) -> Unit)
        set(newValue) {
            objectWillChange.send()
            _purchasedBoosters.wrappedValue = newValue.sref()
        }
    internal var _purchasedBoosters = Published<Set<BoosterType>>(setOf())
    internal open var showPowerupLevelOverlay: Boolean
        get() = _showPowerupLevelOverlay.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _showPowerupLevelOverlay.wrappedValue = newValue
        }
    internal var _showPowerupLevelOverlay = Published(true)
    internal open var showSystemStatusBar: Boolean
        get() = _showSystemStatusBar.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _showSystemStatusBar.wrappedValue = newValue
        }
    internal var _showSystemStatusBar = Published(true)
    internal open var quickTapSwipeHoldDuration: Double
        get() = _quickTapSwipeHoldDuration.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _quickTapSwipeHoldDuration.wrappedValue = newValue
        }
    /**
     * Starts at 0.1, the lower bound of the allowed 0.1 to 0.5 range.
     */
    internal var _quickTapSwipeHoldDuration = Published(GameSettings.defaultQuickTapSwipeHoldDuration)
    internal open var battleNotificationsEnabled: Boolean
        get() = _battleNotificationsEnabled.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _battleNotificationsEnabled.wrappedValue = newValue
        }
    /**
     * The four notification flags start enabled. load() replaces them from
     * BattleNotificationPreferences and TournamentNotificationPreferences.
     */
    internal var _battleNotificationsEnabled = Published(true)
    internal open var tournamentCreatedNotificationsEnabled: Boolean
        get() = _tournamentCreatedNotificationsEnabled.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _tournamentCreatedNotificationsEnabled.wrappedValue = newValue
        }
    internal var _tournamentCreatedNotificationsEnabled = Published(true)
    internal open var tournamentLiveNotificationsEnabled: Boolean
        get() = _tournamentLiveNotificationsEnabled.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _tournamentLiveNotificationsEnabled.wrappedValue = newValue
        }
    internal var _tournamentLiveNotificationsEnabled = Published(true)
    internal open var tournamentClaimableNotificationsEnabled: Boolean
        get() = _tournamentClaimableNotificationsEnabled.wrappedValue
        set(newValue) {
            objectWillChange.send()
            _tournamentClaimableNotificationsEnabled.wrappedValue = newValue
        }
    internal var _tournamentClaimableNotificationsEnabled = Published(true)

    /**
     * Setters send on this publisher before they store, so observers are notified ahead of the new
     * value, even when the value is unchanged.
     */
    override val objectWillChange = ObservableObjectPublisher()

    open fun finalize() = Unit

    /**
     * Kotlin runs property initializers and init blocks in declaration order. These keys must
     * therefore stay above the init block, or they would still be null when load() reads them.
     */
    private val randomnessModeKey = "randomnessMode"
    private val selectedPowerupsKey = "selectedPowerups"
    private val selectedFinisherKey = "selectedFinisher"
    private val soundtrackKey = "gameplaySoundtrack"
    private val frenzySoundtrackKey = "frenzyGameplaySoundtrack"
    private val useNormalMusicDuringFrenzyKey = "useNormalMusicDuringFrenzy"
    /**
     * No property matches this key. load() checks it only as a soundtrack fallback, and save()
     * rewrites it from soundtrack.
     */
    private val useClassicSoundtrackKey = "useClassicSoundtrack"
    private val useOriginalAltThemeKey = "useOriginalAltTheme"
    private val normalLibraryMusicTrackKey = "normalLibraryMusicTrack"
    private val frenzyLibraryMusicTrackKey = "frenzyLibraryMusicTrack"
    private val normalShuffleSoundtracksKey = "normalShuffleSoundtracks"
    private val frenzyShuffleSoundtracksKey = "frenzyShuffleSoundtracks"
    private val controlSchemeKey = "controlScheme"
    private val quickPlaceAssignmentModeKey = "quickPlaceAssignmentMode"
    private val quickTapSwipeHoldDurationKey = "quickTapSwipeHoldDuration"
    private val purchasedBoostersKey = "purchasedBoosters"

    init {
        load()
    }

    /**
     * Because saveLibraryMusicTrack removes the key for a null track, clearing a slot also deletes
     * its stored entry.
     */
    internal open fun clearLibraryMusicTrack(for_: GameMusicSlot) {
        when (for_) {
            GameMusicSlot.normal -> normalLibraryMusicTrack = null
            GameMusicSlot.frenzy -> frenzyLibraryMusicTrack = null
        }
        save()
    }

    /**
     * Sets purchasedBoosters to every BoosterType case and saves it without spending gold.
     * Sanitizing in save() keeps all of them, since each is in allCases.
     */
    internal open fun debugUnlockAllBoosters() {
        purchasedBoosters = Set(BoosterType.allCases)
        save()
    }

    /**
     * Typed values come from UserDefaults.standard. Selected powerups, finisher and purchased
     * boosters use keys passed through SaveSlotManager.shared.key, while the rest use their plain
     * key strings.
     */
    internal open fun load() {
        val defaults = UserDefaults.standard
        defaults.string(forKey = randomnessModeKey)?.let { stored ->
            RandomnessMode(rawValue = stored)?.let { mode ->
                randomnessMode = mode
            }
        }

        // A missing entry or JSON that fails to decode gives an empty set. A decoded list is
        // turned into a set and filtered to PowerupType.selectableCases, so duplicates collapse
        // and unselectable entries are dropped.
        val data = defaults.data(forKey = SaveSlotManager.shared.key(selectedPowerupsKey))
        if (data != null) {
            val decodedPowerups = try {
                JSONDecoder().decode(Array::class, elementType = PowerupType::class, from = data)
            } catch (t: Throwable) {
                null
            }
            if (decodedPowerups != null) {
                selectedPowerups = sanitizedPowerups(Set(decodedPowerups))
            } else {
                selectedPowerups = setOf()
            }
        } else {
            selectedPowerups = setOf()
        }

        val storedFinisher = defaults.string(forKey = SaveSlotManager.shared.key(selectedFinisherKey))
        if (storedFinisher != null) {
            // A stored "crumble" is read as no finisher. Any other string that parses goes through
            // sanitizedFinisher, and a string that does not parse leaves selectedFinisher
            // unchanged.
            if (storedFinisher == "crumble") {
                selectedFinisher = null
            } else {
                FinisherType(rawValue = storedFinisher)?.let { selectedFinisher = sanitizedFinisher(it) }
            }
        } else {
            selectedFinisher = null
        }

        // Both fallback branches cover the same case: the key is missing or its value is not a
        // known GameplaySoundtrack. Soundtrack then becomes original only if the boolean under
        // useClassicSoundtrackKey is true; otherwise it keeps its current value.
        defaults.string(forKey = soundtrackKey)?.let { stored ->
            GameplaySoundtrack(rawValue = stored)?.let { soundtrack = it } ?: run {
                if (defaults.bool(forKey = useClassicSoundtrackKey)) {
                    soundtrack = GameplaySoundtrack.original
                }
            }
        } ?: run {
            if (defaults.bool(forKey = useClassicSoundtrackKey)) {
                soundtrack = GameplaySoundtrack.original
            }
        }

        // The frenzy fallback copies soundtrack, so this block must stay after the soundtrack
        // block above.
        defaults.string(forKey = frenzySoundtrackKey)?.let { stored ->
            GameplaySoundtrack(rawValue = stored)?.let { frenzySoundtrack = it } ?: run {
                frenzySoundtrack = soundtrack
            }
        } ?: run {
            frenzySoundtrack = soundtrack
        }

        // UserDefaults bool returns false for a missing key, so these three flags load as off when
        // nothing is stored.
        useNormalMusicDuringFrenzy = defaults.bool(forKey = useNormalMusicDuringFrenzyKey)
        useOriginalAltTheme = defaults.bool(forKey = useOriginalAltThemeKey)
        useSelectedMusicDuringRetro = defaults.bool(forKey = useSelectedMusicDuringRetroKey)
        // A missing entry, or one that fails to decode as LibraryMusicTrack, loads as null.
        normalLibraryMusicTrack = loadLibraryMusicTrack(forKey = normalLibraryMusicTrackKey)
        frenzyLibraryMusicTrack = loadLibraryMusicTrack(forKey = frenzyLibraryMusicTrackKey)
        normalShuffleSoundtracks = loadShuffleSoundtracks(forKey = normalShuffleSoundtracksKey, slot = GameMusicSlot.normal)
        frenzyShuffleSoundtracks = loadShuffleSoundtracks(forKey = frenzyShuffleSoundtracksKey, slot = GameMusicSlot.frenzy)

        // A readable scheme goes through sanitizedForCurrentPlatform before use, and a missing or
        // unknown value resets to platformDefault.
        defaults.string(forKey = controlSchemeKey)?.let { stored ->
            ControlScheme(rawValue = stored)?.let { controlScheme = it.sanitizedForCurrentPlatform } ?: run {
                controlScheme = ControlScheme.platformDefault
            }
        } ?: run {
            controlScheme = ControlScheme.platformDefault
        }

        // Like randomnessMode, this is replaced only when the stored string parses; otherwise the
        // current mode stays.
        defaults.string(forKey = quickPlaceAssignmentModeKey)?.let { stored ->
            QuickPlaceAssignmentMode(rawValue = stored)?.let { quickPlaceAssignmentMode = it }
        }
        // UserDefaults double returns 0 for a missing key, so presence is checked with object_
        // first. A missing key gives 0.1, and a stored value is passed through
        // sanitizedQuickTapSwipeHoldDuration, which turns NaN or infinity into 0.1.
        if (defaults.object_(forKey = quickTapSwipeHoldDurationKey) == null) {
            quickTapSwipeHoldDuration = GameSettings.defaultQuickTapSwipeHoldDuration
        } else {
            quickTapSwipeHoldDuration = GameSettings.sanitizedQuickTapSwipeHoldDuration(defaults.double_(forKey = quickTapSwipeHoldDurationKey))
        }
        classicKeyBindings = ClassicKeyBindings.load()
        classicHandlingSettings = ClassicHandlingSettings.load()
        quickPlaceKeyBindings = QuickPlaceKeyBindings.load()
        controllerBindings = ControllerBindings.load()
        // The object_ check makes a missing key load as true, where bool alone would give false,
        // so the overlay and the status bar default to shown.
        showPowerupLevelOverlay = if (defaults.object_(forKey = showPowerupLevelOverlayKey) == null) true else (defaults.bool(forKey = showPowerupLevelOverlayKey))
        showSystemStatusBar = if (defaults.object_(forKey = showSystemStatusBarKey) == null) true else (defaults.bool(forKey = showSystemStatusBarKey))
        // These flags are read through helper functions but written by save() under the helpers'
        // key constants.
        battleNotificationsEnabled = BattleNotificationPreferences.enabled()
        tournamentCreatedNotificationsEnabled = TournamentNotificationPreferences.createdEnabled()
        tournamentLiveNotificationsEnabled = TournamentNotificationPreferences.wentLiveEnabled()
        tournamentClaimableNotificationsEnabled = TournamentNotificationPreferences.claimableEnabled()

        // Boosters follow the same steps as powerups: missing or undecodable data gives an empty
        // set, and decoded entries are filtered to BoosterType.allCases.
        val boostersData = defaults.data(forKey = SaveSlotManager.shared.key(purchasedBoostersKey))
        if (boostersData != null) {
            val decodedBoosters = try {
                JSONDecoder().decode(Array::class, elementType = BoosterType::class, from = boostersData)
            } catch (t: Throwable) {
                null
            }
            if (decodedBoosters != null) {
                purchasedBoosters = sanitizedBoosters(Set(decodedBoosters))
            } else {
                purchasedBoosters = setOf()
            }
        } else {
            purchasedBoosters = setOf()
        }
    }

    /**
     * Returns whether the player owns the booster once the call ends. Gold is spent only for a
     * valid booster that is not already owned.
     */
    internal open fun purchaseBooster(booster: BoosterType, using: GoldStore): Boolean {
        if (!BoosterType.allCases.contains(booster)) {
            return false
        }
        // Ownership is checked before spendGold, so buying an owned booster again costs nothing
        // and still returns true.
        if (purchasedBoosters.contains(booster)) {
            return true
        }
        // If spendGold returns false, nothing is added or saved.
        if (!using.spendGold(booster.price)) {
            return false
        }
        // insert works on the set returned by the getter, and save() then sanitizes and writes the
        // updated set.
        purchasedBoosters.insert(booster)
        save()
        return true
    }

    /**
     * Saving the emptied set stores an empty JSON array, so a later load() also yields no
     * boosters.
     */
    internal open fun resetPurchasedBoosters() {
        purchasedBoosters.removeAll()
        save()
    }

    /**
     * Sanitizing comes first so the stored values match memory. Each of those reassignments fires
     * objectWillChange, so every save notifies observers.
     */
    internal open fun save() {
        val defaults = UserDefaults.standard
        selectedPowerups = sanitizedPowerups(selectedPowerups)
        selectedFinisher = sanitizedFinisher(selectedFinisher)
        purchasedBoosters = sanitizedBoosters(purchasedBoosters)
        defaults.set(randomnessMode.rawValue, forKey = randomnessModeKey)
        // If encoding throws, the key is left untouched and keeps whatever data it held before.
        val data = try {
            JSONEncoder().encode(Array(selectedPowerups))
        } catch (t: Throwable) {
            null
        }
        if (data != null) {
            defaults.set(data, forKey = SaveSlotManager.shared.key(selectedPowerupsKey))
        }
        // A null finisher removes the key instead of writing an empty value.
        selectedFinisher?.let {
            defaults.set(it.rawValue, forKey = SaveSlotManager.shared.key(selectedFinisherKey))
        } ?: run {
            defaults.removeObject(forKey = SaveSlotManager.shared.key(selectedFinisherKey))
        }
        defaults.set(soundtrack.rawValue, forKey = soundtrackKey)
        defaults.set(frenzySoundtrack.rawValue, forKey = frenzySoundtrackKey)
        defaults.set(useNormalMusicDuringFrenzy, forKey = useNormalMusicDuringFrenzyKey)
        // Writing this flag from soundtrack keeps it consistent with the soundtrack fallback that
        // load() applies when soundtrackKey is missing or unreadable.
        defaults.set(soundtrack == GameplaySoundtrack.original, forKey = useClassicSoundtrackKey)
        defaults.set(useOriginalAltTheme, forKey = useOriginalAltThemeKey)
        defaults.set(useSelectedMusicDuringRetro, forKey = useSelectedMusicDuringRetroKey)
        saveLibraryMusicTrack(normalLibraryMusicTrack, forKey = normalLibraryMusicTrackKey)
        saveLibraryMusicTrack(frenzyLibraryMusicTrack, forKey = frenzyLibraryMusicTrackKey)
        // Each shuffle set is sanitized here and again inside saveShuffleSoundtracks, so memory
        // and storage hold the same non-empty selection.
        normalShuffleSoundtracks = sanitizedShuffleSoundtracks(normalShuffleSoundtracks, for_ = GameMusicSlot.normal)
        frenzyShuffleSoundtracks = sanitizedShuffleSoundtracks(frenzyShuffleSoundtracks, for_ = GameMusicSlot.frenzy)
        saveShuffleSoundtracks(normalShuffleSoundtracks, forKey = normalShuffleSoundtracksKey, slot = GameMusicSlot.normal)
        saveShuffleSoundtracks(frenzyShuffleSoundtracks, forKey = frenzyShuffleSoundtracksKey, slot = GameMusicSlot.frenzy)
        // The duration is clamped and the scheme is adjusted for the platform before being
        // written, so stored values stay within what load() accepts.
        quickTapSwipeHoldDuration = GameSettings.sanitizedQuickTapSwipeHoldDuration(quickTapSwipeHoldDuration)
        controlScheme = controlScheme.sanitizedForCurrentPlatform
        defaults.set(controlScheme.rawValue, forKey = controlSchemeKey)
        defaults.set(quickPlaceAssignmentMode.rawValue, forKey = quickPlaceAssignmentModeKey)
        defaults.set(quickTapSwipeHoldDuration, forKey = quickTapSwipeHoldDurationKey)
        defaults.set(showPowerupLevelOverlay, forKey = showPowerupLevelOverlayKey)
        defaults.set(showSystemStatusBar, forKey = showSystemStatusBarKey)
        // Notification flags are written under the preference helpers' keys, the same keys their
        // read functions are used for in load().
        defaults.set(battleNotificationsEnabled, forKey = BattleNotificationPreferences.enabledKey)
        defaults.set(tournamentCreatedNotificationsEnabled, forKey = TournamentNotificationPreferences.createdKey)
        defaults.set(tournamentLiveNotificationsEnabled, forKey = TournamentNotificationPreferences.wentLiveKey)
        defaults.set(tournamentClaimableNotificationsEnabled, forKey = TournamentNotificationPreferences.claimableKey)
        val boostersData = try {
            JSONEncoder().encode(Array(purchasedBoosters))
        } catch (t: Throwable) {
            null
        }
        if (boostersData != null) {
            defaults.set(boostersData, forKey = SaveSlotManager.shared.key(purchasedBoostersKey))
        }
        // The bindings and handling settings persist themselves; this method only triggers them.
        classicKeyBindings.save()
        classicHandlingSettings.save()
        quickPlaceKeyBindings.save()
        controllerBindings.save()
    }

    /**
     * A lastHurrah or non-selectable finisher becomes null here, and save() then removes the
     * stored finisher key.
     */
    internal open fun selectFinisher(finisher: FinisherType) {
        selectedFinisher = sanitizedFinisher(finisher)
        save()
    }

    /**
     * The track replaces the slot's previous one and is written as JSON under that slot's key.
     */
    internal open fun setLibraryMusicTrack(track: LibraryMusicTrack, for_: GameMusicSlot) {
        when (for_) {
            GameMusicSlot.normal -> normalLibraryMusicTrack = track
            GameMusicSlot.frenzy -> frenzyLibraryMusicTrack = track
        }
        save()
    }

    /**
     * Only reads the set, with no save, so setShuffleSoundtrack can build a changed copy from it.
     */
    internal open fun shuffleSoundtracks(for_: GameMusicSlot): Set<GameplaySoundtrack> {
        return when (for_) {
            GameMusicSlot.normal -> normalShuffleSoundtracks.sref()
            GameMusicSlot.frenzy -> frenzyShuffleSoundtracks.sref()
        }
    }

    /**
     * Removing the last included track cannot leave the slot empty. For example, {a} minus a gives
     * an empty set, and setShuffleSoundtracks replaces it with the slot's default selection.
     */
    internal open fun setShuffleSoundtrack(soundtrack: GameplaySoundtrack, isIncluded: Boolean, for_: GameMusicSlot) {
        var updated = shuffleSoundtracks(for_ = for_)
        if (isIncluded) {
            updated.insert(soundtrack)
        } else {
            updated.remove(soundtrack)
        }
        setShuffleSoundtracks(updated, for_ = for_)
    }

    /**
     * Sanitizes before storing, so the property never holds an empty set, and saves at once.
     */
    internal open fun setShuffleSoundtracks(tracks: Set<GameplaySoundtrack>, for_: GameMusicSlot) {
        val sanitizedTracks = sanitizedShuffleSoundtracks(tracks, for_ = for_)
        when (for_) {
            GameMusicSlot.normal -> normalShuffleSoundtracks = sanitizedTracks
            GameMusicSlot.frenzy -> frenzyShuffleSoundtracks = sanitizedTracks
        }
        save()
    }

    /**
     * A powerup outside selectableCases returns early without any change or save. Otherwise the
     * IndexedThunk is passed to withOriginalBlitzInstantStateChange, and save() follows.
     */
    internal open fun togglePowerup(powerup: PowerupType) {
        if (!PowerupType.selectableCases.contains(powerup)) {
            return
        }
        withOriginalBlitzInstantStateChange(IndexedThunk(8, this, powerup) as () -> Unit)
        save()
    }

    companion object {
        /** The toggle itself: off when selected, on while fewer than 3 are. */
        @JvmStatic
        fun selectPowerup(settings: GameSettings, powerup: PowerupType): Unit? {
            if (settings.selectedPowerups.contains(powerup)) {
                settings.selectedPowerups.remove(powerup)
            } else {
                // With three powerups already selected, a fourth unselected one is ignored and the
                // set stays at three. Unit is returned either way.
                if (settings.selectedPowerups.count < 3) {
                    settings.selectedPowerups.insert(powerup)
                }
            }
            return Unit
        }

        // The setters that a copied value writes back through, as the dispatcher names them.
        @JvmStatic @JvmName("handleFirstSet")
        internal fun handleFirstSet(settings: GameSettings, value: Set<PowerupType>): Unit? {
            // Each handler assigns through the property setter rather than the backing field, so
            // objectWillChange fires for the write.
            settings.selectedPowerups = value
            return Unit
        }

        @JvmStatic @JvmName("handleControllerBindings")
        internal fun handleControllerBindings(settings: GameSettings, value: ControllerBindings): Unit? {
            settings.controllerBindings = value
            return Unit
        }

        @JvmStatic @JvmName("handleQuickPlaceKeyBindings")
        internal fun handleQuickPlaceKeyBindings(settings: GameSettings, value: QuickPlaceKeyBindings): Unit? {
            settings.quickPlaceKeyBindings = value
            return Unit
        }

        @JvmStatic @JvmName("handleSecondSet")
        internal fun handleSecondSet(settings: GameSettings, value: Set<GameplaySoundtrack>): Unit? {
            settings.normalShuffleSoundtracks = value
            return Unit
        }

        @JvmStatic @JvmName("handleThirdSet")
        internal fun handleThirdSet(settings: GameSettings, value: Set<GameplaySoundtrack>): Unit? {
            settings.frenzyShuffleSoundtracks = value
            return Unit
        }

        @JvmStatic @JvmName("handleFourthSet")
        internal fun handleFourthSet(settings: GameSettings, value: Set<BoosterType>): Unit? {
            settings.purchasedBoosters = value
            return Unit
        }

        @JvmStatic @JvmName("handleFirstMusicTrack")
        internal fun handleFirstMusicTrack(settings: GameSettings, value: LibraryMusicTrack?): Unit? {
            settings.normalLibraryMusicTrack = value
            return Unit
        }

        @JvmStatic @JvmName("handleClassicKeyBindings")
        internal fun handleClassicKeyBindings(settings: GameSettings, value: ClassicKeyBindings): Unit? {
            settings.classicKeyBindings = value
            return Unit
        }

        @JvmStatic @JvmName("handleSecondMusicTrack")
        internal fun handleSecondMusicTrack(settings: GameSettings, value: LibraryMusicTrack?): Unit? {
            settings.frenzyLibraryMusicTrack = value
            return Unit
        }

        internal val showPowerupLevelOverlayKey = "showPowerupLevelOverlay"
        internal val showSystemStatusBarKey = "showSystemStatusBar"
        internal val useSelectedMusicDuringRetroKey = "useSelectedMusicDuringRetro"
        /**
         * Hold durations are kept between 0.1 and 0.5, and the default equals the lower bound.
         */
        internal val quickTapSwipeHoldDurationLowerBound = 0.1
        internal val quickTapSwipeHoldDurationUpperBound = 0.5
        internal val quickTapSwipeHoldDurationRange = quickTapSwipeHoldDurationLowerBound..quickTapSwipeHoldDurationUpperBound
        internal val defaultQuickTapSwipeHoldDuration: Double = quickTapSwipeHoldDurationLowerBound

        /**
         * Non-finite input such as NaN returns 0.1. Finite input goes to StyleHelpers.clampToRange
         * with the bounds 0.1 and 0.5.
         */
        internal fun sanitizedQuickTapSwipeHoldDuration(duration: Double): Double {
            if (!duration.isFinite) {
                return defaultQuickTapSwipeHoldDuration
            }
            return StyleHelpers.clampToRange(quickTapSwipeHoldDurationLowerBound, duration, quickTapSwipeHoldDurationUpperBound) as Double
        }

        /**
         * These key helpers return the value's rawValue unchanged.
         */
        @JvmName("boosterKey")
        internal fun boosterKey(booster: BoosterType): String = booster.rawValue

        @JvmName("powerupKey")
        internal fun powerupKey(powerup: PowerupType): String = powerup.rawValue

        @JvmName("soundtrackKey")
        internal fun soundtrackKey(soundtrack: GameplaySoundtrack): String = soundtrack.rawValue

        /**
         * Keeps only boosters found in BoosterType.allCases; an empty input gives an empty set.
         */
        private fun sanitizedBoosters(boosters: Set<BoosterType>): Set<BoosterType> {
            return Set(boosters.filter { BoosterType.allCases.contains(it) })
        }

        /**
         * Null input gives null, lastHurrah gives null even if it is selectable, a selectable
         * finisher is returned as is, and anything else gives null.
         */
        private fun sanitizedFinisher(finisher: FinisherType?): FinisherType? {
            finisher?.let { selected ->
                if (selected == FinisherType.lastHurrah) return null
                if (FinisherType.selectableCases.contains(selected)) return selected
            }
            return null
        }

        /**
         * Drops any powerup not in PowerupType.selectableCases. There is no count limit here; the
         * limit of three applies only in selectPowerup.
         */
        private fun sanitizedPowerups(powerups: Set<PowerupType>): Set<PowerupType> {
            return Set(powerups.filter { PowerupType.selectableCases.contains(it) })
        }

        @JvmStatic
        @JvmName("setContainsSoundtrack")
        internal fun setContainsSoundtrack(tracks: Set<GameplaySoundtrack>, soundtrack: GameplaySoundtrack): Boolean = tracks.contains(soundtrack)

        /**
         * Falls back to the slot's default selection when
         * GameplaySoundtrack.sanitizedShuffleSelection leaves nothing, so the result is never
         * empty.
         */
        private fun sanitizedShuffleSoundtracks(tracks: Set<GameplaySoundtrack>, for_: GameMusicSlot): Set<GameplaySoundtrack> {
            val sanitizedTracks = GameplaySoundtrack.sanitizedShuffleSelection(tracks, for_ = for_)
            return (if (sanitizedTracks.isEmpty()) GameplaySoundtrack.defaultShuffleSelection(for_ = for_) else sanitizedTracks).sref()
        }

        /**
         * Returns null for a missing key and for data that fails to decode, without removing the
         * bad entry.
         */
        private fun loadLibraryMusicTrack(forKey: String): LibraryMusicTrack? {
            val defaults = UserDefaults.standard
            val data = defaults.data(forKey = forKey) ?: return null
            return try {
                JSONDecoder().decode(LibraryMusicTrack::class, from = data)
            } catch (t: Throwable) {
                null
            }
        }

        /**
         * Stored data is a JSON array of raw-value strings. A missing key or undecodable array
         * gives the slot default, and unrecognized IDs are skipped. If every ID is skipped,
         * sanitizing returns the default as well.
         */
        private fun loadShuffleSoundtracks(forKey: String, slot: GameMusicSlot): Set<GameplaySoundtrack> {
            val defaults = UserDefaults.standard
            val data = defaults.data(forKey = forKey) ?: return GameplaySoundtrack.defaultShuffleSelection(for_ = slot)
            val decodedIDs = try {
                JSONDecoder().decode(Array::class, elementType = String::class, from = data)
            } catch (t: Throwable) {
                null
            }
            if (decodedIDs == null) return GameplaySoundtrack.defaultShuffleSelection(for_ = slot)

            var tracks = setOf<GameplaySoundtrack>()
            for (id in decodedIDs.sref()) {
                GameplaySoundtrack(rawValue = id)?.let { tracks.insert(it) }
            }
            return sanitizedShuffleSoundtracks(tracks, for_ = slot)
        }

        /**
         * A null track deletes the key. If encoding throws, the previous stored data stays.
         */
        private fun saveLibraryMusicTrack(track: LibraryMusicTrack?, forKey: String) {
            val defaults = UserDefaults.standard
            if (track == null) {
                defaults.removeObject(forKey = forKey)
                return
            }
            val data = try {
                JSONEncoder().encode(track)
            } catch (t: Throwable) {
                null
            }
            if (data != null) {
                defaults.set(data, forKey = forKey)
            }
        }

        /**
         * The IDs follow the order of GameplaySoundtrack.randomCandidates for the slot, because
         * filter and map keep order, so the stored array does not depend on set order.
         * loadShuffleSoundtracks reads each string back as a rawValue, so the mapping must produce
         * raw values.
         */
        private fun saveShuffleSoundtracks(tracks: Set<GameplaySoundtrack>, forKey: String, slot: GameMusicSlot) {
            val sanitizedTracks = sanitizedShuffleSoundtracks(tracks, for_ = slot)
            val orderedIDs = GameplaySoundtrack.randomCandidates(for_ = slot)
                .filter(SetItemLambda(sanitizedTracks, 6) as (GameplaySoundtrack) -> Boolean)
                .map(GameSettingsMappingFunction(2) as (GameplaySoundtrack) -> String)
            val data = try {
                JSONEncoder().encode(orderedIDs)
            } catch (t: Throwable) {
                null
            }
            if (data != null) {
                UserDefaults.standard.set(data, forKey = forKey)
            }
        }
    }
}
