package tetris.blitz.android

import skip.foundation.formatted
import skip.lib.infinity
import skip.lib.uppercased
import skip.ui.Alignment
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** One difficulty of today's set: its challenge, the gold it pays and how many tries are left. */
internal class DailyChallengeRow(internal val difficulty: DailyChallengeDifficulty, internal val definition: DailyChallengeDefinition, internal val slot: DailyChallengeSlotRecord, internal val isUnlocked: Boolean, internal val action: () -> Unit): View {
    /** COMPLETE, LOCKED, NO TRIES LEFT, or the tries left, for example "2 TRIES LEFT". */
    internal val statusText: String
        get() {
            if (slot.isCompleted) return "COMPLETE"
            if (!isUnlocked) return "LOCKED"
            val remaining = slot.getAttemptsRemaining()
            return if (remaining <= 0) "NO TRIES LEFT" else if (remaining == 1) "1 TRY LEFT" else "$remaining TRIES LEFT"
        }

    internal val isPlayable: Boolean
        get() = isUnlocked && !slot.isCompleted && slot.getAttemptsRemaining() > 0

    override fun body(): View {
        return Button(action = action) { ->
            HStack(spacing = 10.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    VStack(alignment = HorizontalAlignment.leading, spacing = 3.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(difficulty.title).font(Font.agencyBold(22.0)).foregroundStyle(Color(red = 1.0, green = 0.78, blue = 0.13)).Compose(composectx)
                            Text(definition.prompt.uppercased()).font(Font.agencyBold(16.0)).foregroundStyle(Color.white).lineLimit(2).minimumScaleFactor(0.6).Compose(composectx)
                            Text(statusText).font(Font.agencyBold(13.0)).foregroundStyle(if (slot.isCompleted) Color.green else Color(red = 0.7, green = 0.85, blue = 1.0)).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.frame(maxWidth = Double.infinity, alignment = Alignment.leading).Compose(composectx)
                    HStack(spacing = 4.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            OriginalBlitzStandardCoinIcon().frame(width = 22.0, height = 22.0).Compose(composectx)
                            Text(difficulty.coinReward.formatted()).font(Font.agencyBold(18.0)).foregroundStyle(Color.yellow).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
            .padding(Edge.Set.horizontal, 12.0)
            .padding(Edge.Set.vertical, 10.0)
            .opacity(if (isUnlocked) 1.0 else 0.5)
        }
        .disabled(!isPlayable)
        .accessibilityIdentifier("daily-challenge-${difficulty.rawValue}")
    }
}
