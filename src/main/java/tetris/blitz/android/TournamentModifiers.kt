/*
 * Holds the settings for one tournament: round length, attempts and how they are scored, which
 * powerups may or must appear, and the frenzy, spin, retro, scoring, gravity and piece options.
 * Every stored property's setter wraps its write in willmutate and didmutate, the MutableStruct
 * hooks from skip.lib, and scopy builds an independent instance through the private copy
 * constructor. An instance comes either from constructor arguments or from a keyed decoder using
 * the CodingKeys table, where some keys may be absent and fall back to defaults. encode writes
 * every key, including the derived alwaysInFrenzy flag, and equality and hashing cover the same
 * seventeen stored properties.
 */
package tetris.blitz.android

import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.Set
import skip.lib.setOf
import skip.lib.sref

class TournamentModifiers: Codable, MutableStruct {
    /**
     * Serialized under the key roundTime, not roundTimeSeconds, and defaults to 120 in both
     * argument constructors.
     */
    internal var roundTimeSeconds: Int
        set(newValue) = run {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var maxAttempts: Int
        set(newValue) = run {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Serialized under the key shouldTakeAverageOrBestOfAttemptsForFinalScore and defaults to
     * best.
     */
    internal var attemptScoreMethod: TournamentAttemptScoreMethod
        set(newValue) = run {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var powerupSpawnMultiplier: Double
        set(newValue) = run {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * On each read, the stored set is passed through sref along with a TournamentModifierSetAction
     * built from this instance and tag 1. The setter also runs the incoming set through sref
     * before storing it. Defaults to every TournamentPowerup case.
     */
    internal var allowedPowerups: Set<TournamentPowerup>
        get() = field.sref(TournamentModifierSetAction(this, 1) as (Set<TournamentPowerup>) -> Unit)
        set(newValue) = run {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Follows the same read and write path as allowedPowerups, but uses tag 0, and defaults to an
     * empty set.
     */
    internal var requiredPowerups: Set<TournamentPowerup>
        get() = field.sref(TournamentModifierSetAction(this, 0) as (Set<TournamentPowerup>) -> Unit)
        set(newValue) = run {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    internal var maxPowerups: Int
        set(newValue) = run {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var finisherAllowed: Boolean
        set(newValue) = run {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * This enum replaces a plain flag: the alwaysInFrenzy view, the Boolean-taking constructor and
     * the decoder fallback all map true to alwaysOn and false to on.
     */
    internal var frenzyMode: TournamentFrenzyMode
        set(newValue) = run {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * Decodes to all when its key is absent, and the constructor that takes alwaysInFrenzy always
     * sets all.
     */
    internal var spinMode: TournamentSpinMode
        set(newValue) = run {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var onlyLevelOnePowerups: Boolean
        set(newValue) = run {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var allPowerupsAreFree: Boolean
        set(newValue) = run {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var retroMode: Boolean
        set(newValue) = run {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var scoringMethod: TournamentScoringMethod
        set(newValue) = run {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var scoreMultiplier: Double
        set(newValue) = run {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var cascadeGravityRate: TournamentCascadeGravityRate
        set(newValue) = run {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var minoType: TournamentMinoType
        set(newValue) = run {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * True only for alwaysOn; every other frenzy mode reads as false. It is not stored, but encode
     * still writes it under its own key.
     */
    internal val alwaysInFrenzy: Boolean
        get() = frenzyMode == TournamentFrenzyMode.alwaysOn
    /**
     * In retro mode, the two powerup sets must split TournamentRetroModeRules.powerups exactly. If
     * that set is {A, B, C}, then allowed {A, B} with required {C} passes. Allowed {A, B} with
     * required {B, C} fails because of the overlap, and allowed {A} with required {C} fails
     * because B is missing.
     */
    internal val hasValidRetroModePowerupSelection: Boolean
        get() {
            // Outside retro mode, the powerup sets are not checked at all, so any combination
            // counts as valid.
            if (!retroMode) return true 
            return allowedPowerups.intersection(requiredPowerups).isEmpty && allowedPowerups.union(requiredPowerups) == TournamentRetroModeRules.powerups
        }

    /**
     * Because alwaysInFrenzy has no default, a call that leaves all modifiers at their defaults
     * resolves to the other constructor. This one turns the flag into alwaysOn or on, forces
     * spinMode to all, and passes everything else through unchanged.
     */
    constructor(roundTimeSeconds: Int = 120, maxAttempts: Int = 2, attemptScoreMethod: TournamentAttemptScoreMethod = TournamentAttemptScoreMethod.best, powerupSpawnMultiplier: Double = 1.0, allowedPowerups: Set<TournamentPowerup> = Set(TournamentPowerup.allCases), requiredPowerups: Set<TournamentPowerup> = setOf(), maxPowerups: Int = 3, finisherAllowed: Boolean = true, alwaysInFrenzy: Boolean, onlyLevelOnePowerups: Boolean = false, allPowerupsAreFree: Boolean = false, retroMode: Boolean = false, scoringMethod: TournamentScoringMethod = TournamentScoringMethod.pureScore, scoreMultiplier: Double = 1.0, cascadeGravityRate: TournamentCascadeGravityRate = TournamentCascadeGravityRate.normal, minoType: TournamentMinoType = TournamentMinoType.tetromino): this(roundTimeSeconds, maxAttempts, attemptScoreMethod, powerupSpawnMultiplier, allowedPowerups, requiredPowerups, maxPowerups, finisherAllowed, if (alwaysInFrenzy) TournamentFrenzyMode.alwaysOn else TournamentFrenzyMode.on, TournamentSpinMode.all, onlyLevelOnePowerups, allPowerupsAreFree, retroMode, scoringMethod, scoreMultiplier, cascadeGravityRate, minoType) {
    }

    /**
     * Maps each stored property to its serialized name. It holds eighteen entries, one more than
     * the stored properties, because alwaysInFrenzy is written and read even though nothing stores
     * it.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        roundTimeSeconds("roundTime"),
        maxAttempts("maxAttempts"),
        attemptScoreMethod("shouldTakeAverageOrBestOfAttemptsForFinalScore"),
        powerupSpawnMultiplier("powerupSpawnMultiplier"),
        allowedPowerups("allowedPowerups"),
        requiredPowerups("requiredPowerups"),
        maxPowerups("maxPowerups"),
        finisherAllowed("finisherAllowed"),
        frenzyMode("frenzyMode"),
        spinMode("spinMode"),
        /**
         * Has no backing property: decode reads it only when frenzyMode is absent, and encode
         * writes the value derived from frenzyMode.
         */
        alwaysInFrenzy("alwaysInFrenzy"),
        onlyLevelOnePowerups("onlyLevelOnePowerups"),
        allPowerupsAreFree("allPowerupsAreFree"),
        retroMode("retroMode"),
        scoringMethod("scoringMethod"),
        scoreMultiplier("scoreMultiplier"),
        cascadeGravityRate("cascadeGravityRate"),
        minoType("minoType");

        companion object {
            /**
             * Matches the serialized names exactly, so roundTime resolves but roundTimeSeconds
             * does not. Any unknown or differently cased name gives null.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "roundTime" -> CodingKeys.roundTimeSeconds
                    "maxAttempts" -> CodingKeys.maxAttempts
                    "shouldTakeAverageOrBestOfAttemptsForFinalScore" -> CodingKeys.attemptScoreMethod
                    "powerupSpawnMultiplier" -> CodingKeys.powerupSpawnMultiplier
                    "allowedPowerups" -> CodingKeys.allowedPowerups
                    "requiredPowerups" -> CodingKeys.requiredPowerups
                    "maxPowerups" -> CodingKeys.maxPowerups
                    "finisherAllowed" -> CodingKeys.finisherAllowed
                    "frenzyMode" -> CodingKeys.frenzyMode
                    "spinMode" -> CodingKeys.spinMode
                    "alwaysInFrenzy" -> CodingKeys.alwaysInFrenzy
                    "onlyLevelOnePowerups" -> CodingKeys.onlyLevelOnePowerups
                    "allPowerupsAreFree" -> CodingKeys.allPowerupsAreFree
                    "retroMode" -> CodingKeys.retroMode
                    "scoringMethod" -> CodingKeys.scoringMethod
                    "scoreMultiplier" -> CodingKeys.scoreMultiplier
                    "cascadeGravityRate" -> CodingKeys.cascadeGravityRate
                    "minoType" -> CodingKeys.minoType
                    else -> null
                }
            }
        }
    }

    /**
     * Fields read with decode have no fallback here. Fields read with decodeIfPresent get a
     * default when their key is missing. The assignments go in declaration order.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        roundTimeSeconds = container.decode(Int::class, forKey = CodingKeys.roundTimeSeconds)
        maxAttempts = container.decode(Int::class, forKey = CodingKeys.maxAttempts)
        attemptScoreMethod = container.decode(TournamentAttemptScoreMethod::class, forKey = CodingKeys.attemptScoreMethod)
        powerupSpawnMultiplier = container.decode(Double::class, forKey = CodingKeys.powerupSpawnMultiplier)
        allowedPowerups = container.decode(Set::class, elementType = TournamentPowerup::class, forKey = CodingKeys.allowedPowerups)
        requiredPowerups = container.decode(Set::class, elementType = TournamentPowerup::class, forKey = CodingKeys.requiredPowerups)
        maxPowerups = container.decode(Int::class, forKey = CodingKeys.maxPowerups)
        finisherAllowed = container.decode(Boolean::class, forKey = CodingKeys.finisherAllowed)
        // Without a frenzyMode value, fall back to the alwaysInFrenzy flag
        frenzyMode = container.decodeIfPresent(TournamentFrenzyMode::class, forKey = CodingKeys.frenzyMode) ?: if (container.decodeIfPresent(Boolean::class, forKey = CodingKeys.alwaysInFrenzy) ?: false) TournamentFrenzyMode.alwaysOn else TournamentFrenzyMode.on
        spinMode = container.decodeIfPresent(TournamentSpinMode::class, forKey = CodingKeys.spinMode) ?: TournamentSpinMode.all
        onlyLevelOnePowerups = container.decode(Boolean::class, forKey = CodingKeys.onlyLevelOnePowerups)
        // allPowerupsAreFree and retroMode fall back to false, and scoringMethod falls back to
        // pureScore, matching the constructor defaults.
        allPowerupsAreFree = container.decodeIfPresent(Boolean::class, forKey = CodingKeys.allPowerupsAreFree) ?: false
        retroMode = container.decodeIfPresent(Boolean::class, forKey = CodingKeys.retroMode) ?: false
        scoringMethod = container.decodeIfPresent(TournamentScoringMethod::class, forKey = CodingKeys.scoringMethod) ?: TournamentScoringMethod.pureScore
        // Unlike the optional keys above, scoreMultiplier, cascadeGravityRate and minoType are
        // read with plain decode despite having constructor defaults, so they take no default
        // here.
        scoreMultiplier = container.decode(Double::class, forKey = CodingKeys.scoreMultiplier)
        cascadeGravityRate = container.decode(TournamentCascadeGravityRate::class, forKey = CodingKeys.cascadeGravityRate)
        minoType = container.decode(TournamentMinoType::class, forKey = CodingKeys.minoType)
    }

    /**
     * Writes all eighteen keys in CodingKeys order. Reading the result back through the decoding
     * constructor restores every stored property, because frenzyMode is present and takes
     * precedence over alwaysInFrenzy.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(roundTimeSeconds, forKey = CodingKeys.roundTimeSeconds)
        container.encode(maxAttempts, forKey = CodingKeys.maxAttempts)
        container.encode(attemptScoreMethod, forKey = CodingKeys.attemptScoreMethod)
        container.encode(powerupSpawnMultiplier, forKey = CodingKeys.powerupSpawnMultiplier)
        // The sets are sorted by rawValue before encoding, so the output order of their elements
        // does not depend on iteration order. For example, raw values 3, 1, 2 are written as 1, 2,
        // 3.
        container.encode(allowedPowerups.sorted(by = { a, b -> rawValueLess(a, b) }), forKey = CodingKeys.allowedPowerups)
        // rawValueOrderLess compares exactly as rawValueLess does, so both sets come out in the
        // same ascending order.
        container.encode(requiredPowerups.sorted(by = { a, b -> rawValueOrderLess(a, b) }), forKey = CodingKeys.requiredPowerups)
        container.encode(maxPowerups, forKey = CodingKeys.maxPowerups)
        container.encode(finisherAllowed, forKey = CodingKeys.finisherAllowed)
        container.encode(frenzyMode, forKey = CodingKeys.frenzyMode)
        container.encode(spinMode, forKey = CodingKeys.spinMode)
        // This is the only computed value that gets encoded; it is written alongside frenzyMode so
        // payloads carry both forms.
        container.encode(alwaysInFrenzy, forKey = CodingKeys.alwaysInFrenzy)
        container.encode(onlyLevelOnePowerups, forKey = CodingKeys.onlyLevelOnePowerups)
        container.encode(allPowerupsAreFree, forKey = CodingKeys.allPowerupsAreFree)
        container.encode(retroMode, forKey = CodingKeys.retroMode)
        container.encode(scoringMethod, forKey = CodingKeys.scoringMethod)
        container.encode(scoreMultiplier, forKey = CodingKeys.scoreMultiplier)
        container.encode(cascadeGravityRate, forKey = CodingKeys.cascadeGravityRate)
        container.encode(minoType, forKey = CodingKeys.minoType)
    }

    constructor(roundTimeSeconds: Int = 120, maxAttempts: Int = 2, attemptScoreMethod: TournamentAttemptScoreMethod = TournamentAttemptScoreMethod.best, powerupSpawnMultiplier: Double = 1.0, allowedPowerups: Set<TournamentPowerup> = Set(TournamentPowerup.allCases), requiredPowerups: Set<TournamentPowerup> = setOf(), maxPowerups: Int = 3, finisherAllowed: Boolean = true, frenzyMode: TournamentFrenzyMode = TournamentFrenzyMode.on, spinMode: TournamentSpinMode = TournamentSpinMode.all, onlyLevelOnePowerups: Boolean = false, allPowerupsAreFree: Boolean = false, retroMode: Boolean = false, scoringMethod: TournamentScoringMethod = TournamentScoringMethod.pureScore, scoreMultiplier: Double = 1.0, cascadeGravityRate: TournamentCascadeGravityRate = TournamentCascadeGravityRate.normal, minoType: TournamentMinoType = TournamentMinoType.tetromino) {
        this.roundTimeSeconds = roundTimeSeconds
        this.maxAttempts = maxAttempts
        this.attemptScoreMethod = attemptScoreMethod
        this.powerupSpawnMultiplier = powerupSpawnMultiplier
        this.allowedPowerups = allowedPowerups
        this.requiredPowerups = requiredPowerups
        this.maxPowerups = maxPowerups
        this.finisherAllowed = finisherAllowed
        this.frenzyMode = frenzyMode
        this.spinMode = spinMode
        this.onlyLevelOnePowerups = onlyLevelOnePowerups
        this.allPowerupsAreFree = allPowerupsAreFree
        this.retroMode = retroMode
        this.scoringMethod = scoringMethod
        this.scoreMultiplier = scoreMultiplier
        this.cascadeGravityRate = cascadeGravityRate
        this.minoType = minoType
    }

    /**
     * Compares all seventeen stored properties, including both powerup sets by value. It leaves
     * out supdate and smutatingcount, so two instances with different bookkeeping but the same
     * settings are equal.
     */
    override fun equals(other: Any?): Boolean {
        val rhs = other as? TournamentModifiers ?: return false
        return roundTimeSeconds == rhs.roundTimeSeconds && maxAttempts == rhs.maxAttempts && attemptScoreMethod == rhs.attemptScoreMethod && powerupSpawnMultiplier == rhs.powerupSpawnMultiplier && allowedPowerups == rhs.allowedPowerups && requiredPowerups == rhs.requiredPowerups && maxPowerups == rhs.maxPowerups && finisherAllowed == rhs.finisherAllowed && frenzyMode == rhs.frenzyMode && spinMode == rhs.spinMode && onlyLevelOnePowerups == rhs.onlyLevelOnePowerups && allPowerupsAreFree == rhs.allPowerupsAreFree && retroMode == rhs.retroMode && scoringMethod == rhs.scoringMethod && scoreMultiplier == rhs.scoreMultiplier && cascadeGravityRate == rhs.cascadeGravityRate && minoType == rhs.minoType
    }

    /**
     * Folds the same seventeen properties as equals, in declaration order, starting from 1, so
     * equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, roundTimeSeconds)
        result = Hasher.combine(result, maxAttempts)
        result = Hasher.combine(result, attemptScoreMethod)
        result = Hasher.combine(result, powerupSpawnMultiplier)
        result = Hasher.combine(result, allowedPowerups)
        result = Hasher.combine(result, requiredPowerups)
        result = Hasher.combine(result, maxPowerups)
        result = Hasher.combine(result, finisherAllowed)
        result = Hasher.combine(result, frenzyMode)
        result = Hasher.combine(result, spinMode)
        result = Hasher.combine(result, onlyLevelOnePowerups)
        result = Hasher.combine(result, allPowerupsAreFree)
        result = Hasher.combine(result, retroMode)
        result = Hasher.combine(result, scoringMethod)
        result = Hasher.combine(result, scoreMultiplier)
        result = Hasher.combine(result, cascadeGravityRate)
        result = Hasher.combine(result, minoType)
        return result
    }

    /**
     * These two fields hold the MutableStruct bookkeeping from skip.lib. They sit outside equals,
     * hashCode, encode and the copy constructor.
     */
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * Passes this through the MutableStruct-typed constructor, so it resolves to the private copy
     * constructor rather than the public ones.
     */
    override fun scopy(): MutableStruct = TournamentModifiers(this as MutableStruct)

    /**
     * The cast throws ClassCastException for any other MutableStruct type; scopy only ever passes
     * a TournamentModifiers.
     */
    private constructor(copy: MutableStruct) {
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST") val copy = copy as TournamentModifiers
        roundTimeSeconds = copy.roundTimeSeconds
        maxAttempts = copy.maxAttempts
        attemptScoreMethod = copy.attemptScoreMethod
        powerupSpawnMultiplier = copy.powerupSpawnMultiplier
        // Reading copy.allowedPowerups and copy.requiredPowerups goes through their getters, so
        // the copy stores whatever sref returns for the source's sets.
        allowedPowerups = copy.allowedPowerups
        requiredPowerups = copy.requiredPowerups
        maxPowerups = copy.maxPowerups
        finisherAllowed = copy.finisherAllowed
        frenzyMode = copy.frenzyMode
        spinMode = copy.spinMode
        onlyLevelOnePowerups = copy.onlyLevelOnePowerups
        allPowerupsAreFree = copy.allPowerupsAreFree
        retroMode = copy.retroMode
        scoringMethod = copy.scoringMethod
        scoreMultiplier = copy.scoreMultiplier
        cascadeGravityRate = copy.cascadeGravityRate
        minoType = copy.minoType
    }

    /**
     * Every stored property's setter calls this before writing and calls didmutate after. Both
     * overrides only forward to the MutableStruct defaults.
     */
    @Suppress("RedundantOverride")
    override fun willmutate() {
        super.willmutate()
    }

    @Suppress("RedundantOverride")
    override fun didmutate() {
        super.didmutate()
    }

    /**
     * Holds the sort comparators used by encode, the set-assignment helpers, and the
     * DecodableCompanion entry point.
     */
    companion object: DecodableCompanion<TournamentModifiers> {
        /**
         * This is a strict less-than on rawValue: it is false for equal raw values, as a sort
         * comparator requires.
         */
        @JvmStatic
        fun rawValueLess(a: TournamentPowerup, b: TournamentPowerup): Boolean = a.rawValue < b.rawValue

        @JvmStatic
        fun rawValueOrderLess(a: TournamentPowerup, b: TournamentPowerup): Boolean = a.rawValue < b.rawValue

        /**
         * Assigns through the property setter, so the write goes through the same willmutate and
         * didmutate pair. It always returns Unit, never null, despite the nullable return type.
         */
        @JvmStatic
        fun assignAllowedPowerups(modifiers: TournamentModifiers, allowedPowerups: Set<TournamentPowerup>): Unit? {
            modifiers.allowedPowerups = allowedPowerups
            return Unit
        }

        /**
         * Mirrors assignAllowedPowerups for requiredPowerups, going through its setter and always
         * returning a non-null Unit.
         */
        @JvmStatic
        fun assignRequiredPowerups(modifiers: TournamentModifiers, requiredPowerups: Set<TournamentPowerup>): Unit? {
            modifiers.requiredPowerups = requiredPowerups
            return Unit
        }

        /**
         * Lets code in this companion write CodingKeys(rawValue) in constructor style; it gives
         * null for unknown names, just like CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)

        /**
         * This is the companion-level decode entry: it hands the decoder to the decoding
         * constructor, so the same defaults and fallbacks apply.
         */
        override fun init(from: Decoder): TournamentModifiers = TournamentModifiers(from = from)

    }
}
