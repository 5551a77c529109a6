package tetris.blitz.android

import skip.foundation.formatted
import skip.lib.uppercased
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/**
 * The end of a daily challenge attempt: COMPLETE with what it paid, or FAILED with the tries that
 * are left, and a button back.
 */
internal class DailyChallengeResultView(internal val run: DailyChallengeRun, internal val resolution: DailyChallengeAttemptResolution, internal val onContinue: () -> Unit): View {
    override fun body(): View {
        return VStack(spacing = 12.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                Text(if (resolution.didComplete) "CHALLENGE COMPLETE" else "CHALLENGE FAILED").font(Font.agencyBold(28.0)).foregroundStyle(if (resolution.didComplete) Color.yellow else Color.white).Compose(composectx)
                run.definition?.let { Text(it.prompt.uppercased()).font(Font.agencyBold(16.0)).foregroundStyle(Color.white).lineLimit(2).minimumScaleFactor(0.6).Compose(composectx) }
                val reward = resolution.reward
                if (reward != null) {
                    HStack(spacing = 6.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            OriginalBlitzStandardCoinIcon().frame(width = 24.0, height = 24.0).Compose(composectx)
                            Text("+" + reward.coins.formatted()).font(Font.agencyBold(22.0)).foregroundStyle(Color.yellow).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ForEach(reward.powerups) { powerup ->
                        HStack(spacing = 6.0) { ->
                            ComposeBuilder { composectx: ComposeContext ->
                                PowerupIconView(powerup.powerup).frame(width = 30.0, height = 30.0).Compose(composectx)
                                Text("${powerup.powerup.displayName.uppercased()} x${powerup.quantity}").font(Font.agencyBold(18.0)).foregroundStyle(Color.white).Compose(composectx)
                                ComposeResult.ok
                            }
                        }
                    }.Compose(composectx)
                    reward.finisher?.let { finisherBuilder(it).Compose(composectx) }
                } else if (!resolution.didComplete) {
                    Text(if (resolution.attemptsRemaining == 1) "1 TRY LEFT" else "${resolution.attemptsRemaining} TRIES LEFT").font(Font.agencyBold(18.0)).foregroundStyle(Color.white.opacity(0.8)).Compose(composectx)
                }
                Button(action = onContinue) { ->
                    Text(LocalizedStringKey("CONTINUE")).font(Font.agencyBold(22.0)).foregroundStyle(Color.black).frame(width = 160.0, height = 48.0)
                }.originalBlitzOrangeButtonCompat().accessibilityIdentifier("daily-challenge-continue").Compose(composectx)
                ComposeResult.ok
            }
        }.accessibilityIdentifier("daily-challenge-result")
    }

    companion object {
        /** A won finisher's row: icon and name. */
        @JvmStatic
        fun finisherBuilder(finisher: FinisherType): View {
            return HStack(spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    FinisherIconView(finisher).frame(width = 30.0, height = 30.0).Compose(composectx)
                    Text("${finisher.displayName.uppercased()} x1").font(Font.agencyBold(18.0)).foregroundStyle(Color.white).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }
    }
}
