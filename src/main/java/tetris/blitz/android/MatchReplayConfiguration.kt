/*
 * Holds a full set of match settings as one value that can be built with defaults, decoded,
 * copied, compared, hashed and encoded. A value comes in through one of two constructors. The
 * memberwise constructor fills defaults and drops the two newest optional settings when
 * schemaVersion is too low. The Decoder constructor reads each key named in CodingKeys, and encode
 * writes the same keys back out. Every setter wraps its store in the MutableStruct hooks
 * willmutate and didmutate, and scopy builds a new instance through the private copy constructor.
 * Multipliers are fixed-point integers over fixedPointScale, where 1_000_000 means 1.0.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.KeyedDecodingContainer
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.UnkeyedDecodingContainer
import skip.lib.arrayOf
import skip.lib.sref

/**
 * A mutable value type. Equality and hashing are defined over the stored properties rather than
 * identity, so two instances with the same settings compare equal and hash alike. Nullable
 * properties mark settings that may be absent: encode leaves their keys out, and the Decoder
 * constructor turns a missing key back into null.
 */
internal class MatchReplayConfiguration : Codable, MutableStruct {
    /**
     * The memberwise constructor uses this to decide which of the newer optional settings it
     * keeps. Below 2 it keeps neither levelScoreBonusMultiplierMillionths nor tSpinOnlyScoring, at
     * 2 it keeps only the first, and at 3 or more it keeps both. The Decoder constructor stores
     * whatever number the data holds without consulting it.
     */
    internal var schemaVersion: Int
        set(newValue) {
            // Every setter in this class follows this willmutate/didmutate pair around its
            // assignment, so a change to any single property goes through the MutableStruct hooks.
            // A new property needs the same pair.
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Defaults to "sevenBag" in the memberwise constructor and is a required key when decoding.
     */
    internal var randomnessModeIdentifier: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The getter passes index 8 with this instance, which matches applySelectedPowerupIdentifiers
     * as the apply function at position 8, counting from 0, in the companion. The setter runs the
     * incoming array through sref() before storing it.
     */
    internal var selectedPowerupIdentifiers: Array<String>
        get() = field.sref(MatchReplayConfigurationDispatcher(this, 8) as (Array<String>) -> Unit)
        set(newValue) {
            // Shadowing newValue means the bracketed assignment below stores what sref() returned.
            // Without this line the argument would be stored as passed.
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Index 6 lines up with applyWeightedPowerupIdentifiers at position 6 among the companion's
     * apply functions. The same pairing holds for every sref getter here, from 0 for
     * odysseyPerkIdentifiers to 8 for selectedPowerupIdentifiers.
     */
    internal var weightedPowerupIdentifiers: Array<String>
        get() = field.sref(MatchReplayConfigurationDispatcher(this, 6) as (Array<String>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Holds MatchReplayPowerupLevel elements, and equals and hashCode compare the whole array.
     * Index 7 pairs with applyPowerupLevels.
     */
    internal var powerupLevels: Array<MatchReplayPowerupLevel>
        get() = field.sref(MatchReplayConfigurationDispatcher(this, 7) as (Array<MatchReplayPowerupLevel>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Null when no finisher is set. In that case encode leaves the key out entirely and decoding
     * restores null, so a missing key and a null value read back the same way.
     */
    internal var finisherIdentifier: String?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Index 4 pairs with applyBoosterIdentifiers, and the setter takes the same sref() path as the
     * other arrays.
     */
    internal var boosterIdentifiers: Array<String>
        get() = field.sref(MatchReplayConfigurationDispatcher(this, 4) as (Array<String>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * This and frenzySoundtrackIdentifier both default to "modern" and are required keys when
     * decoding.
     */
    internal var soundtrackIdentifier: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var frenzySoundtrackIdentifier: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var useNormalMusicDuringFrenzy: Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var useOriginalAltTheme: Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Optional in the data: it is decoded with decodeIfPresent and written with encodeIfPresent,
     * so data without the key still decodes. The same holds for frenzyLibraryTrackIdentifier
     * below.
     */
    internal var normalLibraryTrackIdentifier: String?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var frenzyLibraryTrackIdentifier: String?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Index 2 pairs with applyNormalShuffleSoundtrackIdentifiers, and an empty array is the
     * default.
     */
    internal var normalShuffleSoundtrackIdentifiers: Array<String>
        get() = field.sref(MatchReplayConfigurationDispatcher(this, 2) as (Array<String>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Index 3 pairs with applyFrenzyShuffleSoundtrackIdentifiers, the frenzy counterpart of the
     * array above.
     */
    internal var frenzyShuffleSoundtrackIdentifiers: Array<String>
        get() = field.sref(MatchReplayConfigurationDispatcher(this, 3) as (Array<String>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Defaults to "quickTap" and, like every non-null String property here, is required when
     * decoding.
     */
    internal var controlSchemeIdentifier: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var quickPlaceAssignmentIdentifier: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Defaults to 100 in the memberwise constructor and is kept in whole milliseconds as a Long.
     */
    internal var quickTapSwipeHoldMilliseconds: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * A nullable nested configuration that is null by default. The getter uses index 1, matching
     * applyClassicHandling, and because the type is nullable, both the getter and the setter hand
     * sref() a value that may be null.
     */
    internal var classicHandling: MatchReplayClassicHandlingConfiguration?
        get() = field.sref(MatchReplayConfigurationDispatcher(this, 1) as (MatchReplayClassicHandlingConfiguration?) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Defaults to 120000, which is 120 seconds or two minutes.
     */
    internal var initialDurationMilliseconds: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * A plain Int that defaults to 10; unlike the multiplier fields next to it, it is not scaled
     * by fixedPointScale.
     */
    internal var powerupSpawnPace: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * A fixed-point multiplier in millionths, so the factor is the stored number over
     * fixedPointScale: the default 1_000_000 is 1.0 and 750_000 would be 0.75. Holding it as an
     * integer keeps equality, hashing and encoding exact.
     */
    internal var powerupSpawnMultiplierMillionths: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Uses the same millionths scale as powerupSpawnMultiplierMillionths: 1_500_000 stands for
     * 1.5, and the default fixedPointScale stands for 1.0.
     */
    internal var cascadeGravityMultiplierMillionths: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Defaults to "on", and spinModeIdentifier below defaults to "all"; both are required when
     * decoding.
     */
    internal var frenzyModeIdentifier: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var spinModeIdentifier: String
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The three shape-mode flags default to false and are stored independently. Nothing in this
     * class stops more than one of them from being true.
     */
    internal var isPentrisMode: Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var isMicroMode: Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var isHexominoMode: Boolean
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Null by default and left out of encoded data when null.
     */
    internal var odysseyRound: Int?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Index 0 pairs with applyOdysseyPerkIdentifiers, the first apply function. When decoding,
     * this array is read through the companion's decodeStrings helper rather than a plain decode
     * call, while encode writes it as an ordinary array.
     */
    internal var odysseyPerkIdentifiers: Array<String>
        get() = field.sref(MatchReplayConfigurationDispatcher(this, 0) as (Array<String>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Index 5 pairs with applyOdysseyPowerupOrderIdentifiers. Like odysseyPerkIdentifiers, this
     * array is decoded through decodeStrings.
     */
    internal var odysseyPowerupOrderIdentifiers: Array<String>
        get() = field.sref(MatchReplayConfigurationDispatcher(this, 5) as (Array<String>) -> Unit)
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Null by default, and encode skips the key when the value is null.
     */
    internal var odysseyTargetScore: Long?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * On the same millionths scale as the other multipliers, with fixedPointScale (1.0) as the
     * default.
     */
    internal var initialScoreMultiplierMillionths: Long
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Defaults to 0 and is a plain Int count, not a millionths value.
     */
    internal var initialFrenzyMeterSteps: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * This and the two context identifiers below default to null, and each is written only when
     * set.
     */
    internal var dailyChallengeIdentifier: String?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var tournamentContextIdentifier: String?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var battleContextIdentifier: String?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * Computed on each read with no backing field, so it is never encoded, compared or hashed. A
     * stored null gives fixedPointScale, so the result is 1_000_000 (1.0). A stored 1_250_000 is
     * returned unchanged.
     */
    internal val effectiveLevelScoreBonusMultiplierMillionths: Long
        get() = levelScoreBonusMultiplierMillionths ?: Companion.fixedPointScale
    /**
     * Null means absent, so readers that need a number should go through
     * effectiveLevelScoreBonusMultiplierMillionths. For example,
     * MatchReplayConfiguration(schemaVersion = 1) stores null here even though the parameter's
     * default is fixedPointScale.
     */
    internal var levelScoreBonusMultiplierMillionths: Long?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    /**
     * The memberwise constructor stores null here when schemaVersion is below 3. With
     * schemaVersion = 2 and tSpinOnlyScoring = true, the stored value is still null. Readers get a
     * Boolean? and must decide what null means.
     */
    internal var tSpinOnlyScoring: Boolean?
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Reads each property from a keyed container in declaration order. Properties declared
     * non-null use decode, which needs the key to be present. Nullable ones use decodeIfPresent
     * and become null when the key is missing. The memberwise constructor's schemaVersion gating
     * is not applied here, so a decoded value keeps exactly the optional settings present in the
     * data.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.schemaVersion = container.decode(Int::class, forKey = CodingKeys.schemaVersion)
        this.randomnessModeIdentifier = container.decode(String::class, forKey = CodingKeys.randomnessModeIdentifier)
        this.selectedPowerupIdentifiers = container.decode(Array::class, elementType = String::class, forKey = CodingKeys.selectedPowerupIdentifiers)
        this.weightedPowerupIdentifiers = container.decode(Array::class, elementType = String::class, forKey = CodingKeys.weightedPowerupIdentifiers)
        this.powerupLevels = container.decode(Array::class, elementType = MatchReplayPowerupLevel::class, forKey = CodingKeys.powerupLevels)
        // decodeIfPresent is what lets data without a finisher key load; switching it to decode
        // would make such data fail to decode.
        this.finisherIdentifier = container.decodeIfPresent(String::class, forKey = CodingKeys.finisherIdentifier)
        this.boosterIdentifiers = container.decode(Array::class, elementType = String::class, forKey = CodingKeys.boosterIdentifiers)
        this.soundtrackIdentifier = container.decode(String::class, forKey = CodingKeys.soundtrackIdentifier)
        this.frenzySoundtrackIdentifier = container.decode(String::class, forKey = CodingKeys.frenzySoundtrackIdentifier)
        this.useNormalMusicDuringFrenzy = container.decode(Boolean::class, forKey = CodingKeys.useNormalMusicDuringFrenzy)
        this.useOriginalAltTheme = container.decode(Boolean::class, forKey = CodingKeys.useOriginalAltTheme)
        this.normalLibraryTrackIdentifier = container.decodeIfPresent(String::class, forKey = CodingKeys.normalLibraryTrackIdentifier)
        this.frenzyLibraryTrackIdentifier = container.decodeIfPresent(String::class, forKey = CodingKeys.frenzyLibraryTrackIdentifier)
        this.normalShuffleSoundtrackIdentifiers = container.decode(Array::class, elementType = String::class, forKey = CodingKeys.normalShuffleSoundtrackIdentifiers)
        this.frenzyShuffleSoundtrackIdentifiers = container.decode(Array::class, elementType = String::class, forKey = CodingKeys.frenzyShuffleSoundtrackIdentifiers)
        this.controlSchemeIdentifier = container.decode(String::class, forKey = CodingKeys.controlSchemeIdentifier)
        this.quickPlaceAssignmentIdentifier = container.decode(String::class, forKey = CodingKeys.quickPlaceAssignmentIdentifier)
        this.quickTapSwipeHoldMilliseconds = container.decode(Long::class, forKey = CodingKeys.quickTapSwipeHoldMilliseconds)
        // Decodes the nested configuration as a whole when the key is present and leaves null
        // otherwise.
        this.classicHandling = container.decodeIfPresent(MatchReplayClassicHandlingConfiguration::class, forKey = CodingKeys.classicHandling)
        this.initialDurationMilliseconds = container.decode(Long::class, forKey = CodingKeys.initialDurationMilliseconds)
        this.powerupSpawnPace = container.decode(Int::class, forKey = CodingKeys.powerupSpawnPace)
        this.powerupSpawnMultiplierMillionths = container.decode(Long::class, forKey = CodingKeys.powerupSpawnMultiplierMillionths)
        this.cascadeGravityMultiplierMillionths = container.decode(Long::class, forKey = CodingKeys.cascadeGravityMultiplierMillionths)
        this.frenzyModeIdentifier = container.decode(String::class, forKey = CodingKeys.frenzyModeIdentifier)
        this.spinModeIdentifier = container.decode(String::class, forKey = CodingKeys.spinModeIdentifier)
        this.isPentrisMode = container.decode(Boolean::class, forKey = CodingKeys.isPentrisMode)
        this.isMicroMode = container.decode(Boolean::class, forKey = CodingKeys.isMicroMode)
        this.isHexominoMode = container.decode(Boolean::class, forKey = CodingKeys.isHexominoMode)
        this.odysseyRound = container.decodeIfPresent(Int::class, forKey = CodingKeys.odysseyRound)
        // These two arrays go through decodeStrings, which walks a nested unkeyed container using
        // the given element lambda. The key must still be present, and an empty array in the data
        // gives an empty Array.
        this.odysseyPerkIdentifiers = Companion.decodeStrings(container, CodingKeys.odysseyPerkIdentifiers, MatchReplayConfigurationSpecialInlinedDecode91)
        this.odysseyPowerupOrderIdentifiers = Companion.decodeStrings(container, CodingKeys.odysseyPowerupOrderIdentifiers, MatchReplayConfigurationSpecialInlinedDecode93)
        this.odysseyTargetScore = container.decodeIfPresent(Long::class, forKey = CodingKeys.odysseyTargetScore)
        this.initialScoreMultiplierMillionths = container.decode(Long::class, forKey = CodingKeys.initialScoreMultiplierMillionths)
        this.initialFrenzyMeterSteps = container.decode(Int::class, forKey = CodingKeys.initialFrenzyMeterSteps)
        this.dailyChallengeIdentifier = container.decodeIfPresent(String::class, forKey = CodingKeys.dailyChallengeIdentifier)
        this.tournamentContextIdentifier = container.decodeIfPresent(String::class, forKey = CodingKeys.tournamentContextIdentifier)
        this.battleContextIdentifier = container.decodeIfPresent(String::class, forKey = CodingKeys.battleContextIdentifier)
        // Here and on the next line a missing key leaves null. So data without these two keys
        // decodes to null, and effectiveLevelScoreBonusMultiplierMillionths falls back to
        // 1_000_000.
        this.levelScoreBonusMultiplierMillionths = container.decodeIfPresent(Long::class, forKey = CodingKeys.levelScoreBonusMultiplierMillionths)
        this.tSpinOnlyScoring = container.decodeIfPresent(Boolean::class, forKey = CodingKeys.tSpinOnlyScoring)
    }

    /**
     * Private, and called only from scopy. Each assignment goes through the property setter, and
     * the array properties and classicHandling are read through their sref getters, so their
     * values pass through sref() on both sides.
     */
    private constructor(copy: MutableStruct) {
        // The parameter is typed as MutableStruct to fit scopy. The cast throws ClassCastException
        // if anything other than a MatchReplayConfiguration is passed.
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST") val copy = copy as MatchReplayConfiguration
        this.schemaVersion = copy.schemaVersion
        this.randomnessModeIdentifier = copy.randomnessModeIdentifier
        this.selectedPowerupIdentifiers = copy.selectedPowerupIdentifiers
        this.weightedPowerupIdentifiers = copy.weightedPowerupIdentifiers
        this.powerupLevels = copy.powerupLevels
        this.finisherIdentifier = copy.finisherIdentifier
        this.boosterIdentifiers = copy.boosterIdentifiers
        this.soundtrackIdentifier = copy.soundtrackIdentifier
        this.frenzySoundtrackIdentifier = copy.frenzySoundtrackIdentifier
        this.useNormalMusicDuringFrenzy = copy.useNormalMusicDuringFrenzy
        this.useOriginalAltTheme = copy.useOriginalAltTheme
        this.normalLibraryTrackIdentifier = copy.normalLibraryTrackIdentifier
        this.frenzyLibraryTrackIdentifier = copy.frenzyLibraryTrackIdentifier
        this.normalShuffleSoundtrackIdentifiers = copy.normalShuffleSoundtrackIdentifiers
        this.frenzyShuffleSoundtrackIdentifiers = copy.frenzyShuffleSoundtrackIdentifiers
        this.controlSchemeIdentifier = copy.controlSchemeIdentifier
        this.quickPlaceAssignmentIdentifier = copy.quickPlaceAssignmentIdentifier
        this.quickTapSwipeHoldMilliseconds = copy.quickTapSwipeHoldMilliseconds
        this.classicHandling = copy.classicHandling
        this.initialDurationMilliseconds = copy.initialDurationMilliseconds
        this.powerupSpawnPace = copy.powerupSpawnPace
        this.powerupSpawnMultiplierMillionths = copy.powerupSpawnMultiplierMillionths
        this.cascadeGravityMultiplierMillionths = copy.cascadeGravityMultiplierMillionths
        this.frenzyModeIdentifier = copy.frenzyModeIdentifier
        this.spinModeIdentifier = copy.spinModeIdentifier
        this.isPentrisMode = copy.isPentrisMode
        this.isMicroMode = copy.isMicroMode
        this.isHexominoMode = copy.isHexominoMode
        // The nullable and gated properties are copied as they are, with no schemaVersion check,
        // so a copy of a decoded value keeps its stored nulls.
        this.odysseyRound = copy.odysseyRound
        this.odysseyPerkIdentifiers = copy.odysseyPerkIdentifiers
        this.odysseyPowerupOrderIdentifiers = copy.odysseyPowerupOrderIdentifiers
        this.odysseyTargetScore = copy.odysseyTargetScore
        this.initialScoreMultiplierMillionths = copy.initialScoreMultiplierMillionths
        this.initialFrenzyMeterSteps = copy.initialFrenzyMeterSteps
        this.dailyChallengeIdentifier = copy.dailyChallengeIdentifier
        this.tournamentContextIdentifier = copy.tournamentContextIdentifier
        this.battleContextIdentifier = copy.battleContextIdentifier
        this.levelScoreBonusMultiplierMillionths = copy.levelScoreBonusMultiplierMillionths
        this.tSpinOnlyScoring = copy.tSpinOnlyScoring
    }

    /**
     * A memberwise constructor with a default for every setting. MatchReplayConfiguration() gives
     * schemaVersion 3, randomness "sevenBag", "modern" soundtracks, "quickTap" controls, a 120000
     * ms duration, pace 10, every multiplier at fixedPointScale and empty arrays. The
     * levelScoreBonusMultiplierMillionths and tSpinOnlyScoring parameters are non-null, but they
     * are stored as null when schemaVersion is too old for them.
     */
    constructor(schemaVersion: Int = Companion.currentSchemaVersion, randomnessModeIdentifier: String = "sevenBag", selectedPowerupIdentifiers: Array<String> = arrayOf(), weightedPowerupIdentifiers: Array<String> = arrayOf(), powerupLevels: Array<MatchReplayPowerupLevel> = arrayOf(), finisherIdentifier: String? = null, boosterIdentifiers: Array<String> = arrayOf(), soundtrackIdentifier: String = "modern", frenzySoundtrackIdentifier: String = "modern", useNormalMusicDuringFrenzy: Boolean = false, useOriginalAltTheme: Boolean = false, normalLibraryTrackIdentifier: String? = null, frenzyLibraryTrackIdentifier: String? = null, normalShuffleSoundtrackIdentifiers: Array<String> = arrayOf(), frenzyShuffleSoundtrackIdentifiers: Array<String> = arrayOf(), controlSchemeIdentifier: String = "quickTap", quickPlaceAssignmentIdentifier: String = "suggestionIndex", quickTapSwipeHoldMilliseconds: Long = 100L, classicHandling: MatchReplayClassicHandlingConfiguration? = null, initialDurationMilliseconds: Long = 120000L, powerupSpawnPace: Int = 10, powerupSpawnMultiplierMillionths: Long = Companion.fixedPointScale, cascadeGravityMultiplierMillionths: Long = Companion.fixedPointScale, frenzyModeIdentifier: String = "on", spinModeIdentifier: String = "all", isPentrisMode: Boolean = false, isMicroMode: Boolean = false, isHexominoMode: Boolean = false, odysseyRound: Int? = null, odysseyPerkIdentifiers: Array<String> = arrayOf(), odysseyPowerupOrderIdentifiers: Array<String> = arrayOf(), odysseyTargetScore: Long? = null, initialScoreMultiplierMillionths: Long = Companion.fixedPointScale, initialFrenzyMeterSteps: Int = 0, dailyChallengeIdentifier: String? = null, tournamentContextIdentifier: String? = null, battleContextIdentifier: String? = null, levelScoreBonusMultiplierMillionths: Long = Companion.fixedPointScale, tSpinOnlyScoring: Boolean = false) {
        // The gating below reads the schemaVersion parameter rather than this field, so the order
        // of these assignments does not change the result.
        this.schemaVersion = schemaVersion
        // Fields added in later schema versions stay nil for older versions.
        this.tSpinOnlyScoring = if (schemaVersion >= 3) tSpinOnlyScoring else null
        this.randomnessModeIdentifier = randomnessModeIdentifier
        this.selectedPowerupIdentifiers = selectedPowerupIdentifiers
        this.weightedPowerupIdentifiers = weightedPowerupIdentifiers
        this.powerupLevels = powerupLevels
        this.finisherIdentifier = finisherIdentifier
        this.boosterIdentifiers = boosterIdentifiers
        this.soundtrackIdentifier = soundtrackIdentifier
        this.frenzySoundtrackIdentifier = frenzySoundtrackIdentifier
        this.useNormalMusicDuringFrenzy = useNormalMusicDuringFrenzy
        this.useOriginalAltTheme = useOriginalAltTheme
        this.normalLibraryTrackIdentifier = normalLibraryTrackIdentifier
        this.frenzyLibraryTrackIdentifier = frenzyLibraryTrackIdentifier
        this.normalShuffleSoundtrackIdentifiers = normalShuffleSoundtrackIdentifiers
        this.frenzyShuffleSoundtrackIdentifiers = frenzyShuffleSoundtrackIdentifiers
        this.controlSchemeIdentifier = controlSchemeIdentifier
        this.quickPlaceAssignmentIdentifier = quickPlaceAssignmentIdentifier
        this.quickTapSwipeHoldMilliseconds = quickTapSwipeHoldMilliseconds
        this.classicHandling = classicHandling
        this.initialDurationMilliseconds = initialDurationMilliseconds
        this.powerupSpawnPace = powerupSpawnPace
        this.powerupSpawnMultiplierMillionths = powerupSpawnMultiplierMillionths
        this.cascadeGravityMultiplierMillionths = cascadeGravityMultiplierMillionths
        this.frenzyModeIdentifier = frenzyModeIdentifier
        this.spinModeIdentifier = spinModeIdentifier
        this.isPentrisMode = isPentrisMode
        this.isMicroMode = isMicroMode
        this.isHexominoMode = isHexominoMode
        this.odysseyRound = odysseyRound
        this.odysseyPerkIdentifiers = odysseyPerkIdentifiers
        this.odysseyPowerupOrderIdentifiers = odysseyPowerupOrderIdentifiers
        this.odysseyTargetScore = odysseyTargetScore
        this.initialScoreMultiplierMillionths = initialScoreMultiplierMillionths
        this.initialFrenzyMeterSteps = initialFrenzyMeterSteps
        this.dailyChallengeIdentifier = dailyChallengeIdentifier
        this.tournamentContextIdentifier = tournamentContextIdentifier
        this.battleContextIdentifier = battleContextIdentifier
        // For example, schemaVersion = 2 with the defaults stores 1_000_000 here and null for
        // tSpinOnlyScoring. schemaVersion = 1 stores null in both, and encode then omits both
        // keys.
        this.levelScoreBonusMultiplierMillionths = if (schemaVersion >= 2) levelScoreBonusMultiplierMillionths else null
    }

    /**
     * State required by MutableStruct, which starts out empty: supdate is null and smutatingcount
     * is 0. Neither takes part in equals, hashCode or encoding.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * Returns a new instance built by the private copy constructor; the cast makes the call
     * resolve to that constructor.
     */
    override fun scopy(): MutableStruct = MatchReplayConfiguration(this as MutableStruct)

    /**
     * Structural equality over the stored properties; the computed effective multiplier and the
     * MutableStruct state are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MatchReplayConfiguration) return false
        // Two values with the same schemaVersion still differ when one holds null for
        // levelScoreBonusMultiplierMillionths and the other holds 1_000_000, even though both
        // report 1_000_000 through the effective property.
        return schemaVersion == other.schemaVersion && randomnessModeIdentifier == other.randomnessModeIdentifier && selectedPowerupIdentifiers == other.selectedPowerupIdentifiers && weightedPowerupIdentifiers == other.weightedPowerupIdentifiers && powerupLevels == other.powerupLevels && finisherIdentifier == other.finisherIdentifier && boosterIdentifiers == other.boosterIdentifiers && soundtrackIdentifier == other.soundtrackIdentifier && frenzySoundtrackIdentifier == other.frenzySoundtrackIdentifier && useNormalMusicDuringFrenzy == other.useNormalMusicDuringFrenzy && useOriginalAltTheme == other.useOriginalAltTheme && normalLibraryTrackIdentifier == other.normalLibraryTrackIdentifier && frenzyLibraryTrackIdentifier == other.frenzyLibraryTrackIdentifier && normalShuffleSoundtrackIdentifiers == other.normalShuffleSoundtrackIdentifiers && frenzyShuffleSoundtrackIdentifiers == other.frenzyShuffleSoundtrackIdentifiers && controlSchemeIdentifier == other.controlSchemeIdentifier && quickPlaceAssignmentIdentifier == other.quickPlaceAssignmentIdentifier && quickTapSwipeHoldMilliseconds == other.quickTapSwipeHoldMilliseconds && classicHandling == other.classicHandling && initialDurationMilliseconds == other.initialDurationMilliseconds && powerupSpawnPace == other.powerupSpawnPace && powerupSpawnMultiplierMillionths == other.powerupSpawnMultiplierMillionths && cascadeGravityMultiplierMillionths == other.cascadeGravityMultiplierMillionths && frenzyModeIdentifier == other.frenzyModeIdentifier && spinModeIdentifier == other.spinModeIdentifier && isPentrisMode == other.isPentrisMode && isMicroMode == other.isMicroMode && isHexominoMode == other.isHexominoMode && odysseyRound == other.odysseyRound && odysseyPerkIdentifiers == other.odysseyPerkIdentifiers && odysseyPowerupOrderIdentifiers == other.odysseyPowerupOrderIdentifiers && odysseyTargetScore == other.odysseyTargetScore && initialScoreMultiplierMillionths == other.initialScoreMultiplierMillionths && initialFrenzyMeterSteps == other.initialFrenzyMeterSteps && dailyChallengeIdentifier == other.dailyChallengeIdentifier && tournamentContextIdentifier == other.tournamentContextIdentifier && battleContextIdentifier == other.battleContextIdentifier && levelScoreBonusMultiplierMillionths == other.levelScoreBonusMultiplierMillionths && tSpinOnlyScoring == other.tSpinOnlyScoring
    }

    /**
     * Folds the same properties as equals into one Int, starting at 1 and combining in declaration
     * order, so values that are equal also hash equal. A property added to equals must be added
     * here too.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, schemaVersion)
        result = Hasher.combine(result, randomnessModeIdentifier)
        result = Hasher.combine(result, selectedPowerupIdentifiers)
        result = Hasher.combine(result, weightedPowerupIdentifiers)
        result = Hasher.combine(result, powerupLevels)
        result = Hasher.combine(result, finisherIdentifier)
        result = Hasher.combine(result, boosterIdentifiers)
        result = Hasher.combine(result, soundtrackIdentifier)
        result = Hasher.combine(result, frenzySoundtrackIdentifier)
        result = Hasher.combine(result, useNormalMusicDuringFrenzy)
        result = Hasher.combine(result, useOriginalAltTheme)
        result = Hasher.combine(result, normalLibraryTrackIdentifier)
        result = Hasher.combine(result, frenzyLibraryTrackIdentifier)
        result = Hasher.combine(result, normalShuffleSoundtrackIdentifiers)
        result = Hasher.combine(result, frenzyShuffleSoundtrackIdentifiers)
        result = Hasher.combine(result, controlSchemeIdentifier)
        result = Hasher.combine(result, quickPlaceAssignmentIdentifier)
        result = Hasher.combine(result, quickTapSwipeHoldMilliseconds)
        result = Hasher.combine(result, classicHandling)
        result = Hasher.combine(result, initialDurationMilliseconds)
        result = Hasher.combine(result, powerupSpawnPace)
        result = Hasher.combine(result, powerupSpawnMultiplierMillionths)
        result = Hasher.combine(result, cascadeGravityMultiplierMillionths)
        result = Hasher.combine(result, frenzyModeIdentifier)
        result = Hasher.combine(result, spinModeIdentifier)
        result = Hasher.combine(result, isPentrisMode)
        result = Hasher.combine(result, isMicroMode)
        result = Hasher.combine(result, isHexominoMode)
        result = Hasher.combine(result, odysseyRound)
        result = Hasher.combine(result, odysseyPerkIdentifiers)
        result = Hasher.combine(result, odysseyPowerupOrderIdentifiers)
        result = Hasher.combine(result, odysseyTargetScore)
        result = Hasher.combine(result, initialScoreMultiplierMillionths)
        result = Hasher.combine(result, initialFrenzyMeterSteps)
        result = Hasher.combine(result, dailyChallengeIdentifier)
        result = Hasher.combine(result, tournamentContextIdentifier)
        result = Hasher.combine(result, battleContextIdentifier)
        result = Hasher.combine(result, levelScoreBonusMultiplierMillionths)
        result = Hasher.combine(result, tSpinOnlyScoring)
        return result
    }

    /**
     * Writes each property under its CodingKeys raw name in declaration order. Nullable properties
     * use encodeIfPresent, which leaves the key out when the value is null and matches
     * decodeIfPresent on the way back in. All other properties are always written.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(schemaVersion, forKey = CodingKeys.schemaVersion)
        container.encode(randomnessModeIdentifier, forKey = CodingKeys.randomnessModeIdentifier)
        container.encode(selectedPowerupIdentifiers, forKey = CodingKeys.selectedPowerupIdentifiers)
        container.encode(weightedPowerupIdentifiers, forKey = CodingKeys.weightedPowerupIdentifiers)
        container.encode(powerupLevels, forKey = CodingKeys.powerupLevels)
        container.encodeIfPresent(finisherIdentifier, forKey = CodingKeys.finisherIdentifier)
        container.encode(boosterIdentifiers, forKey = CodingKeys.boosterIdentifiers)
        container.encode(soundtrackIdentifier, forKey = CodingKeys.soundtrackIdentifier)
        container.encode(frenzySoundtrackIdentifier, forKey = CodingKeys.frenzySoundtrackIdentifier)
        container.encode(useNormalMusicDuringFrenzy, forKey = CodingKeys.useNormalMusicDuringFrenzy)
        container.encode(useOriginalAltTheme, forKey = CodingKeys.useOriginalAltTheme)
        container.encodeIfPresent(normalLibraryTrackIdentifier, forKey = CodingKeys.normalLibraryTrackIdentifier)
        container.encodeIfPresent(frenzyLibraryTrackIdentifier, forKey = CodingKeys.frenzyLibraryTrackIdentifier)
        container.encode(normalShuffleSoundtrackIdentifiers, forKey = CodingKeys.normalShuffleSoundtrackIdentifiers)
        container.encode(frenzyShuffleSoundtrackIdentifiers, forKey = CodingKeys.frenzyShuffleSoundtrackIdentifiers)
        container.encode(controlSchemeIdentifier, forKey = CodingKeys.controlSchemeIdentifier)
        container.encode(quickPlaceAssignmentIdentifier, forKey = CodingKeys.quickPlaceAssignmentIdentifier)
        container.encode(quickTapSwipeHoldMilliseconds, forKey = CodingKeys.quickTapSwipeHoldMilliseconds)
        container.encodeIfPresent(classicHandling, forKey = CodingKeys.classicHandling)
        container.encode(initialDurationMilliseconds, forKey = CodingKeys.initialDurationMilliseconds)
        container.encode(powerupSpawnPace, forKey = CodingKeys.powerupSpawnPace)
        container.encode(powerupSpawnMultiplierMillionths, forKey = CodingKeys.powerupSpawnMultiplierMillionths)
        container.encode(cascadeGravityMultiplierMillionths, forKey = CodingKeys.cascadeGravityMultiplierMillionths)
        container.encode(frenzyModeIdentifier, forKey = CodingKeys.frenzyModeIdentifier)
        container.encode(spinModeIdentifier, forKey = CodingKeys.spinModeIdentifier)
        container.encode(isPentrisMode, forKey = CodingKeys.isPentrisMode)
        container.encode(isMicroMode, forKey = CodingKeys.isMicroMode)
        container.encode(isHexominoMode, forKey = CodingKeys.isHexominoMode)
        container.encodeIfPresent(odysseyRound, forKey = CodingKeys.odysseyRound)
        // Written as a plain string array. The Decoder constructor reads it back element by
        // element through decodeStrings, so both sides see a list of strings under the same key.
        container.encode(odysseyPerkIdentifiers, forKey = CodingKeys.odysseyPerkIdentifiers)
        container.encode(odysseyPowerupOrderIdentifiers, forKey = CodingKeys.odysseyPowerupOrderIdentifiers)
        container.encodeIfPresent(odysseyTargetScore, forKey = CodingKeys.odysseyTargetScore)
        container.encode(initialScoreMultiplierMillionths, forKey = CodingKeys.initialScoreMultiplierMillionths)
        container.encode(initialFrenzyMeterSteps, forKey = CodingKeys.initialFrenzyMeterSteps)
        container.encodeIfPresent(dailyChallengeIdentifier, forKey = CodingKeys.dailyChallengeIdentifier)
        container.encodeIfPresent(tournamentContextIdentifier, forKey = CodingKeys.tournamentContextIdentifier)
        container.encodeIfPresent(battleContextIdentifier, forKey = CodingKeys.battleContextIdentifier)
        container.encodeIfPresent(levelScoreBonusMultiplierMillionths, forKey = CodingKeys.levelScoreBonusMultiplierMillionths)
        container.encodeIfPresent(tSpinOnlyScoring, forKey = CodingKeys.tSpinOnlyScoring)
    }

    /**
     * Each case's raw value is the key used in encoded data and is spelled the same as the case
     * name. Changing a raw value would stop existing encoded data from matching that key.
     */
    enum class CodingKeys(override val rawValue: kotlin.String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<kotlin.String> {
        schemaVersion("schemaVersion"),
        randomnessModeIdentifier("randomnessModeIdentifier"),
        selectedPowerupIdentifiers("selectedPowerupIdentifiers"),
        weightedPowerupIdentifiers("weightedPowerupIdentifiers"),
        powerupLevels("powerupLevels"),
        finisherIdentifier("finisherIdentifier"),
        boosterIdentifiers("boosterIdentifiers"),
        soundtrackIdentifier("soundtrackIdentifier"),
        frenzySoundtrackIdentifier("frenzySoundtrackIdentifier"),
        useNormalMusicDuringFrenzy("useNormalMusicDuringFrenzy"),
        useOriginalAltTheme("useOriginalAltTheme"),
        normalLibraryTrackIdentifier("normalLibraryTrackIdentifier"),
        frenzyLibraryTrackIdentifier("frenzyLibraryTrackIdentifier"),
        normalShuffleSoundtrackIdentifiers("normalShuffleSoundtrackIdentifiers"),
        frenzyShuffleSoundtrackIdentifiers("frenzyShuffleSoundtrackIdentifiers"),
        controlSchemeIdentifier("controlSchemeIdentifier"),
        quickPlaceAssignmentIdentifier("quickPlaceAssignmentIdentifier"),
        quickTapSwipeHoldMilliseconds("quickTapSwipeHoldMilliseconds"),
        classicHandling("classicHandling"),
        initialDurationMilliseconds("initialDurationMilliseconds"),
        powerupSpawnPace("powerupSpawnPace"),
        powerupSpawnMultiplierMillionths("powerupSpawnMultiplierMillionths"),
        cascadeGravityMultiplierMillionths("cascadeGravityMultiplierMillionths"),
        frenzyModeIdentifier("frenzyModeIdentifier"),
        spinModeIdentifier("spinModeIdentifier"),
        isPentrisMode("isPentrisMode"),
        isMicroMode("isMicroMode"),
        isHexominoMode("isHexominoMode"),
        odysseyRound("odysseyRound"),
        odysseyPerkIdentifiers("odysseyPerkIdentifiers"),
        odysseyPowerupOrderIdentifiers("odysseyPowerupOrderIdentifiers"),
        odysseyTargetScore("odysseyTargetScore"),
        initialScoreMultiplierMillionths("initialScoreMultiplierMillionths"),
        initialFrenzyMeterSteps("initialFrenzyMeterSteps"),
        dailyChallengeIdentifier("dailyChallengeIdentifier"),
        tournamentContextIdentifier("tournamentContextIdentifier"),
        battleContextIdentifier("battleContextIdentifier"),
        levelScoreBonusMultiplierMillionths("levelScoreBonusMultiplierMillionths"),
        tSpinOnlyScoring("tSpinOnlyScoring");

        companion object {
            /**
             * Maps a raw key string back to its case with an exhaustive when. Any string not
             * listed, including a spelling in a different case, returns null.
             */
            fun init(rawValue: kotlin.String): CodingKeys? {
                return when (rawValue) {
                    "schemaVersion" -> CodingKeys.schemaVersion
                    "randomnessModeIdentifier" -> CodingKeys.randomnessModeIdentifier
                    "selectedPowerupIdentifiers" -> CodingKeys.selectedPowerupIdentifiers
                    "weightedPowerupIdentifiers" -> CodingKeys.weightedPowerupIdentifiers
                    "powerupLevels" -> CodingKeys.powerupLevels
                    "finisherIdentifier" -> CodingKeys.finisherIdentifier
                    "boosterIdentifiers" -> CodingKeys.boosterIdentifiers
                    "soundtrackIdentifier" -> CodingKeys.soundtrackIdentifier
                    "frenzySoundtrackIdentifier" -> CodingKeys.frenzySoundtrackIdentifier
                    "useNormalMusicDuringFrenzy" -> CodingKeys.useNormalMusicDuringFrenzy
                    "useOriginalAltTheme" -> CodingKeys.useOriginalAltTheme
                    "normalLibraryTrackIdentifier" -> CodingKeys.normalLibraryTrackIdentifier
                    "frenzyLibraryTrackIdentifier" -> CodingKeys.frenzyLibraryTrackIdentifier
                    "normalShuffleSoundtrackIdentifiers" -> CodingKeys.normalShuffleSoundtrackIdentifiers
                    "frenzyShuffleSoundtrackIdentifiers" -> CodingKeys.frenzyShuffleSoundtrackIdentifiers
                    "controlSchemeIdentifier" -> CodingKeys.controlSchemeIdentifier
                    "quickPlaceAssignmentIdentifier" -> CodingKeys.quickPlaceAssignmentIdentifier
                    "quickTapSwipeHoldMilliseconds" -> CodingKeys.quickTapSwipeHoldMilliseconds
                    "classicHandling" -> CodingKeys.classicHandling
                    "initialDurationMilliseconds" -> CodingKeys.initialDurationMilliseconds
                    "powerupSpawnPace" -> CodingKeys.powerupSpawnPace
                    "powerupSpawnMultiplierMillionths" -> CodingKeys.powerupSpawnMultiplierMillionths
                    "cascadeGravityMultiplierMillionths" -> CodingKeys.cascadeGravityMultiplierMillionths
                    "frenzyModeIdentifier" -> CodingKeys.frenzyModeIdentifier
                    "spinModeIdentifier" -> CodingKeys.spinModeIdentifier
                    "isPentrisMode" -> CodingKeys.isPentrisMode
                    "isMicroMode" -> CodingKeys.isMicroMode
                    "isHexominoMode" -> CodingKeys.isHexominoMode
                    "odysseyRound" -> CodingKeys.odysseyRound
                    "odysseyPerkIdentifiers" -> CodingKeys.odysseyPerkIdentifiers
                    "odysseyPowerupOrderIdentifiers" -> CodingKeys.odysseyPowerupOrderIdentifiers
                    "odysseyTargetScore" -> CodingKeys.odysseyTargetScore
                    "initialScoreMultiplierMillionths" -> CodingKeys.initialScoreMultiplierMillionths
                    "initialFrenzyMeterSteps" -> CodingKeys.initialFrenzyMeterSteps
                    "dailyChallengeIdentifier" -> CodingKeys.dailyChallengeIdentifier
                    "tournamentContextIdentifier" -> CodingKeys.tournamentContextIdentifier
                    "battleContextIdentifier" -> CodingKeys.battleContextIdentifier
                    "levelScoreBonusMultiplierMillionths" -> CodingKeys.levelScoreBonusMultiplierMillionths
                    "tSpinOnlyScoring" -> CodingKeys.tSpinOnlyScoring
                    else -> null
                }
            }
        }
    }

    /**
     * Holds the schema constants, the fixed-point scale, the DecodableCompanion factory, the apply
     * setters and the decodeStrings helper.
     */
    companion object: DecodableCompanion<MatchReplayConfiguration> {
        /**
         * The default schemaVersion for newly built values. At 3, the memberwise constructor keeps
         * both gated settings.
         */
        internal val currentSchemaVersion: Int = 3
        internal val minimumSupportedSchemaVersion: Int = 1
        /**
         * Fixed-point one: a millionths value equal to this stands for a factor of 1.0. It is the
         * default for each multiplier and the fallback of
         * effectiveLevelScoreBonusMultiplierMillionths.
         */
        internal val fixedPointScale: Long = 1_000_000L

        /**
         * A Decodable factory that forwards to the Decoder constructor, so decoding through the
         * companion gives the same result as calling the constructor.
         */
        override fun init(from: Decoder): MatchReplayConfiguration = MatchReplayConfiguration(from = from)

        // The setters that a copied value writes back through, as the dispatcher names them.
        @JvmStatic
        fun applyOdysseyPerkIdentifiers(configuration: MatchReplayConfiguration, value: Array<String>): Unit? {
            // Assigns through the property setter, so sref() and the willmutate/didmutate pair run
            // as for any other write. The return value is always Unit, never null, despite the
            // nullable return type.
            configuration.odysseyPerkIdentifiers = value
            return Unit
        }

        /**
         * Accepts null, which clears the nested configuration through the same setter path.
         */
        @JvmStatic
        fun applyClassicHandling(configuration: MatchReplayConfiguration, value: MatchReplayClassicHandlingConfiguration?): Unit? {
            configuration.classicHandling = value
            return Unit
        }

        @JvmStatic
        fun applyNormalShuffleSoundtrackIdentifiers(configuration: MatchReplayConfiguration, value: Array<String>): Unit? {
            // Position 2 among the apply functions, matching the index in the
            // normalShuffleSoundtrackIdentifiers getter.
            configuration.normalShuffleSoundtrackIdentifiers = value
            return Unit
        }

        @JvmStatic
        fun applyFrenzyShuffleSoundtrackIdentifiers(configuration: MatchReplayConfiguration, value: Array<String>): Unit? {
            // Position 3, matching the frenzyShuffleSoundtrackIdentifiers getter.
            configuration.frenzyShuffleSoundtrackIdentifiers = value
            return Unit
        }

        @JvmStatic
        fun applyBoosterIdentifiers(configuration: MatchReplayConfiguration, value: Array<String>): Unit? {
            // Position 4, matching the boosterIdentifiers getter.
            configuration.boosterIdentifiers = value
            return Unit
        }

        @JvmStatic
        fun applyOdysseyPowerupOrderIdentifiers(configuration: MatchReplayConfiguration, value: Array<String>): Unit? {
            // Position 5, matching the odysseyPowerupOrderIdentifiers getter.
            configuration.odysseyPowerupOrderIdentifiers = value
            return Unit
        }

        @JvmStatic
        fun applyWeightedPowerupIdentifiers(configuration: MatchReplayConfiguration, value: Array<String>): Unit? {
            // Position 6, matching the weightedPowerupIdentifiers getter.
            configuration.weightedPowerupIdentifiers = value
            return Unit
        }

        @JvmStatic
        fun applyPowerupLevels(configuration: MatchReplayConfiguration, value: Array<MatchReplayPowerupLevel>): Unit? {
            // Position 7, matching the powerupLevels getter; it is the only apply function whose
            // array holds MatchReplayPowerupLevel elements.
            configuration.powerupLevels = value
            return Unit
        }

        @JvmStatic
        fun applySelectedPowerupIdentifiers(configuration: MatchReplayConfiguration, value: Array<String>): Unit? {
            // Position 8, the last, matching the selectedPowerupIdentifiers getter.
            configuration.selectedPowerupIdentifiers = value
            return Unit
        }

        /**
         * Lets CodingKeys(rawValue) be written as a call inside the companion. It returns null for
         * unknown strings exactly as CodingKeys.init does.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)

        /** A string array read element by element through the decoder's helper lambda for that field. */
        private fun decodeStrings(container: KeyedDecodingContainer, key: CodingKeys, element: (UnkeyedDecodingContainer) -> Any): Array<String> {
            // Opens the array stored under key; as with Codable, this requires the key to be
            // present.
            val elements = container.nestedUnkeyedContainer(forKey = key)
            // Collects the values into a local list, because the element count is not known until
            // isAtEnd turns true.
            val values = ArrayList<String>()
            // Each call to element must consume one entry from elements for the loop to advance.
            // Its result is cast to String, so a lambda returning anything else throws
            // ClassCastException. An empty array ends the loop before the first call.
            while (!elements.isAtEnd) values.add(element(elements) as String)
            // Wraps the local list as the result; nothing else holds values after this returns.
            return Array(values, nocopy = true)
        }
    }
}
