/*
 * Draws one challenge as a padded row on a rounded panel. The row holds its number in the accent
 * colour, a column with the kind and goal over progress and reward, and on the trailing edge
 * either CLAIMED or a gold CLAIM button. The button appears for every unclaimed challenge but
 * stays disabled until isComplete, so onClaim can only run for a complete, unclaimed challenge.
 * The card changes no state itself; claiming is left to the caller's onClaim.
 */
package tetris.blitz.android

import skip.lib.infinity
import skip.ui.Alignment
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.RoundedRectangle
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** A token challenge: its number, kind, progress and reward, with CLAIM once it is complete. */
internal class ChallengeCard(internal val challenge: DailyChallenge, internal val index: Int, internal val onClaim: () -> Unit): View {
    override fun body(): View {
        // The number shown is index + 1, so index 0 reads "1".
        return HStack(spacing = 10.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                Text("${index + 1}").font(Font.agencyBold(22.0)).foregroundStyle(DesignSystem.accent).frame(width = 26.0).Compose(composectx)
                // The middle column takes all spare width, which pushes the status or button to
                // the trailing edge.
                VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        Text("${challenge.type.title} x${challenge.goal}").font(Font.agencyBold(16.0)).foregroundStyle(Color.white).Compose(composectx)
                        // For progress 2, goal 5 and reward 10 this reads "2/5  +10 COINS".
                        // Progress is shown as given, without clamping to the goal.
                        Text("${challenge.progress}/${challenge.goal}  +${challenge.reward} COINS").font(Font.agencyBold(12.0)).foregroundStyle(DesignSystem.textSecondary).Compose(composectx)
                        ComposeResult.ok
                    }
                }.frame(maxWidth = Double.infinity, alignment = Alignment.leading).Compose(composectx)
                // isClaimed is checked first, so a claimed challenge shows CLAIMED whatever its
                // progress.
                if (challenge.isClaimed) {
                    Text("CLAIMED").font(Font.agencyBold(14.0)).foregroundStyle(DesignSystem.gold).Compose(composectx)
                } else {
                    // The accessibility identifier uses the 0-based index, not the number on
                    // screen.
                    Button(action = onClaim) { -> Text("CLAIM").font(Font.agencyBold(14.0)).foregroundStyle(Color.black).frame(width = 74.0, height = 32.0).background(RoundedRectangle(cornerRadius = 8.0).fill(DesignSystem.gold)) }
                        .disabled(!challenge.isComplete)
                        .accessibilityIdentifier("claim-token-challenge-$index").Compose(composectx)
                }
                ComposeResult.ok
            }
        }
        .padding(12.0)
        .background(RoundedRectangle(cornerRadius = 12.0).fill(DesignSystem.panel))
    }
}
