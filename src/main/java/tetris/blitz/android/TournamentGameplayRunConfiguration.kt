/*
 * Turns one tournament attempt's stored modifiers into the gameplay settings a run uses: whether
 * the attempt can be prepared or started, gravity speed, round time, powerup rules, spawn rate and
 * the ranking score. Every setting is a computed property that is read again from the immutable
 * fields each time, so nothing is cached between calls. Powerup rules build on one another:
 * tournament powerups are mapped to selectable types, required ones are merged into the allowed
 * set, and retro mode narrows both. Instances round-trip through Codable under keys named after
 * their fields.
 */
package tetris.blitz.android

import skip.lib.*
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.RawRepresentable
import skip.lib.Set

internal class TournamentGameplayRunConfiguration: Codable {
    /**
     * Compared with the empty string only, so any non-empty value counts as present for the
     * prepare and start checks.
     */
    internal val tournamentOccurrenceIdentifier: String
    internal val attemptIdentifier: String
    internal val attemptNumber: Int
    internal val modifiers: TournamentModifiers
    /**
     * Null when the decoded data has no scoreContext key, and then left out again on encode.
     */
    internal val scoreContext: TournamentGameplayScoreContext?

    constructor(from: Decoder) {
        // Every key except scoreContext is required, so decoding throws if one of them is missing.
        val container = from.container(keyedBy = CodingKeys::class)
        this.tournamentOccurrenceIdentifier = container.decode(String::class, forKey = CodingKeys.tournamentOccurrenceIdentifier)
        this.attemptIdentifier = container.decode(String::class, forKey = CodingKeys.attemptIdentifier)
        this.attemptNumber = container.decode(Int::class, forKey = CodingKeys.attemptNumber)
        this.modifiers = container.decode(TournamentModifiers::class, forKey = CodingKeys.modifiers)
        this.scoreContext = container.decodeIfPresent(TournamentGameplayScoreContext::class, forKey = CodingKeys.scoreContext)
    }

    internal val canPrepareAttempt: Boolean
        get() = tournamentOccurrenceIdentifier.isEmpty == false && modifiers.maxAttempts > 0

    /**
     * With maxAttempts 3, attempt numbers 1 to 3 pass, while 0 and 4 fail; maxAttempts must also
     * be positive, since canPrepareAttempt is checked first.
     */
    internal val canStartAttempt: Boolean
        get() = canPrepareAttempt == true && attemptIdentifier.isEmpty == false && attemptNumber > 0 && attemptNumber <= max(0, modifiers.maxAttempts)

    internal val cascadeGravitySpeedMultiplier: Double
        get() = if (modifiers.cascadeGravityRate == TournamentCascadeGravityRate.fast) 2.0 else 1.0

    internal val initialTimeDuration: Double
        get() = Double(max(1, modifiers.roundTimeSeconds))

    internal val permittedPowerups: Set<PowerupType>
        get() {
            // Required powerups are always allowed even if the allowed list omits them, and a set
            // union holds no duplicates.
            var selected = mappedPowerups(modifiers.allowedPowerups).union(other = requiredPowerups)
            if (modifiers.retroMode) {
                // requiredPowerups is already narrowed to the retro set, so after this
                // intersection the result holds only retro-set powerups.
                return selected.intersection(originalRetroPowerups)
            }
            return selected
        }

    internal val powerupSelectionLimit: Int
        get() = max(0, modifiers.maxPowerups)

    internal val powerupSpawnMultiplier: Double
        get() {
            // NaN and infinite values fall back to the neutral 1.0, while finite negatives are
            // clamped to 0.0 below, for example -2.0 becomes 0.0.
            if (modifiers.powerupSpawnMultiplier.isFinite == false) {
                return 1.0
            }
            return max(0.0, modifiers.powerupSpawnMultiplier)
        }

    internal val requiredPowerups: Set<PowerupType>
        get() {
            var required = mappedPowerups(modifiers.requiredPowerups)
            if (modifiers.retroMode) {
                return required.intersection(originalRetroPowerups)
            }
            return required
        }

    internal val usesPentominoes: Boolean
        get() = modifiers.minoType == TournamentMinoType.pentomino

    internal constructor(tournamentOccurrenceIdentifier: String, attemptIdentifier: String, attemptNumber: Int, modifiers: TournamentModifiers, scoreContext: TournamentGameplayScoreContext? = null) {
        this.tournamentOccurrenceIdentifier = tournamentOccurrenceIdentifier
        this.attemptIdentifier = attemptIdentifier
        this.attemptNumber = attemptNumber
        this.modifiers = modifiers.sref()
        this.scoreContext = scoreContext
    }

    // Keeps only tournament powerups that map to a selectable powerup type.
    private fun mappedPowerups(tournamentPowerups: Set<TournamentPowerup>): Set<PowerupType> {
        var powerups = Set<PowerupType>()
        for (powerup in tournamentPowerups.sref()) {
            // Matches on the shared raw string, so a tournament powerup whose raw value has no
            // PowerupType case is skipped instead of failing.
            val type = PowerupType(rawValue = powerup.rawValue)
            if (type != null && PowerupType.selectableCases.contains(type)) {
                powerups.insert(type)
            }
        }
        return powerups.sref()
    }

    private fun scaledPureScore(rawScore: Long): Long {
        // Negative raw scores count as zero before scaling.
        var baseScore = max(0L, rawScore)
        var multiplier = modifiers.scoreMultiplier
        // A NaN, infinite, zero or negative multiplier is replaced by 1.0, so the score is never
        // wiped out or flipped in sign; 1000 with 1.25 gives 1250.
        if (multiplier.isFinite == false || multiplier <= 0.0) {
            multiplier = 1.0
        }
        var scaledScore = Double(baseScore) * multiplier
        // Saturates at Long.max before converting, so a huge product cannot overflow the Long
        // conversion.
        if (scaledScore >= Double(Long.max)) {
            return Long.max
        }
        return Long(scaledScore.rounded())
    }

    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(tournamentOccurrenceIdentifier, forKey = CodingKeys.tournamentOccurrenceIdentifier)
        container.encode(attemptIdentifier, forKey = CodingKeys.attemptIdentifier)
        container.encode(attemptNumber, forKey = CodingKeys.attemptNumber)
        container.encode(modifiers, forKey = CodingKeys.modifiers)
        container.encodeIfPresent(scoreContext, forKey = CodingKeys.scoreContext)
    }

    internal fun powerupLevel(defaultLevel: Int, for_: PowerupType): Int {
        // Level-one-only tournaments force the base level for every powerup, whatever default the
        // caller passes.
        if (modifiers.onlyLevelOnePowerups) {
            return PowerupLevelRules.baseLevel
        }
        if (PowerupLevelRules.isLevelable(for_) == false) {
            return PowerupLevelRules.baseLevel
        }
        return PowerupLevelRules.sanitizedLevel(defaultLevel)
    }

    internal fun rankingScore(rawScore: Long, linesCleared: Int, powerupsActivated: Int, objectives: TournamentObjectiveCounters = TournamentObjectiveCounters()): Long {
        // The when covers every scoring method, so adding a method to TournamentScoringMethod
        // makes this fail to compile until a branch is added.
        return when (modifiers.scoringMethod) {
            TournamentScoringMethod.pureScore -> scaledPureScore(rawScore)
            // Negative counters are clamped to zero, unlike the objective counters returned below
            // as they are.
            TournamentScoringMethod.linesCleared -> Long(max(0, linesCleared))
            TournamentScoringMethod.powerupsActivated -> Long(max(0, powerupsActivated))
            TournamentScoringMethod.singleLineClears -> objectives.singleLineClears
            TournamentScoringMethod.doubleLineClears -> objectives.doubleLineClears
            TournamentScoringMethod.tripleLineClears -> objectives.tripleLineClears
            TournamentScoringMethod.quadLineClears -> objectives.quadLineClears
            TournamentScoringMethod.quadPlusLineClears -> objectives.quadPlusLineClears
            TournamentScoringMethod.highestMultiplier -> objectives.highestMultiplier
            TournamentScoringMethod.piecesDropped -> objectives.piecesDropped
            TournamentScoringMethod.secondsPlayed -> objectives.secondsPlayed
            TournamentScoringMethod.tSpins -> max(0L, rawScore)
        }
    }

    internal fun sanitizedPowerupSelection(proposedSelection: Set<PowerupType>): Set<PowerupType> {
        // A limit of 0 or less yields an empty selection even when powerups are required.
        var limit = powerupSelectionLimit
        if (limit <= 0) {
            return Set<PowerupType>()
        }
        var sanitized = Set<PowerupType>()
        // Required powerups are placed first, in selectableCases order, so they win over the
        // player's picks when the limit is tight.
        for (powerup in PowerupType.selectableCases.sref()) {
            if (requiredPowerups.contains(powerup) == false) {
                continue
            }
            if (sanitized.count >= limit) {
                break
            }
            sanitized.insert(powerup)
        }
        // Then proposed picks that are permitted fill the remaining slots in selectableCases
        // order, not in the player's order. With limit 2, required {A}, proposal {B, C} and order
        // A, B, C, the result is {A, B}.
        for (powerup in PowerupType.selectableCases.sref()) {
            if (proposedSelection.contains(powerup) == false) {
                continue
            }
            if (permittedPowerups.contains(powerup) == false) {
                continue
            }
            if (sanitized.count >= limit) {
                break
            }
            sanitized.insert(powerup)
        }
        return sanitized.sref()
    }

    private val originalRetroPowerups: Set<PowerupType>
        get() {
            return mappedPowerups(TournamentRetroModeRules.powerups)
        }

    override fun equals(other: Any?): Boolean {
        if (other !is TournamentGameplayRunConfiguration) return false
        // Compares the same five fields that hashCode combines, which keeps equal objects hashing
        // alike.
        return this.tournamentOccurrenceIdentifier == other.tournamentOccurrenceIdentifier && this.attemptIdentifier == other.attemptIdentifier && this.attemptNumber == other.attemptNumber && this.modifiers == other.modifiers && this.scoreContext == other.scoreContext
    }

    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, tournamentOccurrenceIdentifier)
        result = Hasher.combine(result, attemptIdentifier)
        result = Hasher.combine(result, attemptNumber)
        result = Hasher.combine(result, modifiers)
        result = Hasher.combine(result, scoreContext)
        return result
    }

    /**
     * Raw values equal the property names, so the encoded keys match the field names.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        tournamentOccurrenceIdentifier("tournamentOccurrenceIdentifier"),
        attemptIdentifier("attemptIdentifier"),
        attemptNumber("attemptNumber"),
        modifiers("modifiers"),
        scoreContext("scoreContext");

        companion object {
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "tournamentOccurrenceIdentifier" -> CodingKeys.tournamentOccurrenceIdentifier
                    "attemptIdentifier" -> CodingKeys.attemptIdentifier
                    "attemptNumber" -> CodingKeys.attemptNumber
                    "modifiers" -> CodingKeys.modifiers
                    "scoreContext" -> CodingKeys.scoreContext
                    else -> null
                }
            }
        }
    }

    companion object: DecodableCompanion<TournamentGameplayRunConfiguration> {
        /**
         * Lets generic decoding build an instance through the companion by calling the Decoder
         * constructor.
         */
        override fun init(from: Decoder): TournamentGameplayRunConfiguration = TournamentGameplayRunConfiguration(from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
