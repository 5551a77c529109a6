/*
 * Looks up today's challenge for one difficulty through DailyChallengeManager.shared's current set
 * and DailyChallengeCatalog. When it finds none, it shows a placeholder that calls cancel as soon
 * as it appears. Otherwise it stacks the challenge's header above a PowerupSelectionView. The
 * three closures pass straight through to that selection view, which decides when an attempt
 * starts and ends; this view only binds begin to the definition it looked up. The mode
 * configuration handed over is rebuilt on every body pass from that same definition.
 */
package tetris.blitz.android

import skip.lib.uppercased
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/**
 * One daily challenge before play: its prompt over the powerup selection, which starts the attempt
 * through [begin] and reports its end through [resolve]. Without a challenge for the difficulty it
 * goes back through [cancel].
 */
internal class DailyChallengeDetailView(internal val difficulty: DailyChallengeDifficulty, internal val begin: (DailyChallengeDefinition) -> DailyChallengeRun?, internal val resolve: (DailyChallengeRun, Boolean) -> DailyChallengeAttemptResolution, internal val cancel: () -> Unit, internal val settings: GameSettings = GameSettings()): View {
    /**
     * Recomputed on each read. It is null when no set is loaded, the set has nothing for this
     * difficulty, the slot has no challenge ID, or the catalog has no entry for that ID.
     */
    internal val definition: DailyChallengeDefinition?
        get() = DailyChallengeManager.shared.currentSet?.slot(difficulty)?.challengeID?.let { DailyChallengeCatalog.definition(it) }

    /** The daily mode: a standard game under the challenge's name. */
    internal fun modeConfiguration(definition: DailyChallengeDefinition): GameplayModeConfiguration {
        // The id is "daily-" plus the difficulty's raw value, so each difficulty gets its own mode
        // id. Time and powerup pace come from OriginalBlitzCoreMechanics, and the player may pick
        // at most 3 powerups.
        return GameplayModeConfiguration(id = "daily-" + difficulty.rawValue, displayName = definition.prompt, subtitle = "2 minute Blitz", initialTimeDuration = OriginalBlitzCoreMechanics.gameTime, powerupSpawnPace = OriginalBlitzCoreMechanics.powerUpPace, powerupSelectionLimit = 3)
    }

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            val definition = this.definition
            if (definition == null) {
                // cancel runs from onAppear, so this text stays on screen only until the caller
                // leaves.
                Text("NO CHALLENGE").font(Font.agencyBold(20.0)).foregroundStyle(Color.white).onAppear { cancel() }.Compose(composectx)
            } else {
                VStack(spacing = 0.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        VStack(spacing = 2.0) { ->
                            ComposeBuilder { composectx: ComposeContext ->
                                Text("${difficulty.title} CHALLENGE").font(Font.agencyBold(16.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.13)).Compose(composectx)
                                // The prompt is uppercased, held to two lines and allowed to
                                // shrink to 60% before it is cut off.
                                Text(definition.prompt.uppercased()).font(Font.agencyBold(20.0)).foregroundStyle(Color.white).lineLimit(2).minimumScaleFactor(0.6).Compose(composectx)
                                // Notes are optional; with none, the header has no third line.
                                definition.notes?.let { Text(it).font(Font.agencyBold(13.0)).foregroundStyle(Color.white.opacity(0.72)).Compose(composectx) }
                                ComposeResult.ok
                            }
                        }
                        .padding(Edge.Set.vertical, 8.0)
                        .accessibilityIdentifier("daily-challenge-detail").Compose(composectx)
                        // begin gets the definition captured in this pass, and its nullable run
                        // result goes back to the selection view. Returning to the main menu also
                        // goes through cancel.
                        PowerupSelectionView(settings = settings, modeConfiguration = modeConfiguration(definition), onBeginDailyChallengeAttempt = { begin(definition) }, onDailyChallengeAttemptFinished = { run, succeeded -> resolve(run, succeeded) }, onReturnToMainMenu = cancel).Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
            }
            ComposeResult.ok
        }
    }
}
