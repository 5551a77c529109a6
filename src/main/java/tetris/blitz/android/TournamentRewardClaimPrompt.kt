/*
 * Builds the reward alert for a finished tournament from a TournamentFinishedRewardPrompt and the
 * claim state that the caller passes in. body wraps promptContent in a BlitzAlert, and
 * promptContent stacks the title, the payout, an optional error line and a row of two buttons. The
 * title, the payout, the message and the claim button's label are each a ComposeBuilder around a
 * TournamentRewardClaimComposable, and the four content functions draw those pieces from the
 * view's fields. The view keeps no state of its own, so the owner must update isClaiming and
 * errorMessage and rebuild the view for the label or the message to change.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.uppercased
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/**
 * The alert that offers a finished tournament's reward: the tournament and the player's final
 * rank, the payout, a failed claim's message, and the claim and later buttons.
 */
internal class TournamentRewardClaimPrompt(
    internal val prompt: TournamentFinishedRewardPrompt,
    internal val errorMessage: String?,
    internal val isClaiming: Boolean,
    internal val onClaim: () -> Any?,
    internal val onDismiss: () -> Any?
): View {
    override fun body(): View {
        // Closing the alert runs the same onDismiss as the LATER button. The trailing Unit makes
        // the closure return Unit whatever onDismiss returns.
        return BlitzAlert("TOURNAMENT REWARD", maxWidth = 400.0, onClose = { onDismiss(); Unit }) { -> promptContent(this) }
    }

    companion object {
        @JvmStatic
        fun promptContent(view: TournamentRewardClaimPrompt): View {
            return VStack(spacing = 12.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    titleView(view).Compose(composectx)
                    rewardSummary(view).Compose(composectx)
                    // With no error message, the red row is left out entirely rather than drawn
                    // empty, so the alert only grows after a failed claim.
                    if (view.errorMessage != null) {
                        messageView(view).Compose(composectx)
                    }
                    // LATER is composed first, so it sits to the left of CLAIM.
                    HStack(spacing = 12.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            dismissButton(view).Compose(composectx)
                            claimButton(view).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

        @JvmStatic
        fun titleView(view: TournamentRewardClaimPrompt): View = ComposeBuilder(TournamentRewardClaimComposable(view, 0))
        @JvmStatic
        fun rewardSummary(view: TournamentRewardClaimPrompt): View = ComposeBuilder(TournamentRewardClaimComposable(view, 1))
        @JvmStatic
        fun messageView(view: TournamentRewardClaimPrompt): View = ComposeBuilder(TournamentRewardClaimComposable(view, 3))

        /**
         * The button is disabled while isClaiming is true, so a second tap cannot call onClaim
         * again until the owner clears the flag.
         */
        @JvmStatic
        fun claimButton(view: TournamentRewardClaimPrompt): View {
            return Button(action = view.onClaim, label = { ComposeBuilder(TournamentRewardClaimComposable(view, 2)) })
                .disabled(view.isClaiming)
                .accessibilityIdentifier("CLAIM")
                .blitzGreenPlayButtonCompat()
        }

        @JvmStatic
        fun dismissButton(view: TournamentRewardClaimPrompt): View {
            return Button(action = view.onDismiss, label = { Text("LATER").font(Font.agencyBold(22.0)).foregroundStyle(Color.black).frame(width = 120.0, height = 44.0) })
                .accessibilityIdentifier("LATER")
                .originalBlitzOrangeButtonCompat()
        }

        /**
         * Puts the tournament name, uppercased, above the rank line. For example, rank 3 gives
         * FINAL RANK #3.
         */
        @JvmStatic
        fun titleContent(view: TournamentRewardClaimPrompt, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            VStack(spacing = 4.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    Text(view.prompt.tournament.name.uppercased()).font(Font.agencyBold(24.0)).foregroundStyle(Color.white).Compose(composectx)
                    Text("FINAL RANK #" + view.prompt.standing.rank).font(Font.agencyBold(20.0)).foregroundStyle(Color.yellow).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun rewardContent(view: TournamentRewardClaimPrompt, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val payout = view.prompt.grant.payout
            HStack(spacing = 6.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalBlitzStandardCoinIcon().frame(width = 30.0, height = 21.0).Compose(composectx)
                    Text(payout.gold.toString()).font(Font.agencyBold(24.0)).foregroundStyle(Color.white).Compose(composectx)
                    // Gold is always shown, even when it is 0. The shard icon and count appear
                    // only for a positive shard payout, so 250 gold and 0 shards shows just the
                    // coin.
                    if (payout.shards > 0L) {
                        OriginalBlitzStandardShardIcon().frame(width = 16.0, height = 22.0).Compose(composectx)
                        Text(payout.shards.toString()).font(Font.agencyBold(24.0)).foregroundStyle(Color.white).Compose(composectx)
                    }
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun buttonContent(view: TournamentRewardClaimPrompt, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The label switches to CLAIMING... while a claim is in flight. It keeps the same 120
            // by 44 frame as LATER, so the button row does not shift.
            Text(if (view.isClaiming) "CLAIMING..." else "CLAIM").font(Font.agencyBold(22.0)).foregroundStyle(Color.black).frame(width = 120.0, height = 44.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun messageContent(view: TournamentRewardClaimPrompt, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // If errorMessage is null, the empty-string fallback keeps the Text's argument
            // non-null.
            Text(view.errorMessage ?: "").font(Font.agencyBold(16.0)).foregroundStyle(Color.red).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
