/*
 * Defines the fixed catalogue of Odyssey perks as shared, immutable instances, each carrying a
 * string ID, a description, a rarity and an image name. The companion holds one constant per perk,
 * and allCases lists them; that list is the only lookup table the decoder uses. Encoding writes
 * just the ID string. Decoding reads a string, finds the catalogue entry with that ID and copies
 * its other fields, so text, rarity and image always come from the current code and never from
 * stored data. Equality and hashing compare all four fields, which makes a decoded copy equal to
 * its catalogue constant.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.DecodingError
import skip.lib.Encoder
import skip.lib.Hasher
import skip.lib.Identifiable
import skip.lib.arrayOf

/**
 * A closed set of perk values, modeled as a class with private constructors instead of an enum.
 * Instances come from the companion constants and from the decoding constructor, so code outside
 * this class cannot add a perk that the decoder's lookup would not know.
 */
class OdysseyPerkType : Codable, Identifiable<String> {

    /**
     * Stores the four values unchanged. Because it is private, only this class can create perks,
     * and any new perk is meant to appear both as a companion constant and in allCases so it can
     * be decoded back after being encoded.
     */
    private constructor(id: String, description: String, rarity: OdysseyPerkRarity, systemImage: String) {
        this.rawID = id
        this.perkDescription = description
        this.perkRarity = rarity
        this.perkSystemImage = systemImage
    }

    private constructor(id: String) : this(id, "Unknown Odyssey perk.", OdysseyPerkRarity.common, "sparkles")

    // Decodes a perk from its raw ID string and copies the matching known perk.
    @Throws(DecodingError::class)
    constructor(from: Decoder) {
        // The stored value must be a single bare string, the same shape encode writes. Any other
        // shape, such as an object or a number, makes the container or the String decode throw
        // before the catalogue lookup runs.
        val container = from.singleValueContainer()
        val rawValue = container.decode(String::class)
        // Performs a linear search over a freshly built allCases array, and the first entry whose
        // id equals the string wins. A perk constant left out of allCases can therefore never be
        // decoded, and if two entries shared an ID the earlier one would always be returned. The
        // comparison is exact and case-sensitive, so "Shiny-Minos" does not match "shiny-minos".
        val type = OdysseyPerkType.allCases.first(where = { it -> it.id == rawValue })
        // An unknown ID, for example one renamed or removed after the data was saved, fails the
        // whole decode with a data-corrupted error that includes the raw string. No placeholder
        // perk is produced, so callers decoding a list of perks lose the entire list on one bad
        // entry unless they catch the error.
        if (type == null) {
            throw DecodingError.dataCorruptedError(container, "Unknown Odyssey perk: " + rawValue)
        }
        // The field-by-field copy makes this a new object, distinct from the catalogue constant it
        // matched. It still compares equal to that constant through equals, so other code should
        // compare perks with == and never by reference with ===, or decoded perks will look like
        // strangers.
        this.rawID = type.rawID
        this.perkDescription = type.perkDescription
        this.perkRarity = type.perkRarity
        this.perkSystemImage = type.perkSystemImage
    }

    /**
     * Writes only the ID; for example, shinyMinos is stored as the plain string "shiny-minos".
     * Description, rarity and image are not saved. Editing them in the companion changes every
     * previously saved perk the next time it is decoded, while editing an ID makes data that holds
     * the old ID undecodable.
     */
    override fun encode(to: Encoder) {
        to.singleValueContainer().encode(rawID)
    }

    /**
     * Two perks are equal only when ID, description, rarity and image all match. For catalogue
     * constants and their decoded copies, this gives the same result as comparing IDs, as long as
     * the IDs in the companion stay unique.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is OdysseyPerkType) {
            return false
        }
        // Compares the private backing fields directly rather than the internal getters, so the
        // result does not depend on any computed property.
        return rawID == other.rawID && perkDescription == other.perkDescription && perkRarity == other.perkRarity && perkSystemImage == other.perkSystemImage
    }

    /**
     * Folds the same four fields in a fixed order, starting from 1. Any two perks that equals
     * treats as equal therefore hash alike, which keeps decoded copies usable as keys in sets and
     * maps next to catalogue constants. A field added to equals must also be folded in here.
     */
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, rawID)
        result = Hasher.combine(result, perkDescription)
        result = Hasher.combine(result, perkRarity)
        result = Hasher.combine(result, perkSystemImage)
        return result
    }

    /**
     * Serves both as the decoding entry point through DecodableCompanion and as the catalogue.
     * Each constant below is created once, when the companion initializes, and is shared from then
     * on.
     */
    companion object : DecodableCompanion<OdysseyPerkType> {
        /**
         * Each entry is given as persisted ID, player-facing description, rarity and image name.
         * The IDs are the stable keys that encode writes, so they must stay unique and unchanged.
         * The description is display text only; nothing in this class applies the effect it
         * describes or checks that its numbers match any game logic.
         */
        internal val bonusMultiplierIncrease = OdysseyPerkType("bonus-multiplier-increase", "Each multiplier increase adds +0.2x extra.", OdysseyPerkRarity.common, "plus.circle.fill")
        internal val easierMultiplierCascade = OdysseyPerkType("easier-multiplier-cascade", "Cascades need 1 less chain to increase multiplier.", OdysseyPerkRarity.common, "arrow.down.circle.fill")
        internal val endOfRoundRCoinBonus = OdysseyPerkType("end-of-round-r-coin-bonus", "+100 Odyssey Coins at end of round.", OdysseyPerkRarity.uncommon, "circle.fill")
        internal val frequentPowerupSpawns = OdysseyPerkType("frequent-powerup-spawns", "Powerups spawn 1.2x as often.", OdysseyPerkRarity.rare, "bolt.badge.clock.fill")
        internal val magnetScoresRedMinos = OdysseyPerkType("magnet-scores-red-minos", "After Magnet activates, red minos score 200 x multiplier.", OdysseyPerkRarity.rare, "magnet.fill")
        internal val shinyMinos = OdysseyPerkType("shiny-minos", "Shiny minos have a 5% chance to appear on spawned minos. Each shiny mino cleared adds +0.2x line clear score.", OdysseyPerkRarity.rare, "sparkles")
        internal val linkedMinos = OdysseyPerkType("linked-minos", "Linked minos have a 5% chance to appear on spawned minos. Clearing one in a line clears the other Linked minos too.", OdysseyPerkRarity.rare, "link")
        internal val linkedMinosScoreDouble = OdysseyPerkType("linked-minos-score-double", "Linked minos score 5,000 x multiplier.", OdysseyPerkRarity.uncommon, "link.badge.plus")
        internal val cascadeMinos = OdysseyPerkType("cascade-minos", "Cascade minos have a 1 in 10 chance to appear on spawned minos.", OdysseyPerkRarity.rare, "water.waves")
        internal val repeatMinosTriggerTwice = OdysseyPerkType("repeat-minos-trigger-twice", "Repeat minos trigger twice instead of once.", OdysseyPerkRarity.legendary, "repeat.circle.fill")
        internal val repeatPieceEveryThirtyTetrominoes = OdysseyPerkType("repeat-piece-every-thirty-tetrominoes", "Every 30 tetrominoes placed, spawn a tetromino where 2 minos are Repeat minos.", OdysseyPerkRarity.uncommon, "30.circle.fill")
        internal val repeatMinoScoringMultiplier = OdysseyPerkType("repeat-mino-scoring-multiplier", "Repeat mino scoring is multiplied by 1.15x.", OdysseyPerkRarity.rare, "arrow.triangle.2.circlepath.circle.fill")
        internal val repeatPowerupQueueFourChance = OdysseyPerkType("repeat-powerup-queue-four-chance", "When Repeat minos queue a Power-Up, it has a 33% chance to queue 4 times.", OdysseyPerkRarity.rare, "bolt.badge.clock.fill")
        internal val frenzyBottomThreeCascadeMinos = OdysseyPerkType("frenzy-bottom-three-cascade-minos", "When Frenzy activates, 2 minos in each of the bottom 3 rows become Cascade Minos.", OdysseyPerkRarity.uncommon, "arrow.up.to.line.compact")
        internal val frenzyBottomFourCascadeHalf = OdysseyPerkType("frenzy-bottom-four-cascade-half", "When Frenzy activates, 50% of minos in the bottom 4 rows become Cascade Minos.", OdysseyPerkRarity.epic, "square.grid.3x3.middle.filled")
        internal val frenzyMinosCanBeShiny = OdysseyPerkType("frenzy-minos-can-be-shiny", "Frenzy minos have a 10% chance to be Shiny Minos.", OdysseyPerkRarity.rare, "sparkles")
        internal val frenzyMinosCanBeLinked = OdysseyPerkType("frenzy-minos-can-be-linked", "Frenzy minos have a 10% chance to be Linked Minos.", OdysseyPerkRarity.rare, "link.circle.fill")
        internal val doubleStartingMinoTower = OdysseyPerkType("double-starting-mino-tower", "The starting Mino tower is double the height.", OdysseyPerkRarity.rare, "building.2.fill")
        internal val startingMinoTowerPowerups = OdysseyPerkType("starting-mino-tower-powerups", "5% of the minos in the starting Mino tower are Power-Ups.", OdysseyPerkRarity.rare, "bolt.square.fill")
        internal val startingMinoTowerShinyMinos = OdysseyPerkType("starting-mino-tower-shiny-minos", "5% of the minos in the starting Mino tower are Shiny Minos.", OdysseyPerkRarity.rare, "sparkles")
        internal val colorShatterAddsRandomColor = OdysseyPerkType("color-shatter-adds-random-color", "Color Shatter removes its attached color plus another random color.", OdysseyPerkRarity.uncommon, "paintpalette.fill")
        internal val colorShatterYellowToNukes = OdysseyPerkType("color-shatter-yellow-to-nukes", "If Color Shatter would remove yellow minos, turn them into Nuke Power-Ups instead.", OdysseyPerkRarity.epic, "burst.fill")
        internal val tunnelVisionDroppedMinosAreShiny = OdysseyPerkType("tunnel-vision-dropped-minos-are-shiny", "When Tunnel Vision activates, 50% of its dropped minos are Shiny Minos.", OdysseyPerkRarity.legendary, "sparkles")
        internal val crusherDroppedMinosAreShiny = OdysseyPerkType("crusher-dropped-minos-are-shiny", "When Crusher activates, 50% of its dropped minos are Shiny Minos.", OdysseyPerkRarity.epic, "sparkles")
        internal val geminiGeneratedMinosAreShiny = OdysseyPerkType("gemini-generated-minos-are-shiny", "When Gemini activates, 25% of generated minos are Shiny Minos.", OdysseyPerkRarity.rare, "sparkles")
        internal val deltaRemovedMinosGeneratePowerups = OdysseyPerkType("delta-removed-minos-generate-powerups", "When Delta activates, each removed mino has a 1 in 10 chance to become an owned Power-Up other than Delta instead.", OdysseyPerkRarity.rare, "wand.and.stars")
        internal val adjacentGeminiDeltaShinyBoard = OdysseyPerkType("adjacent-gemini-delta-shiny-board", "If Gemini and Delta are adjacent when queued together, turn 50% of board minos into Shiny Minos.", OdysseyPerkRarity.legendary, "sparkles.square.filled.on.square")
        internal val singleMinoInPieceBag = OdysseyPerkType("single-mino-in-piece-bag", "Adds a 1x1 mino to each piece bag.", OdysseyPerkRarity.epic, "square.fill")
        internal val backToBackTetrisPowerupBloom = OdysseyPerkType("back-to-back-tetris-powerup-bloom", "Back-to-back Quads turn 10% of board minos into owned Power-Ups, or +8x multiplier.", OdysseyPerkRarity.legendary, "sparkles.square.filled.on.square")
        internal val allClearMultiplierBonus = OdysseyPerkType("all-clear-multiplier-bonus", "All Clears add +5x multiplier.", OdysseyPerkRarity.epic, "square.stack.3d.up.fill")
        internal val everySecondTetrisScoresDouble = OdysseyPerkType("every-second-tetris-scores-double", "Every second Quad scores double.", OdysseyPerkRarity.rare, "2.circle.fill")
        /**
         * The numbers in these descriptions, such as 2 coins instead of 1 here, are literal text.
         * Changing how an effect behaves elsewhere does not update them, and changing them here
         * does not change behavior.
         */
        internal val overageBonusPlusOne = OdysseyPerkType("overage-bonus-plus-one", "Overage pays 2 Odyssey Coins per scoring unit instead of 1.", OdysseyPerkRarity.epic, "chart.line.uptrend.xyaxis")
        internal val timeShiftBonusSeconds = OdysseyPerkType("time-shift-bonus-seconds", "Time Shift awards +3 extra seconds.", OdysseyPerkRarity.uncommon, "clock.fill")
        internal val threeStrikesFourthPiece = OdysseyPerkType("three-strikes-fourth-piece", "3 Strikes gives the next 4 pieces.", OdysseyPerkRarity.uncommon, "4.circle.fill")
        internal val bombsAffectEveryColumn = OdysseyPerkType("bombs-affect-every-column", "Bombs affects every column.", OdysseyPerkRarity.rare, "square.grid.3x3.fill")
        internal val adjacentPowerupsQueueTwice = OdysseyPerkType("adjacent-powerups-queue-twice", "Side-by-side Power-Ups queue twice when activated.", OdysseyPerkRarity.rare, "link.circle.fill")
        internal val magnetLucky7Chain = OdysseyPerkType("magnet-lucky-7-chain", "If you own Magnet and Lucky 7 and both are on the board, activating either queues both: Magnet, then Lucky 7, repeating.", OdysseyPerkRarity.legendary, "7.circle.fill")
        internal val doubleTargetSkipsTwoRounds = OdysseyPerkType("double-target-skips-two-rounds", "Scoring at least 2x the target skips 2 rounds.", OdysseyPerkRarity.legendary, "forward.end.fill")
        internal val lineClearsBreakTouchedTetrominoes = OdysseyPerkType("line-clears-break-touched-tetrominoes", "Line clears break touched tetrominoes into 1x1 minos.", OdysseyPerkRarity.legendary, "square.grid.2x2.fill")
        internal val allScoringMultiplier = OdysseyPerkType("all-scoring-multiplier", "All scoring is multiplied by 1.5x.", OdysseyPerkRarity.epic, "multiply.circle.fill")
        internal val lowNormalMinoScoringMultiplier = OdysseyPerkType("low-normal-mino-scoring-multiplier", "While fewer than 10 normal minos are on the board, all scoring is multiplied by 3x.", OdysseyPerkRarity.epic, "square.grid.3x3.square")
        internal val powerupsClearBasicX = OdysseyPerkType("powerups-clear-basic-x", "Activating a Power-Up clears 1 X mino, if any.", OdysseyPerkRarity.rare, "xmark.square.fill")
        internal val lazersPreferPowerupRows = OdysseyPerkType("lazers-prefer-powerup-rows", "Lazers prioritizes rows that contain Power-Ups.", OdysseyPerkRarity.uncommon, "scope")
        internal val powerupTripleQueueChance = OdysseyPerkType("powerup-triple-queue-chance", "Activating a Power-Up has a 1% chance to queue it 3 times.", OdysseyPerkRarity.common, "repeat.circle.fill")
        internal val noSZPieces = OdysseyPerkType("no-sz-pieces", "S and Z pieces no longer spawn.", OdysseyPerkRarity.rare, "slash.circle.fill")
        internal val noLJPieces = OdysseyPerkType("no-lj-pieces", "L and J pieces no longer spawn.", OdysseyPerkRarity.uncommon, "slash.circle")
        internal val lastHurrahScoresDouble = OdysseyPerkType("last-hurrah-scores-double", "Last Hurrah scores are multiplied by 2x.", OdysseyPerkRarity.epic, "2.circle.fill")
        internal val lastHurrahConvertsXMinos = OdysseyPerkType("last-hurrah-converts-x-minos", "When Last Hurrah occurs, X minos become normal minos.", OdysseyPerkRarity.epic, "xmark.circle.fill")
        internal val frenzyAddsTime = OdysseyPerkType("frenzy-adds-time", "Activating Frenzy adds +5 seconds.", OdysseyPerkRarity.common, "flame.fill")
        internal val multiplierIncreaseAddsTime = OdysseyPerkType("multiplier-increase-adds-time", "Increasing the multiplier adds +3 seconds.", OdysseyPerkRarity.common, "clock.badge.plus")
        internal val firstRerollFree = OdysseyPerkType("first-reroll-free", "The first shop reroll is free.", OdysseyPerkRarity.uncommon, "arrow.triangle.2.circlepath.circle.fill")
        internal val oDoubleQueuesOSeven = OdysseyPerkType("o-double-queues-o-seven", "Clearing a double with an O piece makes the next 7 pieces O pieces.", OdysseyPerkRarity.rare, "square.fill")
        internal val extendedNextView = OdysseyPerkType("extended-next-view", "Extends the Next view to 3 pieces.", OdysseyPerkRarity.uncommon, "eye.fill")
        internal val secondHoldSlot = OdysseyPerkType("second-hold-slot", "Adds a second Hold slot.", OdysseyPerkRarity.rare, "square.on.square")
        internal val extendedRoundTimerScorePenalty = OdysseyPerkType("extended-round-timer-score-penalty", "Round timer is 3:00, but all scoring is multiplied by 0.8x.", OdysseyPerkRarity.epic, "timer")
        internal val amplifierExtraScorePopups = OdysseyPerkType("amplifier-extra-score-popups", "Amplifier creates 2 extra scoring popups.", OdysseyPerkRarity.uncommon, "plus.bubble.fill")
        internal val queuedAmplifiersTripleScorePopups = OdysseyPerkType("queued-amplifiers-triple-score-popups", "If 2 or more Amplifiers are queued, their scoring popups are tripled.", OdysseyPerkRarity.rare, "bolt.badge.clock.fill")
        internal val bossXNormalReplacement = OdysseyPerkType("boss-x-normal-replacement", "On Boss rounds, 5% of X and Super X minos become normal minos.", OdysseyPerkRarity.epic, "xmark.shield.fill")
        internal val halvedTetrominoXSpawnChance = OdysseyPerkType("halved-tetromino-x-spawn-chance", "X and Super X minos are half as likely to spawn on tetrominoes.", OdysseyPerkRarity.legendary, "divide.circle.fill")
        internal val powerupXRemovalScore = OdysseyPerkType("powerup-x-removal-score", "Power-Ups score 10,000 x multiplier for each X mino they remove.", OdysseyPerkRarity.epic, "xmark.diamond.fill")
        internal val twoTrominoesInPieceBag = OdysseyPerkType("two-trominoes-in-piece-bag", "Adds 2 trominoes to each piece bag.", OdysseyPerkRarity.rare, "triangle.fill")
        internal val twoPentominoesInPieceBag = OdysseyPerkType("two-pentominoes-in-piece-bag", "Adds 2 pentominoes to each piece bag.", OdysseyPerkRarity.rare, "pentagon.fill")
        internal val easierFrenzyActivation = OdysseyPerkType("easier-frenzy-activation", "Frenzy requires 1 less step to activate.", OdysseyPerkRarity.uncommon, "flame.circle.fill")
        internal val frenzyMissPreservesMeterChance = OdysseyPerkType("frenzy-miss-preserves-meter-chance", "During Frenzy, missed placements have a 1 in 4 chance to not decrement the meter.", OdysseyPerkRarity.epic, "flame.badge.checkmark")
        internal val timeShiftExtraSecond = OdysseyPerkType("time-shift-extra-second", "Time Shift awards +1 extra second.", OdysseyPerkRarity.common, "clock.badge.plus")
        internal val lazersClearExtraLine = OdysseyPerkType("lazers-clear-extra-line", "Lazers clears 1 more line.", OdysseyPerkRarity.common, "line.3.horizontal.decrease.circle.fill")
        internal val crusherOneMoreWide = OdysseyPerkType("crusher-one-more-wide", "Crusher is 1 mino wider.", OdysseyPerkRarity.uncommon, "arrow.left.and.right.square.fill")
        internal val avalancheOneMoreTall = OdysseyPerkType("avalanche-one-more-tall", "Avalanche drops 1 extra row.", OdysseyPerkRarity.uncommon, "arrow.down.to.line.compact")
        internal val bulldozerOneMoreTall = OdysseyPerkType("bulldozer-one-more-tall", "Bulldozer is 1 row taller.", OdysseyPerkRarity.uncommon, "truck.box.fill")
        internal val bossRoundScoringMultiplier = OdysseyPerkType("boss-round-scoring-multiplier", "During Boss rounds, all scoring is multiplied by 1.25x.", OdysseyPerkRarity.uncommon, "crown.fill")
        internal val roundTimerScalingBonus = OdysseyPerkType("round-timer-scaling-bonus", "Round timer starts with +1 second for each current round.", OdysseyPerkRarity.uncommon, "timer.circle.fill")
        internal val minoVortexExtraMinos = OdysseyPerkType("mino-vortex-extra-minos", "Mino Vortex fills 3 extra minos.", OdysseyPerkRarity.rare, "hurricane")
        internal val blitznDropsPowerups = OdysseyPerkType("blitzn-drops-powerups", "Blitz'n drops 2 Power-Ups in its drop matrix.", OdysseyPerkRarity.rare, "gift.fill")
        internal val instantFrenzyShinyLinkedConversion = OdysseyPerkType("instant-frenzy-shiny-linked-conversion", "When Insta-Frenzy activates, 25% of converted minos become Shiny or Linked Minos.", OdysseyPerkRarity.rare, "flame.badge.clock")
        internal val instantFrenzyCascadeCheckerboard = OdysseyPerkType("instant-frenzy-cascade-checkerboard", "When Insta-Frenzy activates, every other converted mino becomes a Cascade Mino.", OdysseyPerkRarity.rare, "checkerboard.rectangle")
        internal val cascadeMinoScoreBonus = OdysseyPerkType("cascade-mino-score-bonus", "Cleared Cascade minos score an extra 500 x multiplier.", OdysseyPerkRarity.rare, "plus.forwardslash.minus")
        internal val amplifierCascadeBreakup = OdysseyPerkType("amplifier-cascade-breakup", "Amplifier turns 1 activated mino into a Cascade Mino, breaks the activated tetromino apart, and adds 1 Frenzy meter step.", OdysseyPerkRarity.legendary, "chevron.up.2")
        internal val lucky7ExtraPieces = OdysseyPerkType("lucky-7-extra-pieces", "Lucky 7 drops 3 extra pieces.", OdysseyPerkRarity.legendary, "10.circle.fill")
        internal val bestFitNextPiece = OdysseyPerkType("best-fit-next-piece", "Normal next pieces are chosen by the Lucky 7 best-fit heuristic.", OdysseyPerkRarity.legendary, "scope")
        internal val adjacentCrusherBulldozerSpecialDrops = OdysseyPerkType("adjacent-crusher-bulldozer-special-drops", "If Crusher and Bulldozer are adjacent when queued together, 50% of their dropped minos become Power-Ups, Shiny, or Linked.", OdysseyPerkRarity.rare, "square.stack.3d.down.right.fill")
        internal val doubleOdysseyProbabilities = OdysseyPerkType("double-odyssey-probabilities", "Doubles Odyssey chance effects.", OdysseyPerkRarity.legendary, "percent")
        internal val ownedInventoryScoringMultiplier = OdysseyPerkType("owned-inventory-scoring-multiplier", "For every Power-Up and perk you own, all scoring is multiplied by 1.01x.", OdysseyPerkRarity.epic, "chart.line.uptrend.xyaxis.circle.fill")
        internal val allClearHalfTargetScore = OdysseyPerkType("all-clear-half-target-score", "All Clears award half of the target score.", OdysseyPerkRarity.epic, "square.stack.3d.up.badge.automatic")
        internal val selectedFinisherRunsTwice = OdysseyPerkType("selected-finisher-runs-twice", "The selected Finisher runs twice.", OdysseyPerkRarity.legendary, "repeat.circle.fill")
        internal val powerupActivationsReduceTargetScore = OdysseyPerkType("powerup-activations-reduce-target-score", "Each Power-Up activation lowers the round target by 1%.", OdysseyPerkRarity.rare, "target")
        internal val powerupLimitIncrease = OdysseyPerkType("powerup-limit-increase", "Power-Up limit increased by 1.", OdysseyPerkRarity.rare, "bolt.badge.plus")
        /**
         * This is the one perk for which countsTowardOwnedPerkLimit returns false, which matches
         * the second sentence of its own description.
         */
        internal val perkLimitIncrease = OdysseyPerkType("perk-limit-increase", "Perk limit increased by 1. Does not count as an owned perk.", OdysseyPerkRarity.rare, "sparkles.rectangle.stack.fill")

        /**
         * This is a getter, so each read builds a new array listing the perks in declaration
         * order. Callers get a fresh array every time and cannot alter the catalogue through it,
         * but repeated reads, including one per decode, pay for the rebuild. A newly added
         * constant must also be appended here, or decoding its ID will throw.
         */
        internal val allCases: Array<OdysseyPerkType> get() {
            return arrayOf(OdysseyPerkType.bonusMultiplierIncrease, OdysseyPerkType.easierMultiplierCascade, OdysseyPerkType.endOfRoundRCoinBonus, OdysseyPerkType.frequentPowerupSpawns, OdysseyPerkType.magnetScoresRedMinos, OdysseyPerkType.shinyMinos, OdysseyPerkType.linkedMinos, OdysseyPerkType.linkedMinosScoreDouble, OdysseyPerkType.cascadeMinos, OdysseyPerkType.repeatMinosTriggerTwice, OdysseyPerkType.repeatPieceEveryThirtyTetrominoes, OdysseyPerkType.repeatMinoScoringMultiplier, OdysseyPerkType.repeatPowerupQueueFourChance, OdysseyPerkType.frenzyBottomThreeCascadeMinos, OdysseyPerkType.frenzyBottomFourCascadeHalf, OdysseyPerkType.frenzyMinosCanBeShiny, OdysseyPerkType.frenzyMinosCanBeLinked, OdysseyPerkType.doubleStartingMinoTower, OdysseyPerkType.startingMinoTowerPowerups, OdysseyPerkType.startingMinoTowerShinyMinos, OdysseyPerkType.colorShatterAddsRandomColor, OdysseyPerkType.colorShatterYellowToNukes, OdysseyPerkType.tunnelVisionDroppedMinosAreShiny, OdysseyPerkType.crusherDroppedMinosAreShiny, OdysseyPerkType.geminiGeneratedMinosAreShiny, OdysseyPerkType.deltaRemovedMinosGeneratePowerups, OdysseyPerkType.adjacentGeminiDeltaShinyBoard, OdysseyPerkType.singleMinoInPieceBag, OdysseyPerkType.backToBackTetrisPowerupBloom, OdysseyPerkType.allClearMultiplierBonus, OdysseyPerkType.everySecondTetrisScoresDouble, OdysseyPerkType.overageBonusPlusOne, OdysseyPerkType.timeShiftBonusSeconds, OdysseyPerkType.threeStrikesFourthPiece, OdysseyPerkType.bombsAffectEveryColumn, OdysseyPerkType.adjacentPowerupsQueueTwice, OdysseyPerkType.magnetLucky7Chain, OdysseyPerkType.doubleTargetSkipsTwoRounds, OdysseyPerkType.lineClearsBreakTouchedTetrominoes, OdysseyPerkType.allScoringMultiplier, OdysseyPerkType.lowNormalMinoScoringMultiplier, OdysseyPerkType.powerupsClearBasicX, OdysseyPerkType.lazersPreferPowerupRows, OdysseyPerkType.powerupTripleQueueChance, OdysseyPerkType.noSZPieces, OdysseyPerkType.noLJPieces, OdysseyPerkType.lastHurrahScoresDouble, OdysseyPerkType.lastHurrahConvertsXMinos, OdysseyPerkType.frenzyAddsTime, OdysseyPerkType.multiplierIncreaseAddsTime, OdysseyPerkType.firstRerollFree, OdysseyPerkType.oDoubleQueuesOSeven, OdysseyPerkType.extendedNextView, OdysseyPerkType.secondHoldSlot, OdysseyPerkType.extendedRoundTimerScorePenalty, OdysseyPerkType.amplifierExtraScorePopups, OdysseyPerkType.queuedAmplifiersTripleScorePopups, OdysseyPerkType.bossXNormalReplacement, OdysseyPerkType.halvedTetrominoXSpawnChance, OdysseyPerkType.powerupXRemovalScore, OdysseyPerkType.twoTrominoesInPieceBag, OdysseyPerkType.twoPentominoesInPieceBag, OdysseyPerkType.easierFrenzyActivation, OdysseyPerkType.frenzyMissPreservesMeterChance, OdysseyPerkType.timeShiftExtraSecond, OdysseyPerkType.lazersClearExtraLine, OdysseyPerkType.crusherOneMoreWide, OdysseyPerkType.avalancheOneMoreTall, OdysseyPerkType.bulldozerOneMoreTall, OdysseyPerkType.bossRoundScoringMultiplier, OdysseyPerkType.roundTimerScalingBonus, OdysseyPerkType.minoVortexExtraMinos, OdysseyPerkType.blitznDropsPowerups, OdysseyPerkType.instantFrenzyShinyLinkedConversion, OdysseyPerkType.instantFrenzyCascadeCheckerboard, OdysseyPerkType.cascadeMinoScoreBonus, OdysseyPerkType.amplifierCascadeBreakup, OdysseyPerkType.lucky7ExtraPieces, OdysseyPerkType.bestFitNextPiece, OdysseyPerkType.adjacentCrusherBulldozerSpecialDrops, OdysseyPerkType.doubleOdysseyProbabilities, OdysseyPerkType.ownedInventoryScoringMultiplier, OdysseyPerkType.allClearHalfTargetScore, OdysseyPerkType.selectedFinisherRunsTwice, OdysseyPerkType.powerupActivationsReduceTargetScore, OdysseyPerkType.powerupLimitIncrease, OdysseyPerkType.perkLimitIncrease)
        }

        /**
         * Lets generic decoding code that holds only the companion create a perk. It forwards to
         * the decoding constructor, including that constructor's error for unknown or malformed
         * values.
         */
        override fun init(from: Decoder): OdysseyPerkType = OdysseyPerkType(from = from)
    }

    /**
     * The Identifiable key is the persisted raw ID, so identity in lists and collections follows
     * the same string that encode writes and that the decoder matches on.
     */
    override val id: String
        get() = rawID

    internal val displayName: String get() {
        return ""
    }

    /**
     * These are read-only views over the private fields and add no logic. What a perk exposes is
     * exactly what its catalogue entry holds, or what its decoded copy copied from that entry.
     */
    internal val rarity: OdysseyPerkRarity
        get() = perkRarity
    internal val description: String
        get() = perkDescription
    internal val systemImage: String
        get() = perkSystemImage
    /**
     * Uses equals, so a decoded copy of perkLimitIncrease also returns false, and every other perk
     * returns true. For example, of shinyMinos and perkLimitIncrease, only shinyMinos has this
     * flag set to true.
     */
    internal val countsTowardOwnedPerkLimit: Boolean
        get() = this != OdysseyPerkType.perkLimitIncrease
    /** The perks that act on a finisher: Last Hurrah's and the selected finisher's. */
    internal val isFinisher: Boolean
        get() = this == lastHurrahScoresDouble || this == lastHurrahConvertsXMinos || this == selectedFinisherRunsTwice
    /**
     * Each of these fields is set exactly once by a constructor and never reassigned. They are
     * private so that the catalogue values can only be read through the internal getters above,
     * and they are the only data that equals, hashCode and the decoding copy act on.
     */
    private val rawID: String
    private val perkDescription: String
    private val perkRarity: OdysseyPerkRarity
    private val perkSystemImage: String
}
