package tetris.blitz.android

import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.RawRepresentable
import skip.lib.Set

/** Joins the gameplay's own types to the identifiers, commands and producer that replays record. */
internal class MatchReplayGameplayBridge {
    companion object {
        /** This build as a replay producer: the Android platform with the installed version name and code. */
        internal fun currentProducer(): MatchReplayProducer {
            return MatchReplayProducer(platform = MatchReplayProducerPlatform.android, marketingVersion = TetrisBlitzReplayFiles.producerVersionName(), buildNumber = TetrisBlitzReplayFiles.producerVersionCode())
        }

        /** A fresh round set up as the replay's configuration and seed say, not yet started. */
        internal fun gameState(replay: MatchReplay): GameState {
            val configuration = replay.configuration
            val levels = Dictionary<PowerupType, Int>()
            for (level in configuration.powerupLevels) {
                case<PowerupType>(level.identifier)?.let { levels[it] = level.level }
            }
            return GameState(
                selectedPowerups = Set(configuration.selectedPowerupIdentifiers.compactMap { case<PowerupType>(it) }),
                selectedFinisher = case<FinisherType>(configuration.finisherIdentifier),
                powerupLevels = levels,
                boosters = Set(configuration.boosterIdentifiers.compactMap { case<BoosterType>(it) }),
                initialTimeDuration = configuration.initialDurationMilliseconds / 1000.0,
                powerupSpawnPace = configuration.powerupSpawnPace,
                randomnessMode = case<RandomnessMode>(configuration.randomnessModeIdentifier) ?: RandomnessMode.sevenBag,
                controlScheme = case<ControlScheme>(configuration.controlSchemeIdentifier) ?: ControlScheme.quickTap,
                initialScoreMultiplier = configuration.initialScoreMultiplierMillionths.toDouble() / MatchReplayConfiguration.fixedPointScale.toDouble(),
                initialFrenzyMeterSteps = configuration.initialFrenzyMeterSteps,
                usesRetroMode = configuration.useOriginalAltTheme,
                seed = replay.seed
            )
        }

        /** Carries out one recorded command on the round. Commands that only mark time or input edges change nothing. */
        internal fun apply(event: MatchReplayEvent, state: GameState) {
            when (event.command) {
                MatchReplayCommand.moveLeftBegan, MatchReplayCommand.moveLeftStep -> state.moveLeft()
                MatchReplayCommand.moveRightBegan, MatchReplayCommand.moveRightStep -> state.moveRight()
                MatchReplayCommand.moveLeftToWall -> state.moveToWall(-1)
                MatchReplayCommand.moveRightToWall -> state.moveToWall(1)
                MatchReplayCommand.softDropBegan, MatchReplayCommand.softDropStep, MatchReplayCommand.gravityStep -> state.softDrop()
                MatchReplayCommand.sonicDrop -> while (state.softDrop()) { }
                MatchReplayCommand.rotateClockwise -> state.rotate(clockwise = true)
                MatchReplayCommand.rotateCounterClockwise -> state.rotate(clockwise = false)
                MatchReplayCommand.hardDrop, MatchReplayCommand.classicLockCommit -> state.hardDrop()
                MatchReplayCommand.hold -> state.holdPiece(slot = 0)
                MatchReplayCommand.extraHold -> state.holdPiece(slot = 1)
                MatchReplayCommand.quickTapPlacement -> {
                    // rotation, row, column
                    val arguments = event.arguments
                    val placement = state.allReachablePlacements().first(where = IntQuadPlacementDispatcher(arguments[0].toInt(), arguments[1].toInt(), arguments[2].toInt(), 1) as (GameState.SmartPlacement) -> Boolean)
                    if (placement != null) state.applySmartPlacement(placement)
                }
                MatchReplayCommand.endOdysseyRoundEarly -> state.finishRound()
                else -> { }
            }
        }

        /** A recorder for the round that a GameView sets up: its loadout as the replay's configuration, and the round's seed. */
        internal fun recorder(view: GameView, seed: ULong, gameMode: MatchReplayGameMode = MatchReplayGameMode.standard): MatchReplayRecorder {
            val configuration = MatchReplayConfiguration(
                selectedPowerupIdentifiers = Array(PowerupType.allCases.filter(SetMembershipPredicate(view.selectedPowerups, 16) as (PowerupType) -> Boolean).map { it.rawValue }.sorted()),
                powerupLevels = Array(PowerupType.allCases.compactMap(DictionaryLookupMapper(view.powerupLevels, 1) as (PowerupType) -> MatchReplayPowerupLevel?).sortedBy { it.identifier }),
                finisherIdentifier = view.selectedFinisher?.rawValue,
                boosterIdentifiers = Array(BoosterType.allCases.filter(SetMembershipPredicate(view.purchasedBoosters, 12) as (BoosterType) -> Boolean).map { it.rawValue }.sorted()),
                useOriginalAltTheme = view.usesRetroMode,
                controlSchemeIdentifier = view.controlScheme.rawValue,
                quickPlaceAssignmentIdentifier = view.quickPlaceAssignmentMode.name,
                initialDurationMilliseconds = Math.round(view.initialTimeDuration * 1000.0),
                powerupSpawnPace = view.powerupSpawnPace
            )
            val now = MatchReplayTime.wallTimeMilliseconds()
            return MatchReplayRecorder(createdAtMilliseconds = now, producer = currentProducer(), gameMode = gameMode, seed = seed, configuration = configuration)
        }

        /** The command that a classic handling action records; actions that move nothing record none. */
        internal fun command(action: ClassicHandlingAction): MatchReplayCommand? {
            return when (action) {
                is ClassicHandlingAction.MoveHorizontalCase -> if (action.associated0 == ClassicHandlingHorizontalDirection.left) MatchReplayCommand.moveLeftStep else MatchReplayCommand.moveRightStep
                is ClassicHandlingAction.MoveHorizontalToWallCase -> if (action.associated0 == ClassicHandlingHorizontalDirection.left) MatchReplayCommand.moveLeftToWall else MatchReplayCommand.moveRightToWall
                is ClassicHandlingAction.RotateCase -> if (action.associated0 == ClassicHandlingRotation.clockwise) MatchReplayCommand.rotateClockwise else MatchReplayCommand.rotateCounterClockwise
                is ClassicHandlingAction.SoftDropCase -> MatchReplayCommand.softDropStep
                is ClassicHandlingAction.HardDropCase -> MatchReplayCommand.hardDrop
                is ClassicHandlingAction.HoldCase -> MatchReplayCommand.hold
                else -> null
            }
        }

        /** The round's state as a checksum: score, lines, multiplier steps and each placed block's cell, in board order. */
        internal fun stateChecksum(state: GameState): ULong {
            val builder = MatchReplayStateChecksumBuilder()
            builder.appendInt64(state.score)
            builder.appendInt(state.linesCleared)
            builder.appendInt(state.frenzyMeterSteps)
            builder.appendBool(state.didTopOut)
            val inBoardOrder = DeferredGameStateBinaryCall(6, state)
            val cells = state.placedBlocks.sorted(by = { a, b -> inBoardOrder.invoke(a, b) as Boolean }).map { Pair(it.row, it.col) }
            builder.appendInt(cells.size)
            for (cell in cells) {
                builder.appendInt(cell.first)
                builder.appendInt(cell.second)
            }
            return builder.finalize()
        }

        /** A powerup's recorded level, when the loadout's levels hold one, as DictionaryLookupMapper calls it. */
        fun lookupPowerup(levels: Dictionary<PowerupType, Int>, type: PowerupType): MatchReplayPowerupLevel? {
            val level = levels[type] ?: return null
            return MatchReplayPowerupLevel(identifier = type.rawValue, level = level)
        }

        // A recorded loadout's members: the set's own entries, of each kind the replay names.
        fun containsBooster(set: Set<*>, booster: BoosterType): Boolean = set.contains(booster)

        fun containsPowerup(set: Set<*>, powerup: PowerupType): Boolean = set.contains(powerup)

        fun containsPerk(set: Set<*>, perk: OdysseyPerkType): Boolean = set.contains(perk)

        fun containsTrack(set: Set<*>, track: GameplaySoundtrack): Boolean = set.contains(track)

        fun excludesTrack(set: Set<*>, track: GameplaySoundtrack): Boolean = !set.contains(track)

        /** The case of a gameplay enum that an identifier names, by case name or raw value. */
        private inline fun <reified E : Enum<E>> case(identifier: String?): E? {
            return enumValues<E>().firstOrNull { it.name == identifier || (it as? RawRepresentable<*>)?.rawValue == identifier }
        }
    }
}
