package tetris.blitz.android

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
                    val placement = state.allReachablePlacements().first(where = { it.rotation.toLong() == arguments[0] && it.landingY.toLong() == arguments[1] && it.column.toLong() == arguments[2] })
                    if (placement != null) state.applySmartPlacement(placement)
                }
                MatchReplayCommand.endOdysseyRoundEarly -> state.finishRound()
                else -> { }
            }
        }

        /** The case of a gameplay enum that an identifier names, by case name or raw value. */
        private inline fun <reified E : Enum<E>> case(identifier: String?): E? {
            return enumValues<E>().firstOrNull { it.name == identifier || (it as? RawRepresentable<*>)?.rawValue == identifier }
        }
    }
}
